/*
 * Spreads the home menu entries across a view pager, with each page shown as a grid. The
 * constructor splits the entry list into pages of itemsPerPage entries and builds one RecyclerView
 * per page up front, each with its own MenuTypeAdapter over that slice. After that the pager only
 * adds and removes these prebuilt views. Each cell shows a title and either a remote image or a
 * bundled icon. A tap sends the entry's link to login, to the promotions or task screen, or to a
 * web page.
 */
package gw.com.android.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.ui.activity.ActivityListActivity;
import gw.com.android.ui.task.TaskActivity;

import java.util.ArrayList;

import data.AccountList;
import data.TickModel;

import app.util.StringUtil;

import app.ui.AnalyticsUtil;

public class HomeMenuAdapter extends PagerAdapter {

	/**
	 * Read once from configuration; it sets both the entries per page and the grid's span count,
	 * so each page holds a single row.
	 */
	public int itemsPerPage = ConfigUtil.instance().mConfigObject.optInt(ConfigType.HOME_MENU_NUM_TAG);
	public int pageCount = 0; //总页数
	public AccountList menuList;
	private Context context;
	private ArrayList<RecyclerView> pageViews;
	public HomeMenuAdapter(Context context, AccountList menuList) {
		this.context = context;
		this.menuList = menuList;
		pageViews = new ArrayList<>();
		// Rounds up so a partial last page still gets a page, e.g. 10 entries at 4 per page give
		// ceil(2.5) = 3 pages.
		pageCount = (int) Math.ceil((double)this.menuList.size() / itemsPerPage);
		int userDivPage = 0;
		// The index advances through userDivPage, which the body sets to i + 1, so each pass
		// builds page i.
		for(int i = 0; i < pageCount; i = userDivPage){
			RecyclerView recyclerView = new RecyclerView(context);
			recyclerView.setLayoutManager(new GridLayoutManager(context,itemsPerPage));
			AccountList tmpList = new AccountList();
			userDivPage = i + 1 ;
			// The slice end is capped at the list size; with 10 entries and 4 per page, page 2
			// copies indices 8 and 9.
			int userDataLen = ( itemsPerPage * userDivPage) > this.menuList.size()? this.menuList.size() : ( itemsPerPage * userDivPage);
			for (int j = i * itemsPerPage;j < userDataLen;j++){
				tmpList.add(this.menuList.getItem(j));
			}
			// The context is cast to Activity, so this adapter must be built with an Activity
			// context.
			recyclerView.setAdapter(new MenuTypeAdapter((Activity)context,tmpList));
			pageViews.add(recyclerView);
		}

	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Reuses the prebuilt page rather than inflating one; the view itself is the key object,
		// which isViewFromObject compares by identity.
		container.addView(pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; it stays in pageViews for the next instantiateItem.
		container.removeView(pageViews.get(position));
	}

	/**
	 * Saved pager state is ignored; page contents come only from the lists split in the
	 * constructor.
	 */
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}
	public class MenuTypeAdapter extends RecyclerView.Adapter {

		private LayoutInflater inflater;
		private AccountList menuList;
		private Activity activity;


		public MenuTypeAdapter(Activity activity, AccountList menuList){
			this.activity = activity;
			inflater = LayoutInflater.from(activity);
			this.menuList = menuList;
		}

		/**
		 * Returns null for out-of-range positions instead of throwing; onClick uses this to ignore
		 * a position with no entry.
		 */
		public TickModel getItem(int position) {
			if(position >= 0 && position < menuList.size()) {
				return menuList.getItem(position);
			}
			return null;
		}

