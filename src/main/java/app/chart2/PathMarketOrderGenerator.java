/*
 * Draws a horizontal price line with a profit line and a loss line on a chart. It also lets the
 * user drag the profit or loss line, and keeps each one inside its price limits. On each draw
 * pass, every line is converted from value to pixel through the shared lineBuffer. It then gets a
 * stroke across the content area, an amount label at the left, a price tag past the right edge and
 * an order tag with arrows. containsPoint and isNearStart set the selection flags that decide
 * which line moveHandle shifts and which line resetSelected restores. The tag paths that
 * isNearStart tests are the ones built by the last draw or reset, so a draw pass must run before
 * hit-testing.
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
import app.util.ScreenUtils;

import java.util.Arrays;

/**
 * Positions live in PathPoint fields as chart values, and pixels are only computed while drawing
 * or dragging. The ShapePath fields are rebuilt on every pass. The inherited lineBuffer is
 * overwritten by each drawing, hit-testing and dragging step, so nothing in it survives from one
 * call to the next.
 */
public class PathMarketOrderGenerator extends ValueAnnotation {
    /**
     * Rebuilt by drawLossLine for both the loss amount label and the loss price tag, so it ends
     * each pass holding the price tag's text baseline.
     */
    public ShapePath lossPath;
    /**
     * Built by drawOrderTag for the loss line and passed to drawHandleInBounds. isNearStart then
     * hit-tests whatever shape it was left holding.
     */
    public ShapePath lossTagPath;
    /**
     * Reused for the out-of-range band, the price line and the price tag, in that order, within
     * drawPriceLine.
     */
    public ShapePath rangePath;
    public ShapePath profitLinePath;
    public ShapePath profitTagPath;
    /**
     * Only used for the profit amount label, while the profit price tag and order tag share
     * profitTagPath.
     */
    public ShapePath profitPath;
    /**
     * Only posY is read. It is the reference the drag clamps compare against and the fallback for
     * a zero loss or profit position.
     */
    public PathPoint priceLine;
    public ShapePath lossLinePath;
    public PathPoint profitLeft;
    public PathPoint profitRight;
    public PathPoint lossLeft;
    public PathPoint lossRight;
    /**
     * Set by isNearStart when a touch lands in the loss tag path. resetSelected reads it to choose
     * which line to restore.
     */
    public boolean lossTagSelected;
    /**
     * Overwritten with the measured width on every drawLeftLabel call. drawAll draws profit before
     * loss, so after a full pass it holds the loss label's width.
     */
    public float textWidth;
    public boolean profitTagSelected;
    /**
     * Read only by the reset methods, which copy its posY into the right endpoint of the line
     * being restored.
     */
    public PathPoint priceRight;
    /**
     * Set by containsPoint and cleared by clearTouchState. Together with lossSelected it decides
     * which line moveHandle shifts and whether drawPriceLine rebuilds the shaded band.
     */
    public boolean profitSelected;
    public boolean lossSelected;
    private String lossSign;
    private int textSize = ScreenUtils.dpToPx(10);
    /**
     * textSize is an int, so textSize / 2 rounds down. For example, a 25 px text size contributes
     * 12, not 12.5, before textPadding is added.
     */
    private float halfLabelHeight = Annotation.textPadding + textSize / 2;
    private String profitLabel;
    private String lossLabel;
    private String profitAmount;
    /**
     * This and the other min/max price fields are the clamp limits for dragging. A limit only
     * applies while it is greater than zero, so a zero limit leaves that side unbounded.
     */
    private float lossMaxPrice;
    private String profitSign;
    private float lossMinPrice;
    private String unit;
    private float profitMaxPrice;
    /**
     * Only 1 and 2 are acted on. In mode 1 the loss line must stay below the price line and the
     * profit line above it, and mode 2 reverses both. Any other value freezes drags inside the
     * content area.
     */
    private int mode;
    private float profitMinPrice;
    private String lossAmount;

