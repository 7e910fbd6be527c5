/*
 * Draws an order's price line with its loss and profit lines across the chart and lets each be
 * dragged within allowed price ranges. Each line is a pair of PathPoints in price units.
 * setPriceData or init loads them along with the ranges, and each draw converts them to pixels
 * through the shared points buffer. containsPoint records which line a touch hits in the hit
 * flags. moveHandle reads those flags to send a pixel drag to shiftLines, adjustLossLine or
 * adjustProfitLine, which clamp the result to the ranges. draw and reset rebuild every path in the
 * order price, profit, loss; reset does this with no canvas, so paths, labelWidth and markerRect
 * are set without painting.
 */
package app.chart2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import app.log.Logger;
import data.TickModel;
import app.util.ScreenUtils;

import java.text.NumberFormat;

public class PathOrderGenerator extends ValueAnnotation {

    /**
     * Width of the last text measured by drawValueLabel or drawOrderLabel. 200 is only the value
     * before either has run. drawPriceLine reads it right after drawOrderLabel to place the
     * handle.
     */
    public float labelWidth = 200;
    /**
     * The paths are rebuilt on each draw and kept so hit tests can use them afterwards. Every draw
     * helper resets the path it is given, so a path passed to several helpers holds only what the
     * last of them left in it.
     */
    public ShapePath lossLinePath = new ShapePath();
    public ShapePath lossZonePath = new ShapePath();
    public ShapePath lossLabelPath = new ShapePath();
    public ShapePath profitLinePath = new ShapePath();
    public ShapePath profitZonePath = new ShapePath();
    public ShapePath profitLabelPath = new ShapePath();
    public ShapePath pricePath = new ShapePath();
    public ShapePath priceLabelPath = new ShapePath();
    public boolean markerHit = false;//标记命中
    public boolean priceZoneHit = false;//价格域命中
    public boolean labelHit = false;//标签命中
    public boolean lossZoneHit = false;//止损域命中
    public boolean stopLineHit = false;
    public boolean profitZoneHit = false;//止盈域命中
    public boolean limitLineHit = false;
    /**
     * Each line is a start and end point in price units. init gives the starts the value of
     * contentLeft() and the ends that of contentRight(), and every method that moves a line writes
     * the same posY to both points of the pair.
     */
    public PathPoint pricePoint = new PathPoint();//价格线
    public PathPoint priceEndPoint = new PathPoint();//价格线
    public PathPoint lossPoint = new PathPoint();//止损线
    public PathPoint lossEndPoint = new PathPoint();//止损线
    public PathPoint profitPoint = new PathPoint();//止盈线
    public PathPoint profitEndPoint = new PathPoint();//止盈线
    private final String title;//标题
    /**
     * profitText, lossText, priceText and marketText are the words drawKindLabel writes for
     * PROFIT, LOSS, PRICE and MARKET. pointUnit is appended to the point counts in the value
     * labels.
     */
    private final String profitText;
    private final String lossText;
    private final String priceText;
    private final String marketText;
    private final String pointUnit;
    /**
     * labelPadding is the half-height of every label box, so each box is twice it tall.
     */
    private final int labelTextSize;
    private final float labelPadding;
    /**
     * Stop and limit ranges for the price line, read by setPriceData. shiftLines keeps the price
     * within them, drawPriceLine shades everything outside them and picks the stop or limit word
     * from them. 0 when the key is missing.
     */
    private float limitMinPrice;
    private float limitMaxPrice;
    private float stopMinPrice;
    private float stopMaxPrice;
    /**
     * Bounds for the loss and profit lines in price units, read by setPriceData. In the adjust
     * methods a bound of 0 or less switches off the clamp on that side.
     */
    private float lossMinPrice;
    private float lossMaxPrice;
    private float profitMinPrice;
    private float profitMaxPrice;
    /**
     * Raw expectation strings from setPriceData. lossLabel and profitLabel are built from them
     * with a sign and a dollar prefix.
     */
    private String expectLoss;
    private String expectProfit;
    /**
     * Point-count strings shown after the bar in the value labels. Empty ones are replaced with
     * 0.0 when drawn.
     */
    private String profitPoints;
    private String currency;
    private String lossPoints;
    /**
     * With no order attached, true makes drawPriceLine label the line PRICE and pick the stop or
     * limit word. shiftLines sets it on any price drag, and setPriceOrder sets it directly.
     */
    private boolean priceOrder;
    private double volume;
    private float price;//委托价
    /**
     * The last TickModel passed to setPriceData.
     */
    private TickModel priceData;
    private boolean lossLineVisible;//是否显示止损线
    private boolean profitLineVisible;//是否显示止盈线
    /**
     * When non-null, its OrderType decides which range shiftLines enforces, which bands are shaded
     * and which labels are shown. When null, side decides instead.
     */
    private TickModel orderData;//委托单
    /**
     * Amount text placed before the bar in the profit value label. It keeps this starting text
     * until setPriceData rebuilds it.
     */
    private String profitLabel = "+$0.0";//预计盈亏
    private String lossLabel = "-$0.0";//预计亏损
    /**
     * Set by drawOrderLabel on every draw or reset. While it is null containsPoint skips the
     * marker test.
     */
    private RectF markerRect;
    /**
     * In shiftLines and drawPriceLine any value other than 1 takes the second branch.
     * adjustLossLine and adjustProfitLine act only on 1 or 2 and leave the line unmoved for other
     * values.
     */
    private int side = 1;//买卖方向

    /**
     * Stores the label texts and sizes the labels. Line positions and all ranges stay at their
     * defaults until init or setPriceData runs.
     */
    public PathOrderGenerator(String marketText, String priceText, String lossText, String profitText, String pointUnit, String title) {
        super();
        this.title = title;
        this.lossText = lossText;
        this.profitText = profitText;
        this.priceText = priceText;
        this.marketText = marketText;
        this.pointUnit = pointUnit;
        this.labelTextSize = ScreenUtils.dpToPx(10);
        // labelTextSize / 2 is integer division. With labelTextSize 30 and textPadding 8 this
        // gives 15 + 8 = 23, so each label box is 46 px tall.
        labelPadding = this.labelTextSize / 2 + Annotation.textPadding;
        this.lineType = ChartType.CHART_PENDING_ORDER;
        // Twelve floats give six x,y pairs. moveHandle and saveLines use pairs 0 to 2 for the
        // loss, profit and price lines, and drawPriceLine puts the stop and limit bounds in y
        // slots 1, 3, 5 and 7.
        points = new float[12];
    }

    @Override
    public boolean isComplete() {
        // Always false, so this annotation is never reported as finished.
        return false;
    }

    @Override
    protected void moveHandle(float stepX, float stepY, boolean isSelect) {
        // A zero step returns before saveLines, so neither points nor any line changes.
        if (stepX == 0.0f && stepY == 0.0f)
            return;
        // saveLines loads the current lines as pixels into points before the step is added.
        // Without it the step would be added to whatever the last draw left in the buffer.
        saveLines();
        points[0] += stepX;
        points[1] += stepY;
        points[2] += stepX;
        points[3] += stepY;
        points[4] += stepX;
        points[5] += stepY;
        // temp keeps the stepped values from before the pixelsToValue call. The adjust methods test temp
        // against the contentTop() and contentBottom() values that also bound the shaded zones.
        float[] temp = points.clone();
        PathHelper.getTransformer().pixelsToValue(points);
        // priceZoneHit is checked first. With no flag set the converted values are dropped and no
        // line moves. markerHit and labelHit never move anything here.
        if (priceZoneHit) {
            shiftLines(points, stepX, stepY);
        } else if (lossZoneHit) {
            adjustLossLine(points, temp, stepY);
        } else if (profitZoneHit) {
            adjustProfitLine(points, temp, stepY);
        }
    }

