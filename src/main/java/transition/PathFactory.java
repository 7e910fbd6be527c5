package transition;

import android.graphics.Path;

/**
 * Implementations must return a path beginning at (startX, startY) and leading to (endX, endY).
 * The animation moves the view along it.
 */
public abstract class PathFactory {

    /**
     * Returns a Path from (startX, startY) to (endX, endY) for an animation.
     * The Path must start at the starting point.
     *
     * @param startX X coordinate of the starting point. x轴的初始坐标
     * @param startY Y coordinate of the starting point. y轴的初始坐标
     * @param endX X coordinate of the ending point. x轴的终点坐标
     * @param endY Y coordinate of the ending point.
     * @return a Path which moves a view from starting point to ending point. from (startX,
     *         startY) to (endX, endY)
     */
    public abstract Path createPath(float startX, float startY, float endX,
                                    float endY);
}
