/*
 * Shows a RecyclerView list of quick amount choices: one row per TickModel in the AccountList
 * given to the constructor, labelled with that item's CONFIG_TYPE_VOLUME_TAG string plus a fixed
 * unit text. getLayoutId and createViewHolder are the AbstractQuoteAdapter overrides that supply
 * the row layout and its ListItemView holder, and bindItem fills each row. Selection is by tag
 * string, not by index: setSelectedKey only stores the key, and a row looks selected when its tag
 * equals that key at bind time. A tap reports the row's position and item to the listener set with
 * setOnItemClickListener.
 */
package gw.com.android.ui.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.model.ConfigType;
import gw.com.android.ui.positions.AbstractQuoteAdapter;

import java.util.List;

import data.AccountList;
import data.TickModel;

import app.util.ClickUtils;

import app.listener.OnItemClickListener;

public class OrderCreateAmountFastInputAdapter extends AbstractQuoteAdapter {

    /**
     * Backing rows; when null, getItemCount reports zero.
     */
    private AccountList items;
    private TickModel selectedItem;
    /**
     * Tag of the chosen row, compared with each row's CONFIG_TYPE_VOLUME_TAG in bindItem; null, or
     * a tag no row has, leaves every row in the normal style.
     */
    private String selectedKey;
    private OnItemClickListener clickListener = null;
    private final Context context;
    /**
     * Text shown after every row's value; null or empty shows nothing.
     */
    private final String unit;

    public OrderCreateAmountFastInputAdapter(Context context, RecyclerView recyclerView, AccountList items,String unit) {
        super(context, recyclerView);
        this.context = context;
        this.unit = unit;
        this.items = items;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_create_amount_fast_input;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new ListItemView(itemView);
    }

    @Override
    public void initItems() {
        // Only calls the inherited refreshIfIdle; the row data is the list passed to the
        // constructor.
        refreshIfIdle();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        // A null item (bad position or null entry) skips all the view updates below, so a recycled
        // holder keeps what it showed before.
        TickModel item = getItem(position);
        selectedItem = item;
        ListItemView view = (ListItemView) viewHolder;
        if (item != null) {
            String key = item.getString(ConfigType.CONFIG_TYPE_VOLUME_TAG);
            // Empty tags never count as selected. Example: selectedKey "10" and row tag "10" give
            // bg_trade_item_selected and color_0A95FF text; a row tagged "20" gets the normal
            // style.
            if (!TextUtils.isEmpty(key)&&key.equals(selectedKey)) {
                view.item_layout.setBackgroundResource(R.drawable.bg_trade_item_selected);
                view.btnV.setTextColor(context.getResources().getColor(R.color.color_0A95FF));
                view.radio_button_unit.setTextColor(context.getResources().getColor(R.color.color_0A95FF));
            } else {
                view.item_layout.setBackgroundResource(R.drawable.bg_trade_item_normal);
                view.btnV.setTextColor(context.getResources().getColor(R.color.color_333333));
                view.radio_button_unit.setTextColor(context.getResources().getColor(R.color.color_333333));
            }

            view.btnV.setText(TextUtils.isEmpty(key) ? "" : key);
            view.radio_button_unit.setText(TextUtils.isEmpty(unit) ? "" : unit);
            // The position is stored on the row so onClick can turn the tapped view back into an
            // index.
            view.itemView.setTag(position);
        }

    }

    @Override
    public void bindItemWithPayloads(RecyclerView.ViewHolder viewHolder, List payloads) {
    }


    /**
     * Returns null instead of throwing for a negative or too-large position or a null entry.
     */
    public TickModel getItem(int position) {
        if (position < 0 || position >= items.size() || items == null || items.get(position) == null) {
            return null;
        }
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Takes effect only when rows are next bound; nothing is refreshed here.
     */
    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public class ListItemView extends RecyclerView.ViewHolder {
        @BindView(R.id.radio_button)
        public TextView btnV;
        @BindView(R.id.radio_button_unit)
        public TextView radio_button_unit;
        @BindView(R.id.item_layout)
        public View item_layout;

        public ListItemView(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

        @OnClick({R.id.item_layout})
        void onClick(View v) {
            // Taps that ClickUtils.isFastClick flags are dropped, on top of the binder's own
            // debouncing.
            if (ClickUtils.isFastClick()) {
                return;
            }
            Object tag = itemView.getTag();
            // A holder that bindItem never gave a position has no tag, so the tap is ignored.
            if (tag == null) {
                return;
            }
            int position = (Integer) tag;
            if (clickListener != null) {
                // The item comes from getItem again at tap time, so it is null if the position no
                // longer fits the list.
                clickListener.onItemClick(position, getItem(position));
            }
        }
    }
}
