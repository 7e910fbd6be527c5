/*
 * Carries one aes string and writes it into the parameter map under the "aes" key.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

public class TaskBounsRequest extends BaseRequest {
    private String aes;

    public void setAes(String aes) {
        this.aes = aes;
    }

    @Override
    public void writeParamegers(HashMap<String, String> params) {
        params.put("aes", aes);
    }
}
