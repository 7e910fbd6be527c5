/*
 * Feeds a RecyclerView with home-page ad images parsed from a channel message. loadAds replaces
 * the list and refreshes the view. onCreateViewHolder sizes each cell to about a third of the
 * screen width, and onBindViewHolder loads the image with Glide and stores the position in the
 * image's tag. ItemView.onClick reads that tag back, finds the ad and opens its linkUrl in a web
 * page activity. adsData stays null until the first loadAds, and the item count is 0 until then.
 */
package gw.com.android.ui.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import data.AccountList;
import data.TickModel;
import app.ui.AppHelper;
import app.ui.ChannelMessageParser;
import app.ui.CircleCropTransform;
import app.log.Logger;
import app.util.DeviceInfo;
import app.util.StringUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;

import com.bumptech.glide.request.RequestOptions;

public class HomeCleverNeedAdapter extends RecyclerView.Adapter{

    private LayoutInflater inflater;
    private AccountList adsData;
    private Context context;

    public HomeCleverNeedAdapter(Activity mActivity) {
        this.context = mActivity;
        this.inflater = LayoutInflater.from(mActivity);
    }

    /**
     * Returns null when the position is out of range. adsData must be non-null, which holds for
     * any bound position because getItemCount is 0 before loadAds.
     */
    public TickModel getItem(int position){
        if (position < 0 || position >= adsData.size())
            return null;
        return adsData.get(position);
    }


    public void loadAds(String Message) {
        // Each call swaps in a whole new list from the clever-need ad channel and rebinds every
        // item.
        this.adsData = ChannelMessageParser.parseMessagesByChannel(Message, CFCon.ADS_HOME_CLEVER_NEED_TYPE);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        if (null != adsData){
            return adsData.size();
        }else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemView itemView = (ItemView) holder;
        if (null != itemView.mImageView) {
            TickModel tick = getItem(position);
            // The tag carries the adapter position that ItemView.onClick reads. It is cleared
            // first and set again after the load request.
            itemView.mImageView.setTag(null);
            CircleCropTransform transformation = new CircleCropTransform(
                    context, 10);
            // A failed load shows a_news_nopic; DiskCacheStrategy.ALL caches both the source image
            // and the transformed result.
            RequestOptions options = new RequestOptions().error(R.mipmap.a_news_nopic)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).transform(transformation);
            // tick is non-null here because a bound position is always in range.
            Glide.with(context).load(tick.getString("imgUrl")).apply(options)
                    .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                    .into(itemView.mImageView);
            itemView.mImageView.setTag(position);
        }
        Logger.debugWithTag("homefragment", "ads  =111111111111111 ");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemListView = inflater.inflate(R.layout.list_item_home_clever_need, parent, false);
        // 动态设置list_item的宽高
        ViewGroup.LayoutParams layoutParams = itemListView.getLayoutParams();
        // Example: on a 1080px screen where 35dp is 105px, each cell is (1080 - 105) / 3 = 325px
        // wide. Its height is 325 / 324 * 216 ≈ 216.7, truncated to 216, which keeps the 324:216
        // ratio.
        float price = (DeviceInfo.getInstance().getScreenWidth(context) - AppHelper.dpToPx(context, 35))/3;
        layoutParams.width = (int) price;
        layoutParams.height = (int) (price/324 * 216);
        return new ItemView(itemListView);
    }

    class ItemView extends RecyclerView.ViewHolder {
        @BindView(R.id.item_iv)
        ImageView mImageView;

        public ItemView(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.item_layout)
        void onClick(View view) {
            ConfigSettingDeal deal = new ConfigSettingDeal();
            // Unboxes the tag set during binding; the click is resolved by the position stored at
            // bind time.
            int position = (Integer) mImageView.getTag();
            TickModel tick = getItem(position);
            if (null == tick) return;
            String linkUrl = tick.getString("linkUrl");
            // Ads without a linkUrl ignore clicks.
            if (StringUtil.isEmpty(linkUrl)) return;
            // Builds the web page configuration from the ad's title and link and marks it as
            // having a back action. The page is then opened with the back button label.
            TickModel webMap = deal.getItemValue(gw.com.android.model.ConfigType.ADS_DETAIL_TAG, tick.getString("title"), linkUrl);
            webMap.put(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
            ActivityManager.showWebPageActivity((Activity) context, webMap, AppMain.getAppString(R.string.btn_back));
        }

    }

}
