// Stands in for the chart library fork's chart state listener: what the K-line chart reports to its screen.
package listener;

import android.view.MotionEvent;

import com.velvino.chart.output.utils.GTTKDataModel;

import chart.utils.ChartSelection;

public interface ChartStateListener {
    void onPriceSelected(double prevClose, GTTKDataModel model);

    void onHighlighted(ChartSelection[] highlights);

    void onOffsetChanged(int index);

    void onSelectionCleared();

    void onFrozenChanged(boolean frozen);

    void onTouched(MotionEvent me);

    void onIndicatorSwitch();

    void onArrowVisibilityChanged(boolean visible);

    void onScrollOffsetChanged(int offset);

    void onVisibleRangeChanged(int time, int count);
}
