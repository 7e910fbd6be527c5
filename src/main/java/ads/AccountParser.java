/*
 * Turns server JSON replies about trading accounts into app model objects: a customer list for one
 * account type, and a key-value result for an open-account request. Both parsers catch JSON
 * errors, log them and fall back to the configured server error text, so callers get a model back
 * instead of an exception. One lazily created shared instance is reached through getInstance.
 */
package ads;

import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;

import data.AccountList;
import data.TickModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpManager;
import app.util.JsonUtils;

public class AccountParser {
    private static volatile AccountParser instance = null;

    /**
     * Double-checked locking: the volatile read outside the lock skips synchronization once the
     * instance exists, and the second read inside the lock stops two threads that both saw null
     * from each creating one.
     */
    public static AccountParser getInstance() {
        AccountParser ret = instance;
        if (ret == null) {
            synchronized (HttpManager.class) {
                ret = instance;
                if (ret == null) {
                    instance = ret = new AccountParser();
                }
            }
        }
        return ret;
    }

    /**
     * accountType picks the array copied from the context object: 2 reads demoCustomerList and 1
     * reads realCustomerList. Any other type, or a missing matching key, sets errorMessage. A
     * present but empty array leaves the list empty with no errorMessage, so callers must check
     * both cases.
     */
    public AccountList parseCustomerList(Object result, int accountType) {
        AccountList accountList = new AccountList();
        try {
            JSONObject responseJson = new JSONObject(result.toString());
            JSONObject contextJson = responseJson.getJSONObject("context");
            if (accountType == 2 && contextJson.has("demoCustomerList")) {//模拟账户
                JSONArray demoCustomerList = contextJson.getJSONArray("demoCustomerList");
                if (demoCustomerList != null && demoCustomerList.length() > 0) {
                    JsonUtils.fillJsonList( accountList, demoCustomerList);
                }
            } else if (accountType == 1 && contextJson.has("realCustomerList")){//真实账户
                JSONArray realCustomerList = contextJson.getJSONArray("realCustomerList");
                if (realCustomerList != null && realCustomerList.length() > 0) {
                    JsonUtils.fillJsonList( accountList, realCustomerList);
                }
            }else {
                accountList.errorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            accountList.errorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
        }
        return accountList;
    }

    /**
     * isOK becomes true and every context field is copied in by flattenJson only when code is
     * exactly "OK" and context exists. Any other code, a missing code key (getString throws and
     * the catch handles it) or invalid JSON gives isOK false plus the configured error text under
     * msg.
     */
    public TickModel parseOpenAccountResult(Object result) {
        TickModel tickModel = new TickModel();
        try {
            JSONObject responseJson = new JSONObject(result.toString());
            if("OK".equals(responseJson.getString("code")) && responseJson.has("context")){
                JSONObject contextJson = responseJson.getJSONObject("context");
                if(contextJson != null){
                    tickModel.putBoolean("isOK", true);
                    JsonUtils.flattenJson(tickModel, contextJson);
                }
            }else {
                tickModel.putBoolean("isOK", false);
                tickModel.putString("msg", ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            tickModel.putBoolean("isOK", false);
            tickModel.putString("msg", ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
        }
        return tickModel;
    }
}
