package gw.com.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;

/**
 * Binds iv_ad to adImage and tv_skip to skip, and routes clicks on tv_skip to skip(View).
 */
public class AdvertiseActivity$$ViewBinder<T extends AdvertiseActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder a(b_2 finder, T target, Object source) {
        return new AdvertiseActivityViewBinderHolder<>(target, finder, source);
    }

    protected static class AdvertiseActivityViewBinderHolder<T extends AdvertiseActivity> extends BaseActivityViewBinderHolder<T> {

        private View adSkipClickBinding;

        protected AdvertiseActivityViewBinderHolder(T target, b_2 finder, Object source) {
            // The base holder binds mTitleBar before this screen's own views.
            super(target, finder, source);

            target.adImage = finder.e(source, R.id.iv_ad, "field 'adImage'", ImageView.class);

            View view = finder.d(source, R.id.tv_skip, "field 'skip' and method 'skip'");
            target.skip = finder.a(view, R.id.tv_skip, "field 'skip'");
            // Keeps the view that carries the click listener.
            adSkipClickBinding = view;
            adSkipClickBinding.setOnClickListener(new n0.a_2() {
                @Override
                public void a(View p0) {
                    target.skip(p0);
                }
            });
        }
    }
}
