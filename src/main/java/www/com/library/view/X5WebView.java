/*
 * Wraps the SDK WebView with fixed settings and with clients for HTTP auth, in-view navigation,
 * pop-up windows, full-screen custom views, file choosers, page titles and a prompt-based
 * JavaScript bridge. The constructor applies the settings and the extension, but the two clients
 * are installed only by attachContainer. That method also stores the FrameLayout that a
 * full-screen view temporarily replaces. JavaScript prompts from bridge URLs are turned into keys
 * and looked up in jsBridges, whose handlers run instead of the default prompt.
 */
package www.com.library.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

import app.util.JsBridgeHandler;

public class X5WebView extends WebView {

	private String pageTitle = "";
	private boolean pageLoading = false;
	TextView titleView;
	private FrameLayout container;
	private Map<String, Object> jsBridges;

	/**
	 * Static, so one call affects every instance. When true, window-opening requests from pages
	 * are served by a small child WebView inside this view.
	 */
	private static boolean smallWebViewEnabled = false;

	public static void setSmallWebViewEnabled(boolean value) {
		smallWebViewEnabled = value;
	}

	private WebViewClient webViewClient = new WebViewClient() {
		@Override
		public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
			// Uses credentials already stored for this host and realm. If none are stored, or the
			// handler disallows stored credentials, the request is cancelled.
			String[] credentials = webView.getHttpAuthUsernamePassword(host, realm);
			if (httpAuthHandler.useHttpAuthUsernamePassword() && credentials != null) {
				httpAuthHandler.proceed(credentials[0], credentials[1]);
			} else {
				httpAuthHandler.cancel();
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// Every navigation is loaded in this same view. Returning true tells the WebView that
			// the host has handled the URL.
			webView.loadUrl(url);
			return true;
		}
	};

