/*
 * Draws a Fibonacci retracement annotation between two chart points and lets the user drag it. The
 * endpoints are kept in chart value space in startPoint and endPoint. Before each draw or drag,
 * syncPoints turns them into pixel coordinates in the inherited dashIntervals array, which the
 * drawing methods then read. drawAll runs syncPoints, then drawMainLine (dashed diagonal, level
 * lines with price labels, solid end line, padded box), then drawHandles. Touch methods set
 * pressed flags from the paths built during the last draw, and moveHandle uses those flags to
 * decide which stored point a drag changes.
 */
package app.chart2;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

import app.util.ScreenUtils;

/**
 * 斐波那契回撤
 */
public class FibonacciRetracement extends Annotation {
	/**
	 * Label text size in pixels, 12 dp converted in initPoints; drawBackground also raises the
	 * box's upper edge by this amount so labels above the top level fit inside.
	 */
	private int textSize;
	/**
	 * Scratch path reused in turn for the diagonal, each level line, each label baseline and
	 * finally the background box; because drawBackground writes it last, hitTestLine tests touches
	 * against that padded box.
	 */
	public ShapePath path = new ShapePath();
	public ShapePath startHandle = new ShapePath();
	public ShapePath endHandle = new ShapePath();
	public ShapePath levelPath = new ShapePath();
	/**
	 * endPressed is set by isNearEnd and containsPoint, linePressed by hitTestLine, startPressed
	 * by isNearStart; clearTouchState clears all three, and only linePressed and endPressed affect
	 * highlighting and dragging.
	 */
	public boolean linePressed = false;
	public boolean startPressed = false;
	public boolean endPressed = false;

	/**
	 * Endpoints in chart value space, not pixels; syncPoints converts them to pixels on every
	 * draw, so the drawing follows the chart's current transform.
	 */
	public PathPoint startPoint = new PathPoint();
	public PathPoint endPoint = new PathPoint();

	/**
	 * sp and ep are screen pixel positions; initPoints converts them to values before storing
	 * them.
	 */
	public FibonacciRetracement(Point sp, Point ep) {
		initPoints(sp.x, sp.y, ep.x, ep.y);
	}

	/**
	 * Sets linePressed from whatever geometry path holds from the last draw.
	 */
	private void hitTestLine(Point point) {
		this.linePressed = PathHelper.isPointInPath(path, point);
	}

