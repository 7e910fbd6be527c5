/*
 * Adds accountNo and token to the parameter map only when each is non-empty; null or "" leaves the
 * key out, so a request with neither set writes nothing here.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;

public class SaveGoogleTokenRequest extends Base72IntRequest {
    private String accountNo;
    private String token;

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void writeParamegers(HashMap<String, String> map) {
        if (!TextUtils.isEmpty(accountNo)) {
            map.put("accountNo", accountNo);
        }
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
    }
}
