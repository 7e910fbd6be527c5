/*
 * ButterKnife binder for EditOptionalActivity: bind returns a holder that first lets the base
 * binder bind its views, then looks up four required views by id and assigns them to the
 * activity's fields. unbind clears those fields before handing off to the base unbind.
 */
package gw.com.android.ui.quote.editquote;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import butterknife.internal.Finder;

import www.com.library.view.TintImageTextView;

public class EditOptionalActivity$$ViewBinder<T extends EditOptionalActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ActivityUnbinder<>(target, finder, source);
    }

    protected static class ActivityUnbinder<T extends EditOptionalActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
        protected ActivityUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);
            // findRequiredViewAsType fails when a view is missing or has another type, so layout
            // ids and field types must stay in step with the activity.
            target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
            target.checkbox = finder.findRequiredViewAsType(source, com.facebook.R.id.checkbox, "field 'checkbox'", TintImageTextView.class);
            target.delOptional = finder.findRequiredViewAsType(source, R.id.del_optional, "field 'delOptional'", TintImageTextView.class);
            target.mEmptyIcon = finder.findRequiredViewAsType(source, R.id.empty_icon, "field 'mEmptyIcon'", TintImageTextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // Guards against a second unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.recyclerView = null;
            target.checkbox = null;
            target.delOptional = null;
            target.mEmptyIcon = null;
            // Own fields are cleared first, while target still refers to the activity.
            super.unbind();
        }
    }
}
