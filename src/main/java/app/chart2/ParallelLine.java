/*
 * Draws and edits a chart annotation made of a segment and a sideways copy of it, with handles at
 * the segment's two ends and at the copy's midpoint. Three PathPoints keep the positions in the
 * coordinates that pixelsToValue produces. Before any drawing or dragging, commitPoints turns them
 * into pixels in the shared six-float buffer dashIntervals. Each draw derives parallelWidth from
 * the width point, strokes both segments, then rebuilds bodyPath as the closed outline that touch
 * tests use. The touch tests set flags that moveHandle reads to move the end, the width or the
 * whole shape, and the buffer is then converted back and written into the PathPoints.
 */
package app.chart2;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import app.log.Logger;

import java.util.Arrays;

public class ParallelLine extends Annotation {
    /**
     * After each draw this holds the closed selection outline from buildParallelPath, not the
     * stroked lines. updateMoving hit-tests the body against it, and it stays empty when the two
     * ends coincide or commitPoints fails.
     */
    public ShapePath bodyPath = new ShapePath();
    /**
     * Handle shapes are passed to the handle-drawing helpers and later hit-tested by isNearStart,
     * containsPoint and isNearEnd.
     */
    public ShapePath startHandlePath = new ShapePath();
    public ShapePath endHandlePath = new ShapePath();
    public ShapePath widthHandlePath = new ShapePath();
    /**
     * Touch flags set by the hit tests. moveHandle checks endDragging, then widthDragging, then
     * isMoving, so the first one set decides what a drag moves.
     */
    public boolean isMoving = false;
    public boolean startTouched = false;
    public boolean endDragging = false;
    public boolean widthDragging = false;

    /**
     * Positions in value coordinates. commitPoints turns them back into pixels in dashIntervals
     * each time the shape is drawn or dragged.
     */
    public PathPoint startPoint = new PathPoint();
    public PathPoint endPoint = new PathPoint();
    public PathPoint widthPoint = new PathPoint();

    /**
     * Pixel distance between the segment and its copy. The initial 90 only places the first width
     * point 90 pixels above the end, since each draw with distinct ends recomputes it from that
     * point.
     */
    private float parallelWidth = 90;

    /**
     * Takes both touch points in pixels. For example, origin (100,200) and current (300,250) fill
     * the buffer with 100,200,300,250,300,160 before conversion.
     */
    public ParallelLine(Point origin, Point currentPoint) {
        initPoints(origin.x, origin.y, currentPoint.x, currentPoint.y);
    }