    /**
     * Moves the price, loss and profit lines together, keeping their distances, after checking the
     * stepped price in stepXY[5] against the stop or limit range. stepY < 0 means pixel y shrank.
     * A clamp branch moves every line by the distance to the bound and returns, and a branch whose
     * delta has the wrong sign returns with nothing moved. If no branch matches, all three take
     * their stepped values.
     */
    private void shiftLines(float[] stepXY, float stepX, float stepY) {
        // Any drag of the price line marks the order as priced. drawPriceLine uses this for the
        // kind label and the stop or limit word when no order is attached.
        priceOrder = true;
        if (orderData != null) {
            // OrderType 2 is held at limitMaxPrice or limitMinPrice and OrderType 4 at
            // stopMaxPrice or stopMinPrice. Other types skip the checks and follow the drag.
            if (orderData.getInt("OrderType") == 2) {
                //计算第三条线的位置（需要自行处理幅度与临界值的判断）
                if (stepXY[5] > limitMaxPrice && stepY < 0) {
                    // Example: limitMaxPrice 1.2000, price 1.1990 and a stepped price of 1.2005
                    // with stepY -3 give deltaPrice 0.0010. All lines rise by 0.0010 and the price
                    // sits on 1.2000. A price already at 1.2000 gives 0, and the drag is ignored.
                    float deltaPrice = limitMaxPrice - pricePoint.posY;
                    if (deltaPrice <= 0) return;
                    //平移一定幅度并重新计算
                    lossPoint.posY += deltaPrice;
                    lossEndPoint.posY += deltaPrice;
                    profitPoint.posY += deltaPrice;
                    profitEndPoint.posY += deltaPrice;
                    pricePoint.posY += deltaPrice;
                    priceEndPoint.posY += deltaPrice;
                    return;
                } else if (stepXY[5] < limitMinPrice && stepY > 0) {
                    // Mirror of the upper case. deltaPrice is negative, so adding it lowers every
                    // line until the price sits on limitMinPrice, and a delta of 0 or more means
                    // nothing moves.
                    float deltaPrice = limitMinPrice - pricePoint.posY;
                    if (deltaPrice >= 0) return;
                    //平移一定幅度并重新计算
                    lossPoint.posY += deltaPrice;
                    lossEndPoint.posY += deltaPrice;
                    profitPoint.posY += deltaPrice;
                    profitEndPoint.posY += deltaPrice;
                    pricePoint.posY += deltaPrice;
                    priceEndPoint.posY += deltaPrice;
                    return;
                }
            } else if (orderData.getInt("OrderType") == 4) {
                //计算第三条线的位置（需要自行处理幅度与临界值的判断）
                if (stepXY[5] > stopMaxPrice && stepY < 0) {
                    // Same clamp as the limit case, using stopMaxPrice and, below, stopMinPrice.
                    float deltaPrice = stopMaxPrice - pricePoint.posY;
                    if (deltaPrice <= 0) return;
                    lossPoint.posY += deltaPrice;
                    lossEndPoint.posY += deltaPrice;
                    profitPoint.posY += deltaPrice;
                    profitEndPoint.posY += deltaPrice;
                    pricePoint.posY += deltaPrice;
                    priceEndPoint.posY += deltaPrice;
                    return;
                } else if (stepXY[5] < stopMinPrice && stepY > 0) {
                    float deltaPrice = stopMinPrice - pricePoint.posY;
                    if (deltaPrice >= 0) return;
                    lossPoint.posY += deltaPrice;
                    lossEndPoint.posY += deltaPrice;
                    profitPoint.posY += deltaPrice;
                    profitEndPoint.posY += deltaPrice;
                    pricePoint.posY += deltaPrice;
                    priceEndPoint.posY += deltaPrice;
                    return;
                }

            }
        } else {
            // With no order, side 1 treats the stop range as the upper one and the limit range as
            // the lower. The outer clamps use stopMaxPrice and limitMinPrice, and the last two
            // branches jump the gap between limitMaxPrice and stopMinPrice.
            if (side == 1) {
                //计算第三条线的位置（需要自行处理幅度与临界值的判断）
                if (stepXY[5] > stopMaxPrice && stepY < 0) {
                    float deltaPrice = stopMaxPrice - pricePoint.posY;
                    if (deltaPrice <= 0) return;
                    lossPoint.posY += deltaPrice;
                    lossEndPoint.posY += deltaPrice;
                    profitPoint.posY += deltaPrice;
                    profitEndPoint.posY += deltaPrice;
                    pricePoint.posY += deltaPrice;
                    priceEndPoint.posY += deltaPrice;
                    return;
                } else if (stepXY[5] < limitMinPrice && stepY > 0) {
                    // Computed as price minus bound and then subtracted, so a positive deltaPrice
                    // lowers every line until the price sits on limitMinPrice. At or below that
                    // bound the drag is ignored.
                    float deltaPrice = pricePoint.posY - limitMinPrice;
                    if (deltaPrice <= 0) return;
                    lossPoint.posY -= deltaPrice;
                    lossEndPoint.posY -= deltaPrice;
                    profitPoint.posY -= deltaPrice;
                    profitEndPoint.posY -= deltaPrice;
                    pricePoint.posY -= deltaPrice;
                    priceEndPoint.posY -= deltaPrice;
                    return;
                } else if (pricePoint.posY >= stopMinPrice && stepXY[5] < stopMinPrice && stepY > 0) {
                    // Leaving the stop range downward jumps every line by the whole gap. Example:
                    // limitMaxPrice 1.1950, stopMinPrice 1.2050 and a price on 1.2050 stepped down
                    // to 1.2048 give deltaPrice 0.0100. The price lands on 1.1950, the top of the
                    // limit range.
                    float deltaPrice = stopMinPrice - limitMaxPrice;
                    //平移一定幅度并重新计算
                    lossPoint.posY -= deltaPrice;
                    lossEndPoint.posY -= deltaPrice;
                    profitPoint.posY -= deltaPrice;
                    profitEndPoint.posY -= deltaPrice;
                    pricePoint.posY -= deltaPrice;
                    priceEndPoint.posY -= deltaPrice;
                    return;
                } else if (pricePoint.posY <= limitMaxPrice && stepXY[5] > limitMaxPrice && stepY < 0) {
                    // The reverse jump: leaving the limit range upward adds the same gap, so a
                    // price starting on limitMaxPrice lands on stopMinPrice.
                    float deltaPrice = stopMinPrice - limitMaxPrice;
                    //平移一定幅度并重新计算
                    lossPoint.posY += deltaPrice;
                    lossEndPoint.posY += deltaPrice;
                    profitPoint.posY += deltaPrice;
                    profitEndPoint.posY += deltaPrice;
                    pricePoint.posY += deltaPrice;
                    priceEndPoint.posY += deltaPrice;
                    return;
                }
            } else {
                //计算第三条线的位置（需要自行处理幅度与临界值的判断）
                if (stepXY[5] > limitMaxPrice && stepY < 0) {
                    // For sides other than 1 the limit range is the upper one and the stop range
                    // the lower. This clamp puts the price on limitMaxPrice when a drag upward
                    // passes it.
                    float deltaPrice = limitMaxPrice - pricePoint.posY;
                    if (deltaPrice <= 0) return;
                    //平移一定幅度并重新计算
                    lossPoint.posY += deltaPrice;
                    lossEndPoint.posY += deltaPrice;
                    profitPoint.posY += deltaPrice;
                    profitEndPoint.posY += deltaPrice;
                    pricePoint.posY += deltaPrice;
                    priceEndPoint.posY += deltaPrice;
                    return;
                } else if (stepXY[5] < stopMinPrice && stepY > 0) {
                    // Lowers every line by the distance above stopMinPrice so the price lands on
                    // it. At or below that bound the drag is ignored.
                    float deltaPrice = pricePoint.posY - stopMinPrice;
                    if (deltaPrice <= 0) return;
                    lossPoint.posY -= deltaPrice;
                    lossEndPoint.posY -= deltaPrice;
                    profitPoint.posY -= deltaPrice;
                    profitEndPoint.posY -= deltaPrice;
                    pricePoint.posY -= deltaPrice;
                    priceEndPoint.posY -= deltaPrice;
                    return;
                } else if (pricePoint.posY >= limitMinPrice && stepXY[5] < limitMinPrice && stepY > 0) {
                    // Downward jump out of the limit range by limitMinPrice - stopMaxPrice. A
                    // price starting on limitMinPrice lands on stopMaxPrice.
                    float deltaPrice = limitMinPrice - stopMaxPrice;
                    //平移一定幅度并重新计算
                    lossPoint.posY -= deltaPrice;
                    lossEndPoint.posY -= deltaPrice;
                    profitPoint.posY -= deltaPrice;
                    profitEndPoint.posY -= deltaPrice;
                    pricePoint.posY -= deltaPrice;
                    priceEndPoint.posY -= deltaPrice;
                    return;
                } else if (pricePoint.posY <= stopMaxPrice && stepXY[5] > stopMaxPrice && stepY < 0) {
                    // Upward jump by the same gap, from the top of the stop range to
                    // limitMinPrice.
                    float deltaPrice = limitMinPrice - stopMaxPrice;
                    //平移一定幅度并重新计算
                    lossPoint.posY += deltaPrice;
                    lossEndPoint.posY += deltaPrice;
                    profitPoint.posY += deltaPrice;
                    profitEndPoint.posY += deltaPrice;
                    pricePoint.posY += deltaPrice;
                    priceEndPoint.posY += deltaPrice;
                    return;
                }
            }
        }
        // Reached when no clamp applies. Each line takes its own stepped value, and since
        // moveHandle stepped all three by the same pixels their spacing on screen is kept.
        lossPoint.posY = stepXY[1];
        lossEndPoint.posY = stepXY[1];
        profitPoint.posY = stepXY[3];
        profitEndPoint.posY = stepXY[3];
        pricePoint.posY = stepXY[5];
        priceEndPoint.posY = stepXY[5];
    }


