/*
 * Base fragment for a chart that carries user drawings and order lines. It builds callout
 * annotations from the held positions and pending orders of codeId, and applies vertical drags to
 * a pair of bounds: leftBound, a lower value, and topBound, an upper value. After a bound is
 * updated, the subclass gets onChartChanged. The drag code converts values to and from pixels
 * through a shared points array. It also saves the non-order annotations of chartView under a
 * preference key. The chart methods take effect only after a subclass has set chartView.
 */
package gw.com.android.ui.chart;

import chart.ui.ChartAction;

import com.github.mikephil.charting.charts.DrawingChartBase;

import app.chart2.Annotation;
import app.chart2.ChartType;
import app.chart2.MarketOrderLine;
import app.chart2.PathHelper;
import app.chart2.ShapeFactory;
import app.chart2.ToolState;
import app.chart2.ValueAnnotation;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;

import java.util.ArrayList;
import java.util.List;

import data.TickModel;

import base.BaseFragment;

public abstract class OrderChartBase extends BaseFragment {

    protected boolean visible;
    /**
     * The lower bound is kept inside [minLeftBound, maxLeftBound] by the normal branch of the drag
     * methods, and below the dragged value.
     */
    protected float leftBound;
    /**
     * The upper bound is kept inside [minTopBound, maxTopBound] by the normal branch of the drag
     * methods, and above the dragged value.
     */
    protected float topBound;
    protected float maxLeftBound;
    protected float minTopBound;
    protected float minLeftBound;
    protected float maxTopBound;
    /**
     * Scratch buffer holding two x,y pairs. Only the y slots, indexes 1 and 3, are set before each
     * value-to-pixel round trip in the drag methods.
     */
    protected float[] points = new float[4];
    protected float cachedValue;
    protected boolean locked;
    protected int codeId;

    protected DrawingChartBase chartView;

    /**
     * Returns an empty list when the host is a ChartMappingActivity with order lines hidden.
     * Otherwise it adds one callout line per held position, using its OpenPrice, and then one per
     * pending order, using its OrderPrice. Each line also carries its StopLoss, StopProfit and
     * Direction.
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
            List<TickModel> holdPositions = DataManager.instance().getPositionByCodeId(codeId).getItems();
            for (TickModel peModel : holdPositions) {
                MarketOrderLine orderLine = ShapeFactory.createCalloutShape(AppMain.getAppString(R.string.order_title_loss)
                        , AppMain.getAppString(R.string.order_title_profit), AppMain.getAppString(R.string.order_title_suff));
                orderLine.setData(peModel.getString("OpenPrice"), peModel.getString("StopLoss"), peModel.getString("StopProfit")
                        , peModel.getInt("Direction"), peModel);
                // Each line is reset and refreshed before it is put in the list, so the chart
                // receives it ready to draw.
                orderLine.clearTouchState();
                orderLine.refresh();
                orderLines.add(orderLine);
            }

            List<TickModel> pdOrders = DataManager.instance().getPendingListByCodeId(codeId).getItems();
            for (TickModel poModel : pdOrders) {
                MarketOrderLine orderLine = ShapeFactory.createCalloutShape(AppMain.getAppString(R.string.order_title_loss)
                        , AppMain.getAppString(R.string.order_title_profit), AppMain.getAppString(R.string.order_title_suff));
                orderLine.setData(poModel.getString("OrderPrice"), poModel.getString("StopLoss"), poModel.getString("StopProfit")
                        , poModel.getInt("Direction"), poModel);
                orderLine.clearTouchState();
                orderLine.refresh();
                orderLines.add(orderLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderLines;
    }

    /**
     * Every action, listed in the switch or not, ends at the two calls after the switch. The chart
     * therefore always gets setInitPointData(true) and the MAPPING tool state, and the listed
     * cases get it twice.
     */
    public static void initChartForType(ChartAction chartAction, DrawingChartBase lp) {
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
        // The flag is only stored here; subclasses read it.
        locked = isLocked;
    }

    public void refreshOrderLines() {
        if (chartView != null) {
            // Replaces the chart's order lines with a freshly built set. Nothing happens while
            // chartView is null.
            chartView.setOrderLines(buildOrderLines());
        }
    }