    /**
     * 计算宽的顶点并设置双端点标签
     */
    private void calculateParallelPoint(float[] ptr, boolean doCalLabel) {
        // Expects ptr[0..3] to be the segment in pixels. It overwrites ptr[4..5] with the midpoint
        // of the copy at distance parallelWidth, then converts the whole array in place, so the
        // caller's buffer ends up in value coordinates. When both ends coincide nothing is changed
        // or converted.
        float dstLineBufferX1 = ptr[0];
        float dstLineBufferY1 = ptr[1];
        float dstLineBufferX2 = ptr[2];
        float dstLineBufferY2 = ptr[3];
        /** 线宽 */
        float lineWidthOfParallel = parallelWidth;
        if (!(dstLineBufferX1 == dstLineBufferX2 && dstLineBufferY1 == dstLineBufferY2)) {
            float x = 0f;// X方向偏移
            float y = 0f;// Y方向偏移
            float a = 0f;// 同一直线上四点中的X1
            float b = 0f;// 同一直线上四点中的Y1
            float c = 0f;// 同一直线上四点中的X2
            float d = 0f;// 同一直线上四点中的Y2

            // 1.勾股定理求x和y
            // x/y=(X2-X1)/(Y2-Y1)，解方程组：
            float dx = Math.abs(dstLineBufferX2 - dstLineBufferX1);
            float dy = Math.abs(dstLineBufferY2 - dstLineBufferY1);
            // (x, y) is a perpendicular offset of length parallelWidth: lx equals
            // width*|dy|/length and y equals width*|dx|/length. For (0,0) to (30,40) with width
            // 50, lx = sqrt(2500/1.5625) = 40 and y = 0.75*40 = 30.
            float lx = (float) Math.sqrt((Math.pow(lineWidthOfParallel, 2) / (Math.pow(dx / dy, 2) + 1)));
            x = lx;
            // With dy 0 the float ratio dx/dy is infinite, so lx comes out 0 and y is set to the
            // full width.
            if (dy == 0) {
                y = lineWidthOfParallel;
            } else {
                // 2.由线宽求x和y
                y = (dx / dy) * x;
            }

            // 3.增加或减少到原来的线上
            if ((dstLineBufferY2 - dstLineBufferY1) > 0 && (dstLineBufferX2 - dstLineBufferX1) > 0) {// 朝右向下方向做平行线
                a = dstLineBufferX1 + x;
                b = dstLineBufferY1 - y;
                c = dstLineBufferX2 + x;
                d = dstLineBufferY2 - y;
            } else if ((dstLineBufferY2 - dstLineBufferY1) < 0 && (dstLineBufferX2 - dstLineBufferX1) > 0) {// 朝右向上方向做平行线
                a = dstLineBufferX1 - x;
                b = dstLineBufferY1 - y;
                c = dstLineBufferX2 - x;
                d = dstLineBufferY2 - y;
            } else if ((dstLineBufferY2 - dstLineBufferY1) < 0 && (dstLineBufferX2 - dstLineBufferX1) < 0) {// 朝左向上方向做平行线
                a = dstLineBufferX1 - x;
                b = dstLineBufferY1 + y;
                c = dstLineBufferX2 - x;
                d = dstLineBufferY2 + y;
            } else if ((dstLineBufferY2 - dstLineBufferY1) > 0 && (dstLineBufferX2 - dstLineBufferX1) < 0) {// 朝左向下方向做平行线
                a = dstLineBufferX1 + x;
                b = dstLineBufferY1 + y;
                c = dstLineBufferX2 + x;
                d = dstLineBufferY2 + y;
            } else if ((dstLineBufferY2 - dstLineBufferY1) > 0 && (dstLineBufferX2 - dstLineBufferX1) == 0) {// 垂直向下做平行线
                a = dstLineBufferX1 + x;
                b = dstLineBufferY1;
                c = dstLineBufferX2 + x;
                d = dstLineBufferY2;
                Logger.errorWithTag("doCalculateParallelPoint", "doCalculateParallelPoint.offsetX=" + x + ",offsetY=" + y + ",parallelWidth=" + parallelWidth);
                Logger.errorWithTag("doCalculateParallelPoint", "doCalculateParallelPoint.垂直向下.endX=" + ptr[2] + ",endY=" + ptr[3]);
            } else if ((dstLineBufferY2 - dstLineBufferY1) == 0 && (dstLineBufferX2 - dstLineBufferX1) > 0) {// 水平向右做平行线
                a = dstLineBufferX1;
                b = dstLineBufferY1 - y;
                c = dstLineBufferX2;
                d = dstLineBufferY2 - y;
            } else if ((dstLineBufferY2 - dstLineBufferY1) < 0 && (dstLineBufferX2 - dstLineBufferX1) == 0) {// 垂直向上做平行线
                a = dstLineBufferX1 - x;
                b = dstLineBufferY1;
                c = dstLineBufferX2 - x;
                d = dstLineBufferY2;
            } else if ((dstLineBufferY2 - dstLineBufferY1) == 0 && (dstLineBufferX2 - dstLineBufferX1) < 0) {// 水平向左做平行线
                a = dstLineBufferX1;
                b = dstLineBufferY1 + y;
                c = dstLineBufferX2;
                d = dstLineBufferY2 + y;
            }

            // 4.计算平行线的中点坐标, 平行线中心点
            float midx = (a + c) / 2.0f;
            float midy = (b + d) / 2.0f;
            ptr[4] = midx;
            ptr[5] = midy;

            // 5.平行线中心点坐标转换
            PathHelper.getTransformer().pixelsToValue(ptr);

            // The label refresh runs between the two assignments, as in initPoints and moveHandle,
            // so it sees the new posX but the old posY.
            widthPoint.posX = ptr[4];
            if (doCalLabel) {
                updateTextLabel(widthPoint);
            }
            widthPoint.posY = ptr[5];
        }
    }

