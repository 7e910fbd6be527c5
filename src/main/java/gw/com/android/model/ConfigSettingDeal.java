/*
 * Turns the JSON settings configuration held by ConfigUtil into grouped menu rows, and routes taps
 * on those rows to pages, dialogs and stored preferences. getSettingList and getSystemList pick a
 * JSON array by group key, and for the system groups also by account type. getGroupList then adds
 * one header per enabled group to the caller's AccountList, and getMenuList builds one AccountList
 * of TickModel rows per group, filling switch and sub-page rows from GTConfig and AppTerminal.
 * onViewClick reads a row's type string and hands the row to one of the onViewClick* handlers,
 * which write GTConfig keys, open activities through ActivityManager or show ActionDialog prompts.
 * The open* helpers build a one-off TickModel and pass it to the web page activity.
 */
package gw.com.android.model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.activity.ActivityListActivity;
import gw.com.android.ui.chart.ChartTabManager;
import com.android.ui.dialog.ActionDialog;
import com.android.ui.dialog.RealLoginPromptDialog;
import com.android.ui.dialog.SingleButtonDialog;
import gw.com.android.ui.me.FeedbackActivity;
import gw.com.android.ui.me.LotsSettingsActivity;
import gw.com.android.ui.me.MeFragment;
import gw.com.android.ui.system.AppSettingActivity;

import ads.AccountSwitcher;

import base.BaseFragment;

import app.log.Logger;
import app.log.ObjectStore;

import data.AccountList;
import data.TickModel;

import bus.EventBus;

import app.ui.AppHelper;
import app.ui.ThemeColors;

import app.listener.OnBtnClickListener;

import app.update.AppUpdater;

import app.util.ClickUtils;
import app.util.NetworkUtils;
import util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields of its own. Every result is read from or written to the singletons ConfigUtil,
 * GTConfig and AppTerminal, so a fresh instance behaves the same as a shared one.
 */
public class ConfigSettingDeal {

