/*
 * Passes each scroll and touch callback from the web engine's client extension straight to the
 * matching *Super method of the X5WebView given at construction. Any return value goes back
 * unchanged. The class adds no logic of its own, so changes to scrolling or touch behaviour belong
 * in those X5WebView methods.
 */
package www.com.library.view;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;

/**
 * Hands the X5 core's touch and scroll callbacks back to the X5WebView's own handling, so the web
 * view scrolls and takes touches like a plain view.
 */
public class WebViewExtension extends ProxyWebViewClientExtension {
    /**
     * Every callback goes to this view. It is fixed at construction and never null-checked, so a
     * null view throws on the first callback.
     */
    private final X5WebView webView;

    public WebViewExtension(X5WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY, View view) {
        webView.scrollChangedSuper(scrollX, scrollY, oldScrollX, oldScrollY, view);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        webView.overScrolledSuper(scrollX, scrollY, clampedX, clampedY, view);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        // The engine gets exactly what overScrollBySuper returns, so the web view alone decides
        // the over-scroll result.
        return webView.overScrollBySuper(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent, view);
    }

    @Override
    public void computeScroll(View view) {
        webView.computeScrollSuper(view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        // The boolean reports whether the event was handled and reaches the engine as is. The
        // intercept and dispatch results below follow the same rule.
        return webView.touchEventSuper(event, view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event, View view) {
        return webView.interceptTouchEventSuper(event, view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event, View view) {
        return webView.dispatchTouchEventSuper(event, view);
    }
}