    /**
     * 据直线的三顶点性质得到平行线宽（高），
     */
    private void calculateParallelWidth(float[] ptr) {
        // Finds the perpendicular distance of (ptr[4],ptr[5]) from the infinite line through the
        // ends using Heron's formula, height = 2*area/base. With ends (0,0) and (30,40) and point
        // (55,-10), the sides are 50, 55.9 and 55.9, the area is 1250 and the height is 50.
        float dstLineBufferX1 = ptr[0];
        float dstLineBufferY1 = ptr[1];
        float dstLineBufferX2 = ptr[2];
        float dstLineBufferY2 = ptr[3];
        if (!(dstLineBufferX1 == dstLineBufferX2 && dstLineBufferY1 == dstLineBufferY2)) {
            double line1 = Math.sqrt(Math.pow(dstLineBufferX2 - dstLineBufferX1, 2) + Math.pow(dstLineBufferY2 - dstLineBufferY1, 2));
            double line2 = Math.sqrt(Math.pow(ptr[4] - ptr[0], 2) + Math.pow(ptr[5] - ptr[1], 2));
            double line3 = Math.sqrt(Math.pow(ptr[4] - ptr[2], 2) + Math.pow(ptr[5] - ptr[3], 2));
            double s = (line1 + line2 + line3) / 2;
            double area = Math.sqrt(s * (s - line1) * (s - line2) * (s - line3));
            // The distance has no sign, so a width point dragged across the line gives the same
            // width, and calculateParallelPoint puts the copy back on its fixed side.
            float height = (float) (Math.abs(2 * area / line1));
            parallelWidth = height;
        }
    }

    private void updateMoving(Point point) {
        // Tests the selection outline left in bodyPath by the last draw, which is wider than the
        // two stroked segments.
        isMoving = PathHelper.isPointInPath(bodyPath, point);
    }

