/*
 * A bottom sheet that lists chart period strings as checkboxes and reports the tapped one. The
 * adapter wraps each string in a PeriodItem and tracks one selectedIndex, with -1 meaning nothing
 * is checked. A tap flows from the holder's click listener, as the adapter position, into
 * selectItem, which moves the check mark, refreshes the affected rows and calls the adapter's
 * onSelect. setOnPeriodSelected makes that callback pass the text to the caller and dismiss the
 * sheet, and setSelectedPeriod preselects a value; both return the dialog so they can be chained
 * after construction.
 */
package gw.com.android.ui.chart.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import fx.com.android.R;

import gw.com.android.ui.views.ViewFinder;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import callback.ResultCallback;

public final class ChartPeriodDialog extends BottomSheetDialog implements ViewFinder {

    private final View contentView;
    private final PeriodAdapter adapter;

    public ChartPeriodDialog(@NonNull Context context, List<String> values) {
        super(context, R.style.BottomAnimDialogStyle);
        contentView = View.inflate(context, R.layout.dialog_chart_period, null);
        setContentView(contentView);
        ((RecyclerView) contentView.findViewById(R.id.recycler_chart_period)).setAdapter(adapter = new PeriodAdapter(values));
    }

    private void setFlag(boolean flag) {
        adapter.flag = flag;
    }

    private void notifyPicked(ResultCallback<String> onSelect, PeriodItem periodItem) {
        onSelect.accept(periodItem.text);
        dismiss();
    }

    @Override
    public View getRootView() {
        return contentView;
    }

    public ChartPeriodDialog setOnPeriodSelected(ResultCallback<String> onSelect) {
        adapter.setOnSelect(item -> notifyPicked(onSelect, item));
        return this;
    }

    public ChartPeriodDialog setSelectedPeriod(String period) {
        adapter.selectByValue(period);
        return this;
    }

    public ChartPeriodDialog withFlag(boolean flag) {
        setFlag(flag);
        return this;
    }

    private static class PeriodAdapter extends RecyclerView.Adapter<PeriodViewHolder> {
        private final List<PeriodItem> items;
        /**
         * Until setOnPeriodSelected installs a real callback, taps only move the check mark.
         */
        private ResultCallback<PeriodItem> onSelect = item -> noop(item);
        // the index of selected item.
        private int selectedIndex = -1;
        private boolean flag;

        public PeriodAdapter(List<String> periods) {
            this.items = periods.stream().map(PeriodItem::new).collect(Collectors.toList());
        }

        /**
         * Example: with items 1m, 5m, 15m and 5m checked at index 1, tapping 15m clears index 1,
         * redraws row 1, checks index 2, redraws row 2 and passes the 15m item to onSelect.
         * Tapping the row that is already checked skips the redraw but still calls onSelect, so
         * the sheet still closes.
         */
        private void selectItem(int index) {
            PeriodItem item = items.get(index);
            if (selectedIndex != index) {
                // mark as de-selected
                if (selectedIndex != -1) {
                    items.get(selectedIndex).checked = false;
                    notifyItemChanged(selectedIndex);
                }
                item.checked = true;
                selectedIndex = index;
                notifyItemChanged(index);
            }
            onSelect.accept(item);
        }

        private static void noop(PeriodItem item) {
        }

        @Override
        public void onBindViewHolder(@NonNull PeriodViewHolder holder, int position) {
            // Rows are drawn from each item's checked flag, which is why every change of selection
            // is followed by notifyItemChanged on both the old and the new index.
            holder.bind(items.get(position), flag, position == (getItemCount() - 1));
        }

        @NonNull
        @Override
        public PeriodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PeriodViewHolder holder = new PeriodViewHolder(LayoutInflater.from(parent.getContext()), parent);
            // Each holder forwards its current adapter position rather than a captured index, so a
            // click maps to the right item after the holder is recycled.
            holder.setOnClick(this::selectItem);
            return holder;
        }

        public void setOnSelect(ResultCallback<PeriodItem> onSelect) {
            // A null callback is ignored, so the noop default stays in place.
            if (onSelect != null) {
                this.onSelect = onSelect;
            }
        }

        /**
         * Matches with Objects.equals, so a null period matches a null entry, and the first equal
         * entry wins because of the break. If nothing matches, the current selection is kept and
         * its row is simply redrawn.
         */
        public void selectByValue(String period) {
            for (int i = 0; i < items.size(); i++) {
                PeriodItem item = items.get(i);
                if (Objects.equals(item.text, period)) {
                    if (selectedIndex != -1 && selectedIndex != i) {
                        items.get(selectedIndex).checked = false;
                        notifyItemChanged(selectedIndex);
                    }
                    item.checked = true;
                    selectedIndex = i;
                    break;
                }
            }
            if (selectedIndex != -1) {
                notifyItemChanged(selectedIndex);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class PeriodViewHolder extends RecyclerView.ViewHolder implements ViewFinder {
        private final CheckBox checkBox;

        public PeriodViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_chart_period, parent, false));
            checkBox = findViewById(R.id.checkbox_period);
        }

        public void bind(PeriodItem item, boolean flag, boolean last) {
            checkBox.setText(item.text);
            checkBox.setChecked(item.checked);
            // make font bold for the checked item.
            checkBox.setTypeface(null, item.checked ? Typeface.BOLD : Typeface.NORMAL);
        }

        public void setOnClick(ResultCallback<Integer> onClick) {
            checkBox.setOnClickListener(wrapClickListener(v -> dispatchClick(onClick, v)));
        }

        private void dispatchClick(ResultCallback<Integer> callback, View v) {
            final int position = getAdapterPosition();
            callback.accept(position);
        }

        @Override
        public View getRootView() {
            return this.itemView;
        }
    }

    private static class PeriodItem {
        String text;
        boolean checked;

        public PeriodItem(String period) {
            this.text = period;
        }
    }
}
