/*
 * Applies alpha, scale, rotation, pivot and translation to a View by attaching a zero-duration
 * Animation with fillAfter. Its applyTransformation rebuilds the matrix from the stored fields on
 * each draw. getInstance keeps one instance per View in a WeakHashMap. Each geometric setter saves
 * the drawn bounds, changes its field, and then invalidates the union of the old and new bounds in
 * the parent, so both positions repaint. setAlpha invalidates only the view itself. The View is
 * held weakly, so each step first checks that it still exists.
 */
package app.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * 通过 Animation 的 Transformation 对 View 做透明度、缩放、旋转和平移变换,
 * 每个 View 对应一个实例.
 */
public final class ViewTransformAnimation extends Animation {

    /**
     * Build.VERSION.SDK is the API level as a string; the flag is true below API 11.
     */
    public final static boolean isPreHoneycomb = Integer.valueOf(Build.VERSION.SDK) < 11;

    /**
     * Weak keys let an entry disappear once its View is otherwise unreachable.
     */
    private final static WeakHashMap<View, ViewTransformAnimation> instances = new WeakHashMap<View, ViewTransformAnimation>();

    private float alpha;
    private boolean hasPivot;
    private float pivotX;
    private float pivotY;
    private float rotationX;
    private float rotationY;
    private float rotationZ;
    private float translationX;
    private float translationY;
    private float scaleX;
    private float scaleY;
    private final Camera camera = new Camera();
    private final RectF oldBounds = new RectF();
    private final RectF newBounds = new RectF();
    private final Matrix matrix = new Matrix();
    private final WeakReference<View> viewRef;

    /**
     * 构造函数
     */
    private ViewTransformAnimation(View view) {
        alpha = 1.0f;
        scaleX = 1.0f;
        scaleY = 1.0f;
        // Zero duration plus fillAfter keeps the final transformation applied after the animation
        // ends, so values set later stay in effect.
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        viewRef = new WeakReference<View>(view);
    }

    /**
     * 计算绘制区域
     */
    private void computeBounds(RectF bounds, View view) {
        // The rectangle starts as the view's local size, is mapped through the current transform,
        // and is then shifted into parent coordinates by the view's left and top.
        bounds.set(0, 0, view.getWidth(), view.getHeight());

        Matrix matrix = this.matrix;
        matrix.reset();
        buildTransformMatrix(matrix, view);
        matrix.mapRect(bounds);

        bounds.offset(view.getLeft(), view.getTop());

        // Left is kept at or below right and top at or below bottom before the rectangle is
        // unioned and used for invalidate.
        if (bounds.right < bounds.left) {
            float right = bounds.right;
            bounds.right = bounds.left;
            bounds.left = right;
        }
        if (bounds.bottom < bounds.top) {
            float top = bounds.top;
            bounds.top = bounds.bottom;
            bounds.bottom = top;
        }
    }

    /**
     * invalidate 父View
     */
    private void invalidateParent() {
        View view = viewRef.get();
        if (view != null) {
            if (view.getParent() != null) {
                RectF bounds = newBounds;
                computeBounds(bounds, view);
                // The old and new areas are unioned, and floor/ceil round outward so partly
                // covered pixels also repaint; left 10.4 and right 20.2 become 10 and 21.
                bounds.union(oldBounds);
                ((View) view.getParent()).invalidate(
                        (int) Math.floor(bounds.left),
                        (int) Math.floor(bounds.top),
                        (int) Math.ceil(bounds.right),
                        (int) Math.ceil(bounds.bottom));
            }
        }
    }

    /**
     * 保存之前绘制区域
     */
    private void saveOldBounds() {
        View view = viewRef.get();
        if (view != null) {
            computeBounds(oldBounds, view);
        }
    }

    /**
     * 构建变换矩阵
     */
    private void buildTransformMatrix(Matrix matrix, View view) {
        float width = view.getWidth();
        float height = view.getHeight();
        // The pivot is the centre until either pivot setter runs. Either setter sets hasPivot, so
        // setting only pivotX leaves the y pivot at 0 rather than height / 2.
        float pivotX = hasPivot ? this.pivotX : width / 2;
        float pivotY = hasPivot ? this.pivotY : height / 2;
        float scaleX = this.scaleX;
        float scaleY = this.scaleY;
        float rotationX = this.rotationX;
        float rotationY = this.rotationY;
        float rotationZ = this.rotationZ;

        if (rotationX != 0 || rotationY != 0 || rotationZ != 0) {
            Camera camera = this.camera;
            camera.save();
            camera.rotateX(rotationX);
            camera.rotateY(rotationY);
            // The Camera rotates about the origin. Translating by -pivot before and +pivot after
            // makes the rotation turn about the pivot, and z is negated before it is applied.
            camera.rotateZ(-rotationZ);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }
        if (scaleX != 1 || scaleY != 1) {
            matrix.postScale(scaleX, scaleY);
            // The scale is applied about the origin, then the result shifts by -pivot*(scale-1).
            // Example: width 100, pivotX 50, scaleX 2 moves the pivot to 100, and the
            // -(0.5)*(200-100) = -50 shift returns it to 50.
            matrix.postTranslate(-(pivotX / width) * ((scaleX * width) - width), -(pivotY / height) * ((scaleY * height) - height));
        }
        // Translation is added last, so it is never scaled or rotated.
        matrix.postTranslate(translationX, translationY);
    }

    /**
     * 获取变换动画实例
     */
    public static ViewTransformAnimation getInstance(View view) {
        // A cached instance is reused only while it is still the view's animation. If another
        // animation has replaced it, a new instance with default values is made, and values set
        // earlier are lost.
        ViewTransformAnimation result = instances.get(view);
        if (result == null || result != view.getAnimation()) {
            result = new ViewTransformAnimation(view);
            instances.put(view, result);
        }
        return result;
    }

    /**
     * 变换动画
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // interpolatedTime is ignored; the transformation depends only on the stored fields.
        View view = viewRef.get();
        if (view != null) {
            transformation.setAlpha(alpha);
            Matrix transform = transformation.getMatrix();
            buildTransformMatrix(transform, view);
        }
    }

    public void setAlpha(float value) {
        // Alpha does not change the bounds, so repainting the view alone is enough.
        if (alpha != value) {
            alpha = value;
            View view = viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    public void setPivotX(float value) {
        // The first call passes even when the value equals the stored one, because it switches off
        // the centred default.
        if (!hasPivot || pivotX != value) {
            saveOldBounds();
            hasPivot = true;
            pivotX = value;
            invalidateParent();
        }
    }

    public void setPivotY(float value) {
        if (!hasPivot || pivotY != value) {
            saveOldBounds();
            hasPivot = true;
            pivotY = value;
            invalidateParent();
        }
    }

    public void setScaleX(float value) {
        if (scaleX != value) {
            // The old bounds must be saved before the field changes; otherwise the area the view
            // leaves would not be repainted.
            saveOldBounds();
            scaleX = value;
            invalidateParent();
        }
    }

    public void setScaleY(float value) {
        if (scaleY != value) {
            saveOldBounds();
            scaleY = value;
            invalidateParent();
        }
    }

    public void setTranslationX(float value) {
        if (translationX != value) {
            saveOldBounds();
            translationX = value;
            invalidateParent();
        }
    }
}
