/*
 * Compound view showing the alert sound and vibration settings: it inflates its layout into
 * itself, binds the labels and fills them from GTConfig at construction. refreshStatus reads the
 * stored flags and ring type on every call, so calling it again redraws the labels from the
 * current settings. Tapping the sound text or icon opens the sound settings screen from the top
 * activity.
 */
package gw.com.android.ui.trade;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.log.ActivityStack;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;

import app.util.ClickUtils;

public class TradeRingStatusView extends RelativeLayout {
    private Context context;
    @BindView(R.id.tv_sound_title)
    TextView tvSoundTitle;
    @BindView(R.id.tv_sound_status)
    TextView tvSoundStatus;
    @BindView(R.id.tv_vibrate_status)
    TextView tvVibrateStatus;

    public TradeRingStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Skipped in the layout editor, so previews neither inflate the layout nor read stored
        // settings.
        if (!isInEditMode()) {
            View root = LayoutInflater.from(context).inflate(R.layout.view_trade_ring_status, this, true);
            ButterKnife.bind(this, root);
            refreshStatus();
        }
    }

    public void refreshStatus(){
        // Both flags default to true, so with nothing stored yet, sound and vibration show as
        // open.
        boolean isOpenRing= GTConfig.instance().getBooleanValue("prefAlertSound", true);
        if(isOpenRing){
            tvSoundStatus.setText(AppMain.getAppString(R.string.setting_open));
        }else{
            tvSoundStatus.setText(AppMain.getAppString(R.string.setting_close));
        }

        boolean isOpenVibrate= GTConfig.instance().getBooleanValue("prefAlertShake", true);
        if(isOpenVibrate){
            tvVibrateStatus.setText(AppMain.getAppString(R.string.setting_open));
        }else{
            tvVibrateStatus.setText(AppMain.getAppString(R.string.setting_close));
        }

        String ringType= GTConfig.instance().getAlertRingType();
        String ringTypeDesc="";
        // An unknown ring type leaves the description empty, so the title becomes the sound label
        // followed by " ()".
        switch (ringType){
            case "ringDrum":
                ringTypeDesc="Drum";
                break;
            case "ringDefault":
                ringTypeDesc= AppMain.getAppString(R.string.me_ring_default);
                break;
            case "ringDingDong":
                ringTypeDesc=  "Ding Dong";
                break;
            case "ringRing":
                ringTypeDesc=  "Ring";
                break;
        }
        tvSoundTitle.setText(String.format("%s (%s)",AppMain.getAppString(R.string.setting_sound),ringTypeDesc));
    }

    @OnClick({R.id.iv_sound_setting, R.id.tv_sound_setting})
    void openSoundSetting(View view) {
        // Drops taps that ClickUtils judges too fast, on top of the binder's own debouncing.
        if (ClickUtils.isFastClick()) {
            return;
        }

        Activity activity = ActivityStack.getInstance().getTopActivity();
        // Nothing opens when the activity stack has no top activity.
        if (activity != null) {
            ActivityManager.showSettingActivity(activity, "soundSetting", "", AppMain.getAppString(R.string.setting_sound));
        }
    }
}
