/*
 * Wires TradeRingStatusView to its layout: three status labels become fields, and the
 * sound-setting text and icon both call openSoundSetting through debouncing listeners. The binding
 * keeps those two views so that unbind can detach their listeners, and then it drops the target.
 * Unbinding a second time throws IllegalStateException.
 */
package gw.com.android.ui.trade;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

import fx.com.android.R;

public class TradeRingStatusView$$ViewBinder<T extends TradeRingStatusView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends TradeRingStatusView> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener; the icon view below is kept for the same
     * reason.
     */
    private View soundSettingTextView;

    private View soundSettingIconView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvSoundTitle = finder.findRequiredViewAsType(source, R.id.tv_sound_title, "field 'tvSoundTitle'", TextView.class);
      target.tvSoundStatus = finder.findRequiredViewAsType(source, R.id.tv_sound_status, "field 'tvSoundStatus'", TextView.class);
      target.tvVibrateStatus = finder.findRequiredViewAsType(source, R.id.tv_vibrate_status, "field 'tvVibrateStatus'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.tv_sound_setting, "method 'openSoundSetting'");
      soundSettingTextView = view;
      // Both views share one target method, which receives the view that was tapped.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.openSoundSetting(view);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_sound_setting, "method 'openSoundSetting'");
      soundSettingIconView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.openSoundSetting(view);
        }
      });
    }

      @Override public void unbind() {
          T target = this.target;
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.tvSoundTitle = null;
          target.tvSoundStatus = null;
          target.tvVibrateStatus = null;
          soundSettingTextView.setOnClickListener(null);
          soundSettingTextView = null;
          soundSettingIconView.setOnClickListener(null);
          soundSettingIconView = null;
          // With the target nulled, any later unbind call throws.
          this.target = null;
      }
  }
}
