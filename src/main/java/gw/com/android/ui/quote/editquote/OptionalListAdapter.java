/*
 * Shows the user's chosen quote list in an editable RecyclerView, where rows can be checked for
 * bulk removal, dragged by the sort handle, swiped away or moved to the top. The adapter fills its
 * own AccountList from DataManager and stores each row's selection on the TickModel under
 * "isSelected". The row's view tag points back to its tick so the checkbox handler can find it.
 * Reordering through onItemMoved or the to_top icon saves the list to DataManager, calls
 * saveOptionalForAccount and posts a "REPLY_QUOTE_SELF" event. removeSelected only calls
 * saveTickList, and swipes and removeItem change only the adapter's list.
 */
package gw.com.android.ui.quote.editquote;

import android.view.MotionEvent;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.model.DataManager;
import gw.com.android.ui.BaseActivity;

import app.http.OkgoUtils;
import app.log.Logger;
import app.ui.ThemeColors;

import data.AccountList;
import data.TickModel;

import app.util.NetworkUtils;

import ui.account.ItemClearListener;
import ui.account.ItemSwipeListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import www.com.library.view.TintImageView;

import bus.EventBus;

public class OptionalListAdapter extends RecyclerView.Adapter implements ItemSwipeListener {

    private BaseActivity activity;
    private AccountList tickList;
    private LayoutInflater inflater = null;
    private SelectionListener listener;

    /**
     * initSelection fills this with one false entry per starting index. The selection methods here
     * read and write the "isSelected" flag on each tick instead.
     */
    public HashMap<Integer, Boolean> selectionMap;

    /**
     * Receives the row holder when its sort handle is pressed; see the editsort touch listener in
     * onBindViewHolder.
     */
    private final ItemClearListener dragStartListener;

    public OptionalListAdapter(Activity activity, ItemClearListener dragStartListener) {
        super();
        this.activity = (BaseActivity) activity;
        this.inflater = activity.getLayoutInflater();

        this.dragStartListener = dragStartListener;

        this.selectionMap = new HashMap<>();

        // The list is built here and refilled by reload. Edits are written back to DataManager
        // through saveTickList.
        this.tickList = new AccountList();
        this.tickList.addAll(DataManager.instance().getSelfTickList());
        Logger.error("mTick2 size = " + this.tickList.size());

        // Clears any earlier "isSelected" flags so the screen opens with no row checked.
        initSelection();
    }

    /**
     * Sets every tick's flag to false and records false for each index; on an empty list it does
     * nothing.
     */
    private void initSelection() {
        if (this.tickList != null && this.tickList.size() > 0) {
            int size = this.tickList.size();
            for (int i = 0; i < size; i++) {
                TickModel tick = this.tickList.get(i);
                tick.put("isSelected", false);

                selectionMap.put(i, false);
            }
        }
    }

    /**
     * Removes each tick whose flag is true through the iterator, so removal happens in place
     * during the walk. It then saves the shortened list and redraws all rows. An empty list is
     * neither changed nor saved.
     */
    public void removeSelected() {
        if (this.tickList != null && this.tickList.size() > 0) {
            Iterator<TickModel> iter = tickList.getList().iterator();
            while (iter.hasNext()) {
                TickModel tick = iter.next();
                if (tick != null && tick.getBoolean("isSelected")) {
                    iter.remove();
                }
            }
            saveTickList();
            notifyDataSetChanged();
        }
    }

    /**
     * Counts ticks whose flag is true; for example, flags true, false, true give 2. An empty list
     * gives 0.
     */
    public int getSelectedCount() {
        if (this.tickList != null && this.tickList.size() > 0) {
            int count = 0;
            int size = this.tickList.size();
            for (int i = 0; i < size; i++) {
                if (getItem(i).getBoolean("isSelected")) {
                    count++;
                }
            }
            return count;
        } else {
            return 0;
        }
    }

