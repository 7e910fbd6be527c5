/*
 * Feeds a list of LotItem rows to a RecyclerView, inflating one item layout per holder and giving
 * each holder its position, its item and the shared MeActionListener on bind. The list is held by
 * reference, so edits made through holders land in the caller's own objects.
 */
package gw.com.android.ui.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import java.util.ArrayList;
import java.util.List;

public class LotsAdapter extends RecyclerView.Adapter<LotViewHolder> {
    private List<LotViewHolder.LotItem> items = new ArrayList<>();
    private MeActionListener listener;
    private InputMethodManager inputMethodManager;

    public LotsAdapter(MeActionListener listener, InputMethodManager inputMethodManager) {
        this.listener = listener;
        this.inputMethodManager = inputMethodManager;
    }

    /**
     * Returns the live list, not a copy; callers that change it must notify the adapter
     * themselves.
     */
    public List<LotViewHolder.LotItem> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(LotViewHolder holder, int position) {
        holder.bind(position, items.get(position), listener);
    }

    @Override
    public LotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_custom_lot_item, parent, false);

        return new LotViewHolder(view, parent.getContext(), inputMethodManager);
    }

    /**
     * Swaps the reference without notifying, so callers follow this with notifyDataSetChanged.
     */
    public void setItems(List<LotViewHolder.LotItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
