/*
 * Runs a screen that creates or edits an indicator alert of type MACD, BOLL or RSI for one
 * product. onCreate reads the product tick, alert id, product code and indicator type from the
 * arguments, and a non-empty id switches the fragment into update mode. initViews binds the views,
 * loads the cycle, expiry and trigger option lists, and fills the labels either from the alert
 * fields carried in the tick or from the first item of each list. EventBus quote events keep the
 * price header current, and product-switch events replace the product. The select dialogs change
 * cycleType, expireType and triggerType, and submitMacd sends those with the product to
 * TaskNewsApi.createIndexWaring, then reports the outcome in a dialog.
 */
package gw.com.android.ui.chart.warning;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigTypesDeal;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import com.android.ui.dialog.IndexSelectDialog;
import com.android.ui.dialog.PriceWarningDialog;
import gw.com.android.ui.trade.TradeRingStatusView;

import app.http.TaskNewsApi;
import base.BaseFragment;
import bus.EventBus;
import callback.RequestCallback;
import data.AccountList;
import data.TickModel;
import io.reactivex.functions.Consumer;
import app.log.Logger;
import app.util.NetworkUtils;
import androidx.core.app.NotificationManagerCompat;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.ui.ThemeColors;
import app.listener.LoadingDialog;
import app.listener.OnBtnClickListener;

import java.util.ArrayList;

/**
 * Function:  macd 指标预警
 **/
public class IndexMacdFragment extends BaseFragment  {
    @BindView(R.id.view_ring_status) TradeRingStatusView mRingStatus;
    @BindView(R.id.item_value) ImageView mItemValue;
    @BindView(R.id.tv_macd_name) TextView mTvMacdName;
    @BindView(R.id.tv_current_price_value) TextView mTvCurrentPriceValue;
    @BindView(R.id.tv_quote_change_value) TextView mTvQuoteChangeValue;
    @BindView(R.id.rl_macd_product) RelativeLayout mRlMacdProduct;
    @BindView(R.id.tv_index_cycle) TextView mTvIndexCycle;
    @BindView(R.id.iv_cycle_right) ImageView mIvCycleRight;
    @BindView(R.id.tv_cycle_value) TextView mTvCycleValue;
    @BindView(R.id.rl_macd_cycle) RelativeLayout mRlMacdCycle;
    @BindView(R.id.tv_index_trigger) TextView mTvIndexTrigger;
    @BindView(R.id.iv_trigger_right) ImageView mIvTriggerRight;
    @BindView(R.id.tv_trigger_value) TextView mTvTriggerValue;
    @BindView(R.id.rl_macd_trigger) RelativeLayout mRlMacdTrigger;
    @BindView(R.id.iv_expiry_right) ImageView mIvExpiryRight;
    @BindView(R.id.tv_expriry_value) TextView mTvExpriryValue;
    @BindView(R.id.rl_macd_expriry) RelativeLayout mRlMacdExpriry;
    @BindView(R.id.tv_index_frequency) TextView mTvIndexFrequency;
    @BindView(R.id.tv_frequency_value) TextView mTvFrequencyValue;
    @BindView(R.id.rl_macd_frequency) RelativeLayout mRlMacdFrequency;
    @BindView(R.id.tv_macd_create) TextView mTvMacdCreate;
    @BindView(R.id.tv_index_feature) TextView mTvIndexFeature;

