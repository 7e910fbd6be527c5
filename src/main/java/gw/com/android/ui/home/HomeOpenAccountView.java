/*
 * Shows one full-width banner image and opens its link in a web page when tapped. onFinishInflate
 * looks up the image and its container and installs a debounced click handler. bindData must come
 * after that, since it reads the container's padding to size the image before loading the image
 * URL. The click handler uses the item last passed to bindData.
 */
package gw.com.android.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;

import data.TickModel;

import app.util.DeviceInfo;
import app.util.StringUtil;

import app.ui.DebouncedClickListener;

public class HomeOpenAccountView extends LinearLayout{

	private ImageView adImageView;

	private ConfigSettingDeal configDeal;
	private LinearLayout accountLayout;

	private TickModel adItem;

	public HomeOpenAccountView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindData(TickModel item){
		adItem = item;
		int leftPadding =  accountLayout.getPaddingLeft();
		int rightPadding = accountLayout.getPaddingRight();

		// The image width is the screen width minus the container's left and right padding.
		float width = DeviceInfo.getInstance().getScreenWidth(getContext()) - leftPadding - rightPadding;

		ViewGroup.LayoutParams params = adImageView.getLayoutParams();
		params.width = (int) width;
		// Height keeps a 1094 by 456 ratio, e.g. a width of 1094 pixels gives 456 and a width of
		// 547 gives 228.
		params.height = (int)(width / 1094 * 456);
		Glide.with(getContext()).load(item.getString("imgUrl")).placeholder(R.mipmap.a_default_adbanner).error(R.mipmap.a_default_adbanner).into(adImageView);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// In the layout editor nothing is looked up or wired.
		if(isInEditMode()) {
			return;
		}
		configDeal = new ConfigSettingDeal();
		adImageView = (ImageView)findViewById(R.id.iv_open_account);
		accountLayout = (LinearLayout)findViewById(R.id.home_open_account);
		adImageView.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onDebouncedClick(View v) {
				ConfigSettingDeal dealUtil = new ConfigSettingDeal();
				// Taps before bindData, or on an item with an empty link, do nothing.
				if (adItem == null) {
					return;
				}

				String url = adItem.getString("linkUrl");
				if(StringUtil.isEmpty(url)) return;

				url = ConfigUtil.instance().getDealStrUrl(url);
				TickModel item = dealUtil.getItemValue(ConfigType.ADS_DETAIL_TAG,  adItem.getString("title"), url);
				item.putBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
				ActivityManager.showWebPageActivity(getContext(), item, AppMain.getAppString(R.string.btn_back));
			}
		});
	}
}
