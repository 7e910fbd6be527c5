package gw.com.android.ui.news;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import binder.ViewFinder;

import www.com.library.view.XRecyclerView;

/**
 * The base binder sets up the BaseActivity fields first, through super, before these three views.
 */
public class StrategyNewsActivity$$ViewBinder <T extends StrategyNewsActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(final ViewFinder finder, final T target, Object source) {
        return new StrategyNewsActivityUnbinder<>(target, finder, source);
    }//bind

    protected static class StrategyNewsActivityUnbinder<T extends StrategyNewsActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
        protected StrategyNewsActivityUnbinder(final T target, ViewFinder finder, Object source) {
            super(target, finder, source);
            target.xListView = finder.findRequiredViewAsType(source,R.id.rv_news,"field 'xListView'",XRecyclerView.class);
            target.errorView = finder.findRequiredView(source,R.id.ll_error,"field 'errorView'");
            target.emptyView = finder.findRequiredView(source,R.id.rl_empty, "field 'emptyView'");
        }//StrategyNewsActivityUnbinder
    }//StrategyNewsActivityUnbinder
}//StrategyNewsActivity$$ViewBinder
