/*
 * Shows a RecyclerView list of quick lot choices with no unit text: one row per TickModel in the
 * constructor's AccountList, each showing only its CONFIG_TYPE_VOLUME_TAG string. bindItem marks
 * the row whose tag equals the key from setSelectedKey with trade_fast_input_selected_bg. Other
 * rows get the normal background and text in color_e or color_333333, chosen by the highlighted
 * flag. Both setters only store values, which take effect on the next bind. Taps report the row's
 * position and item to the OnItemClickListener.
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

public class OrderCreateMappingLotFastInputAdapter extends AbstractQuoteAdapter {

    /**
     * Rows to display; null means an empty list.
     */
    private AccountList items;
    private TickModel selectedItem;
    /**
     * Selected tag text, compared with each row's CONFIG_TYPE_VOLUME_TAG during bindItem.
     */
    private String selectedKey;
    private OnItemClickListener clickListener = null;
    private final Context context;
    /**
     * Chooses the text colour of unselected rows only.
     */
    private boolean highlighted;

    public OrderCreateMappingLotFastInputAdapter(Context context, RecyclerView recyclerView, AccountList items) {
        super(context, recyclerView);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_create_mapping_lot_fast_input;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new ListItemView(itemView);
    }

    @Override
    public void initItems() {
        // Calls the inherited refreshIfIdle; item data comes only from the constructor.
        refreshIfIdle();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        // When getItem returns null, the row is skipped and keeps whatever a previous bind left on
        // it.
        TickModel item = getItem(position);
        selectedItem = item;
        ListItemView view = (ListItemView) viewHolder;
        if (item != null) {
            String key = item.getString(ConfigType.CONFIG_TYPE_VOLUME_TAG);
            // An empty tag never matches. Example: key "2" selects the row tagged "2", and a row
            // tagged "1" becomes unselected in color_e if highlighted is set, otherwise in
            // color_333333.
            if (!TextUtils.isEmpty(key)&&key.equals(selectedKey)) {
                view.item_layout.setBackgroundResource(R.drawable.trade_fast_input_selected_bg);
                view.btnV.setTextColor(context.getResources().getColor(R.color.color_0A95FF));
            } else {
                // The unselected branch always resets the background so a recycled selected row
                // loses its look.
                view.item_layout.setBackgroundResource(R.drawable.bg_trade_item_normal);
                if (highlighted) {
                    view.btnV.setTextColor(context.getResources().getColor(R.color.color_e));
                } else {
                    view.btnV.setTextColor(context.getResources().getColor(R.color.color_333333));
                }
            }

            view.btnV.setText(TextUtils.isEmpty(key) ? "" : key);
            // Stores the position for onClick to read back.
            view.itemView.setTag(position);
        }

    }

    @Override
    public void bindItemWithPayloads(RecyclerView.ViewHolder viewHolder, List payloads) {
    }


    /**
     * Returns null for an index outside the list or a null entry.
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

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setSelectedKey(String selectedKey) {
        // Stored only; the new key shows once rows are rebound.
        this.selectedKey = selectedKey;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public class ListItemView extends RecyclerView.ViewHolder {
        @BindView(R.id.radio_button)
        public TextView btnV;
        @BindView(R.id.item_layout)
        public View item_layout;

        public ListItemView(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

        @OnClick({R.id.item_layout})
        void onClick(View v) {
            // Rapid repeat taps, as ClickUtils judges them, are ignored.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The index is the tag bindItem put on this row.
            int position = (Integer) itemView.getTag();
            if (clickListener != null) {
                // The item is fetched again when tapped and can be null if the list has shrunk
                // since binding.
                clickListener.onItemClick(position, getItem(position));
            }
        }
    }
}
