package gw.com.android.ui.system;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import n0.b_2;

public class AppPrivacyActivity$$ViewBinder <T extends AppPrivacyActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder a (b_2 finder, final T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends AppPrivacyActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {

        protected Binding (T target, b_2 finder, Object source) {
            super(target, finder, source);

            // Uses the same id as the @BindView on mAppDesView, so change both together; the
            // superclass constructor has already handled the inherited fields.
            target.mAppDesView = finder.e(source, R.id.qpp_des_view, "field 'mAppDesView'", TextView.class);
        }
    }
}