    public void collectOrderLines(ArrayList<Annotation> annotations) {
        if (chartView != null) {
            // Appends to the caller's list instead of replacing the chart's own lines, and only
            // when chartView is set.
            annotations.addAll(buildOrderLines());
        }
    }

    /**
     * Moves the lower bound (lesY == 1) or the upper bound by a drag of dy pixels, then notifies
     * the subclass. A value of 0 in leftBound or topBound means "not set yet". The early
     * returns skip onChartChanged.
     */
    protected void dragPoint(float topY, float lesY, float dy, ValueAnnotation valueAnnotation) {
        if (dy == 0) {
            return;
        }

        if (lesY == 1) {
            float height = 0;
            // Round trip: topY is converted to pixels, moved by dy, and converted back. height is
            // the value distance covered by a drag of dy pixels; for example, a 10 px drag from
            // 1.2000 that maps to 1.1950 gives 0.0050.
            points[1] = topY;
            PathHelper.getTransformer().pointValuesToPixel(points);
            points[3] = points[1] + dy;
            PathHelper.getTransformer().pixelsToValue(points);
            height = Math.abs(points[3] - topY);

            float afterY = 0;
            if (dy > 0) {
                // An unset lower bound starts from maxLeftBound. An upward drag on an unset lower
                // bound is ignored below.
                afterY = (leftBound == 0 ? maxLeftBound : leftBound) - height;
            } else if (dy < 0) {
                if (leftBound == 0) {
                    return;
                }
                afterY = leftBound + height;
            }
            // Special cases: when topY equals the annotation's getMinY, the bound goes to
            // minLeftBound. When topY equals getMinX, only an upward drag (dy < 0) moves it to
            // maxLeftBound, and only if maxLeftBound is not above getMinX. In these branches
            // afterY is not used.
            if (topY == valueAnnotation.getMinY()) {
                leftBound = minLeftBound;
            } else if (topY == valueAnnotation.getMinX()) {
                if (maxLeftBound > valueAnnotation.getMinX()) {
                } else {
                    if (dy < 0) {
                        leftBound = maxLeftBound;
                    }
                }
            } else {
                //正常
                if (afterY > maxLeftBound) {
                    leftBound = maxLeftBound;
                } else if (afterY < minLeftBound) {
                    leftBound = minLeftBound;
                } else {
                    leftBound = afterY;
                }
            }

            // Keeps the lower bound strictly below topY. Example: topY 1.2000, height 0.0050 and
            // leftBound 1.2100 become 1.1950.
            if (leftBound >= topY) {
                leftBound = topY - height;
            }
        } else {
            float height = 0;
            points[1] = topY;
            PathHelper.getTransformer().pointValuesToPixel(points);
            points[3] = points[1] + dy;
            PathHelper.getTransformer().pixelsToValue(points);
            height = Math.abs(points[3] - topY);


            float afterY = 0;
            // This branch returns when the upper bound is unset, so the expression below always
            // starts from topBound.
            if (dy > 0) {
                if (topBound == 0) {
                    return;
                }
                // The upper bound moves opposite to the lower one. It is clamped to [minTopBound,
                // maxTopBound] and then kept above topY by height.
                afterY = (topBound == 0 ? minTopBound : topBound) - height;
            } else if (dy < 0) {
                // An upward drag on an unset upper bound starts from minTopBound. Example:
                // minTopBound 1.2100 and height 0.0050 give 1.2150.
                afterY = (topBound == 0 ? minTopBound : topBound) + height;
            }

            // Mirror of the lower-bound special cases. When topY equals getMinX, the bound goes to
            // maxTopBound. When topY equals getMinY, only a downward drag moves it to minTopBound,
            // and only if minTopBound is not below getMinY.
            if (topY == valueAnnotation.getMinX()) {
                topBound = maxTopBound;
            } else if (topY == valueAnnotation.getMinY()) {
                if (minTopBound < valueAnnotation.getMinY()) {

                } else {
                    if (dy > 0) {
                        topBound = minTopBound;
                    }
                }
            } else {
                //正常
                if (afterY < minTopBound) {
                    topBound = minTopBound;
                } else if (afterY > maxTopBound) {
                    topBound = maxTopBound;
                } else {
                    topBound = afterY;
                }
            }
            // Keeps the upper bound strictly above topY. Example: topY 1.2000, height 0.0050 and
            // topBound 1.1900 become 1.2050.
            if (topBound <= topY) {
                topBound = topY + height;
            }

        }
        // Reached by every call that passes the early returns, even when a special case left the
        // bound unchanged.
        onChartChanged();
    }

