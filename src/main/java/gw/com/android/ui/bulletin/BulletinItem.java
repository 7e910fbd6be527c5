package gw.com.android.ui.bulletin;

import org.json.JSONObject;

import adapter.SectionEntity;
import data.TickModel;

/**
 * A row of the bulletin list: a day header, whose header text is the JSON of its fields (the
 * "day"), or one bulletin.
 */
public class BulletinItem extends SectionEntity {
    public TickModel data;

    public BulletinItem(TickModel data) {
        super(false, null);
        this.data = data;
    }

    public BulletinItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /** A field of the bulletin, or of the header's JSON; "" when absent. */
    public String getString(String key) {
        if (isHeader) {
            try {
                return new JSONObject(header).optString(key);
            } catch (Exception e) {
                return "";
            }
        }
        return data == null ? "" : data.getString(key);
    }
}
