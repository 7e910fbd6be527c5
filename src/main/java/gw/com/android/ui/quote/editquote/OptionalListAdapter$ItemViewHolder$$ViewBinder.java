/*
 * Lets the user edit one list row's checkbox and read its name and icons. The constructor finds
 * the checkbox, name label and two icons in the row and stores them on the holder. It sends
 * checkbox taps to the holder's OnCheckboxClick through a debouncing listener. unbind undoes all
 * of this and may run only once per binding.
 */
package gw.com.android.ui.quote.editquote;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import www.com.library.view.TintImageView;

public class OptionalListAdapter$ItemViewHolder$$ViewBinder<T extends OptionalListAdapter.ItemViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each holder gets its own binding object, and the returned Unbinder is the only handle
        // that clears these view references later.
        return new ItemViewHolderBinding<>(target, finder, source);
    }

    protected static class ItemViewHolderBinding<T extends OptionalListAdapter.ItemViewHolder> implements Unbinder {
        protected T target;

        private View checkboxView;

        protected ItemViewHolderBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView fails at bind time if the row layout lacks this id, so every id
            // looked up here must exist in the row layout.
            view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox' and method 'OnCheckboxClick'");
            target.checkBox = (TintImageView) finder.castView(view, R.id.checkbox, "field 'checkBox'");
            // The raw view is kept separately so unbind can remove its listener after the holder's
            // field has been nulled.
            checkboxView = view;
            checkboxView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnCheckboxClick(p0);
                }
            });
            target.name = finder.findRequiredViewAsType(source, fx.com.android.R.id.product_name, "field 'name'", TextView.class);
            target.editsort = finder.findRequiredViewAsType(source, fx.com.android.R.id.editsort, "field 'editsort'", ImageView.class);
            target.to_top = finder.findRequiredViewAsType(source, fx.com.android.R.id.to_top, "field 'to_top'", ImageView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // target is nulled at the end of the first call, so a second unbind throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.checkBox = null;
            target.name = null;
            target.editsort = null;
            target.to_top = null;
            // Detaching the listener drops the anonymous class's reference to the holder.
            checkboxView.setOnClickListener(null);
            checkboxView = null;
            this.target = null;
        }
    }
}
