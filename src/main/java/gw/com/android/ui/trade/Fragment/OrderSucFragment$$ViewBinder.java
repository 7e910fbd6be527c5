/*
 * Connects OrderSucFragment's annotated fields and click methods to the views of its layout.
 * bind() returns a ViewUnbinder, whose constructor finds each required view in source, assigns it
 * to the target and attaches debounced click listeners. unbind() reverses all of that and must be
 * called at most once.
 */
package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import www.com.library.view.TintTextView;

/**
 * Binder for OrderSucFragment; each bind call yields a fresh ViewUnbinder that holds that
 * binding's state.
 */
public class OrderSucFragment$$ViewBinder<T extends gw.com.android.ui.trade.Fragment.OrderSucFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new OrderSucFragment$$ViewBinder.ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends gw.com.android.ui.trade.Fragment.OrderSucFragment> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept here so unbind() can detach their listeners. left_nav_btn is
     * never stored on the target.
     */
    private View leftBtnView;

    private View rightBtnView;

    private View leftNavView;

    /**
     * A missing view id makes the ButterKnife finder throw, so the layout must contain every id
     * used below.
     */
    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.toolbarTitleView = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleView'", TextView.class);
      // One lookup serves both the leftBtn field and its click handler, so the same View is cast,
      // stored and given a listener.
      View view = finder.findRequiredView(source, R.id.btn_custom_left, "field 'leftBtn' and method 'onLeftClick'");
      target.leftBtn = (TintTextView) finder.castView(view, R.id.btn_custom_left, "field 'leftBtn'");
      leftBtnView = view;
      // DebouncingOnClickListener drops clicks that come too close together before doClick runs;
      // onLeftClick adds its own fast-click check on top.
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onLeftClick(view);
        }
      });
      target.divider_operation = finder.findRequiredView(source, R.id.divider_operation, "field 'divider_operation'");
      view = finder.findRequiredView(source, R.id.btn_custom_right, "field 'rightBtn' and method 'onRightClick'");
      target.rightBtn = (TintTextView) finder.castView(view, R.id.btn_custom_right, "field 'rightBtn'");
      rightBtnView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onRightClick(view);
        }
      });
      target.res_num_parent = finder.findRequiredViewAsType(source, R.id.res_num_parent, "field 'res_num_parent'", LinearLayout.class);
      target.res_num_sub_name = finder.findRequiredViewAsType(source, R.id.res_num_sub_name, "field 'res_num_sub_name'", TextView.class);
      target.res_num_lot_or_amount = finder.findRequiredViewAsType(source, R.id.res_num_lot_or_amount, "field 'res_num_lot_or_amount'", TextView.class);
      target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
      target.scroll_order = finder.findRequiredViewAsType(source, R.id.scroll_order, "field 'scroll_order'", ScrollView.class);
      // left_nav_btn has no field and only forwards to onLeftClick, the same handler as
      // btn_custom_left, so both views trigger the same left-button action.
      view = finder.findRequiredView(source, R.id.left_nav_btn, "method 'onLeftClick'");
      leftNavView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onLeftClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of unbind(), so a second call fails here instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbarTitleView = null;
      target.leftBtn = null;
      target.divider_operation = null;
      target.rightBtn = null;
      target.res_num_parent = null;
      target.res_num_sub_name = null;
      target.res_num_lot_or_amount = null;
      target.mListView = null;
      target.scroll_order = null;

      // Listeners are removed before the references are dropped so the views no longer hold
      // callbacks into the fragment.
      leftBtnView.setOnClickListener(null);
      leftBtnView = null;
      rightBtnView.setOnClickListener(null);
      rightBtnView = null;
      leftNavView.setOnClickListener(null);
      leftNavView = null;

      this.target = null;
    }
  }
}
