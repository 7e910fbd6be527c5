/*
 * Row holder for the home quote list with four TextViews: percent, product name, new price and
 * rise. ButterKnife fills them from their @BindView ids when the holder is built.
 */
package gw.com.android.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fx.com.android.R;

public class HomeQuoteListAdapter$QuoteItemView extends RecyclerView.ViewHolder {
    @BindView(
            R.id.percent_view
    )
    public TextView tvPercentView;
    @BindView(
            R.id.product_name
    )
    public TextView tvProductName;
    @BindView(
            R.id.new_price
    )
    public TextView tvNewPrice;
    @BindView(
            R.id.rise_view
    )
    public TextView tvRisePrice;

    /**
     * Hands the row view to the holder and binds the fields from it.
     */
    protected HomeQuoteListAdapter$QuoteItemView(View itemView) {
        super(itemView);
        // Binding inside the constructor means every holder's fields are set before the adapter
        // can use it.
        ButterKnife.bind(this, itemView);
    }
}
