package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

import www.com.library.view.TintTextView;

public class OrderSucFragment$$ViewBinder<T extends gw.com.android.ui.trade.Fragment.OrderSucFragment> implements c_2<T> {
  @Override
  public Unbinder a(final b_2 finder, final T target, Object source) {
    return new OrderSucFragment$$ViewBinder.ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends gw.com.android.ui.trade.Fragment.OrderSucFragment> implements Unbinder {
    protected T target;

    private View leftBtnView;

    private View rightBtnView;

    private View leftNavView;

    protected ViewUnbinder(final T target, b_2 finder, Object source) {
      this.target = target;

      target.toolbarTitleView = finder.e(source, R.id.toolbar_title, "field 'toolbarTitleView'", TextView.class);
      // The left button is both a field and a click target. Its view is kept so unbind can remove
      // the listener.
      View view = finder.d(source, R.id.btn_custom_left, "field 'leftBtn' and method 'onLeftClick'");
      target.leftBtn = (TintTextView) finder.a(view, R.id.btn_custom_left, "field 'leftBtn'");
      leftBtnView = view;
      view.setOnClickListener(new n0.a_2() {
        @Override
        public void a(View view) {
          target.onLeftClick(view);
        }
      });
      target.divider_operation = finder.d(source, R.id.divider_operation, "field 'divider_operation'");
      view = finder.d(source, R.id.btn_custom_right, "field 'rightBtn' and method 'onRightClick'");
      target.rightBtn = (TintTextView) finder.a(view, R.id.btn_custom_right, "field 'rightBtn'");
      rightBtnView = view;
      view.setOnClickListener(new n0.a_2() {
        @Override
        public void a(View view) {
          target.onRightClick(view);
        }
      });
      target.res_num_parent = finder.e(source, R.id.res_num_parent, "field 'res_num_parent'", LinearLayout.class);
      target.res_num_sub_name = finder.e(source, R.id.res_num_sub_name, "field 'res_num_sub_name'", TextView.class);
      target.res_num_lot_or_amount = finder.e(source, R.id.res_num_lot_or_amount, "field 'res_num_lot_or_amount'", TextView.class);
      target.mListView = finder.e(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
      target.scroll_order = finder.e(source, R.id.scroll_order, "field 'scroll_order'", ScrollView.class);
      // The toolbar back button has no field; it only routes to onLeftClick.
      view = finder.d(source, R.id.left_nav_btn, "method 'onLeftClick'");
      leftNavView = view;
      view.setOnClickListener(new n0.a_2() {
        @Override
        public void a(View view) {
          target.onLeftClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws. Fields and click listeners are cleared only once.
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
