package gw.com.android.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

/**
 * Binds MenuTypeAdapter.ItemView. The ids used here must match its annotations: item_title,
 * item_icon and item_layout.
 */
public class HomeMenuAdapter$MenuTypeAdapter$ItemView$$ViewBinder<T extends HomeMenuAdapter.MenuTypeAdapter.ItemView> implements n0.c_2<T> {
  @Override
  public Unbinder a(n0.b_2 finder, T target, Object source) {
    return new MenuItemViewUnbinder<>(target, finder, source);
  }

  protected static class MenuItemViewUnbinder<T extends HomeMenuAdapter.MenuTypeAdapter.ItemView> implements Unbinder {
    protected T target;

    private View itemLayout;

    /**
     * target is final so the anonymous click listener can use it.
     */
    protected MenuItemViewUnbinder(final T target, n0.b_2 finder, Object source) {
      this.target = target;

      target.mView = finder.e(source, R.id.item_title, "field 'mView'", TextView.class);
      target.mImageView = finder.e(source, R.id.item_icon, "field 'mImageView'", ImageView.class);
      itemLayout = finder.d(source, R.id.item_layout, "method 'onClick'");
      // A tap on item_layout calls target.onClick(). That method needs the title tag set by
      // onBindViewHolder.
      itemLayout.setOnClickListener(new n0.a_2() {
        @Override
        public void a(View view) {
          target.onClick();
        }
      });
    }
  }
}
