/*
 * Lists the quote products of one category in a RecyclerView; each row shows the product name and
 * an icon that adds the product to or removes it from the self-selected list. reloadItems copies
 * the category's tick list, or the self-selected list for type "14", into items, sorts it and
 * redraws. Full binds mark rows that have no prices, while payload binds reapply the tick they are
 * given. Row clicks record history and open the chart. Add-icon clicks flip IsSelf, update the
 * stored list, post REPLY_QUOTE_SELF and upload the list before redrawing.
 */
package gw.com.android.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import com.android.ui.dialog.SingleButtonDialog;

import java.util.List;

import app.log.Logger;

import app.http.OkgoUtils;

import app.ui.ThemeColors;

import app.util.ClickUtils;
import app.util.NetworkUtils;

import data.AccountList;
import data.TickModel;

import bus.EventBus;

import www.com.library.view.TintImageView;

/**
 * 产品列表
 */
public class SearchAdapter extends RecyclerView.Adapter {

    private String zoneType;
    private BaseActivity activity;
    private LayoutInflater inflater;
    private AccountList items;
    private AccountList tickList;
    /**
     * True only during a payload bind; a reloadItems call made in that window skips
     * notifyDataSetChanged.
     */
    private boolean updating = false;

    public SearchAdapter(String zoneType, Context c) {
        this.zoneType = zoneType;
        // The context must be a BaseActivity or this cast fails; it is used for dialogs, toasts
        // and starting the chart screen.
        this.activity = (BaseActivity) c;
        this.inflater = LayoutInflater.from(c);
        items = new AccountList();
    }

    private void resetItemView(QuoteItemView itemView) {
        // Hides the add icon's parent container, not just the icon.
        itemView.tvProductName.setText("---");
        ((View) itemView.tvProductAdd.getParent()).setVisibility(View.GONE);
    }

    /**
     * Looks up the message text for the code in the error config and shows it in a one-button
     * dialog with no title text.
     */
    private void showError(String code) {
        SingleButtonDialog.createWithTitle(activity, "",
                ConfigUtil.instance().getErrorConfigObject().optString(code)).show();
    }

    /**
     * 获取相应位置的行情数据对象
     */
    public TickModel getItem(int position) {
        // Returns null for a position outside items or for an empty slot; onBindViewHolder resets
        // the row in that case.
        if (position >= 0 && position < items.size() && items != null && items.get(position) != null) {
            return items.get(position);
        }
        return null;
    }

    public void reloadItems(int sortType) {
        // Type "14" takes the self-selected list instead of a category list; SearchFragment also
        // uses "14" as its default zone type.
        if (zoneType.equals("14")) {
            tickList = DataManager.instance().getSelfTickList();
        } else {
            tickList = DataManager.instance().getTickList(zoneType);
        }
        // items is its own list, filled from tickList, so the sort below acts on this copy.
        items.clear();
        items.addAll(tickList);
        DataManager.instance().getSortTickList(items, sortType);
        if (!updating) {
            Logger.error("SearchAdapter size = " + items.size());
            notifyDataSetChanged();
        }
    }

    public void bindQuoteItem(QuoteItemView itemView, TickModel m) {
        itemView.tvProductName.setText(DataManager.instance().getPrdName(m));
        ((View) itemView.tvProductAdd.getParent()).setVisibility(View.VISIBLE);

        // IsSelf 1 shows the selected icon tinted with the theme colour; any other value shows the
        // add icon.
        if (m.getInt("IsSelf") == 1) {
            itemView.tvProductAdd.setImageResource(R.mipmap.search_pitchon);
            itemView.tvProductAdd.setTintColors(ThemeColors.getInstance().themeColorK, ThemeColors.getInstance().themeColorK);
        } else {
            itemView.tvProductAdd.setImageResource(R.mipmap.search_add);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TickModel m = getItem(position);
        QuoteItemView itemView = (QuoteItemView) holder;
        if (m != null) {
            itemView.itemView.setTag(m);
            // Either price equal to the exact string "0.0" counts as no quote: the row keeps its
            // name, but the add icon stays hidden. A value such as "0" would not match.
            if (m.getString("BuyPrice").equals("0.0") || m.getString("SellPrice").equals("0.0")) {
                resetItemView(itemView);
                itemView.tvProductName.setText(DataManager.instance().getPrdName(m));
            } else {
                bindQuoteItem(itemView, m);
            }
        } else {
            resetItemView(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The flag covers the whole bind, including the fallback to the full bind.
        updating = true;
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is used; it becomes the row's tag, so later clicks act on
            // this tick.
            TickModel inTick = (TickModel) payloads.get(0);
            QuoteItemView itemView = (QuoteItemView) holder;
            if (inTick != null) {//刷新每个合约的行情数据
                itemView.itemView.setTag(inTick);
                bindQuoteItem(itemView, inTick);
            }
        }
        updating = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_search_new, parent, false);
        return new QuoteItemView(view);
    }

    /**
     * 新行情展示界面
     */
    public class QuoteItemView extends RecyclerView.ViewHolder {

        @BindView(R.id.product_name)
        public TextView tvProductName;
        @BindView(R.id.add_view)
        public TintImageView tvProductAdd;

        public QuoteItemView(View itemView) {
            super(itemView);
            // ButterKnife fills the two annotated fields and wires the click methods from this
            // row's view.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.ll_product_item)
        void onProductClick(View v) {
            // ClickUtils.isFastClick is a second guard, on top of the binder's debouncing.
            if (ClickUtils.isFastClick()) return;
            // The tag is the TickModel set in onBindViewHolder; a null tag shows the
            // SERVER_ERROR_1021 message instead of opening the chart.
            TickModel m = (TickModel) itemView.getTag();
            if (m == null) {
                Logger.info("行情数据对象为空！！！");
                showError(ConfigType.SERVER_ERROR_1021);
                return;
            }
            // The product is recorded in history before the chart opens, so it appears as a recent
            // tag when SearchActivity resumes.
            AppTerminal.instance().addProductToHistory(m.getInt("CodeId"));
            ActivityManager.showChartActivity(activity, m.getInt("CodeId"), m.getInt("Zone"), 0);

        }

        @OnClick(R.id.add_view)
        void onProductAddClick(View v) {
            if (ClickUtils.isFastClick()) return;
            //判断网络是否连接
            if (!NetworkUtils.isNetworkAvailableOrNotify()) return;
            // The network is checked first because both branches end by uploading the
            // self-selected list.
            TickModel m = (TickModel) itemView.getTag();
            if (m != null) {
                // Example: a row with IsSelf 0 is added, flagged 1 and recorded in history;
                // tapping again removes it and sets 0, leaving history unchanged.
                if (m.getInt("IsSelf") == 0) {
                    activity.showToast(AppMain.getAppString(R.string.quote_menu_self_add_suc));
                    DataManager.instance().addSelfTick(m);
                    m.putInt("IsSelf", 1);
                    AppTerminal.instance().addProductToHistory(m.getInt("CodeId"));

                } else {
                    activity.showToast(AppMain.getAppString(R.string.quote_menu_self_cancel_suc));
                    DataManager.instance().removeSelfTick(m);
                    m.putInt("IsSelf", 0);
                }
                // Posted with the changed tick; the whole list is then redrawn so the row's icon
                // switches.
                EventBus.getInstance().post("REPLY_QUOTE_SELF", m);
                //上传自选到服务器
                OkgoUtils.getInstance().saveOptionalForAccount(activity);
                notifyDataSetChanged();

            }

        }
    }

}
