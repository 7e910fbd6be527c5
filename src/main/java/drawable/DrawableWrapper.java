/*
 * Wraps one drawable as a Resource that hands out copies through get and prepares bitmaps through
 * initialize.
 */
package drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import engine.Initializable;
import engine.Resource;
import gif.GifDrawable;
import util.Preconditions;

public abstract class DrawableWrapper<T extends Drawable> implements Resource<T>, Initializable {
    protected final T drawable;

    public DrawableWrapper(T drawable) {
        this.drawable = Preconditions.checkNotNull(drawable);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
        // A drawable with a ConstantState yields a new instance on each call, so a caller's bounds
        // or alpha changes don't reach the held one; otherwise the same instance is shared.
        Drawable.ConstantState constantState = drawable.getConstantState();
        return constantState == null
                ? drawable : (T) constantState.newDrawable();
    }

    @Override
    public void initialize() {
        // Only bitmap drawables and GifDrawable first frames get prepareToDraw, and other
        // drawables are left untouched.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
    }
}
