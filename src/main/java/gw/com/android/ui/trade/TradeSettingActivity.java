/*
 * Settings screen whose three choices live in GTConfig and PreferenceStore. Each click writes the
 * new value, reads it back and redraws the matching icon. The lot and amount rows write
 * MODE_TRADE_LOT, post a sticky REPLY_TRADE_MODE event and redraw all icons. One-key close and
 * fast creation switch off on a single tap but need a confirmation dialog, built in initViews, to
 * switch on, so initViews must run before any row click. Only changes to one-key close post event
 * 2001.
 */
package gw.com.android.ui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import bus.EventBus;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.ui.BaseActivity;
import com.android.ui.dialog.ActionDialog;

import app.listener.OnBtnClickListener;

import prefs.PreferenceStore;

/**
 * Settings for lot versus amount trading, one-key close, and fast market order creation. The icons
 * are redrawn from the stored values on loadData.
 */
public class TradeSettingActivity extends BaseActivity {
    /**
     * Lot and amount radio icons; refreshModeIcons gives the selected image to exactly one of
     * them.
     */
    @BindView(R.id.iv_select_lots)
    ImageView
            mIvLots;
    @BindView(R.id.iv_select_amount)
    ImageView
            mIvAmount;
    @BindView(R.id.order_close_immediately_title)
    TextView
            orderCloseImmediatelyTitle;
    @BindView(R.id.order_close_immediately_content)
    TextView
            orderCloseImmediatelyContent;
    /**
     * Tappable row; its clicks reach onViewClicked through the binder.
     */
    @BindView(R.id.order_close_immediately_rl)
    RelativeLayout
            orderCloseImmediatelyRl;
    @BindView(R.id.iv_oder_close_immediately)
    ImageView
            mIvOderCloseImmediately;
    @BindView(R.id.order_create_immediately_title)
    TextView
            orderCreateImmediatelyTitle;
    @BindView(R.id.order_create_immediately_content)
    TextView
            orderCreateImmediatelyContent;
    @BindView(R.id.order_create_immediately_rl)
    RelativeLayout
            orderCreateImmediatelyRl;
    @BindView(R.id.iv_oder_create_immediately)
    ImageView
            mIvOderCreateImmediately;

    /**
     * Both dialogs are built in initViews; onViewClicked shows one of them when its setting is
     * off.
     */
    private ActionDialog closeDialog, createDialog;
    /**
     * Cached copy of the stored flag, read again from GTConfig after every write, so clicks branch
     * on the saved value.
     */
    private boolean isOneKeyClose;
    private boolean isFastCreate;

    /**
     * Lot mode selects the lots icon and clears the amount icon, otherwise the reverse; the two
     * toggle flags are then read again and drawn.
     */
    private void refreshModeIcons() {
        if (GTConfig.isLotTradeMode()) {
            mIvLots.setImageResource(R.mipmap.a_formular_selete_p);
            mIvAmount.setImageResource(R.mipmap.a_formular_selete);
        } else {
            mIvLots.setImageResource(R.mipmap.a_formular_selete);
            mIvAmount.setImageResource(R.mipmap.a_formular_selete_p);
        }

        isOneKeyClose = GTConfig.instance().isOrderCloseOneKey();
        isFastCreate = GTConfig.instance().isFastCreateMarketOrder();
        refreshCloseIcon(isOneKeyClose);
        refreshCreateIcon(isFastCreate);
    }

    private void refreshCloseIcon(boolean isOn) {
        if (isOn) {
            mIvOderCloseImmediately.setImageResource(R.mipmap.a_trade_on);
        } else {
            mIvOderCloseImmediately.setImageResource(R.mipmap.a_trade_off);
        }
    }

    private void refreshCreateIcon(boolean isOn) {
        if (isOn) {
            mIvOderCreateImmediately.setImageResource(R.mipmap.a_trade_on);
        } else {
            mIvOderCreateImmediately.setImageResource(R.mipmap.a_trade_off);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trande_mode;
    }

    @Override
    protected void initViews() {
        mTitleBar.setAppTitle(getString(R.string.trande_mode_setting));
        mTitleBar.setLeftResource("");

        closeDialog = ActionDialog.createWithTwoTexts(activeActivity,
                AppMain.getAppString(R.string.trade_close_set_dialog_title),
                AppMain.getAppString(R.string.trade_close_set_dialog_content),
                new OnBtnClickListener() {
                    @Override
                    public void onBtnClick(int id) {
                        // Only the positive button writes: one-key close is set to true, read
                        // back, drawn and announced with 2001. Any other button changes nothing.
                        switch (id) {
                            case R.id.action_btn_pos:
                                GTConfig.instance().setOrderCloseOneKey(true);
                                isOneKeyClose = GTConfig.instance().isOrderCloseOneKey();
                                refreshCloseIcon(isOneKeyClose);
                                EventBus.getInstance().post("2001", new Bundle());
                                break;
                            default:
                                break;
                        }
                    }
                });

        createDialog = ActionDialog.createWithTwoTexts(activeActivity,
                AppMain.getAppString(R.string.place_oders_set_dialog_title),
                AppMain.getAppString(R.string.place_oders_set_dialog_content),
                new OnBtnClickListener() {
                    @Override
                    public void onBtnClick(int id) {
                        switch (id) {
                            case R.id.action_btn_pos:
                                // The dialog is shown only while fast creation is off, so
                                // !isFastCreate turns it on: false becomes true, is read back, and
                                // the icon switches to on.
                                GTConfig.instance().setFastCreateMarketOrder(!isFastCreate);
                                isFastCreate = GTConfig.instance().isFastCreateMarketOrder();
                                refreshCreateIcon(isFastCreate);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    protected void loadData() {
        refreshModeIcons();
    }

    @Override
    @OnClick({R.id.rl_trande_amount, R.id.rl_trande_lot})
    public void onClick(View v) {
        // Ids other than the two rows write nothing, but the event is still posted and the icons
        // redrawn.
        switch (v.getId()) {
            case R.id.rl_trande_lot:
                PreferenceStore.getInstance().putBoolean("MODE_TRADE_LOT", true);
                break;
            case R.id.rl_trande_amount:
                PreferenceStore.getInstance().putBoolean("MODE_TRADE_LOT", false);
                break;
        }
        // Posted even when the tapped mode was already selected.
        EventBus.getInstance().postSticky("REPLY_TRADE_MODE", true);
        refreshModeIcons();
    }

    @OnClick({R.id.order_close_immediately_rl, R.id.order_create_immediately_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_close_immediately_rl:
                // When on, switching off is immediate, with the same read-back, redraw and 2001
                // event as the dialog path; when off, the confirmation dialog decides.
                if (isOneKeyClose) {
                    GTConfig.instance().setOrderCloseOneKey(false);
                    isOneKeyClose = GTConfig.instance().isOrderCloseOneKey();
                    refreshCloseIcon(isOneKeyClose);
                    EventBus.getInstance().post("2001", new Bundle());
                } else {
                    closeDialog.show();
                }
                break;
            case R.id.order_create_immediately_rl:
                // Here !isFastCreate is false, so the tap turns fast creation off without asking;
                // this setting posts no event.
                if (isFastCreate) {
                    GTConfig.instance().setFastCreateMarketOrder(!isFastCreate);
                    isFastCreate = GTConfig.instance().isFastCreateMarketOrder();
                    refreshCreateIcon(isFastCreate);
                } else {
                    createDialog.show();
                }
                break;
        }
    }
}
