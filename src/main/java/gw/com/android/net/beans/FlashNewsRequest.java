package gw.com.android.net.beans;

import java.util.HashMap;

/**
 * Flash news page; ctime is the cursor of the last item shown, 0 (left out) for the first page.
 */
public class FlashNewsRequest extends BaseRequest {
    private long ctime;

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    @Override
    public void writeParamegers(HashMap<String, String> map) {
        if (ctime != 0) {
            map.put("ctime", String.valueOf(ctime));
        }
    }
}
