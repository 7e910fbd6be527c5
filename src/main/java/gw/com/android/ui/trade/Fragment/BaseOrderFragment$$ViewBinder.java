/*
 * Attaches the order screen's views to a BaseOrderFragment and detaches them again. bind hands the
 * Finder and source to OrderFragmentUnbinder, whose constructor looks up every view as optional,
 * so any id missing from the layout leaves its field null. When present, the confirm button and
 * the bottom layout each get a debounced click listener that calls submitTrade on the target.
 * unbind must come after bind and only once: it nulls the same fields, removes the two listeners
 * and then clears the target.
 */
package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velvino.chart.output.customer.MyLightningLineChart;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import www.com.library.view.PriceTextView;

public class BaseOrderFragment$$ViewBinder<T extends BaseOrderFragment> implements ViewBinder<T> {
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		return new OrderFragmentUnbinder<T>(target, finder, source);
	}

	protected static class OrderFragmentUnbinder<T extends BaseOrderFragment> implements Unbinder {
		protected T target;

		/**
		 * Kept only so unbind can remove the click listeners; each stays null when its view was
		 * not in the layout.
		 */
		private View viewConfirm;
		private View viewBottomLayout;

		protected OrderFragmentUnbinder(final T target, Finder finder, Object source) {
			this.target = target;

			target.current_bid_price_title = finder.findOptionalViewAsType(source, R.id.current_bid_price_title, "field 'current_bid_price_title'", TextView.class);
			target.current_ask_price_title = finder.findOptionalViewAsType(source, R.id.current_ask_price_title, "field 'current_ask_price_title'", TextView.class);
			target.m_sellLayout = finder.findOptionalView(source, R.id.sell_price_layout);
			target.m_buyLayout = finder.findOptionalView(source, R.id.buy_price_layout);
			target.m_buypriceView = finder.findOptionalViewAsType(source, R.id.current_bid_price, "field 'm_buypriceView'", PriceTextView.class);
			target.m_sellpriceView = finder.findOptionalViewAsType(source, R.id.current_ask_price, "field 'm_sellpriceView'", PriceTextView.class);
			target.mSpreadPrice = finder.findOptionalViewAsType(source, R.id.spread_view, "field 'mSpreadPrice'", TextView.class);

			// Looked up as a plain View first, so the same reference serves both the typed field
			// and the listener registration below.
			final View confirmButton = finder.findOptionalView(source,
			R.id.btn_custom_confirm);
			target.m_ConfirmButton = (TextView) finder.castView(confirmButton,
			R.id.btn_custom_confirm, "field 'm_ConfirmButton'");
			// Only layouts that contain the button get a listener and a saved reference for
			// unbind.
			if (confirmButton != null) {
				viewConfirm = confirmButton;
				confirmButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
					@Override
					public void doClick(View clickedView) {
						target.submitTrade(clickedView);
					}
				});
			}
			target.mContentLayout = finder.findOptionalView(source, R.id.order_content_layout);
			final View bottomLayout = finder.findOptionalView(source,
			R.id.create_bottom_layout);
			target.createBottomLayout = bottomLayout;
			if (bottomLayout != null) {
				viewBottomLayout = bottomLayout;
				bottomLayout.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
					@Override
					public void doClick(View clickedView) {
						target.submitTrade(clickedView);
					}
				});
			}
			target.createBottomPriceTitle = finder.findOptionalViewAsType(source, R.id.create_bottom_price_title, "field 'createBottomPriceTitle'", TextView.class);
			target.createBottomPrice = finder.findOptionalViewAsType(source, R.id.create_bottom_price, "field 'createBottomPrice'", PriceTextView.class);
			target.createOrderLineChart = finder.findOptionalViewAsType(source, R.id.lightning_chart_trade, "field 'createOrderLineChart'", MyLightningLineChart.class);
		}

		@Override public void unbind() {
			T target = this.target;
			// A second unbind finds target already null and throws.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			target.current_bid_price_title = null;
			target.current_ask_price_title = null;
			target.m_sellLayout = null;
			target.m_buyLayout = null;
			target.m_buypriceView = null;
			target.m_sellpriceView = null;
			target.mSpreadPrice = null;
			target.m_ConfirmButton = null;
			target.mContentLayout = null;
			target.createBottomLayout = null;
			target.createBottomPriceTitle = null;
			target.createBottomPrice = null;
			target.createOrderLineChart = null;
			// These null checks mirror the optional lookups: a view absent at bind time had no
			// listener to remove.
			if (viewConfirm != null) viewConfirm.setOnClickListener(null);
			viewConfirm = null;
			if (viewBottomLayout != null) viewBottomLayout.setOnClickListener(null);
			viewBottomLayout = null;
			// Clearing target last makes it the marker that the guard above tests.
			this.target = null;
		}
	}
}
