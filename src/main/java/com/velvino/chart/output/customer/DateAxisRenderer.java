package com.velvino.chart.output.customer;

import chart.utils.ChartUtils;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.Periodicity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Draws just two x labels: the times at the left and right content edges.
 */
public class DateAxisRenderer extends v3.r_2 {
    /**
     * The time pattern is used for intraday periods, the date pattern for daily, weekly and
     * monthly ones.
     */
    private static String timeFormat="MM/dd HH:mm";//时间格式
    private static String dateFormat="yyyy/MM/dd";//时间格式
    protected m3.i_2 axis;
    private final MyCombinedChart combinedChart;

    public DateAxisRenderer(w3.i_2 viewPortHandler, m3.i_2 xAxis, w3.f_2 trans, MyCombinedChart combinedChart) {
        super(viewPortHandler, xAxis, trans);
        this.axis = xAxis;
        this.combinedChart = combinedChart;
    }

    @Override
    protected void h(Canvas canvas, float fixedPosition, w3.d_2 anchor) {

        // Any exception skips the labels for this frame.
        try{
            axis.X();
            float[] position = new float[4];

            position[0] = 0;
            position[1] = 0f;
            position[2] = 0;
            position[3] = 0f;

            float startDate = combinedChart.getViewPortHandler().h();
            float endDate =  combinedChart.getViewPortHandler().i();
            position[0] = startDate;//剧左边距离
            position[2] = endDate;//距离右边距离

            // position[0] and position[2] go in as pixel x values and are read back as indexes
            // into the minute list.
            c.h(position);

            String startDateStr = "";
            String endDateStr = "";

            //获取距离左右边框的时间数据
            if (combinedChart.getMinuteHelper() != null
                    && combinedChart.getMinuteHelper().getMinuteList() != null
                    && combinedChart.getMinuteHelper().getMinuteList().size() > 0) {

                // The start index is the truncated index plus one, floored at 0. Example: 2.7
                // gives 3, and -1.5 gives 0.
                int start =  position[0] + 1 < 1 ? 0 : (int) position[0] + 1;
                if (combinedChart.getMinuteHelper().getMinuteList().size()>start)
                    startDateStr = combinedChart.getMinuteHelper().getMinuteList().get(start).time;

                // An end index past the list leaves the string empty.
                if (combinedChart.getMinuteHelper().getMinuteList().size() > (int)position[2]){
                    endDateStr = combinedChart.getMinuteHelper().getMinuteList().get((int)position[2]).time;
                }

            }

            e.setTextSize(ChartUtils.e(10F));

            if (ChartConfig.getInstance().isNightMode()) {
                e.setColor(Color.parseColor("#ffffff"));
            } else {
                e.setColor(Color.parseColor("#000000"));

            }
            e.setStrokeWidth(1);

            e.setStyle(Paint.Style.FILL);

            // An empty time string reaches formatDate as null, so the label shows the current
            // time.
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

        Date formatDate = null;

        if (startDate != null && !startDate.isEmpty()) {
            formatDate = new Date(startDate);
        }

        String finalDate = formatDate(formatDate);

        // labelWidth is half the text width. The anchor is kept that far inside the content edges.
        int labelWidth = ChartUtils.d(e, finalDate) / 2;

        float labelPosition;
        if (rightPosition + labelWidth > combinedChart.getViewPortHandler().i()) {
            labelPosition = combinedChart.getViewPortHandler().i()-labelWidth;
        } else if (rightPosition - labelWidth< combinedChart.getViewPortHandler().h()) {
            labelPosition = combinedChart.getViewPortHandler().h()+labelWidth;
        } else {
            labelPosition = rightPosition;
        }
        g.drawText(finalDate, labelPosition, fixedPosition + ChartUtils.f(combinedChart.getViewPortHandler().G()), e);
    }

    @Override
    protected void g(Canvas c, String formattedLabel, float x, float y, w3.d_2 anchor, float angleDegrees) {
        ChartUtils.h(c, formattedLabel, x, y, e, anchor, angleDegrees);
    }



    /**
     * 计算显示时间
     */
    public static String formatDate(Date formatDate) {
        // A null date means now. Returns null if formatting throws one of the caught exceptions.
        if (formatDate==null) formatDate = new Date();

        String result = null;
        try {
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
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;
    }
}
