/*
 * Binds a HomeMenuTypeAdapter$ItemView holder. bind returns an unbinder whose constructor finds
 * the title text, the icon and the item layout in the source. It assigns the first two to the
 * holder and sends debounced layout clicks to its onClick. unbind clears the fields and the
 * listener.
 */
package gw.com.android.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

public class HomeMenuTypeAdapter$ItemView$$ViewBinder<T extends HomeMenuTypeAdapter$ItemView> implements butterknife.internal.ViewBinder<T> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    return new TypeItemViewUnbinder<>(target, finder, source);
  }

  protected static class TypeItemViewUnbinder<T extends HomeMenuTypeAdapter$ItemView> implements Unbinder {
    protected T target;

    private View itemLayout;

    protected TypeItemViewUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      target.mView = finder.findRequiredViewAsType(source, R.id.item_title, "field 'mView'", TextView.class);
      target.mImageView = finder.findRequiredViewAsType(source, R.id.item_icon, "field 'mImageView'", ImageView.class);
      // Held by the unbinder, not the holder, so the listener can be removed in unbind.
      itemLayout = finder.findRequiredView(source, R.id.item_layout, "method 'onClick'");
      itemLayout.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick();
        }
      });
    }

      @Override public void unbind() {
          T target = this.target;
          // Bindings can be cleared only once; a second call throws.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mView = null;
          target.mImageView = null;
          itemLayout.setOnClickListener(null);
          itemLayout = null;
          this.target = null;
      }
  }
}