    /**
     * Clears the tick's flag before dropping it and redraws. Nothing is saved to DataManager here.
     */
    public void removeItem(TickModel itemModel) {
        itemModel.put("isSelected", false);
        this.tickList.remove(itemModel);
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing for any index outside 0 to size-1, and callers check for
     * that null.
     */
    public TickModel getItem(int index) {
        if (this.tickList == null || index < 0 || index >= this.tickList.size()) {
            return null;
        }
        return this.tickList.get(index);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = inflater.inflate(R.layout.optional_item_layout, parent, false);
        return new ItemViewHolder(v);
    }

    public void reload() {
        this.tickList.clear();
        this.tickList.addAll(DataManager.instance().getSelfTickList());
        notifyDataSetChanged();
    }

    /**
     * Removes the first tick whose "CodeId" matches by going through onItemSwiped, so the removal
     * uses the same notifications as a swipe. It stops after one match and does nothing when none
     * match.
     */
    public void removeByCodeId(int codeId) {
        for (int i = 0; i < getItemCount(); i++) {
            TickModel model = getItem(i);
            if (model != null && model.getInt("CodeId") == codeId) {
                onItemSwiped(i);
                break;
            }
        }
    }

    /**
     * Holder for one row. onBindViewHolder stores the row's tick as the itemView tag, and
     * OnCheckboxClick reads it back.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.checkbox)
        TintImageView checkBox;
        @BindView(R.id.product_name)
        TextView name;
        @BindView(R.id.editsort)
        ImageView editsort;
        @BindView(R.id.to_top)
        ImageView to_top;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.checkbox)
        void OnCheckboxClick(View v) {
            // Relies on onBindViewHolder having stored this row's tick as the tag.
            TickModel tick = (TickModel) itemView.getTag();
            if (tick.getBoolean("isSelected")) {
                tick.put("isSelected", false);
                // setSelectionListener must have been called before any tap. The listener gets the
                // new total, for example 3 after one of 4 checked rows is unchecked.
                listener.onSelectedCountChanged(getSelectedCount());
            } else {
                tick.put("isSelected", true);
                listener.onSelectedCountChanged(getSelectedCount());
            }
            // A full redraw makes the checkbox image follow the changed flag.
            notifyDataSetChanged();
        }
    }

    /**
     * Writes the adapter's current list and order to DataManager.
     */
    public void saveTickList() {
        DataManager.instance().addSelfTickList(this.tickList);
    }

    public void setSelectionListener(SelectionListener l) {
        listener = l;
    }

    /**
     * Sets every tick's flag and redraws. It does not call the selection listener, so a caller
     * that shows a count must ask getSelectedCount itself.
     */
    public void selectAll(boolean selected) {
        int size = this.tickList.size();
        for (int i = 0; i < size; i++) {
            TickModel tick = tickList.get(i);
            tick.put("isSelected", selected);
        }
        notifyDataSetChanged();
    }

    /**
     * Called after each checkbox tap with the number of checked rows.
     */
    public interface SelectionListener {
        void onSelectedCountChanged(int count);
    }

    /**
     * Positions outside the list are ignored. The range notice rebinds every row after the removed
     * one so that each shifted row is redrawn at its new position. For example,
     * removing position 2 from 6 rows rebinds 5 - 2 = 3 rows.
     */
    @Override
    public void onItemSwiped(int position) {
        Logger.error("OptionalListAdapter onItemDismiss position = " + position + ", " + tickList.size());
        if (position >= 0 && position < tickList.size()) {
            // The removal is not saved here; saveTickList must be called to keep it.
            tickList.removeAt(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, tickList.size() - position);
        }
    }

    @Override
    public boolean onItemMoved(int fromPosition, int toPosition) {
        Logger.error("OptionalListAdapter onItemMove form = " + fromPosition + ", to = " + toPosition);
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(tickList.getList(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(tickList.getList(), i, i - 1);
            }
        }
        // Reports the single move so RecyclerView animates it instead of rebinding every row.
        notifyItemMoved(fromPosition, toPosition);

        //保存
        saveTickList();
        OkgoUtils.getInstance().saveOptionalForAccount(activity);

        //刷新产品列表
        EventBus.getInstance().post("REPLY_QUOTE_SELF", new TickModel());

        return true;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.tickList != null ? this.tickList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a tick's id changes whenever it moves.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final TickModel tick = getItem(position);
        if (tick != null) {
            String prd = DataManager.instance().getPrdName(tick);
            if (prd != null) {
                viewHolder.itemView.setTag(tick);
                viewHolder.name.setText(prd);
            }
        }

        // Listeners are set again on every bind, replacing those left from the holder's previous
        // row. They use the holder rather than the bound position, so they stay correct after rows
        // shift.
        viewHolder.editsort.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without a network the touch is ignored and no drag starts. Returning false in
                // every case leaves the event to other handlers.
                if (!NetworkUtils.isNetworkAvailableOrNotify())
                    return false;
                // Only the touch-down hands the holder to dragStartListener to begin a drag.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    dragStartListener.onItemCleared(viewHolder);
                }
                return false;
            }
        });

        // Moves the tick at the row's current adapter position to index 0, then saves and redraws
        // every row.
        viewHolder.to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailableOrNotify())
                    return;
                // The current adapter position is read at tap time because earlier moves may have
                // shifted this row since it was bound. NO_POSITION means the row has no adapter
                // position right now, and the tap is ignored.
                int current = viewHolder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION)
                    return;
                // For example, ticks A, B, C with C tapped become C, A, B.
                TickModel tick = tickList.getList().remove(current);
                tickList.insert(0, tick);
                saveTickList();
                OkgoUtils.getInstance().saveOptionalForAccount(activity);

                //刷新产品列表
                EventBus.getInstance().post("REPLY_QUOTE_SELF", new TickModel());
                notifyDataSetChanged();
            }
        });

        // Checked rows show the chosen image tinted with themeColorK, and unchecked rows show the
        // unchosen image tinted with themeColorC. A null tick leaves the recycled image as it was.
        if (tick != null) {
            if (tick.getBoolean("isSelected")) {
                viewHolder.checkBox.setImageResource(R.mipmap.a_quote_editchoose);
                viewHolder.checkBox.setTintColors(ThemeColors.getInstance().themeColorK,
                        ThemeColors.getInstance().themeColorK);
            } else {
                viewHolder.checkBox.setImageResource(R.mipmap.a_quote_editunchoose);
                viewHolder.checkBox.setTintColors(ThemeColors.getInstance().themeColorC,
                        ThemeColors.getInstance().themeColorC);
            }
        }
    }
}
