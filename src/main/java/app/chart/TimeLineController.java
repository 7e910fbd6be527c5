/*
 * Calls a screen makes on a time-share line chart, implemented by TimeLinePresenter.
 */
package app.chart;

import com.velvino.chart.output.utils.GTTTimeDataModel;

import java.util.ArrayList;

import app.util.DecimalFormatter;

public interface TimeLineController {
    void setUiCode(int uiCode);

    void setStartTime(int startTime);

    void setPrecision(DecimalFormatter precision);

    void setData(ArrayList<GTTTimeDataModel> gttTimeDataModels);

    void updateUiCode(int uiCode);

    boolean hasData();

    /**
     * TimeLinePresenter stores the second argument as the previous close, the centre of its price
     * axis.
     */
    void setPrices(String curPrice, String openPrice, String highPrice, String lowPrice);

    void invalidate();
}
