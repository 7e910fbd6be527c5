/*
 * Drives the search screen through its popup to check two outcomes of a query. A query of "GBP"
 * must list exactly one product, whose row names GBPUSD, and tapping that row's add button must
 * flip the product's isSelfPro flag from false to true. Leaving the screen and returning must then
 * show the product in the recent-search area. A query of "ZZZ" must show the no-match text. Both
 * tests use searchFor, which returns the popup's content view so the test can read the result list
 * and labels.
 */
package gw.com.android.ui.jobs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gw.com.android.model.DataManager;
import gw.com.android.ui.search.SearchActivity;
import gw.com.jni.library.terminal.ShadowGTSTerminal;
import popup.BasePopupWindow;
import webstub.WebStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search a product and add it to the watchlist from the results. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGTSTerminal.class, qualifiers = "w360dp-h1600dp")
public class SearchJobTest {

    /**
     * Runs after every test, passed or failed, so the web stub never carries over into the next
     * test.
     */
    @After
    public void stopWebStub() {
        WebStub.stop();
    }

    @Test
    public void searchedProductIsAddedToTheWatchlist() throws Exception {
        Screens.startApp();
        // The product's code id; it is asserted false first, so the later true can only come from
        // the tap in this test.
        int gbpusd = 3289649;
        assertFalse(DataManager.instance().isSelfPro(gbpusd));
        View pop = searchFor("GBP");
        RecyclerView results = pop.findViewById(Screens.id("pop_list"));
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Products found: 1", ((TextView) pop.findViewById(Screens.id("view_search"))).getText().toString());
        // The row is created and bound by hand through the adapter, so its text can be read
        // without waiting for the list to lay out its children.
        RecyclerView.ViewHolder row = results.getAdapter().createViewHolder(results, results.getAdapter().getItemViewType(0));
        results.getAdapter().bindViewHolder(row, 0);
        assertTrue(gw.com.android.AppLauncher.texts(row.itemView).toString(), gw.com.android.AppLauncher.texts(row.itemView).contains("GBPUSD"));
        // performClick returns true only when add_view has a click listener, so this fails if the
        // button is not wired.
        assertTrue(row.itemView.findViewById(Screens.id("add_view")).performClick());
        // Gives the app time to process the add before the flag is read again.
        Screens.follow(500);
        assertTrue(DataManager.instance().isSelfPro(gbpusd));
        // the history, empty and hidden on the first visit, shows the product on the next return to the screen
        SearchActivity search = (SearchActivity) app.log.ActivityStack.getInstance().getTopActivity();
        // Leaving and returning to the screen is what makes the history area show the product.
        Screens.leaveAndReturn(search);
        assertTrue(gw.com.android.AppLauncher.texts(search.findViewById(Screens.id("ll_chart_search_recently"))).contains("GBPUSD"));
    }

    /** A search that matches no product says so. */
    @Test
    public void searchWithoutMatchSaysNoProductFound() throws Exception {
        Screens.startApp();
        View pop = searchFor("ZZZ");
        assertTrue(gw.com.android.AppLauncher.texts(pop).toString(), gw.com.android.AppLauncher.texts(pop).contains("No products found."));
    }

    /** Opens the search screen, taps its search bar and types the query into the search popup; returns the popup. */
    private static View searchFor(String query) throws Exception {
        SearchActivity search = Screens.open(SearchActivity.class);
        assertTrue(Screens.tap(search, "Search products"));
        Screens.follow(300);
        // The popup's view is held in a private field, so it is read by reflection from the popup
        // that the tap opened.
        java.lang.reflect.Field content = BasePopupWindow.class.getDeclaredField("contentView");
        content.setAccessible(true);
        View pop = (View) content.get(BasePopupWindow.getCurrent());
        ((EditText) pop.findViewById(Screens.id("searchEditText"))).setText(query);
        // Lets the typed query produce its results before the caller reads the list.
        Screens.follow(800);
        return pop;
    }
}
