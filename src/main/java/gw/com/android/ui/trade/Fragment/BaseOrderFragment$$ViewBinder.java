package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velvino.chart.output.customer.MyLightningLineChart;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

import www.com.library.view.PriceTextView;

/**
 * Assigns the package-private fields of BaseOrderFragment and wires its click handlers.
 */
public class BaseOrderFragment$$ViewBinder<T extends BaseOrderFragment> implements c_2<T> {
	@Override
	public Unbinder a(final b_2 finder, final T target, Object source) {
		return new OrderFragmentUnbinder<T>(target, finder, source);
	}

	protected static class OrderFragmentUnbinder<T extends BaseOrderFragment> implements Unbinder {
		protected T target;

		/**
		 * These hold the views that received click listeners and stay null when a view is absent.
		 */
		private View viewConfirm;
		private View viewBottomLayout;

		protected OrderFragmentUnbinder(final T target, b_2 finder, Object source) {
			this.target = target;

			target.current_bid_price_title = finder.c(source, R.id.current_bid_price_title, "field 'current_bid_price_title'", TextView.class);
			target.current_ask_price_title = finder.c(source, R.id.current_ask_price_title, "field 'current_ask_price_title'", TextView.class);
			target.m_sellLayout = finder.b(source, R.id.sell_price_layout);
			target.m_buyLayout = finder.b(source, R.id.buy_price_layout);
			target.m_buypriceView = finder.c(source, R.id.current_bid_price, "field 'm_buypriceView'", PriceTextView.class);
			target.m_sellpriceView = finder.c(source, R.id.current_ask_price, "field 'm_sellpriceView'", PriceTextView.class);
			target.mSpreadPrice = finder.c(source, R.id.spread_view, "field 'mSpreadPrice'", TextView.class);

			// The confirm button and bottom layout may be missing from a subclass layout. A
			// listener is attached only when the view is found, matching @Optional on submitTrade.
			final View confirmButton = finder.b(source,
			R.id.btn_custom_confirm);
			target.m_ConfirmButton = (TextView) finder.a(confirmButton,
			R.id.btn_custom_confirm, "field 'm_ConfirmButton'");
			if (confirmButton != null) {
				viewConfirm = confirmButton;
				confirmButton.setOnClickListener(new n0.a_2() {
					@Override
					public void a(View clickedView) {
						target.submitTrade(clickedView);
					}
				});
			}
			// May be null, which is why initView checks mContentLayout before setting its height.
			target.mContentLayout = finder.b(source, R.id.order_content_layout);
			final View bottomLayout = finder.b(source,
			R.id.create_bottom_layout);
			target.createBottomLayout = bottomLayout;
			if (bottomLayout != null) {
				viewBottomLayout = bottomLayout;
				// Both views route to the same submitTrade, so its fast-click check covers taps on
				// either one.
				bottomLayout.setOnClickListener(new n0.a_2() {
					@Override
					public void a(View clickedView) {
						target.submitTrade(clickedView);
					}
				});
			}
			target.createBottomPriceTitle = finder.c(source, R.id.create_bottom_price_title, "field 'createBottomPriceTitle'", TextView.class);
			target.createBottomPrice = finder.c(source, R.id.create_bottom_price, "field 'createBottomPrice'", PriceTextView.class);
			target.createOrderLineChart = finder.c(source, R.id.lightning_chart_trade, "field 'createOrderLineChart'", MyLightningLineChart.class);
		}
	}
}