    /**
     * 画平行线本身
     */
    private void drawParallelLines(Canvas anvas) {
        // Width is recomputed from the width point in the pixel buffer that commitPoints just
        // filled in drawAll, so each frame follows the stored width point.
        calculateParallelWidth(dashIntervals);
        float x = 0f;
        float a = 0f;
        float b = 0f;
        float c = 0f;
        float d = 0f;
        float lx;
        float ly;
        bodyPath.reset();

        float dstLineBufferX1 = dashIntervals[0];
        float dstLineBufferY1 = dashIntervals[1];
        float dstLineBufferX2 = dashIntervals[2];
        float dstLineBufferY2 = dashIntervals[3];
        // Coinciding ends skip all geometry: bodyPath stays empty, a to d stay 0 and
        // dashIntervals[4..5] keep their values.
        if (!(dstLineBufferX1 == dstLineBufferX2 && dstLineBufferY1 == dstLineBufferY2)) {
            // 1.勾股定理求x和y,
            // x/y=(X2-X1)/(Y2-Y1)，解方程组：
            // x*x+y(X2-X1)/(Y2-Y1)*y(X2-X1)/(Y2-Y1)=(W1+W2)*(W1+W2)，
            // y=(X2-X1)/(Y2-Y1)x，
            // 2.由x+y算出宽（高）
            float dx = Math.abs(dstLineBufferX2 - dstLineBufferX1);
            float dy = Math.abs(dashIntervals[3] - dashIntervals[1]);
            Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
            lx = (float) Math.sqrt((Math.pow(parallelWidth, 2) / (Math.pow(dx / dy, 2) + 1)));
            if (dy == 0) {
                // The horizontal branches below add ly where calculateParallelPoint subtracts it,
                // so it is negated to draw the copy through the width handle.
                ly = -parallelWidth;
            } else {
                ly = (dx / dy) * lx;
            }

            // 3.增加或减少到原来的线上
            if ((dashIntervals[3] - dashIntervals[1]) > 0 && (dashIntervals[2] - dashIntervals[0]) > 0) {
                if (parallelWidth > 0) {
                    // 朝右向下方向做平行线
                    a = dashIntervals[0] + lx;
                    b = dashIntervals[1] - ly;
                    c = dashIntervals[2] + lx;
                    d = dashIntervals[3] - ly;
                } else {
                    a = dashIntervals[0] - lx;
                    b = dashIntervals[1] + ly;
                    c = dashIntervals[0] - lx;
                    d = dashIntervals[1] + ly;
                }
            } else if ((dashIntervals[3] - dashIntervals[1]) < 0 && (dashIntervals[2] - dashIntervals[0]) > 0) {
                if (parallelWidth > 0) {
                    // 朝右向上方向做平行线
                    a = dashIntervals[0] - lx;
                    b = dashIntervals[1] - ly;
                    c = dashIntervals[2] - lx;
                    d = dashIntervals[3] - ly;
                } else {
                    a = dashIntervals[0] + lx;
                    b = dashIntervals[1] + ly;
                    c = dashIntervals[0] + lx;
                    d = dashIntervals[1] + ly;
                }
            } else if ((dashIntervals[3] - dashIntervals[1]) < 0 && (dashIntervals[2] - dashIntervals[0]) < 0) {
                if (parallelWidth > 0) {
                    // 朝左向上方向做平行线
                    a = dashIntervals[0] - lx;
                    b = dashIntervals[1] + ly;
                    c = dashIntervals[2] - lx;
                    d = dashIntervals[3] + ly;
                } else {
                    a = dashIntervals[0] + lx;
                    b = dashIntervals[1] - ly;
                    c = dashIntervals[0] + lx;
                    d = dashIntervals[1] - ly;
                }
            } else if ((dashIntervals[3] - dashIntervals[1]) > 0 && (dashIntervals[2] - dashIntervals[0]) < 0) {
                if (parallelWidth > 0) {
                    // 朝左向下方向做平行线
                    a = dashIntervals[0] + lx;
                    b = dashIntervals[1] + ly;
                    c = dashIntervals[2] + lx;
                    d = dashIntervals[3] + ly;
                } else {
                    a = dashIntervals[0] - lx;
                    b = dashIntervals[1] - ly;
                    c = dashIntervals[0] - lx;
                    d = dashIntervals[1] - ly;
                }
            } else if ((dashIntervals[3] - dashIntervals[1]) > 0 && (dashIntervals[2] - dashIntervals[0]) == 0) {
                if (parallelWidth > 0) {
                    // 垂直向下做平行线
                    a = dashIntervals[0] + lx;
                    b = dashIntervals[1];
                    c = dashIntervals[2] + lx;
                    d = dashIntervals[3];
                } else {
                    a = dashIntervals[0] - lx;
                    b = dashIntervals[1];
                    c = dashIntervals[0] - lx;
                    d = dashIntervals[1];
                }
            } else if ((dashIntervals[3] - dashIntervals[1]) == 0 && (dashIntervals[2] - dashIntervals[0]) > 0) {
                if (parallelWidth > 0) {
                    // 水平向右做平行线
                    a = dashIntervals[0];
                    b = dashIntervals[1] + ly;
                    c = dashIntervals[2];
                    d = dashIntervals[3] + ly;
                } else {
                    a = dashIntervals[0];
                    b = dashIntervals[1] - ly;
                    c = dashIntervals[0];
                    d = dashIntervals[1] - ly;
                }
            } else if ((dashIntervals[3] - dashIntervals[1]) < 0 && (dashIntervals[2] - dashIntervals[0]) == 0) {
                if (parallelWidth > 0) {
                    // 垂直向上做平行线
                    a = dashIntervals[0] - lx;
                    b = dashIntervals[1];
                    c = dashIntervals[2] - lx;
                    d = dashIntervals[3];
                } else {
                    a = dashIntervals[0] + lx;
                    b = dashIntervals[1];
                    c = dashIntervals[0] + lx;
                    d = dashIntervals[1];
                }
            } else if ((dashIntervals[3] - dashIntervals[1]) == 0 && (dashIntervals[2] - dashIntervals[0]) < 0) {
                if (parallelWidth > 0) {
                    // 水平向左做平行线
                    bodyPath.moveTo(dashIntervals[0], dashIntervals[1] - ly);
                    bodyPath.lineTo(dashIntervals[2], dashIntervals[3] - ly);
                    a = dashIntervals[0];
                    b = dashIntervals[1] - ly;
                    c = dashIntervals[2];
                    d = dashIntervals[3] - ly;
                } else {
                    a = dashIntervals[0];
                    b = dashIntervals[1] + ly;
                    c = dashIntervals[0];
                    d = dashIntervals[1] + ly;
                }
            }

            // 4.计算平行线的中点坐标
            float midx = (a + c) / 2.0f;
            float midy = (b + d) / 2.0f;
            // The computed midpoint replaces the width point in the buffer, so the width handle
            // below is drawn on the copy. The commitPoints call in drawHandles later puts the
            // stored width point back.
            dashIntervals[4] = midx;
            dashIntervals[5] = midy;

            // These are two open subpaths, the segment and its copy, stroked with the fill paint
            // that isMoving selects.
            bodyPath.moveTo(dashIntervals[0], dashIntervals[1]);
            bodyPath.lineTo(dashIntervals[2], dashIntervals[3]);
            bodyPath.moveTo(a, b);
            bodyPath.lineTo(c, d);

        }

        if (anvas != null)
            anvas.drawPath(bodyPath, selectFillPaint(isMoving));

        // bodyPath is then reused for the closed selection outline, which is what updateMoving
        // tests. reset() relies on this to rebuild the outline without a canvas.
        bodyPath.reset();
        buildParallelPath(a, b, c, d);

        // The outline and the width handle are shown only while one of the touch flags is set.
        if (isHighlighted() && anvas != null)
            anvas.drawPath(bodyPath, selectLinePaint(isHighlighted()));

        if (isHighlighted() && anvas != null)
            drawHandleWithSecondaryIcon(anvas, dashIntervals[4], dashIntervals[5], widthHandlePath);
    }

