/*
 * Builds and shows a grid popup menu of actions for one quote tick. The constructor fills
 * menuItems from the tick, then inflates the popup layout and attaches a grid adapter that reads
 * that list. buildMenu can run again later to rebuild the same list and refresh the adapter.
 * showPopup creates the ArrowPopupWindow on first use and shows it only when it is not already
 * showing and has items. Tapping a cell dismisses the popup, resets the window alpha, and passes
 * the cell's position and its menu entry to the listener.
 */
package gw.com.android.ui.quote;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.AppContances;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.ui.views.ArrowPopupWindow;

import data.AccountList;
import data.TickModel;

import app.util.ClickUtils;

import app.listener.OnItemClickListener;

import app.ui.ThemeColors;

import www.com.library.view.TintImageTextView;

public class QuoteMenuPopWindow {

    /**
     * activity
     */
    public Activity activity;

    /**
     * pop view
     */
    private View popView;

    /**
     * data
     */
    private AccountList menuItems;

    /**
     * quote tick
     */
    private TickModel quoteData;

    /**
     * PopUpWindow
     */
    private ArrowPopupWindow popupWindow;

    /**
     * List view
     */
    protected RecyclerView listView;

    /**
     * on item click listener
     */
    protected OnItemClickListener listener;

    /**
     * Adapter
     */
    protected RecyclerView.Adapter adapter;

    /**
     * constructor
     **/
    public QuoteMenuPopWindow(Activity activity, TickModel quoteData, OnItemClickListener listener) {
        // buildMenu runs before activity and listener are assigned. It needs neither, and because
        // adapter is still null here, it skips the notify step.
        buildMenu(quoteData);
        this.activity = activity;
        this.listener = listener;

        // The view is inflated with no parent because it is handed to the popup window later
        // through setContent.
        this.popView = LayoutInflater.from(activity).inflate(R.layout.dialog_chart_menu, null);
        initList(popView);
    }

