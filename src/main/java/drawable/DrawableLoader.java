package drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import compatres.ContextDrawables;
import rescompat.ResourceCompat;
import resutil.ResourcesUtil;
import themes.ThemedContext;

public final class DrawableLoader {
    /**
     * Starts true. The first NoClassDefFoundError turns it off for the rest of the process, and
     * nothing turns it back on.
     */
    private static volatile boolean vectorEnabled = true;

    /**
     * Loads the given resource from the given context and theme.
     *
     * @see #loadDrawableWithContext(Context, Context, int)
     */
    public static Drawable loadDrawable(Context context, int resourceId,
                                        Resources.Theme theme) {
        // The same context serves both as caller and as resource source.
        return loadDrawableInternal(context, context, resourceId, theme);
    }

    /**
     * Loads the given resource from the given resources context without an explicit theme.
     */
    public static Drawable loadDrawableWithContext(Context context,
                                                      Context resourceContext, int resourceId) {
        return loadDrawableInternal(context, resourceContext, resourceId, null);
    }

    // vectorEnabled is volatile, but checked+set is still safe because it's idempotent
    private static Drawable loadDrawableInternal(Context context,
                                                 Context resourceContext, int resourceId,
                                                 Resources.Theme theme) {
        try {
            // The compat path is tried first. Any failure it survives falls through to plain
            // resource loading below.
            if (vectorEnabled) {
                return loadFromDrawableCompat(resourceContext, resourceId, theme);
            }
        } catch (NoClassDefFoundError ignored) {
            // Disable vectors
            vectorEnabled = false;
        } catch (IllegalStateException e) {
            // An IllegalStateException is rethrown when the resource context is in the caller's
            // own package. Only another package's context falls back to ResourcesUtil.
            if (context.getPackageName().equals(resourceContext.getPackageName())) {
                throw e;
            }
            // The resource context belongs to a different package, so load the drawable directly
            return ResourcesUtil.getDrawable(resourceContext, resourceId);
        } catch (Resources.NotFoundException e) {
            // Fall back to loading from the resources
        }
        // Reached when vectors are off, the compat class is missing, or the resource was not
        // found. A missing theme defaults to the resource context's theme.
        if (theme == null) {
            theme = resourceContext.getTheme();
        }
        return loadFromResources(resourceContext, resourceId, theme);
    }

    private static Drawable loadFromResources(Context context,
                                              int resourceId, Resources.Theme theme) {
        return ResourceCompat.getDrawable(context.getResources(), resourceId, theme);
    }

    private static Drawable loadFromDrawableCompat(Context context, int resourceId,
                                                   Resources.Theme theme) {
        // The theme is applied by wrapping the context. A null theme keeps the context's own.
        Context themedContext = theme != null
                ? new ThemedContext(context, theme)
                : context;

        return ContextDrawables.getDrawable(themedContext, resourceId);
    }
}
