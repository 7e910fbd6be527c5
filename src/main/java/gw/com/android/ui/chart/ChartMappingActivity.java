/*
 * Shows one product's chart with a time-share, K-line or detail view, a drawing toolbar, a
 * buy/sell price panel and an order-edit panel, and keeps them in step with quote and trade
 * events. Events subscribed in subscribeNotices arrive on the main thread and update tickModel,
 * the price summary and the order fragment. Tapping a price button or an order line runs
 * checkTradeAllowed, opens the trade panel and passes a PathOrderGenerator to the K-line and time
 * charts. The order fragment's callbacks then move that generator's lines and texts. Shared state
 * such as uiCode, zoneType, tickModel, orderDirection, tradeParams and currentFragment is read by
 * most methods, so a product switch resets all of it through initTickData. Switching orientation
 * or night mode starts a new instance of the screen and finishes this one.
 */
package gw.com.android.ui.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import chart.ui.ChartAction;

import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartRendererFactory;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.Periodicity;

import app.chart2.Annotation;
import app.chart2.DashedPaint;
import app.chart2.MarketOrderLine;
import app.chart2.PathMarketOrderGenerator;
import app.chart2.PathOrderGenerator;
import app.chart2.ShapeFactory;
import app.chart2.ToolState;

import app.balance.OrderContext;
import app.balance.PriceCalculator;

import app.listener.OnItemClickListener;

import app.log.Logger;

import app.trade.dialog.OrderVolumeDialog;

import app.ui.AppHelper;
import app.ui.ReconnectManager;
import app.ui.ThemeColors;
import app.ui.ViewPropertyCompat;

import app.util.ClickUtils;
import app.util.DecimalFormatter;
import app.util.DeviceInfo;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import app.util.NumberUtils;
import app.util.ScreenUtils;
import util.TimeFormatter;

import ads.MarginCalculator;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppContances;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.chart.editable.ChartActionFragment;
import gw.com.android.ui.chart.mapping.MappingEditOrderFragment;
import gw.com.android.ui.chart.mapping.MappingOrderFragment;
import gw.com.android.ui.chart.views.ChartMappingOrderListPopupWindow;
import gw.com.android.ui.chart.views.ChartMappingPriceBtn;
import com.android.ui.dialog.SingleButtonDialog;
import com.android.ui.dialog.TimeoutDialog;
import com.android.ui.dialog.RealLoginPromptDialog;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.Fragment.OrderCreateLeftMenuFragment;

import data.AccountList;
import data.TickModel;

import base.BaseFragment;
import bus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.app.hubert.guide.model.RelativeGuide;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.view.LoadingProgress;
import www.com.library.view.TintImageView;

/**
 * Chart fragments are created lazily and looked up by fragmentTag, so several may exist at once;
 * most updates therefore go to both the K-line and time fragments while each is non-null.
 */
public class ChartMappingActivity extends BaseActivity {
    @BindView(R.id.app_title)
    TextView app_title;
    @BindView(R.id.app_title_bar)
    RelativeLayout app_title_bar;
    @BindView(R.id.chart_layout)
    LinearLayout chart_layout;

    @BindView(R.id.system_title_bar)
    View system_title_bar;

    @BindView(R.id.chart_layout_divider)
    View mChartLayoutDivider;
    @BindView(R.id.divider_view)
    View mDividerView;

    @BindView(R.id.mapping_trade_edit_parent)
    View mapping_trade_edit_parent;

    @BindView(R.id.id_drawerLayout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.title_left_btn)
    View title_left_btn;

    @BindView(R.id.loading_progress_view)
    LoadingProgress mProgress;

    /**
     * Product list in the left drawer, taken from the layout in initViews and told which uiCode is
     * selected.
     */
    private OrderCreateLeftMenuFragment leftMenuFragment;

    @BindView(R.id.price_btn_layout)
    ChartMappingPriceBtn mPriceBtnLayout;//交易按钮面板

    @BindView(R.id.chart_btn)
    TintImageView mChartBtn;//切换横竖屏

    @BindView(R.id.contentFragment)
    View contentFragmentView;

    /**
     * Each of these three stays null until its show method first runs; once set it is not cleared
     * when another chart type is shown, so kFragment and timeFragment can both be non-null at the
     * same time.
     */
    private ChartMappingDetailFragment detailFragment;
    private ChartMappingKFragment kFragment;
    private ChartMappingTimeFragment timeFragment;

    /**
     * Order-edit fragment from the layout; its callbacks are wired in initEditOrderFragment, and
     * handleRefreshProduct calls it without a null check.
     */
    private MappingEditOrderFragment orderFragment;

    /**
     * Built on the first showVolumeDialog call and reused afterwards, so the listener and symbol
     * info given at creation stay in place.
     */
    private OrderVolumeDialog volumeDialog;

    /**
     * Rebuilt only when prepareOrderPanel has to create a new pending generator; PriceCalculator
     * fills it, and its volumeStep, digits and priceText are then read.
     */
    public OrderContext orderContext;
    private ChartActionFragment actionFragment;
    /**
     * Recreated for the current uiCode in setupWindow and in initTickData, and handed to
     * roundValue and to the volume dialog.
     */
    private MarginCalculator marginCalculator;
    /**
     * Set in prepareOrderPanel just before buildOrderPath reads its label; buildOrderPath depends
     * on that order.
     */
    private BaseOrderFragment.TradeMode orderTradeMode;

    /**
     * Created on the first multi-order tap and reused; later taps only replace its list and anchor
     * point.
     */
    private ChartMappingOrderListPopupWindow orderListPopup;

    /**
     * Product code taken from the intent extra proCode and replaced on a product switch; it
     * filters quote events and keys every DataManager lookup.
     */
    private int uiCode;            // 品种
    /**
     * Default of 14 matches the default used when the intent carries no zoneType.
     */
    private int zoneType = 14;
    private TickModel tickModel = null;//当前的行情数据对象

    /**
     * Period labels for the current orientation; in portrait the last slot may be overwritten with
     * the active chart type.
     */
    private String[] periodNames;
    private int lastPeriodIndex = 0;

    /**
     * This class never assigns it, so every orientation branch here takes its portrait side unless
     * the value is set false from outside.
     */
    protected boolean portrait = true;

    /**
     * The first onResume only clears this flag; later resumes reload tickModel from DataManager
     * and refresh prices and digits.
     */
    private boolean skipResume = true;//首次onResume不刷新行情

    /**
     * Read once in setupWindow; a night-mode change is applied by restarting the screen through
     * the needRestart flags, not by changing this field.
     */
    private boolean nightMode = false;//是否为夜间模式

    /**
     * Set by the night-mode setting events and cleared in onResume after it starts a new instance
     * in the current orientation.
     */
    private boolean needRestartPortrait;
    private boolean needRestartLandscape;

    /**
     * 交易Tab页面展示的类型
     */
    private String tradeType = ConfigType.CHART_MAPPING_TRADE_MARKET;

    /**
     * Picks one of four icons from nightMode and portrait; for example night mode in portrait
     * shows a_chart_large_white.
     */
    private void updateChartIcon() {
        if (nightMode) {
            if (portrait) {
                mChartBtn.setImageResource(R.mipmap.a_chart_large_white);
            } else {
                mChartBtn.setImageResource(R.mipmap.a_chart_large_white_p);
            }
        } else {
            if (portrait) {
                mChartBtn.setImageResource(R.mipmap.a_chart_large);
            } else {
                mChartBtn.setImageResource(R.mipmap.a_chart_large_p);
            }
        }

    }

