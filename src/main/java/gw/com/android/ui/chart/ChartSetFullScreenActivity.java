/*
 * Chart settings screen where the user picks one of three chart renderer types and one of two
 * colour schemes, and turns on or off the open-price, current-price, high/low-price and night-mode
 * displays. Each row tap writes the new value to ChartConfig or GTConfig, updates the row's right
 * icon, and for most rows posts the new value on EventBus under a key named after the setting.
 * onCreate reads the intent extras before calling super.onCreate, so screenPort is already set if
 * preInit runs during that call. initViews sets up the title bar and the toggle icons, and
 * loadData marks the selected renderer and colour rows.
 */
package gw.com.android.ui.chart;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartRendererFactory;
import com.velvino.chart.output.utils.Periodicity;

import app.chart2.ShapeFactory;

import io.reactivex.functions.Consumer;

import app.listener.OnBtnClickListener;

import app.ui.ThemeColors;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.ui.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import bus.EventBus;

/**
 * @Description K线设置
 */
public class ChartSetFullScreenActivity extends BaseActivity {

    /**
     * Each row shows its state through its right icon: selection rows use a_chart_selection versus
     * a_price_standand, and toggle rows use a_toggle_on versus a_toggle_off.
     */
    @BindView(R.id.super_cb_tv)
    SuperTextView stvCandle;
    @BindView(R.id.super_cb_tv2)
    SuperTextView stvBar;
    @BindView(R.id.super_cb_tv3)
    SuperTextView stvLine;
    @BindView(R.id.super_switch_redup)
    SuperTextView stvRedup;
    @BindView(R.id.super_switch_greenup)
    SuperTextView stvGreenup;
    @BindView(R.id.super_cb_open_price)
    SuperTextView stvOpenPrice;
    @BindView(R.id.super_cb_new_price)
    SuperTextView stvNewPrice;
    @BindView(R.id.super_cb_high_low_price)
    SuperTextView stvHighLowPrice;
    @BindView(R.id.super_cb_night)
    SuperTextView stvNight;
    @BindView(R.id.super_cb_clear_mapping_data)
    SuperTextView stvMappingData;
    /**
     * Taken from the "isScreenPort" extra, which defaults to false, so the screen goes landscape
     * unless the caller asks for portrait.
     */
    private boolean screenPort;
    /**
     * Read from ChartConfig when the activity is created; in this class it is only checked for
     * null before mapping data is cleared.
     */
    private Periodicity periodicity;
    /**
     * Taken from the "mUiCode" extra, which defaults to 0, and 0 blocks the clear-mapping-data
     * action.
     */
    private int uiCode;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chart_set_fullscreen;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        mTitleBar.setAppTitle(getString(R.string.chart_set_title));
        mTitleBar.setLeftResource(R.string.btn_back);
        mTitleBar.setLeftButtonVisible(true);
        mTitleBar.setRightText(R.string.chart_reset_default);
        // The right title button resets everything to defaults: renderer type 0, the "greenRed"
        // scheme, all three price toggles off and night mode off, and each toggle's off value is
        // posted so listeners follow.
        mTitleBar.setBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onBtnClick(int id) {
                if (id == R.id.title_right_text) {
                    ChartConfig.getInstance().setChartRendererType(ChartRendererFactory.ChartRendererType.fromValue(0));
                    ChartConfig.getInstance().saveChartRendererType();
                    updateTvSwitches();
                    ThemeColors.getInstance().applyGreenRedTheme();
                    GTConfig.instance().savePrefColorConfig("greenRed");
                    updateColorSwitches();
                    // When these keys are unset they are read with different defaults: open price
                    // with false, current price and high/low with true. A reset writes false to
                    // all three, so afterwards all three read as off.
                    GTConfig.instance().setBooleanValue("keepCurrentKlineOpenShow" , false);
                    stvOpenPrice.setRightIcon(R.mipmap.a_toggle_off);
                    EventBus.getInstance().post("REPLY_FULL_SETTING_PRICE_OPEN", false);
                    GTConfig.instance().setBooleanValue("keepcurrentklineshow" , false);
                    stvNewPrice.setRightIcon(R.mipmap.a_toggle_off);
                    EventBus.getInstance().post("REPLY_FULL_SETTING_PRICE_NOW", false);
                    GTConfig.instance().setBooleanValue("keepmaxminpriceshow" , false);
                    stvHighLowPrice.setRightIcon(R.mipmap.a_toggle_off);
                    EventBus.getInstance().post("REPLY_FULL_SETTING_PRICE_HIGH_LOW", false);
                    ChartConfig.getInstance().setNightMode( false );
                    stvNight.setRightIcon(R.mipmap.a_toggle_off);
                    EventBus.getInstance().post("REPLY_FULL_SETTING_NIGHT", false);
                } else if (id == R.id.title_left_btn) {
                    finish();
                }
            }
        });
        // Each stored flag is shown as its icon here; the selection rows are marked later, in
        // loadData.
        if(GTConfig.instance().getBooleanValue("keepCurrentKlineOpenShow" , false)) {
            stvOpenPrice.setRightIcon(R.mipmap.a_toggle_on);
        } else {
            stvOpenPrice.setRightIcon( R.mipmap.a_toggle_off);
        }

        if(GTConfig.instance().getBooleanValue("keepcurrentklineshow" , true)) {
            stvNewPrice.setRightIcon(R.mipmap.a_toggle_on);
        } else {
            stvNewPrice.setRightIcon(R.mipmap.a_toggle_off);
        }

        if(GTConfig.instance().getBooleanValue("keepmaxminpriceshow"  ,true)) {
            stvHighLowPrice.setRightIcon( R.mipmap.a_toggle_on);
        } else {
            stvHighLowPrice.setRightIcon( R.mipmap.a_toggle_off);
        }

        if(ChartConfig.getInstance().isNightMode()) {
            stvNight.setRightIcon( R.mipmap.a_toggle_on);
        } else {
            stvNight.setRightIcon( R.mipmap.a_toggle_off);
        }
    }

    @Override
    protected void loadData() {
        updateTvSwitches();
        updateColorSwitches();
    }

    @Override
    @OnClick({R.id.super_cb_tv, R.id.super_cb_tv2, R.id.super_cb_tv3, R.id.super_switch_redup,
            R.id.super_switch_greenup, R.id.super_cb_open_price, R.id.super_cb_new_price,
            R.id.super_cb_high_low_price, R.id.super_cb_night, R.id.super_cb_clear_mapping_data})
    public void onClick(View v) {
        // Each row id corresponds to one row bound in the binder; the default case is never
        // reached by those ten rows.
        switch (v.getId()) {
            case R.id.super_cb_tv:
                // Values 0, 1 and 2 select the types that updateTvSwitches shows as candle, bar
                // and line. The type is saved right after it is set, so the choice survives a
                // restart.
                ChartConfig.getInstance().setChartRendererType(ChartRendererFactory.ChartRendererType.fromValue(0));
                ChartConfig.getInstance().saveChartRendererType();
                updateTvSwitches();
                break;
            case R.id.super_cb_tv2:
                ChartConfig.getInstance().setChartRendererType(ChartRendererFactory.ChartRendererType.fromValue(1));
                ChartConfig.getInstance().saveChartRendererType();
                updateTvSwitches();
                break;
            case R.id.super_cb_tv3:
                ChartConfig.getInstance().setChartRendererType(ChartRendererFactory.ChartRendererType.fromValue(2));
                ChartConfig.getInstance().saveChartRendererType();
                updateTvSwitches();
                break;
            case R.id.super_switch_redup:
                ThemeColors.getInstance().applyRedGreenTheme();
                GTConfig.instance().savePrefColorConfig("redGreen");
                updateColorSwitches();
                // The night mode is posted unchanged, so subscribers to that key also get an event
                // after a colour change.
                EventBus.getInstance().post("REPLY_FULL_SETTING_NIGHT", ChartConfig.getInstance().isNightMode());
                break;
            case R.id.super_switch_greenup:
                ThemeColors.getInstance().applyGreenRedTheme();
                GTConfig.instance().savePrefColorConfig("greenRed");
                updateColorSwitches();
                EventBus.getInstance().post("REPLY_FULL_SETTING_NIGHT", ChartConfig.getInstance().isNightMode());
                break;
            case R.id.super_cb_open_price:
                // Despite its name, isHide holds the new "show" value. For example, a stored false
                // gives isHide true, which is saved, shows a_toggle_on and is posted as true.
                boolean isHide = !GTConfig.instance().getBooleanValue("keepCurrentKlineOpenShow" , false);
                GTConfig.instance().setBooleanValue("keepCurrentKlineOpenShow" , isHide);
                 stvOpenPrice.setRightIcon(!isHide ? R.mipmap.a_toggle_off : R.mipmap.a_toggle_on);
                EventBus.getInstance().post("REPLY_FULL_SETTING_PRICE_OPEN", isHide);
                break;
            case R.id.super_cb_new_price:
                boolean isHide2 = !GTConfig.instance().getBooleanValue("keepcurrentklineshow"  , true);
                GTConfig.instance().setBooleanValue("keepcurrentklineshow" , isHide2);
                 stvNewPrice.setRightIcon(!isHide2 ? R.mipmap.a_toggle_off : R.mipmap.a_toggle_on);
                EventBus.getInstance().post("REPLY_FULL_SETTING_PRICE_NOW", isHide2);
                break;
            case R.id.super_cb_high_low_price:
                boolean isHide3 = !GTConfig.instance().getBooleanValue("keepmaxminpriceshow" ,true);
                GTConfig.instance().setBooleanValue("keepmaxminpriceshow" , isHide3);
                 stvHighLowPrice.setRightIcon(!isHide3 ? R.mipmap.a_toggle_off : R.mipmap.a_toggle_on);
                EventBus.getInstance().post("REPLY_FULL_SETTING_PRICE_HIGH_LOW", isHide3);
                break;
            case R.id.super_cb_night:
                // Flips the night mode held in ChartConfig; unlike the price toggles, it is not
                // written to GTConfig here.
                boolean isNight = !ChartConfig.getInstance().isNightMode();
                ChartConfig.getInstance().setNightMode( isNight );
                 stvNight.setRightIcon(!isNight ? R.mipmap.a_toggle_off : R.mipmap.a_toggle_on);
                EventBus.getInstance().post("REPLY_FULL_SETTING_NIGHT", isNight);
                break;
            case R.id.super_cb_clear_mapping_data:
                // Nothing happens unless the caller passed a nonzero mUiCode and ChartConfig had a
                // periodicity when the screen opened; the success toast shows only when
                // clearPreferences returns true.
                if (uiCode != 0 && periodicity != null) {
                    if (ShapeFactory.clearPreferences(GTConfig.instance().readChartGraphPreference())) {
                        showToast(getString(R.string.chart_clear_success));
                    }
                }
                break;
            default:
                break;
        }
    }

    private void updateColorSwitches() {
        // Any stored value other than "greenRed" is shown as the red-up row being selected.
        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
            stvGreenup.setRightIcon(R.mipmap.a_chart_selection);
            stvRedup.setRightIcon(R.mipmap.a_price_standand);
        } else {
            stvGreenup.setRightIcon(R.mipmap.a_price_standand);
            stvRedup.setRightIcon(R.mipmap.a_chart_selection);
        }
    }

    private void updateTvSwitches() {
        ChartRendererFactory.ChartRendererType type = ChartConfig.getInstance().getChartRendererType();
        // Value 0 selects the candle row and 1 the bar row; any other value selects the line row.
        if (type.getValue() == 0) {
            stvCandle.setRightIcon( R.mipmap.a_chart_selection);
            stvBar.setRightIcon( R.mipmap.a_price_standand);
            stvLine.setRightIcon( R.mipmap.a_price_standand);
        } else if (type.getValue() == 1) {
            stvCandle.setRightIcon( R.mipmap.a_price_standand);
            stvBar.setRightIcon( R.mipmap.a_chart_selection);
            stvLine.setRightIcon( R.mipmap.a_price_standand);
        } else {
            stvCandle.setRightIcon( R.mipmap.a_price_standand);
            stvBar.setRightIcon( R.mipmap.a_price_standand);
            stvLine.setRightIcon( R.mipmap.a_chart_selection);
        }
    }

    @Override
    public void subscribeNotices() {
        super.subscribeNotices();
        addSubscription(EventBus.getInstance().observe("REPLY_FULL_SETTING_NIGHT" ,Boolean.class).observeOn(AndroidSchedulers.mainThread()) .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isnight) {
            }
        }));
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void preInit() {
        // The result depends on screenPort having been read in onCreate before super.onCreate
        // runs.
        if (screenPort) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so they are in place for any setup that the
        // base class does during that call.
        if (getIntent() != null) {
            screenPort = getIntent().getBooleanExtra("isScreenPort", false);
            uiCode = getIntent().getIntExtra("mUiCode", 0);
            periodicity = ChartConfig.getInstance().getChartPeriodicity();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() { super.onDestroy();}
}
