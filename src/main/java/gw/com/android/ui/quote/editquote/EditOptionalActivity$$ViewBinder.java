package gw.com.android.ui.quote.editquote;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import n0.b_2;

import www.com.library.view.TintImageTextView;

public class EditOptionalActivity$$ViewBinder<T extends EditOptionalActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder a(b_2 finder, T target, Object source) {
        return new ActivityUnbinder<>(target, finder, source);
    }

    protected static class ActivityUnbinder<T extends EditOptionalActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
        protected ActivityUnbinder(T target, b_2 finder, Object source) {
            super(target, finder, source);
            target.recyclerView = finder.e(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
            target.checkbox = finder.e(source, com.facebook.R.id.checkbox, "field 'checkbox'", TintImageTextView.class);
            target.delOptional = finder.e(source, R.id.del_optional, "field 'delOptional'", TintImageTextView.class);
            target.mEmptyIcon = finder.e(source, R.id.empty_icon, "field 'mEmptyIcon'", TintImageTextView.class);
        }
    }
}