    private void drawHandles(Canvas anvas) {
        // Runs again to restore the stored width point into dashIntervals[4..5]. The start and end
        // handles are drawn from the pixel ends into the paths that the hit tests read.
        commitPoints();
        drawHandleDefault(anvas, dashIntervals[0], dashIntervals[1], startHandlePath);
        drawHandleWithTertiaryIcon(anvas, dashIntervals[2], dashIntervals[3], endHandlePath);
    }

    /**
     * 选中的平行线矩形路径
     * [X1,Y1]                       [X2,Y2]
     * |                                       |
     * |       MID{midx,midy}      |
     * [a,b]                             [c,d]
     */
    private void buildParallelPath(float a, float b, float c, float d) {
        // Builds a quadrilateral that encloses both segments with selectRadius to spare. The
        // segment edge is pushed away from the copy and the copy edge is pushed further out, both
        // by the perpendicular (rx, ry) of length selectRadius. Expects a to d to be the copy
        // computed in drawParallelLines.
        float rectlx = Math.abs(dashIntervals[2] - dashIntervals[0]);
        float rectly = Math.abs(dashIntervals[3] - dashIntervals[1]);
        float rx = (float) Math.sqrt((Math.pow(Annotation.selectRadius, 2) / (Math.pow(rectlx / rectly, 2) + 1)));
        // A horizontal segment gives rx 0 and ry selectRadius; a vertical one gives rx
        // selectRadius and ry 0.
        float ry = rectly == 0 ? Annotation.selectRadius : (rectlx / rectly) * rx;
        // When the ends coincide no branch matches, and the path closes empty.
        if ((dashIntervals[3] - dashIntervals[1]) > 0 && (dashIntervals[2] - dashIntervals[0]) > 0) {
            // 朝右向下方向做平行线
            bodyPath.moveTo(dashIntervals[0] - rx, dashIntervals[1] + ry);
            bodyPath.lineTo(dashIntervals[2] - rx, dashIntervals[3] + ry);
            bodyPath.lineTo(c + rx, d - ry);
            bodyPath.lineTo(a + rx, b - ry);
        } else if ((dashIntervals[3] - dashIntervals[1]) < 0 && (dashIntervals[2] - dashIntervals[0]) > 0) {
            // 朝右向上方向做平行线
            bodyPath.moveTo(dashIntervals[0] + rx, dashIntervals[1] + ry);
            bodyPath.lineTo(dashIntervals[2] + rx, dashIntervals[3] + ry);
            bodyPath.lineTo(c - rx, d - ry);
            bodyPath.lineTo(a - rx, b - ry);
        } else if ((dashIntervals[3] - dashIntervals[1]) < 0 && (dashIntervals[2] - dashIntervals[0]) < 0) {
            // 朝左向上方向做平行线
            bodyPath.moveTo(dashIntervals[0] + rx, dashIntervals[1] - ry);
            bodyPath.lineTo(dashIntervals[2] + rx, dashIntervals[3] - ry);
            bodyPath.lineTo(c - rx, d + ry);
            bodyPath.lineTo(a - rx, b + ry);
        } else if ((dashIntervals[3] - dashIntervals[1]) > 0 && (dashIntervals[2] - dashIntervals[0]) < 0) {
            // 朝左向下方向做平行线
            bodyPath.moveTo(dashIntervals[0] - rx, dashIntervals[1] - ry);
            bodyPath.lineTo(dashIntervals[2] - rx, dashIntervals[3] - ry);
            bodyPath.lineTo(c + rx, d + ry);
            bodyPath.lineTo(a + rx, b + ry);
        } else if ((dashIntervals[3] - dashIntervals[1]) > 0 && (dashIntervals[2] - dashIntervals[0]) == 0) {
            // 垂直向下做平行线
            bodyPath.moveTo(dashIntervals[0] - rx, dashIntervals[1]);
            bodyPath.lineTo(dashIntervals[2] - rx, dashIntervals[3]);
            bodyPath.lineTo(c + rx, d);
            bodyPath.lineTo(a + rx, b);
        } else if ((dashIntervals[3] - dashIntervals[1]) == 0 && (dashIntervals[2] - dashIntervals[0]) > 0) {
            // 水平向右做平行线
            bodyPath.moveTo(dashIntervals[0], dashIntervals[1] + ry);
            bodyPath.lineTo(dashIntervals[2], dashIntervals[3] + ry);
            bodyPath.lineTo(c, d - ry);
            bodyPath.lineTo(a, b - ry);

        } else if ((dashIntervals[3] - dashIntervals[1]) < 0 && (dashIntervals[2] - dashIntervals[0]) == 0) {
            // 垂直向上做平行线
            bodyPath.moveTo(dashIntervals[0] + rx, dashIntervals[1]);
            bodyPath.lineTo(dashIntervals[2] + rx, dashIntervals[3]);
            bodyPath.lineTo(c - rx, d);
            bodyPath.lineTo(a - rx, b);
        } else if ((dashIntervals[3] - dashIntervals[1]) == 0 && (dashIntervals[2] - dashIntervals[0]) < 0) {
            // 水平向左做平行线
            bodyPath.moveTo(dashIntervals[0], dashIntervals[1] - ry);
            bodyPath.lineTo(dashIntervals[2], dashIntervals[3] - ry);
            bodyPath.lineTo(c, d + ry);
            bodyPath.lineTo(a, b + ry);
        }
        bodyPath.close();
    }


