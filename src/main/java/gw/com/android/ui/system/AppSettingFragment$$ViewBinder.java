/*
 * Binds the settings fragment's expandable list from a source view and releases it on unbind. It
 * has no base binder, so Binding keeps the target itself and drops it after nulling the field; a
 * second unbind therefore finds null and throws.
 */
package gw.com.android.ui.system;

import android.widget.ExpandableListView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AppSettingFragment$$ViewBinder <T extends AppSettingFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends AppSettingFragment> implements Unbinder {
        protected T target;

        protected Binding (T target, Finder finder, Object source) {
            this.target = target;

            // The lookup throws if list_view is absent or is not an ExpandableListView.
            target.listView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ExpandableListView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.listView = null;
            // Dropping the reference here is what makes a later unbind reach the exception above.
            this.target = null;
        }
    }
}
