/*
 * Shows flash-news items in a RecyclerView, holding them in one AccountList. setItems replaces the
 * contents and addItems appends a page; each change redraws the whole list. getLastId gives the
 * caller the last row's id to request the next page.
 */
package app.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ThemeColors;
import data.AccountList;
import data.TickModel;
import fx.com.android.R;
import gw.com.android.ui.BaseActivity;
import util.TimeFormatter;

/**
 * The flash-news list: each row the news text and its time; important news (importance 2 and
 * up) in red. Pages are fetched older than the last row's id.
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ItemHolder> {
    private final BaseActivity activity;
    private final AccountList items = new AccountList();

    public NewsListAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return items.size();
    }

    public void setItems(AccountList list) {
        // Clearing first turns the append in addItems into a replace, and addItems does the
        // notify.
        items.clear();
        addItems(list);
    }

    public void addItems(AccountList list) {
        items.addAll(list);
        // This notifies for the whole list, so appended rows are not animated as inserts and every
        // visible row rebinds.
        notifyDataSetChanged();
    }

    /** The id of the last row, the cursor of the next page; 0 when the list is empty. */
    public long getLastId() {
        return items.size() == 0 ? 0 : items.get(items.size() - 1).getLong("id");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        TickModel item = items.get(position);
        holder.contentView.setText(item.getString("content"));
        // Importance 2 or more takes color_chart_b; anything lower takes the theme's colour B.
        holder.contentView.setTextColor(item.getInt("importance") >= 2
                ? activity.getResources().getColor(R.color.color_chart_b) : ThemeColors.getInstance().themeColorB);
        // ctime is divided by 1000 before formatting, so a stored 5000 reaches the formatter as 5.
        holder.timeView.setText(TimeFormatter.getInstance().format(item.getLong("ctime") / 1000));
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView contentView;
        final TextView timeView;

        ItemHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.tv_news_title);
            timeView = view.findViewById(R.id.tv_news_time);
            // News rows hide the layout's icon, and a layout without one is left as it is.
            View image = view.findViewById(R.id.img_icon);
            if (image != null) {
                image.setVisibility(View.GONE);
            }
        }
    }
}
