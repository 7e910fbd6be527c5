package gw.com.android.ui.me;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import n0.b_2;

public class LotsSettingsActivity$$ViewBinder<T extends LotsSettingsActivity> extends BaseActivity$$ViewBinder<T> {

  @Override public Unbinder a(b_2 finder, final T target, Object source) {
    return new LotsSettingsActivity$$ViewBinder.LotsSettingsBindings<T>(target, finder, source);
  }

  protected static class LotsSettingsBindings<T extends LotsSettingsActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
    protected LotsSettingsBindings(final T target, b_2 finder, Object source) {
      // Base activity bindings are set up before these fields.
      super(target, finder, source);
        target.onOffContainer = finder.d(source, R.id.lots_onoff_container, "field 'onOffContainer'");
        target.lotsSettingsContainer = finder.d(source, R.id.lots_settings_container, "field 'lotsSettingsContainer'");
        target.lotsControlPanel = finder.e(source, R.id.lots_settings_controller, "field 'lotsControlPanel'", RecyclerView.class);
        target.lots_desc = finder.e(source, R.id.lots_desc, "field 'lots_desc'", TextView.class);
        target.onOff = finder.e(source, R.id.lots_switch, "field 'onOff'", CheckBox.class);
        target.saveButton = finder.d(source, R.id.lots_custom_save, "field 'saveButton'");
    }
  }
}
