/*
 * Hosts a web page for a config item taken from the intent, choosing its URL, its title-bar
 * buttons, and either a LoginWebFragment or a WebFragment. setupWindow reads the item and derives
 * key, isRegisterUrl and the static pageTitle. initViews then resolves url, sets up the title bar
 * and shows a fragment built from createArguments. Back presses and title-bar taps first pass
 * through handleAdIntent, which sends launches flagged fromAd to the main tab, then through the
 * fragment's own back handling, and only then does the activity finish.
 */
package gw.com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppContances;
import gw.com.android.app.CFCon;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import com.android.ui.dialog.SharePopWindow;

import app.log.Logger;

import app.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.AnalyticsUtil;
import app.ui.ActivityFragmentStore;
import app.ui.StatusBarUtil;

import base.FragmentCallback;

import response.ApiResponse;

import data.TickModel;

import app.listener.OnBtnClickListener;

import app.http.OkgoUtils;

import callback.ResponseCallback;

public class WebPageActivity extends BaseActivity {

    // ------------------------------------fields-------------------------------------------
    public String webFragmentTag = "web_page";
    protected String url;
    protected String key;
    protected boolean isRegisterUrl;
    protected String leftTitle;
    private LoginWebFragment registerFragment;
    private WebFragment webFragment;
    private TickModel item;
    /**
     * Because it is static, it holds the title from the most recent setupWindow run and is shared
     * by every instance.
     */
    public static String pageTitle;

