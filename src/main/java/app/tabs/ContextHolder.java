/*
 * Exposes an Android Context plus a flag reporting whether shutdown has occurred.
 */
package app.tabs;

import android.content.Context;

public interface ContextHolder {
    Context getContext();
    boolean isShutdown();
}
