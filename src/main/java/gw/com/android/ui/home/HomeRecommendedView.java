/*
 * Shows three clickable recommendation images. setItem supplies the first TickModel, and setItems
 * supplies the second and third from an AccountList. Each setter stores the model and loads its
 * "imgUrl" with Glide, using the same placeholder for loading and for failure. onFinishInflate
 * looks up the three ImageViews and attaches one shared listener, so the setters belong after
 * inflation. A tap on an image opens a web page built from the stored model's "title" and
 * "linkUrl".
 */
package gw.com.android.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import data.AccountList;
import data.TickModel;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;

import app.util.ClickUtils;

public class HomeRecommendedView extends LinearLayout {

    /**
     * Models behind the three images. Each stays null until its setter supplies it, and a click on
     * an image whose model is null does nothing.
     */
    private TickModel oneItem;
    private TickModel twoItem;
    private TickModel threeItem;
    private ImageView ivRecommendedOne, ivRecommendedTwo, ivRecommendedThree;
    ConfigSettingDeal settingDeal = new ConfigSettingDeal();

    public HomeRecommendedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //设置第一个数据
    public void setItem(TickModel model){
        // A null model leaves the previous image and model in place.
        if (model != null) {
            oneItem = model;
            com.bumptech.glide.Glide.with(getContext())
                    .load(model.getString("imgUrl"))
                    .placeholder(R.mipmap.a_news_nopic)
                    .error(R.mipmap.a_news_nopic)
                    .into(ivRecommendedOne);
        }
    }

    //设置除第一个的数据
    public void setItems(AccountList list){
        // A list with fewer than two items leaves the second and third slots unchanged. Items
        // after index 1 are ignored, so a list of three fills slots two and three from items 0 and
        // 1.
        if (list != null && list.size() >= 2) {
            twoItem = list.getItem(0);
            com.bumptech.glide.Glide.with(getContext())
                    .load(twoItem.getString("imgUrl"))
                    .placeholder(R.mipmap.a_news_nopic)
                    .error(R.mipmap.a_news_nopic)
                    .into(ivRecommendedTwo);

            threeItem = list.getItem(1);
            com.bumptech.glide.Glide.with(getContext())
                    .load(threeItem.getString("imgUrl"))
                    .placeholder(R.mipmap.a_news_nopic)
                    .error(R.mipmap.a_news_nopic)
                    .into(ivRecommendedThree);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups run once after inflation, and both setters depend on these fields being
        // set.
        ivRecommendedOne = findViewById(R.id.iv_recommended_one);
        ivRecommendedTwo = findViewById(R.id.iv_recommended_two);
        ivRecommendedThree = findViewById(R.id.iv_recommended_three);
        // One listener instance serves all three images and tells them apart by view id.
        ItemClickListener itemClickListener = new ItemClickListener();
        ivRecommendedOne.setOnClickListener(itemClickListener);
        ivRecommendedTwo.setOnClickListener(itemClickListener);
        ivRecommendedThree.setOnClickListener(itemClickListener);

    }

    private class ItemClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // Rapid repeated taps, as judged by ClickUtils, are dropped before any page opens.
            if (ClickUtils.isFastClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.iv_recommended_one://第1个
                    if (oneItem != null) {
                        // Builds the page arguments from the item's title and link under the
                        // ads-detail tag. It then adds the has-back flag and opens the page with
                        // the btn_back label. The same three steps repeat for each slot.
                        TickModel itemValue = settingDeal.getItemValue(ConfigType.ADS_DETAIL_TAG, oneItem.getString("title"), oneItem.getString("linkUrl"));
                        itemValue.put(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, Boolean.TRUE);
                        ActivityManager.showWebPageActivity(getContext(), itemValue, AppMain.getAppString(R.string.btn_back));
                    }
                    break;
                case R.id.iv_recommended_two://第2个
                    if (twoItem != null) {
                        TickModel itemValue = settingDeal.getItemValue(ConfigType.ADS_DETAIL_TAG, twoItem.getString("title"), twoItem.getString("linkUrl"));
                        itemValue.put(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, Boolean.TRUE);
                        ActivityManager.showWebPageActivity(getContext(), itemValue, AppMain.getAppString(R.string.btn_back));

                    }
                    break;
                case R.id.iv_recommended_three://第3个
                    if (threeItem != null) {
                        TickModel itemValue = settingDeal.getItemValue(ConfigType.ADS_DETAIL_TAG, threeItem.getString("title"), threeItem.getString("linkUrl"));
                        itemValue.put(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, Boolean.TRUE);
                        ActivityManager.showWebPageActivity(getContext(), itemValue, AppMain.getAppString(R.string.btn_back));

                    }
                    break;
                default:
                    break;
            }
        }

    }

}
