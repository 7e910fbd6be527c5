/*
 * Draws just two x-axis labels, one at each edge of the content area of a MyCombinedChart, in
 * place of the usual label set. drawLabels turns both edge pixels into x values with the
 * transformer and uses them as indices into the chart's minute list to fetch time strings. It then
 * styles the label paint for night or day mode. drawLabel parses each string into a Date, formats
 * it with formatDate and clamps the text inside the content area. formatDate picks a date-only or
 * a month-day-time pattern from the period in ChartConfig.
 */
package com.velvino.chart.output.customer;

import chart.utils.ChartUtils;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.Periodicity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateAxisRenderer extends XAxisRenderer {
    /**
     * Pattern used for every period other than D01, W01 and MON01.
     */
    private static String timeFormat="MM/dd HH:mm";//时间格式
    /**
     * Pattern used for the D01, W01 and MON01 periods.
     */
    private static String dateFormat="yyyy/MM/dd";//时间格式
    protected XAxis axis;
    /**
     * Chart whose viewport edges and minute list decide which times are shown.
     */
    private final MyCombinedChart combinedChart;

    public DateAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, MyCombinedChart combinedChart) {
        super(viewPortHandler, xAxis, trans);
        this.axis = xAxis;
        this.combinedChart = combinedChart;
    }

    @Override
    protected void drawLabels(Canvas canvas, float fixedPosition, MPPointF anchor) {

        // Any exception from lookup, parsing or drawing is printed and swallowed, so a failing
        // frame draws one label or none.
        try{
            axis.getLabelRotationAngle();
            float[] position = new float[4];

            position[0] = 0;
            position[1] = 0f;
            position[2] = 0;
            position[3] = 0f;

            // startDate and endDate hold pixel x positions of the content edges, not dates.
            // pixelsToValue converts position in place, so afterwards position[0] and position[2]
            // are the x values at those edges, while the local floats keep the pixels used for
            // drawing.
            float startDate = combinedChart.getViewPortHandler().contentLeft();
            float endDate =  combinedChart.getViewPortHandler().contentRight();
            position[0] = startDate;//剧左边距离
            position[2] = endDate;//距离右边距离

            mTrans.pixelsToValue(position);

            String startDateStr = "";
            String endDateStr = "";

            //获取距离左右边框的时间数据
            if (combinedChart.getMinuteHelper() != null
                    && combinedChart.getMinuteHelper().getMinuteList() != null
                    && combinedChart.getMinuteHelper().getMinuteList().size() > 0) {

                // The left index is one past the truncated x value and never below 0. Example: 4.3
                // gives 5, 0.2 gives 1, and -0.5 gives 0 because -0.5 + 1 is below 1. An index
                // past the end of the list leaves the string empty.
                int start =  position[0] + 1 < 1 ? 0 : (int) position[0] + 1;
                if (combinedChart.getMinuteHelper().getMinuteList().size()>start)
                    startDateStr = combinedChart.getMinuteHelper().getMinuteList().get(start).time;

                // The right index is the truncated x value; for example, 57.9 gives 57.
                if (combinedChart.getMinuteHelper().getMinuteList().size() > (int)position[2]){
                    endDateStr = combinedChart.getMinuteHelper().getMinuteList().get((int)position[2]).time;
                }

            }

            // Text size is set on each pass to 10 dp converted to pixels; the colour is white in
            // night mode and black otherwise.
            mAxisLabelPaint.setTextSize(ChartUtils.convertDpToPixel(10F));

            if (ChartConfig.getInstance().isNightMode()) {
                mAxisLabelPaint.setColor(Color.parseColor("#ffffff"));
            } else {
                mAxisLabelPaint.setColor(Color.parseColor("#000000"));

            }
            mAxisLabelPaint.setStrokeWidth(1);

            mAxisLabelPaint.setStyle(Paint.Style.FILL);

            // Each label is placed at its edge pixel; an empty string makes drawLabel show the
            // current time.
            drawLabel(canvas, fixedPosition, startDate, startDateStr);
            drawLabel(canvas, fixedPosition, endDate, endDateStr);

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * @param rightPosition 传入距离右边框的位置
     */
    private void drawLabel(Canvas g, float fixedPosition, float rightPosition, String startDate) {

        // A null or empty string leaves formatDate null, and formatDate then substitutes the
        // current time.
        Date formatDate = null;

        if (startDate != null && !startDate.isEmpty()) {
            // Date(String) parses with the legacy Date.parse rules; unparseable text throws
            // IllegalArgumentException, which reaches the catch in drawLabels.
            formatDate = new Date(startDate);
        }

        String finalDate = formatDate(formatDate);

        // Half the text width, used to treat rightPosition as the label's centre when clamping.
        int labelWidth = ChartUtils.calcTextWidth(mAxisLabelPaint, finalDate) / 2;

        float labelPosition;
        // Keeps the label inside the content area. Example: with contentLeft 20 and a half width
        // of 30, a label asked for at 20 would start at -10, so it is moved to 50; the right edge
        // is handled the same way from contentRight.
        if (rightPosition + labelWidth > combinedChart.getViewPortHandler().contentRight()) {
            labelPosition = combinedChart.getViewPortHandler().contentRight()-labelWidth;
        } else if (rightPosition - labelWidth< combinedChart.getViewPortHandler().contentLeft()) {
            labelPosition = combinedChart.getViewPortHandler().contentLeft()+labelWidth;
        } else {
            labelPosition = rightPosition;
        }
        // The baseline is fixedPosition plus the bottom offset passed through convertPixelsToDp.
        g.drawText(finalDate, labelPosition, fixedPosition + ChartUtils.convertPixelsToDp(combinedChart.getViewPortHandler().offsetBottom()), mAxisLabelPaint);
    }

    /**
     * Draws one label through ChartUtils.drawXAxisValue with the current label paint, applying the
     * anchor and the rotation angle.
     */
    @Override
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        ChartUtils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }



    /**
     * 计算显示时间
     */
    public static String formatDate(Date formatDate) {
        // A null date formats as the current time.
        if (formatDate==null) formatDate = new Date();

        String result = null;
        try {
        	// D01, W01 and MON01 use dateFormat; any other period, including null, uses
        	// timeFormat.
        	Periodicity period = ChartConfig.getInstance().getChartPeriodicity(); 
            SimpleDateFormat df = null;
            if ( period==com.velvino.chart.output.utils.Periodicity.D01 
            		|| period==com.velvino.chart.output.utils.Periodicity.W01 
            		|| period==com.velvino.chart.output.utils.Periodicity.MON01){
            	df=new SimpleDateFormat(dateFormat);
            }else {
            	df=new SimpleDateFormat(timeFormat);
            }


            result = df.format(formatDate);
        } catch (NullPointerException e) {
            // On a NullPointerException or IllegalArgumentException the trace is printed and null
            // is returned.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;
    }
}
