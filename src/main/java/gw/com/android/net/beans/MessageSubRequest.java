/*
 * Writes customerNumber, companyId and a locale into the parameter map.
 */
package gw.com.android.net.beans;

import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;

import java.util.HashMap;

public class MessageSubRequest extends BaseRequest {
    private String customerNumber;
    /**
     * Read once from the app config when the object is built, so later config changes do not reach
     * an existing request; it is turned into text by string concatenation when written.
     */
    private int companyId = ConfigUtil.instance().mConfigObject.optInt(ConfigType.COMPANY_ID_TAG);

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    @Override
    public void writeParamegers(HashMap<String, String> map) {
        map.put("customerNumber", customerNumber);
        map.put("companyId", companyId + "");
        // Locale is "vn" only when the app language is exactly "vi_VN"; any other value, for
        // example "zh_CN", gives "en".
        if (GTConfig.instance().getLanguage().equals("vi_VN")) {
            map.put("locale", "vn");
        } else {
            map.put("locale", "en");
        }
    }
}
