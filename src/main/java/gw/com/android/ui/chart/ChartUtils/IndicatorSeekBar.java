/*
 * Draws a progress seek bar and then paints a filled circle whose horizontal position follows the
 * current progress fraction. The constructor gives the bar horizontal padding of half the
 * indicator width so that the circle has room at both ends. setColor only stores the new color,
 * and onDraw reads it each time it runs.
 */
package gw.com.android.ui.chart.ChartUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.facebook.R;

public class IndicatorSeekBar extends AppCompatSeekBar {

    private Paint textPaint;
    private Rect textBounds = new Rect();
    /**
     * These sizes are read in field initializers, which run after the super constructor returns,
     * so getResources() is already usable by dpToPx.
     */
    private int indicatorWidth = dpToPx(40);
    private int indicatorHeight = dpToPx(40);
    private float indicatorRadius = dpToPx(9);
    private int indicatorColor = Color.parseColor("#FF0000");

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    //初始化画笔
    private void initPaint() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#FF0000"));
        // The padding is half the indicator width on each side. With a 40 dp indicator, the track
        // is inset by 20 dp at both ends.
        setPadding(indicatorWidth/2, 0, indicatorWidth/2, 0);
    }

    //单位dp转px
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    //绘制
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        textPaint.setColor(indicatorColor);
        // The progress fraction runs from 0 at the start to 1 at the maximum. For example,
        // progress 50 with max 100 gives 0.5.
        float progress = (float) getProgress() / getMax();
        // textBounds stays an empty Rect in this class, so its width is 0 and start_x equals half
        // the indicator width.
        int start_x = (indicatorWidth - textBounds.width())/2;
        int max_width = getWidth();

        //根据进度位置绘制指示器
        float indicatorPos = start_x - indicatorWidth * progress + max_width * progress;
        // With the empty textBounds this is the vertical centre of the view.
        float indicatorY = getHeight() / 2.0F + textBounds.height() / 2.0F;
        canvas.drawCircle(indicatorPos, indicatorY, indicatorRadius, textPaint);

    }

    /**
     * The new color takes effect on the next onDraw call.
     */
    public void setColor(int color){
        this.indicatorColor = color;
    }
}
