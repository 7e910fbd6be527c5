/*
 * Loads a web page that needs a user-center token. loadPage checks the network, shows the progress
 * view and requests the token asynchronously, then hands it to loadWithToken. loadWithToken
 * appends pattern, token and accountType query parameters to the inherited url and loads the
 * result into the inherited WebView. A failed request and an empty token both end in the same
 * state: the WebView and progress view are hidden and the error view is shown. The error message
 * appears only while the fragment is resumed, visible and attached. The view fields, url and
 * configType come from WebFragment.
 */
package gw.com.android.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;

import app.log.Logger;

import app.util.NetworkUtils;

import app.ui.ThemeColors;

import app.http.TaskNewsApi;

import callback.RequestCallback;

public class LoginWebFragment extends WebFragment {

    @Override
    public void loadPage() {
        // When no network is available the method returns before touching any view.
        if (!NetworkUtils.isNetworkAvailableOrNotify()) {
            return;
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        if (mProgressView != null) {
            mProgressView.setVisibility(View.VISIBLE);
        }

        TaskNewsApi taskNewsApi = new TaskNewsApi();
        // The request takes the activity, and its result arrives in the callback below, which
        // casts the response to a String.
        taskNewsApi.getTokenFromUserCenter(getActivity(), new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
                String token = (String) response;
                // A null or empty token is passed on, and loadWithToken shows the error view.
                loadWithToken(token);
            }

            @Override
            public void onFailure(String errorInfo) {
                // The message is shown only while the user can see this fragment, but the views
                // switch to the error state either way.
                if (isResumed() && !isHidden() && getActivity() != null) {
                    showErrorMessage(errorInfo);
                }
                mWebView.setVisibility(View.GONE);
                mProgressView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 为页面地址附加token等参数后加载WebView
     */
    public void loadWithToken(String token) {
        // A missing WebView or a null or empty token goes to the else branch, which shows the
        // SERVER_ERROR_1012 text from the error config.
        if (mWebView != null && token != null && token.length() > 0) {
            if (mErrorView != null) {
                mErrorView.setVisibility(View.GONE);
            }
            startTimeout();
            if (mWebView != null) {
                String url = this.url;
                // Only the four record pages and the trade-more page get a pattern parameter,
                // carrying greenRed or redGreen from the ThemeColors setting.
                if (
                    configType.equals(ConfigType.MORE_TRADE_RECORD) ||
                    configType.equals(ConfigType.MORE_ENTRUST_RECORD) ||
                    configType.equals(ConfigType.MORE_PROFIT_LOSS_RECORD) ||
                    configType.equals(ConfigType.MORE_CREDIT_RECORD) ||
                    configType.equals(ConfigType.TRADE_MORE_TAG)
                    ) {
                    String pattern = ThemeColors.getInstance().greenRed ? "greenRed" : "redGreen";
                    if (!TextUtils.isEmpty(url)) {
                        // Example: "/p" becomes "/p?pattern=greenRed", while "/p?a=1" becomes
                        // "/p?a=1&pattern=greenRed".
                        if (url.contains("?")) {
                            url = url + "&pattern=" + pattern;
                        } else {
                            url = url + "?pattern=" + pattern;
                        }
                    }
                }

                // The pattern step may already have added a '?', so the token is then joined with
                // '&'. Example: "/p?pattern=redGreen" becomes
                // "/p?pattern=redGreen&token=abc&accountType=GTS2".
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("?")) {
                        url = url + "&token=" + token;
                    } else {
                        url = url + "?token=" + token;
                    }

                    // accountType is always joined with '&', because the token step above has
                    // already put a '?' in the url.
                    if (GTConfig.instance().isInMT5) {
                        url = url + "&accountType=MT5";
                    } else {
                        url = url + "&accountType=GTS2";
                    }
                }

                // The token is replaced with *** so that the logged url does not contain it.
                Logger.error("NewLoginWebFragment 最终url：" + (url == null ? null : url.replace(token, "***")));

                mWebView.loadUrl(url);
                mWebView.setVisibility(View.VISIBLE);
            }
        } else {//响应为空，出现异常
            // This is the same error state as onFailure in loadPage, with the message taken from
            // the error config under SERVER_ERROR_1012.
            if (isResumed() && !isHidden() && getActivity() != null) {
                showErrorMessage(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
            }
            mWebView.setVisibility(View.GONE);
            mProgressView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // configType is used with equals on the next line, so it must be non-null here.
        Logger.error("NewLoginWebFragment key = " + configType);

        if (configType.equals(ConfigType.DEPOSIT_TAG) || configType.equals(ConfigType.DRAW_TAG) ||
                configType.equals(ConfigType.DEPOSITRECORD_TAG) || configType.equals(ConfigType.DRAWRECORD_TAG)) {
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