    /**
     * 据当前点处的直线点计算平行线点
     */
    private void updateParallelLine(float[] ptr, boolean doCalLabel) {
        // 1.计算平行线宽
        calculateParallelWidth(ptr);
        // 2.计算平行线点
        calculateParallelPoint(ptr, doCalLabel);
    }

    private void drawAll(Canvas canvas) {
        // Paths are cleared first so that a failed commitPoints leaves nothing for isNearStart,
        // isNearEnd or the body test to hit. Lines are drawn before handles because
        // drawParallelLines recomputes parallelWidth and the outline from the buffer.
        startHandlePath.reset();
        bodyPath.reset();
        endHandlePath.reset();
        if (!commitPoints())
            return;
        //1.画平行线本身
        drawParallelLines(canvas);
        //2.画平行线端点（两个）
        drawHandles(canvas);
    }

    /**
     * 初始化三个点
     */
    private void initPoints(float srcStartX, float srcStartY, float srcEndX, float srcEndY) {
        lineType = ChartType.CHART_PARALLEL;
        // Buffer layout used throughout: [0..1] start, [2..3] end, [4..5] width point. It is in
        // pixels except right after a pixelsToValue call.
        dashIntervals = new float[6];

        // 1.线起点
        float x1 = srcStartX;
        float y1 = srcStartY;
        dashIntervals[0] = x1;
        dashIntervals[1] = y1;
        // 2.线终点圆圈
        float x2 = srcEndX;
        float y2 = srcEndY;
        dashIntervals[2] = x2;
        dashIntervals[3] = y2;
        // 3.平行线宽
        float x3 = srcEndX;
        // The first width point sits parallelWidth pixels above the end on screen, not yet on the
        // copy's midpoint.
        float y3 = srcEndY - parallelWidth;
        dashIntervals[4] = x3;
        dashIntervals[5] = y3;

        // 4.屏幕转换
        PathHelper.getTransformer().pixelsToValue(dashIntervals);
        // Conversion is in place, so the PathPoints receive value coordinates.
        startPoint.posX = dashIntervals[0];
        updateTextLabel(startPoint);
        startPoint.posY = dashIntervals[1];

        endPoint.posX = dashIntervals[2];
        updateTextLabel(endPoint);
        endPoint.posY = dashIntervals[3];

        widthPoint.posX = dashIntervals[4];
        updateTextLabel(widthPoint);
        widthPoint.posY = dashIntervals[5];
    }