    /**
     * Moves only the loss line to the stepped value points[1], clamped to each positive bound.
     * With no order it must also stay on its side of the price: below for side 1, above for side
     * 2. A crossing snaps it to lossMaxPrice or lossMinPrice respectively. Example, side 1, price
     * 1.2000, bounds 1.1800 and 1.1990: 1.1750 becomes 1.1800, 1.2010 becomes 1.1990 and 1.1900 is
     * kept.
     */
    private void adjustLossLine(float[] points, float[] temp, float stepY) {
        if (orderData == null) {
            // Inside the open interval between contentTop() and contentBottom() the loss line follows the drag,
            // clamped. At or beyond those edges it only moves when pinned to a bound below.
            if (temp[1] > PathHelper.getViewPortHandler().contentTop() && temp[1] < PathHelper.getViewPortHandler().contentBottom()) {
                // Diagnostic logging only; it changes no state.
                Logger.errorWithTag("PathPendingOrderGenerator", "PathPendingOrderGenerator.doMove.lossMinPrice=" + lossMinPrice);
                Logger.errorWithTag("PathPendingOrderGenerator", "PathPendingOrderGenerator.doMove.lossMaxPrice=" + lossMaxPrice);
                Logger.errorWithTag("PathPendingOrderGenerator", "PathPendingOrderGenerator.doMove.mLineBuffer[1]=" + points[1]);

                if (side == 1) {
                    if (points[1] < pricePoint.posY) {
                        if (points[1] < lossMinPrice && lossMinPrice > 0) {
                            //到达幅度限界，停止移动
                            lossPoint.posY = lossMinPrice;
                            lossEndPoint.posY = lossMinPrice;
                        } else if (points[1] > lossMaxPrice && lossMaxPrice > 0) {
                            lossPoint.posY = lossMaxPrice;
                            lossEndPoint.posY = lossMaxPrice;
                        } else {
                            lossPoint.posY = points[1];
                            lossEndPoint.posY = points[1];
                        }
                    } else {
                        // A drag to or past the price pins the line at lossMaxPrice. If that bound
                        // is 0 the line keeps its last value.
                        if (lossMaxPrice > 0) {
                            lossPoint.posY = lossMaxPrice;
                            lossEndPoint.posY = lossMaxPrice;
                        }
                    }
                } else if (side == 2) {
                    if (points[1] > pricePoint.posY) {
                        if (points[1] < lossMinPrice && lossMinPrice > 0) {
                            lossPoint.posY = lossMinPrice;
                            lossEndPoint.posY = lossMinPrice;
                        } else if (points[1] > lossMaxPrice && lossMaxPrice > 0) {
                            lossPoint.posY = lossMaxPrice;
                            lossEndPoint.posY = lossMaxPrice;
                        } else {
                            lossPoint.posY = points[1];
                            lossEndPoint.posY = points[1];
                        }
                    } else {
                        // For side 2 a drag to or below the price pins the line at lossMinPrice,
                        // or leaves it if that bound is 0.
                        if (lossMinPrice > 0) {
                            lossPoint.posY = lossMinPrice;
                            lossEndPoint.posY = lossMinPrice;
                        }
                    }
                }
            } else {
                // Example, side 1: with the stepped pixel y at or past an edge and stepY > 0, a
                // value under a lossMinPrice of 1.1800 pins the line at 1.1800. Any other value
                // leaves the line where it was.
                if (side == 1 && points[1] < pricePoint.posY && points[1] < lossMinPrice && lossMinPrice > 0 && stepY > 0) {
                    lossPoint.posY = lossMinPrice;
                    lossEndPoint.posY = lossMinPrice;
                } else if (side == 2 && points[1] > pricePoint.posY && points[1] > lossMaxPrice && lossMaxPrice > 0 && stepY < 0) {
                    lossPoint.posY = lossMaxPrice;
                    lossEndPoint.posY = lossMaxPrice;
                }
            }
        } else {
            if (temp[1] > PathHelper.getViewPortHandler().contentTop() && temp[1] < PathHelper.getViewPortHandler().contentBottom()) {
                Logger.errorWithTag("PathPendingOrderGenerator", "PathPendingOrderGenerator.doMove.lossMinPrice=" + lossMinPrice);
                Logger.errorWithTag("PathPendingOrderGenerator", "PathPendingOrderGenerator.doMove.lossMaxPrice=" + lossMaxPrice);
                Logger.errorWithTag("PathPendingOrderGenerator", "PathPendingOrderGenerator.doMove.mLineBuffer[1]=" + points[1]);

                // With an order attached there is no price-side test. Both sides only clamp to the
                // positive bounds.
                if (side == 1) {
                    if (points[1] < lossMinPrice && lossMinPrice > 0) {
                        //到达幅度限界，停止移动
                        lossPoint.posY = lossMinPrice;
                        lossEndPoint.posY = lossMinPrice;
                    } else if (points[1] > lossMaxPrice && lossMaxPrice > 0) {
                        lossPoint.posY = lossMaxPrice;
                        lossEndPoint.posY = lossMaxPrice;
                    } else {
                        lossPoint.posY = points[1];
                        lossEndPoint.posY = points[1];
                    }
                } else if (side == 2) {
                    if (points[1] < lossMinPrice && lossMinPrice > 0) {
                        lossPoint.posY = lossMinPrice;
                        lossEndPoint.posY = lossMinPrice;
                    } else if (points[1] > lossMaxPrice && lossMaxPrice > 0) {
                        lossPoint.posY = lossMaxPrice;
                        lossEndPoint.posY = lossMaxPrice;
                    } else {
                        lossPoint.posY = points[1];
                        lossEndPoint.posY = points[1];
                    }
                }
            } else {
                // Past an edge, an existing order's line moves only when pinned, with the same
                // direction tests as the no-order case but without comparing against the price.
                if (side == 1 && points[1] < lossMinPrice && lossMinPrice > 0 && stepY > 0) {
                    lossPoint.posY = lossMinPrice;
                    lossEndPoint.posY = lossMinPrice;
                } else if (side == 2 && points[1] > lossMaxPrice && lossMaxPrice > 0 && stepY < 0) {
                    lossPoint.posY = lossMaxPrice;
                    lossEndPoint.posY = lossMaxPrice;
                }
            }
        }
        // A posY of exactly 0 is read as unset and placed on the price line, checked separately
        // for the start and end points.
        if (lossPoint.posY == 0) lossPoint.posY = pricePoint.posY;
        if (lossEndPoint.posY == 0) lossEndPoint.posY = pricePoint.posY;
        Logger.errorWithTag("Tracer", "PathPendingOrderGenerator.doMove.lossLineLeftPoint=" + lossPoint);
        Logger.errorWithTag("Tracer", "PathPendingOrderGenerator.doMove.priceLineLeftPoint=" + pricePoint);
        Logger.errorWithTag("Tracer", "PathPendingOrderGenerator.doMove.lossMinPrice=" + lossMinPrice);
        Logger.errorWithTag("Tracer", "PathPendingOrderGenerator.doMove.lossMaxPrice=" + lossMaxPrice);
    }