    /**
     * Same algorithm as dragPoint. Here axisDependency 2 selects the lower bound, any other value
     * selects the upper bound, and the annotation's getMaxY and getMaxX replace getMinY and
     * getMinX as the special values.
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
                afterY = (leftBound == 0 ? maxLeftBound : leftBound) - height;
            } else if (dy < 0) {
                if (leftBound == 0) {
                    return;
                }
                afterY = leftBound + height;
            }

            // When leftY equals getMaxY, the lower bound goes to minLeftBound. When leftY equals
            // getMaxX, only an upward drag sets it to maxLeftBound, and only if maxLeftBound is
            // not above getMaxX.
            if (leftY == valueAnnotation.getMaxY()) {
                leftBound = minLeftBound;
            } else if (leftY == valueAnnotation.getMaxX()) {
                if (maxLeftBound > valueAnnotation.getMaxX()) {
                } else {
                    if (dy < 0) {
                        leftBound = maxLeftBound;
                    }
                }
            } else {
                //正常
                if (afterY > maxLeftBound) {
                    leftBound = maxLeftBound;
                } else if (afterY < minLeftBound) {
                    leftBound = minLeftBound;
                } else {
                    leftBound = afterY;
                }
            }

            // Keeps the lower bound below leftY by at least the drag height.
            if (leftBound >= leftY) {
                leftBound = leftY - height;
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
                if (topBound == 0) {
                    return;
                }
                afterY = (topBound == 0 ? minTopBound : topBound) - height;
            } else if (dy < 0) {
                afterY = (topBound == 0 ? minTopBound : topBound) + height;
            }

            // When leftY equals getMaxX, the upper bound goes to maxTopBound. When leftY equals
            // getMaxY, only a downward drag sets it to minTopBound, and only if minTopBound is not
            // below getMaxY.
            if (leftY == valueAnnotation.getMaxX()) {
                topBound = maxTopBound;
            } else if (leftY == valueAnnotation.getMaxY()) {
                if (minTopBound < valueAnnotation.getMaxY()) {

                } else {
                    if (dy > 0) {
                        topBound = minTopBound;
                    }
                }
            } else {
                //正常
                if (afterY < minTopBound) {
                    topBound = minTopBound;
                } else if (afterY > maxTopBound) {
                    topBound = maxTopBound;
                } else {
                    topBound = afterY;
                }
            }
            // Keeps the upper bound above leftY by at least the drag height.
            if (topBound <= leftY) {
                topBound = leftY + height;
            }

        }
        onChartChanged();
    }

    /**
     * Called by both drag methods after they update a bound.
     */
    public abstract void onChartChanged();

    public void updateOrderLine(TickModel model) {
        if (chartView != null) {
            // Forwards the changed order to the chart, which redraws the matching line. Nothing
            // happens while chartView is null.
            chartView.updateOrderLine(model);
        }
    }

    /**
     * 保存画线: saves the drawings under key.
     */
    protected void saveDrawings(String key) {
        // Order annotations (market, pending and market-line) are never persisted, because they
        // are rebuilt from live orders. With no annotations at all, the stored entry is removed.
        // When every annotation is an order, the stored entry is removed as well.
        if (chartView == null) {
            return;
        }
        List<Annotation> annotations = chartView.getPathList();

        if (annotations.size() > 0) {
            ArrayList<Annotation> serializables = new ArrayList<>();
            for (Annotation annotation : annotations) {
                if (annotation.getLineType() != ChartType.CHART_MARKET_ORDER
                        && annotation.getLineType() != ChartType.CHART_PENDING_ORDER
                        && annotation.getLineType() != ChartType.CHART_MARKET_lINE_ORDER) {
                    serializables.add(annotation);
                }
            }
            if (serializables.size() > 0) {
                // Only the filtered drawings are written, into the chart graph preference store
                // under the given key.
                ShapeFactory.saveSerializable(GTConfig.instance().readChartGraphPreference(), key, serializables);
            } else {
                ShapeFactory.removePreference(GTConfig.instance().readChartGraphPreference(), key);
            }
        } else {
            ShapeFactory.removePreference(GTConfig.instance().readChartGraphPreference(), key);
        }
    }
}
