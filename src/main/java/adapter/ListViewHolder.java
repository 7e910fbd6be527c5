/*
 * Keeps one row's view and caches its child views by id, so findViewById runs once per id per row.
 * The holder is stored on the row as its tag, which is how get recognises a recycled row.
 */
package adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The views of one ListView row, found once and kept with the row. */
public class ListViewHolder {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    private ListViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    /** The holder of a recycled row, or of a new row inflated from layoutId. */
    public static ListViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A recycled row whose tag is not a holder is ignored, and a fresh row is inflated
        // instead.
        if (convertView != null && convertView.getTag() instanceof ListViewHolder) {
            return (ListViewHolder) convertView.getTag();
        }
        return new ListViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // An id that is not found is stored as null, so it is looked up again on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException in the
        // caller.
        return (V) view;
    }

    public ListViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