    /**
     * Drives the drawer animation by hand: the scrim is transparent (set in initViews), so the
     * content view is moved and scaled to show the drawer.
     */
    private void setupDrawerListener() {
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Hides the keyboard when a drawer opens, as a volume or price field may still
                // have focus.
                hideKeyboardIfNeeded();
                View content = mDrawerLayout.getChildAt(0);
                // Raises the content above the drawer so its scaled edge casts a shadow over the
                // drawer.
                content.setElevation(30.0F);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Mode 1 is DrawerLayout's locked-closed mode; closing either drawer relocks the
                // right one so it cannot be swiped open.
                mDrawerLayout.setDrawerLockMode(1, Gravity.RIGHT);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                View content = mDrawerLayout.getChildAt(0);

                // 计算缩放比例（0.8 ~ 1.0）
                float scale =  0.8f + (1 - slideOffset) * 0.2f;

                // Each drawer view must carry a tag; "LEFT" selects the left branch and any other
                // tag the right one.
                if (drawerView.getTag().equals("LEFT")) {
                    // 左侧抽屉：缩放+透明度叠加
                    float leftScale = 1 - (1 - slideOffset) * 0.3f;
                    ViewPropertyCompat.setScaleX(drawerView, leftScale);
                    ViewPropertyCompat.setScaleY(drawerView, leftScale);
                    ViewPropertyCompat.setAlpha(drawerView, 0.6f + slideOffset * 0.4f);
                    // The content is pushed right by the drawer's width times the offset and
                    // shrinks around its left middle point, so it stays against the drawer's edge.
                    ViewPropertyCompat.setTranslationX(content, drawerView.getMeasuredWidth() * slideOffset);
                    ViewPropertyCompat.setPivotX(content, 0);
                    ViewPropertyCompat.setPivotY(content, content.getMeasuredHeight() / 2);
                    content.invalidate();
                    ViewPropertyCompat.setScaleX(content, scale);
                    ViewPropertyCompat.setScaleY(content, scale);
                } else {
                    // 右侧抽屉：内容向左偏移
                    ViewPropertyCompat.setTranslationX(content, -drawerView.getMeasuredWidth() * slideOffset);
                    // For the right drawer the pivot sits on the content's right edge so the
                    // shrinking content follows the drawer leftward.
                    ViewPropertyCompat.setPivotX(content, content.getMeasuredWidth());  // 横向缩放中心点
                    ViewPropertyCompat.setPivotY(content, content.getMeasuredHeight() / 2);  // 纵向缩放中心点
                    content.invalidate();
                    ViewPropertyCompat.setScaleX(content, scale);
                    ViewPropertyCompat.setScaleY(content, scale);
                }
            }
        });
    }



    /**
     * Forwards each toolbar event only to the chart fragment that is currentFragment, so exactly
     * one of each pair of checks can match. It does nothing while actionFragment is null, so it
     * must run after initViews fetches that fragment.
     */
    private void setupActionListener() {
        if(actionFragment != null) {
            actionFragment.setActionListener(new ChartActionFragment.ChartActionListener() {
                @Override
                public void onColorChanged(int color) {
                    // Only the visible chart receives the new drawing color; the hidden chart
                    // keeps its own.
                    if (currentFragment != null && kFragment != null && currentFragment == kFragment && kFragment.getChartActionListener() != null) {
                        kFragment.getChartActionListener().onColorChanged(color);
                    }
                    if (currentFragment != null && timeFragment != null && currentFragment == timeFragment && timeFragment.getActionListener() != null) {
                        timeFragment.getActionListener().onColorChanged(color);
                    }
                }

                @Override
                public void onRevokeChanged(boolean enable) {
                    if(currentFragment != null && kFragment != null && currentFragment == kFragment && kFragment.getChartActionListener() != null) {
                        kFragment.getChartActionListener().onRevokeChanged(enable);
                    }
                    if(currentFragment != null && timeFragment != null && currentFragment == timeFragment && timeFragment.getActionListener() != null) {
                        timeFragment.getActionListener().onRevokeChanged(enable);
                    }
                }

                @Override
                public void onThickChanged(ChartAction action) {
                    if(currentFragment != null && kFragment != null && currentFragment == kFragment && kFragment.getChartActionListener() != null) {
                        kFragment.getChartActionListener().onThickChanged(action);
                    }
                    if(currentFragment != null && timeFragment != null && currentFragment == timeFragment && timeFragment.getActionListener() != null) {
                        timeFragment.getActionListener().onThickChanged(action);
                    }
                }

                @Override
                public void onFinishChanged(boolean enabled) {
                    if(currentFragment != null && kFragment != null && currentFragment == kFragment && kFragment.getChartActionListener() != null) {
                        kFragment.getChartActionListener().onFinishChanged(enabled);
                    }
                    if(currentFragment != null && timeFragment != null && currentFragment == timeFragment && timeFragment.getActionListener() != null) {
                        timeFragment.getActionListener().onFinishChanged(enabled);
                    }
                }

                @Override
                public void onTypeChanged(ChartAction line, ChartAction color) {
                    // Choosing a drawing type closes the trade panel, lets the charts take
                    // drawing touches again (a Confirm or Cancel turned them off) and puts both
                    // charts into MAPPING before the current chart receives the type.
                    setTradePanelVisible(false);
                    setTouchEnabled(true);
                    if(kFragment != null) {
                        kFragment.setDrawType(ToolState.MAPPING);
                    }
                    if(timeFragment != null) {
                        timeFragment.setDrawType(ToolState.MAPPING);
                    }
                    if(currentFragment != null && kFragment != null && currentFragment == kFragment && kFragment.getChartActionListener() != null) {
                        kFragment.getChartActionListener().onTypeChanged(line, color);
                    }
                    if(currentFragment != null && timeFragment != null && currentFragment == timeFragment && timeFragment.getActionListener() != null) {
                        timeFragment.getActionListener().onTypeChanged(line, color);
                    }
                }

                @Override
                public void onXyLineChanged(boolean enabled) {
                    if(currentFragment != null && kFragment != null && currentFragment == kFragment && kFragment.getChartActionListener() != null) {
                        kFragment.getChartActionListener().onXyLineChanged(enabled);
                    }
                    if(currentFragment != null && timeFragment != null && currentFragment == timeFragment && timeFragment.getActionListener() != null) {
                        timeFragment.getActionListener().onXyLineChanged(enabled);
                    }
                }

                @Override
                public void onDottedChanged(boolean enabled) {
                    if(currentFragment != null && kFragment != null && currentFragment == kFragment && kFragment.getChartActionListener() != null) {
                        kFragment.getChartActionListener().onDottedChanged(enabled);
                    }
                    if(currentFragment != null && timeFragment != null && currentFragment == timeFragment && timeFragment.getActionListener() != null) {
                        timeFragment.getActionListener().onDottedChanged(enabled);
                    }
                }

                @Override
                public void onPeriodChanged(Periodicity period) {
                    // Without network the period change is dropped and the old chart stays.
                    if (!NetworkUtils.isNetworkAvailableOrNotify()) return;
                    // A true result means a reconnect or re-login is under way, so the period is
                    // not changed now.
                    if (ReconnectManager.getInstance().tryReconnectIfLoggedOut()) return;
                    // The server K-line code is turned into the period label used by
                    // switchChartType; the label picks which chart fragment is shown.
                    String type = ChartTabManager.getInstance().getPeriodNameByServerCode(period.getNativeKLineType());
                    // switchChartType runs before the forwarding below, so the checks read
                    // currentFragment after the switch.
                    switchChartType(type);
                    // Closing the trade panel also puts both charts back into MAPPING drawing
                    // mode.
                    setTradePanelVisible(false);
                    refreshEditPanel();
                    if(currentFragment != null && kFragment != null && currentFragment == kFragment && kFragment.getChartActionListener() != null) {
                        kFragment.getChartActionListener().onPeriodChanged(period);
                    }
                    if(currentFragment != null && timeFragment != null && currentFragment == timeFragment && timeFragment.getActionListener() != null) {
                        timeFragment.getActionListener().onPeriodChanged(period);
                    }
                }

                @Override
                public void onTextChanged(String str) {
                    if (currentFragment != null && kFragment != null && currentFragment == kFragment && kFragment.getChartActionListener() != null) {
                        kFragment.getChartActionListener().onTextChanged(str);
                    }
                    if (currentFragment != null && timeFragment != null && currentFragment == timeFragment && timeFragment.getActionListener() != null) {
                        timeFragment.getActionListener().onTextChanged(str);
                    }
                }
            });
        }
    }

    // 交易商品切换
    private void applyProductSwitch(TickModel tick) {
        try {
            handleRefreshProduct(tick);
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawer(Gravity.START);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 首次行情数据
    private void initTickDataOnCreate(Bundle data) {
        if (data != null) {
            tickModel = DataManager.instance().getTickModel(uiCode);
            updateTickModel(tickModel);
            // updateTickModel sets digits and feeds the detail view, while refreshTickModel also
            // pushes the quote to the order fragment.
            refreshTickModel(DataManager.instance().getTickModel(uiCode));
        }
    }

    // 偏好设置：开盘价可设置
    private void applyPriceOpenSetting(Boolean flag) {
        if (kFragment != null) {
            kFragment.setSelectedFlag(flag);
        }
        if (timeFragment != null) {
            timeFragment.setChartSelected(flag);
        }
    }

    // 偏好设置：最高/最低价可设置
    private void applyPriceHighLowSetting(Boolean flag) {
        if (kFragment != null) {
            kFragment.setSelectMode(flag);
        }
    }

    // 持仓变更通知
    private void handlePositionUpdate(Bundle data) {
        int notification = data.getInt("iNotification");
        if (notification > 0 && DataManager.instance().getPositionModel(notification) == null) {
            if (orderFragment != null) {
                orderFragment.resetOrderState();
            }
        }
        // 刷新订单线
        clearOrderLinesOnPosition();
    }

    /**
    * 挂单列表刷新后刷新订单线
    */
    private void handleOrderListRefresh(Bundle data) {
        Logger.info("\u6302\u5355\u5217\u8868\u5237\u65b0ChartMappingActivity \u6302\u5355\u5217\u8868\u56de\u5305\u63a5\u6536\u5230\u56de\u8c03");
        int notification = data.getInt("iNotification");
        if (notification > 0 && DataManager.instance().getOrderModel(notification) == null) {
            if (orderFragment != null) {
                orderFragment.resetOrderState();
            }
        }
        // 刷新订单线
        clearChartOrderLines();
    }

    /**
     * The flag's value is not read; any REPLY_FULL_RESULT event closes the screen with result 200,
     * the same code onActivityResult passes up the chain.
     */
    private void finishWithResult(Boolean result) {
        setResult(200);
        finish();
    }

    // 行情通知
    private void handleCodeTick(TickModel model) {
        if (uiCode == model.getInt("CodeId")) {
            updateTickModel(model);
            refreshTickModel(DataManager.instance().getTickModel(uiCode));
        }
    }

    // 行情通知（resumed && topActivity 时才更新行情）
    private void handleCodeTickIfVisible(TickModel model) {
        if (uiCode == model.getInt("CodeId") && resumed && isTopActivity(ChartMappingActivity.this)) {
            refreshTickModel(model);
        }
    }

    // 下单结果通知
    private void handleEditOrderResult(Bundle data) {
        if (data != null && orderFragment != null) {
            orderFragment.onTradeResult(data.getInt("iNotification"), data.getInt("iValue"), (TickModel) data.getParcelable("model"));
        }
    }

    // 服务端回包通知
    private void handleServerResponse(Bundle data) {
        if (data != null) {
            int value = data.getInt("iValue");
            if (value == 0) {
                AppTerminal.instance().sendQuoteSubscribe(DataManager.instance().getQuoteSubscribeCode(0));
                if (orderFragment != null) {
                    orderFragment.onTradeResult(data.getInt("iNotification"), data.getInt("iValue"), (TickModel) data.getParcelable("model"));
                }
            } else {
                Logger.info("onServerResponse \u64a4\u5355\u5931\u8d25\u901a\u77e5  iValue = " + value);
                ((BaseActivity) activeActivity).showToast(ConfigUtil.instance().getErrorConfigObject().optString("" + value));
            }
        }
        if (activeActivity != null && !((BaseActivity) activeActivity).isFinishing()) {
            ((BaseActivity) activeActivity).dismissLoading();
        }
    }

    // 订单结果通知
    private void handleOrderNotice(Bundle data) {
        if (data != null && orderFragment != null) {
            int errorCode = data.getInt("iValue");
            if (errorCode != 1010) {
                orderFragment.onOrderFail(data.getInt("iNotification"), data.getInt("iValue"));
            } else {
                handleTradeLimitError(data);
            }
        }
    }

    // 偏好设置：夜间模式
    private void markNeedRestartPortrait(Boolean flag) {
        needRestartPortrait = true;
    }

    private void markNeedRestartLandscape(Boolean flag) {
        needRestartLandscape = true;
    }

    // 偏好设置：现价可设置
    private void applyPriceNowSetting(Boolean flag) {
        if (kFragment != null) {
            kFragment.setSelectedState(flag);
        }
    }

    /**
     * Runs on every onResume with the nightMode read in setupWindow. The night branch paints every
     * panel with the night background and calls applySystemBars; the day branch sets the blue bars
     * and light panels.
     */
    private void applyNightTheme(boolean isNight) {
        if (isNight) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_night_bg));
            mapping_trade_edit_parent.setBackgroundColor(getResources().getColor(R.color.color_night_bg));//底部交易
            app_title_bar.setBackgroundColor(getResources().getColor(R.color.color_night_bg));//顶部图表信息
            system_title_bar.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            chart_layout.setBackgroundColor(getResources().getColor(R.color.color_night_bg));

            // Only the night branch lets the layout extend under the status bar.
            ChartMappingActivity.this.applySystemBars();

            if (mChartLayoutDivider != null) {
                mChartLayoutDivider.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            }
            if (mDividerView != null) {
                mDividerView.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            }

        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_0A95FF));
            app_title_bar.setBackgroundColor(getResources().getColor(R.color.color_0A95FF));
            system_title_bar.setBackgroundColor(getResources().getColor(R.color.color_0A95FF));
            chart_layout.setBackgroundColor(getResources().getColor(R.color.color_a));
            mapping_trade_edit_parent.setBackgroundColor(getResources().getColor(R.color.color_a));
            if (mChartLayoutDivider != null) {
                mChartLayoutDivider.setBackgroundColor(getResources().getColor(R.color.color_a));
            }
            if (mDividerView != null) {
                mDividerView.setBackgroundColor(getResources().getColor(R.color.color_d));
            }

        }

        // The title bar, price buttons and toolbar switch their own colors; a null view is
        // skipped.
        if (mTitleBar != null) {
            mTitleBar.setNightMode(isNight);
        }

        if (mPriceBtnLayout != null) {
            mPriceBtnLayout.setNightMode(isNight);
        }

        if (actionFragment != null) {
            actionFragment.setNightMode(isNight);
        }

    }

    /**
     * Order of steps matters: progress shows first, the trade tab resets to market and the panel
     * closes before initTickData swaps uiCode and rebuilds the views. The chart reloads then use
     * the new code. orderFragment must be set by then; initViews sets it inside initTickData, and
     * otherwise the catch swallows the exception and the reloads after it do not run.
     */
    private void handleRefreshProduct(TickModel tick) {
        try {
            onProgressVisible(Boolean.TRUE);
            tradeType = ConfigType.CHART_MAPPING_TRADE_MARKET;
            setTradePanelVisible(false);
            initTickData(tick);
            orderFragment.onProductChanged(tick);
            if (kFragment != null) {
                kFragment.requestData(false);
            }
            if (timeFragment != null) {
                timeFragment.loadTimeData();
            }
            subscribeQuotes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return Boolean值true为可允许下单,false为不可下单
     */
    private boolean checkTradeAllowed() {
        if (!NetworkUtils.isNetworkAvailableOrNotify()) {
            return false;
        }
        if (tickModel == null) {
            Logger.info("\u884c\u60c5\u6570\u636e\u5bf9\u8c61\u4e3a\u7a7a\uff01\uff01\uff01");
            showErrorDialog(ConfigType.SERVER_ERROR_1021);
            return false;
        }
        if (GTConfig.instance().getAccountType() == 0) {  //未登录
            RealLoginPromptDialog.showMessage(this, ConfigUtil.instance().getErrorConfigObject()
                    .optString(ConfigType.SERVER_ERROR_1014));
            return false;
        }
        //若商品关盘，则不允许下单
        if (!PriceCalculator.isOrderAllowed(ChartMappingActivity.this, tickModel.getInt("Zone"), tickModel.getInt("TradeState"), true)) {
            return false;
        }
        return true;
    }

    /**
     * Uses activeActivity, so it hides the keyboard of whichever screen the base class marks as
     * active.
     */
    private void hideKeyboardIfNeeded() {
        ClickUtils.hideKeyboard(activeActivity);
    }

    /**
     * 注册回调监听
     */
    private void initEditOrderFragment() {
        if (orderFragment == null) return;

        orderFragment.setArguments(buildFragmentArgs());
        orderFragment.setListener(new MappingOrderFragment.OrderCallback() {

            @Override
            public void onFinish() {
                dismissLoading();
            }


            @Override
            public void onError(String msg) {
            }


            @Override
            public void onShow() {
                // Shows a loading dialog whenever the fragment reports a request in progress;
                // onFinish and the handler messages dismiss it.
                showLoadingDialog(true);
            }


            @Override
            public void onDataUpdate(TickModel model) {
                Logger.info("showCreateOrderFragment onSuc----------------");
                // The result is copied into the shared resultModel before message 2 is posted, so
                // the handler shows the order message on the main thread after this callback
                // returns.
                resultModel.reset().copyFrom(model);
                uiHandler.sendEmptyMessage(2);
            }


            // Shows or hides the loss line of the visible chart's pending generator, then redraws
            // both charts so the hidden one matches when shown.
            @Override
            public void setBuyEnabled(boolean show) {
                Logger.errorWithTag("MappingOrderFragment.OnOrderStatusListener", "onLossNeedSetChanged");
                PathOrderGenerator generator;
                if (currentFragment != null && currentFragment instanceof ChartMappingTimeFragment) {
                    generator = ((ChartMappingTimeFragment) currentFragment).getPendingOrderGenerator();
                } else if (currentFragment != null && currentFragment instanceof ChartMappingKFragment) {
                    generator = ((ChartMappingKFragment) currentFragment).getPendingOrderGenerator();
                } else {
                    generator = null;
                }
                if (generator != null) {
                    generator.setLossLineVisible(show);
                }
                if(kFragment != null) {
                    kFragment.invalidateIfVisible(true);
                }
                if(timeFragment != null) {
                    timeFragment.invalidateView(true);
                }
            }


            // Shows or hides the profit line of the visible chart's pending generator and redraws
            // both charts.
            @Override
            public void setSellEnabled(boolean show) {
                Logger.errorWithTag("MappingOrderFragment.OnOrderStatusListener", "onProfitNeedSetChanged");
                PathOrderGenerator generator;
                if (currentFragment != null && currentFragment instanceof ChartMappingTimeFragment) {
                    generator = ((ChartMappingTimeFragment) currentFragment).getPendingOrderGenerator();
                } else if (currentFragment != null && currentFragment instanceof ChartMappingKFragment) {
                    generator = ((ChartMappingKFragment) currentFragment).getPendingOrderGenerator();
                } else {
                    generator = null;
                }
                if (generator != null) {
                    generator.setProfitLineVisible(show);
                }
                if(kFragment != null) {
                    kFragment.invalidateIfVisible(true);
                }
                if(timeFragment != null) {
                    timeFragment.invalidateView(true);
                }
            }


            @Override
            public void onFailed(TickModel model) {
                Logger.info("showCreateOrderFragment onFail----------------");
                // Message 3 reads failCode from resultModel, so the copy must happen before the
                // message is sent.
                resultModel.reset().copyFrom(model);
                uiHandler.sendEmptyMessage(3);
            }


            // Only flags the generator; no redraw is requested here.
            @Override
            public void setCloseEnabled(boolean hasMoved) {
                Logger.errorWithTag("MappingOrderFragment.OnOrderStatusListener", "onHasMoveOpenPriceChanged");
                PathOrderGenerator generator;
                if (currentFragment != null && currentFragment instanceof ChartMappingTimeFragment) {
                    generator = ((ChartMappingTimeFragment) currentFragment).getPendingOrderGenerator();
                } else if (currentFragment != null && currentFragment instanceof ChartMappingKFragment) {
                    generator = ((ChartMappingKFragment) currentFragment).getPendingOrderGenerator();
                } else {
                    generator = null;
                }
                if (generator != null) {
                    generator.setPriceOrder(hasMoved);
                }
            }


            // Feeds new order data to the visible chart's generator, passes loss and profit to
            // both charts as their price range, redraws them when needInvalidate is true, then
            // copies the generator's profit and loss texts to the bottom of the order fragment. A
            // null model leaves the generator data unchanged.
            @Override
            public void updateOrderPrice(TickModel model, float loss, float profit, boolean needInvalidate) {
                Logger.errorWithTag("MappingOrderFragment.OnOrderStatusListener", "onParamsChanged");
                PathOrderGenerator generator;
                if (currentFragment != null && currentFragment instanceof ChartMappingTimeFragment) {
                    generator = ((ChartMappingTimeFragment) currentFragment).getPendingOrderGenerator();
                } else if (currentFragment != null && currentFragment instanceof ChartMappingKFragment) {
                    generator = ((ChartMappingKFragment) currentFragment).getPendingOrderGenerator();
                } else {
                    generator = null;
                }
                if (generator != null && model != null) {
                    generator.setPriceData(model);
                }
                if(kFragment != null) {
                    kFragment.setPriceRange(loss, profit);
                    kFragment.invalidateIfVisible(needInvalidate);
                }
                if(timeFragment != null) {
                    timeFragment.setExtendRange(loss, profit);
                    timeFragment.invalidateView(needInvalidate);
                }
                if(orderFragment != null && generator != null) {
                    String profitPrice = generator.getProfitPriceText();
                    String lossPrice = generator.getLossPriceText();
                    updatePriceTexts(profitPrice, lossPrice);
                }
            }

            @Override
            public void onBegin() {
                // While fragmentTag is suc_order or fail_order no loading dialog is shown for a
                // new request.
                if (!"suc_order".equals(fragmentTag) && !"fail_order".equals(fragmentTag)) {
                    showLoadingDialog(true);
                }
            }
        });
    }

    /**
     * Only runs while the trade panel is visible. An existing pending generator on the visible
     * chart just gets the new side and data; otherwise a new one is built at the current side
     * price, with a tick margin from volumeStep and a volume from the edited order or the default
     * lot. model is null for a new order and the tapped order when editing.
     */
    private void prepareOrderPanel(TickModel model) {
        if (mapping_trade_edit_parent.getVisibility() != View.VISIBLE) {
            return;
        }
        PathMarketOrderGenerator mg;
        if (currentFragment != null && currentFragment instanceof ChartMappingTimeFragment) {
            mg = ((ChartMappingTimeFragment) currentFragment).getMarketOrderGenerator();
        } else if (currentFragment != null && currentFragment instanceof ChartMappingKFragment) {
            mg = ((ChartMappingKFragment) currentFragment).getMarketOrderGenerator();
        } else {
            mg = null;
        }
        if (mg != null) {
            // The market generator takes the same direction, 1 for buy and 2 for sell, as the
            // pending one.
            mg.setMode(orderDirection);
        }
        PathOrderGenerator generator = null;
        if (currentFragment != null && currentFragment instanceof ChartMappingTimeFragment) {
            generator = ((ChartMappingTimeFragment) currentFragment).getPendingOrderGenerator();
        } else if (currentFragment != null && currentFragment instanceof ChartMappingKFragment) {
            generator = ((ChartMappingKFragment) currentFragment).getPendingOrderGenerator();
        }
        if (generator != null) {
            generator.setSide(orderDirection);
            generator.setOrderData(model);
            if (model != null) {
                // An edited order brings its own volume; for a new order (null model) the
                // generator keeps its previous volume.
                generator.setVolume(model.getDouble("Volume"));
                generator.setCurrency(AppMain.getAppString(BaseOrderFragment.TradeMode.LOT.getLabelRes()));
            }
        }
        // With no pending generator on the current chart, a new one is built from fresh trade
        // parameters. Otherwise the existing generator only gets the new side and order data, and
        // an edited order's own volume in lots.
        if (generator == null) {
            // tradeParams must be reloaded for the current uiCode and orderDirection before
            // setupLevelsWithPrice reads them.
            loadTradeParams();
            orderContext = new OrderContext();
            PriceCalculator.setupLevelsWithPrice(tickModel, tradeParams, orderContext, "", orderDirection, 2);
            int step = 0;
            if (!TextUtils.isEmpty(orderContext.volumeStep)) {
                // Worked values: volumeStep "100" gives 100/20 = 5; "10" or "0.01" gives 0 and is
                // raised to 1 below; "5000" gives 250 and is capped at 100.
                step = new BigDecimal(orderContext.volumeStep).intValue() / 20;
            } else {
                step = 1;
            }
            if (step == 0) {
                step = 1;
            } else if (step > 100) {
                step = 100;
            }
            // Margin is step price ticks; with 5 digits and step 5 it is 0.00001 * 5 = 0.00005,
            // used as the minimum line spacing on both charts.
            float margin = (float) (Math.pow(10, -orderContext.digits) * step);
            // An edited order supplies its own Volume; a new order uses the configured lot for
            // uiCode, given tradeParams' Defaultlot.
            double volume = NumberUtils.parseMoney(model != null ? model.getString("Volume") : GTConfig.instance().getProductOrderLot(uiCode, tradeParams.getString("Defaultlot")));
            try {
                orderTradeMode = GTConfig.getTradeMode();
                // In lot mode the lot (an edited order's own, else the configured default) is used as
                // is. Other modes convert it through roundValue. Any exception in that conversion sets
                // the volume to 0.01.
                if (orderTradeMode != BaseOrderFragment.TradeMode.LOT) {
                    volume = PriceCalculator.roundValue(volume, orderDirection, marginCalculator, tradeParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
                volume = 0.01;
            }
            // The lines start at the current price of the order's side, as the order panel does;
            // without it PathOrderGenerator.init keeps no side and drags follow the buy rules.
            orderContext.priceText = tickModel.getString(orderDirection == 1 ? "BuyPrice" : "SellPrice");
            String price = orderContext.priceText;
            // Open, profit and loss lines all start at the same price, so the user drags the
            // profit and loss lines away from it.
            buildOrderPath(price, price, price, orderDirection, margin, volume, model);
        }
        // Both charts end in PENDING drawing mode whichever path ran, and the order fragment is
        // marked as pending.
        if (kFragment != null) {
            kFragment.setDrawType(ToolState.PENDING);
        }
        if (timeFragment != null) {
            timeFragment.setDrawType(ToolState.PENDING);
        }
        if (orderFragment != null) {
            orderFragment.setOrderPending(true);
        }
    }

    /**
     * Opens the trade panel and sets both charts' drawing mode from tradeType; any other tradeType
     * leaves the mode as it was. In the two callers, prepareOrderPanel runs next and sets PENDING
     * while the panel is visible.
     */
    private void prepareTradeMode() {
        setTradePanelVisible(true);
        if (ConfigType.CHART_MAPPING_TRADE_MARKET.equals(tradeType)) {
            if (kFragment != null) {
                kFragment.setDrawType(ToolState.MARKET);
            }
            if (timeFragment != null) {
                timeFragment.setDrawType(ToolState.MARKET);
            }
        } else if (ConfigType.CHART_MAPPING_TRADE_PENDING.equals(tradeType)) {
            if (kFragment != null) {
                kFragment.setDrawType(ToolState.PENDING);
            }
            if (timeFragment != null) {
                timeFragment.setDrawType(ToolState.PENDING);
            }
        }
    }

    /**
     * tickModel must be non-null here, as updatePriceSummary reads its fields without a check.
     */
    private void refreshPriceDisplays() {
        if (mPriceBtnLayout != null) {
            mPriceBtnLayout.setTickData(tickModel);
        }
        updatePriceSummary();
    }

    /**
     * Runs in portrait. Once the stored count for the landscape label reaches its show limit, the
     * toolbar opens and both charts are locked in MAPPING mode. The guide is then built every
     * time, and setShowCounts caps how often the guide library shows it under this label.
     */
    private void showLandscapeGuide() {
        try {
            int value = activeActivity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE).getInt(AppContances.GUIDE_LABEL_LAND_SCAPE, 0);
            if (value >= AppContances.GUIDE_LABEL_LAND_SCAPE_SHOW_COUNT) {
                if (actionFragment != null) {
                    actionFragment.showActionLayout(true);
                }
                if (kFragment != null) {
                    kFragment.setLocked(true);
                    kFragment.setDrawType(ToolState.MAPPING);
                }
                if (timeFragment != null) {
                    timeFragment.setLocked(true);
                    timeFragment.setDrawType(ToolState.MAPPING);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Highlights the title bar with the guide layout placed below it, 42dp away; the empty
        // click listener keeps taps from doing anything else.
        com.app.hubert.guide.model.HighlightOptions topRightGuideView = new com.app.hubert.guide.model.HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_chart_top_right, Gravity.BOTTOM, AppHelper.dpToPx(activeActivity, 42.0F)) {
                    @Override
                    protected void onLayoutInflated(View view) {
                        TextView contentView = (TextView) view.findViewById(R.id.view_guide_top_right_text);
                        contentView.setText(R.string.chart_guide_land_scape);
                    }
                })
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .build();

        com.app.hubert.guide.model.GuidePage tipsComponent = com.app.hubert.guide.model.GuidePage.newInstance()
                .setBackgroundColor(getResources().getColor(R.color.color_00f9f9f9))
                .addHighLightWithOptions(app_title_bar, topRightGuideView);

        com.app.hubert.guide.NewbieGuide.with(activeActivity)
                .setLabel(AppContances.GUIDE_LABEL_LAND_SCAPE)
                .addGuidePage(tipsComponent)
                .setShowCounts(AppContances.GUIDE_LABEL_LAND_SCAPE_SHOW_COUNT)
                .setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
                    @Override
                    public void onShowed(com.app.hubert.guide.core.Controller controller) {
                        // As soon as this guide is shown the toolbar starts its own axis-line
                        // guide.
                        if (actionFragment != null) {
                            actionFragment.showOpenXyGuide();
                        }
                    }

                    @Override
                    public void onRemoved(com.app.hubert.guide.core.Controller portLocGuider) {
                    }
                })
                .show();
    }

    /**
     * Runs when not in portrait; same title-bar highlight with a 35dp offset, shown at most once
     * under its own label.
     */
    private void showPortraitGuide() {
        com.app.hubert.guide.model.HighlightOptions topRightGuideView = new com.app.hubert.guide.model.HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_chart_top_right, Gravity.BOTTOM, AppHelper.dpToPx(activeActivity, 35.0F)) {
                    @Override
                    protected void onLayoutInflated(View view) {
                        TextView contentView = (TextView) view.findViewById(R.id.view_guide_top_right_text);
                        contentView.setText(R.string.chart_guide_portrait);
                    }
                })
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .build();

        com.app.hubert.guide.model.GuidePage tipsComponent = com.app.hubert.guide.model.GuidePage.newInstance()
                .setBackgroundColor(getResources().getColor(R.color.color_00f9f9f9))
                .addHighLightWithOptions(app_title_bar, topRightGuideView);

        com.app.hubert.guide.NewbieGuide.with(activeActivity)
                .setLabel(AppContances.GUIDE_LABEL_PORTRAIT)
                .addGuidePage(tipsComponent)
                .setShowCounts(1)
                .setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
                    @Override
                    public void onShowed(com.app.hubert.guide.core.Controller controller) {
                    }

                    @Override
                    public void onRemoved(com.app.hubert.guide.core.Controller portLocGuider) {
                    }
                })
                .show();
    }

    /**
     * Builds one angle generator with the six order labels, sets it to price, profit and loss for
     * the direction, with margin as the price step. The same generator object is handed to both
     * charts, so a change made through either chart's getter reaches both. orderTradeMode must
     * already be set.
     */
    private void buildOrderPath(String price, String profit, String loss, int direction, float margin, double volume, TickModel model) {
        PathOrderGenerator generator = ShapeFactory.createAngle(
                AppMain.getAppString(R.string.order_type_close_market_title)
                , AppMain.getAppString(R.string.order_type_orders)
                , AppMain.getAppString(R.string.order_title_loss)
                , AppMain.getAppString(R.string.order_title_profit)
                , AppMain.getAppString(R.string.order_title_suff)
                , AppMain.getAppString(R.string.order_title_more)
        );
        generator.init(price, profit, loss, direction, margin);
        // This local holds the trade-mode label used as the volume unit, not the tradeType field.
        String tradeType = AppMain.getAppString(orderTradeMode.getLabelRes());
        generator.setVolume(volume);
        generator.setCurrency(tradeType);
        generator.setOrderData(model);
        if (kFragment != null) {
            kFragment.addPendingOrderPath(generator);
            kFragment.setPriceMargin(margin);
        }
        if(timeFragment != null){
            timeFragment.addPendingOrder(generator);
            timeFragment.setPriceMargin(margin);
        }
    }

    /**
     * Maps a period label to its index in Periodicity.AvailablePeriodicities; for example the day
     * label gives 7, and an unmatched label falls back to 0, the one-minute entry. The K-line
     * cache is cleared so the next request loads the new period.
     */
    private void applyPeriodSelection(String text) {
        int index = 0;
        if (text.equals(AppMain.getAppString(R.string.chart_period_1_mins))) {
            index = 0;
        } else if (text.equals(AppMain.getAppString(R.string.chart_period_5_mins))) {
            index = 1;
        } else if (text.equals(AppMain.getAppString(R.string.chart_period_15_mins))) {
            index = 2;
        } else if (text.equals(AppMain.getAppString(R.string.chart_period_30_mins))) {
            index = 3;
        } else if (text.equals(AppMain.getAppString(R.string.chart_period_60_mins))) {
            index = 4;
        } else if (text.equals(AppMain.getAppString(R.string.chart_period_2_hours))) {
            index = 5;
        } else if (text.equals(AppMain.getAppString(R.string.chart_period_4_hours))) {
            index = 6;
        } else if (text.equals(AppMain.getAppString(R.string.chart_period_day))) {
            index = 7;
        } else if (text.equals(AppMain.getAppString(R.string.chart_period_week))) {
            index = 8;
        } else if (text.equals(AppMain.getAppString(R.string.chart_period_month))) {
            index = 9;
        }
        Periodicity periodicity = Periodicity.AvailablePeriodicities[index];
        if (periodicity != null) {
            ChartConfig.getInstance().setChartPeriodicity(periodicity);
            if (kFragment != null) {
                kFragment.clearKDataCache();
            }
        }
    }

    /**
     * Opens a tapped order line for editing: trade checks first, then the panel, with the
     * direction taken from the order. prepareOrderPanel receives the order so a new generator uses
     * its volume, and the price buttons and title are disabled while editing. A null order or a
     * failed check changes nothing.
     */
    private void openOrderEdit(TickModel model) {
        if (model == null) return;
        if (!checkTradeAllowed()) return;

        prepareTradeMode();
        orderDirection = model.getInt("Direction");

        if (orderFragment != null) {
            orderFragment.setDirection(orderDirection);
        }

        prepareOrderPanel(model);

        if (orderFragment != null) {
            orderFragment.loadOrder(model);
        }

        // Chart markers are set only if the panel actually opened.
        if (mapping_trade_edit_parent.getVisibility() == View.VISIBLE) {
            if(timeFragment != null) {
                timeFragment.setMarketType(orderDirection);
            }
            if(kFragment != null) {
                kFragment.setDrawLevel(orderDirection);
            }
        }
        setPriceButtonsEnabled(false);
    }

    /**
     * Arguments for the order fragment; orderDir captures orderDirection at call time and does not
     * follow later changes.
     */
    private Bundle buildFragmentArgs() {
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        bundle.putInt("uiCode", uiCode);
        bundle.putInt("zoneType", zoneType);
        bundle.putInt("orderDir", orderDirection);
        return bundle;
    }

    /**
     * Each chart takes the flag through its own setter; a null chart is skipped.
     */
    private void setFragmentHighlight(boolean enabled) {
        if (kFragment != null) {
            kFragment.setHighlightState(enabled);
        }
        if (timeFragment != null) {
            timeFragment.setVisibleState(enabled);
        }
    }

    /**
     * Sets fragmentTag before each show call because those methods reuse a fragment already added
     * under that tag. The time and detail labels select their fragments; any other label is taken
     * as a K-line period and also sets the periodicity. actionFragment must be non-null.
     */
    private void switchChartType(String chartType) {
        actionFragment.setPeriodText(chartType);//修改实时/日k/周k等
        ChartConfig.getInstance().setChartType(ChartTabManager.getInstance().periodNameToType(chartType));
        if (detailFragment != null) {
            detailFragment.clearTicks();
        }
        if (chartType.equals(AppMain.getAppString(R.string.chart_type_time))) {
            if (portrait) {
                fragmentTag = AppContances.TIME_PORT_PAGE;
            } else {
                fragmentTag = AppContances.TIME_LAND_PAGE;
            }
            showTimeFragment();
        } else if (chartType.equals(AppMain.getAppString(R.string.chart_type_detail))) {
            fragmentTag = AppContances.DETAIL_PORT_PAGE;
            showDetailFragment();
        } else {
            if (portrait) {
                fragmentTag = AppContances.KLINE_PORT_PAGE;
            } else {
                fragmentTag = AppContances.KLINE_LAND_PAGE;
            }
            showKFragment();
            applyPeriodSelection(chartType);
        }
    }

    /**
     * Switches the screen to another product: code, zone, tick and margin data are replaced, and a
     * missing tick closes the screen before any view is touched. initViews then rebuilds listeners
     * and the chart, the fragments get the new code, and onResume is called directly to refresh
     * prices.
     */
    private void initTickData(TickModel model) {
        int code = model.getInt("CodeId");// 品种
        uiCode = code;
        zoneType = model.getInt("Zone");
        tickModel = DataManager.instance().getTickModel(uiCode);//当前的行情数据对象
        marginCalculator = new MarginCalculator(uiCode);
        marginCalculator.loadMarginLevels(uiCode);

        Logger.error("mUiCode = " + uiCode + ", mZoneType = " + zoneType);

        if ((tickModel == null)) {
            finish();
            return;
        }
        subscribeQuotes();//发送订阅报价请求
        initViews();//初始化view
        if (null != timeFragment) {
            timeFragment.setUiCode(uiCode, zoneType);
        }
        if (null != detailFragment) {
            detailFragment.setCodeAndZone(uiCode, zoneType);
        }
        if (null != kFragment) {
            kFragment.setUiCodeAndZone(uiCode, zoneType);
        }
        onResume();//更新行情
    }

    /**
     * Colors a two-line "title, price" text. The price is compared with referPrice: above gives 1,
     * below -1 and equal 0, and a referPrice of 0 or less is always 0. For example refer 1.2000
     * and price 1.2050 give 1. Portrait uses trend colors, landscape price-state colors.
     */
    private void setPriceText(double referPrice, double price, String title, TextView textView, DecimalFormatter decimalFormatter) {
        int state = 0;
        if (referPrice > 0) {
            if (price > referPrice) {
                state = 1;
            } else if (price < referPrice) {
                state = -1;
            } else {
                state = 0;
            }
        } else {
            state = 0;
        }
        String priceText = title + "\n" + decimalFormatter.format(price);
        SpannableString spannableString = new SpannableString(priceText);
        if (portrait) {
            spannableString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().themeColorC), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().getTrendTextColor(state)), title.length(), priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().themeColorE), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().getPriceStateColor(state)), title.length(), priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);

    }

    /**
     * Lets the order panel recompute its prices from the latest quote.
     */
    private void refreshEditPanel() {
        if (orderFragment != null) {
            orderFragment.onTickRefresh();
        }
    }

    //标题栏的品名
    private void initTitle() {
        AbsoluteSizeSpan titleFontSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_c_px), true);
        AbsoluteSizeSpan valueFontSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_d_px), true);
        SpannableStringBuilder priceText = new SpannableStringBuilder();
        String name = DataManager.instance().getPrdName(tickModel);
        priceText.append(name);
        app_title.setText(priceText);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chart_mapping;
    }

    /**
     * Showing the toolbar also shows its revoke control; hiding leaves that control as it was.
     * actionFragment must be non-null.
     */
    private void setChartOverlayVisible(boolean visible) {
        actionFragment.showActionLayout(visible);
        if (visible) {
            actionFragment.setRevokeVisibility(true);
        }
    }

    /**
     * The message is looked up in the error config by code, and the dialog has an empty title.
     */
    private void showErrorDialog(String code) {
        SingleButtonDialog.createWithTitle(this, "", ConfigUtil.instance().getErrorConfigObject().optString(code)).show();
    }

    /**
     * Asks both charts to rebuild their order lines from current data; a null chart is skipped.
     */
    private void clearChartOrderLines() {
        if (null != kFragment) {
            kFragment.refreshOrderLines();
        }
        if (null != timeFragment) {
            timeFragment.refreshOrderLines();
        }
    }

    /**
     * Same redraw as clearChartOrderLines, used after position updates.
     */
    private void clearOrderLinesOnPosition() {
        if (null != kFragment) {
            kFragment.refreshOrderLines();
        }
        if (null != timeFragment) {
            timeFragment.refreshOrderLines();
        }
    }


    /**
     * point is the tapped screen position and is passed to the popup with the order list.
     */
    private void showOrderListPopup(AccountList accountList, Point point) {
        // Built once and reused; later calls only swap the order list and anchor point.
        if(orderListPopup == null) {
            orderListPopup = new ChartMappingOrderListPopupWindow(this, mDrawerLayout,
                    R.drawable.a_chart_order_list_menu_bg, accountList, point,
                    new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, TickModel model) {
                            openOrderEdit(model);
                        }
                    });
        } else {
            orderListPopup.updateOrders(accountList, point);
        }
        // Toggles the popup: a tap while it is open closes it instead of showing it again.
        if(!orderListPopup.isShowing()) {
            orderListPopup.showPopup();
        } else {
            orderListPopup.dismiss();
        }
    }

    /**
     * Always true in this class.
     */
    public boolean supportsPortrait() {
        return true;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    /**
     * Fetches the drawer, toolbar and order fragments from the layout, so it needs the content
     * view. It also shows the chart type saved in ChartConfig and wires the price buttons.
     * initTickData calls it again on a product switch, so each step must tolerate running twice.
     */
    @Override
    protected void initViews() {
        ScreenUtils.getScreenHeight(activeActivity);
        ScreenUtils.getScreenWidth(activeActivity);
        boolean up = false;
        leftMenuFragment = (OrderCreateLeftMenuFragment) getSupportFragmentManager().findFragmentById(R.id.id_left_menu);
        leftMenuFragment.selectCodeId(uiCode);
        actionFragment = (ChartActionFragment) getSupportFragmentManager().findFragmentById(R.id.chart_action_fragment);
        Bundle bundle = new Bundle();
        bundle.putInt("uiCode", uiCode);
        actionFragment.setArguments(bundle);
        orderFragment = (MappingEditOrderFragment) getSupportFragmentManager().findFragmentById(R.id.chart_order_fragment);
        initEditOrderFragment();

        // Mode 1 keeps the right drawer locked closed; the transparent scrim leaves the drawer
        // listener's scaling as the only visual cue.
        mDrawerLayout.setDrawerLockMode(1, Gravity.RIGHT);
        mDrawerLayout.setScrimColor(0x00FFFFFF);
        setupDrawerListener();

        if (portrait) {
            periodNames = ChartTabManager.getInstance().getPortPeriodNames();
            lastPeriodIndex = periodNames.length - 1;
            // If the saved chart type matches no portrait label, the last label is replaced by
            // that type's name so the active type is always listed.
            for (int i = 0; i <= lastPeriodIndex; i++) {
                if (ChartConfig.getInstance().getChartType() ==
                        ChartTabManager.getInstance().periodNameToType(periodNames[i])) {
                    up = true;
                    break;
                }
            }
            if (!up) {
                periodNames[lastPeriodIndex] = ChartTabManager.getInstance().getPeriodName(ChartConfig.getInstance().getChartType());
            }
            initTitle();
        } else {
            periodNames = ChartTabManager.getInstance().getLandPeriodNames();
            initTitle();
        }

        // A click listener makes the progress view consume taps, so touches do not reach the chart
        // under the loading overlay.
        mProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Shows the chart type saved in ChartConfig, which also sets fragmentTag and
        // currentFragment.
        switchChartType(ChartTabManager.getInstance().getPeriodName(ChartConfig.getInstance().getChartType()));

        mPriceBtnLayout.setOnTradeBtnClickListener(new ChartMappingPriceBtn.OnTradeBtnClickListener() {
            @Override
            public void onTradeBtnClick(String type) {
                // A failed check leaves the panel closed and orderDirection unchanged.
                if (!checkTradeAllowed()) {
                    return;
                }
                prepareTradeMode();
                if (ConfigType.CHART_MAPPING_TRADE_BUY.equalsIgnoreCase(type)) {
                    // Buy sets direction 1 and sell sets 2; any other type keeps the previous
                    // direction.
                    orderDirection = 1;
                } else if (ConfigType.CHART_MAPPING_TRADE_SELL.equalsIgnoreCase(type)) {
                    orderDirection = 2;
                }
                if (orderFragment != null) {
                    // A null order tells the order fragment to start a new order rather than edit
                    // one.
                    orderFragment.loadOrder(null);
                    orderFragment.setDirection(orderDirection);
                }
                prepareOrderPanel(null);
                if (mapping_trade_edit_parent.getVisibility() == View.VISIBLE) {
                    if(timeFragment != null) {
                        timeFragment.setMarketType(orderDirection);
                    }
                    if(kFragment != null) {
                        kFragment.setDrawLevel(orderDirection);
                    }
                }

            }
        });
        setupActionListener();
        updateChartIcon();//更新切换横竖屏按钮

        // Portrait shows the guide stored under the landscape label and landscape the portrait
        // one.
        if (portrait) {
            showLandscapeGuide();
        } else {
            showPortraitGuide();
        }
    }

    /**
     * Called by the base class; tickModel must already be set, which setupWindow ensures by
     * finishing when it is null.
     */
    @Override
    protected void loadData() {
        refreshPriceDisplays();//更新图表的头部信息
    }

    /**
     * Stores the model even when null; displays and digits refresh only when both the model and a
     * current fragment exist. Digits_ must parse as an int, or parseInt throws.
     */
    public void updateTickModel(TickModel model) {
        tickModel = model;
        if (model != null && currentFragment != null) {
            refreshPriceDisplays();
            if (null != kFragment) {
                kFragment.setDigits(Integer.parseInt(tickModel.getString("Digits_")));
            }
            if (null != timeFragment) {
                timeFragment.setDigits(Integer.parseInt(tickModel.getString("Digits_")));
            }
            if (null != detailFragment && detailFragment == currentFragment) {
                detailFragment.onDataLoaded(tickModel);
            }
        }
    }

    /**
     * The visibility change runs inside a Runnable given to postSafely; a null progress view is
     * only logged.
     */
    public void showProgress(final boolean show) {
        postSafely(new Runnable() {
            @Override
            public void run() {
                if (mProgress != null) {
                    Logger.error("main chart progress is " + show);
                    if (show) {
                        mProgress.setVisibility(View.VISIBLE);
                    } else {
                        mProgress.setVisibility(View.GONE);
                    }
                } else {
                    Logger.error("main chart progress is null");
                }
            }
        });
    }

    /**
     * Asks the toolbar fragment to send its initial action again.
     */
    public void refreshActionPanel() {
        if (actionFragment != null) {
            actionFragment.sendInitAction();
        }
    }

    /**
     * Builds the quote list for uiCode and adds the tick's middle code and uiCode without
     * duplicates. For example list [5] for uiCode 7 with CodeMiddle 9 becomes [5, 9, 7]. An empty
     * list for uiCode falls back to the middle code's list plus uiCode, and if that is empty too
     * the null or empty list is sent as it is.
     */
    @Override
    protected void subscribeQuotes() {
        ArrayList<Integer> lst = DataManager.instance().getQuoteSubscribeCode(uiCode);
        if (lst == null || lst.size() == 0) {
            if (tickModel != null) {
                int middleCode = tickModel.getInt("CodeMiddle");
                if (middleCode != 0) {
                    lst = DataManager.instance().getQuoteSubscribeCode(middleCode);
                    if (lst != null && lst.size() > 0) {
                        if (!lst.contains(uiCode)) {
                            lst.add(uiCode);
                        }
                    }
                }
            }
        } else {
            if (tickModel != null) {
                int middleCode = tickModel.getInt("CodeMiddle");
                if (middleCode != 0 && !lst.contains(middleCode)) {
                    lst.add(middleCode);
                }
            }
            if (!lst.contains(uiCode)) {
                lst.add(uiCode);
            }
        }
        AppTerminal.instance().sendQuoteSubscribe(lst);
    }

    /**
     * Opens the toolbar and sets its thickness and dotted controls from the selected drawing's
     * paint; a null drawing or paint only opens the toolbar.
     */
    public void onAnnotationSelected(Annotation mappingObj) {
        setChartOverlayVisible(true);
        if (mappingObj != null) {
            DashedPaint paint = mappingObj.getFillPaint();
            if (paint != null) {
                ChartAction thickSt = thicknessToAction(paint.getStrokeWidth());
                boolean dotted = paint.hasDashPattern();
                if (actionFragment != null) {
                    actionFragment.updateThickFragment(dotted, thickSt);
                }
            }
        }
    }

    /**
     * Closes the position behind the tapped line's order data; orderFragment must be non-null.
     */
    public void onClosePositionRequest(PathOrderGenerator generator) {
        orderFragment.onClosePositionClick(generator.getOrderData());
    }

    /**
     * Passes one order's new data to both charts so its line moves on each.
     */
    public void refreshOrderLines(TickModel model) {
        if (kFragment != null) {
            kFragment.updateOrderLine(model);
        }
        if (timeFragment != null) {
            timeFragment.updateOrderLine(model);
        }
    }

    /**
     * orderFragment must be non-null here.
     */
    public void setPriceLocked(boolean locked) {
        orderFragment.setPriceLocked(locked);
    }

    /**
     * Reads product code, zone (default 14) and fromType from the intent and closes the screen
     * when no tick exists for the code. It loads chart preferences for the current account name
     * and shows or hides the status bar by orientation. nightMode is read only here.
     */
    @Override
    protected void setupWindow() {
        super.setupWindow();

        if (getIntent() != null) {
            uiCode = getIntent().getIntExtra("proCode", 0);// 品种
            zoneType = getIntent().getIntExtra("zoneType", 14);
            fromType = getIntent().getIntExtra("fromType", 0);
            tickModel = DataManager.instance().getTickModel(uiCode);//当前的行情数据对象
            marginCalculator = new MarginCalculator(uiCode);
            marginCalculator.loadMarginLevels(uiCode);

            Logger.error("mUiCode = " + uiCode + ", mZoneType = " + zoneType);

            if ((tickModel == null)) {
                finish();
                return;
            }
        }

        ChartConfig.getInstance().initPreferences(AppMain.getApp(), GTConfig.instance().mCurName);

        // 根据方向设置状态栏
        if (portrait) {
            // 纵向：显示状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setStatusBarColor(getColor(R.color.color_0A95FF));
        } else {
            // 横向：隐藏状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Logger.error("onCreate mScreenOrientation : " + portrait);
        nightMode = ChartConfig.getInstance().isNightMode();
    }

    /**
     * Passes a loss price dragged on the chart to the order panel.
     */
    public void setLossPrice(float price) {
        if (orderFragment != null) {
            orderFragment.onLossPriceChanged(price);
        }
    }

    /**
     * super.finish runs first, then the chart fragments drop their cached data and are marked
     * finished.
     */
    @Override
    public void finish() {
        super.finish();
        Logger.error("\u56fe\u8868\u754c\u9762\u5173\u95ed ");
        if (null != timeFragment) {
            timeFragment.clearTimeData();
            timeFragment.markFinished();
        }
        if (null != kFragment) {
            kFragment.clearKDataCache();
            kFragment.markReleased();
        }
        GTTKDataManager.getInstance().doNothing();
    }

    @Override
    public void preInit() {

    }

    /**
     * Chart drags report profit, loss and center offsets here; chart and targetInProfit are
     * forwarded unchanged to the order panel.
     */
    public void setPriceMarginFromChart(float profitMargin, float lossMargin, float centerMargin, boolean chart, boolean targetInProfit) {
        if (orderFragment != null) {
            orderFragment.onPriceChanged(profitMargin, lossMargin, centerMargin, chart, targetInProfit);
        }
    }

    /**
     * Passes a profit price dragged on the chart to the order panel.
     */
    public void setProfitPrice(float price) {
        if (orderFragment != null) {
            orderFragment.onProfitPriceChanged(price);
        }
    }

    /**
     * Showing progress also clears both charts' request flags; hiding them leaves the flags alone.
     */
    public void onProgressVisible(Boolean visible) {
        Logger.error("ChartActivity onProgressVisible " + visible);
        showProgress(visible);//显示加载进度条
        if (null != timeFragment && visible) {
            timeFragment.mRequesting = false;
        }
        if (null != kFragment && visible) {
            kFragment.isLoading = false;
        }
    }

    /**
     * A null model is ignored. Otherwise it replaces tickModel, refreshes the header and digits,
     * and passes the quote to the order fragment even when no chart fragment is current yet.
     */
    public void refreshTickModel(TickModel middleTickModel) {
        if (middleTickModel != null) {
            this.tickModel = middleTickModel;
            refreshPriceDisplays();
            Logger.error("QCMD_RES_PERTICK onRefreshPrice== " + middleTickModel.getString("Name") + ", " + TimeFormatter.getInstance().format(middleTickModel.getInt("Time")) + ", " + middleTickModel.getString("CurPrice"));
            if (currentFragment != null) {
                if (null != detailFragment && detailFragment == currentFragment) {
                    detailFragment.onRefreshPrice(middleTickModel);
                }
                if (null != kFragment) {
                    kFragment.setDigits(Integer.parseInt(tickModel.getString("Digits_")));
                }
                if (null != timeFragment) {
                    timeFragment.setDigits(Integer.parseInt(tickModel.getString("Digits_")));
                }
            }
            if (orderFragment != null) {
                orderFragment.onQuoteUpdate(middleTickModel);
            }
        }
    }

    /**
     * A null data model shows "---" in all four fields; otherwise open, close, high and low are
     * colored against referPrice and labelled by orientation.
     */
    public void showPriceSummary(int period, double referPrice, GTTKDataModel dataModel, DecimalFormatter decimalFormatter) {
        if (dataModel == null) {
            mOpenView.setText("---");
            mCloseView.setText("---");
            mHighView.setText("---");
            mLowView.setText("---");
            return;
        }
        if (portrait) {
            setPriceText(referPrice, dataModel.openPrice, AppMain.getAppString(R.string.chart_price_just_open), mOpenView, decimalFormatter);
            setPriceText(referPrice, dataModel.lastPrice, AppMain.getAppString(R.string.chart_price_just_close), mCloseView, decimalFormatter);
            setPriceText(referPrice, dataModel.highPrice, AppMain.getAppString(R.string.chart_price_just_high), mHighView, decimalFormatter);
            setPriceText(referPrice, dataModel.lowPrice, AppMain.getAppString(R.string.chart_price_just_low), mLowView, decimalFormatter);
        } else {
            setPriceText(referPrice, dataModel.openPrice, AppMain.getAppString(R.string.chart_price_open), mOpenView, decimalFormatter);
            setPriceText(referPrice, dataModel.lastPrice, AppMain.getAppString(R.string.chart_price_close), mCloseView, decimalFormatter);
            setPriceText(referPrice, dataModel.highPrice, AppMain.getAppString(R.string.chart_price_high), mHighView, decimalFormatter);
            setPriceText(referPrice, dataModel.lowPrice, AppMain.getAppString(R.string.chart_price_low), mLowView, decimalFormatter);
        }
    }

    /**
     * 设置沉浸式状态栏
     */
    public void applySystemBars() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        if (DeviceInfo.getInstance().setMeizuDarkStatusBarIcon(window, false)) {
            return;
        }
        DeviceInfo.getInstance().setMiuiDarkStatusBar(window, false);
    }

    /**
     * Skipped while the K-line chart is current and loading. Otherwise open, high and low take
     * their colors from the tick's own state fields, and close is colored by CurPrice against
     * ClosePrice. For example 1.2050 against 1.2000 gives 1, and a ClosePrice of 0 or less gives
     * 0.
     */
    public void updatePriceSummary() {
        if (currentFragment != null && currentFragment == kFragment) {
            if (kFragment.isLoading) {
                return;
            }
        }
        String openTitle = "";
        if (portrait) {
            openTitle = AppMain.getAppString(R.string.chart_price_just_open);
        } else {
            openTitle = AppMain.getAppString(R.string.chart_price_open);
        }
        String openPriceText = openTitle + "\n" + tickModel.getString("OpenPrice");
        SpannableString openPriceString = new SpannableString(openPriceText);
        // Titles use color E at night or in landscape, and color J only in day portrait.
        if (isNightMode()) {
            openPriceString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().themeColorE), 0, openTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (portrait) {
                openPriceString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().themeColorJ), 0, openTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                openPriceString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().themeColorE), 0, openTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (portrait) {
            openPriceString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().getTrendTextColor(tickModel.getInt("OpenPriceState"))), openTitle.length(), openPriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            openPriceString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().getPriceStateColor(tickModel.getInt("OpenPriceState"))), openTitle.length(), openPriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mOpenView.setText(openPriceString);

        String closeTitle = "";
        if (portrait) {
            closeTitle = AppMain.getAppString(R.string.chart_price_just_close);
        } else {
            closeTitle = AppMain.getAppString(R.string.chart_price_close);
        }
        String closePriceText = closeTitle + "\n" + tickModel.getString("CurPrice");
        SpannableString closePriceString = new SpannableString(closePriceText);
        int closeState = 0;
        float curPrice = NumberUtils.parseFloat(tickModel.getString("CurPrice"));
        float preClosePrice = NumberUtils.parseFloat(tickModel.getString("ClosePrice"));
        if (preClosePrice > 0) {
            if (curPrice > preClosePrice) {
                closeState = 1;
            } else if (curPrice < preClosePrice) {
                closeState = -1;
            } else {
                closeState = 0;
            }
        } else {
            closeState = 0;
        }
        if (isNightMode()) {
            closePriceString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().themeColorE), 0, closeTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (portrait) {
                closePriceString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().themeColorJ), 0, closeTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                closePriceString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().themeColorE), 0, closeTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (portrait) {
            closePriceString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().getTrendTextColor(closeState)), closeTitle.length(), closePriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            closePriceString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().getPriceStateColor(closeState)), closeTitle.length(), closePriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mCloseView.setText(closePriceString);

        String highTitle = "";
        if (portrait) {
            highTitle = AppMain.getAppString(R.string.chart_price_just_high);
        } else {
            highTitle = AppMain.getAppString(R.string.chart_price_high);
        }
        String highPriceText = highTitle + "\n" + tickModel.getString("HighPrice");
        SpannableString highPriceString = new SpannableString(highPriceText);
        if (isNightMode()) {
            highPriceString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().themeColorE), 0, highTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (portrait) {
                highPriceString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().themeColorJ), 0, highTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                highPriceString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().themeColorE), 0, highTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (portrait) {
            highPriceString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().getTrendTextColor(tickModel.getInt("HighPriceState"))), highTitle.length(), highPriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            highPriceString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().getPriceStateColor(tickModel.getInt("HighPriceState"))), highTitle.length(), highPriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mHighView.setText(highPriceString);

        String lowTitle = "";
        if (portrait) {
            lowTitle = AppMain.getAppString(R.string.chart_price_just_low);
        } else {
            lowTitle = AppMain.getAppString(R.string.chart_price_low);
        }
        String lowPriceText = lowTitle + "\n" + tickModel.getString("LowPrice");
        SpannableString lowPriceString = new SpannableString(lowPriceText);
        if (isNightMode()) {
            lowPriceString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().themeColorE), 0, lowTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (portrait) {
                lowPriceString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().themeColorJ), 0, lowTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                lowPriceString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().themeColorE), 0, lowTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (portrait) {
            lowPriceString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().getTrendTextColor(tickModel.getInt("LowPriceState"))), lowTitle.length(), lowPriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            lowPriceString.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().getPriceStateColor(tickModel.getInt("LowPriceState"))), lowTitle.length(), lowPriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mLowView.setText(lowPriceString);
    }

    /**
     * Result 200 from a child screen closes this one too and passes 200 upward; any other result
     * reloads the visible time or K-line chart.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            setResult(200);
            finish();
        } else {
            if (null != timeFragment && timeFragment == currentFragment) {
                timeFragment.loadTimeData();
            }

            if (null != kFragment && kFragment == currentFragment) {
                kFragment.resetFormularContent();
                kFragment.requestData(false);
            }
        }
    }

    /**
     * Only logs; orientation changes are made by starting a new activity, not by rebuilding views
     * here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.error("onConfigurationChanged");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The K-line renderer is set to candlesticks each time the screen is created.
        ChartConfig.getInstance().setChartRendererType(ChartRendererFactory.ChartRendererType.CANDLE_STICK);//设置K线图样式
        subscribeQuotes();//发送订阅报价请求
    }

    /**
     * Pending messages 2 and 3 are removed before the handler is nulled, so no toast runs after
     * the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        Logger.error("ChartMappingActivity.onDestroy." + activeActivity);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 捕获返回按键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open left drawer and stops there.
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawer(Gravity.START);
                return true;
            }
            // When ChartConfig.mScreenOrientation is 2, back switches orientation through
            // changeChartScreen instead of closing the screen.
            if (ChartConfig.getInstance().mScreenOrientation == 2) {
                changeChartScreen(mChartBtn);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * When a landscape screen on top restores a different product code, it relaunches landscape
     * with the saved code and zone and finishes this instance.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int savedUiCode = savedInstanceState.getInt("mUiCode");
        int savedZoneType = savedInstanceState.getInt("mZoneType");
        if (uiCode != savedUiCode && isTopActivity(this) && !portrait) {
            ActivityManager.showChartMappingLandscapeActivity(this, savedUiCode, savedZoneType);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A pending night-mode change relaunches the screen in the same orientation with a fade,
        // then clears both flags.
        if (needRestartPortrait || needRestartLandscape) {
            if (portrait) {
                ActivityManager.showChartMappingActivity(this, uiCode, zoneType);
            } else {
                ActivityManager.showChartMappingLandscapeActivity(this, uiCode, zoneType);
            }
            finish();
            overridePendingTransition(R.anim.fade_enter, R.anim.fade_out);
            needRestartPortrait = false;
            needRestartLandscape = false;
        }

        // After the first resume, the tick is reloaded and prices and digits refreshed; a missing
        // tick skips the refresh.
        if (!skipResume) {
            tickModel = DataManager.instance().getTickModel(uiCode);//当前的行情数据对象
            if (tickModel != null) {
                refreshPriceDisplays();
                if (currentFragment != null) {
                    if (null != detailFragment && detailFragment == currentFragment) {
                        detailFragment.updateDigits(tickModel);
                    }
                    if (null != kFragment) {
                        kFragment.setDigits(Integer.parseInt(tickModel.getString("Digits_")));
                    }
                    if (null != timeFragment) {
                        timeFragment.setDigits(Integer.parseInt(tickModel.getString("Digits_")));
                    }
                }
            }
        } else {
            skipResume = false;
        }

        // Language and theme are reapplied on every resume.
        GTConfig.instance().configureLanguage(this);
        applyNightTheme(nightMode);
        if (mPriceBtnLayout != null) {
            mPriceBtnLayout.updateBgColors();
        }
    }

    /**
     * Saved so onRestoreInstanceState can compare the restored product with the current one.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mUiCode", uiCode);
        outState.putInt("mZoneType", zoneType);
    }

    /**
     * Enables or disables touch drawing on both charts; a null chart is skipped.
     */
    public void setTouchEnabled(boolean enabled) {
        if (kFragment != null) {
            kFragment.setTouchPathEnabled(enabled);
        }
        if (timeFragment != null) {
            timeFragment.enableTouch(enabled);
        }
    }

    /**
     * Shows or hides the trade panel and keeps the rest in step: the buttons' selection, the order
     * fragment's pending flag and chart highlight follow it. Hiding returns both charts to MAPPING
     * mode and hides the keyboard, while showing hides the drawing toolbar.
     */
    public void setTradePanelVisible(boolean visible) {
        mPriceBtnLayout.resetSelection(visible);
        mapping_trade_edit_parent.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (orderFragment != null) {
            orderFragment.setOrderPending(visible);
        }
        setFragmentHighlight(visible);
        if (!visible) {
            if (kFragment != null) {
                kFragment.setDrawType(ToolState.MAPPING);
            }
            if (timeFragment != null) {
                timeFragment.setDrawType(ToolState.MAPPING);
            }
            hideKeyboardIfNeeded();
        }
        if (visible) {
            setChartOverlayVisible(false);
        }
    }

    /**
     * Held positions and pending orders are drawn on the mapping chart while the open-position
     * lines setting is on.
     */
    public boolean isOrderLinesShown() {
        // The key defaults to false when the setting has never been stored.
        return GTConfig.instance().getBooleanValue("keepCurrentKlineOpenShow", false);
    }

    /**
     * Hides or shows the whole chart area.
     */
    public void setChartVisible(boolean visible) {
        chart_layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Same as setChartOverlayVisible, so showing the toolbar also shows its revoke control.
     */
    public void setToolbarVisible(boolean visible) {
        setChartOverlayVisible(visible);
    }

    /**
     * The first call creates, configures and shows the dialog, forces the keyboard open and sets a
     * submit listener. Later calls only refresh the lot limits, the digits value taken from
     * orderDirection and the text. On submit the visible chart's generator gets the new volume and
     * unit (0.01 if the text does not parse) and the order panel gets the raw text.
     */
    private void showVolumeDialog(String initText) {
        if (volumeDialog == null) {
            volumeDialog = new OrderVolumeDialog(this, initText);
            volumeDialog.setSymbolInfo(marginCalculator);
            volumeDialog.setLotLimit(uiCode, zoneType, tradeParams);
            volumeDialog.setDigits(orderDirection);
            volumeDialog.setCancelable(true);
            volumeDialog.setCanceledOnTouchOutside(true);
            volumeDialog.show();
            volumeDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            InputMethodManager systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            systemService.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            volumeDialog.setListener(new OrderVolumeDialog.OnSubmitListener() {
                @Override
                public void onSubmit(String newVolume, String currency, BaseOrderFragment.TradeMode tradeMode) {
                    PathOrderGenerator generator;
                    if (currentFragment != null && currentFragment instanceof ChartMappingTimeFragment) {
                        generator = ((ChartMappingTimeFragment) currentFragment).getPendingOrderGenerator();
                    } else if (currentFragment != null && currentFragment instanceof ChartMappingKFragment) {
                        generator = ((ChartMappingKFragment) currentFragment).getPendingOrderGenerator();
                    } else {
                        generator = null;
                    }
                    if (generator != null) {
                        double volume = 0.01;
                        try {
                            volume = Double.parseDouble(newVolume);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        generator.setVolume(volume);
                        generator.setCurrency(currency);
                    }
                    if (orderFragment != null) {
                        orderFragment.onVolumeInput(newVolume, tradeMode);
                    }
                }
            });
        } else {
            volumeDialog.setLotLimit(uiCode, zoneType, tradeParams);
            volumeDialog.setDigits(orderDirection);
            volumeDialog.setInputValue(initText);
            if (!volumeDialog.isShowing()) {
                volumeDialog.show();
            }
        }
    }

    /**
     * Only value is used; the dialog opens with its text form.
     */
    public void showVolumeInput(double value, int type, PathOrderGenerator generator) {
        showVolumeDialog(String.valueOf(value));
    }

    /**
     * Matches exact widths: 2 is thin, 5 center and 8 thick; any other width, such as 3.0, is
     * shown as center.
     */
    private ChartAction thicknessToAction(float thickness) {
        if (thickness == 2.0F) {
            return ChartAction.THICK_THIN;
        } else if (thickness == 5.0F) {
            return ChartAction.THICK_CENTER;
        } else if (thickness == 8.0F) {
            return ChartAction.THICK_THICK;
        } else {
            return ChartAction.THICK_CENTER;
        }
    }

    /**
     * Loads the trade parameters for uiCode and orderDirection into tradeParams as flat keys; a
     * non-JSON reply leaves the old values in place.
     */
    public void loadTradeParams() {
        try {
            String params = AppTerminal.instance().getTradeParamModel(uiCode, orderDirection);
            if (JsonUtils.isJsonString(params)) {
                JSONObject root = new JSONObject(params);
                tradeParams.reset();
                JsonUtils.flattenJson(tradeParams, root);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set to 1010 by handleTradeLimitError.
     */
    public int resultCode = 0;
    /**
     * Shared between the order callbacks that fill it and message 3, which reads failCode from it.
     */
    public TickModel resultModel = new TickModel();
    /**
     * Created with the activity, so it runs on the main thread; message 2 reports success and
     * closes the panel, message 3 shows the configured text for failCode.
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2: {
                    dismissLoading();
                    setTradePanelVisible(false);
                    showToastWithDuration(orderFragment.getOrderMessage(), Toast.LENGTH_LONG);
                    break;
                }
                case 3: {
                    dismissLoading();
                    String error = ConfigUtil.instance().getErrorConfigObject().optString("" + resultModel.getInt("failCode"));
                    showToastWithDuration(error, Toast.LENGTH_LONG);
                    break;
                }
            }
        }
    };
    @BindView(R.id.price_close)
    TextView mCloseView;
    @BindView(R.id.price_high)
    TextView mHighView;
    @BindView(R.id.price_low)
    TextView mLowView;
    @BindView(R.id.price_open)
    TextView mOpenView;

    /**
     * Taken from the intent and passed to the order fragment's arguments.
     */
    public int fromType = 0;
    /**
     * Flat trade parameters for the current product and direction, filled by loadTradeParams and
     * read by prepareOrderPanel and the volume dialog.
     */
    public TickModel tradeParams = new TickModel();
    /**
     * 1 means buy and 2 sell, as set by the price buttons or taken from an edited order.
     */
    public int orderDirection = 1;

    /**
     * Acts only on the notification the order fragment is waiting for; it records code 1010 and
     * shows the timeout dialog unless the account was already kicked out.
     */
    public void handleTradeLimitError(Bundle data) {
        MappingOrderFragment fragment = orderFragment;
        if (fragment != null && fragment.notifyId == data.getInt("iNotification")) {
            dismissLoading();
            resultCode = 1010;
            if (!GTConfig.instance().mHasKickOut) {
                TimeoutDialog.showDialog(this);
            }
        }
    }

    /**
     * 详情
     */
    public void showDetailFragment() {
        detailFragment = (ChartMappingDetailFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (detailFragment == null) {
            detailFragment = new ChartMappingDetailFragment();
            Bundle args = new Bundle();
            args.putInt("uiCode", uiCode);
            args.putInt("zoneType", zoneType);
            detailFragment.setArguments(args);
        }
        showFragment(detailFragment);
    }

    /**
     * Disabling also disables the title area, whose click opens the product drawer, so the product
     * cannot change while an order is being edited.
     */
    public void setPriceButtonsEnabled(boolean enable) {
        if (null != mPriceBtnLayout) {
            mPriceBtnLayout.setBtnEnabled(enable);
            mPriceBtnLayout.setEnabled(enable);
            findViewById(R.id.app_title_parent).setEnabled(enable);
        }
    }

    /**
     * K线图
     */
    public void showKFragment() {
        kFragment = (ChartMappingKFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (kFragment == null) {
            kFragment = new ChartMappingKFragment();
            Bundle args = new Bundle();
            args.putInt("uiCode", uiCode);
            args.putInt("zoneType", zoneType);
            kFragment.setArguments(args);
        }
        showFragment(kFragment);
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * 显示(分时)Fragment
     */
    public void showTimeFragment() {
        timeFragment = (ChartMappingTimeFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (timeFragment == null) {
            Logger.error("ChartTimeFragment new ");
            timeFragment = new ChartMappingTimeFragment();
            Bundle args = new Bundle();
            args.putInt("uiCode", uiCode);
            args.putInt("zoneType", zoneType);
            timeFragment.setArguments(args);
        }
        showFragment(timeFragment);
    }

    /**
     * Opens the product drawer; disabled with the price buttons while an order is edited.
     */
    @OnClick(R.id.app_title_parent)
    void appTitleClick(View view) {
        openLeftDrawer();
    }


    @OnClick(R.id.title_left_btn)
    void backView(View view) {
        onBackPressed();
    }

    /**
     * Mode 0 unlocks the left drawer after opening so it can be swiped closed.
     */
    public void openLeftDrawer() {
        mDrawerLayout.openDrawer(Gravity.LEFT);
        mDrawerLayout.setDrawerLockMode(0, Gravity.LEFT);
    }

    /**
     * When the quote server comes back while the screen is resumed, quotes are resubscribed,
     * reconnecting stops and only the visible charts reload.
     */
    @Override
    public void onQuoteServerNotice(Boolean isQuoteNotice) {
        Logger.error("ChartActivity quoteServerNotice " + isQuoteNotice);
        if (isQuoteNotice && resumed) {
            subscribeQuotes();
            ReconnectManager.getInstance().stopReconnect(true);
            if (timeFragment != null && timeFragment.isVisible()) {
                timeFragment.loadTimeData();
            }
            if (kFragment != null && kFragment.isVisible()) {
                kFragment.requestData(false);
            }
        }
    }

    /**
     * Starts the other orientation's screen for the same product and finishes this one; the
     * network and re-login guards leave it unchanged.
     */
    @OnClick(R.id.chart_btn)
    void changeChartScreen(View view) {
        if (!NetworkUtils.isNetworkAvailableOrNotify()) return;
        if (ReconnectManager.getInstance().tryReconnectIfLoggedOut()) return;
        if (portrait) {
            ActivityManager.showChartMappingLandscapeActivity(activeActivity, uiCode, zoneType);
            finish();
        } else {
            ActivityManager.showChartMappingActivity(activeActivity, uiCode, zoneType);
            finish();
        }
    }

    /**
     * Every event is observed on the main thread. Numeric channels carry bundles or ticks for
     * initial data, quotes, order results, server replies and list refreshes. String keys carry
     * settings and the close request; the night key is observed twice, once for each restart flag.
     */
    @Override
    public void subscribeNotices() {
        super.subscribeNotices();

        addSubscription(EventBus.getInstance().observe("REPLY_REFRESH_PRODUCT", TickModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::applyProductSwitch));
        addSubscription(EventBus.getInstance().observe("REPLY_STATUS_PROGRESS", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onProgressVisible));

        addSubscription(EventBus.getInstance().observe(String.valueOf(5005), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::initTickDataOnCreate));
        addSubscription(EventBus.getInstance().observe(String.valueOf(5002), TickModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleCodeTick));

        addSubscription(EventBus.getInstance().observe(String.valueOf(5006), TickModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleCodeTickIfVisible));

        addSubscription(EventBus.getInstance().observe(String.valueOf(7000), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleEditOrderResult));
        addSubscription(EventBus.getInstance().observe(String.valueOf(4004), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleServerResponse));
        addSubscription(EventBus.getInstance().observe(String.valueOf(7001), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleOrderNotice));
        addSubscription(EventBus.getInstance().observe("REPLY_FULL_SETTING_NIGHT", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::markNeedRestartPortrait));
        addSubscription(EventBus.getInstance().observe("REPLY_FULL_SETTING_NIGHT", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::markNeedRestartLandscape));

        addSubscription(EventBus.getInstance().observe("REPLY_FULL_SETTING_PRICE_NOW", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::applyPriceNowSetting));
        addSubscription(EventBus.getInstance().observe("REPLY_FULL_SETTING_PRICE_OPEN", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::applyPriceOpenSetting));
        addSubscription(EventBus.getInstance().observe("REPLY_FULL_SETTING_PRICE_HIGH_LOW", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::applyPriceHighLowSetting));

        addSubscription(EventBus.getInstance().observe("2001", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handlePositionUpdate));
        addSubscription(EventBus.getInstance().observe(String.valueOf(4001), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleOrderListRefresh));

        addSubscription(EventBus.getInstance().observe("REPLY_FULL_RESULT", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::finishWithResult));
    }

    /**
     * Several tapped items open the order list with only their market order lines; a single tapped
     * order line opens it for editing. A single item of another type, an empty list or null does
     * nothing.
     */
    public void onAnnotationsTapped(List<Annotation> annotations, Point screenPoint) {
        if (annotations != null && annotations.size() > 0) {
            if (annotations.size() > 1) {
                AccountList l = new AccountList();
                for (Annotation a : annotations) {
                    if (a instanceof MarketOrderLine) {
                        l.add(((MarketOrderLine) a).getOrder());
                    }
                }
                showOrderListPopup(l, screenPoint);
            } else {
                Annotation mappingObj = annotations.get(0);
                if (mappingObj instanceof MarketOrderLine) {
                    openOrderEdit(((MarketOrderLine) mappingObj).getOrder());
                }
            }
        }
    }

    /**
     * Shows the generator's profit and loss texts at the bottom of the order panel.
     */
    public void updatePriceTexts(String profitPrice, String lossPrice) {
        if (orderFragment != null) {
            orderFragment.setBottomPriceTexts(profitPrice, lossPrice);
        }
    }

}
