/*
 * Shows the three views of one news row in an ItemHolder's fields and sends clicks on the row's
 * item_layout to onViewClick. The constructor does every lookup at once, and each required lookup
 * fails when its view is missing. The clicked view is kept only so that unbind can remove its
 * listener. Unlike the fragment binder, item_layout is not stored on the holder; it is used solely
 * as the click source.
 */
package gw.com.android.ui.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class NewsItemAdapter$ItemHolder$$ViewBinder <T extends NewsItemAdapter.ItemHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new NewsItemHolderUnbinder<>(target, finder, source);
    }//bind

    protected static class NewsItemHolderUnbinder<T extends NewsItemAdapter.ItemHolder> implements Unbinder {
        protected T target;

        private   View    unbindView;

        protected NewsItemHolderUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.mImageView = finder.findRequiredViewAsType(source,R.id.img_icon,"field 'mImageView'",ImageView.class);
            target.mTextview = finder.findRequiredViewAsType(source,R.id.tv_news_title,"field 'mTextview'",TextView.class);
            target.mTimeview = finder.findRequiredViewAsType(source,R.id.tv_news_time, "field 'mTimeview'",TextView.class);
            // item_layout is looked up only for its click method, so no field on the holder
            // receives it.
            View _onViewClick;_onViewClick = finder.findRequiredView(source, R.id.item_layout, "method 'onViewClick'");
            unbindView = _onViewClick;
            unbindView.setOnClickListener(new DebouncingOnClickListener() {
                               @Override
                               public void doClick(View view) {
                                      target.onViewClick(view);
                     }
            });//DebouncingOnClickListener
        }//NewsItemHolderUnbinder

        @Override
        public void unbind() {
            // Clears the target reference and the listener; the three view fields on the holder
            // keep their views.
            target = null;
            unbindView.setOnClickListener(null);           unbindView = null;
        }//unbind
    }//NewsItemHolderUnbinder
}//NewsItemAdapter$ItemHolder$$ViewBinder