		@Override
		public int getItemCount() {
			if(menuList != null) {
				return menuList.size();
			}
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ItemView itemView = (ItemView)holder;
			if(itemView.mView != null) {
				TickModel itemObj = getItem(position);
				itemView.mView.setText(itemObj.getString("title"));

				// A non-empty imgUrl is loaded with Glide, using the no-picture image as
				// placeholder and on error. Otherwise a nonzero iconID is used as a drawable
				// resource, and zero falls back to the same no-picture image.
				if(!TextUtils.isEmpty(itemObj.getString("imgUrl"))){
					Glide.with(context).load(itemObj.getString("imgUrl")).placeholder(R.mipmap.a_nopic).error(R.mipmap.a_nopic).into(((ItemView)holder).mImageView);
				}else {
					if (itemObj.getInt("iconID")==0) {
						itemView.mImageView.setImageResource(R.mipmap.a_nopic);
					} else {
						itemView.mImageView.setImageResource(itemObj.getInt("iconID"));
					}
				}
				// The position is stored on the title view so the click handler can look the entry
				// back up.
				itemView.mView.setTag(position);
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = inflater.inflate(R.layout.list_item_home_menu, parent, false);
			return new ItemView(view);
		}

		class ItemView extends RecyclerView.ViewHolder {

			@BindView(R.id.item_title)
			TextView mView;

			@BindView(R.id.item_icon)
			ImageView mImageView;

			@OnClick(R.id.item_layout)
			void onClick() {
				int pos = (int) mView.getTag();
				TickModel itemObj = getItem(pos);
				if(itemObj == null) {
					return;
				}
				String title = itemObj.getString("title");
				String url = itemObj.getString("linkUrl");
				if(StringUtil.isEmpty(url)) return;

				url = ConfigUtil.instance().getDealStrUrl(url);

				ConfigSettingDeal setting = new ConfigSettingDeal();
				// Builds the web-page item from the title and the resolved url. The final
				// fallthrough opens it, and for NEEDLOGIN links it is first tagged with
				// CONFIG_TYPE_TYPE_URL_RGS_TAG.
				TickModel item = setting.getItemValue(ConfigType.ADS_DETAIL_TAG, title, url);
				item.putBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
				// Markers are checked in the order NEEDLOGIN, BONUSCENTER, TASKCENTER, so a url
				// containing several follows the first match.
				if (url.contains("NEEDLOGIN")) {
					// Account type 0 or an empty current name counts as not logged in. In that
					// case the account type is set to 1 and the user is sent to login instead of
					// the page.
					if (GTConfig.instance().getAccountType() == 0 || TextUtils.isEmpty(GTConfig.instance().mCurName)) {
						GTConfig.instance().setAccountType(1);
						ActivityManager.backLogin(activity, false);
						return;
					} else {
						item.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_RGS_TAG);
					}
				}
				else if (url .contains("BONUSCENTER")){
					// With a null activity this branch falls through to the web page.
					if (activity !=null){
						activity.startActivity(new Intent(activity, ActivityListActivity.class));
						AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.CLICKPROMOTIONS.getValue(),AnalyticsUtil.AnalyticsPage.HOME.getValue());
						return;
					}
				}
				else if(url.contains("TASKCENTER")) {
					if (GTConfig.instance().getAccountType() == 0 || TextUtils.isEmpty(GTConfig.instance().mCurName)) {
						GTConfig.instance().setAccountType(1);
						ActivityManager.backLogin(activity, false);
						return;
					}else if (activity !=null){
						// Started for a result with request code 301, which comes back to this
						// activity's onActivityResult.
						activity.startActivityForResult(new Intent(activity, TaskActivity.class), 301);
						AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.CLICKTASKREWARD.getValue(),AnalyticsUtil.AnalyticsPage.HOME.getValue());
						return;
					}
					// Reached only when logged in with a null activity; the event is logged and
					// the link still opens as a web page.
					AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.CLICKTASKREWARD.getValue(),AnalyticsUtil.AnalyticsPage.HOME.getValue());
				}
				ActivityManager.showWebPageActivity(activity, item, AppMain.getAppString(R.string.btn_back));
			}

			public ItemView(View view) {
				super(view);
				// Binds mView, mImageView and the item-layout click through ButterKnife.
				ButterKnife.bind(this, view);
			}
		}

	}



}