    @Override
    public boolean containsPoint(Point point) {
        // Checked in order: end handle, width handle, body. The first hit wins and later flags are
        // not reassigned, so stale values are cleared only by clearTouchState. The start handle is tested
        // in isNearStart instead.
        endDragging = PathHelper.isPointInPath(endHandlePath, point);
        if (endDragging) {
            return true;
        }
        widthDragging = PathHelper.isPointInPath(widthHandlePath, point);
        if (widthDragging) {
            return true;
        }
        // Reached only when neither handle is hit, so the returned value equals isMoving.
        updateMoving(point);
        return isHighlighted();
    }



    @Override
    public void onDrag(MotionEvent event, float moveX, float moveY) {
        super.onDrag(event, moveX, moveY);
    }

    @Override
    public void clearTouchState() {
        startTouched = false;
        isMoving = false;
        endDragging = false;
        widthDragging = false;
    }

    public boolean commitPoints() {
        // Fills the pixel buffer from the three PathPoints, each gated by computePosition. On the
        // first false it stops with earlier slots overwritten by unconverted values and no pixel
        // conversion done; drawAll then skips drawing.
        if (!computePosition(startPoint))
            return false;
        dashIntervals[0] = startPoint.posX;
        dashIntervals[1] = startPoint.posY;
        if (!computePosition(endPoint))
            return false;
        dashIntervals[2] = endPoint.posX;
        dashIntervals[3] = endPoint.posY;
        if (!computePosition(widthPoint))
            return false;
        dashIntervals[4] = widthPoint.posX;
        dashIntervals[5] = widthPoint.posY;
        PathHelper.getTransformer().pointValuesToPixel(dashIntervals);
        return true;
    }