    /**
     * Draws the rounded amount label 30 px right of the content's left edge, sized to the measured
     * text plus textPadding on each side. It first draws the box with the caller's paint, then
     * overlays translucent white, then draws the text. With a null canvas it still measures the
     * text and rebuilds targetPath.
     */
    private void drawLeftLabel(Canvas canvas, Paint paint2, ShapePath targetPath, float pointY, String text) {
        paint2.setTextSize(textSize);
        textWidth = paint2.measureText(text);
        float priceLabelLeft = PathHelper.getViewPortHandler().contentLeft() + 30;
        float priceLabelTop = pointY - halfLabelHeight;
        float priceLabelRight = PathHelper.getViewPortHandler().contentLeft() + 30 + textWidth + Annotation.textPadding * 2;
        float priceLabelBottom = pointY + halfLabelHeight;
        RectF priceLabelRect = new RectF(priceLabelLeft, priceLabelTop, priceLabelRight, priceLabelBottom);
        // The box is drawn in whatever style the caller's paint carries, so a stroke paint gives
        // an outline and a fill paint gives a solid box under the white overlay.
        targetPath.reset();
        targetPath.addRoundRect(priceLabelRect, 6, 6, Path.Direction.CW);
        if (canvas != null) {
            paint2.setPathEffect(null);
            canvas.drawPath(targetPath, paint2);
        }
        targetPath.reset();
        targetPath.addRoundRect(priceLabelRect, 6, 6, Path.Direction.CW);
        Paint priceLabelBackgroundPaint = new Paint();
        priceLabelBackgroundPaint.setStyle(Paint.Style.FILL);
        priceLabelBackgroundPaint.setColor(ShapeFactory.translucentWhite);
        if (canvas != null) {
            canvas.drawPath(targetPath, priceLabelBackgroundPaint);
        }
        // These settings stay on the caller's paint after this returns. drawLossLine and
        // drawProfitLine rely on that, because they pass the same paint straight on to
        // drawPriceTag.
        paint2.setTextAlign(Paint.Align.CENTER);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setStrokeWidth(0);
        paint2.setAntiAlias(true);
        paint2.setPathEffect(null);
        paint2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        paint2.setFakeBoldText(false);
        targetPath.reset();
        // The text is laid along a horizontal segment spanning the box, so CENTER alignment
        // centres it in the box. The vertical offset of 15 moves it from the line's y down into
        // the box.
        targetPath.moveTo(PathHelper.getViewPortHandler().contentLeft() + 30, pointY);
        targetPath.lineTo(PathHelper.getViewPortHandler().contentLeft() + 30 + textWidth + Annotation.textPadding * 2, pointY);
        if (canvas != null) {
            canvas.drawTextOnPath(text, targetPath, 0, 15, paint2);
        }
    }