	private WebChromeClient webChromeClient = new WebChromeClient() {
		// State kept between onShowCustomView and onHideCustomView: the callback to notify on
		// hide, the full-screen view, and the container it displaced.
		IX5WebChromeClient.CustomViewCallback customViewCallback;
		View customView;
		View originalContainer;

		@Override
		public boolean onCreateWindow(WebView webView, boolean dialog, boolean userGesture, Message message) {
			if (smallWebViewEnabled) {
				WebViewTransport transport = (WebViewTransport) message.obj;
				WebView newWebView = new WebView(getContext()) {

					@Override
					protected void onDraw(Canvas canvas) {
						super.onDraw(canvas);
						// Uses the outer view's Paint, created in the constructor, to label the
						// pop-up in green at (10, 10).
						paint.setColor(Color.GREEN);
						paint.setTextSize(15);
						canvas.drawText("新建窗口", 10, 10, paint);
					}
				};
				newWebView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView webView, String url) {
						webView.loadUrl(url);
						return true;
					}
				});
				// The pop-up is a fixed 400 x 600 px child centered in this view.
				FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(400, 600);
				layoutParam.gravity = Gravity.CENTER;
				addView(newWebView, layoutParam);
				// The new view goes into the transport before the message is sent back, so the
				// engine loads the opened window into it.
				transport.setWebView(newWebView);
				message.sendToTarget();
			}
			// Returning false when disabled tells the engine that no window was created.
			return smallWebViewEnabled;
		}

		@Override
		public void onHideCustomView() {
			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
			}
			if (customView != null) {
				// Assumes onShowCustomView ran first: the saved container goes back into the
				// parent that holds the custom view.
				ViewGroup parent = (ViewGroup) customView.getParent();
				parent.removeView(customView);
				parent.addView(originalContainer);
				customView = null;
			}
		}

		@Override
		public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
			Log.i("jdoe", "setX5webview = null");
			return super.onJsAlert(null, "www.baidu.com", "aa", jsResult);
		}

		@Override
		public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
			return super.onJsConfirm(webView, url, message, jsResult);
		}

		@Override
		public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
			// Prompts from a bridge URL never reach the default handler. A matching handler
			// confirms the prompt and returns true; otherwise false is returned.
			if (isLocalBridgeUrl(url)) {
				if (invokeBridge(message, defaultValue)) {
					jsPromptResult.confirm();
					return true;
				}
			} else {
				return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
			}
			return false;
		}

		@Override
		public void onReceivedTitle(WebView webView, String title) {
			super.onReceivedTitle(webView, title);
			Log.i("jdoe", "webpage title is " + title);
			if (titleView != null) {
				titleView.setText(title);
			}
		}

		@Override
		public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
			// Needs attachContainer to have run and the container to have a parent. The container
			// is detached and the full-screen view takes its slot in that parent.
			final ViewGroup parent = (ViewGroup) container.getParent();
			parent.removeView(container);
			parent.addView(view);
			this.customView = view;
			this.originalContainer = container;
			this.customViewCallback = customViewCallback;
		}

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
			// Opens a chooser for any openable file type with request code 0, which needs the
			// view's context to be an Activity, then returns the default implementation's result.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("*/*");
			((Activity) getContext()).startActivityForResult(Intent.createChooser(intent, "choose files"), 0);
			return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
		}

		@Override
		public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("*/*");
			((Activity) getContext()).startActivityForResult(Intent.createChooser(intent, "choose files"), 0);
			super.openFileChooser(valueCallback, acceptType, capture);
		}
	};
	private Paint paint;

	@SuppressLint("SetJavaScriptEnabled")
	public X5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setWebViewClientExtension(new WebViewExtension(this));
		paint = new Paint();
		configSettings();
		// The listener returns false, so it consumes nothing and touches continue to the view's
		// own handling.
		this.getView().setClickable(true);
		this.getView().setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
	}

	private void configSettings() {
		WebSettings webSetting = this.getSettings();
		webSetting.setJavaScriptEnabled(true); //允许使用js
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true); //支持js打开一个新窗口
		webSetting.setAllowFileAccess(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportMultipleWindows(true);
		webSetting.setAppCacheEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setGeolocationEnabled(true);
		// Long.MAX_VALUE leaves the app cache size effectively unbounded.
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
		// Pages are always fetched from the network rather than the cache.
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	private boolean isLocalBridgeUrl(String url) {
		if (url == null) {
			return false;
		}
		// Only the prefix is checked: "local_js_bridge::x" matches, while null and every other URL
		// do not.
		if (url.startsWith("local_js_bridge::")) {
			return true;
		}
		return false;
	}

	private boolean invokeBridge(String method, String block) {
		// Called with the prompt's message as method and its default value as block. For example,
		// "share" and "3" give the key "block3-methodshare". A missing map or key returns false
		// and runs no handler.
		String bridgeKey = "block" + block + "-method" + method;
		if (jsBridges != null && jsBridges.containsKey(bridgeKey)) {
			((JsBridgeHandler) jsBridges.get(bridgeKey)).invoke();
			return true;
		}
		return false;
	}

	/**
	 * The methods ending in Super ignore their View argument and forward to the base class's
	 * matching super_ method.
	 */
	protected void overScrolledSuper(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View v) {
		super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	protected void scrollChangedSuper(int scrollX, int scrollY, int oldScrollX, int oldScrollY, View v) {
		super_onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
	}

	protected boolean touchEventSuper(MotionEvent ev, View view) {
		return super_onTouchEvent(ev);
	}

	protected boolean overScrollBySuper(int deltaX, int deltaY,
										int scrollX, int scrollY,
										int scrollRangeX, int scrollRangeY,
										int maxOverScrollX, int maxOverScrollY,
										boolean isTouchEvent, View v) {
		return super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View view, long l) {
		return super.drawChild(canvas, view, l);
	}

	public void setTitle(TextView titleView) {
		this.titleView = titleView;
	}

	/**
	 * The clients are set here rather than in the constructor, so an instance that never gets a
	 * container runs without these custom clients.
	 */
	public void attachContainer(FrameLayout container) {
		this.container = container;
		setWebViewClient(webViewClient);
		setWebChromeClient(webChromeClient);
	}

	protected void computeScrollSuper(View view) {
		super_computeScroll();
	}

	public boolean dispatchTouchEventSuper(MotionEvent event, View view) {
		// Logs the action code and the base result, then returns that result unchanged.
		boolean tempRt = super.super_dispatchTouchEvent(event);
		Log.d("tlee", "dispatchTouchEvent " + event.getAction() + " " + tempRt);
		return tempRt;
	}

	public boolean interceptTouchEventSuper(MotionEvent event, View view) {
		return super.super_onInterceptTouchEvent(event);
	}
}
