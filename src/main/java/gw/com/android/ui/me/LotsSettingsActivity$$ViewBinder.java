/*
 * Butterknife-style view binder for LotsSettingsActivity. bind creates a holder whose constructor
 * first lets the base binder fill the inherited fields. It then looks up six views by id and
 * stores them in the activity's package-private fields. unbind nulls those same fields before
 * delegating to the base holder, and refuses to run once the holder's target is null.
 */
package gw.com.android.ui.me;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import butterknife.internal.Finder;

public class LotsSettingsActivity$$ViewBinder<T extends LotsSettingsActivity> extends BaseActivity$$ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new LotsSettingsActivity$$ViewBinder.LotsSettingsBindings<T>(target, finder, source);
  }

  protected static class LotsSettingsBindings<T extends LotsSettingsActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
    protected LotsSettingsBindings(final T target, Finder finder, Object source) {
      super(target, finder, source);
        // findRequiredView fails when the id is absent from the source. The quoted field name
        // appears in that failure message.
        target.onOffContainer = finder.findRequiredView(source, R.id.lots_onoff_container, "field 'onOffContainer'");
        target.lotsSettingsContainer = finder.findRequiredView(source, R.id.lots_settings_container, "field 'lotsSettingsContainer'");
        // The typed lookup also checks the found view against the given class, here RecyclerView,
        // before assigning it.
        target.lotsControlPanel = finder.findRequiredViewAsType(source, R.id.lots_settings_controller, "field 'lotsControlPanel'", RecyclerView.class);
        target.lots_desc = finder.findRequiredViewAsType(source, R.id.lots_desc, "field 'lots_desc'", TextView.class);
        target.onOff = finder.findRequiredViewAsType(source, R.id.lots_switch, "field 'onOff'", CheckBox.class);
        target.saveButton = finder.findRequiredView(source, R.id.lots_custom_save, "field 'saveButton'");
    }

      @Override public void unbind() {
          T target = this.target;
          // A null target means unbind has already run for this holder, so a second call throws
          // instead of clearing again.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.onOffContainer = null;
          target.lotsSettingsContainer = null;
          target.lotsControlPanel = null;
          target.lots_desc = null;
          target.onOff = null;
          target.saveButton = null;
          super.unbind();
      }
  }
}