    /**
     * Holds either the live product tick or, in update mode, the record of the alert being edited.
     * updateDisplay reads alert keys such as targetType and kType from it, and setQuote replaces
     * it with each accepted tick.
     */
    private TickModel quote; // 保存产品的基本参数
    /**
     * Product code used to filter tick events and to look up subscription codes. The value 0 means
     * no product and makes submitMacd refuse to send.
     */
    private int codeId; // 产品id;
    /**
     * The three option lists are loaded once in initDataLists. Which list triggerList receives
     * depends on indicatorType.
     */
    private AccountList cycleList;
    private AccountList expireList;
    private AccountList triggerList;
    private ConfigTypesDeal configTypesDeal;
    /**
     * Overwritten in onCreate by the "type" argument. Throughout this class, any value other than
     * "macd" or "boll" is handled as RSI.
     */
    private String indicatorType = "macd"; //指标类型
    private String indicatorKey = "macd"; //转义后指标类型
    /**
     * cycleType, triggerType and expireType hold the type keys, not the display titles, that
     * submitMacd sends. updateDisplay and showSelectDialog set them.
     */
    private String cycleType;
    private String triggerType;
    /**
     * Starts as "0" so that Integer.valueOf in submitMacd gets a number even when no expiry item
     * sets it.
     */
    private String expireType ="0";
    /**
     * Recomputed on every onResume. It only selects the boolean that submitMacd passes to the
     * success dialog.
     */
    private boolean overlayGranted = false;
    /**
     * isCreate and action change together in onCreate. A non-empty uuid gives false and "update".
     */
    private boolean isCreate = true; // false 更新操作
    private String action = "create"; // 操作方式 创建和更新
    private String uuid = ""; // 预警id

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_index_macd;
    }

    @Override
    protected void initViews() {
        // Binding has to come first because every later step writes to bound views.
        ButterKnife.bind(this, rootView);
        // In update mode the product row is disabled, so an existing alert's product cannot be
        // switched here, and the submit button shows the update text.
        if(!isCreate){
            mRlMacdProduct.setEnabled(false);
            mTvMacdCreate.setText(AppMain.getAppString(R.string.price_sure_update_wraning));
        }
        // The lists must exist before updateDisplay, whose default branch reads their first items.
        initDataLists();
        updateDisplay(); // 显示基本视图
    }

    @Override
    protected void initData() {
        resetData();
        // Sends the quote subscription for the product passed in the arguments once the data phase
        // starts.
        updateQuoteSubscription();
    }

    @Override
    public void updateQuoteSubscription() {
        super.updateQuoteSubscription();
        // Nothing is sent while the host activity is not the top activity.
        if( ! BaseActivity.isTopActivity(activity)){
            return;
        }
        ArrayList<Integer> ids = DataManager.instance().getQuoteSubscribeCode(codeId);
        // Example: codeId 100 with subscribe list [100, 200] and CodeMiddle 300 gives [100, 200,
        // 300]. With CodeMiddle 0, the list stays [100, 200], and codeId is appended only if
        // missing.
        if(ids != null && ids.size() != 0){
            if( quote != null ){
                int level2 = quote.getInt("CodeMiddle");
                if(level2 != 0 && ! ids.contains(level2)){
                    ids.add(level2);
                }
            }
            if( ! ids.contains(codeId)){
                ids.add(codeId);
            }
        }else{
            // If codeId yields no list, the list for the CodeMiddle code is used instead and
            // codeId is added to it. For instance, CodeMiddle 300 with list [300] becomes [300,
            // 100] for codeId 100.
            if( quote != null ){
                int level2 = quote.getInt("CodeMiddle");
                if(level2!=0){
                    ids = DataManager.instance().getQuoteSubscribeCode(level2);
                    if(ids != null && ids.size() > 0 && ! ids.contains(codeId)){
                        ids.add(codeId);
                    }
                }
            }
        }
        // ids can still be null or empty here, for example when quote is null and codeId has no
        // list. It is passed on unchanged.
        AppTerminal.instance().sendQuoteSubscribe(ids);
    }

    // 获取选择的指标
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from newInstance. Without them the fragment stays in create mode with
        // codeId 0 and type "macd".
        if (getArguments() != null) {
            quote = getArguments().getParcelable("mItem");
            uuid = getArguments().getString("uuid");
            // Only a non-empty uuid switches to update mode. Both null and "" keep create mode.
            if(!TextUtils.isEmpty(uuid)){
                isCreate = false;
                action = "update";
            }
            // Falls back to 0 when the key is absent, which submitMacd rejects.
            codeId = getArguments().getInt("uiCode", 0);
            indicatorType = getArguments().getString("type");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on each resume, so a setting changed outside the app is picked up when the
        // user returns.
        if( !canDrawOverlays(AppMain.getApp()) ){
            overlayGranted = false;
        }else{
            overlayGranted = true;
        }

        // mRingStatus is null before binding and after unbinding, hence the check.
        if(mRingStatus != null) {
            mRingStatus.refreshStatus();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean canDrawOverlays(Context context) {
        // The result is whether notifications are enabled for this app according to
        // NotificationManagerCompat.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    private void initDataLists(){
        configTypesDeal = new ConfigTypesDeal();
        cycleList = configTypesDeal.getIndexWraningDataList(ConfigType.INDEX_WARNING_CYCLE); //周期list
        expireList = configTypesDeal.getIndexWraningDataList(ConfigType.INDEX_WARNING_EXPIRE); //到期时间list
        // "macd" selects the MACD trigger list, "boll" the BOLL list, and every other type the RSI
        // list.
        if(indicatorType.equals("macd")){
            triggerList = configTypesDeal.getIndexWraningDataList(ConfigType.INDEX_WARNING_MACD_TYPE); //触发类型list
        }else if(indicatorType.equals("boll")){
            triggerList = configTypesDeal.getIndexWraningDataList(ConfigType.INDEX_WARNING_BOLL_TYPE); //触发类型list
        }else{
             triggerList = configTypesDeal.getIndexWraningDataList(ConfigType.INDEX_WARNING_RSI_TYPE); //触发类型list
        }

    }

    @Override
    public void registerRxEvents() {
        // Each stream is registered through addSubscription and observed on the main thread,
        // because every handler ends up writing to views.
        super.registerRxEvents();
        // 切换产品
        addSubscription(EventBus.getInstance().observe("REPLY_REFRESH_PRODUCT_INDEX", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TickModel>(){
                    @Override
                    public void accept(TickModel item) {
                        Logger.debugWithTag("wraning", "changeProduct =========");
                        try {
                            // A null item clears quote but leaves codeId at the previous product.
                            quote = item;
                            if(quote != null) {
                                codeId = quote.getInt("CodeId");
                            }
                            // codeId is set before these calls because updateQuoteSubscription
                            // builds its code list from it. The surrounding catch keeps an
                            // exception from one event from reaching the stream.
                            resetData();
                            updateQuote();
                            updateQuoteSubscription();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }));
        // 订阅全部的价格刷新
        addSubscription(EventBus.getInstance().observe("5005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>(){
                    @Override
                    public void accept(Bundle bundle) {
                        Logger.debugWithTag("wraning", "quoteAllRegister =========");
                        // The bundle's content is not read. The tick is looked up by codeId, and
                        // setQuote ignores a null result, such as when no product is selected.
                        TickModel item = DataManager.instance().getTickModel(codeId);
                        setQuote(item);
                    }
                }));
        // 刷新价格
        addSubscription(EventBus.getInstance().observeSticky("5002", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TickModel>(){
                    @Override
                    public void accept(TickModel item) {
                        Logger.debugWithTag("wraning", "quoteUpdateRegister =========");
                        // As a sticky stream, it delivers the last tick posted before registration
                        // straight away. Ticks for other product codes are dropped.
                        if(item.getInt("CodeId") == codeId){
                            // 当前产品的报价
                            setQuote(item);
                        }
                    }
                }));

        addSubscription(EventBus.getInstance().observeSticky("5006", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TickModel>(){
                    @Override
                    public void accept(TickModel item) {
                        Logger.debugWithTag("wraning", "quoteTickRegister =========");
                        // Same filter as the 5002 stream, applied to the 5006 tick events.
                        if(item.getInt("CodeId") == codeId){
                            // 当前产品的报价
                            setQuote(item);
                        }
                    }
                }));

    }

    @OnClick({R.id.rl_macd_product, R.id.rl_macd_cycle, R.id.rl_macd_trigger, R.id.rl_macd_expriry, R.id.tv_macd_create,
    R.id.iv_cycle_remind, R.id.iv_trigger_remind, R.id.iv_expiry_remind})
    void openProductView(View view) {
        // One handler serves every bound click and dispatches on the view id. The three option
        // rows pass the title currently shown, so the picker receives the present choice.
        switch (view.getId()) {
            // The cast requires the host activity to be an IndexWarningActivity. Any other host
            // throws ClassCastException.
            case R.id.rl_macd_product:
                ((IndexWarningActivity)getActivity()).openLeftMenu();
                break;
            case R.id.rl_macd_cycle:
                showSelectDialog(cycleList, mTvCycleValue.getText().toString());
                break;
            case R.id.rl_macd_trigger:
                showSelectDialog(triggerList, mTvTriggerValue.getText().toString());
                break;
            case R.id.rl_macd_expriry:
                showSelectDialog(expireList, mTvExpriryValue.getText().toString());
                break;
            case R.id.tv_macd_create:
                submitMacd();
                break;
            case R.id.iv_cycle_remind:
                showCycleDialog();
                break;
            case R.id.iv_expiry_remind:
                showExpiryDialog();
                break;
            case R.id.iv_trigger_remind:
                showTriggerDialog();
                break;
            default:
                break;
        }
    }

    private void submitMacd(){
        // The network and product checks run before the loading dialog is shown, so a rejected
        // submit only shows a toast.
        if( ! NetworkUtils.isNetworkAvailable() ){
            showToast(AppMain.getAppString(R.string.network_error));
            return;
        }
        if(codeId == 0 ||  quote == null ){
            showToast(AppMain.getAppString(R.string.price_wraning_enter_please_add));

            return;
        }
        if(indicatorType.equals("macd")){

            indicatorKey = "macd";

        }else if(indicatorType.equals("boll")){
            indicatorKey =  "boll";
        }else {
            indicatorKey =  "rsi";
        }

        // The blocking loading dialog stays up until a callback runs, and both callbacks dismiss
        // it first.
        LoadingDialog.showBlocking(activity);
        TaskNewsApi task = new TaskNewsApi();
        // CodeId and SubSymbolName come from the stored quote, not from codeId. setQuote replaces
        // quote with every accepted tick of the current product. The symbol name is
        // passed twice. expireType must be an integer string, because Integer.valueOf throws
        // NumberFormatException otherwise.
        task.createIndexWaring(getActivity(), action, quote.getInt("CodeId")+"", uuid, quote.getString("SubSymbolName"),
                quote.getString("SubSymbolName"),
                cycleType,
                indicatorType, triggerType, Integer.valueOf(expireType),new RequestCallback() {
                    @Override
                    public void onFailure(String errMsg) {
                        LoadingDialog.dismissCurrent();
                        // The failure dialog shows the error text from the callback.
                        PriceWarningDialog.showSettingFailed(getActivity(), errMsg).show();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        LoadingDialog.dismissCurrent();
                        // The two branches differ only in the boolean passed to
                        // showSettingSuccess. In both, the dialog button closes the activity only
                        // in update mode, while create mode keeps the screen open for another
                        // alert.
                        if (overlayGranted) {
                            PriceWarningDialog.showSettingSuccess(getActivity(), true, new OnBtnClickListener() {
                                @Override
                                public void onBtnClick(int position) {
                                    if(!isCreate){
                                        getActivity().finish();
                                    }
                                }
                            }).show();
                        } else {
                            PriceWarningDialog.showSettingSuccess(getActivity(), false, new OnBtnClickListener() {
                                @Override
                                public void onBtnClick(int position) {
                                    if(!isCreate){
                                        getActivity().finish();
                                    }
                                }
                            }).show();
                        }
                    }
                });
    }

    private void updateQuote(){
        if(quote != null){
            // Fills the header from the tick. The price colour comes from SellPriceState.
            mTvMacdName.setText(quote.getString("SubSymbolName"));
            mTvCurrentPriceValue.setText(quote.getString("CurPrice"));
            mTvCurrentPriceValue.setTextColor(ThemeColors.getInstance().getTrendTextColor(quote.getInt("SellPriceState")));

            int changeState = 0;
            // The sign of Percent chooses the colour state: "-0.35" gives -1, "+1.2" gives 1, and
            // an unsigned "0.00" gives 0. The text gets a "%" suffix, for example "+1.2%".
            if(quote.getString("Percent").startsWith("-")){
                changeState = -1;
            }else if(quote.getString("Percent").startsWith("+")){
                changeState = 1;
            }
            mTvQuoteChangeValue.setText(quote.getString("Percent")+"%");
            mTvQuoteChangeValue.setTextColor(ThemeColors.getInstance().getTrendTextColor(changeState));
        }
    }

    // 显示基本视图
    private void updateDisplay(){
        SpannableStringBuilder indexAppbuilder = new SpannableStringBuilder();
        // Red colour applied below to the default-text part of the description only.
        ForegroundColorSpan colorSpanSection = new ForegroundColorSpan(getContext().getResources().getColor(R.color.qmui_config_color_red));   // 字体着色
        String first = "";
        String last="";
        if(indicatorType.equals("macd")){
             first = AppMain.getAppString(R.string.index_wraning_macd_occasion) ;
             last = AppMain.getAppString(R.string.index_wraning_macd_occasion_default);
        }else if(indicatorType.equals("boll")){
            first = AppMain.getAppString(R.string.index_wraning_boll_occasion) ;
            last = AppMain.getAppString(R.string.index_wraning_boll_occasion_default);
        }else{
            first = AppMain.getAppString(R.string.index_wraning_rsi_occasion) ;
            last = AppMain.getAppString(R.string.index_wraning_rsi_occasion_default);
        }
        indexAppbuilder.append(first);
        indexAppbuilder.append(last);
        // The span covers just the appended default text. With a 6-character first part and a
        // 4-character last part, it runs from 6 to 10, so only the last part turns red.
        indexAppbuilder.setSpan(colorSpanSection, first.length(), first.length()+ last.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvIndexFeature.setText(indexAppbuilder);
        // Update mode needs both the tick and a non-empty uuid. The values below come from the
        // alert record passed in as mItem.
        if(quote != null && !TextUtils.isEmpty(uuid)){ // 更新已有预警
            String type = quote.getString("targetType");
            if(type.equals("macd")){
                triggerType =  quote.getString("macdType");
                // The keys add, sub, jc and sc map to labels. Any other value blanks the label,
                // but triggerType keeps the raw value for submitMacd.
                switch (triggerType){
                    case  "add":
                        mTvTriggerValue.setText(AppMain.getAppString(R.string.index_wraning_macd_positive));
                        break;
                    case "sub":
                        mTvTriggerValue.setText(AppMain.getAppString(R.string.index_wraning_macd_negative));
                        break;
                    case "jc":
                        mTvTriggerValue.setText(AppMain.getAppString(R.string.index_wraning_gold_fork));
                        break;
                    case "sc":
                        mTvTriggerValue.setText(AppMain.getAppString(R.string.index_wraning_dead_fork));
                        break;
                    default:
                        mTvTriggerValue.setText("");
                        break;
                }
            }else if(type.equals("boll")){
                triggerType = quote.getString("bollType");
                // "1" shows the positive label, and every other value, including null, shows the
                // negative one.
                if("1".equals(triggerType)){
                    mTvTriggerValue.setText(AppMain.getAppString(R.string.index_wraning_boll_positive));
                }else{
                    mTvTriggerValue.setText(AppMain.getAppString(R.string.index_wraning_boll_negative));
                }
            }else {
                triggerType = quote.getString("rsiType");
                if("1".equals(triggerType)){
                    mTvTriggerValue.setText(AppMain.getAppString(R.string.index_wraning_rsi_buy));
                }else{
                    mTvTriggerValue.setText(AppMain.getAppString(R.string.index_wraning_rsi_sell));
                }
            }

            // An unknown kType leaves the cycle label empty while cycleType keeps the raw value
            // that submitMacd will send.
            cycleType = quote.getString("kType");
            String cycleShow = "";
            switch (cycleType) {
                case "one_min":
                    cycleShow = AppMain.getAppString(R.string.index_wraning_one_minutes);
                    break;
                case "five_min":
                    cycleShow = AppMain.getAppString(R.string.index_wraning_five_minutes);
                    break;
                case "fifteen_min":
                    cycleShow = AppMain.getAppString(R.string.index_wraning_fifteen_minutes);
                    break;
                case "half_hour":
                    cycleShow = AppMain.getAppString(R.string.index_wraning_thirty_minutes);
                    break;
                case "one_hour":
                    cycleShow = AppMain.getAppString(R.string.index_wraning_one_hours);
                    break;
                case "four_hour":
                    cycleShow = AppMain.getAppString(R.string.index_wraning_four_hours);
                    break;
                case "day":
                    cycleShow = AppMain.getAppString(R.string.index_wraning_one_days);
                    break;
                default:
                    break;
            }
            mTvCycleValue.setText(cycleShow);
            expireType = quote.getString("expire");
            // Only "0" shows the one-day label. Every other expire value shows the one-week label.
            if("0".equals(expireType)){
                mTvExpriryValue.setText(AppMain.getAppString(R.string.price_wraning_me_effective_day));
            }else{
                mTvExpriryValue.setText(AppMain.getAppString(R.string.price_wraning_me_effective_week));
            }
            mTvMacdName.setText(quote.getString("SubSymbolName"));

        }else{ // 初始默认状
            // In create mode, the first item of each list supplies both the shown title and the
            // key that is sent. An empty list leaves that label and field untouched, so expireType
            // stays "0".
            if( cycleList.getList().size() > 0  ) {
                mTvCycleValue.setText(cycleList.getItem(0).getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
                cycleType  = cycleList.getItem(0).getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
            }
            if( expireList.getList().size() > 0 ){
                mTvExpriryValue.setText(expireList.getItem(0).getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
                expireType  = expireList.getItem(0).getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
            }

            if( triggerList.getList().size() > 0 ){
                mTvTriggerValue.setText(triggerList.getItem(0).getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
                triggerType  = triggerList.getItem(0).getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
            }

        }

    }


    private void resetData(){

    }

    //周期说明弹框
    private void showCycleDialog() {
        View view = View.inflate(getActivity(), R.layout.dialog_index_cycle, null);
        final AlertDialog mDialog = new AlertDialog.Builder(getActivity(), R.style.dialog_loading_bar_no_frame).create();
        mDialog.setView(view);
        mDialog.setCancelable(true);
        // This zero-padding call replaces the view set just above. setCancelable(true) lets the
        // back key dismiss the dialog.
        mDialog.setView(view, 0, 0, 0, 0);

        mDialog.show();

        // Found on the inflated view, which exists before show, so the lookup order relative to
        // show does not matter.
        TextView tvSee = (TextView) view.findViewById(R.id.tv_see);
        // 获取周期说明及举例
        TextView mTvCycleContent = (TextView) view.findViewById(R.id.tv_cycle_content);
        String cycleSpecifically = AppMain.getAppString(R.string.index_wraning_cycle_remind_k); // 周期说明
        String cycleSpecificallyexample = AppMain.getAppString(R.string.index_wraning_cycle_remind_example); // 周期举例
        SpannableString cycleString = new SpannableString(cycleSpecifically + cycleSpecificallyexample);

        AbsoluteSizeSpan exampleFontSize = new AbsoluteSizeSpan(getActivity().getResources().getDimensionPixelSize(R.dimen.font_e_px),true);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_999999));

        // The grey colour and the smaller size cover only the example text, from the end of
        // cycleSpecifically to the end of the combined string.
        cycleString.setSpan(foregroundColorSpan, cycleSpecifically.length(), cycleString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cycleString.setSpan(exampleFontSize, cycleSpecifically.length(), cycleString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvCycleContent.setText(cycleString);

        //关闭弹框
        tvSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    //有效期说明弹框
    private void showExpiryDialog() {
        View view = View.inflate(getActivity(), R.layout.dialog_index_trigger_expiry, null);
        final AlertDialog mDialog = new AlertDialog.Builder(getActivity(), R.style.dialog_loading_bar_no_frame).create();
        mDialog.setView(view);
        mDialog.setCancelable(true);
        mDialog.setView(view, 0, 0, 0, 0);

        mDialog.show();

        TextView tvSee = (TextView) view.findViewById(R.id.tv_see);
        //关闭弹框
        tvSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    //触发类型说明弹框
    private void showTriggerDialog() {
        // The initial value is always replaced by the branch below, which picks the explanation
        // layout for the current indicator type.
        int layId= R.layout.dialog_index_trigger_macd;
        if(indicatorType.equals("macd")){
            layId = R.layout.dialog_index_trigger_macd;
        }else if(indicatorType.equals("boll")){
            layId = R.layout.dialog_index_trigger_boll;
        }else{
            layId = R.layout.dialog_index_trigger_rsi;
        }

        View view = View.inflate(getActivity(), layId , null);
        final AlertDialog mDialog = new AlertDialog.Builder(getActivity(), R.style.dialog_loading_bar_no_frame).create();
        mDialog.setView(view);
        mDialog.setCancelable(true);
        mDialog.setView(view, 0, 0, 0, 0);

        mDialog.show();

        TextView tvSee = (TextView) view.findViewById(R.id.tv_see);
        //关闭弹框
        tvSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    // 显示选择框
    private void showSelectDialog(AccountList dataList, String selectId){
        IndexSelectDialog selectDialog = new IndexSelectDialog(getActivity(), getActivity().getWindow().getDecorView(),
                dataList, selectId);
        selectDialog.setListener(new IndexSelectDialog.IndexSelectListener() {
            @Override
            public void onSelected(int index, TickModel item) {
                // Each item's value tag tells which list it came from, so one listener serves all
                // three pickers. Any value other than the cycle or expire tag is handled as a
                // trigger type.
                String type = item.getString(ConfigType.CONFIG_TYPE_VALUE_TAG);
                if(ConfigType.INDEX_WARNING_CYCLE.equals(type)){ // 周期
                    // The title is shown on screen, while the type key is stored for submitMacd.
                    mTvCycleValue.setText(item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
                    cycleType = item.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
                }else if(ConfigType.INDEX_WARNING_EXPIRE.equals(type)){ //到期时间
                    mTvExpriryValue.setText(item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
                    expireType = item.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
                }else{
                    mTvTriggerValue.setText(item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
                    triggerType = item.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        selectDialog.show();
    }

    /**
     * A null tick is ignored, so the previous quote stays on screen.
     */
    public void setQuote(TickModel quote){
        if(quote != null){
            this.quote = quote;
            updateQuote();
        }
    }

    /**
     * These argument keys must match the ones onCreate reads. A null or empty uuid opens create
     * mode, and any other value opens update mode for that alert.
     */
    public static synchronized IndexMacdFragment newInstance(int uiCode, TickModel mItem, String type, String uuid) {
        IndexMacdFragment fragment = new IndexMacdFragment();
        Bundle args = new Bundle();
        args.putParcelable("mItem", mItem);
        args.putInt("uiCode", uiCode);
        args.putString("type", type);
        args.putString("uuid", uuid);
        fragment.setArguments(args);
        return fragment;
    }
}
