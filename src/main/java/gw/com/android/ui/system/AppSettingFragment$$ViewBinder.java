package gw.com.android.ui.system;

import android.widget.ExpandableListView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

public class AppSettingFragment$$ViewBinder <T extends AppSettingFragment> implements c_2<T> {

    @Override
    public Unbinder a (b_2 finder, final T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    /**
     * Unlike the activity binders, there is no base holder to chain to; only listView is assigned,
     * and the target is kept.
     */
    protected static class Binding<T extends AppSettingFragment> implements Unbinder {
        protected T target;

        protected Binding (T target, b_2 finder, Object source) {
            this.target = target;

            target.listView = finder.e(source, R.id.list_view, "field 'listView'", ExpandableListView.class);
        }
    }
}
