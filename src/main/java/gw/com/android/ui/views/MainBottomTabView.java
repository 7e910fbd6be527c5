/*
 * Reads the bottom tabs from the menu config once, in the constructor, and lays them out as a grid
 * with one column per tab. The selected tab is only an index kept in the view. setSelectPositon
 * and findTab change it, and every change rebinds all rows. The click listener and the unread
 * count are read at click or bind time, so they can change after construction.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnItemClickListener;
import data.AccountList;
import data.TickModel;
import fx.com.android.R;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigMenuDeal;
import gw.com.android.model.ConfigType;
import www.com.library.view.RedTipTextView;

/**
 * The main screen's bottom tab bar: the tabs of the config's bottom tab list side by side, each an
 * icon over its title; the selected tab shows its selected icon and colour, the "me" tab a red dot
 * while there are unread messages. A tap is handed to the click listener with the tab's model.
 */
public class MainBottomTabView extends RecyclerView {
    /**
     * Fixed at construction, and the adapter reads titles, icons and keys from it on every bind.
     */
    private final AccountList tabs;
    /**
     * Index into tabs, 0 by default. It is not range-checked, so a value outside the list
     * highlights no tab.
     */
    private int selected = 0;
    private OnItemClickListener clickListener;

    public MainBottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new ConfigMenuDeal().getButtomTabTypeList(context);
        // The span count is clamped to at least 1, so an empty tab list still gives one column.
        // For example, 5 tabs give 5 equal columns in a single row.
        setLayoutManager(new GridLayoutManager(context, Math.max(1, tabs.size())));
        setAdapter(new TabAdapter());
    }

    public void setRecyclerClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setSelectPositon(int position) {
        selected = position;
        // Rebinds every row so that both the old and the new tab repaint their icon and title
        // colour.
        getAdapter().notifyDataSetChanged();
    }

    public void refreshBadges() {
        // Rebinding re-reads the notification count from GTConfig, which updates the red dot.
        getAdapter().notifyDataSetChanged();
    }

    /** The tab whose key is tag, or null; the tab found is highlighted, as MainActivity.selectTab shows its page. */
    public TickModel findTab(String tag) {
        for (int i = 0; i < tabs.size(); i++) {
            // Matches on the key tag rather than the title, and the first match wins.
            if (tabs.get(i).getString(ConfigType.CONFIG_TYPE_KEY_TAG).equals(tag)) {
                setSelectPositon(i);
                return tabs.get(i);
            }
        }
        return null;
    }

    private class TabAdapter extends RecyclerView.Adapter<TabHolder> {
        @Override
        public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TabHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(TabHolder holder, int position) {
            final TickModel tab = tabs.get(position);
            boolean isSelected = position == selected;
            int icon = tab.getInt(isSelected ? "iconSelectedID" : "iconID");
            // An id of 0 means the tab has no icon for this state, so setImageResource is skipped.
            if (icon != 0) {
                holder.icon.setImageResource(icon);
            }
            holder.title.setText(tab.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
            holder.title.setTextColor(getResources().getColor(isSelected ? R.color.color_k : R.color.color_c));
            // Only the tab keyed TAB_MYSELF_TAG can show the dot, and only while the stored count
            // is above 0. A count of 3 shows it and 0 hides it.
            boolean unread = ConfigType.TAB_MYSELF_TAG.equals(tab.getString(ConfigType.CONFIG_TYPE_KEY_TAG))
                    && GTConfig.instance().getNotifiCount(GTConfig.PREF_NOTIFICATION_COUNT) > 0;
            holder.title.setRedTipVisibility(unread ? 1 : 0);
            // The listener reports the position this row was bound at.
            final int tabPosition = position;
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a listener is set are ignored.
                    if (clickListener != null) {
                        clickListener.onItemClick(tabPosition, tab);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }
    }

    private static class TabHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final RedTipTextView title;

        TabHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Converts 4 dp to whole pixels, so at density 2.75 this gives 11 px.
            int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(0, padding, 0, padding);
            icon = new ImageView(context);
            title = new RedTipTextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setGravity(Gravity.CENTER);
            layout.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
