package drawable;

import android.graphics.drawable.Drawable;

import engine.Resource;

/**
 * Wraps an {@link android.graphics.drawable.Drawable} in a {@link
 * engine.Resource}.
 * <p/>
 * <p>
 * Since there is no simple way to determine how much memory a {@link Drawable}
 * uses, always allows at least 4 bytes per pixel even when the {@link
 * Drawable} is a {@link android.graphics.drawable.ColorDrawable}.
 * Therefore, we always over-count, and we don't need to special case {@link
 * android.graphics.drawable.ColorDrawable}s.
 * </p>
 */
final class DrawableResource extends DrawableWrapper<Drawable> {

    private DrawableResource(Drawable drawable) {
        super(drawable);
    }

    /**
     * A null drawable yields a null resource instead of failing the non-null check in the
     * superclass.
     */
    static Resource<Drawable> create(Drawable drawable) {
        if (drawable != null) {
            return new DrawableResource(drawable);
        }
        return null;
    }

    @Override
    public int getSize() {
        // Example: 100x50 counts 20,000 bytes. Drawables without intrinsic size report -1, giving
        // 4 for -1x-1, while a negative product clamps to 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<Drawable> getResourceClass() {
        // Reports the runtime class, so subclasses identify themselves.
        return (Class<Drawable>) drawable.getClass();
    }

    /**
     * Nothing is pooled, so there is nothing to release.
     */
    @Override
    public void recycle() {
        // no-op
    }

}
