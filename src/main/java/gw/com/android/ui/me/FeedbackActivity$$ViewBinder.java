/*
 * Connects FeedbackActivity's views to its fields and its submit method. The constructor looks up
 * the image picker, the content and phone inputs and the word counter by id, checks each against
 * its declared type, and stores it in the activity. The submit view is not stored in the activity;
 * it is only given a debounced listener that calls submit. The holder keeps that view so unbind
 * can detach the listener. unbind nulls the four fields, removes the listener and passes on to the
 * base holder.
 */
package gw.com.android.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;
import gw.com.android.ui.views.PickImageView;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object object) {
        return new FeedbackViewBinderImpl<T>(target, finder, object);
    }

    protected static class FeedbackViewBinderImpl<T extends FeedbackActivity> extends BaseActivityViewBinderHolder<T> {
        /**
         * Held only so unbind can remove the submit listener.
         */
        private View tvSubmitView;

        protected FeedbackViewBinderImpl(final T target, Finder finder, Object source) {
            super(target, finder, source);
            View view;
            target.piv = finder.findRequiredViewAsType(source, R.id.piv_add_photo, "field 'piv'", PickImageView.class);
            target.content = finder.findRequiredViewAsType(source, R.id.et_content, "field 'content'", EditText.class);
            target.phone = finder.findRequiredViewAsType(source, R.id.et_phone_number, "field 'phone'", EditText.class);
            target.counter = finder.findRequiredViewAsType(source, R.id.tv_word_count, "field 'counter'", TextView.class);
            // The description names only the method, because no activity field receives this view.
            view = finder.findRequiredView(source, R.id.tv_submit, "method 'submit'");
            tvSubmitView = view;
            tvSubmitView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.submit(view);
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // Throws if the holder's target is already null, so unbinding twice fails.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.piv = null;
            target.content = null;
            target.phone = null;
            target.counter = null;
            tvSubmitView.setOnClickListener(null);
            tvSubmitView = null;
            super.unbind();
        }
    }
}
