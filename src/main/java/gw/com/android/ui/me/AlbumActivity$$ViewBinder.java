/*
 * Connects AlbumActivity's views to its fields and click methods. bind builds a holder that looks
 * up the complete and preview text views and the album recycler by id and stores them in the
 * activity. It sends clicks on the first two views through debounced listeners to the activity's
 * complete and preview methods. The holder keeps its own references to those two views so unbind
 * can detach the listeners. unbind then nulls the fields and passes on to the base holder's
 * unbind.
 */
package gw.com.android.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

public class AlbumActivity$$ViewBinder<T extends AlbumActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object object) {
        return new AlbumViewBinderImpl<T>(target, finder, object);
    }

    protected static class AlbumViewBinderImpl<T extends AlbumActivity> extends BaseActivityViewBinderHolder<T> {
        /**
         * Held only so unbind can remove the click listener it set on this view.
         */
        private View tvCompleteView;
        private View tvPreviewView;

        protected AlbumViewBinderImpl(final T target, Finder finder, Object source) {
            super(target, finder, source);
            View view;
            // findRequiredView takes a description naming both the field and the method that
            // depend on this id, and that description is used if the view cannot be found.
            view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'complete'");
            // castView checks the found view against the field's declared type before it is
            // assigned.
            target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
            tvCompleteView = view;
            tvCompleteView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.complete(view);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_preview, "field 'tvPreview' and method 'preview'");
            target.tvPreview = finder.castView(view, R.id.tv_preview, "field 'tvPreview'");
            tvPreviewView = view;
            tvPreviewView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.preview(view);
                }
            });
            // The recycler is only bound to a field, with no click method, so the holder keeps no
            // reference to it.
            target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_album, "field 'recyclerView'", RecyclerView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // Throws if this holder's target is already null, so unbinding twice fails loudly.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.tvComplete = null;
            target.tvPreview = null;
            target.recyclerView = null;
            // Listeners are detached before the view references are dropped, so the views no
            // longer call into the activity.
            tvCompleteView.setOnClickListener(null);
            tvCompleteView = null;
            tvPreviewView.setOnClickListener(null);
            tvPreviewView = null;
            super.unbind();
        }
    }
}
