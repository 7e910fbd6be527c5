package gw.com.android.ui.quote.editquote;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.R;

import n0.b_2;
import n0.c_2;

import www.com.library.view.TintImageView;

/**
 * Binder for ItemViewHolder. The binding it returns fills the holder's four view fields.
 */
public class OptionalListAdapter$ItemViewHolder$$ViewBinder<T extends OptionalListAdapter.ItemViewHolder> implements c_2<T> {

    @Override
    public Unbinder a(b_2 finder, T target, Object source) {
        return new ItemViewHolderBinding<>(target, finder, source);
    }

    protected static class ItemViewHolderBinding<T extends OptionalListAdapter.ItemViewHolder> implements Unbinder {
        protected T target;

        private View checkboxView;

        /**
         * The checkbox both fills checkBox and forwards its clicks to OnCheckboxClick. The name,
         * sort handle and to-top views are only assigned.
         */
        protected ItemViewHolderBinding(final T target, b_2 finder, Object source) {
            this.target = target;

            View view;
            view = finder.d(source, R.id.checkbox, "field 'checkBox' and method 'OnCheckboxClick'");
            target.checkBox = (TintImageView) finder.a(view, R.id.checkbox, "field 'checkBox'");
            checkboxView = view;
            checkboxView.setOnClickListener(new n0.a_2() {
                @Override
                public void a(View p0) {
                    target.OnCheckboxClick(p0);
                }
            });
            target.name = finder.e(source, fx.com.android.R.id.product_name, "field 'name'", TextView.class);
            target.editsort = finder.e(source, fx.com.android.R.id.editsort, "field 'editsort'", ImageView.class);
            target.to_top = finder.e(source, fx.com.android.R.id.to_top, "field 'to_top'", ImageView.class);
        }
    }
}
