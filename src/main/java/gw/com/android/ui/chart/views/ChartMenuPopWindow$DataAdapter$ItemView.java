/*
 * A RecyclerView view holder for chart menu popup rows that holds a title text view and the row
 * layout. Both fields are bound from the row view when the holder is constructed.
 */
package gw.com.android.ui.chart.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import app.util.ClickUtils;

class ChartMenuPopWindow$DataAdapter$ItemView
        extends RecyclerView.ViewHolder {

    @BindView(R.id.item_title)
    TextView mView;
    @BindView(R.id.item_layout)
    RelativeLayout mItemLayout;

    protected ChartMenuPopWindow$DataAdapter$ItemView(View itemView) {
        super(itemView);
        // Binding runs in the constructor, so both fields are set before the adapter can use the
        // holder.
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.item_layout)
    void onClick(View view) {
        if (!ClickUtils.isFastClick()) {
            throw null;
        }
    }
}
