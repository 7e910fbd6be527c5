// Stands in for the chart library's MarkerView (obfuscated m3.h_2): a layout drawn at a point of the chart.
package m3;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import chart.utils.ChartSelection;
import n3.p_2;

public class h_2 extends RelativeLayout {
    public h_2(Context context, int layout) {
        super(context);
        LayoutInflater.from(context).inflate(layout, this);
    }

    public void a(Canvas c, float x, float y) {
        c.save();
        c.translate(x, y);
        draw(c);
        c.restore();
    }

    public void b(p_2 e, ChartSelection h) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
