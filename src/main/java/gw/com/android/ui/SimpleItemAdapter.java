/*
 * Shows an AccountList as a RecyclerView of one-line rows and reports taps to a listener.
 * onCreateViewHolder inflates each row into a MenuHolder, and onBindViewHolder writes the item's
 * title and stores the row's position as the view tag. The holder's click handler reads that tag
 * back and passes the position and item to the listener.
 */
package gw.com.android.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.model.ConfigType;

import data.AccountList;

import app.listener.OnItemClickListener;

public class SimpleItemAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater = null;
    private AccountList items;
    private OnItemClickListener listener = null;

    public SimpleItemAdapter(Activity activity, AccountList items, OnItemClickListener listener) {
        inflater = activity.getLayoutInflater();
        this.items = items;
        this.listener = listener;
    }

    /**
     * 获得文字显示内容
     */
    public String getTitle(int position) {
        // A null list or a position outside 0..size-1 gives an empty string; with three items,
        // getTitle(3) returns "".
        return items != null && position >= 0 && position < items.size() ? items
                .get(position).getString(ConfigType.CONFIG_TYPE_TITLE_TAG) : "";
    }

    /**
     * 获得文字显示对应的key
     */
    public String getKey(int position) {
        // Uses the same bounds check as getTitle, but falls back to null instead of an empty
        // string.
        return items != null && position >= 0 && position < items.size() ? items
                .get(position).getString(ConfigType.CONFIG_TYPE_KEY_TAG) : null;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuHolder viewHolder = (MenuHolder) holder;
        String title = getTitle(position);
        if (title != null) {
            // The tag is the only link from a row back to its position; onViewClick casts it to
            // Integer.
            viewHolder.itemView.setTag(Integer.valueOf(position));
            viewHolder.mTextview.setText(title);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_system_arraw, parent,
                false);
        return new MenuHolder(view);
    }

    /**
     * A non-static inner class, so the click handler can reach the adapter's listener and items.
     */
    class MenuHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_title)
        TextView mTextview;

        public MenuHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.item_layout)
        void onViewClick(View view) {
            if (listener != null) {
                int position = (Integer) itemView.getTag();
                listener.onItemClick(position, items.get(position));
            }
        }
    }

}