    /**
     * Holds the arguments for either fragment: the resolved url, the item's key and the item
     * itself. It is called from showRegisterFragment or showWebFragment, after initViews has set
     * url.
     */
    private Bundle createArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString(ConfigType.CONFIG_TYPE_KEY_TAG,key);
        bundle.putParcelable("item",item);
        return bundle;
    }


    /**
     * Returns true whenever the intent has fromAd set, having already finished the activity. With
     * awake set it just finishes; otherwise it logs a push or a normal start event, opens the home
     * tab (passing the extras through when a non-empty code extra exists) and then finishes. For
     * any other launch it does nothing and returns false.
     */
    private boolean handleAdIntent() {
        if (getIntent().getBooleanExtra("fromAd", false)) {
            if (getIntent().getBooleanExtra("awake", false)) {
                finish();
            } else {
                if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getStringExtra("code"))) {
                    AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.STARTPUSH.getValue(), AnalyticsUtil.AnalyticsPage.MAIN.getValue());
                    ActivityManager.showMainTab(this, ConfigType.TAB_HOME_TAG, getIntent().getExtras());
                } else {
                    AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.STARTNORMAL.getValue(), AnalyticsUtil.AnalyticsPage.MAIN.getValue());
                    ActivityManager.showMainTab(this, ConfigType.TAB_HOME_TAG, 0);
                }
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_webview_page;
    }

    @Override
    protected void initViews() {
        StatusBarUtil.initStatusBar(this);
        // An empty key or the ads-detail key means the URL comes from the item itself; any other
        // key is looked up as a configured path.
        if (this.key.length() < 1 || this.key.equals(ConfigType.ADS_DETAIL_TAG)) {
            this.url = item.getString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
        } else {
            this.url = ConfigUtil.instance().getUrlPath(key);
        }
        Logger.error("网页加载地址：url = " + this.url);
        mTitleBar.setAppTitle(pageTitle);
        mTitleBar.setLeftResource(leftTitle);

        mTitleBar.setLeftButtonVisible(true);
        mTitleBar.setLeftSendaryIcon(R.mipmap.important_edit_close);
        setupTitleBarListener();
        // The right button depends on key: share for ad details when sharing is configured,
        // contact for draw and deposit, and hidden for anything else. The recommended key changes
        // no button here and instead prefetches the share-copy link.
        if (this.key.equals(ConfigType.ADS_DETAIL_TAG) && ConfigUtil.instance().hasShareFunction()) {
            mTitleBar.setRightButtonContent(R.mipmap.a_nav_sharenews, R.string.btn_share);
        } else if (this.key.equals(ConfigType.RECOMMENDED_TAG)) {
            String path = ConfigUtil.instance().getUrlPath(ConfigType.SHARE_COPY_LINK_TAG);
            OkgoUtils.getInstance().getCacheNewRep(this,path, new ResponseCallback<String>() {
                @Override
                public void onSuccess(ApiResponse<String> response) {
                    String result = response.getData();
                    Logger.error("getCacheNewRep onSuccess = " + result);
                    // The link is taken from the response's data field and stored in
                    // CFCon.SHARE_COPY_URL; a non-JSON result or a parse error leaves the previous
                    // value.
                    if(JsonUtils.isJsonString(result)){
                        try {
                            CFCon.SHARE_COPY_URL = new JSONObject(result).optString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(ApiResponse<String> response) {
                    super.onError(response);
                    String exception = response.getData();
                    Logger.error("getCacheNewRep onError = " + exception);
                }
            });
        } else if (this.key.equals(ConfigType.DRAW_TAG) || this.key.equals(ConfigType.DEPOSIT_TAG)) {
            mTitleBar.setRightButtonContent(R.mipmap.a_nav_service_normal, R.string.system_contact);
        } else {
            mTitleBar.setRightButton(false);
        }

        if (this.isRegisterUrl) {
            this.showRegisterFragment();
        } else {
            this.showWebFragment();
        }
    }

    @Override
    protected void loadData() {

    }



    @Override
    protected void setupWindow() {
        // item is read only when an intent exists, but the lines below dereference it, so they
        // need the mItem extra to be present.
        if (getIntent() != null) {
            this.item = getIntent().getParcelableExtra("mItem");
            this.leftTitle = getIntent().getStringExtra("left_title");
        }
        this.key = item.getString(ConfigType.CONFIG_TYPE_KEY_TAG);
        // isRegisterUrl makes initViews choose LoginWebFragment over WebFragment.
        this.isRegisterUrl = item.getString(ConfigType.CONFIG_TYPE_TYPE_TAG).equals(ConfigType.CONFIG_TYPE_TYPE_URL_RGS_TAG);
        this.pageTitle = item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the web fragment before the base handling runs.
        if (this.webFragment != null) {
            this.webFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Order matters here: ad launches are redirected first, then the web fragment and the
        // register fragment each get a chance to consume the press, and only after that does the
        // activity close.
        if (handleAdIntent()) {
            return;
        }
        if (this.webFragment != null && this.webFragment.handleBackPress()) {
            return;
        }

        if (this.registerFragment != null && this.registerFragment.handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    public void setupTitleBarListener() {
        mTitleBar.setBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onBtnClick(int id) {
                // For draw and deposit, the right button calls ConfigSettingDeal.openQQ. For other
                // keys it opens the share popup, and the chosen item's platform string is passed
                // to the web fragment.
                if (id == R.id.title_right_btn) {
                    if (WebPageActivity.this.key.equals(ConfigType.DRAW_TAG) || WebPageActivity.this.key.equals(ConfigType.DEPOSIT_TAG)) {
                        new ConfigSettingDeal().openQQ(WebPageActivity.this.activeActivity, "APP我的页");
                    } else {
                        new SharePopWindow(WebPageActivity.this.activeActivity, AppContances.SHARE_H5_TYPE, null, new SharePopWindow.ShareItemClickListener() {
                            @Override
                            public void onItemClick(int type, TickModel item, SharePopWindow sharePopWindow) {
                                if (item != null && webFragment != null) {
                                    webFragment.onTitleChanged(item.getString("platform"));
                                }
                            }
                        }).showPopup();
                    }
                } else if (id == R.id.title_left_btn) {
                    // For items flagged hasBack, the left button steps back in the current
                    // fragment's WebView history and finishes only when there is no history left.
                    // Other items finish unless handleAdIntent has already redirected, since that
                    // method finishes on its own.
                    if (item.getBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG)) {
                        if (currentFragment != null && ((WebFragment) currentFragment).mWebView != null) {
                            if (((WebFragment) currentFragment).mWebView.canGoBack()) {
                                ((WebFragment) currentFragment).mWebView.goBack();
                            } else {
                                WebPageActivity.this.finish();
                            }
                        } else {
                            WebPageActivity.this.finish();
                        }
                    } else if (!handleAdIntent()) {
                        WebPageActivity.this.finish();
                    }
                } else if (id == R.id.title_left_secondary_icon && !handleAdIntent()) {
                    WebPageActivity.this.finish();
                }
            }
        });
    }

    public void updateShareButton(final boolean show) {
        // The title-bar change is posted to the activity's handler instead of being applied in the
        // caller. The mTitleBar null check covers the case where the title bar is gone by the time
        // the runnable runs.
        handler.post(new Runnable(){
            @Override
            public void run() {
                if (WebPageActivity.this.mTitleBar != null) {
                    if (show) {
                        WebPageActivity.this.mTitleBar.setRightButtonContent(R.mipmap.a_web_share_icon, R.string.btn_share);
                        WebPageActivity.this.mTitleBar.setRightButton(true);
                    } else {
                        WebPageActivity.this.mTitleBar.setRightButton(false);
                    }
                }
            }
        });
    }

    public void showRegisterFragment() {
        // A fragment already stored under the tag for this activity is reused; a new one gets its
        // arguments and is stored before it is shown.
        this.registerFragment = (LoginWebFragment) ActivityFragmentStore.getInstance().getFragment(this, this.webFragmentTag);
        if (this.registerFragment == null) {
            this.registerFragment = new LoginWebFragment();
            this.registerFragment.setArguments(this.createArguments());
            ActivityFragmentStore.getInstance().putFragment(this, this.registerFragment, webFragmentTag);
        }
        showFragment(this.registerFragment);

    }

    public void showWebFragment() {
        webFragment = (WebFragment) ActivityFragmentStore.getInstance().getFragment(this,webFragmentTag);
        if (webFragment == null) {
            webFragment = new WebFragment();
            webFragment.setArguments(createArguments());
            ActivityFragmentStore.getInstance().putFragment(this, webFragment,webFragmentTag);
        }

        // The share listener is attached every time, including on a reused fragment: navigation
        // hides the share button, and ready share info shows it.
        webFragment.setShareListener(new FragmentCallback() {
            @Override
            public void onNavigate() {
                updateShareButton(false);
            }

            @Override
            public void onShareInfoReady() {
                updateShareButton(true);
            }
        });

        showFragment(webFragment);
    }
}