    /**
     * 重新布局背景显示透明度
     *
     * @param activity 当前窗口
     * @param alpha    透明度进度
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // An alpha of exactly 1 clears the dim flag. Any other value, for example 0.5f, sets
        // FLAG_DIM_BEHIND so that content behind the window is dimmed.
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * init list
     **/
    public void initList(View popView) {
        this.listView = (RecyclerView) popView.findViewById(R.id.pop_list);
        // The adapter takes this.activity, so initList must run after the constructor has assigned
        // activity.
        this.adapter = new DataAdapter(this.activity);
        this.listView.setAdapter(adapter);
        // The column count tracks buildMenu. With account type 0, a tradable tick gets buy, sell,
        // self and edit, which is 4 items in 4 columns. Any other account type adds the property
        // item, giving 5 items in 5 columns.
        int column = 4;
        if (GTConfig.instance().getAccountType() != 0) {
            column = 5;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(activity, column);
        this.listView.setLayoutManager(layoutManager);
    }

    /**
     * is shown
     **/
    public boolean isPopupShowing() {
        // The window is null until the first showPopup, so this reports false until then.
        if (popupWindow == null) return false;
        return popupWindow.isShowing();
    }

    /**
     * dismiss pop window
     **/
    public void dismissPopup() {
        // Does nothing if the popup was never created. Otherwise it restores full window alpha
        // before dismissing.
        if (popupWindow == null) return;
        setWindowAlpha(activity, 1);
        popupWindow.dismiss();
    }

    /**
     * build menu
     **/
    public void buildMenu(TickModel quoteData) {
        this.quoteData = quoteData;
        // The same list instance is reused, so the adapter, which reads menuItems directly, sees
        // the rebuilt entries.
        if (menuItems == null) menuItems = new AccountList();
        else menuItems.clear();

        // Buy, sell and property are added only when neither Zone nor TradeState equals 3.
        // Otherwise the menu holds just the self and edit entries, which is 2 items.
        if (quoteData.getInt("Zone") != 3 && quoteData.getInt("TradeState") != 3)
        {
            // buy menu item
            TickModel tick = new TickModel();
            // Each entry is a TickModel that carries a title string id, an image id, and an
            // isEnable flag; onBindViewHolder reads all three.
            tick.setInt("title", R.string.quote_menu_buy);
            tick.setInt("imageID", R.mipmap.a_quote_popbuy);
            tick.setBoolean("isEnable", true);
            this.menuItems.add(tick);

            // sell menu item
            tick = new TickModel();
            tick.setInt("title", R.string.quote_menu_sell);
            tick.setInt("imageID", R.mipmap.a_quote_popsell);
            tick.setBoolean("isEnable", true);
            this.menuItems.add(tick);

            // property menu item
            if (GTConfig.instance().getAccountType() != 0) {
                tick = new TickModel();
                tick.setInt("title", R.string.quote_menu_property);
                tick.setInt("imageID", R.mipmap.a_quote_popproperty);
                tick.setBoolean("isEnable", true);
                this.menuItems.add(tick);
            }
        }

        // self menu item
        TickModel tick = new TickModel();
        // 判断自选列表中是否存在
        if (quoteData.getBoolean("IsSelf")) {
            // An instrument already marked IsSelf gets the cancel title and delete icon; any other
            // gets the add title and icon.
            tick.setInt("title", R.string.quote_menu_self_cancel);
            tick.setInt("imageID", R.mipmap.a_quote_popdel);
        } else {
            tick.setInt("title", R.string.quote_menu_self_add);
            tick.setInt("imageID", R.mipmap.a_quote_popadd);
        }
        tick.setBoolean("isEnable", true);
        this.menuItems.add(tick);

        // edit product menu item
        tick = new TickModel();
        tick.setInt("title", R.string.main_menu_item_edit_product);
        tick.setInt("imageID", R.mipmap.a_quote_popedit);
        tick.setBoolean("isEnable", true);
        this.menuItems.add(tick);

        // updated
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * show popup
     **/
    public void showPopup(View parent) {
        if (popupWindow == null) {
            popupWindow = new ArrowPopupWindow(this.activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The content is set on every call, even when the method then returns because the popup is
        // already showing or the list is empty.
        popupWindow.setContent(popView, parent);

        // empty data
        if (this.isPopupShowing() || this.adapter.getItemCount() < 1) return;

        // show window
        this.popupWindow.show();
    }

    /**
     * data adapter
     **/
    public class DataAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;

        /**
         * constructor
         **/
        public DataAdapter(Activity activity) {
            this.inflater = LayoutInflater.from(activity);
        }

        /**
         * item view
         **/
        class ItemView extends RecyclerView.ViewHolder {

            /**
             * Filled by the generated binder when ButterKnife.bind runs in the constructor.
             */
            @BindView(R.id.item_title) TintImageTextView mView;

            /**
             * constructor
             **/
            public ItemView(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * on item click listener
             **/
            @OnClick(R.id.item_layout) void onClick(View v) {
                // skip invalid click
                if (ClickUtils.isFastClick()) return;

                if (listener != null) {
                    // The index is the Integer tag that onBindViewHolder stored for this cell's
                    // position.
                    int index = (Integer)this.mView.getTag();

                    dismissPopup(); //消失
                    // After dismissal, the window is made non-focusable and updated before the
                    // listener runs.
                    popupWindow.setFocusable(false);
                    popupWindow.update();

                    // This shared static field is set before the callback, so code the listener
                    // runs sees this value.
                    AppContances.ANALYTICS_LOGIN_PAGE = "MarketClickProductTrade";
                    // The listener receives both the position and the entry itself, so it can tell
                    // the actions apart by the entry's title id.
                    listener.onItemClick(index, menuItems.get(index));
                }
            }
        }

        /**
         * get item content
         **/
        public TickModel getItem(int index) {
            // Returns null for any index outside 0 to size minus 1.
            if (index >= 0 && index < menuItems.size())
                return menuItems.get(index);
            return null;
        }

        @Override
        public int getItemCount() {
            // Reports 0 while menuItems is null, which also makes showPopup skip showing.
            return menuItems != null ? menuItems.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemView item = (ItemView)holder;
            if (item.mView != null) {
                TickModel tick = getItem(position);
                item.mView.setText(AppMain.getAppString(tick.getInt("title")));
                item.mView.setImageResource(tick.getInt("imageID"));
                if (tick.getBoolean("isEnable"))
                    item.mView.setTintColor(ThemeColors.getInstance().themeColorE, 0);
                else item.mView.setTintColor(ThemeColors.getInstance().themeColorE, 0);
                // The enabled state follows the entry's isEnable flag.
                item.mView.setEnabled(tick.getBoolean("isEnable"));
                // The position is stored as the tag so that onClick can map the tapped cell back
                // to its entry.
                item.mView.setTag(Integer.valueOf(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent is passed for layout params, but attachToRoot is false because
            // RecyclerView attaches the view itself.
            View view = this.inflater.inflate(R.layout.list_item_quote_menu_pop, parent, false);
            return new ItemView(view);
        }

        @Override
        public long getItemId(int index) {
            // Item ids are simply positions.
            return index;
        }
    }

}