    /**
     * Builds a 150 px wide rounded tag in the margin right of the content area, plus a small
     * triangle whose tip sits 10 px left of the box at pointY, pointing back at the line. The tag
     * is filled with the caller's paint and the text is centred across the box width.
     */
    private void drawPriceTag(Canvas canvas, Paint paint, ShapePath targetPath, float pointY, String text) {
        float startX = PathHelper.getViewPortHandler().contentRight();
        float startY = pointY - halfLabelHeight;
        float endX = PathHelper.getViewPortHandler().contentRight() + 150;
        float endY = pointY + halfLabelHeight;
        RectF priceLabelRect = new RectF(startX, startY, endX, endY);
        targetPath.reset();
        targetPath.addRoundRect(priceLabelRect, 6, 6, Path.Direction.CW);
        targetPath.moveTo(startX - 10, pointY);
        targetPath.lineTo(startX, pointY - 10);
        targetPath.lineTo(startX, pointY + 10);
        targetPath.close();
        if (canvas != null) {
            paint.setPathEffect(null);
            canvas.drawPath(targetPath, paint);
        }
        targetPath.reset();
        // Switches the caller's paint to white text after the tag has been drawn in the line
        // colour. Any later use of that paint object in the caller draws white.
        paint.setColor(ShapeFactory.whiteColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setAntiAlias(true);
        paint.setPathEffect(null);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        paint.setFakeBoldText(false);
        targetPath.moveTo(startX, pointY);
        targetPath.lineTo(endX, pointY);
        if (canvas != null) {
            canvas.drawTextOnPath(text, targetPath, 0, 15, paint);
        }
    }

    /**
     * Builds a 120 px wide tag ending 150 px inside the content's right edge, so it sits just left
     * of the price-tag column. The tag has a translucent white overlay, the outcome's label and an
     * arrow above and below. A null canvas leaves targetPath holding the text baseline instead of
     * the arrows.
     */
    private void drawOrderTag(Canvas canvas, Paint paint, ShapePath targetPath, float pointY, Outcome outcome) {
        float startX = PathHelper.getViewPortHandler().contentRight() - 150 - 120;
        float startY = pointY - halfLabelHeight;
        float endX = PathHelper.getViewPortHandler().contentRight() - 150;
        float endY = pointY + halfLabelHeight;
        RectF priceLabelRect = new RectF(startX, startY, endX, endY);
        targetPath.reset();
        targetPath.addRoundRect(priceLabelRect, 6, 6, Path.Direction.CW);
        if (canvas != null) {
            paint.setPathEffect(null);
            canvas.drawPath(targetPath, paint);
        }
        targetPath.reset();
        targetPath.addRoundRect(priceLabelRect, 6, 6, Path.Direction.CW);
        Paint priceLabelBackgroundPaint = new Paint();
        priceLabelBackgroundPaint.setStyle(Paint.Style.FILL);
        priceLabelBackgroundPaint.setColor(ShapeFactory.translucentWhite);
        if (canvas != null) {
            canvas.drawPath(targetPath, priceLabelBackgroundPaint);
        }
        targetPath.reset();
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setAntiAlias(true);
        paint.setPathEffect(null);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        paint.setFakeBoldText(false);
        targetPath.moveTo(PathHelper.getViewPortHandler().contentRight() - 150 - 120, pointY);
        targetPath.lineTo(PathHelper.getViewPortHandler().contentRight() - 150, pointY);
        if (canvas != null) {
            // Only LOSS and PROFIT get a label. A null outcome or label draws the box with no text.
            if (outcome == Outcome.LOSS) {
                if (lossLabel != null) {
                    canvas.drawTextOnPath(lossLabel, targetPath, 0, 15, paint);
                }
            } else if (outcome == Outcome.PROFIT) {
                if (profitLabel != null) {
                    canvas.drawTextOnPath(profitLabel, targetPath, 0, 15, paint);
                }
            }

            // Up and down arrows above and below the tag
            float midX = (startX + endX) / 2;
            // Each arrow is a triangle 30 px wide with its base 6 px beyond the tag's edge and its
            // tip 15 px further out, pointing up above the tag and down below it. Both triangles
            // go into one path and are filled with the tag's paint.
            float upsidePointY = pointY - halfLabelHeight - 6;
            float downsidetY = pointY + halfLabelHeight + 6;
            float upsideStartX = midX - 15;
            float upsideEndX = midX + 15;
            targetPath.reset();
            targetPath.moveTo(upsideStartX, upsidePointY);
            targetPath.lineTo(upsideEndX, upsidePointY);
            targetPath.lineTo(midX, upsidePointY - 15);
            targetPath.close();

            targetPath.moveTo(upsideStartX, downsidetY);
            targetPath.lineTo(upsideEndX, downsidetY);
            targetPath.lineTo(midX, downsidetY + 15);
            targetPath.close();

            canvas.drawPath(targetPath, paint);
        }
    }

    /**
     * Converts the loss position to pixels, then draws the blue stroke, the left amount label, the
     * right price tag, the order tag and the drag handle. All of them sit at the same pixel y.
     */
    private void drawLossLine(Canvas canvas) {
        // pointValuesToPixel converts the whole buffer in place. Only index 1 is read afterwards,
        // so the other slots just carry leftovers from earlier calls.
        lineBuffer[1] = lossLeft.posY;
        PathHelper.getTransformer().pointValuesToPixel(lineBuffer);

        lossLinePath.reset();
        lossLinePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), lineBuffer[1]);
        lossLinePath.lineTo(PathHelper.getViewPortHandler().contentRight(), lineBuffer[1]);
        Paint lossAuxPaint = new Paint(getFillPaint());
        lossAuxPaint.setColor(ShapeFactory.blueColor);
        if (canvas != null) {
            canvas.drawPath(lossLinePath, lossAuxPaint);
        }
        // The replacement is written back to the field, so an empty amount stays "0.0" until
        // something assigns it again.
        if (TextUtils.isEmpty(lossAmount)) {
            lossAmount = "0.0";
        }
        // Null sign and unit become empty text. After resetLossPrices, for example, the label
        // reads "-$0.0 | 0.0" followed by the unit.
        drawLeftLabel(canvas, lossAuxPaint, lossPath, lineBuffer[1], (lossSign == null ? "" : lossSign) + " | " + lossAmount + (unit == null ? "" : unit));

