/*
 * Checks, with a plain Activity and Application, that SimpleItemAdapter's row holder finds its
 * title view by id, and that binding and clicking a row reach the adapter's data and listener. The
 * row is built by hand with the two ids the holder looks up, so no layout is inflated and no
 * RecyclerView is involved.
 */
package gw.com.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.AccountList;
import data.TickModel;

import fx.com.android.R;

import gw.com.android.model.ConfigType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewBinderTest {

    /** The row holder's constructor binds item_title through its $$ViewBinder, and a click on item_layout reaches the adapter's listener. */
    @Test
    public void holderBindsFieldAndRoutesClick() {
        // A bare Activity is enough to supply the Context for the adapter and the hand-built
        // views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountList items = new AccountList();
        for (String title : new String[] {"EURUSD", "GOLD"}) {
            TickModel item = new TickModel();
            item.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, title);
            items.add(item);
        }
        List<Object> clicks = new ArrayList<>();
        // The listener records the position, then the model, so one click yields exactly two
        // entries in that order.
        SimpleItemAdapter adapter = new SimpleItemAdapter(activity, items, (position, model) -> {
            clicks.add(position);
            clicks.add(model);
        });

        LinearLayout row = new LinearLayout(activity);
        row.setId(R.id.item_layout);
        TextView title = new TextView(activity);
        title.setId(R.id.item_title);
        row.addView(title);

        SimpleItemAdapter.MenuHolder holder = adapter.new MenuHolder(row);
        assertSame(title, holder.mTextview);

        // Binding position 1 must show the second item's title, "GOLD", and tie later clicks on
        // the row to that position.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("GOLD", title.getText().toString());
        row.performClick();
        // Idling runs anything the click posted before the recorded clicks are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, clicks.size());
        assertEquals(1, clicks.get(0));
        // assertSame requires the listener to receive the very model held in the list, not an
        // equal one.
        assertSame(items.get(1), clicks.get(1));
    }
}