    /**
     * Mirror of adjustLossLine for points[3]. With no order, side 1 keeps the profit line above
     * the price and side 2 below it, and a crossing snaps it to profitMinPrice or profitMaxPrice
     * respectively. Example, side 1, price 1.2000, bounds 1.2010 and 1.2200: 1.2300 becomes 1.2200
     * and 1.1990 becomes 1.2010.
     */
    private void adjustProfitLine(float[] points, float[] temp, float stepY) {
        if (orderData == null) {
            if (temp[3] > PathHelper.getViewPortHandler().contentTop() && temp[3] < PathHelper.getViewPortHandler().contentBottom()) {
                if (side == 1) {
                    if (points[3] > pricePoint.posY) {
                        if (points[3] < profitMinPrice && profitMinPrice > 0) {
                            //到达幅度限界，停止移动
                            profitPoint.posY = profitMinPrice;
                            profitEndPoint.posY = profitMinPrice;
                        } else if (points[3] > profitMaxPrice && profitMaxPrice > 0) {
                            profitPoint.posY = profitMaxPrice;
                            profitEndPoint.posY = profitMaxPrice;
                        } else {
                            profitPoint.posY = points[3];
                            profitEndPoint.posY = points[3];
                        }
                    } else {
                        if (profitMinPrice > 0) {
                            profitPoint.posY = profitMinPrice;
                            profitEndPoint.posY = profitMinPrice;
                        }
                    }
                } else if (side == 2) {
                    if (points[3] < pricePoint.posY) {
                        if (points[3] < profitMinPrice && profitMinPrice > 0) {
                            profitPoint.posY = profitMinPrice;
                            profitEndPoint.posY = profitMinPrice;
                        } else if (points[3] > profitMaxPrice && profitMaxPrice > 0) {
                            profitPoint.posY = profitMaxPrice;
                            profitEndPoint.posY = profitMaxPrice;
                        } else {
                            profitPoint.posY = points[3];
                            profitEndPoint.posY = points[3];
                        }
                    } else {
                        if (profitMaxPrice > 0) {
                            profitPoint.posY = profitMaxPrice;
                            profitEndPoint.posY = profitMaxPrice;
                        }
                    }
                }
            } else {
                // Past an edge, a side 1 line moves only when pinned to profitMaxPrice while stepY
                // < 0, and a side 2 line only when pinned to profitMinPrice while stepY > 0.
                if (side == 1 && points[3] > pricePoint.posY && points[3] > profitMaxPrice && profitMaxPrice > 0 && stepY < 0) {
                    profitPoint.posY = profitMaxPrice;
                    profitEndPoint.posY = profitMaxPrice;
                } else if (side == 2 && points[3] < pricePoint.posY && points[3] < profitMinPrice && profitMinPrice > 0 && stepY > 0) {
                    profitPoint.posY = profitMinPrice;
                    profitEndPoint.posY = profitMinPrice;
                }
            }
        } else {
            // With an order attached only the positive bounds clamp, whichever side of the price
            // the value lands on.
            if (temp[3] > PathHelper.getViewPortHandler().contentTop() && temp[3] < PathHelper.getViewPortHandler().contentBottom()) {
                if (side == 1) {
                    if (points[3] < profitMinPrice && profitMinPrice > 0) {
                        //到达幅度限界，停止移动
                        profitPoint.posY = profitMinPrice;
                        profitEndPoint.posY = profitMinPrice;
                    } else if (points[3] > profitMaxPrice && profitMaxPrice > 0) {
                        profitPoint.posY = profitMaxPrice;
                        profitEndPoint.posY = profitMaxPrice;
                    } else {
                        profitPoint.posY = points[3];
                        profitEndPoint.posY = points[3];
                    }
                } else if (side == 2) {
                    if (points[3] < profitMinPrice && profitMinPrice > 0) {
                        profitPoint.posY = profitMinPrice;
                        profitEndPoint.posY = profitMinPrice;
                    } else if (points[3] > profitMaxPrice && profitMaxPrice > 0) {
                        profitPoint.posY = profitMaxPrice;
                        profitEndPoint.posY = profitMaxPrice;
                    } else {
                        profitPoint.posY = points[3];
                        profitEndPoint.posY = points[3];
                    }
                }
            } else {
                if (side == 1 && points[3] > profitMaxPrice && profitMaxPrice > 0 && stepY < 0) {
                    profitPoint.posY = profitMaxPrice;
                    profitEndPoint.posY = profitMaxPrice;
                } else if (side == 2 && points[3] < profitMinPrice && profitMinPrice > 0 && stepY > 0) {
                    profitPoint.posY = profitMinPrice;
                    profitEndPoint.posY = profitMinPrice;
                }
            }
        }
        // Same rule as for the loss line: a posY of exactly 0 moves onto the price line.
        if (profitPoint.posY == 0) profitPoint.posY = pricePoint.posY;
        if (profitEndPoint.posY == 0) profitEndPoint.posY = pricePoint.posY;
        Logger.errorWithTag("Tracer", "PathPendingOrderGenerator.doMove.profitLineLeftPoint=" + profitPoint);
        Logger.errorWithTag("Tracer", "PathPendingOrderGenerator.doMove.priceLineLeftPoint=" + pricePoint);
        Logger.errorWithTag("Tracer", "PathPendingOrderGenerator.doMove.profitMinPrice=" + profitMinPrice);
        Logger.errorWithTag("Tracer", "PathPendingOrderGenerator.doMove.profitMaxPrice=" + profitMaxPrice);
    }

