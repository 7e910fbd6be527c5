/*
 * Extends the base activity binder to attach StrategyNewsActivity's list, error and empty views.
 * The base holder's constructor runs first, then the three lookups, each failing when its view is
 * missing. unbind sets these fields to null before handing over to the base unbind.
 */
package gw.com.android.ui.news;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import butterknife.internal.Finder;

import www.com.library.view.XRecyclerView;

public class StrategyNewsActivity$$ViewBinder <T extends StrategyNewsActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new StrategyNewsActivityUnbinder<>(target, finder, source);
    }//bind

    protected static class StrategyNewsActivityUnbinder<T extends StrategyNewsActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
        protected StrategyNewsActivityUnbinder(final T target, Finder finder, Object source) {
            super(target, finder, source);
            target.xListView = finder.findRequiredViewAsType(source,R.id.rv_news,"field 'xListView'",XRecyclerView.class);
            target.errorView = finder.findRequiredView(source,R.id.ll_error,"field 'errorView'");
            target.emptyView = finder.findRequiredView(source,R.id.rl_empty, "field 'emptyView'");
        }//StrategyNewsActivityUnbinder

        @Override public void unbind() {
            T target = this.target;
            // target is the base holder's field; if it is already null, the bindings were cleared
            // and a second unbind throws IllegalStateException.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.xListView = null;
            target.errorView = null;
            target.emptyView = null;
            // The activity's own fields are set to null before super.unbind runs, while target is
            // still held in the local variable.
            super.unbind();
        }
    }//StrategyNewsActivityUnbinder
}//StrategyNewsActivity$$ViewBinder
