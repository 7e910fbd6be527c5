package gw.com.android.ui.home;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import fx.com.android.R;

/**
 * Row holder for a home quote. Its four public fields are assigned by
 * HomeQuoteListAdapter$QuoteItemView$$ViewBinder, not by this class.
 */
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
     * Hands null to the holder's constructor as the item view.
     */
    protected HomeQuoteListAdapter$QuoteItemView() {
        super(null);
    }
}
