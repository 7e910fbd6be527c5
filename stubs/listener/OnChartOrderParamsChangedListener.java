// Stands in for the chart library fork's listener for order lines dragged on the chart (pending and market).
// State: 0 the order price line, 1 the stop-loss line, 2 the take-profit line.
package listener;

import app.chart2.PathMarketOrderGenerator;
import app.chart2.PathOrderGenerator;

public interface OnChartOrderParamsChangedListener {
    void onOrderParamsChanged(float price, float low, float high, boolean byTouch, boolean pending,
                              int moveState, float volume, PathOrderGenerator order);

    void onPendingDrag(float price, int state, float volume, PathOrderGenerator order);

    void onPendingOrderAdded(PathOrderGenerator order);

    void onMarketDrag(float price, int state, float volume, PathMarketOrderGenerator order);

    void onPendingAxisDrag(float price, int state, float volume, PathOrderGenerator order);

    void onOrderTypeChanged(double volume, int side, PathOrderGenerator order);

    void onMarketBoundReached(float price, int state, PathMarketOrderGenerator order);

    void onPendingAxisBoundReached(float price, int state, PathOrderGenerator order);

    void onMarketAxisDrag(float price, int state, float volume, PathMarketOrderGenerator order);

    void onMarketMoved(float price, int state, PathMarketOrderGenerator order);

    void onOrderChanged(boolean changed);

    void onPendingBoundReached(float price, int state, PathOrderGenerator order);
}
