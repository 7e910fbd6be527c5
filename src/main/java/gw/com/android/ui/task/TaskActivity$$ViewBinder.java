/*
 * Generated-style ButterKnife binder for TaskActivity. Its holder looks up the list, error, empty
 * and title bar views in the inflated layout and stores them in the activity's fields after the
 * base binder runs. unbind clears those fields before delegating to the base holder, so the
 * activity must not touch them afterwards.
 */
package gw.com.android.ui.task;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import www.com.library.view.XRecyclerView;

/**
 * 任务列表
 */

public class TaskActivity$$ViewBinder<T extends TaskActivity> extends BaseActivity$$ViewBinder<T> {
    
    @Override
    public Unbinder bind(butterknife.internal.Finder finder, final T target, Object source) {
        return new ActivityUnbinder<>(target, finder, source);
    }

    protected static class ActivityUnbinder<T extends TaskActivity> extends BaseActivityViewBinderHolder<T>{

        protected ActivityUnbinder(T target, butterknife.internal.Finder finder, Object source) {
            super(target, finder, source);
            // Each lookup is a required one, so a layout without one of these ids fails here
            // rather than leaving a null field.
            target.xListView = finder.findRequiredViewAsType(source, R.id.rv_news,
                    "field 'xListView'", XRecyclerView.class);
            target.errorView = finder.findRequiredView(source, R.id.ll_error,"field 'errorView'");
            target.emptyView = finder.findRequiredView(source, R.id.rl_empty,"field 'emptyView'");
            target.titleBar = finder.findRequiredView(source, R.id.common_title_bar,"field 'titleBar'");
        }

        @Override public void unbind() {
            T target = this.target;
            // Fails fast when the holder's target is already null, so the fields are only cleared
            // once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.xListView = null;
            target.errorView = null;
            target.emptyView = null;
            target.titleBar = null;
            super.unbind();
        }

    }

}
