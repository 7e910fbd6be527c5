/*
 * Builds a row of equal-width text tabs inside a given LinearLayout and tracks which one is
 * selected. setItems replaces the children with one TextView per string. A tap marks that tab
 * selected, restyles every child, then passes the tab's text to the item listener. selectedIndex
 * is shared: selectItem sets it and clearSelection uses it to restyle that child back to normal.
 * Every child of the container is assumed to be a TextView.
 */
package gw.com.android.ui.trade.Fragment;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fx.com.android.R;

import java.util.List;

import app.util.DeviceInfo;

import androidx.core.util.Consumer;

final class TradeTabController {

    private final LinearLayout container;
    /**
     * Pixel value of 2dp, applied on each inner side, so two neighbouring tabs end up 4dp apart.
     */
    private final int itemMargin;

    /**
     * Stays -1 until the first tap.
     */
    private int selectedIndex = -1;
    private Consumer<String> itemListener;

    TradeTabController(LinearLayout container) {
        this.container = container;
        // Defaults to a no-op, so onItemClicked can call the listener without a null check.
        this.itemListener = TradeTabController::noopSelect;
        itemMargin = DeviceInfo.getInstance().dpToPx(2f, container.getContext());
    }

    void setItems(List<String> items) {
        // Null or empty input returns early and leaves the existing tabs in place.
        if (items == null || items.isEmpty()) {
            return;
        }
        Context context = container.getContext();
        container.removeAllViews();
        int count = items.size();
        for (int i = 0; i < count; i++) {
            String text = items.get(i);
            TextView itemView = createItemView(context, createMargins(i, count));
            itemView.setText(text);
            // The lambda captures itemView, so the tapped tab is known without looking up its
            // index.
            itemView.setOnClickListener(v -> TradeTabController.this.onItemClicked(itemView, v));
            container.addView(itemView);
        }
    }

    void setItemListener(Consumer<String> itemListener) {
        // Null is ignored, which keeps the current listener.
        if (itemListener != null) {
            this.itemListener = itemListener;
        }
    }

    void clearSelection() {
        // Does nothing before any tap, when the index is -1, or when the stored index is past the
        // current children.
        if (selectedIndex < 0 || selectedIndex >= container.getChildCount()) {
            return;
        }
        Context context = container.getContext();
        TextView selectedView = (TextView) container.getChildAt(selectedIndex);
        selectedView.setSelected(false);
        selectedView.setTextColor(context.getColor(R.color.color_666666));
        selectedView.setBackgroundResource(R.drawable.bg_trade_item_normal);
    }

    private Rect createMargins(int index, int count) {
        // Outer edges get no margin. For count 3 and margin m, index 0 gets (0,0,m,0), index 1
        // gets (m,0,m,0) and index 2 gets (m,0,0,0); a single item gets none.
        return new Rect(
                index == 0 ? 0 : itemMargin,
                0,
                index == count - 1 ? 0 : itemMargin,
                0
        );
    }

    private TextView createItemView(Context context, Rect margins) {
        TextView itemView = new TextView(context);
        // A width of 0 with weight 1 splits the container width equally among all tabs.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f
        );
        params.setMargins(margins.left, margins.top, margins.right, margins.bottom);
        itemView.setLayoutParams(params);
        itemView.setTextColor(context.getColor(R.color.color_666666));
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        itemView.setGravity(Gravity.CENTER);
        itemView.setBackgroundResource(R.drawable.bg_trade_item_normal);
        return itemView;
    }

    private static void noopSelect(String item) {
    }

    private void onItemClicked(TextView itemView, View clickedView) {
        // Selection is applied before the listener runs, so the listener sees the new styling
        // already in place.
        selectItem(itemView);
        itemListener.accept(itemView.getText().toString());
    }

    private void selectItem(TextView selectedView) {
        Context context = container.getContext();
        // Walks every child, so the old selection is cleared in the same pass that sets the new
        // one.
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView childView = (TextView) container.getChildAt(i);
            boolean selected = childView == selectedView;
            if (selected) {
                selectedIndex = i;
            }
            childView.setSelected(selected);
            childView.setTextColor(context.getColor(
                    selected ? R.color.color_333333 : R.color.color_666666
            ));
            childView.setBackgroundResource(
                    selected ? R.drawable.bg_trade_item_selected : R.drawable.bg_trade_item_normal
            );
        }
    }
}
