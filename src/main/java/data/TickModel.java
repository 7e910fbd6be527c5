/*
 * Keeps the fields in an insertion-ordered map of strings, plus a separate list of recorded
 * request models. Writers convert values through text() or String.valueOf. Readers go through
 * getString, so a missing key reads as "". Only the field map crosses a Parcel or is copied by
 * copyFrom and copy. Records stay with the instance they were added to.
 */
package data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One record of terminal or server data: field name to value, every value kept as text (booleans
 * as "1"/"0"). Typed getters parse the text; a missing or unparsable field reads as "", 0 or false.
 * Passed between screens as a Parcelable and posted on the bus. Equality is identity.
 */
public class TickModel implements Parcelable {

    /**
     * Insertion order decides the order of fields in the parcel and in the JSON. Putting an
     * existing key again keeps its first position.
     */
    private final Map<String, String> values = new LinkedHashMap<>();
    /**
     * This list is never parcelled or copied. It is reached only through getRecordList.
     */
    private final ArrayList<TickModel> records = new ArrayList<>();

    public TickModel() {
    }

    /**
     * Reads the count and then the key and value pairs, in the same order writeToParcel writes
     * them.
     */
    protected TickModel(Parcel in) {
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            values.put(in.readString(), in.readString());
        }
    }

    public static final Creator<TickModel> CREATOR = new Creator<TickModel>() {
        @Override
        public TickModel createFromParcel(Parcel in) {
            return new TickModel(in);
        }

        @Override
        public TickModel[] newArray(int size) {
            return new TickModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count goes first so that the parcel constructor knows how many pairs to read.
        dest.writeInt(values.size());
        for (Map.Entry<String, String> entry : values.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    /**
     * Null becomes "", so a stored value is never null. Boolean true becomes "1" and false "0".
     * Anything else goes through String.valueOf, so 1.5 is stored as "1.5".
     */
    private static String text(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return String.valueOf(value);
    }

    // ---- reading

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public String getValue(String key) {
        return getString(key);
    }

    public String getStringValue(String key) {
        return getString(key);
    }

    public String get(String key) {
        return getString(key);
    }

    public String getField(String key) {
        return getString(key);
    }

    public String getPrice(String key) {
        return getString(key);
    }

    /**
     * The integer parse runs first. On failure the text is parsed as a double and truncated, so
     * "12.9" gives 12 and "-3.7" gives -3. Text beyond the int range parses as a double and the
     * cast clamps it to Integer.MAX_VALUE or MIN_VALUE. Empty or non-numeric text gives 0.
     */
    public int getInt(String key) {
        String value = getString(key).trim();
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public int getIntValue(String key) {
        return getInt(key);
    }

    /**
     * Uses the same fallback as getInt, so "1e3" gives 1000 and "" gives 0.
     */
    public long getLong(String key) {
        String value = getString(key).trim();
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /**
     * Any text that Double.parseDouble rejects gives 0, which includes a missing field.
     */
    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public float getFloat(String key) {
        return (float) getDouble(key);
    }

    /** True for "1" and "true" (any case); booleans are stored as "1"/"0". */
    public boolean getBoolean(String key) {
        String value = getString(key).trim();
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * Also true for a field stored as "". getString cannot tell that case apart from a missing
     * key.
     */
    public boolean has(String key) {
        return values.containsKey(key);
    }

    public boolean hasKey(String key) {
        return has(key);
    }

    public boolean containsKey(String key) {
        return has(key);
    }

    public int size() {
        return values.size();
    }

    /**
     * True once any field is stored, even if every value is empty.
     */
    public boolean isValid() {
        return !values.isEmpty();
    }

    public boolean hasData() {
        return isValid();
    }

    // ---- writing

    public void putString(String key, String value) {
        values.put(key, text(value));
    }

    public void setString(String key, String value) {
        putString(key, value);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void set(String key, String value) {
        putString(key, value);
    }

    /**
     * The value is converted by text(), so a Boolean is stored as "1" or "0".
     */
    public void putValue(String key, Object value) {
        values.put(key, text(value));
    }

    public void setValue(String key, Object value) {
        putValue(key, value);
    }

    /** A single scalar (an element of a JSON array of scalars), kept under "value". */
    public void setValue(String value) {
        putString("value", value);
    }

    public void putInt(String key, int value) {
        values.put(key, String.valueOf(value));
    }

    public void setInt(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, text(value));
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * A null map is ignored. Null values in the map are stored as "".
     */
    public void putAll(Map<String, String> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            putString(entry.getKey(), entry.getValue());
        }
    }

    public void clear() {
        values.clear();
    }

    /** Clears every field and returns this, so a copy can follow: reset().copyFrom(model). */
    public TickModel reset() {
        // Only fields are cleared. Recorded requests stay.
        values.clear();
        return this;
    }

    /** Merges the other model's fields into this one; its values win. */
    public TickModel copyFrom(TickModel other) {
        // A null model is ignored. Records are not merged.
        if (other != null && other != this) {
            values.putAll(other.values);
        }
        return this;
    }

    /**
     * The copy gets the fields only, with an empty record list.
     */
    public TickModel copy() {
        return new TickModel().copyFrom(this);
    }

    /** The order screens keep their reply in the model itself: update puts the reply in its place. */
    public TickModel getOrderModel() {
        return this;
    }

    public TickModel getResult() {
        return this;
    }

    /**
     * The reply's fields replace all current fields. The reply == this check matters because reset
     * would otherwise clear the source before the copy. A null reply clears every field.
     */
    public void update(TickModel reply) {
        if (reply != this) {
            reset().copyFrom(reply);
        }
    }

    /**
     * The requests recorded on this model, oldest first. Adding one also merges its fields into
     * this model, which is what the result dialogs read.
     */
    public List<TickModel> getRecordList() {
        // Each call returns a new view over the same records list. Through AbstractList,
        // add(record) calls add(size(), record), so the record is appended and merged. set is not
        // overridden and is unsupported.
        return new AbstractList<TickModel>() {
            @Override
            public TickModel get(int index) {
                return records.get(index);
            }

            @Override
            public int size() {
                return records.size();
            }

            @Override
            public void add(int index, TickModel record) {
                records.add(index, record);
                // Later records overwrite earlier ones on shared keys. Removing a record does not
                // take back the fields it merged.
                copyFrom(record);
            }

            @Override
            public TickModel remove(int index) {
                return records.remove(index);
            }
        };
    }

    public void notifyChanged() {
    }

    public void prepare() {
    }

    /**
     * Every value is a string, so numbers appear quoted. For example, putInt("a", 1) gives
     * {"a":"1"}.
     */
    public String toJsonString() {
        return new JSONObject(values).toString();
    }

    /**
     * Map.toString form, for example TickModel{a=1}.
     */
    public String getDetail() {
        return "TickModel" + values;
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
