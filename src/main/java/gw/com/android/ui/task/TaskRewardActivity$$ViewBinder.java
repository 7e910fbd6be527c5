/*
 * Binder for TaskRewardActivity: after the base binder runs, it looks up the reward list, error
 * view and empty view by id and stores them in the activity. unbind sets those three fields back
 * to null before handing over to the base holder.
 */
package gw.com.android.ui.task;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import www.com.library.view.XRecyclerView;

public class TaskRewardActivity$$ViewBinder<T extends TaskRewardActivity> extends BaseActivity$$ViewBinder<T> {
    
    @Override
    public Unbinder bind(butterknife.internal.Finder finder, final T target, Object source) {
        return new RewardActivityUnbinder<>(target, finder, source);
    }

    protected static class RewardActivityUnbinder<T extends TaskRewardActivity> extends BaseActivityViewBinderHolder<T>{

        protected RewardActivityUnbinder(T target, butterknife.internal.Finder finder, Object source) {
            super(target, finder, source);

            target.mListView = finder.findRequiredViewAsType(source, R.id.list_view,
                    "field 'mListView'", XRecyclerView.class);
            target.errorView = finder.findRequiredView(source, R.id.ll_error,"field 'errorView'");
            target.emptyView = finder.findRequiredView(source, R.id.rl_empty,"field 'emptyView'");
        }

        @Override public void unbind() {
            T target = this.target;
            // Fails fast when the holder's target is null, so the fields are only cleared once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mListView = null;
            target.errorView = null;
            target.emptyView = null;
            super.unbind();
        }

    }
}