    /**
     * Draws the price line with its tag, kind label and order label, and while the line is dragged
     * shades the prices it cannot take. It overwrites points first with the stop and limit bounds
     * and then with the price. moveHandle refills the buffer through saveLines before using it.
     */
    private void drawPriceLine(Canvas canvas) {
        if (priceZoneHit) {
            // The bounds go in y slots 1, 3, 5 and 7, and only those slots are read after the
            // conversion.
            points[1] = stopMinPrice;
            points[3] = stopMaxPrice;
            points[5] = limitMinPrice;
            points[7] = limitMaxPrice;
            PathHelper.getTransformer().pointValuesToPixel(points);
            // Each band runs from contentTop() or contentBottom() to the y of a bound. OrderType 2 uses only the limit
            // bounds, type 4 only the stop bounds, and no order uses all four.
            if (side == 1) {
                if (orderData != null) {
                    if (orderData.getInt("OrderType") == 2) {
                        // profitZonePath is borrowed for these bands. When the profit line is
                        // visible, drawProfitLine later resets it for its own zone and value
                        // label.
                        profitZonePath.reset();
                        profitZonePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), PathHelper.getViewPortHandler().contentTop());
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), PathHelper.getViewPortHandler().contentTop());
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), points[7]);
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentLeft(), points[7]);
                        profitZonePath.close();
                        //第二个有效区域
                        profitZonePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), points[5]);
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentLeft(), PathHelper.getViewPortHandler().contentBottom());
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), PathHelper.getViewPortHandler().contentBottom());
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), points[5]);
                        profitZonePath.close();
                    } else if (orderData.getInt("OrderType") == 4) {
                        profitZonePath.reset();
                        profitZonePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), PathHelper.getViewPortHandler().contentTop());
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentLeft(), points[3]);
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), points[3]);
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), PathHelper.getViewPortHandler().contentTop());
                        profitZonePath.close();
                        //第三个有效区域
                        profitZonePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), points[1]);
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), points[1]);
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), PathHelper.getViewPortHandler().contentBottom());
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentLeft(), PathHelper.getViewPortHandler().contentBottom());
                        profitZonePath.close();
                    }
                } else {
                    // No order, side 1: three bands run from the top to stopMaxPrice, from
                    // stopMinPrice to limitMaxPrice, and from limitMinPrice to the bottom. The
                    // stop and limit ranges are left clear.
                    profitZonePath.reset();
                    profitZonePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), PathHelper.getViewPortHandler().contentTop());
                    profitZonePath.lineTo(PathHelper.getViewPortHandler().contentLeft(), points[3]);
                    profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), points[3]);
                    profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), PathHelper.getViewPortHandler().contentTop());
                    profitZonePath.close();
                    //第三个有效区域
                    profitZonePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), points[1]);
                    profitZonePath.lineTo(PathHelper.getViewPortHandler().contentLeft(), points[7]);
                    profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), points[7]);
                    profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), points[1]);
                    profitZonePath.close();
                    //第二个有效区域
                    profitZonePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), points[5]);
                    profitZonePath.lineTo(PathHelper.getViewPortHandler().contentLeft(), PathHelper.getViewPortHandler().contentBottom());
                    profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), PathHelper.getViewPortHandler().contentBottom());
                    profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), points[5]);
                    profitZonePath.close();
                }
            } else {
                if (orderData != null) {
                    if (orderData.getInt("OrderType") == 2) {
                        profitZonePath.reset();
                        profitZonePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), PathHelper.getViewPortHandler().contentTop());
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentLeft(), points[7]);
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), points[7]);
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), PathHelper.getViewPortHandler().contentTop());
                        profitZonePath.close();
                        //第二个有效区域
                        profitZonePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), points[5]);
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), points[5]);
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), PathHelper.getViewPortHandler().contentBottom());
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentLeft(), PathHelper.getViewPortHandler().contentBottom());
                        profitZonePath.close();
                    } else if (orderData.getInt("OrderType") == 4) {
                        profitZonePath.reset();
                        profitZonePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), PathHelper.getViewPortHandler().contentTop());
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), PathHelper.getViewPortHandler().contentTop());
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), points[3]);
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentLeft(), points[3]);
                        profitZonePath.close();
                        //第三个有效区域
                        profitZonePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), points[1]);
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentLeft(), PathHelper.getViewPortHandler().contentBottom());
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), PathHelper.getViewPortHandler().contentBottom());
                        profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), points[1]);
                        profitZonePath.close();
                    }
                } else {
                    // No order, other side: bands run from the top to limitMaxPrice, from
                    // limitMinPrice to stopMaxPrice, and from stopMinPrice to the bottom.
                    profitZonePath.reset();
                    profitZonePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), PathHelper.getViewPortHandler().contentTop());
                    profitZonePath.lineTo(PathHelper.getViewPortHandler().contentLeft(), points[7]);
                    profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), points[7]);
                    profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), PathHelper.getViewPortHandler().contentTop());
                    profitZonePath.close();
                    //第二个有效区域
                    profitZonePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), points[5]);
                    profitZonePath.lineTo(PathHelper.getViewPortHandler().contentLeft(), points[3]);
                    profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), points[3]);
                    profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), points[5]);
                    profitZonePath.close();
                    //第三个有效区域
                    profitZonePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), points[1]);
                    profitZonePath.lineTo(PathHelper.getViewPortHandler().contentLeft(), PathHelper.getViewPortHandler().contentBottom());
                    profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), PathHelper.getViewPortHandler().contentBottom());
                    profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), points[1]);
                    profitZonePath.close();
                }
            }
            if (canvas != null) {
                canvas.drawPath(profitZonePath, selectFillPaint(true));
            }
        }

        // Only slot 1 is refilled. The converted value is the price line's pixel y, which every
        // shape below uses.
        points[1] = pricePoint.posY;
        PathHelper.getTransformer().pointValuesToPixel(points);
        float y = points[1];

        pricePath.reset();
        pricePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), y);
        pricePath.lineTo(PathHelper.getViewPortHandler().contentRight(), y);
        if (canvas != null) {
            canvas.drawPath(pricePath, selectLinePaint(true));
        }

        // The paint is copied so the fill style and grey colour do not change the paint returned
        // by selectLinePaint.
        Paint pOrderLabel = new Paint(selectLinePaint(true));
        pOrderLabel.setStyle(Paint.Style.FILL);
        pOrderLabel.setColor(ShapeFactory.grayColor);
        // The tag shows the price through format, or through String.valueOf when no format is set.
        drawPriceTag(canvas, pOrderLabel, priceLabelPath, points[1],
                format == null ? String.valueOf(pricePoint.posY) : format.format(pricePoint.posY));

        Paint pLabel = new Paint(getLinePaint());
        pLabel.setColor(ShapeFactory.darkOrangeColor);
        // LOSS is only a starting value, since both branches below replace it. OrderType 2 or 4,
        // or a new order marked as priced, is labelled PRICE; every other case is labelled MARKET.
        LineKind kind = LineKind.LOSS;
        if (orderData != null) {
            switch (orderData.getInt("OrderType")) {
                case 2:
                case 4:
                    kind = LineKind.PRICE;
                    break;
                default:
                    kind = LineKind.MARKET;
                    break;
            }
        } else {
            if (priceOrder) kind = LineKind.PRICE;
            else kind = LineKind.MARKET;
        }

        drawKindLabel(canvas, pLabel, priceLabelPath, points[1], kind);

        // the same paint is reused for the order label outline
        pLabel.setStyle(Paint.Style.STROKE);
        pLabel.setStrokeWidth(Annotation.lineStrokeWidth);
        pLabel.setColor(ShapeFactory.darkOrangeColor);
        // Types 0 and 1 get a blank, 2 the limit word, 4 the stop word, and other types nothing.
        // With no order, a priced side 1 line at or above stopMinPrice reads as stop and one at or
        // below limitMaxPrice as limit, staying blank in between. Example: stopMinPrice 1.2050 and
        // price 1.2060 give the stop word.
        String fillText = " ";
        if (orderData != null) {
            if (orderData.getInt("OrderType") == 1 || orderData.getInt("OrderType") == 0) {
                fillText = " ";
            } else if (orderData.getInt("OrderType") == 2) {
                fillText = PathHelper.getLimitText() + " ";
            } else if (orderData.getInt("OrderType") == 4) {
                fillText = PathHelper.getStopText() + " ";
            } else {
                fillText = "";
            }
        } else {
            if (priceOrder) {
                //止损或限价
                if (side == 1) {
                    if (stopMinPrice <= pricePoint.posY) {
                        fillText = PathHelper.getStopText() + " ";
                    } else if (pricePoint.posY <= limitMaxPrice) {
                        fillText = PathHelper.getLimitText() + " ";
                    }
                } else {
                    // Other sides: at or below stopMaxPrice is stop, otherwise at or above
                    // limitMinPrice is limit.
                    if (pricePoint.posY <= stopMaxPrice) {
                        fillText = PathHelper.getStopText() + " ";
                    } else if (limitMinPrice <= pricePoint.posY) {
                        fillText = PathHelper.getLimitText() + " ";
                    }
                }
            }
        }
        // The text is the side text, a space, fillText, the volume as Java prints a double, a
        // space and the currency. A volume of 1 prints as 1.0 and 0.5 as 0.5.
        drawOrderLabel(canvas, pLabel, priceLabelPath, points[1], PathHelper.getSideText(side) + " " + fillText + volume + " " + currency);
        // Handle x sits 60 past the right edge of the order label. It relies on labelWidth having
        // just been set by drawOrderLabel: with labelWidth 180 and textPadding 8 it is contentLeft() + 30 +
        // 180 + 16 + 60 = contentLeft() + 286.
        if (orderData != null)
            drawHandleInBounds(canvas, PathHelper.getViewPortHandler().contentLeft()
                            + 30 + labelWidth + Annotation.textPadding * 2 + 60,
                    points[1], priceLabelPath, true);
    }

    /**
     * Draws the profit line in orange with its value label, price tag and kind label. While the
     * line is hidden it returns at once, so its paths keep what they held before.
     */
    private void drawProfitLine(Canvas canvas) {
        if (!profitLineVisible) {
            return;
        }
        // While the line is dragged, shades from the top edge to profitMaxPrice and from
        // profitMinPrice to the bottom, leaving the strip between the two bounds clear.
        if (profitZoneHit) {
            points[1] = profitMaxPrice;
            points[3] = profitMinPrice;
            PathHelper.getTransformer().pointValuesToPixel(points);
            profitZonePath.reset();
            profitZonePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), PathHelper.getViewPortHandler().contentTop());
            profitZonePath.lineTo(PathHelper.getViewPortHandler().contentLeft(), points[1]);
            profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), points[1]);
            profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), PathHelper.getViewPortHandler().contentTop());
            //第二个有效区域
            profitZonePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), points[3]);
            profitZonePath.lineTo(PathHelper.getViewPortHandler().contentLeft(), PathHelper.getViewPortHandler().contentBottom());
            profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), PathHelper.getViewPortHandler().contentBottom());
            profitZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), points[3]);
            profitZonePath.close();
            if (canvas != null) {
                canvas.drawPath(profitZonePath, selectFillPaint(true));
            }
        }

        // Slot 1 is reused for the line's own price, and the converted y places the line, both
        // labels and the tag.
        points[1] = profitPoint.posY;
        PathHelper.getTransformer().pointValuesToPixel(points);
        float y = points[1];
        profitLinePath.reset();
        profitLinePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), y);
        profitLinePath.lineTo(PathHelper.getViewPortHandler().contentRight(), y);

        // Working on a copy keeps the orange colour and the later style and size changes off the
        // paint that getLinePaint returns.
        Paint pBlue = new Paint(getLinePaint());
        pBlue.setColor(ShapeFactory.orangeColor);
        if (canvas != null) {
            canvas.drawPath(profitLinePath, pBlue);
        }

        // Empty texts fall back to zero text before the label is built, e.g. +$12.5 | 0.0 followed
        // by pointUnit.
        if (TextUtils.isEmpty(profitPoints)) {
            profitPoints = "0.0";
        }
        if (TextUtils.isEmpty(profitLabel)) {
            profitLabel = "$0.0";
        }
        // The value label is built in profitZonePath, replacing the drag bands drawn just before.
        // Its text uses sellColor.
        drawValueLabel(canvas, pBlue, profitZonePath, points[1],
                profitLabel + " | " + profitPoints + pointUnit, PathHelper.sellColor);

        //画线下标签
        pBlue.setColor(ShapeFactory.orangeColor);
        // drawValueLabel left pBlue in sellColor, so the orange set just above is needed before
        // the tag is filled.
        pBlue.setStyle(Paint.Style.FILL);
        drawPriceTag(canvas, pBlue, profitLabelPath, points[1],
                format == null ? String.valueOf(profitPoint.posY) : format.format(profitPoint.posY));

        Paint pLabel = new Paint(getLinePaint());
        pLabel.setColor(ShapeFactory.grayColor);
        drawKindLabel(canvas, pLabel, profitLabelPath, points[1], LineKind.PROFIT);
    }

    /**
     * Same steps as drawProfitLine, for the loss line, in blue with buyColor text.
     */
    private void drawLossLine(Canvas canvas) {
        if (!lossLineVisible) {
            return;
        }
        if (lossZoneHit) {
            points[1] = lossMaxPrice;
            points[3] = lossMinPrice;
            PathHelper.getTransformer().pointValuesToPixel(points);
            lossZonePath.reset();
            lossZonePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), PathHelper.getViewPortHandler().contentTop());
            lossZonePath.lineTo(PathHelper.getViewPortHandler().contentLeft(), points[1]);
            lossZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), points[1]);
            lossZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), PathHelper.getViewPortHandler().contentTop());

            //第二个有效区域
            lossZonePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), points[3]);
            lossZonePath.lineTo(PathHelper.getViewPortHandler().contentLeft(), PathHelper.getViewPortHandler().contentBottom());
            lossZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), PathHelper.getViewPortHandler().contentBottom());
            lossZonePath.lineTo(PathHelper.getViewPortHandler().contentRight(), points[3]);
            lossZonePath.close();

            if (canvas != null) {
                canvas.drawPath(lossZonePath, selectFillPaint(true));
            }
        }

        points[1] = lossPoint.posY;
        PathHelper.getTransformer().pointValuesToPixel(points);
        float y = points[1];
        lossLinePath.reset();
        lossLinePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), y);
        lossLinePath.lineTo(PathHelper.getViewPortHandler().contentRight(), y);

        Paint pBlue = new Paint(getLinePaint());
        pBlue.setColor(ShapeFactory.blueColor);
        if (canvas != null) {
            canvas.drawPath(lossLinePath, pBlue);
        }

        if (TextUtils.isEmpty(lossPoints)) {
            lossPoints = "0.0";
        }
        if (TextUtils.isEmpty(lossLabel)) {
            lossLabel = "$0.0";
        }
        drawValueLabel(canvas, pBlue, lossZonePath, points[1],
                lossLabel + " | " + lossPoints + pointUnit, PathHelper.buyColor);

        //画线下标签
        pBlue.setColor(ShapeFactory.blueColor);
        pBlue.setStyle(Paint.Style.FILL);
        // The tag is built in lossZonePath, so after this call that path holds the tag's text
        // baseline, while lossLabelPath holds only the kind label.
        drawPriceTag(canvas, pBlue, lossZonePath, points[1],
                format == null ? String.valueOf(lossPoint.posY) : format.format(lossPoint.posY));

        Paint pLabel = new Paint(getLinePaint());
        pLabel.setColor(ShapeFactory.grayColor);
        drawKindLabel(canvas, pLabel, lossLabelPath, points[1], LineKind.LOSS);
    }

    /**
     * Order matters: every step reuses points, the price and profit steps share profitZonePath,
     * and the loss line is painted last so it lies on top.
     */
    private void drawAll(Canvas canvas) {
        drawPriceLine(canvas);
        drawProfitLine(canvas);
        drawLossLine(canvas);
    }

    /**
     * The box starts at contentLeft() + 30 and is labelWidth + 2 * textPadding wide and 2 * labelPadding
     * tall, centred on x. A 120 px text with textPadding 8 gives a 136 px box. Also overwrites the
     * labelWidth field.
     */
    private void drawValueLabel(Canvas canvas, Paint pBlue, ShapePath zonePath, float x, String text, int color) {
        pBlue.setTextSize(labelTextSize);
        labelWidth = pBlue.measureText(text);

        float left = PathHelper.getViewPortHandler().contentLeft() + 30;
        float top = x - labelPadding;
        float right = PathHelper.getViewPortHandler().contentLeft()
                + 30 + labelWidth + Annotation.textPadding * 2;
        float bottom = x + labelPadding;
        RectF topRectF = new RectF(left, top, right, bottom);
        zonePath.reset();
        // The box is first drawn with pBlue as the caller left it, then covered by a translucent
        // white fill of the same box.
        zonePath.addRoundRect(topRectF, 6, 6, Path.Direction.CW);
        if (canvas != null) {
            pBlue.setPathEffect(null);
            canvas.drawPath(zonePath, pBlue);
        }

        zonePath.reset();
        topRectF = new RectF(left, top, right, bottom);
        zonePath.addRoundRect(topRectF, 6, 6, Path.Direction.CW);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ShapeFactory.translucentWhite);
        if (canvas != null) {
            canvas.drawPath(zonePath, paint);
        }
        // pBlue is changed in place, so a caller drawing again with it must set its colour and
        // style back.
        pBlue.setTextAlign(Paint.Align.CENTER);
        pBlue.setStyle(Paint.Style.FILL);
        pBlue.setStrokeWidth(0);
        pBlue.setAntiAlias(true);
        pBlue.setPathEffect(null);
        pBlue.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        pBlue.setFakeBoldText(false);

        zonePath.reset();
        zonePath.moveTo(PathHelper.getViewPortHandler().contentLeft() + 30, x);
        zonePath.lineTo(PathHelper.getViewPortHandler().contentLeft() + 30
                + labelWidth + Annotation.textPadding * 2, x);

        pBlue.setColor(color);

        if (canvas != null) {

            // drawTextOnPath centres the text along the baseline from the box's left to its right
            // edge. The vOffset of 15 puts it 15 px below the line's y.
            canvas.drawTextOnPath(text, zonePath, 0, 15, pBlue);
        }
    }

    /**
     * A fixed 150 px tag starting at the right edge contentRight(), with an arrow pointing left at the line.
     */
    private void drawPriceTag(Canvas canvas, Paint pBlue, ShapePath zonePath, float x, String price) {
        //价格标签，固定位置
        float left = PathHelper.getViewPortHandler().contentRight();
        float top = x - labelPadding;
        float right = PathHelper.getViewPortHandler().contentRight() + 150;
        float bottom = x + labelPadding;
        RectF topRectF = new RectF(left, top, right, bottom);
        zonePath.reset();
        zonePath.addRoundRect(topRectF, 6, 6, Path.Direction.CW);

        // The arrow is a triangle with its tip 10 px left of the box at the line's y and a 20 px
        // base on the box edge.
        zonePath.moveTo(left - 10, x);
        zonePath.lineTo(left, x - 10);
        zonePath.lineTo(left, x + 10);
        zonePath.close();
        if (canvas != null) {
            pBlue.setPathEffect(null);
            canvas.drawPath(zonePath, pBlue);
        }
        zonePath.reset();
        // The text is white whatever fill colour the caller chose, and pBlue stays white
        // afterwards.
        pBlue.setColor(ShapeFactory.whiteColor);
        pBlue.setTextSize(labelTextSize);
        pBlue.setTextAlign(Paint.Align.CENTER);
        pBlue.setStyle(Paint.Style.FILL);
        pBlue.setStrokeWidth(0);
        pBlue.setAntiAlias(true);
        pBlue.setPathEffect(null);
        pBlue.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        pBlue.setFakeBoldText(false);
        zonePath.moveTo(left, x);
        zonePath.lineTo(right, x);
        if (canvas != null) {
            canvas.drawTextOnPath(price, zonePath, 0, 15, pBlue);
        }
    }

    /**
     * Same box layout as drawValueLabel, but the box is kept in markerRect for containsPoint and
     * the text width in labelWidth for the handle. Example: a text 180 px wide with textPadding 8
     * gives a box from contentLeft() + 30 to contentLeft() + 226.
     */
    private void drawOrderLabel(Canvas canvas, Paint pBlue, ShapePath zonePath, float x, String price) {
        pBlue.setTextSize(labelTextSize);
        labelWidth = pBlue.measureText(price);
        //价格标签，填充宽度
        float left = PathHelper.getViewPortHandler().contentLeft() + 30;
        float top = x - labelPadding;
        float right = PathHelper.getViewPortHandler().contentLeft() + 30
                + labelWidth + Annotation.textPadding * 2;
        float bottom = x + labelPadding;
        markerRect = new RectF(left, top, right, bottom);
        zonePath.reset();
        zonePath.addRoundRect(markerRect, 6, 6, Path.Direction.CW);

        // The box is drawn with pBlue as the caller set it. drawPriceLine passes a dark orange
        // stroke, so this is the outline under the white fill.
        if (canvas != null) {
            pBlue.setPathEffect(null);
            canvas.drawPath(zonePath, pBlue);
        }

        zonePath.reset();
        markerRect = new RectF(left, top, right, bottom);
        zonePath.addRoundRect(markerRect, 6, 6, Path.Direction.CW);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ShapeFactory.translucentWhite);
        if (canvas != null) {
            canvas.drawPath(zonePath, paint);
        }

        pBlue.setTextAlign(Paint.Align.CENTER);
        pBlue.setStyle(Paint.Style.FILL);
        pBlue.setStrokeWidth(0);
        pBlue.setAntiAlias(true);
        pBlue.setPathEffect(null);
        pBlue.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        pBlue.setFakeBoldText(false);
        zonePath.reset();
        zonePath.moveTo(PathHelper.getViewPortHandler().contentLeft() + 30, x);
        zonePath.lineTo(PathHelper.getViewPortHandler().contentLeft() + 30
                + labelWidth + Annotation.textPadding * 2, x);

        if (canvas != null) {

            canvas.drawTextOnPath(price, zonePath, 0, 15, pBlue);
        }
    }

    /**
     * The box spans contentRight() - 270 to contentRight() - 150, ending 150 px left of where the price tag starts.
     */
    private void drawKindLabel(Canvas canvas, Paint pBlue, ShapePath zonePath, float x, LineKind text) {
        // A 120 px wide box whose text is chosen from the constructor texts by LineKind.
        float left = PathHelper.getViewPortHandler().contentRight() - 150 - 120;
        float top = x - labelPadding;
        float right = PathHelper.getViewPortHandler().contentRight() - 150;
        float bottom = x + labelPadding;
        RectF topRectF = new RectF(left, top, right, bottom);
        zonePath.reset();
        zonePath.addRoundRect(topRectF, 6, 6, Path.Direction.CW);

        if (canvas != null) {
            pBlue.setPathEffect(null);
            canvas.drawPath(zonePath, pBlue);
        }

        zonePath.reset();
        topRectF = new RectF(left, top, right, bottom);
        zonePath.addRoundRect(topRectF, 6, 6, Path.Direction.CW);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ShapeFactory.translucentWhite);
        if (canvas != null) {
            canvas.drawPath(zonePath, paint);
        }

        zonePath.reset();
        pBlue.setTextSize(labelTextSize);
        pBlue.setTextAlign(Paint.Align.CENTER);
        pBlue.setStyle(Paint.Style.FILL);
        pBlue.setStrokeWidth(0);
        pBlue.setAntiAlias(true);
        pBlue.setPathEffect(null);
        pBlue.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        pBlue.setFakeBoldText(false);
        zonePath.moveTo(PathHelper.getViewPortHandler().contentRight() - 150 - 120, x);

        zonePath.lineTo(PathHelper.getViewPortHandler().contentRight() - 150, x);

        // Text and arrows are added only when there is a canvas. With a null canvas, zonePath ends
        // up holding the text baseline instead of the arrows.
        if (canvas != null) {
            if (text == LineKind.LOSS) {
                canvas.drawTextOnPath(lossText, zonePath, 0, 15, pBlue);
            } else if (text == LineKind.PROFIT) {
                canvas.drawTextOnPath(profitText, zonePath, 0, 15, pBlue);
            } else if (text == LineKind.PRICE) {
                canvas.drawTextOnPath(priceText, zonePath, 0, 15, pBlue);
            } else if (text == LineKind.MARKET) {
                canvas.drawTextOnPath(marketText, zonePath, 0, 15, pBlue);
            }


            // The arrows are centred on the box at contentRight() - 210. Each is 30 px wide with a tip 15 px
            // beyond, set 6 px above and below the box.
            left = (left + right) / 2;
            top = x - labelPadding;

            float left2 = left - 15;
            top -= 6;
            float bottom2 = x + labelPadding;
            bottom2 += 6;
            float right2 = left + 15;
            zonePath.reset();
            zonePath.moveTo(left2, top);
            zonePath.lineTo(right2, top);
            zonePath.lineTo(left, top - 15);
            zonePath.close();

            zonePath.moveTo(left2, bottom2);
            zonePath.lineTo(right2, bottom2);
            zonePath.lineTo(left, bottom2 + 15);
            zonePath.close();
            canvas.drawPath(zonePath, pBlue);
        }
    }

    /**
     * Tested in order: loss, profit, marker, price. An early return leaves the later flags holding
     * their previous values. The touch is a square of ±Annotation.maxSize tested against each line
     * from contentLeft() to contentRight().
     */
    @Override
    public boolean containsPoint(Point p) {
        if (lossLineVisible) {
            // While the loss line is hidden lossZoneHit is not recomputed and keeps its last value
            // until clearTouchState.
            lossZoneHit = PathHelper.segmentIntersectsRect(PathHelper.transformPointY(PathHelper.getViewPortHandler().contentLeft(), lossPoint, points, PathHelper.getTransformer()),
                    PathHelper.transformPointY(PathHelper.getViewPortHandler().contentRight(), lossEndPoint, points, PathHelper.getTransformer()),
                    new Point(p.x - Annotation.maxSize, p.y - Annotation.maxSize),
                    new Point(p.x + Annotation.maxSize, p.y + Annotation.maxSize));
        }
        if (lossZoneHit) {
            return lossZoneHit;
        }
        if (profitLineVisible) {
            // Reached only when lossZoneHit is false, so a touch on both lines selects the loss
            // line.
            profitZoneHit = PathHelper.segmentIntersectsRect(PathHelper.transformPointY(PathHelper.getViewPortHandler().contentLeft(), profitPoint, points, PathHelper.getTransformer()),
                    PathHelper.transformPointY(PathHelper.getViewPortHandler().contentRight(), profitEndPoint, points, PathHelper.getTransformer()),
                    new Point(p.x - Annotation.maxSize, p.y - Annotation.maxSize),
                    new Point(p.x + Annotation.maxSize, p.y + Annotation.maxSize));
        }
        if (profitZoneHit) {
            return profitZoneHit;
        }
        // For an existing order the marker box is never hit.
        if (orderData != null) {
            markerHit = false;
        } else {
            if (markerRect != null) {
                // The box's top-left and bottom-right corners are passed as the two ends of the
                // segment tested against the touch square.
                markerHit = PathHelper.segmentIntersectsRect(new Point((int) markerRect.left, (int) markerRect.top),
                        new Point((int) markerRect.right, (int) markerRect.bottom),
                        new Point(p.x - Annotation.maxSize, p.y - Annotation.maxSize),
                        new Point(p.x + Annotation.maxSize, p.y + Annotation.maxSize));
                if (markerHit) {
                    return markerHit;
                }
            }
        }
        // OrderType 0 and 1 never set priceZoneHit, so moveHandle never shifts their price line.
        if (orderData != null &&
                (orderData.getInt("OrderType") == 1
                        || orderData.getInt("OrderType") == 0)) {
            priceZoneHit = false;
        } else {
            priceZoneHit = PathHelper.segmentIntersectsRect(PathHelper.transformPointY(PathHelper.getViewPortHandler().contentLeft(), pricePoint, points, PathHelper.getTransformer()),
                    PathHelper.transformPointY(PathHelper.getViewPortHandler().contentRight(), priceEndPoint, points, PathHelper.getTransformer()),
                    new Point(p.x - Annotation.maxSize, p.y - Annotation.maxSize),
                    new Point(p.x + Annotation.maxSize, p.y + Annotation.maxSize));
        }
        return priceZoneHit;
    }

    @Override
    public boolean isHighlighted() {
        return priceZoneHit || lossZoneHit || profitZoneHit || stopLineHit || limitLineHit || labelHit || markerHit;
    }

    @Override
    public boolean isNearStart(Point point) {
        // Tested against priceLabelPath as the last draw or reset left it.
        labelHit = PathHelper.isPointInPath(priceLabelPath, point);
        return labelHit;
    }

    @Override
    public boolean isNearEnd(Point point) {
        // Always false, so no end handle is ever reported.
        return false;
    }

    @Override
    public void clearTouchState() {
        priceZoneHit = false;
        lossZoneHit = false;
        profitZoneHit = false;
    }

    @Override
    public float getMinX() {
        return lossMaxPrice;
    }

    @Override
    public float getMinY() {
        return lossMinPrice;
    }

    @Override
    public float getMaxX() {
        return profitMaxPrice;
    }

    @Override
    public float getMaxY() {
        return profitMinPrice;
    }

    /**
     * Writes the left points of the loss, profit and price lines into pairs 0, 1 and 2 of points
     * and converts them to pixels, the layout moveHandle steps. Always returns true.
     */
    public boolean saveLines() {
        points[0] = lossPoint.posX;
        points[1] = lossPoint.posY;
        points[2] = profitPoint.posX;
        points[3] = profitPoint.posY;
        points[4] = pricePoint.posX;
        points[5] = pricePoint.posY;
        PathHelper.getTransformer().pointValuesToPixel(points);
        return true;
    }

    public PathPoint getLossPoint() {
        return lossPoint;
    }

    @Override
    public void reset() {
        drawAll(null);
    }

    public String getLossPriceText() {
        // Returns an empty string while format is null, unlike the chart tags, which fall back to
        // the unformatted number.
        if (format == null) return "";
        return format.format(lossPoint.posY);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            drawAll(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TickModel getOrderData() {
        return orderData;
    }

    public double getVolume() {
        return volume;
    }

    public PathPoint getPricePoint() {
        return pricePoint;
    }

    public PathPoint getProfitPoint() {
        return profitPoint;
    }

    public String getProfitPriceText() {
        if (format == null) return "";
        return format.format(profitPoint.posY);
    }

    public int getSide() {
        return side;
    }

    public boolean isPriceOrder() {
        return priceOrder;
    }

    /**
     * Sets scale and side and places all three lines from price strings, leaving the ranges alone.
     * An empty oldPriceStr returns before any change. A non-numeric loss or profit string throws
     * NumberFormatException, and a null one NullPointerException, after scale, side and price are
     * already set.
     */
    public void init(String oldPriceStr, String lossPriceStr, String profitPriceStr, int side, float scale) {
        if (TextUtils.isEmpty(oldPriceStr)) return;
        this.scale = scale;
        this.side = side;
        this.price = Float.parseFloat(oldPriceStr);
        float lossPrice = Float.parseFloat(lossPriceStr);
        float profitPrice = Float.parseFloat(profitPriceStr);
        // Runs the viewport's contentLeft() and contentRight() through pixelsToValue so all three lines share the
        // same left and right posX.
        points[0] = PathHelper.getViewPortHandler().contentLeft();
        points[1] = 0;
        points[2] = PathHelper.getViewPortHandler().contentRight();
        points[3] = 0;
        PathHelper.getTransformer().pixelsToValue(points);
        float oldPrice = price;

        pricePoint.posX = points[0];
        pricePoint.posY = oldPrice;
        priceEndPoint.posX = points[2];
        priceEndPoint.posY = oldPrice;

        lossPoint.posX = points[0];
        lossPoint.posY = lossPrice;
        lossEndPoint.posX = points[2];
        lossEndPoint.posY = lossPrice;

        profitPoint.posX = points[0];
        profitPoint.posY = profitPrice;
        profitEndPoint.posX = points[2];
        profitEndPoint.posY = profitPrice;
    }

    public void setLossLineVisible(boolean visible) {
        lossLineVisible = visible;
    }

    public void setOrderData(TickModel tickModel) {
        this.orderData = tickModel;
    }

    /**
     * Loads the price, loss and profit lines, their bounds and the label texts from string keys. A
     * missing key gives 0 or 0.0. A parse failure is caught after the fields before it were
     * updated, so the later fields keep their old values.
     */
    public void setPriceData(TickModel priceData) {
        if (priceData == null) return;
        try {
            Logger.debugWithTag("PathMarketOrderGenerator", "PathMarketOrderGenerator.setPrice.dataItemDetail=" + priceData.getDetail());
            this.priceData = priceData;

            // A missing price key puts the price line at 0.
            float oldPrice = priceData.hasKey("price") ? Float.parseFloat(priceData.getString("price")) : 0.0f;
            pricePoint.posY = oldPrice;
            priceEndPoint.posY = oldPrice;

            if (priceData.hasKey("lossPrice")) {
                String lossPrice = priceData.getString("lossPrice");
                float lPrice = TextUtils.isEmpty(lossPrice) ? 0.0f : Float.parseFloat(lossPrice);
                // An empty or non-positive lossPrice puts the loss line on the price, e.g. price
                // 1.2000 and an empty lossPrice give 1.2000. Without the key the loss line is left
                // where it was.
                if (lPrice <= 0) {
                    lPrice = oldPrice;
                    lossPoint.posY = lPrice;
                    lossEndPoint.posY = lPrice;
                } else {
                    lossPoint.posY = lPrice;
                    lossEndPoint.posY = lPrice;
                }
            }
            if (priceData.hasKey("profitPrice")) {
                String profitPrice = priceData.getString("profitPrice");
                float pPrice = TextUtils.isEmpty(profitPrice) ? 0.0f : Float.parseFloat(profitPrice);
                // Same rule for profitPrice: empty or non-positive puts the profit line on the
                // price.
                if (pPrice <= 0) {
                    pPrice = oldPrice;
                    profitPoint.posY = pPrice;
                    profitEndPoint.posY = pPrice;
                } else {
                    profitPoint.posY = pPrice;
                    profitEndPoint.posY = pPrice;
                }
            }
            lossPoints = priceData.hasKey("lossPoint") ? priceData.getString("lossPoint") : "0.0";
            // A missing bound stays 0, which switches off that side's clamp in adjustLossLine.
            lossMinPrice = priceData.hasKey("lossMinPrice") ? Float.parseFloat(priceData.getString("lossMinPrice")) : 0;
            lossMaxPrice = priceData.hasKey("lossMaxPrice") ? Float.parseFloat(priceData.getString("lossMaxPrice")) : 0;

            profitPoints = priceData.hasKey("profitPoint") ? priceData.getString("profitPoint") : "0.0";
            // Likewise, a missing profit bound switches off that clamp in adjustProfitLine.
            profitMinPrice = priceData.hasKey("profitMinPrice") ? Float.parseFloat(priceData.getString("profitMinPrice")) : 0;
            profitMaxPrice = priceData.hasKey("profitMaxPrice") ? Float.parseFloat(priceData.getString("profitMaxPrice")) : 0;

            expectLoss = priceData.hasKey("expect_loss") ? priceData.getString("expect_loss") : "0.0";
            expectProfit = priceData.hasKey("expect_profit") ? priceData.getString("expect_profit") : "0.0";

            // Example: expect_loss -12.5 gives -$12.5, and 3 gives +$3. replace removes every
            // minus sign from the text.
            if (!TextUtils.isEmpty(expectLoss) && Double.parseDouble(expectLoss) < 0) {
                lossLabel = "-$" + expectLoss.replace("-", "");
            } else {
                lossLabel = "+$" + expectLoss;
            }
            if (!TextUtils.isEmpty(expectProfit) && Double.parseDouble(expectProfit) < 0) {
                profitLabel = "-$" + expectProfit.replace("-", "");
            } else {
                profitLabel = "+$" + expectProfit;
            }
            //止损价范围
            this.stopMinPrice = priceData.hasKey("stopTypeMinPrice") ? Float.parseFloat(priceData.getString("stopTypeMinPrice")) : 0;
            this.stopMaxPrice = priceData.hasKey("stopTypeMaxPrice") ? Float.parseFloat(priceData.getString("stopTypeMaxPrice")) : 0;
            //限价范围
            this.limitMinPrice = priceData.hasKey("limitPriceMinPrice") ? Float.parseFloat(priceData.getString("limitPriceMinPrice")) : 0;
            this.limitMaxPrice = priceData.hasKey("limitPriceMaxPrice") ? Float.parseFloat(priceData.getString("limitPriceMaxPrice")) : 0;
            Logger.debugWithTag("PathMarketOrderGenerator", "PathMarketOrderGenerator.priceLineLeftPoint=" + pricePoint + ",lossLineLeftPoint=" + lossPoint + ",profitLineLeftPoint=" + profitPoint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProfitLineVisible(boolean visible) {
        profitLineVisible = visible;
    }

    public void setSide(int side) {
        // Changes only side. Ranges and labels follow it on the next drag or draw.
        this.side = side;
    }

    public void setVolume(double fillVolume) {
        this.volume = fillVolume;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPriceOrder(boolean priceOrder) {
        this.priceOrder = priceOrder;
    }

    /**
     * Selects which constructor text drawKindLabel writes into the kind label.
     */
    public enum LineKind {
        LOSS,
        PROFIT,
        PRICE,
        MARKET
    }
}
