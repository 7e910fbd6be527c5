/*
 * Shows a full-screen advert image over a translucent dark window and opens the advert's link page
 * when the image is tapped. The constructor inflates the layout and wires the close targets.
 * bindAd must be called before show, because it sets both the image tap handler and the show
 * listener that starts loading the image. Tapping the backdrop or the cancel button only
 * dismisses. Tapping the image logs a click event and dismisses, whether or not a link was opened.
 */
package com.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.ui.account.LoginActivity;

import app.ui.AnalyticsUtil;
import data.TickModel;

//广告弹框
public class AdsDialog extends Dialog {

    protected FragmentActivity activity;
    private ImageView adsImage;

    public AdsDialog(Activity activity) {
        super(activity, R.style.dialog_loading_bar_no_frame);
        // The cast requires the passed activity to be a FragmentActivity; any other Activity
        // throws ClassCastException here.
        this.activity = (FragmentActivity) activity;
        initView();
    }

    private void bindViews(View v) {
        v.findViewById(R.id.list_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Kept for bindAd, which attaches the tap handler and the image load to this view.
        adsImage = (ImageView) v.findViewById(R.id.ads_imageview);
    }

    private void initView() {
        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {
            View contentView = inflater.inflate(R.layout.dialog_ads_image, null, false);
            bindViews(contentView);
            // Match-parent params let the backdrop cover the whole window, so it can receive the
            // outside taps handled in bindViews.
            addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }

    public void bindAd(final TickModel ad) {
        // On the login screen no tap handler or show listener is set, so the image is never loaded
        // and tapping it does nothing.
        if(activity instanceof LoginActivity){
            return;
        }
        adsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ConfigSettingDeal deal = new ConfigSettingDeal();
                String url = ad.getString("linkUrl");
                // A null or empty linkUrl skips navigation, but the click is still logged and the
                // dialog still closes.
                if (url != null && !"".equals(url)) {
                    url = ConfigUtil.instance().getDealStrUrl(url);
                    TickModel item = deal.getItemValue(ConfigType.ADS_DETAIL_TAG, ad.getString("title"), url);
                    // Marks the page item as having a back control; the back label is passed as
                    // its button text.
                    item.put(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                    ActivityManager.showWebPageActivity(activity, item, AppMain.getAppString(R.string.btn_back));
                }

                AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.CLICKPOPUPBANNER.getValue(),
                        AnalyticsUtil.AnalyticsPage.HOME.getValue());
                dismiss();
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Loading starts only when the dialog is shown; the default popup image is
                // displayed while loading and kept if the load fails.
                Glide.with(activity)
                        .load(ad.getString("imgUrl"))
                        .placeholder(R.mipmap.a_default_adpopup)
                        .error(R.mipmap.a_default_adpopup)
                        .into(adsImage);
            }
        });

    }

    @Override
    protected void onStart() {
        // ARGB 0x4D000000 is black at alpha 0x4D (77 of 255), about 30% opacity, so the screen
        // underneath stays visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x4D000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
