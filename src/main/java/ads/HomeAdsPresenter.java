/*
 * Fills the home, quote and trade screen advertisement slots from one channel message JSON. Each
 * loader asks ChannelMessageParser for its own channel type, usually takes only the first entry,
 * and hides its view when the channel is empty or that entry lacks an image. Otherwise the image
 * is loaded with Glide and a click opens the entry's linkUrl in the web page activity. The banner
 * loaders instead refill public lists for the caller to bind. The pop-up path reads a restart mark
 * from AlertRecordStore, and the position ad writes a session mark there when it is closed.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.net.beans.HomeBannerBean;
import com.android.ui.dialog.AdsDialog;
import gw.com.android.ui.home.HomeOpenAccountView;
import gw.com.android.ui.home.HomeRecommendedView;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger;
import app.ui.AppHelper;
import app.ui.ChannelMessageParser;
import app.util.DeviceInfo;
import app.util.StringUtil;
import storage.prefs.AlertRecordStore;

import data.AccountList;
import data.TickModel;

import www.com.library.view.TintImageView;

public class HomeAdsPresenter extends BasePresenter {
    /**
     * Created on the first showPopWindow and then reused, so later calls rebind the same dialog
     * instead of stacking new ones.
     */
    private AdsDialog adDialog = null;

    /**
     * Holds only entries with a non-empty image URL, so its indexes can drift from topBannerData
     * when entries are skipped.
     */
    public List<HomeBannerBean> topBanners = new ArrayList<>();
    public AccountList topBannerData = new AccountList();
    public AccountList quoteImageData = new AccountList();
    /**
     * Filled by loadQuoteImages from at most the first three quote entries.
     */
    public List<HomeBannerBean> quoteBanners = new ArrayList<>();

    public HomeAdsPresenter(Activity activity) {
        // Kept in the base field; after release nulls it, showPopWindow shows nothing.
        this.activity = activity;
    }

    /**
     * Open ads
     */
    private static void openUrlAsRegister(final TickModel e, final androidx.fragment.app.FragmentActivity activity, View view) {
        // Mutates the passed entry: it adds the URL, a back-button flag and the register page
        // type, then opens the web page. An empty link makes the click do nothing.
        String url = e.getString("linkUrl");
        if (StringUtil.isEmpty(url))
            return;

        e.putString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, url);
        e.putBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
        e.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_RGS_TAG);
        ActivityManager.showWebPageActivity(activity, e, AppMain.getAppString(R.string.btn_back));
    }

    private static void openUrl(final TickModel e, final androidx.fragment.app.FragmentActivity activity, View view) {
        // Same as openUrlAsRegister except that no page type tag is added.
        String url = e.getString("linkUrl");
        if (StringUtil.isEmpty(url))
            return;

        e.putString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, url);
        e.putBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
        ActivityManager.showWebPageActivity(activity, e, AppMain.getAppString(R.string.btn_back));
    }

    /**
     * Banner
     */

    public void loadTopBanners(String messageJson) {
        // Clearing first makes each call replace the previous banners rather than append to them.
        topBanners.clear();
        topBannerData = ChannelMessageParser.parseMessagesByChannel(messageJson, CFCon.ADS_HOME_TOP_BANNER_TYPE);
        for (int i = 0; i < topBannerData.size(); i++) {
            if (topBannerData.get(i).getString("imgUrl") != null && topBannerData.get(i).getString("imgUrl").length() > 0) {
                topBanners.add(new HomeBannerBean(topBannerData.get(i).getString("imgUrl")));
            }
        }
    }

    /**
     * AD-banner
     */
    public void loadBottomAd(final androidx.fragment.app.FragmentActivity context, String messageJson, ImageView imageView) {
        final AccountList ads = ChannelMessageParser.parseMessagesByChannel(messageJson, CFCon.ADS_HOME_BOTTOM_TYPE);
        if (ads == null || ads.size() < 1) {
            imageView.setVisibility(View.GONE);
            return;
        }

        final TickModel e = ads.get(0);
        if (e == null || e.getString("imgUrl").length() < 1 || e.getString("linkUrl").length() < 1) {
            imageView.setVisibility(View.GONE);
            return;
        }
        // Example: with account type 0 the view is hidden, but the image is still loaded and the
        // click handler is still set, so a later visibility change shows a ready banner.
        if (GTConfig.instance().getAccountType() == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }

        com.bumptech.glide.Glide.with(context).load(e.getString("imgUrl")).placeholder(R.mipmap.a_default_adslip).error(R.mipmap.a_default_adslip).into(imageView);
        imageView.setOnClickListener(v -> openUrlAsRegister(e, context, v));
    }

    /**
     * AD-video
     */
    public void loadMidVideo(final androidx.fragment.app.FragmentActivity context, String messageJson, TintImageView imageView, RelativeLayout layout) {
        final AccountList ads = ChannelMessageParser.parseMessagesByChannel(messageJson, CFCon.ADS_HOME_MID_VIDEO_TYPE);
        if (ads == null || ads.size() < 1) {
            layout.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            return;
        }

        final TickModel TICK_DATA = ads.get(0);
        if (TICK_DATA == null || TICK_DATA.getString("imgUrl").length() < 1) {
            layout.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        com.bumptech.glide.Glide.with(context).load(TICK_DATA.getString("imgUrl")).placeholder(R.mipmap.a_default_adbanner).error(R.mipmap.a_default_adbanner).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click builds a new page model from the title and the URL passed through
                // getDealStrUrl, instead of mutating the entry the way openUrl does.
                ConfigSettingDeal deal = new ConfigSettingDeal();
                if (TICK_DATA == null)
                    return;

                String url = TICK_DATA.getString("linkUrl");
                if (StringUtil.isEmpty(url))
                    return;

                url = ConfigUtil.instance().getDealStrUrl(url);

                final TickModel e = deal.getItemValue(ConfigType.ADS_DETAIL_TAG, TICK_DATA.getString("title"), url);
                e.putBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                ActivityManager.showWebPageActivity(context, e, AppMain.getAppString(R.string.btn_back));
            }
        });
    }


    /**
     * openAccount/bg
     */
    public void loadOpenAccount(String messageJson, HomeOpenAccountView imageView) {
        // Unlike the other slots, there is no image or link check here; the first entry is handed
        // to the view as it is.
        AccountList ads = ChannelMessageParser.parseMessagesByChannel(messageJson, CFCon.ADS_HOME_OPEN_ACCOUNT_TYPE);
        if (ads == null || ads.size() < 1) {
            imageView.setVisibility(View.GONE);
            return;
        }

        imageView.setVisibility(View.VISIBLE);
        imageView.bindData(ads.get(0));
    }

    public void showPopWindow(String messageJson) {

        // When the restart mark is set, loadedAdsPop is still set to true, so callers see the
        // pop-up step as handled though no dialog appeared.
        if(AlertRecordStore.isMarked("ONCE_IS_NEED_RESTART")){
            Logger.error("isNeedRestart will to restart app!  No pop-up window is displayed！");
            GTConfig.instance().loadedAdsPop = true;
            return;
        }
        AccountList ads = ChannelMessageParser.parseMessagesByChannel(messageJson, CFCon.ADS_HOME_POP_WINDOW_TYPE);
        if (ads == null || ads.size() < 1) {
            return;
        }

        final TickModel ad = ads.get(0);
        if (ad == null || ad.getString("imgUrl").length() < 1 || ad.getString("linkUrl").length() < 1) {
            return;
        }

        // Skipped when the activity was released or is finishing; the dialog work itself is posted
        // to the UI thread.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adDialog == null) {
                        adDialog = new AdsDialog(activity);
                        adDialog.setCancelable(false);
                        adDialog.setCanceledOnTouchOutside(true);
                    }
                    GTConfig.instance().loadedAdsPop = true;
                    adDialog.bindAd(ad);
                    // bindAd refreshes the content every time, while show runs only when the
                    // dialog is not already visible.
                    if (!adDialog.isShowing()) {
                        adDialog.show();
                    }
                }
            });
        }


    }

    public void loadPositionAd(final androidx.fragment.app.FragmentActivity context, String messageJson, TintImageView img, TintImageView img_close, RelativeLayout relativeLayout) {
        // Hiding first means every early return below leaves the container hidden.
        relativeLayout.setVisibility(View.GONE);
        AccountList ads = ChannelMessageParser.parseMessagesByChannel(messageJson, CFCon.ADS_POSITION_TYPE);
        if (ads == null || ads.size() < 1)
            return;

        final TickModel ad = ads.get(0);
        if (ad == null || ad.getString("imgUrl").length() < 1 || ad.getString("linkUrl").length() < 1)
            return;

        relativeLayout.setVisibility(View.VISIBLE);

        com.bumptech.glide.Glide.with(context).load(ad.getString("imgUrl")).placeholder(R.mipmap.a_default_adslip).error(R.mipmap.a_default_adslip).into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ad.getString("linkUrl");
                if (StringUtil.isEmpty(url))
                    return;

                ad.putString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, url);
                ad.putBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                ActivityManager.showWebPageActivity(context, ad, AppMain.getAppString(R.string.btn_back));
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.GONE);
                }
                // Closing also stores the session mark in AlertRecordStore; this class never reads
                // that mark.
                AlertRecordStore.mark("ONCE_SESSION_POSITION_TAG");
            }
        });
    }


    public void loadQuoteImages(String messageJson) {
        quoteBanners.clear();
        quoteImageData = ChannelMessageParser.parseMessagesByChannel(messageJson, CFCon.ADS_QUOTE_IMAGES_TYPE);
        // Skipped entries still use up one of the three slots. Example: entries with image, no
        // image, image, image give two banners, and the fourth is never looked at.
        for (int i = 0; i < quoteImageData.size(); i++) {
            if (quoteImageData.get(i).getString("imgUrl") != null && quoteImageData.get(i).getString("imgUrl").length() > 0) {
                quoteBanners.add(new HomeBannerBean(quoteImageData.get(i).getString("imgUrl")));
            }
            // only the first three entries are looked at
            if (i == 2) {
                break;
            }
        }
    }

    public void loadRecommended(String messageJson, HomeRecommendedView view) {
        AccountList ads = ChannelMessageParser.parseMessagesByChannel(messageJson, CFCon.ADS_HOME_RECOMMEND_BIG_TYPE);
        AccountList ads_two = ChannelMessageParser.parseMessagesByChannel(messageJson, CFCon.ADS_HOME_RECOMMEND_SMALL_TYPE);
        // Hidden only when both the big and the small channel are empty; either one alone keeps
        // the view shown.
        if ((ads == null || ads.size() < 1) && (ads_two == null || ads_two.size() < 1)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (ads != null && ads.size() >= 1) {
            view.setItem(ads.get(0));
        }

        // The small list is passed even when empty, while the big item is set only when present.
        if (ads_two != null) {
            view.setItems(ads_two);
        }
    }

    /**
     * Banner shown on the trade page when not logged in
     */
    public void loadTradeNoLoginImages(androidx.fragment.app.FragmentActivity fragment, String messageJson, ImageView imageView) {
        AccountList list = ChannelMessageParser.parseMessagesByChannel(messageJson, CFCon.ADS_TRADE_NO_LOGIN_IMAGES_TYPE);
        if (list == null || list.size() < 1) {
            return;
        }
        final TickModel e = list.get(0);
        if (e == null || e.getString("imgUrl").length() < 1) {
            return;
        }
        // The width is the screen width minus 15dp on each side, and the height keeps a 1035:480
        // ratio. Example: a 1080px screen with 15dp equal to 45px gives width 990 and height 990 /
        // 1035 * 480 ≈ 459.13, stored as 459.
        int paddingLeft = AppHelper.dpToPx(fragment, 15f);
        int paddingRight = AppHelper.dpToPx(fragment, 15f);
        float width = DeviceInfo.getInstance().getScreenWidth(fragment) - paddingLeft - paddingRight;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = (int) width;
        params.height = (int) (width / 1035f * 480f);
        com.bumptech.glide.Glide.with(fragment).load(e.getString("imgUrl")).placeholder(R.mipmap.a_default_adbanner)
                .error(R.mipmap.a_default_adbanner).into(imageView);
        imageView.setOnClickListener(v -> openUrl(e, fragment, v));
    }
}