	/**
	 * 画回撤线
	 */
	private void drawLevels(Canvas canvas) {
		// The dash effect and anti-aliasing are set on the Paint that selectFillPaint returns,
		// while the text paint is built as a new Paint from it and changed to a filled, unstroked,
		// non-bold font.
		final Paint style = selectFillPaint(isHighlighted());
		style.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 0));
		Paint textPaint = new Paint(selectFillPaint(isHighlighted()));
		textPaint.setTextSize(textSize);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setStrokeWidth(0);
		style.setAntiAlias(true);
		textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
		textPaint.setFakeBoldText(false);
		// hSpan is the vertical pixel distance between start and end, and each level lies that
		// fraction of it from the start y toward the end y; start y 100 and end y 300 give hSpan
		// 200 and levels at 147.2, 176.4, 200, 223.6 and 261.8.
		float hSpan = Math.abs(dashIntervals[3] - dashIntervals[1]);
		float hSpan0;
		float hSpan1;
		float hSpan2;
		float hSpan3;
		float hSpan4;
		hSpan0 = hSpan * 23.6f / (float) (100);
		hSpan1 = hSpan * 38.2f / (float) (100);
		hSpan2 = hSpan * 50.0f / (float) (100);
		hSpan3 = hSpan * 61.8f / (float) (100);
		hSpan4 = hSpan * 80.9f / (float) (100);
		// Five x,y pixel pairs, converted in place to chart values so the odd slots hold the price
		// at each level; the x slots only fill out the pairs.
		float[] valuesArray = new float[10];
		// The four branches pick the direction of the levels by the sign of dy and the label side
		// by the sign of dx; when start and end share an x or a y pixel, no branch matches and no
		// level or label is drawn.
		if ((dashIntervals[3] - dashIntervals[1] > 0) && dashIntervals[2] - dashIntervals[0] > 0) {
			textPaint.setTextAlign(Paint.Align.LEFT);
			float y1 = dashIntervals[1] + hSpan0;
			float y2 = dashIntervals[1] + hSpan1;
			float y3 = dashIntervals[1] + hSpan2;
			float y4 = dashIntervals[1] + hSpan3;
			float y5 = dashIntervals[1] + hSpan4;
			valuesArray[0] = dashIntervals[0];
			valuesArray[1] = y1;
			valuesArray[2] = dashIntervals[0];
			valuesArray[3] = y2;
			valuesArray[4] = dashIntervals[0];
			valuesArray[5] = y3;
			valuesArray[6] = dashIntervals[0];
			valuesArray[7] = y4;
			valuesArray[8] = dashIntervals[0];
			valuesArray[9] = y5;
			PathHelper.getTransformer().pixelsToValue(valuesArray);
			// The 0% and 100% labels use the stored endpoint values directly rather than a
			// converted pixel; float concatenation prints the percentages as 23.6, 38.2, 50.0,
			// 61.8 and 80.9.
			String label0 = format.format(startPoint.posY) + "(0%)";
			String label1 = format.format(valuesArray[1]) + "(" + 23.6f + "%)";
			String label2 = format.format(valuesArray[3]) + "(" + 38.2f + "%)";
			String label3 = format.format(valuesArray[5]) + "(" + 50.0f + "%)";
			String label4 = format.format(valuesArray[7]) + "(" + 61.8f + "%)";
			String label5 = format.format(valuesArray[9]) + "(" + 80.9f + "%)";
			String label6 = format.format(endPoint.posY) + "(100%)";

			// With the start left of the end, each line runs from start x to end x and its label
			// begins at the start x.
			drawLevelLine(dashIntervals[0], dashIntervals[1], dashIntervals[2], dashIntervals[1], canvas, style, textPaint, label0, LabelSide.LEFT);
			drawLevelLine(dashIntervals[0], y1, dashIntervals[2], y1, canvas, style, textPaint, label1, LabelSide.LEFT);
			drawLevelLine(dashIntervals[0], y2, dashIntervals[2], y2, canvas, style, textPaint, label2, LabelSide.LEFT);
			drawLevelLine(dashIntervals[0], y3, dashIntervals[2], y3, canvas, style, textPaint, label3, LabelSide.LEFT);
			drawLevelLine(dashIntervals[0], y4, dashIntervals[2], y4, canvas, style, textPaint, label4, LabelSide.LEFT);
			drawLevelLine(dashIntervals[0], y5, dashIntervals[2], y5, canvas, style, textPaint, label5, LabelSide.LEFT);
			// The 100% level gets only its label here; drawMainLine draws that line afterwards as
			// a solid line.
			drawLevelLineAndLabel(dashIntervals[0], dashIntervals[3], dashIntervals[2], dashIntervals[3], canvas, style, textPaint, label6, LabelSide.LEFT, false);
		} else if ((dashIntervals[3] - dashIntervals[1] < 0) && dashIntervals[2] - dashIntervals[0] > 0) {
			textPaint.setTextAlign(Paint.Align.LEFT);
			float y1 = dashIntervals[1] - hSpan0;
			float y2 = dashIntervals[1] - hSpan1;
			float y3 = dashIntervals[1] - hSpan2;
			float y4 = dashIntervals[1] - hSpan3;
			float y5 = dashIntervals[1] - hSpan4;
			valuesArray[0] = dashIntervals[0];
			valuesArray[1] = y1;
			valuesArray[2] = dashIntervals[0];
			valuesArray[3] = y2;
			valuesArray[4] = dashIntervals[0];
			valuesArray[5] = y3;
			valuesArray[6] = dashIntervals[0];
			valuesArray[7] = y4;
			valuesArray[8] = dashIntervals[0];
			valuesArray[9] = y5;
			PathHelper.getTransformer().pixelsToValue(valuesArray);
			String label0 = format.format(startPoint.posY) + "(0%)";
			String label1 = format.format(valuesArray[1]) + "(" + 23.6f + "%)";
			String label2 = format.format(valuesArray[3]) + "(" + 38.2f + "%)";
			String label3 = format.format(valuesArray[5]) + "(" + 50.0f + "%)";
			String label4 = format.format(valuesArray[7]) + "(" + 61.8f + "%)";
			String label5 = format.format(valuesArray[9]) + "(" + 80.9f + "%)";
			String label6 = format.format(endPoint.posY) + "(100%)";

			drawLevelLine(dashIntervals[0], dashIntervals[1], dashIntervals[2], dashIntervals[1], canvas, style, textPaint, label0, LabelSide.LEFT);
			drawLevelLine(dashIntervals[0], y1, dashIntervals[2], y1, canvas, style, textPaint, label1, LabelSide.LEFT);
			drawLevelLine(dashIntervals[0], y2, dashIntervals[2], y2, canvas, style, textPaint, label2, LabelSide.LEFT);
			drawLevelLine(dashIntervals[0], y3, dashIntervals[2], y3, canvas, style, textPaint, label3, LabelSide.LEFT);
			drawLevelLine(dashIntervals[0], y4, dashIntervals[2], y4, canvas, style, textPaint, label4, LabelSide.LEFT);
			drawLevelLine(dashIntervals[0], y5, dashIntervals[2], y5, canvas, style, textPaint, label5, LabelSide.LEFT);
			drawLevelLineAndLabel(dashIntervals[0], dashIntervals[3], dashIntervals[2], dashIntervals[3], canvas, style, textPaint, label6, LabelSide.LEFT, false);
		} else if ((dashIntervals[3] - dashIntervals[1] > 0) && dashIntervals[2] - dashIntervals[0] < 0) {
			textPaint.setTextAlign(Paint.Align.RIGHT);
			float y1 = dashIntervals[1] + hSpan0;
			float y2 = dashIntervals[1] + hSpan1;
			float y3 = dashIntervals[1] + hSpan2;
			float y4 = dashIntervals[1] + hSpan3;
			float y5 = dashIntervals[1] + hSpan4;
			valuesArray[0] = dashIntervals[0];
			valuesArray[1] = y1;
			valuesArray[2] = dashIntervals[0];
			valuesArray[3] = y2;
			valuesArray[4] = dashIntervals[0];
			valuesArray[5] = y3;
			valuesArray[6] = dashIntervals[0];
			valuesArray[7] = y4;
			valuesArray[8] = dashIntervals[0];
			valuesArray[9] = y5;
			PathHelper.getTransformer().pixelsToValue(valuesArray);
			String label0 = format.format(startPoint.posY) + "(0%)";
			String label1 = format.format(valuesArray[1]) + "(" + 23.6f + "%)";
			String label2 = format.format(valuesArray[3]) + "(" + 38.2f + "%)";
			String label3 = format.format(valuesArray[5]) + "(" + 50.0f + "%)";
			String label4 = format.format(valuesArray[7]) + "(" + 61.8f + "%)";
			String label5 = format.format(valuesArray[9]) + "(" + 80.9f + "%)";
			String label6 = format.format(endPoint.posY) + "(100%)";

			drawLevelLine(dashIntervals[2], dashIntervals[1], dashIntervals[0], dashIntervals[1], canvas, style, textPaint, label0, LabelSide.RIGHT);
			drawLevelLine(dashIntervals[2], y1, dashIntervals[0], y1, canvas, style, textPaint, label1, LabelSide.RIGHT);
			drawLevelLine(dashIntervals[2], y2, dashIntervals[0], y2, canvas, style, textPaint, label2, LabelSide.RIGHT);
			drawLevelLine(dashIntervals[2], y3, dashIntervals[0], y3, canvas, style, textPaint, label3, LabelSide.RIGHT);
			drawLevelLine(dashIntervals[2], y4, dashIntervals[0], y4, canvas, style, textPaint, label4, LabelSide.RIGHT);
			drawLevelLine(dashIntervals[2], y5, dashIntervals[0], y5, canvas, style, textPaint, label5, LabelSide.RIGHT);
			drawLevelLineAndLabel(dashIntervals[2], dashIntervals[3], dashIntervals[0], dashIntervals[3], canvas, style, textPaint, label6,
					LabelSide.RIGHT, false);
		} else if ((dashIntervals[3] - dashIntervals[1] < 0) && dashIntervals[2] - dashIntervals[0] < 0) {
			textPaint.setTextAlign(Paint.Align.RIGHT);
			float y1 = dashIntervals[1] - hSpan0;
			float y2 = dashIntervals[1] - hSpan1;
			float y3 = dashIntervals[1] - hSpan2;
			float y4 = dashIntervals[1] - hSpan3;
			float y5 = dashIntervals[1] - hSpan4;
			valuesArray[0] = dashIntervals[0];
			valuesArray[1] = y1;
			valuesArray[2] = dashIntervals[0];
			valuesArray[3] = y2;
			valuesArray[4] = dashIntervals[0];
			valuesArray[5] = y3;
			valuesArray[6] = dashIntervals[0];
			valuesArray[7] = y4;
			valuesArray[8] = dashIntervals[0];
			valuesArray[9] = y5;
			PathHelper.getTransformer().pixelsToValue(valuesArray);
			String label0 = format.format(startPoint.posY) + "(0%)";
			String label1 = format.format(valuesArray[1]) + "(" + 23.6f + "%)";
			String label2 = format.format(valuesArray[3]) + "(" + 38.2f + "%)";
			String label3 = format.format(valuesArray[5]) + "(" + 50.0f + "%)";
			String label4 = format.format(valuesArray[7]) + "(" + 61.8f + "%)";
			String label5 = format.format(valuesArray[9]) + "(" + 80.9f + "%)";
			String label6 = format.format(endPoint.posY) + "(100%)";

			drawLevelLine(dashIntervals[2], dashIntervals[1], dashIntervals[0], dashIntervals[1], canvas, style, textPaint, label0, LabelSide.RIGHT);
			drawLevelLine(dashIntervals[2], y1, dashIntervals[0], y1, canvas, style, textPaint, label1, LabelSide.RIGHT);
			drawLevelLine(dashIntervals[2], y2, dashIntervals[0], y2, canvas, style, textPaint, label2, LabelSide.RIGHT);
			drawLevelLine(dashIntervals[2], y3, dashIntervals[0], y3, canvas, style, textPaint, label3, LabelSide.RIGHT);
			drawLevelLine(dashIntervals[2], y4, dashIntervals[0], y4, canvas, style, textPaint, label4, LabelSide.RIGHT);
			drawLevelLine(dashIntervals[2], y5, dashIntervals[0], y5, canvas, style, textPaint, label5, LabelSide.RIGHT);
			drawLevelLineAndLabel(dashIntervals[2], dashIntervals[3], dashIntervals[0], dashIntervals[3], canvas, style, textPaint, label6,
					LabelSide.RIGHT, false);
		}
	}

	/**
	 * Which end of a level line its price label is placed at.
	 */
	public enum LabelSide {
		RIGHT, LEFT,
	}

	/**
	 * Draws both the level line and its label.
	 */
	private void drawLevelLine(float x1, float y1, float x2, float y2, Canvas canvas, Paint style, Paint textPaint, String price,
			LabelSide side) {
		drawLevelLineAndLabel(x1, y1, x2, y2, canvas, style, textPaint, price, side, true);
	}

	/**
	 * Does nothing without a canvas, which lets reset run the draw pipeline with null; the label
	 * is drawn on a separate segment at the same y, and vOffset -4 lifts the text 4 px above the
	 * line.
	 */
	private void drawLevelLineAndLabel(float x1, float y1, float x2, float y2, Canvas canvas, Paint style, Paint textPaint, String price,
			LabelSide side, boolean needDrawline) {
		if (canvas == null)
			return;
		path.reset();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		if (needDrawline)
			canvas.drawPath(path, style);

		// draw price label
		path.reset();
		// The label is laid left to right along a path from the level's x (shifted by labelOffset)
		// to the content edge on the other side, so the text stands upright.
		if (side == LabelSide.LEFT) {
			// The path starts labelOffset px right of x1 and reaches the content's right edge, so
			// left-aligned text begins just right of x1.
			float right = PathHelper.getViewPortHandler().contentRight();
			path.moveTo(x1 + Annotation.labelOffset, y1);
			path.lineTo(right, y2);
			canvas.drawTextOnPath(price, path, 0, -4, textPaint);
		} else if (side == LabelSide.RIGHT) {
			// The path runs from the content's left edge to labelOffset px before x2, so
			// right-aligned text finishes just short of x2.
			float left = PathHelper.getViewPortHandler().contentLeft();
			path.moveTo(left, y1);
			path.lineTo(x2 - Annotation.labelOffset, y2);
			canvas.drawTextOnPath(price, path, 0, -4, textPaint);
		}

	}

	/**
	 * Draws, in order, the dashed diagonal, the level lines, the solid end line and the box; each
	 * step reads the pixel dashIntervals that syncPoints left and reuses path.
	 */
	private void drawMainLine(Canvas canvas) {
		/**
		 * dashed line from start to end
		 */
		path.reset();
		path.moveTo(dashIntervals[0], dashIntervals[1]);
		path.lineTo(dashIntervals[2], dashIntervals[3]);
		Paint style = new Paint(selectFillPaint(isHighlighted()));
		style.setPathEffect(new DashPathEffect(new float[] { 10, 10 }, 0));
		style.setStyle(Paint.Style.STROKE);
		style.setStrokeWidth(Annotation.lineWidth);
		// The diagonal is shown only while the annotation is highlighted.
		if (isHighlighted() && canvas != null)
			canvas.drawPath(path, style);

		/**
		 * retracement levels
		 */
		drawLevels(canvas);

		/**
		 * solid line at the end level
		 */
		path.reset();
		// Horizontal line at the end y, spanning from the start x to the end x.
		path.moveTo(dashIntervals[0], dashIntervals[3]);
		path.lineTo(dashIntervals[2], dashIntervals[3]);
		// A copy with its path effect cleared, so the end line is drawn solid.
		Paint style2 = new Paint(selectFillPaint(isHighlighted()));
		style2.setPathEffect(null);
		if (canvas != null)
			canvas.drawPath(path, style2);

		drawBackground(canvas);
	}

	/**
	 * Runs syncPoints again and passes the pixel positions of start and end, each with the
	 * ShapePath that isNearStart, isNearEnd and containsPoint later test.
	 */
	private void drawHandles(Canvas canvas) {
		syncPoints();
		drawHandleDefault(canvas, dashIntervals[0], dashIntervals[1], startHandle);
		drawHandleWithSecondaryIcon(canvas, dashIntervals[2], dashIntervals[3], endHandle);
	}

	/**
	 * 画背景
	 * @param canvas
	 */
	private void drawBackground(Canvas canvas) {
		path.reset();
		// Builds a box around the start and end pixels, padded by rectPadding on every side, with
		// textSize more above the upper y; start (100,100), end (300,300), padding 10 and textSize
		// 36 give corners at x 90 and 310, y 54 and 310. If dx or dy is zero, no branch adds
		// points and path stays empty.
		if (dashIntervals[3] - dashIntervals[1] > 0 && dashIntervals[2] - dashIntervals[0] > 0) {
			path.moveTo(dashIntervals[0] - Annotation.rectPadding,
					dashIntervals[1] - Annotation.rectPadding - textSize);
			path.lineTo(dashIntervals[0] - Annotation.rectPadding, dashIntervals[3] + Annotation.rectPadding);
			path.lineTo(dashIntervals[2] + Annotation.rectPadding, dashIntervals[3] + Annotation.rectPadding);
			path.lineTo(dashIntervals[2] + Annotation.rectPadding,
					dashIntervals[1] - Annotation.rectPadding - textSize);
		} else if (dashIntervals[3] - dashIntervals[1] < 0 && dashIntervals[2] - dashIntervals[0] > 0) {
			path.moveTo(dashIntervals[0] - Annotation.rectPadding, dashIntervals[1] + Annotation.rectPadding);
			path.lineTo(dashIntervals[0] - Annotation.rectPadding,
					dashIntervals[3] - Annotation.rectPadding - textSize);
			path.lineTo(dashIntervals[2] + Annotation.rectPadding,
					dashIntervals[3] - Annotation.rectPadding - textSize);
			path.lineTo(dashIntervals[2] + Annotation.rectPadding, dashIntervals[1] + Annotation.rectPadding);
		} else if (dashIntervals[3] - dashIntervals[1] < 0 && dashIntervals[2] - dashIntervals[0] < 0) {
			path.moveTo(dashIntervals[0] + Annotation.rectPadding, dashIntervals[1] + Annotation.rectPadding);
			path.lineTo(dashIntervals[0] + Annotation.rectPadding,
					dashIntervals[3] - Annotation.rectPadding - textSize);
			path.lineTo(dashIntervals[2] - Annotation.rectPadding,
					dashIntervals[3] - Annotation.rectPadding - textSize);
			path.lineTo(dashIntervals[2] - Annotation.rectPadding, dashIntervals[1] + Annotation.rectPadding);
		} else if (dashIntervals[3] - dashIntervals[1] > 0 && dashIntervals[2] - dashIntervals[0] < 0) {
			path.moveTo(dashIntervals[0] + Annotation.rectPadding,
					dashIntervals[1] - Annotation.rectPadding - textSize);
			path.lineTo(dashIntervals[0] + Annotation.rectPadding, dashIntervals[3] + Annotation.rectPadding);
			path.lineTo(dashIntervals[2] - Annotation.rectPadding, dashIntervals[3] + Annotation.rectPadding);
			path.lineTo(dashIntervals[2] - Annotation.rectPadding,
					dashIntervals[1] - Annotation.rectPadding - textSize);
		}

		// Closing joins the last corner to the first; the box is drawn with the line paint only
		// while highlighted, but it stays in path for hit testing either way.
		path.close();

		// draw the background area
		if (isHighlighted() && canvas != null)
			canvas.drawPath(path, selectLinePaint(isHighlighted()));

	}

	/**
	 * Clears the handle paths and path first, so that if syncPoints fails nothing is drawn and no
	 * geometry from the previous draw is left for hit tests.
	 */
	private void drawAll(Canvas canvas) {
		startHandle.reset();
		path.reset();
		endHandle.reset();
		if (!syncPoints()) {
			return;
		}

		// 1. draw main line
		drawMainLine(canvas);

		// 2. draw handles
		drawHandles(canvas);
	}

	private void initPoints(float sx, float sy, float ex, float ey) {
		// 12 dp in pixels for the level labels.
		textSize = ScreenUtils.dpToPx(12);
		this.lineType = ChartType.CHART_FIBONACCI;

		dashIntervals = new float[4];
		dashIntervals[0] = sx;
		dashIntervals[1] = sy;
		dashIntervals[2] = ex;
		dashIntervals[3] = ey;

		// Converts both x,y pairs in place from pixels to chart values, so dashIntervals holds
		// values until the next syncPoints; updateTextLabel is called after each posX is set and
		// before posY.
		PathHelper.getTransformer().pixelsToValue(dashIntervals);

		startPoint.posX = dashIntervals[0];
		updateTextLabel(startPoint);
		startPoint.posY = dashIntervals[1];

		endPoint.posX = dashIntervals[2];
		updateTextLabel(endPoint);
		endPoint.posY = dashIntervals[3];
	}

	/**
	 * The end handle is tested first and wins; otherwise the result follows linePressed from
	 * hitTestLine.
	 */
	@Override
	public boolean containsPoint(final Point point) {
		this.endPressed = PathHelper.isPointInPath(endHandle, point);
		if (endPressed)
			return true;

		hitTestLine(point);
		return isHighlighted();
	}

	@Override
	public void clearTouchState() {
		this.startPressed = false;
		this.linePressed = false;
		this.endPressed = false;
	}

	/**
	 * Copies the computed start and end into dashIntervals, then converts the array with
	 * pointValuesToPixel.
	 */
	public boolean syncPoints() {
		// If computePosition rejects either point, this returns false before the pixel conversion,
		// so dashIntervals is not in pixels and drawAll stops.
		if (!computePosition(startPoint)) {
			return false;
		}
		dashIntervals[0] = startPoint.posX;
		dashIntervals[1] = startPoint.posY;

		if (!computePosition(endPoint)) {
			return false;
		}
		dashIntervals[2] = endPoint.posX;
		dashIntervals[3] = endPoint.posY;

		PathHelper.getTransformer().pointValuesToPixel(dashIntervals);

		return true;
	}

	/**
	 * Runs the whole draw pipeline with no canvas; the draw calls in this class skip on null,
	 * while syncPoints and the box geometry in path are still refreshed.
	 */
	@Override
	public void reset() {
		drawAll(null);
	}

	/**
	 * Any exception thrown while drawing is printed and swallowed, so it does not leave draw.
	 */
	@Override
	public void draw(Canvas canvas) {
		try {
			drawAll(canvas);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	protected void moveHandle(float distanceX, float distanceY, boolean needUpdateBuySell) {
		// The deltas are added after syncPoints, in the pixels that pointValuesToPixel produced.
		syncPoints();
		// Both endpoints shift by the same deltas even when only the end is kept; an end at pixel
		// (300,200) dragged by (10,-5) becomes (310,195) before conversion.
		dashIntervals[0] += distanceX;
		dashIntervals[1] += distanceY;
		dashIntervals[2] += distanceX;
		dashIntervals[3] += distanceY;

		// Back to chart values, the space that startPoint and endPoint are kept in.
		PathHelper.getTransformer().pixelsToValue(dashIntervals);

		// A pressed end handle moves only endPoint, a pressed line moves both points, and with
		// neither flag set the drag changes nothing stored; needUpdateBuySell controls the
		// updateTextLabel calls.
		if (endPressed) {
			endPoint.posX = dashIntervals[2];
			if (needUpdateBuySell)
				updateTextLabel(endPoint);
			endPoint.posY = dashIntervals[3];
		} else if (linePressed) {
			startPoint.posX = dashIntervals[0];
			if (needUpdateBuySell)
				updateTextLabel(startPoint);
			startPoint.posY = dashIntervals[1];

			endPoint.posX = dashIntervals[2];
			if (needUpdateBuySell)
				updateTextLabel(endPoint);
			endPoint.posY = dashIntervals[3];
		}

	}

	/**
	 * Reports completion while the end handle is pressed.
	 */
	@Override
	public boolean isComplete() {
		return endPressed;
	}

	/**
	 * Highlighted while the line or end handle is pressed; startPressed does not count.
	 */
	@Override
	public boolean isHighlighted() {
		return linePressed || endPressed;
	}

	/**
	 * Records whether the point falls in the start handle path from the last draw.
	 */
	@Override
	public boolean isNearStart(Point point) {
		startPressed = PathHelper.isPointInPath(startHandle, point);
		return startPressed ? true : false;
	}

	/**
	 * Same test on the end handle; the endPressed it sets also drives isComplete, isHighlighted
	 * and moveHandle.
	 */
	@Override
	public boolean isNearEnd(Point point) {
		endPressed = PathHelper.isPointInPath(endHandle, point);
		return endPressed;
	}
}
