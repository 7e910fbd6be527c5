/*
 * Shows selectable TickModel entries in the index-select dialog layout, each row with a fixed
 * background colour and a name. A tap on a row is forwarded to the listener with the row's
 * position and item.
 */
package ui.warning;

import adapter.BaseItemAdapter;
import adapter.BaseViewHolder;

import android.text.TextUtils;
import android.view.View;

import app.listener.OnItemClickListener;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;

import java.util.List;

import data.TickModel;

public class IndexSelectAdapter extends BaseItemAdapter<TickModel, BaseViewHolder> {

    private app.listener.OnItemClickListener listener;
    private String label;

    public IndexSelectAdapter(List<TickModel> items, String label, app.listener.OnItemClickListener listener) {
        super(R.layout.list_item_index_select_dialog, items);
        this.listener = listener;
        this.label=label;
    }

    @Override
    protected void convert(final BaseViewHolder holder,final TickModel item) {

        holder.getView(R.id.item_layout).setBackgroundColor(context.getResources().getColor(R.color.color_e));

        String resourceId=item.getString(ConfigType.CONFIG_TYPE_TYPE_DESRESID_TAG);

        // A non-empty description resource name is resolved to text through
        // AppMain.getStringByName; otherwise the stored title is shown as is.
        if (TextUtils.isEmpty(resourceId)) {
            holder.setText(R.id.tv_name,item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
        } else {
            holder.setText(R.id.tv_name,AppMain.getStringByName(resourceId));
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read at click time, so the position reflects where the row
                // sits in the list when tapped, not when it was bound.
                listener.onItemClick(holder.getLayoutPosition(),item);
            }
        });

    }
}
