/*
 * Contract for chart overlays that reset, draw on a Canvas, optionally with a DecimalFormat, and
 * report editability.
 */
package app.chart2;

import android.graphics.Canvas;

import java.text.DecimalFormat;

/**
 * 绘制/刷新折线所需的的接口
 *
 */
public interface ChartOverlay {
    /**
     * 清除
     */
    void reset();

    /**
     * 绘制
     *
     */
    void draw(Canvas canvas);

    boolean canEdit();

    void drawWith(Canvas canvas, DecimalFormat decimalFormat);
}