    @Override
    public void reset() {
        // A null canvas makes drawParallelLines skip its drawPath calls while still rebuilding
        // parallelWidth and bodyPath. The handle helpers receive null as well.
        drawAll(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // Any exception is printed and swallowed, so a failure mid-frame leaves the paths only
        // partly built.
        try {
            drawAll(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void moveHandle(float moveX, float moveY, boolean textLabelS) {
        // Refreshes the pixel buffer from the PathPoints before the pixel drag delta is added.
        commitPoints();
        if (endDragging) {
            dashIntervals[2] += moveX;
            dashIntervals[3] += moveY;
            // This pixel copy is taken before the in-place conversion, for the bounds checks and
            // for placing the width point again.
            float[] tempLineBuffer = dashIntervals.clone();
            // 屏幕转换
            PathHelper.getTransformer().pixelsToValue(dashIntervals);

            // Each axis of the end moves only while its new pixel value is strictly inside the
            // content area, so dragging past an edge freezes that axis.
            if (tempLineBuffer[2] > PathHelper.getViewPortHandler().contentLeft() && tempLineBuffer[2] < PathHelper.getViewPortHandler().contentRight()) {
                endPoint.posX = dashIntervals[2];
                if (textLabelS)
                    updateTextLabel(endPoint);
            }
            if (tempLineBuffer[3] > PathHelper.getViewPortHandler().contentTop() && tempLineBuffer[3] < PathHelper.getViewPortHandler().contentBottom()) {
                endPoint.posY = dashIntervals[3];
            }

            Logger.errorWithTag("doCalculateParallelPoint", "doCalculateParallelPoint.endPoint=" + endPoint);
            Logger.errorWithTag("doCalculateParallelPoint", "doCalculateParallelPoint.mTempLineBuffer=" + Arrays.toString(tempLineBuffer) + ",moveX=" + moveX + ",moveY=" + moveY);
            // parallelWidth is not recomputed here, so the copy keeps its distance and the width
            // point moves to the midpoint of the copy beside the new end. This call converts
            // tempLineBuffer, not dashIntervals.
            calculateParallelPoint(tempLineBuffer, textLabelS);
        } else if (widthDragging) {
            // 平行线宽点向上拖动
            dashIntervals[4] += moveX;
            dashIntervals[5] += moveY;
            // The width becomes the distance of the dragged point from the segment, and the point
            // is snapped onto the copy's midpoint. Only movement across the line therefore has an
            // effect, and the start and end stay put.
            updateParallelLine(dashIntervals, textLabelS);
        } else if (isMoving) {
            // A whole-shape move shifts all three points by the same pixel delta before converting
            // them back.
            dashIntervals[0] += moveX;
            dashIntervals[1] += moveY;
            dashIntervals[2] += moveX;
            dashIntervals[3] += moveY;
            dashIntervals[4] += moveX;
            dashIntervals[5] += moveY;
            // 屏幕转换
            PathHelper.getTransformer().pixelsToValue(dashIntervals);
            startPoint.posX = dashIntervals[0];
            if (textLabelS)
                updateTextLabel(startPoint);
            startPoint.posY = dashIntervals[1];
            endPoint.posX = dashIntervals[2];
            if (textLabelS)
                updateTextLabel(endPoint);
            endPoint.posY = dashIntervals[3];

            widthPoint.posX = dashIntervals[4];
            if (textLabelS)
                updateTextLabel(widthPoint);
            widthPoint.posY = dashIntervals[5];
        }
    }

    @Override
    public boolean isComplete() {
        return endDragging;
    }

    @Override
    public boolean isHighlighted() {
        return isMoving || endDragging || widthDragging;
    }

    @Override
    public boolean isNearStart(Point point) {
        startTouched = PathHelper.isPointInPath(startHandlePath, point);
        if (startTouched) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isNearEnd(Point point) {
        // Sets endDragging, so a following moveHandle moves the end point.
        endDragging = PathHelper.isPointInPath(endHandlePath, point);
        return endDragging;
    }
}
