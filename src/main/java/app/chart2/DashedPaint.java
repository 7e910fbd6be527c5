/*
 * Extends Paint and records the color, style, stroke width and dash pattern in its own fields
 * whenever they are set through these overrides. applyState pushes those recorded values back into
 * the Paint, and it rebuilds the dash effect from the stored array and phase.
 */
package app.chart2;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

import java.io.Serializable;

public class DashedPaint extends Paint implements Serializable{

    private int color;
    private Style style;
    private float strokeWidth;
    private float[] dashIntervals;
    private float dashPhase;

    public float getSavedStrokeWidth() {
        return strokeWidth;
    }

    public void applyState (){
        super.setColor(color);
        super.setStyle(style);
        super.setStrokeWidth(strokeWidth);
        setDashPattern(dashIntervals, dashPhase);
    }

    public boolean hasDashPattern(){
        return dashIntervals!=null && 0<dashIntervals.length;
    }

    /**
     * Stores the caller's array reference itself. A null or empty array removes any path effect.
     */
    public void setDashPattern(float[] dashes, float phase) {
        dashIntervals = dashes;
        dashPhase = phase;
        if(dashIntervals==null || dashIntervals.length==0)
            setPathEffect(null);
        else
            setPathEffect( new DashPathEffect(dashes, phase));
    }

    /**
     * Turning dashing on always installs a 10-on, 5-off pattern at phase 0, replacing any custom
     * pattern.
     */
    public void setDashed(boolean isDashed){
        if(!isDashed) {
            dashIntervals = null;
            dashPhase = 0.0f;
            setPathEffect( null);
        }
        else {
            dashIntervals = new float[]{10,5};
            dashPhase = 0.0f;
            setPathEffect( new DashPathEffect(dashIntervals, dashPhase));
        }
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        this.color = color;
    }

    @Override
    public PathEffect setPathEffect(PathEffect effect) {
        return super.setPathEffect(effect);
    }

    @Override
    public void setStrokeWidth(float width) {
        super.setStrokeWidth(width);
        this.strokeWidth = width;
    }

    @Override
    public void setStyle(Style style) {
        super.setStyle(style);
        this.style = style;
    }
}
