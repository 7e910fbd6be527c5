/*
 * Writes upload-request parameters: a nonceStr made once per instance and an optional timestamp.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

public class UploadImgRequest extends BaseRequest {

    /**
     * UUID text minus its four hyphens: 32 lowercase hex characters.
     */
    String nonceStr = UUID.randomUUID().toString().replace("-", "").toLowerCase();

    private long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void writeParamegers(HashMap<String, String> parameters) {
        if (!TextUtils.isEmpty(nonceStr)) parameters.put("nonceStr", String.valueOf(nonceStr));
        // Skipped while timestamp is 0, its default until setTimestamp runs.
        if (timestamp != 0) parameters.put("timestamp", String.valueOf(timestamp));
    }
}
