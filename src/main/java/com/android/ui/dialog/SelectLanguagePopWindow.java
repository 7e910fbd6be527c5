/*
 * Shows a centred popup that lists the app's languages and reports a tapped row to the listener
 * passed to the constructor. The constructor sizes the content to four fifths of the screen width
 * and sets the popup's touch and focus flags. initView loads the language list from
 * ConfigSettingDeal's language settings and attaches the adapter. show displays the popup over the
 * activity's decor view and dims the background. Tapping a row dismisses the popup and then passes
 * the position and its item to itemClickListener.
 */
package com.android.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;

import app.listener.DividerItemDecoration;
import app.listener.OnItemClickListener;
import app.util.ClickUtils;
import app.util.DeviceInfo;

import popup.BasePopupWindow;

import data.AccountList;
import data.TickModel;

import java.util.ArrayList;

public class SelectLanguagePopWindow extends BasePopupWindow {

    private LinearLayout popView = null;
    private ConfigSettingDeal settingDeal;
    private AccountList defaults;
    /**
     * The setting lists returned for the language tag; only the first one is used.
     */
    private ArrayList < AccountList > settingList;
    private AccountList languages;

    public SelectLanguagePopWindow(Activity activity, View anchor, OnItemClickListener listener) {
        init(activity, anchor, R.layout.dialog_select_language, listener);
        popView = (LinearLayout) contentView.findViewById(R.id.ll_pop_view);
        // Division happens before multiplication on ints. For example, a 1080 px width gives
        // 1080/5=216, times 4 = 864, and 1083 px also gives 864.
        int w = DeviceInfo.getInstance().getScreenWidth(activity) / 5 * 4;
        popView.setLayoutParams(new RelativeLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT));
        popupWindow.setTouchable(true);
        // A non-focusable popup that ignores outside touches leaves taps outside it to the window
        // underneath, so it does not close on its own from those taps.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.popp_anim);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false does not consume the event, so touches go on to the popup
                // content.
                return false;
            }
        });
    }

    private void loadLanguages() {
        // Starting with an empty list means that if no settings come back, getItemCount returns 0
        // instead of failing.
        languages = new AccountList();
        settingDeal = new ConfigSettingDeal();
        defaults = new AccountList ();
        // getSettingList receives a newly created empty defaults list together with the language
        // tag.
        settingList = settingDeal.getSettingList(defaults, ConfigType.LANGUAGE_TAG);
        if (settingList != null) {
            languages = settingList.get(0);
        }
    }

    @Override
    public void initView(View view) {
        // The languages are loaded before the adapter is created so that the first layout pass
        // sees them.
        loadLanguages ();
        recyclerView = (RecyclerView) view.findViewById(R.id.pop_list);
        adapter = new LanguageItemAdapter(activity);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, 1, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);

    }

    public void show() {
        // Calling show while the popup is up does nothing.
        if (isShowing()) {
            return;
        }
        if (!activity.isFinishing()) {
            parentView = activity.getWindow().getDecorView();
            // The actual display is posted onto the decor view's message queue, so it runs after
            // the current work. setBackgroundAlpha below runs at once, before the popup appears.
            parentView.post(new Runnable() {
                @Override
                public void run() {
                    popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                }
            });
            // An alpha of 0.7 dims the activity behind the popup while it is shown.
            setBackgroundAlpha(activity, 0.7f);
        }

    }

    public class LanguageItemAdapter extends RecyclerView.Adapter<LanguageItemAdapter.ItemView> {

        private LayoutInflater inflater;
        /**
         * The app's current language, read once when the adapter is built.
         */
        private String language = "";

        public TickModel getLanguageItem(int pos) {
            // Returns null for a position outside the loaded list.
            if(pos < 0 || pos >= languages.size()) {
                return null;
            }
            return languages.get(pos);
        }

        public LanguageItemAdapter(Activity activity) {
            inflater = LayoutInflater.from(activity);
            language = GTConfig.instance().getLanguage() ;
        }
        @Override
        public int getItemCount() {
            if (languages != null) {
                return languages.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            // The position itself serves as the stable id.
            return position;
        }

        @Override
        public void onBindViewHolder(ItemView holder, int position) {
            if (holder.rlLanguageItem != null) {
                TickModel item = getLanguageItem(position);
                String key = item.getString("key");
                String title = item.getString("title");
                holder.tvTitle.setText(title); 
                // The boxed position stored on the row is read back by the click handler to find
                // the item.
                holder.rlLanguageItem.setTag(Integer.valueOf(position));
            }
        }

        @Override
        public ItemView onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = inflater.inflate(R.layout.list_item_language, viewGroup, false);
            ItemView holder = new ItemView(view);
            return holder;
        }
        
        class ItemView extends RecyclerView.ViewHolder {

            /**
             * Fast repeat taps are dropped. With no listener the tap does nothing and the popup
             * stays open.
             */
            @OnClick(R.id.rl_language_item)
            void onLanguageItemClick(View view) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (itemClickListener != null) {
                    int position = (Integer) rlLanguageItem.getTag();
                    // The popup is dismissed before the listener runs, so the listener's reaction
                    // is not covered by the popup.
                    dismiss();
                    itemClickListener.onItemClick(position, getLanguageItem(position));
                }           
            }

            @BindView(R.id.rl_language_item)
            View rlLanguageItem;
            @BindView(R.id.tv_item_title)
            TextView tvTitle;
            @BindView(R.id.iv_item_select)
            ImageView imgView;

            public ItemView(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