        lossAuxPaint.setStyle(Paint.Style.FILL);
        // Without a format the raw float is printed, so a position of 1.5 shows as "1.5".
        drawPriceTag(canvas, lossAuxPaint, lossPath, lineBuffer[1], format == null ? String.valueOf(lossLeft.posY) : format.format(lossLeft.posY));

        Paint labelBackgroundPaint = new Paint(getFillPaint());
        labelBackgroundPaint.setColor(ShapeFactory.grayColor);
        drawOrderTag(canvas, labelBackgroundPaint, lossTagPath, lineBuffer[1], Outcome.LOSS);

        // The handle is placed at the horizontal centre of the content area, on the loss line.
        drawHandleInBounds(canvas, (PathHelper.getViewPortHandler().contentLeft() + PathHelper.getViewPortHandler().contentRight()) / 2, lineBuffer[1],
                lossTagPath, true);
    }

    /**
     * While a line is selected, shades the areas beyond that line's two price limits. It then
     * draws the price line across the content area and a gray price tag with the formatted price.
     */
    private void drawPriceLine(Canvas canvas) {
        // Index 1 takes the upper limit and index 3 the lower one. When neither flag is set, both
        // slots keep whatever the last call left in them.
        if (lossSelected) {
            lineBuffer[1] = lossMaxPrice;
            lineBuffer[3] = lossMinPrice;
        } else if (profitSelected) {
            lineBuffer[1] = profitMaxPrice;
            lineBuffer[3] = profitMinPrice;
        }
        Logger.errorWithTag("PathMarketOrderGenerator", "PathMarketOrderGenerator.doDrawPriceLine.lossMaxPrice=" + lossMaxPrice + ",profitMinPrice=" + profitMinPrice);

        PathHelper.getTransformer().pointValuesToPixel(lineBuffer);
        Logger.errorWithTag("PathMarketOrderGenerator", "PathMarketOrderGenerator.doDrawPriceLine.mLineBuffer=" + Arrays.toString(lineBuffer));
        // Shades from the content top down to the upper limit, and from the lower limit down to
        // the content bottom. The band is only rebuilt while a line is selected.
        if (lossSelected || profitSelected) {
            rangePath.reset();
            rangePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), PathHelper.getViewPortHandler().contentTop());
            rangePath.lineTo(PathHelper.getViewPortHandler().contentLeft(), lineBuffer[1]);
            rangePath.lineTo(PathHelper.getViewPortHandler().contentRight(), lineBuffer[1]);
            rangePath.lineTo(PathHelper.getViewPortHandler().contentRight(), PathHelper.getViewPortHandler().contentTop());

            rangePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), lineBuffer[3]);
            rangePath.lineTo(PathHelper.getViewPortHandler().contentLeft(), PathHelper.getViewPortHandler().contentBottom());
            rangePath.lineTo(PathHelper.getViewPortHandler().contentRight(), PathHelper.getViewPortHandler().contentBottom());
            rangePath.lineTo(PathHelper.getViewPortHandler().contentRight(), lineBuffer[3]);

            rangePath.close();
        }
        if (canvas != null) {
            canvas.drawPath(rangePath, selectLabelPaint(true));
        }


        // A second conversion is needed because the buffer now holds pixels. The price value is
        // written back in as a value before converting again.
        lineBuffer[1] = priceLine.posY;
        PathHelper.getTransformer().pointValuesToPixel(lineBuffer);
        float middle = lineBuffer[1];

        rangePath.reset();
        rangePath.moveTo(PathHelper.getViewPortHandler().contentLeft() , middle);
        rangePath.lineTo(PathHelper.getViewPortHandler().contentRight(), middle);
        if (canvas != null) {
            canvas.drawPath(rangePath, selectLinePaint(true));
        }

        Paint fillPaint = new Paint(selectLinePaint(true));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(ShapeFactory.grayColor);
        drawPriceTag(canvas, fillPaint, rangePath, lineBuffer[1], format == null ? String.valueOf(priceLine.posY) : format.format(priceLine.posY));
    }

    /**
     * Same sequence as drawLossLine, in orange and with profit values. The price tag and order tag
     * both reuse profitTagPath, so the order tag's shape replaces the price tag's.
     */
    private void drawProfitLine(Canvas canvas) {
        lineBuffer[1] = profitLeft.posY;
        PathHelper.getTransformer().pointValuesToPixel(lineBuffer);

        profitLinePath.reset();
        profitLinePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), lineBuffer[1]);
        profitLinePath.lineTo(PathHelper.getViewPortHandler().contentRight(), lineBuffer[1]);
        Paint profitAuxPaint = new Paint(getFillPaint());
        profitAuxPaint.setColor(ShapeFactory.orangeColor);
        if (canvas != null) {
            canvas.drawPath(profitLinePath, profitAuxPaint);
        }

        if (TextUtils.isEmpty(profitAmount)) {
            profitAmount = "0.0";
        }
        drawLeftLabel(canvas, profitAuxPaint, profitPath, lineBuffer[1], (profitSign == null ? "" : profitSign) + " | " + profitAmount + (unit == null ? "" : unit));

        profitAuxPaint.setStyle(Paint.Style.FILL);
        drawPriceTag(canvas, profitAuxPaint, profitTagPath, lineBuffer[1], format == null ? String.valueOf(profitLeft.posY) : format.format(profitLeft.posY));

        Paint labelBackgroundPaint = new Paint(getFillPaint());
        labelBackgroundPaint.setColor(ShapeFactory.grayColor);
        drawOrderTag(canvas, labelBackgroundPaint, profitTagPath, lineBuffer[1], Outcome.PROFIT);

        drawHandleInBounds(canvas, (PathHelper.getViewPortHandler().contentLeft() + PathHelper.getViewPortHandler().contentRight()) / 2, lineBuffer[1],
                profitTagPath, true);
    }

    // Clamps the dragged loss line between lossMinPrice and lossMaxPrice
    private void adjustLossLine(float[] currentLinePoints, float[] prevLinePoints, float deltaY) {
        // prevLinePoints holds the moved line in pixels, taken before the conversion to values.
        // This test therefore asks whether the dragged position is strictly inside the content
        // area.
        if (prevLinePoints[1] > PathHelper.getViewPortHandler().contentTop() && prevLinePoints[1] < PathHelper.getViewPortHandler().contentBottom()) {
            // For example, with price 100, lossMinPrice 90 and lossMaxPrice 99, a drag to 95 keeps
            // 95, a drag to 85 clamps to 90, and a drag to 101 (at or above the price) snaps to
            // 99.
            if (mode == 1) {
                if (currentLinePoints[1] < priceLine.posY) {
                    if (currentLinePoints[1] < lossMinPrice && lossMinPrice > 0) {
                        lossLeft.posY = lossMinPrice;
                        lossRight.posY = lossMinPrice;
                    } else if (currentLinePoints[1] > lossMaxPrice && lossMaxPrice > 0) {
                        lossLeft.posY = lossMaxPrice;
                        lossRight.posY = lossMaxPrice;
                    } else {
                        lossLeft.posY = currentLinePoints[1];
                        lossRight.posY = currentLinePoints[1];
                    }
                } else if (lossMaxPrice > 0) {
                    // Crossing to the wrong side of the price line snaps to the limit nearest it.
                    // If that limit is zero, the line does not move.
                    lossLeft.posY = lossMaxPrice;
                    lossRight.posY = lossMaxPrice;
                }
            } else if (mode == 2) {
                // Mirror of mode 1: the loss line must stay above the price line. Crossing the
                // price line snaps it to lossMinPrice.
                if (currentLinePoints[1] > priceLine.posY) {
                    if (currentLinePoints[1] < lossMinPrice && lossMinPrice > 0) {
                        lossLeft.posY = lossMinPrice;
                        lossRight.posY = lossMinPrice;
                    } else if (currentLinePoints[1] > lossMaxPrice && lossMaxPrice > 0) {
                        lossLeft.posY = lossMaxPrice;
                        lossRight.posY = lossMaxPrice;
                    } else {
                        lossLeft.posY = currentLinePoints[1];
                        lossRight.posY = currentLinePoints[1];
                    }
                } else if (lossMinPrice > 0) {
                    lossLeft.posY = lossMinPrice;
                    lossRight.posY = lossMinPrice;
                }
            }
        } else {
            // Once dragged past the content's top or bottom edge, the line does not follow the
            // finger. It can only snap to the limit it has overshot, and only while the drag keeps
            // moving that way.
            if (mode == 1 && currentLinePoints[1] < priceLine.posY) {
                if ((currentLinePoints[1] < lossMinPrice) && lossMinPrice > 0 && deltaY > 0) {
                    lossLeft.posY = lossMinPrice;
                    lossRight.posY = lossMinPrice;
                }
            } else if ((mode == 2 && currentLinePoints[1] > priceLine.posY) && deltaY < 0) {
                if (currentLinePoints[1] > lossMaxPrice && lossMaxPrice > 0) {
                    lossLeft.posY = lossMaxPrice;
                    lossRight.posY = lossMaxPrice;
                }
            }
        }
        // A zero position is taken as unset and falls back to the price line's value. This applies
        // to each endpoint separately.
        if (lossLeft.posY == 0) {
            lossLeft.posY = priceLine.posY;
        }
        if (lossRight.posY == 0) {
            lossRight.posY = priceLine.posY;
        }
        Logger.errorWithTag("OrderDebug", "PathMarketOrderGenerator.doMove.lossLineLeftPoint=" + lossLeft);
        Logger.errorWithTag("OrderDebug", "PathMarketOrderGenerator.doMove.priceLineLeftPoint=" + priceLine);
        Logger.errorWithTag("OrderDebug", "PathMarketOrderGenerator.doMove.lossMinPrice=" + lossMinPrice);
        Logger.errorWithTag("OrderDebug", "PathMarketOrderGenerator.doMove.lossMaxPrice=" + lossMaxPrice);
    }

    // Clamps the dragged profit line between profitMinPrice and profitMaxPrice
    private void adjustProfitLine(float[] currentLinePoints, float[] prevLinePoints, float deltaY) {
        // Same structure as adjustLossLine with the sides swapped. In mode 1 the profit line stays
        // above the price line and snaps to profitMinPrice if dragged across. In mode 2 it stays
        // below and snaps to profitMaxPrice.
        if (prevLinePoints[1] > PathHelper.getViewPortHandler().contentTop() && prevLinePoints[1] < PathHelper.getViewPortHandler().contentBottom()) {
            if (mode == 1) {
                if (currentLinePoints[1] > priceLine.posY) {
                    if (currentLinePoints[1] < profitMinPrice && profitMinPrice > 0) {
                        profitLeft.posY = profitMinPrice;
                        profitRight.posY = profitMinPrice;
                    } else if (currentLinePoints[1] > profitMaxPrice && profitMaxPrice > 0) {
                        profitLeft.posY = profitMaxPrice;
                        profitRight.posY = profitMaxPrice;
                    } else {
                        profitLeft.posY = currentLinePoints[1];
                        profitRight.posY = currentLinePoints[1];
                    }
                } else if (profitMinPrice > 0) {
                    profitLeft.posY = profitMinPrice;
                    profitRight.posY = profitMinPrice;
                }
            } else if (mode == 2) {
                if (currentLinePoints[1] < priceLine.posY) {
                    if (currentLinePoints[1] < profitMinPrice && profitMinPrice > 0) {
                        profitLeft.posY = profitMinPrice;
                        profitRight.posY = profitMinPrice;
                    } else if (currentLinePoints[1] > profitMaxPrice && profitMaxPrice > 0) {
                        profitLeft.posY = profitMaxPrice;
                        profitRight.posY = profitMaxPrice;
                    } else {
                        profitLeft.posY = currentLinePoints[1];
                        profitRight.posY = currentLinePoints[1];
                    }
                } else if (profitMaxPrice > 0) {
                    profitLeft.posY = profitMaxPrice;
                    profitRight.posY = profitMaxPrice;
                }
            }
        } else {
            // Past the content edge, only an overshoot of the outer limit while still moving in
            // that direction snaps the line. Any other drag leaves it in place.
            if (mode == 1 && currentLinePoints[1] > priceLine.posY) {
                if (currentLinePoints[1] > profitMaxPrice && profitMaxPrice > 0 && deltaY < 0) {
                    profitLeft.posY = profitMaxPrice;
                    profitRight.posY = profitMaxPrice;
                }
            } else if (mode == 2 && currentLinePoints[1] < priceLine.posY) {
                if ((currentLinePoints[1] < profitMinPrice) && profitMinPrice > 0 && deltaY > 0) {
                    profitLeft.posY = profitMinPrice;
                    profitRight.posY = profitMinPrice;
                }
            }
        }
        // A zero position is taken as unset and falls back to the price line's value, for each
        // endpoint separately.
        if (profitLeft.posY == 0) {
            profitLeft.posY = priceLine.posY;
        }
        if (profitRight.posY == 0) {
            profitRight.posY = priceLine.posY;
        }
        Logger.errorWithTag("OrderDebug", "PathMarketOrderGenerator.doMove.profitLineLeftPoint=" + profitLeft);
        Logger.errorWithTag("OrderDebug", "PathMarketOrderGenerator.doMove.priceLineLeftPoint=" + priceLine);
        Logger.errorWithTag("OrderDebug", "PathMarketOrderGenerator.doMove.profitMinPrice=" + profitMinPrice);
        Logger.errorWithTag("OrderDebug", "PathMarketOrderGenerator.doMove.profitMaxPrice=" + profitMaxPrice);
    }

    /**
     * Puts both loss endpoints back on the price line's positions and zeroes the amount and sign
     * text. The next draw then shows the loss line on top of the price line.
     */
    private void resetLossPrices() {
        lossLeft.posY = priceLine.posY;
        lossRight.posY = priceRight.posY;
        lossAmount = "0.0";
        lossSign = "-$0.0";
        Logger.errorWithTag("resetPrice.doResetLossPrice", "lossLeftPrice=" + lossLeft.posY);
        Logger.errorWithTag("resetPrice.doResetLossPrice", "lossRightPrice=" + lossRight.posY);
    }

    /**
     * Puts both profit endpoints back on the price line's positions and zeroes the amount and sign
     * text.
     */
    private void resetProfitPrices() {
        profitLeft.posY = priceLine.posY;
        profitRight.posY = priceRight.posY;
        profitAmount = "0.0";
        profitSign = "+$0.0";
        Logger.errorWithTag("resetPrice.doResetProfitPrice", "profitLeftPrice=" + profitLeft.posY);
        Logger.errorWithTag("resetPrice.doResetProfitPrice", "profitRightPrice=" + profitRight.posY);
    }

    /**
     * Price goes first, so its band and line are painted beneath the profit and loss lines. Profit
     * is drawn before loss, which is why the loss values end up in textWidth.
     */
    private void drawAll(Canvas canvas) {
        drawPriceLine(canvas);
        drawProfitLine(canvas);
        drawLossLine(canvas);
    }

    @Override
    public boolean containsPoint(Point point) {
        // Tests the loss line against a square of side 2 × Annotation.maxSize centred on the
        // touch. If that hits, it returns at once and profitSelected is not reassigned. Both tests
        // write into lineBuffer.
        lossSelected = PathHelper.segmentIntersectsRect(PathHelper.transformPointY(PathHelper.getViewPortHandler().contentLeft(), lossLeft, lineBuffer, PathHelper.getTransformer()), PathHelper.transformPointY(PathHelper.getViewPortHandler().contentRight(), lossRight, lineBuffer, PathHelper.getTransformer()),
                new Point(point.x - Annotation.maxSize, point.y - Annotation.maxSize), new Point(point.x + Annotation.maxSize, point.y + Annotation.maxSize));
        if (lossSelected) {
            return true;
        }
        profitSelected = PathHelper.segmentIntersectsRect(PathHelper.transformPointY(PathHelper.getViewPortHandler().contentLeft(), profitLeft, lineBuffer, PathHelper.getTransformer()), PathHelper.transformPointY(PathHelper.getViewPortHandler().contentRight(), profitRight, lineBuffer, PathHelper.getTransformer()),
                new Point(point.x - Annotation.maxSize, point.y - Annotation.maxSize), new Point(point.x + Annotation.maxSize, point.y + Annotation.maxSize));
        return profitSelected;
    }

    @Override
    public void clearTouchState() {
        // Clears only the line-drag flags. The tag flags set by isNearStart keep their values.
        lossSelected = false;
        profitSelected = false;
    }

    @Override
    public float getMinX() {
        // The four bound getters return the drag limits, not coordinates: minX is lossMaxPrice,
        // minY is lossMinPrice, maxX is profitMaxPrice and maxY is profitMinPrice.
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

    // Loads the selected line's endpoints into the buffer in pixel coordinates
    public boolean copyLinePoints() {
        // When neither line is selected this falls through to the profit line, so the buffer
        // always holds one line's endpoints.
        if (lossSelected) {
            lineBuffer[0] = lossLeft.posX;
            lineBuffer[1] = lossLeft.posY;
            lineBuffer[2] = lossRight.posX;
            lineBuffer[3] = lossRight.posY;
        } else {
            lineBuffer[0] = profitLeft.posX;
            lineBuffer[1] = profitLeft.posY;
            lineBuffer[2] = profitRight.posX;
            lineBuffer[3] = profitRight.posY;
        }
        // Converted in place, so callers get pixel coordinates in the order left x, left y, right
        // x, right y. The method always returns true.
        PathHelper.getTransformer().pointValuesToPixel(lineBuffer);
        return true;
    }

    public PathPoint getLossLeft() {
        return lossLeft;
    }

    @Override
    public void reset() {
        // Runs the full draw pass with a null canvas. Every path is rebuilt at the current
        // positions for later hit tests, while each canvas call in this class is skipped.
        drawAll(null);
    }

    public PathPoint getPriceLine() {
        return priceLine;
    }

    @Override
    public void draw(Canvas canvas) {
        // Any exception during drawing is printed and swallowed, so a failing pass can leave a
        // partly drawn frame but does not reach the caller.
        try {
            drawAll(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PathPoint getProfitLeft() {
        return profitLeft;
    }

    public int getMode() {
        return mode;
    }

    public void resetSelected() {
        // Loss is checked first. If neither tag flag is set, nothing is reset.
        if (lossTagSelected) {
            resetLossPrices();
        } else if (profitTagSelected){
            resetProfitPrices();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void moveHandle(float x, float y, boolean shiftKey) {
        // A zero move is skipped, so no conversion runs and no clamp can snap the line.
        if ((x == 0) && (y == 0)) {
            return;
        }
        // Shift the selected line in pixel space, then map it back to values
        copyLinePoints();
        // The shift is applied in pixels to both endpoints, so the line moves without tilting. The
        // same y is passed on as deltaY, where a positive value means the drag moved down the
        // screen.
        lineBuffer[0] += x;
        lineBuffer[1] += y;
        lineBuffer[2] += x;
        lineBuffer[3] += y;
        // The clone keeps the shifted pixel coordinates. The clamps use it to tell whether the
        // drag is still inside the content area.
        float[] prevLinePoints = lineBuffer.clone();
        PathHelper.getTransformer().pixelsToValue(lineBuffer);
        // If neither line flag is set, the buffer is still converted but no position changes.
        if (lossSelected) {
            adjustLossLine(lineBuffer, prevLinePoints, y);
        } else if (profitSelected) {
            adjustProfitLine(lineBuffer, prevLinePoints, y);
        }
    }

    @Override
    public boolean isComplete() {
        // Always reports incomplete, and isNearEnd always reports no hit.
        return false;
    }

    @Override
    public boolean isHighlighted() {
        // True while either line or either tag is selected.
        return (lossSelected || profitSelected || lossTagSelected || profitTagSelected);
    }

    @Override
    public boolean isNearStart(Point point) {
        // Hit-tests the shapes left in the tag paths by the last draw or reset. The loss tag is
        // tested first, and profitTagSelected is not reassigned when it hits.
        lossTagSelected = PathHelper.isPointInPath(lossTagPath, point);
        if (lossTagSelected) {
            return true;
        }
        profitTagSelected = PathHelper.isPointInPath(profitTagPath, point);
        if (profitTagSelected) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isNearEnd(Point point) {
        return false;
    }

    /**
     * Chooses which stored label drawOrderTag writes into the tag.
     */
    public enum Outcome {
        LOSS, PROFIT,
    }
}
