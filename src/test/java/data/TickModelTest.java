/*
 * Exercises TickModel as a string-keyed value map with typed getters. JsonUtils.fillModel flattens
 * terminal JSON into it, merging nested objects into the same map. The model survives being
 * written to a Parcel inside Intent extras and read back. copy, reset and copyFrom combine two
 * models, and JsonUtils.fillList turns a JSON array into one model per element of an AccountList.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import app.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TickModelTest {

    /** Terminal JSON filled the way DataManager does it, then read back typed. */
    @Test
    public void typedReadsOfFilledJson() throws Exception {
        TickModel tick = new TickModel();
        JsonUtils.fillModel(tick, new JSONObject(
                "{\"CodeId\":3289648,\"BuyPrice\":\"1.23456\",\"MarginONOFF\":true,\"Quote\":{\"Digits\":5}}"));

        // The number is stored so it reads both as the string "3289648" and as an int.
        assertEquals("3289648", tick.getString("CodeId"));
        assertEquals(3289648, tick.getInt("CodeId"));
        assertEquals(1.23456, tick.getDouble("BuyPrice"), 1e-9);
        // getInt on the decimal string "1.23456" returns 1 instead of failing.
        assertEquals(1, tick.getInt("BuyPrice"));
        assertTrue(tick.getBoolean("MarginONOFF"));
        assertEquals(5, tick.getInt("Digits"));        // nested object merged into the same map
        // A missing key gives "", 0 or false from the typed getters, with no exception.
        assertEquals("", tick.getString("Missing"));
        assertEquals(0, tick.getInt("Missing"));
        assertFalse(tick.getBoolean("Missing"));

        // A key can be rewritten with a different type, and getBoolean then parses the string
        // "true".
        tick.putBoolean("Flag", false);
        assertFalse(tick.getBoolean("Flag"));
        tick.putString("Flag", "true");
        assertTrue(tick.getBoolean("Flag"));
    }

    @Test
    public void parcelableRoundTripThroughIntent() {
        TickModel item = new TickModel();
        item.putInt("CodeId", 42);
        item.putString("SubSymbolName", "EURUSD");
        Intent intent = new Intent().putExtra("mItem", item);

        // Writing the extras to a Parcel and reading them back forces TickModel to be rebuilt from
        // parcel data; without this, the Bundle could hand back the same object.
        Parcel parcel = Parcel.obtain();
        intent.getExtras().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // TickModel's class loader is passed so the unparcelling can find its class.
        Bundle extras = parcel.readBundle(TickModel.class.getClassLoader());
        parcel.recycle();
        TickModel back = new Intent().putExtras(extras).getParcelableExtra("mItem");

        assertNotSame(item, back);
        assertEquals(42, back.getInt("CodeId"));
        assertEquals("EURUSD", back.getString("SubSymbolName"));
        // Exactly the two keys that were put come back, with nothing added.
        assertEquals(2, back.size());
    }

    /** reset().copyFrom(other) replaces; copyFrom alone merges with the other's values winning; copy is independent. */
    @Test
    public void copyAndMerge() {
        TickModel a = new TickModel();
        a.putString("k1", "a1");
        a.putString("k2", "a2");
        TickModel b = new TickModel();
        b.putString("k2", "b2");
        b.putString("k3", "b3");

        // Copying first keeps a unchanged, as the "a2" check below shows.
        TickModel merged = a.copy().copyFrom(b);
        assertEquals("a1", merged.getString("k1"));
        assertEquals("b2", merged.getString("k2"));
        assertEquals("b3", merged.getString("k3"));
        assertEquals("a2", a.getString("k2"));

        // reset empties the copy before the merge, so only b's two keys remain.
        TickModel replaced = a.copy().reset().copyFrom(b);
        assertFalse(replaced.has("k1"));
        assertEquals(2, replaced.size());

        // Once b is added to a's record list, a also reads b's "k3", and the list holds that one
        // entry.
        a.getRecordList().add(b);
        assertEquals("b3", a.getString("k3"));
        assertEquals(1, a.getRecordList().size());
    }

    /** A JSON array of objects and scalars gives one tick each, in order. */
    @Test
    public void fillListAddsOneTickPerElement() throws Exception {
        AccountList list = new AccountList();
        // An object element adds its own keys to its tick; a scalar element is stored under
        // "value".
        JsonUtils.fillList(list, new JSONArray("[{\"Id\":7},\"EURUSD\"]"));
        assertEquals(2, list.size());
        assertEquals(7, list.get(0).getInt("Id"));
        assertEquals("EURUSD", list.get(1).getString("value"));
        // A successful fill leaves errorMessage as an empty string.
        assertEquals("", list.errorMessage);
    }
}
