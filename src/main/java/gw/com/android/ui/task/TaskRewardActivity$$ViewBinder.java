package gw.com.android.ui.task;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import www.com.library.view.XRecyclerView;

/**
 * Binds the reward screen's views on top of the fields bound by the base binder.
 */
public class TaskRewardActivity$$ViewBinder<T extends TaskRewardActivity> extends BaseActivity$$ViewBinder<T> {
    
    @Override
    public Unbinder a(n0.b_2 finder, final T target, Object source) {
        return new RewardActivityUnbinder<>(target, finder, source);
    }

    protected static class RewardActivityUnbinder<T extends TaskRewardActivity> extends BaseActivityViewBinderHolder<T>{

        protected RewardActivityUnbinder(T target, n0.b_2 finder, Object source) {
            super(target, finder, source);

            // Each lookup is by view id; the quoted name must match the TaskRewardActivity field
            // it fills.
            target.mListView = finder.e(source, R.id.list_view,
                    "field 'mListView'", XRecyclerView.class);
            target.errorView = finder.d(source, R.id.ll_error,"field 'errorView'");
            target.emptyView = finder.d(source, R.id.rl_empty,"field 'emptyView'");
        }

    }
}
