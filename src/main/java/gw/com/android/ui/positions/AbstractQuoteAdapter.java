/*
 * Base RecyclerView adapter for quote lists, where subclasses supply one row layout, view-holder
 * creation and full or payload-based binding, and the base routes RecyclerView callbacks to them.
 * Full binds go to bindItem, partial binds with a non-empty payload list go to
 * bindItemWithPayloads, and the binding flag marks either kind so refreshIfIdle can drop a
 * data-set refresh requested from inside a bind. The disabled flag, the selection builder and the
 * stored activity, inflater and resources are shared state for subclasses.
 */
package gw.com.android.ui.positions;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ColorSpanBuilder;

import gw.com.android.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractQuoteAdapter extends RecyclerView.Adapter {
    protected LayoutInflater inflater;
    protected RecyclerView recyclerView;
    protected BaseActivity activity;

    protected Resources resources;

    protected boolean disabled;

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
    protected boolean binding = false;

    protected ColorSpanBuilder selection;

    public abstract int getLayoutId();

    public abstract void initItems();

    public abstract void bindItem(RecyclerView.ViewHolder holder, int index);

    public abstract RecyclerView.ViewHolder createViewHolder(View view, int type);

    public abstract void bindItemWithPayloads(RecyclerView.ViewHolder holder, List payloads);

    public AbstractQuoteAdapter(Context context, RecyclerView view) {
        // The context must be a BaseActivity; any other Context makes this cast throw
        // ClassCastException.
        this.activity = (BaseActivity) context;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();

        this.selection = new ColorSpanBuilder();
        this.binding = false;
        this.disabled = false;

        this.recyclerView = view;
    }

    // Skips the refresh while a payload bind is in progress
    protected void refreshIfIdle() {
        if (!binding) {
            notifyDataSetChanged();
        }
    }

    public void onItemClick(int position) {
    }

    public void onItemSelect(int position) {
    }

    public void onItemsChanged(ArrayList<Integer> removeList) {
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal adapter positions, so an item's id changes whenever rows are inserted or
        // removed before it.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Both branches below run with binding set, so a subclass bind that calls refreshIfIdle
        // causes no notifyDataSetChanged while RecyclerView is binding.
        binding = true;
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindItemWithPayloads(holder, payloads);
        }
        binding = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses this one layout and viewType only reaches createViewHolder;
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = inflater.inflate(getLayoutId(), parent, false);
        return this.createViewHolder(view, viewType);
    }
}