    /**
     * 处理一级列表
     */
    private void getGroupList(JSONArray configArray, AccountList rsi, ArrayList<AccountList> mDataList) {
        // Walks every top-level group object. Entries that are not objects, or whose need flag is
        // absent or false, are skipped entirely and add neither a header nor rows.
        for (int i = 0; i < configArray.length(); i++) {
            JSONObject obj = configArray.optJSONObject(i);
            if (obj != null && obj.optBoolean(ConfigType.CONFIG_TYPE_HAS_NEED_TAG)) {
                // The header row keeps only the title text and the title resource name; it gets no
                // key or type, so it is not meant to go through onViewClick.
                TickModel item = new TickModel();
                String title = obj.optString(ConfigType.CONFIG_TYPE_TITLE_TAG);
                String titleResId = obj.optString(ConfigType.CONFIG_TYPE_TITLE_DESRESID_TAG);
                item.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, title);
                item.putString(ConfigType.CONFIG_TYPE_TITLE_DESRESID_TAG, titleResId);
                // The header goes into the caller's rsi while the rows go into mDataList, so
                // callers pair headers and row lists by position.
                rsi.addItem(item);
                JSONArray groupObject = obj.optJSONArray(ConfigType.CONFIG_TYPE_GROUP_TAG);
                // A group whose array is missing or empty still adds its header but no row list,
                // so rsi can then hold more headers than mDataList holds lists, and the positions
                // stop lining up.
                if (groupObject != null && groupObject.length() > 0) {
                    mDataList.add(getMenuList(groupObject));
                }
            }
        }
    }

    /**
     * 处理二级列表
     */
    private AccountList getMenuList(JSONArray menuArray) {
        // Builds a fresh row list for one group; each enabled entry becomes one TickModel, in
        // source order.
        AccountList rsi = new AccountList();
        for (int i = 0; i < menuArray.length(); i++) {
            // Precondition: every entry must be a JSON object, since arrObj is used without a null
            // check.
            JSONObject arrObj = menuArray.optJSONObject(i);
            // The config entry's title field becomes the row's key, which later drives
            // setSwitchItemValue, setSubItemValue and the onViewClick dispatch.
            String key = arrObj.optString(ConfigType.CONFIG_TYPE_TITLE_TAG);
            if (arrObj.optBoolean(ConfigType.CONFIG_TYPE_HAS_NEED_TAG)) {
                TickModel item = new TickModel();
                item.putString(ConfigType.CONFIG_TYPE_KEY_TAG, key);
                String itemDesResId = arrObj.optString(ConfigType.CONFIG_TYPE_TYPE_DESRESID_TAG);
                // A resource name wins over literal text. When the resource-name field is set, the
                // title comes from AppMain.getStringByName; otherwise the plain description is
                // used. The subtitle below follows the same rule.
                if (TextUtils.isEmpty(itemDesResId)) {
                    item.putString(ConfigType.CONFIG_TYPE_TITLE_TAG,
                            arrObj.optString(ConfigType.CONFIG_TYPE_TYPE_DES_TAG));
                } else {
                    item.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName(itemDesResId));
                }
                // optString never returns null, so the equals calls on type below are safe even
                // when the field is absent.
                String type = arrObj.optString(ConfigType.CONFIG_TYPE_TYPE_TAG);
                item.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, type);
                String subDesRes = arrObj.optString(ConfigType.CONFIG_TYPE_TYPE_SUBDESRESID_TAG);
                if (TextUtils.isEmpty(subDesRes)) {
                    item.putString(ConfigType.CONFIG_TYPE_SUB_DES_TAG,
                            arrObj.optString(ConfigType.CONFIG_TYPE_SUB_DES_TAG));
                } else {
                    item.putString(ConfigType.CONFIG_TYPE_SUB_DES_TAG, AppMain.getStringByName(subDesRes));
                }
                // The configured value is copied first; for next-sub rows setSubItemValue may
                // overwrite it with the current setting's label.
                item.putString(ConfigType.CONFIG_TYPE_VALUE_TAG,
                        arrObj.optString(ConfigType.CONFIG_TYPE_VALUE_TAG));
                item.putString(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG,
                        arrObj.optString(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG));
                // optBoolean yields false when the back flag is absent.
                item.putBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG,
                        arrObj.optBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG));
                // Only switch and next-sub rows get live values: switch rows gain an isCheck flag
                // from GTConfig, and next-sub rows get the label of the current language, colour
                // or zone.
                if (type.equals(ConfigType.CONFIG_TYPE_TYPE_SWITCH_TAG)) {
                    setSwitchItemValue(key, item);
                } else if (type.equals(ConfigType.CONFIG_TYPE_TYPE_NEXTSUB_TAG)) {
                    setSubItemValue(key, item);
                }
                // Rows whose need flag is false are dropped, so a row's index in the result need
                // not match its index in the config array.
                rsi.addItem(item);
            }

        }
        return rsi;
    }

    /**
     * Maps a whole-hour offset from -12 to 12 to its GMT label resource. For example, 8 gives
     * GMT_8 and -3 gives GMT_1_3.
     */
    private int getZoneTitle(int index) {
        switch (index) {
            case -12:
                return R.string.GMT_1_12;
            case -11:
                return R.string.GMT_1_11;
            case -10:
                return R.string.GMT_1_10;
            case -9:
                return R.string.GMT_1_9;
            case -8:
                return R.string.GMT_1_8;
            case -7:
                return R.string.GMT_1_7;
            case -6:
                return R.string.GMT_1_6;
            case -5:
                return R.string.GMT_1_5;
            case -4:
                return R.string.GMT_1_4;
            case -3:
                return R.string.GMT_1_3;
            case -2:
                return R.string.GMT_1_2;
            case -1:
                return R.string.GMT_1_1;
            case 0:
                return R.string.GMT_0;
            case 1:
                return R.string.GMT_1;
            case 2:
                return R.string.GMT_2;
            case 3:
                return R.string.GMT_3;
            case 4:
                return R.string.GMT_4;
            case 5:
                return R.string.GMT_5;
            case 6:
                return R.string.GMT_6;
            case 7:
                return R.string.GMT_7;
            case 8:
                return R.string.GMT_8;
            case 9:
                return R.string.GMT_9;
            case 10:
                return R.string.GMT_10;
            case 11:
                return R.string.GMT_11;
            case 12:
                return R.string.GMT_12;
        }
        // Any offset outside -12..12, such as 13, falls back to the GMT_0 label.
        return R.string.GMT_0;
    }

    /**
     * 下级子项设置值
     */
    private void setSubItemValue(String key, TickModel item) {
        // Each known key picks a display value from the current setting; keys not matched here
        // keep the value copied from the config entry.
        if (key.equals(ConfigType.LANGUAGE_TAG)) {
            // The four listed language codes get their own labels. Any other stored code,
            // including the en_US that onViewClickCheck saves for English, shows the en label.
            if (GTConfig.instance().getLanguage().equals("zh_CN")) {
                item.putString(ConfigType.CONFIG_TYPE_VALUE_TAG, AppMain.getAppString(R.string.zh_CN));
            } else if (GTConfig.instance().getLanguage().equals("zh_TW")) {
                item.putString(ConfigType.CONFIG_TYPE_VALUE_TAG, AppMain.getAppString(R.string.zh_TW));
            } else if (GTConfig.instance().getLanguage().equals("vi_VN")) {
                item.putString(ConfigType.CONFIG_TYPE_VALUE_TAG, AppMain.getAppString(R.string.vi_VN));
            } else if (GTConfig.instance().getLanguage().equals("hi_IN")) {
                item.putString(ConfigType.CONFIG_TYPE_VALUE_TAG, AppMain.getAppString(R.string.hi_IN));
            } else {
                item.putString(ConfigType.CONFIG_TYPE_VALUE_TAG, AppMain.getAppString(R.string.en));
            }
        } else if (key.equals(ConfigType.COLOR_TAG)) {
            // Only the exact string greenRed shows the green-up label; anything else, including
            // redGreen, shows red-up. These are the strings onViewClickCheck saves.
            if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                item.putString(ConfigType.CONFIG_TYPE_VALUE_TAG,
                        AppMain.getAppString(R.string.greenUp));
            } else {
                item.putString(ConfigType.CONFIG_TYPE_VALUE_TAG, AppMain.getAppString(R.string.redUp));
            }
        }
        //显示时区
        else if (key.equals(ConfigType.ZONE_TAG)) {
            // The plus sign is added by hand for zero and positive offsets only, because a
            // negative int already prints its minus: 8 gives GMT+8, 0 gives GMT+0 and -5 gives
            // GMT-5.
            if (AppTerminal.instance().getZoneType() >= 0) {
                item.putString(ConfigType.CONFIG_TYPE_VALUE_TAG,
                        "GMT+" + AppTerminal.instance().getZoneType());
            } else {
                item.putString(ConfigType.CONFIG_TYPE_VALUE_TAG,
                        "GMT" + AppTerminal.instance().getZoneType());
            }
        }
    }

    /**
     * 开关类设置项取值
     */
    private void setSwitchItemValue(String key, TickModel item) {
        // Each switch key reads one GTConfig boolean into isCheck, and onViewClickSwitch writes
        // the same names, so a renamed preference must change in both places. All but the
        // screen-on entry pass true as the default, so those switches show as on until turned off.
        // Unlisted keys get no isCheck entry.
        if (key.equals(ConfigType.SCREEN_BRIGHT_TAG)) {
            item.putBoolean("isCheck", GTConfig.instance().getBooleanValue("keepscreenonopen"));
        } else if (key.equals(ConfigType.SOUND_TAG)) {
            item.putBoolean("isCheck", GTConfig.instance().getBooleanValue("pendingOrderNoticeSoundOnisopen", true));
        } else if (key.equals(ConfigType.SHAKE_TAG)) {
            item.putBoolean("isCheck", GTConfig.instance().getBooleanValue("pendingOrderNoticeVibratorOnisopen", true));
        } else if (key.equals(ConfigType.ALERT_SOUND_TAG)) {
            item.putBoolean("isCheck", GTConfig.instance().getBooleanValue("prefAlertSound", true));
        } else if (key.equals(ConfigType.ALERT_SHAKE_TAG)) {
            item.putBoolean("isCheck", GTConfig.instance().getBooleanValue("prefAlertShake", true));
        } else if (key.equals(ConfigType.AUTO_LOGIN_TAG)) {
            item.putBoolean("isCheck", GTConfig.instance().getBooleanValue("openAutoLoginisopen2", true));
        } else if (key.equals(ConfigType.ORDER_TRADE_TAG)) {
            item.putBoolean("isCheck", GTConfig.instance().getBooleanValue("pendingOrderNoticeTrade", true));
        } else if (key.equals(ConfigType.ORDER_QUOTE_TAG)) {
            item.putBoolean("isCheck", GTConfig.instance().getBooleanValue("pendingOrderNoticeQuote", true));
        } else if (key.equals(ConfigType.ORDER_ONLIVE_TAG)) {
            item.putBoolean("isCheck", GTConfig.instance().getBooleanValue("pendingOrderNoticeOnlive", true));
        } else if (key.equals(ConfigType.ORDER_NEWS_TAG)) {
            item.putBoolean("isCheck", GTConfig.instance().getBooleanValue("pendingOrderNoticeNews", true));
        } else if (key.equals(ConfigType.PRICE_FONT_BIG)) {
            item.putBoolean("isCheck", GTConfig.instance().getBooleanValue("priceFontBig", true));
        }
    }

    /**
     * 联系客服
     */
    public void openQQ(FragmentActivity mActivity) {
        // Passing null leaves out the entry parameter, since the two-argument form adds it only
        // for a non-empty url.
        openQQ(mActivity, null);
    }

    /**
     * 联系客服
     *
     * @param mActivity
     * @param url       携带的入口参数,例如A页面,B页面等
     */
    public void openQQ(FragmentActivity mActivity, String url) {
        // Builds an ad-hoc URL row keyed by the customer-service key instead of taking one from
        // config. The web page activity receives the row plus the back button text.
        TickModel item = new TickModel();
        item.putString(ConfigType.CONFIG_TYPE_KEY_TAG, ConfigType.QQ_SERVICE_TAG);
        item.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
        item.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.system_contact));

        // A null or empty url leaves the params entry unset.
        if (!TextUtils.isEmpty(url)) {
            //"enterurl=APP关于我们"
            item.putString(ConfigType.CONFIG_TYPE_TYPE_URL_PARAMS_TAG, "enterurl=" + url);
        }
        ActivityManager.showWebPageActivity(mActivity, item, AppMain.getAppString(R.string.btn_back));
    }

    public TickModel getItemValue(String title, String url) {
        // Delegates with an empty key, so the row is identified by its title and explicit URL.
        return getItemValue("", title, url);
    }

    public TickModel getItemValue(String key, String title, String url) {
        // Builds a URL-type row that carries its address directly under the URL tag, unlike the
        // open* helpers, which set only a key.
        TickModel item = new TickModel();
        item.putString(ConfigType.CONFIG_TYPE_KEY_TAG, key);
        item.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, title);
        item.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
        item.putString(ConfigType.CONFIG_TYPE_VALUE_TAG, "");
        item.putString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, url);
        return item;
    }

    public void openGoogleLogin(Context mActivity) {
        // Follows the same pattern as the other open helpers: a URL row keyed by the Google login
        // key with an empty title. It accepts any Context rather than a FragmentActivity.
        TickModel itemGoogle = new TickModel();
        itemGoogle.putString(ConfigType.CONFIG_TYPE_KEY_TAG, ConfigType.GOOGLE_LOGIN);
        itemGoogle.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
        itemGoogle.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, "");
        ActivityManager.showWebPageActivity(mActivity, itemGoogle, AppMain.getAppString(R.string.btn_back));
    }

    /**
     * 余额重置URL
     *
     * @param mActivity
     */
    public void openResetDemoBalancePage(FragmentActivity mActivity) {
        // onViewClickCustom reaches this helper for the balance-refill key, so both paths build
        // the same row.
        TickModel item = new TickModel();
        item.putString(ConfigType.CONFIG_TYPE_KEY_TAG, ConfigType.BALANCE_REFILL_TAG);
        item.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
        item.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.me_balance_refill));
        ActivityManager.showWebPageActivity(mActivity, item, AppMain.getAppString(R.string.btn_back));
    }

    public TickModel getItemValue(String key) {
        TickModel item = new TickModel();
        // Precondition: key must name a JSON object at the top level of the loaded config, since
        // obj is dereferenced without a null check.
        JSONObject obj = ConfigUtil.instance().mConfigObject.optJSONObject(key);
        item.putString(ConfigType.CONFIG_TYPE_KEY_TAG, key);
        String itemDesResId = obj.optString(ConfigType.CONFIG_TYPE_TYPE_DESRESID_TAG);
        // Title resolution follows the same rule as getMenuList: a resource name takes precedence
        // over the literal description.
        if (TextUtils.isEmpty(itemDesResId)) {
            item.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, obj.optString(ConfigType.CONFIG_TYPE_TYPE_DES_TAG));
        } else {
            item.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName(itemDesResId));
        }
        // Unlike getMenuList, this fills in no subtitle, icon, back flag or live switch or
        // sub-page value.
        item.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, obj.optString(ConfigType.CONFIG_TYPE_TYPE_TAG));
        item.putString(ConfigType.CONFIG_TYPE_VALUE_TAG, obj.optString(ConfigType.CONFIG_TYPE_VALUE_TAG));
        return item;
    }

    /**
     * 根据key查找设置项
     *
     * @param key
     * @return
     */
    public TickModel getMeListItemClick(String key) {
        // Rebuilds the whole system list from config on every call, passing a throwaway header
        // list, then scans it linearly. The first row whose key matches is returned, or null when
        // none does; key must not be null.
        ArrayList<AccountList> adlist = getSettingList(new AccountList(), ConfigType.SYSTEM_LIST_TAG);
        for (int i = 0; i < adlist.size(); i++) {
            List<TickModel> list = adlist.get(i).getItems();
            for (int j = 0; j < list.size(); j++) {
                TickModel it = list.get(j);
                // Calling equals on key rather than on the stored value tolerates rows that have
                // no key.
                if (key.equals(it.getString(ConfigType.CONFIG_TYPE_KEY_TAG))) {
                    return it;
                }
            }
        }
        return null;
    }

    /**
     * 设置分组
     *
     * @param group
     * @param groupKey
     * @return
     */
    public ArrayList<AccountList> getSettingList(AccountList group, String groupKey) {
        // Plain pass-through to getSystemList.
        return getSystemList(group, groupKey);
    }

    /**
     * 动态获得会员中心、系统设置界面子界面列表
     *
     * @param rsi      会员中心、系统设置界面对象
     * @param groupKey 会员中心、系统设置界面某模块对应的子模块列表config节点的key
     * @return
     */
    public ArrayList<AccountList> getSystemList(AccountList rsi, String groupKey) {
        // The result is always a new, possibly empty list, never null.
        ArrayList<AccountList> mDataList = new ArrayList<>();
        JSONArray configArray;
        //取系统设置的配置节点集,系统设置页面
        if (groupKey.equals(ConfigType.SYSTEM_SETTING_TAG)
                || ConfigType.SYSTEM_LIST_TAG.equals(groupKey)
                || ConfigType.SYSTEM_MID_LIST_TAG.equals(groupKey)) {
            // For the three system groups the node is an object split by account type; any other
            // group key is read directly as an array.
            JSONObject jsnGroupKey = ConfigUtil.instance().mConfigObject.optJSONObject(groupKey);
            // A missing group object returns the empty list before GTConfig is consulted, leaving
            // rsi untouched.
            if (jsnGroupKey == null) {
                return mDataList;
            }
            // Account type 0 reads the guest array, 2 the demo array, and every other value the
            // real array.
            if (GTConfig.instance().getAccountType() == 0) {
                configArray = jsnGroupKey.optJSONArray(ConfigType.GUEST_TAG);
            } else if (GTConfig.instance().getAccountType() == 2) {
                configArray = jsnGroupKey.optJSONArray(ConfigType.DEMO_TAG);
            } else {
                configArray = jsnGroupKey.optJSONArray(ConfigType.REAL_TAG);
            }
        } else {
            //取其他设置的配置节点集
            configArray = ConfigUtil.instance().mConfigObject.optJSONArray(groupKey);
        }
        // An absent or empty array likewise returns the empty list with rsi unchanged.
        if (configArray == null || configArray.length() <= 0) {
            return mDataList;
        }
        getGroupList(configArray, rsi, mDataList);
        return mDataList;
    }

    /**
     * Entry point for taps on non-switch rows. Taps caught by ClickUtils.isFastClick are dropped,
     * then the row's type string picks the handler, and types not listed do nothing. The row must
     * carry both a type and a key, since equals is called on them directly.
     */
    public void onViewClick(FragmentActivity mActivity, BaseFragment fragment, TickModel item, String updateTip) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        String type = item.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
        String key = item.getString(ConfigType.CONFIG_TYPE_KEY_TAG);
        // Next and next-sub rows open a setting page titled with the row title; only the info list
        // and the MT5 entry are gated first.
        if (type.equals(ConfigType.CONFIG_TYPE_TYPE_NEXTSUB_TAG)
                || type.equals(ConfigType.CONFIG_TYPE_TYPE_NEXT_TAG)) {
            if (key.equals("systemZone")
                    || key.equals("colorSetting")
                    || key.equals("soundSetting")
                    || key.equals("aboutUs")) {
                ActivityManager.showSettingActivity(mActivity, key, updateTip, item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
            } else if (key.equals(ConfigType.MY_INFO_LIST_TAG)) {
                // Account type 1 opens the page directly. Type 2 starts an account switch, but
                // only when the network is up and the caller passed a MeFragment. Any other type
                // shows a login prompt with the 1015 text from the error config.
                if (GTConfig.instance().getAccountType() == 1) {
                    ActivityManager.showSettingActivity(mActivity, key, updateTip, item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
                } else if (GTConfig.instance().getAccountType() == 2) {
                    if (!NetworkUtils.isNetworkAvailableOrNotify()) {
                        return;
                    }
                    MeFragment meFragment = null;
                    if (fragment instanceof MeFragment) {
                        meFragment = (MeFragment) fragment;
                    }
                    // With a non-MeFragment caller, a type 2 tap ends here with nothing shown.
                    if (meFragment != null) {
                        AccountSwitcher ads = new AccountSwitcher(mActivity, meFragment);
                        ads.startSwitch(1, "from_need_login");
                    }
                } else {
                    RealLoginPromptDialog.showMessage(mActivity, ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1015));
                }
            } else if (key.equals(ConfigType.TRADE_TO_MT5_TAG)) {
                // The stored password must match a strength pattern: at least one lowercase
                // letter, one uppercase letter, one digit and one listed symbol, with 8 to 15
                // characters from the allowed set. A password that fails goes to the
                // reset-password dialog instead of the MT5 page.
                if (!GTConfig.instance().mUserPwd.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[\\~!@#$%^&*()_\\-+=<>?:\"{}|,.\\/;'\\[\\]\u00b7\uff01\uffe5\u2026\uff08\uff09\u2014\u300a\u300b\uff1f\uff1a\u201c\u201d\u3010\u3011\u3001\uff1b\\\u2018\uff0c\u3002])[A-Za-z\\d\\~!@#$%^&*()_\\-+=<>?:\"{}|,.\\/;'\\[\\]\u00b7\uff01\uffe5\u2026\uff08\uff09\u2014\u300a\u300b\uff1f\uff1a\u201c\u201d\u3010\u3011\u3001\uff1b\u2018\uff0c\u3002]{8,15}$")) {
                    ActionDialog.showResetPwd((BaseActivity) mActivity).show();
                } else {
                    // This branch is only reached after the password passed the same pattern, so
                    // the repeated test holds. A missing MT5 record therefore shows the
                    // account-open-failed dialog and returns before the page opens.
                    if (CFCon.PLATFORMDATADTO.getMt5() == null) {
                        if (GTConfig.instance().mUserPwd.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[\\~!@#$%^&*()_\\-+=<>?:\"{}|,.\\/;'\\[\\]\u00b7\uff01\uffe5\u2026\uff08\uff09\u2014\u300a\u300b\uff1f\uff1a\u201c\u201d\u3010\u3011\u3001\uff1b\\\u2018\uff0c\u3002])[A-Za-z\\d\\~!@#$%^&*()_\\-+=<>?:\"{}|,.\\/;'\\[\\]\u00b7\uff01\uffe5\u2026\uff08\uff09\u2014\u300a\u300b\uff1f\uff1a\u201c\u201d\u3010\u3011\u3001\uff1b\u2018\uff0c\u3002]{8,15}$")) {
                            SingleButtonDialog.showAccountOpenFailed((BaseActivity) mActivity);
                            return;
                        }
                    }
                    ActivityManager.showSettingActivity(mActivity, key, updateTip, item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
                }
            } else {
                // Every other next or next-sub key opens its setting page without any gate.
                ActivityManager.showSettingActivity(mActivity, key, updateTip, item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
            }
        } else if (type.equals(ConfigType.CONFIG_TYPE_TYPE_FUNC_TAG)
                || type.equals(ConfigType.CONFIG_TYPE_TYPE_CENTER_TAG)) {
            // Func and center rows share one handler that acts on the key alone.
            onViewClickFunc(mActivity, key);
        } else if (type.equals(ConfigType.CONFIG_TYPE_TYPE_PAGE_TAG)) {
            onViewClickPage(mActivity, key, updateTip, item);
        } else if (type.equals(ConfigType.CONFIG_TYPE_TYPE_CHECK_TAG)) {
            // Check rows are decided by their key in onViewClickCheck.
            onViewClickCheck(mActivity, key, item.getString(key));
        } else if (type.equals(ConfigType.CONFIG_TYPE_TYPE_CUSTOM_TAG)) {
            // Custom rows pass the whole item, because onViewClickCustom needs both its value and
            // its key.
            onViewClickCustom(mActivity, item);
        } else if (type.equals(ConfigType.CONFIG_TYPE_TYPE_URL_TAG) || type.equals(ConfigType.CONFIG_TYPE_TYPE_URL_RGS_TAG)) {
            // Plain URL rows and registration URL rows both go through onViewClickUrl, which
            // checks the network first.
            onViewClickUrl(mActivity, fragment, item, updateTip);
        }
    }

    /**
     * Applies a picked option, chosen by the row key: colour scheme, language, alert ring or time
     * zone. Colour and zone changes finish the current activity so the user returns to the
     * previous screen.
     */
    private void onViewClickCheck(final FragmentActivity mActivity, String key, String value) {
        if (key.equals(ConfigType.GREEN_UP_TAG)) {
            // The theme is applied before the choice is saved. The saved strings greenRed and
            // redGreen are what setSubItemValue reads back.
            ThemeColors.getInstance().applyGreenRedTheme();
            GTConfig.instance().savePrefColorConfig("greenRed");
            mActivity.finish();
        } else if (key.equals(ConfigType.RED_UP_TAG)) {
            ThemeColors.getInstance().applyRedGreenTheme();
            GTConfig.instance().savePrefColorConfig("redGreen");
            mActivity.finish();
        } else if (key.equals(ConfigType.ZH_CN_TAG)
                || key.equals(ConfigType.ZH_TW_TAG)
                || key.equals(ConfigType.EN_TAG)
                || key.equals(ConfigType.VI_VN_TAG)
                || key.equals(ConfigType.HI_IN_TAG)) {
            // English is stored as en_US while the other codes are stored as listed;
            // setSubItemValue shows the en label for any code it does not list.
            if (key.equals(ConfigType.ZH_CN_TAG)) {
                GTConfig.instance().saveLanguage("zh_CN");
            } else if (key.equals(ConfigType.ZH_TW_TAG)) {
                GTConfig.instance().saveLanguage("zh_TW");
            } else if (key.equals(ConfigType.EN_TAG)) {
                GTConfig.instance().saveLanguage("en_US");
            } else if (key.equals(ConfigType.VI_VN_TAG)) {
                GTConfig.instance().saveLanguage("vi_VN");
            } else if (key.equals(ConfigType.HI_IN_TAG)) {
                GTConfig.instance().saveLanguage("hi_IN");
            }
            // Order matters: the language is saved first, so getLanguage here returns the new
            // value for AppTerminal, the activity configuration and the error messages reloaded on
            // the next line.
            AppTerminal.instance().setLanguage(GTConfig.instance().getLanguage());
            GTConfig.instance().configureLanguage(mActivity);
            ConfigUtil.instance().getErrorConfigObjectByLanguage();
            // Chart tabs are reset so they are rebuilt with the new language.
            ChartTabManager.reset();
            //主页面
            MainActivity mainActivity = (MainActivity) ObjectStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.requestSeq);
            if (mainActivity != null) {
                mainActivity.finish();
            }
            //设置界面
            if (AppSettingActivity.instance != null) {
                // The settings screen is reached through its static instance and closed when one
                // exists.
                AppSettingActivity.instance.finish();
            }
            // After the old main and settings screens close, a fresh main tab opens on the self
            // tab, with 16 passed as given, and the picker closes, so the visible screens are
            // rebuilt in the new language.
            ActivityManager.showMainTab(mActivity, ConfigType.TAB_MYSELF_TAG, 16);
            mActivity.finish();
        } else if (key.equals("ringDefault")
                || key.equals("ringRing")
                || key.equals("ringDingDong")
                || key.equals("ringDrum")
        ) {
            // The ring choice is saved even when the activity cannot preview it. The preview runs
            // only on a BaseActivity, and any playing sound is stopped first so two alerts do not
            // overlap.
            GTConfig.instance().setAlertRingType(key);
            if (mActivity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) mActivity;
                baseActivity.stopSound();
                baseActivity.playAlert(mActivity, true, false, key);
            }
        } else {
            // Every other key is taken as a whole-number zone offset, for example "8" or "-5".
            // Integer.valueOf throws NumberFormatException for anything else, before any setting
            // changes.
            Logger.error("key == " + Integer.valueOf(key));
            //修改设置
            AppTerminal.instance().setZoneType(Integer.valueOf(key));
            //更新当前时区
            TimeFormatter.getInstance().setZoneType(Integer.valueOf(key));
            //发送时区更新通知
            EventBus.getInstance().post("REPLY_CALENDAR_ZONE_UPDATE", "");
            mActivity.finish();
        }
    }

    /**
     * 按钮类
     *
     * @param mActivity
     * @param key
     */
    private void onViewClickFunc(final FragmentActivity mActivity, String key) {
        // Keys other than these three do nothing. The clear-cache dialog casts mActivity to
        // BaseActivity, so callers must pass one.
        if (key.equals(ConfigType.CLEAR_CACHE_TAG)) {
            ActionDialog.showClearCacheDialog((BaseActivity) mActivity).show();
        } else if (key.equals(ConfigType.VERSION_UPDATE_TAG)) {
            // Without a network the method returns early and no version check runs.
            if (!NetworkUtils.isNetworkAvailableOrNotify()) {
                return;
            }
            AppUpdater.checkVersion(mActivity, false);
        } else if (key.equals(ConfigType.EXIT_TAG)) {
            //弹出退出提示
            ActionDialog.showLogoutDialog(mActivity).show();
        }
    }

    /**
     * 跳转界面类
     *
     * @param mActivity
     * @param key
     */
    private void onViewClickPage(final FragmentActivity mActivity, String key, String updateTip, TickModel item) {
        // The row title is forwarded as the screen title for the description, guide and privacy
        // pages.
        String title = item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG);
        if (key.equals(ConfigType.APP_DES_TAG)) {
            ActivityManager.showDesActivity(mActivity, updateTip, title);
        } else if (key.equals(ConfigType.USER_GUIDE_TAG)) {
            ActivityManager.showHelpActivity(mActivity, false, updateTip, title);
        } else if (key.equals(ConfigType.MODIFY_PASS_TAG)) {
            // Password change reuses the forgot-password web page rather than a separate screen.
            openForgetPwd(mActivity);
        } else if (key.equals(ConfigType.PRIVACY_CLAUSE_TAG)) {
            //用户协议
            ActivityManager.showPrivacyActivity(mActivity, updateTip, title);
        } else if (key.equals(ConfigType.BULLENTIN_TYPE_TAG)) {
            //公告项不做处理
        } else if (key.equals(ConfigType.OPEN_ACCOUNT_TAG)) {
            //正式账号注册
            ActivityManager.showOpenAccount(mActivity, ConfigType.ADD_LOGIN_REAL_TAG);
        } else if (key.equals(ConfigType.FEEDBACK_TAG)) {
            Intent intent = new Intent(mActivity, FeedbackActivity.class);
            mActivity.startActivity(intent);
        } else if (key.equals(ConfigType.PRICEWARING_TAG)) {
            // Account type 0 is blocked with the 1013 text; every other type opens price warnings
            // with a null second argument and 0.
            if (GTConfig.instance().getAccountType() == 0) {
                RealLoginPromptDialog.showMessage(mActivity, ConfigUtil.instance()
                        .getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1013));
                return;
            }

            ActivityManager.showOpenPriceWraning(mActivity, null, 0);

        } else if (key.equals(ConfigType.TRADE_SET_TAG)) {
            ActivityManager.showTradeModeActivity(mActivity);
        } else if (key.equals(ConfigType.LOT_SIZE_SETTING_TAG)) {// 手数设置
            Intent intent = new Intent(mActivity, LotsSettingsActivity.class);
            // Opened for a result with request code 2221, so the reply arrives in mActivity's
            // onActivityResult under that code.
            mActivity.startActivityForResult(intent, 2221);
        }
    }

    /**
     * 待跳转界面类
     *
     * @param mActivity
     * @param item      接收的数据
     * @param updateTip
     */
    private void onViewClickUrl(final FragmentActivity mActivity, BaseFragment fragment, TickModel item, String updateTip) {
        // Every URL row needs the network; without it nothing opens.
        if (!NetworkUtils.isNetworkAvailableOrNotify()) {
            return;
        }
        String key = item.getString(ConfigType.CONFIG_TYPE_KEY_TAG);
        // Recommendation and account-upgrade pages use the same account-type gate as the info list
        // in onViewClick. The difference is that the login prompt here uses the 1065 text and
        // carries the MeClickReward page tag.
        if (key.equals(ConfigType.RECOMMENDED_TAG) || key.equals(ConfigType.ACCOUNT_UPDATE_TAG)) {
            if (GTConfig.instance().getAccountType() == 1) {
                ActivityManager.showWebPageActivity(mActivity, item, updateTip);
            } else if (GTConfig.instance().getAccountType() == 2) {
                if (!NetworkUtils.isNetworkAvailableOrNotify()) {
                    return;
                }
                MeFragment meFragment = null;
                if (fragment instanceof MeFragment) {
                    meFragment = (MeFragment) fragment;
                }
                if (meFragment != null) {
                    AccountSwitcher ads = new AccountSwitcher(mActivity, meFragment);
                    ads.startSwitch(1, "from_need_login");
                }
            } else {
                RealLoginPromptDialog.showMessageWithPage(mActivity, ConfigUtil.instance().getErrorConfigObject().optString("1065"),
                        "MeClickReward");
            }
        } else if ("myInfo".equals(key) || "bankInfo".equals(key) || "uploadInfo".equals(key)) {
            // These three keys open their pages for any account type.
            ActivityManager.showWebPageActivity(mActivity, item, updateTip);
        } else if (key.equals(ConfigType.HOT_ACTIVE_TAG)) {
            // The hot-activity key opens a native list screen, not a web page.
            Intent it = new Intent(mActivity, ActivityListActivity.class);
            mActivity.startActivity(it);
        } else if (key.equals(ConfigType.REPORT_TAG)) {
            // Reports are refused for account type 0 with the 1014 text.
            if (GTConfig.instance().getAccountType() == 0) {
                RealLoginPromptDialog.showMessage(mActivity, ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
                return;
            }
            ActivityManager.showWebPageActivity(mActivity, item, updateTip);
        } else {
            // Retypes the row as a registration URL only when its key equals the logout-account
            // key and neither of the other two; all other keys open unchanged. The change is
            // written into the caller's item, so it stays on that object.
            if (!key.equals(ConfigType.ABOUT_US_TAG) && !key.equals(ConfigType.MY_PAYSET_TAG)
                    && key.equals(ConfigType.LOGOUT_ACCOUNT_TAG)) {
                item.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_RGS_TAG);
            }
            ActivityManager.showWebPageActivity(mActivity, item, updateTip);
        }
    }

    /**
     * 跳转外部显示界面类
     *
     * @param mActivity
     * @param item
     */
    public void onViewClickCustom(final FragmentActivity mActivity, TickModel item) {
        // key first holds the row's value field, which names a top-level config entry whose string
        // becomes itemValue. The variable is then reused for the row's own key, which picks the
        // action. For example, a phone row whose value names an entry holding "(400)1234" dials
        // 4001234.
        String key = item.getString(ConfigType.CONFIG_TYPE_VALUE_TAG);
        final String itemValue = ConfigUtil.instance().mConfigObject.optString(key);
        key = item.getString(ConfigType.CONFIG_TYPE_KEY_TAG);
        if (key.equals(ConfigType.PHONE_TAG)) {
            // Parentheses are stripped here and again in showCallDialog; the second pass finds
            // nothing left to remove.
            showCallDialog(mActivity, itemValue.replace("(", "").replace(")", ""));
        } else if (key.equals(ConfigType.EMAIL_TAG)) {
            try {
                // ACTION_SENDTO with a mailto URI is answered only by mail apps. If none is
                // installed, the catch shows a toast instead of crashing; the cast there assumes a
                // BaseActivity.
                Intent data = new Intent(Intent.ACTION_SENDTO);
                data.setData(Uri.parse("mailto:" + itemValue));
                mActivity.startActivity(data);
            } catch (ActivityNotFoundException e) {
                ((BaseActivity) mActivity).showToast(AppMain.getAppString(R.string.customer_mail_not_value));
            }
        } else if (key.equals(ConfigType.WE_CHAT_TAG)) {
            showOpenWeChatDialog(mActivity, itemValue);
        } else if (key.equals(ConfigType.QQ_SERVICE_TAG)) {
            // The customer-service QQ key shows a dialog, while the contact-service key below goes
            // straight to the web page with an entry tag.
            ActionDialog.showQqService(mActivity);

        } else if (key.equals(ConfigType.CONTACT_SERVICE_TAG)) {
            openQQ(mActivity, "APP关于我们");
        } else if (key.equals(ConfigType.BALANCE_REFILL_TAG)) {
            openResetDemoBalancePage(mActivity);
        } else if (key.equals(ConfigType.TRADE_TO_MT5_TAG)) {
            // This custom MT5 row opens the external app through AppHelper, with none of the
            // password checks that the next-type MT5 row in onViewClick applies.
            AppHelper.openMetaTrader(mActivity);
        }
    }

    /**
     * 开关类设置项点击
     *
     * @param mActivity
     * @param item
     * @param isChecked 开关状态
     */
    public void onViewClickSwitch(FragmentActivity mActivity, TickModel item, boolean isChecked) {
        // A toggle caught by the fast-click check is ignored and nothing is saved.
        if (ClickUtils.isFastClick()) {
            return;
        }
        String key = item.getString(ConfigType.CONFIG_TYPE_KEY_TAG);
        if (key.equals(ConfigType.SCREEN_BRIGHT_TAG)) {
            // The value is saved first and then read back with default false to set or clear
            // FLAG_KEEP_SCREEN_ON on this activity's window, so the flag follows what was stored.
            GTConfig.instance().setBooleanValue("keepscreenonopen", isChecked);
            if (GTConfig.instance().getBooleanValue("keepscreenonopen", false)) {
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else if (key.equals(ConfigType.SOUND_TAG)) {
            // The remaining keys each write the same GTConfig name that setSwitchItemValue reads.
            GTConfig.instance().setBooleanValue("pendingOrderNoticeSoundOnisopen", isChecked);
        } else if (key.equals(ConfigType.SHAKE_TAG)) {
            GTConfig.instance().setBooleanValue("pendingOrderNoticeVibratorOnisopen", isChecked);
        } else if (key.equals(ConfigType.ALERT_SOUND_TAG)) {
            GTConfig.instance().setBooleanValue("prefAlertSound", isChecked);
        } else if (key.equals(ConfigType.ALERT_SHAKE_TAG)) {
            GTConfig.instance().setBooleanValue("prefAlertShake", isChecked);
        } else if (key.equals(ConfigType.AUTO_LOGIN_TAG)) {
            GTConfig.instance().setBooleanValue("openAutoLoginisopen2", isChecked);
        } else if (key.equals(ConfigType.ORDER_TRADE_TAG)) {
            GTConfig.instance().setBooleanValue("pendingOrderNoticeTrade", isChecked);
        } else if (key.equals(ConfigType.ORDER_QUOTE_TAG)) {
            GTConfig.instance().setBooleanValue("pendingOrderNoticeQuote", isChecked);
        } else if (key.equals(ConfigType.ORDER_ONLIVE_TAG)) {
            GTConfig.instance().setBooleanValue("pendingOrderNoticeOnlive", isChecked);
        } else if (key.equals(ConfigType.ORDER_NEWS_TAG)) {
            GTConfig.instance().setBooleanValue("pendingOrderNoticeNews", isChecked);
        } else if (key.equals(ConfigType.PRICE_FONT_BIG)) {
            GTConfig.instance().setBooleanValue("priceFontBig", isChecked);
        } else if ((key.equals("ringDefault") || key.equals("ringRing") || key.equals("ringDingDong") || key.equals("ringDrum"))
                && mActivity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) mActivity;
            baseActivity.stopSound();
            baseActivity.playAlert(mActivity, true, false, key);
        }
    }

    /**
     * Builds a confirm dialog with contact and cancel buttons; only the positive button acts.
     */
    private void showBalanceRefillDlg(FragmentActivity mActivity) {
        ActionDialog mDialog = ActionDialog.createFull(mActivity, AppMain.getAppString(R.string.me_balance_refill),
                AppMain.getAppString(R.string.balance_refill_tips), AppMain.getAppString(R.string.tx_contact_us),
                AppMain.getAppString(R.string.btn_recharge_cancel), new OnBtnClickListener() {
                    @Override
                    public void onBtnClick(int actionId) {
                        if (actionId == R.id.action_btn_pos) {
                            // Opens customer service through the one-argument openQQ, so no entry
                            // parameter is sent.
                            ConfigSettingDeal.this.openQQ(mActivity);
                        }
                    }
                });
        // Back presses and outside taps cannot dismiss it; one of the two buttons must be used.
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void openHomeTopicDetail(Context mContext, String occid, String title) {
        // The topic URL template comes from config. When it contains the topic-id placeholder,
        // every occurrence is replaced by occid; otherwise the template is used unchanged.
        String url = ConfigUtil.instance().getUrlPath(ConfigType.HOME_TOPIC_DETAIL_URL_TAG);
        String pageUrl = url;
        if (pageUrl.contains(ConfigType.REPLACE_TOPIC_ID_TAG)) {
            pageUrl = url.replace(ConfigType.REPLACE_TOPIC_ID_TAG, occid);
        }
        // This row carries the finished URL and a back flag but no key or type, unlike the other
        // open helpers, which set a key and the URL type instead.
        TickModel item = new TickModel();
        item.putString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, pageUrl);
        item.putBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
        item.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, title);
        ActivityManager.showWebPageActivity(mContext, item, AppMain.getAppString(R.string.btn_back));
    }

    public void openHomeTopicMore(Context mActivity, String key) {
        // The caller's key picks the page and only the title is fixed; openHomeStrategyMore
        // follows the same pattern.
        TickModel itemPWD = new TickModel();
        itemPWD.putString(ConfigType.CONFIG_TYPE_KEY_TAG, key);
        itemPWD.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
        itemPWD.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.home_topic_title));
        ActivityManager.showWebPageActivity(mActivity, itemPWD, AppMain.getAppString(R.string.btn_back));
    }

    public void openHomeStrategyMore(Context mActivity, String key) {
        TickModel itemPWD = new TickModel();
        itemPWD.putString(ConfigType.CONFIG_TYPE_KEY_TAG, key);
        itemPWD.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
        itemPWD.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.home_strategy_title));
        ActivityManager.showWebPageActivity(mActivity, itemPWD, AppMain.getAppString(R.string.btn_back));
    }

    /**
     * 回到重置密码
     *
     * @param mActivity
     */
    public void openForgetPwd(Context mActivity) {
        TickModel itemPWD = new TickModel();
        // Fixed forgot-password key; onViewClickPage also routes the modify-password row here.
        itemPWD.putString(ConfigType.CONFIG_TYPE_KEY_TAG, ConfigType.FORGET_PWD_TAG);
        itemPWD.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
        itemPWD.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.forget_title));
        ActivityManager.showWebPageActivity(mActivity, itemPWD, AppMain.getAppString(R.string.btn_back));
    }

    public void openDataCenterMore(Context mActivity, String value) {
        // The value argument is stored as the row key, just as key is in the helpers above.
        TickModel itemPWD = new TickModel();
        itemPWD.putString(ConfigType.CONFIG_TYPE_KEY_TAG, value);
        itemPWD.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
        itemPWD.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.home_data_center));
        ActivityManager.showWebPageActivity(mActivity, itemPWD, AppMain.getAppString(R.string.btn_back));
    }

    public void openCommonQuestion(FragmentActivity mActivity) {
        TickModel itemPWD = new TickModel();
        // Fixed common-question key with its own title; this helper requires a FragmentActivity,
        // while its neighbours accept any Context.
        itemPWD.putString(ConfigType.CONFIG_TYPE_KEY_TAG, ConfigType.COMMON_QUESTION_TAG);
        itemPWD.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
        itemPWD.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.txt_comm_question));
        ActivityManager.showWebPageActivity(mActivity, itemPWD, AppMain.getAppString(R.string.btn_back));
    }

    /**
     * 做对话框
     *
     * @param mView
     */
    private void showOpenWeChatDialog(Activity mView, String value) {

        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) mView.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData clipData = ClipData.newPlainText(null, value);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(clipData);

        // The value is already on the clipboard before this dialog opens, so it stays there even
        // if the user cancels. Only the positive button acts.
        ActionDialog.createFull(mView, "", "公众号已复制，去微信关注", "好的", AppMain.getAppString(R.string.btn_cancel), new OnBtnClickListener() {

            @Override
            public void onBtnClick(int actionId) {
                if (actionId == R.id.action_btn_pos) {
                    try {
                        Intent intent = new Intent();
                        // Targets the launcher activity of the named package explicitly, in a new
                        // task. If the package is missing, the exception is caught and a toast
                        // shown, which needs mView to be a BaseActivity.
                        ComponentName cmp = new ComponentName("com.tencent.mm",
                                "com.tencent.mm.ui.LauncherUI");
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        mView.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ((BaseActivity) mView).showToast(AppMain.getAppString(R.string.customer_qq_not_install));
                    }
                }
            }
        }).show();
    }

    /**
     * 打电话
     *
     * @param mActivity
     * @param value
     */
    public static void showCallDialog(Activity mActivity, String value) {
        // Null or empty numbers return without a dialog.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Parentheses are removed, so "(021)5550" becomes "0215550", and the cleaned number is
        // also the dialog message.
        final String tel = value.replace("(", "").replace(")", "");
        ActionDialog mDialog = ActionDialog.createFull(mActivity, "", tel,
                AppMain.getAppString(R.string.btn_call), AppMain.getAppString(R.string.btn_cancel),
                new OnBtnClickListener() {
                    @Override
                    public void onBtnClick(int actionId) {
                        if (actionId == R.id.action_btn_pos) {
                            // ACTION_DIAL opens the dialer with the number filled in and leaves
                            // placing the call to the user, so no call permission is needed.
                            Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                            mActivity.startActivity(phoneIntent);
                        }
                    }
                });
        mDialog.show();
    }
}
