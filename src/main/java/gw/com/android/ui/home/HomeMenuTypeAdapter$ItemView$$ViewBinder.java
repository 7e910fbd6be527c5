package gw.com.android.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

public class HomeMenuTypeAdapter$ItemView$$ViewBinder<T extends HomeMenuTypeAdapter$ItemView> implements n0.c_2<T> {
  @Override
  public Unbinder a(n0.b_2 finder, T target, Object source) {
    return new TypeItemViewUnbinder<>(target, finder, source);
  }

  protected static class TypeItemViewUnbinder<T extends HomeMenuTypeAdapter$ItemView> implements Unbinder {
    protected T target;

    private View itemLayout;

    /**
     * target is final so the anonymous click listener can use it.
     */
    protected TypeItemViewUnbinder(final T target, n0.b_2 finder, Object source) {
      this.target = target;

      target.mView = finder.e(source, R.id.item_title, "field 'mView'", TextView.class);
      target.mImageView = finder.e(source, R.id.item_icon, "field 'mImageView'", ImageView.class);
      itemLayout = finder.d(source, R.id.item_layout, "method 'onClick'");
      // A tap on item_layout calls target.onClick(), which reads the position from mView's tag.
      itemLayout.setOnClickListener(new n0.a_2() {
        @Override
        public void a(View view) {
          target.onClick();
        }
      });
    }
  }
}
