/*
 * Lists chart toolbar actions, each with a label id passed to setText, a numeric action code and
 * an icon id, where 0 means the entry has no icon.
 */
package chart.ui;

import fx.com.android.R;

public enum ChartAction {

    LINE(R.string.chart_action_line, 1, 0),
    SHAPE(R.string.chart_action_shape, 2, 0),
    TEXT(R.string.chart_action_text, 3, 0),
    COLOR(R.string.chart_action_color, 4, 0),
    THICK(R.string.chart_action_thick, 5, 0),
    LINE_HORIZONTAL(R.string.chart_action_line_horizontal, 12, R.mipmap.a_chart_line_horizontal),
    LINE_VERTICAL(R.string.chart_action_line_vertical, 13, R.mipmap.a_chart_line_vertical),
    LINE_STRAIGHT(R.string.chart_action_line_straight, 14, R.mipmap.a_chart_line_segment),
    LINE_TREND(R.string.chart_action_line_trend, 15, R.mipmap.a_chart_line_trend),
    LINE_PARALLEL(R.string.chart_action_line_parallel, 16, R.mipmap.a_chart_line_parallel),
    LINE_FIBONACCI(R.string.chart_action_line_fibonacci, 17, R.mipmap.a_chart_line_fibonacci),
    LINE_FIBONACCI_EXPAND(R.string.chart_action_line_fibonacci_expand, 18, R.mipmap.g_lines_w),

    SHAPE_RECTANGLE(R.string.chart_action_shape_rectangle, 21, R.mipmap.a_chart_shape_rectangle),
    SHAPE_CIRCULAR(R.string.chart_action_shape_circular, 22, R.mipmap.a_chart_shape_ellipse),
    SHAPE_ARROW(R.string.chart_action_shape_arrow, 23, R.mipmap.a_chart_shape_arrow),

    THICK_DOTTED(R.string.chart_action_thick_dotted, 51, R.mipmap.a_chart_thick_dotted),
    THICK_THIN(R.string.chart_action_thick_thin, 52, R.mipmap.a_chart_thick_thin),
    THICK_CENTER(R.string.chart_action_thick_center, 53, R.mipmap.a_chart_thick_center),
    THICK_THICK(R.string.chart_action_thick_thick, 54, R.mipmap.a_chart_thick_thick),;

    int labelRes;

    /**
     * Has no getter, so only code in this package can read it.
     */
    int actionCode;

    int iconRes;

    ChartAction(int labelRes, int actionCode, int iconRes) {
        this.labelRes = labelRes;
        this.actionCode = actionCode;
        this.iconRes = iconRes;
    }

    public int getLabelRes() {

        return labelRes;
    }

    public int getIconRes() {

        return iconRes;
    }
}
