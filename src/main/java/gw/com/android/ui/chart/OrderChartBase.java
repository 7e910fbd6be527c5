package gw.com.android.ui.chart;

import chart.ui.ChartAction;

import com.github.mikephil.charting.charts.c_2;

import app.chart2.Annotation;
import app.chart2.MarketOrderLine;
import app.chart2.PathHelper;
import app.chart2.ShapeFactory;
import app.chart2.ToolState;
import app.chart2.ValueAnnotation;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.DataManager;

import java.util.ArrayList;
import java.util.List;

import data.TickModel;

import base.BaseFragment;

public abstract class OrderChartBase extends BaseFragment {

    protected boolean flag;
    protected float lowerValue;
    protected float upperValue;
    protected float lowerMax;
    protected float upperMin;
    protected float lowerMin;
    protected float upperMax;
    /**
     * The drag code writes only slots 1 and 3; slots 0 and 2 stay 0.
     */
    protected float[] points = new float[4];
    protected float value;
    protected boolean locked;
    protected int codeId;

    protected c_2 chartView;

    /**
     * Builds one order-line annotation per held position and per pending order for codeId. Returns
     * an empty list when the host is a ChartMappingActivity with order lines hidden; any other
     * host always gets lines.
     */
    private ArrayList<Annotation> buildOrderLines() {
        ArrayList<Annotation> orderLines = new ArrayList<>();
        if (activity != null && activity instanceof ChartMappingActivity) {
            if (!((ChartMappingActivity) activity).isOrderLinesShown()) {
                return orderLines;
            }
        }
        // 开仓价、止损价、获利价
        try {
            // Held positions are anchored at OpenPrice and pending orders at OrderPrice. Both also
            // carry StopLoss, StopProfit and Direction.
            List<TickModel> holdPositions = DataManager.instance().getPositionByCodeId(codeId).getItems();
            for (TickModel peModel : holdPositions) {
                MarketOrderLine orderLine = ShapeFactory.createCalloutShape(AppMain.getAppString(R.string.order_title_loss)
                        , AppMain.getAppString(R.string.order_title_profit), AppMain.getAppString(R.string.order_title_suff));
                orderLine.setData(peModel.getFloat("OpenPrice"), peModel.getFloat("StopLoss"), peModel.getFloat("StopProfit")
                        , peModel.getInt("Direction"), peModel);
                orderLine.prepare();
                orderLine.refresh();
                orderLines.add(orderLine);
            }

            List<TickModel> pdOrders = DataManager.instance().getPendingListByCodeId(codeId).getItems();
            for (TickModel poModel : pdOrders) {
                MarketOrderLine orderLine = ShapeFactory.createCalloutShape(AppMain.getAppString(R.string.order_title_loss)
                        , AppMain.getAppString(R.string.order_title_profit), AppMain.getAppString(R.string.order_title_suff));
                orderLine.setData(poModel.getFloat("OrderPrice"), poModel.getFloat("StopLoss"), poModel.getFloat("StopProfit")
                        , poModel.getInt("Direction"), poModel);
                orderLine.prepare();
                orderLine.refresh();
                orderLines.add(orderLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderLines;
    }

    /**
     * Whatever the action, the chart always ends with init-point data on and the MAPPING draw
     * type.
     */
    public static void initChartForType(ChartAction chartAction, c_2 lp) {
        switch (chartAction) {
            case LINE_VERTICAL:

            case LINE_HORIZONTAL:

            case LINE_STRAIGHT:

            case LINE_TREND:

            case LINE_PARALLEL:

            case LINE_FIBONACCI:

            case LINE_FIBONACCI_EXPAND:

            case SHAPE_RECTANGLE:

            case SHAPE_CIRCULAR:

            case SHAPE_ARROW:
                lp.setInitPointData(true);
                lp.setDrawType(ToolState.MAPPING);
                break;
            default:
        }
        lp.setInitPointData(true);
        lp.setDrawType(ToolState.MAPPING);
    }

    /**
     * 是否锁定状态
     */
    public void setLocked(boolean isLocked) {
        locked = isLocked;
    }

    /**
     * Does nothing until chartView is set, so no lines are built before then.
     */
    public void refreshOrderLines() {
        if (chartView != null) {
            chartView.A0(buildOrderLines());
        }
    }

    /**
     * Appends to the caller's list rather than replacing it, and adds nothing while chartView is
     * null.
     */
    public void collectOrderLines(ArrayList<Annotation> annotations) {
        if (chartView != null) {
            annotations.addAll(buildOrderLines());
        }
    }

    /**
     * Moves the lower bound (lesY == 1) or the upper bound by a drag of dy pixels, then notifies
     * the subclass. A value of 0 in lowerValue or upperValue means "not set yet". The early
     * returns skip onChartChanged.
     */
    protected void dragPoint(float topY, float lesY, float dy, ValueAnnotation valueAnnotation) {
        if (dy == 0) {
            return;
        }

        if (lesY == 1) {
            float height = 0;
            points[1] = topY;
            // The array is converted in place: points[1] becomes the pixel y of topY. Offsetting
            // it by dy and converting back gives the value span of the drag. Example: topY 1.2000
            // and a drag that lands on 1.1950 gives height 0.0050.
            PathHelper.getTransformer().pointValuesToPixel(points);
            points[3] = points[1] + dy;
            PathHelper.getTransformer().pixelsToValue(points);
            height = Math.abs(points[3] - topY);

            float afterY = 0;
            if (dy > 0) {
                // An unset lower bound starts from lowerMax. An upward drag on an unset lower
                // bound is ignored below.
                afterY = (lowerValue == 0 ? lowerMax : lowerValue) - height;
            } else if (dy < 0) {
                if (lowerValue == 0) {
                    return;
                }
                afterY = lowerValue + height;
            }
            if (topY == valueAnnotation.getMinY()) {
                lowerValue = lowerMin;
            } else if (topY == valueAnnotation.getMinX()) {
                if (lowerMax > valueAnnotation.getMinX()) {
                } else {
                    if (dy < 0) {
                        lowerValue = lowerMax;
                    }
                }
            } else {
                //正常
                if (afterY > lowerMax) {
                    lowerValue = lowerMax;
                } else if (afterY < lowerMin) {
                    lowerValue = lowerMin;
                } else {
                    lowerValue = afterY;
                }
            }

            // Keeps the lower bound strictly below topY. Example: topY 1.2000, height 0.0050 and
            // lowerValue 1.2100 become 1.1950.
            if (lowerValue >= topY) {
                lowerValue = topY - height;
            }
        } else {
            float height = 0;
            points[1] = topY;
            PathHelper.getTransformer().pointValuesToPixel(points);
            points[3] = points[1] + dy;
            PathHelper.getTransformer().pixelsToValue(points);
            height = Math.abs(points[3] - topY);


            float afterY = 0;
            if (dy > 0) {
                if (upperValue == 0) {
                    return;
                }
                // The upper bound moves opposite to the lower one. It is clamped to [upperMin,
                // upperMax] and then kept above topY by height.
                afterY = (upperValue == 0 ? upperMin : upperValue) - height;
            } else if (dy < 0) {
                afterY = (upperValue == 0 ? upperMin : upperValue) + height;
            }

            if (topY == valueAnnotation.getMinX()) {
                upperValue = upperMax;
            } else if (topY == valueAnnotation.getMinY()) {
                if (upperMin < valueAnnotation.getMinY()) {

                } else {
                    if (dy > 0) {
                        upperValue = upperMin;
                    }
                }
            } else {
                //正常
                if (afterY < upperMin) {
                    upperValue = upperMin;
                } else if (afterY > upperMax) {
                    upperValue = upperMax;
                } else {
                    upperValue = afterY;
                }
            }
            if (upperValue <= topY) {
                upperValue = topY + height;
            }

        }
        onChartChanged();
    }

    /**
     * Same rules as dragPoint, but axisDependency == 2 selects the lower bound, and the edge
     * checks compare against getMaxY and getMaxX.
     */
    protected void dragPointAxis(float leftY, int axisDependency, float dy, ValueAnnotation valueAnnotation) {
        if (dy == 0) {
            return;
        }
        if (axisDependency == 2) {
            float height = 0;
            points[1] = leftY;
            PathHelper.getTransformer().pointValuesToPixel(points);
            points[3] = points[1] + dy;
            PathHelper.getTransformer().pixelsToValue(points);
            height = Math.abs(points[3] - leftY);

            float afterY = 0;
            if (dy > 0) {
                afterY = (lowerValue == 0 ? lowerMax : lowerValue) - height;
            } else if (dy < 0) {
                if (lowerValue == 0) {
                    return;
                }
                afterY = lowerValue + height;
            }

            if (leftY == valueAnnotation.getMaxY()) {
                lowerValue = lowerMin;
            } else if (leftY == valueAnnotation.getMaxX()) {
                if (lowerMax > valueAnnotation.getMaxX()) {
                } else {
                    if (dy < 0) {
                        lowerValue = lowerMax;
                    }
                }
            } else {
                //正常
                if (afterY > lowerMax) {
                    lowerValue = lowerMax;
                } else if (afterY < lowerMin) {
                    lowerValue = lowerMin;
                } else {
                    lowerValue = afterY;
                }
            }

            if (lowerValue >= leftY) {
                lowerValue = leftY - height;
            }
        } else {
            float height = 0;
            points[1] = leftY;
            PathHelper.getTransformer().pointValuesToPixel(points);
            points[3] = points[1] + dy;
            PathHelper.getTransformer().pixelsToValue(points);
            height = Math.abs(points[3] - leftY);


            float afterY = 0;
            if (dy > 0) {
                if (upperValue == 0) {
                    return;
                }
                afterY = (upperValue == 0 ? upperMin : upperValue) - height;
            } else if (dy < 0) {
                afterY = (upperValue == 0 ? upperMin : upperValue) + height;
            }

            if (leftY == valueAnnotation.getMaxX()) {
                upperValue = upperMax;
            } else if (leftY == valueAnnotation.getMaxY()) {
                if (upperMin < valueAnnotation.getMaxY()) {

                } else {
                    if (dy > 0) {
                        upperValue = upperMin;
                    }
                }
            } else {
                //正常
                if (afterY < upperMin) {
                    upperValue = upperMin;
                } else if (afterY > upperMax) {
                    upperValue = upperMax;
                } else {
                    upperValue = afterY;
                }
            }
            if (upperValue <= leftY) {
                upperValue = leftY + height;
            }

        }
        onChartChanged();
    }

    public abstract void onChartChanged();

    public void updateOrderLine(TickModel model) {
        if (chartView != null) {
            chartView.y0(model);
        }
    }
}
