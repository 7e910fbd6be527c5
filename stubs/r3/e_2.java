// Stands in for the chart library's ILineDataSet (obfuscated r3.e_2): line styling.
package r3;

import android.graphics.drawable.Drawable;

import java.util.List;

import n3.r_2;

public class e_2 extends b_2 {
    public boolean filled, circles = true;
    public int fillAlpha = 85, circleColor = 0xFF8CEAFF;
    public Drawable fill;
    public float width = 1f, radius = 4f;
    public o3.d_2 fillFormatter;
    public r_2.a_2 mode = r_2.a_2.LINEAR;

    public e_2(List<? extends n3.p_2> entries, String label) { super(entries, label); }

    public void O0(boolean b) { filled = b; }
    public void P0(int a) { fillAlpha = a; }
    public void Q0(Drawable d) { fill = d; }
    public void R0(float w) { width = w; }
    public void T0(int c) { circleColor = c; }
    public void U0(float r) { radius = r; }
    public void V0(boolean b) { circles = b; }
    public void W0(o3.d_2 f) { fillFormatter = f; }
    public void X0(r_2.a_2 m) { mode = m; }
}
