/*
 * Drives the app from a cold launch to its main screen under Robolectric, with the terminal engine
 * replaced by a shadow and a local web stub stopped after each test. The test accepts the
 * first-start user agreement, switches to the quote tab and its Forex page, and samples the row
 * texts of every shown RecyclerView twice, seconds apart, expecting them to differ as prices move.
 * The helpers walk the view tree recursively: one taps a tab by its title, one gathers row texts
 * and binds rows that have no attached holder through the adapter itself.
 */
package gw.com.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;
import gw.com.android.AppLauncher;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.jni.library.terminal.ShadowGTSTerminal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import webstub.WebStub;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGTSTerminal.class)
public class ColdStartTest {

    @After
    public void stopWebStub() {
        // Runs even when the test fails, so the stub does not stay up into the next test.
        WebStub.stop();
    }

    @Test
    public void coldStartReachesMainScreenWithMovingQuotesFromTheEngine() throws Exception {
        Activity top = AppLauncher.runToMainScreen(2000);
        // The top screen's class name is the failure message, so a run that stops on another
        // screen shows which one.
        assertTrue(top.getClass().getName(), top instanceof MainActivity);

        // first start: the user agreement is asked for; its accept button saves the consent and closes it
        Dialog agreement = null;
        // The agreement is recognised as a dialog still showing that has a positive action button;
        // if several match, the last one in the list wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.action_btn_pos) != null) {
                agreement = dialog;
            }
        }
        assertNotNull("no user agreement dialog", agreement);
        agreement.findViewById(R.id.action_btn_pos).performClick();
        // The flag is read straight after the click with no looper idle, so the accept button must
        // save the consent synchronously.
        assertTrue(GTConfig.instance().getUserAgreementFlag());
        assertFalse(agreement.isShowing());

        ((MainActivity) top).selectTab(ConfigType.TAB_QUOTE_TAG, "");
        List<String> first = quoteRowsAfter(top, 2000);
        assertTrue(first.toString(), first.contains("EURUSD"));
        // The boolean result is ignored, so a missing "Forex" title leaves the page as it is and
        // the test goes on.
        clickText(top.getWindow().getDecorView(), "Forex");
        // The first sample is taken again after the Forex tap, so both samples come from the same
        // page and a change cannot come from the page switch alone.
        first = quoteRowsAfter(top, 2000);
        List<String> later = quoteRowsAfter(top, 3000);
        // Lists compare element by element in order, so any changed row text, or a row added or
        // removed, counts as movement.
        assertNotEquals("prices did not move", first, later);
    }

    /** The texts of every row of the shown lists, each row bound by its list's own adapter. */
    private static List<String> quoteRowsAfter(Activity activity, long millis) throws InterruptedException {
        // Wall-clock time bounds the loop, while each pass moves the paused main looper 100 ms
        // ahead: with a 20 ms sleep per pass, 2000 ms allows at most about 100 passes.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        List<String> rows = new ArrayList<>();
        collectRows(activity.getWindow().getDecorView(), rows);
        return rows;
    }

    /** Taps the shown tab whose title is text (the tab is the title's first clickable parent). */
    private static boolean clickText(View view, String text) {
        // Only shown views match, so a hidden view with the same title is skipped; contentEquals
        // also matches styled, non-String text.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            View tab = view;
            // Climbs to the first clickable ancestor or to the root; performClick on a root with
            // no listener returns false.
            while (!tab.isClickable() && tab.getParent() instanceof View) {
                tab = (View) tab.getParent();
            }
            return tab.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first search that stops at the first child reporting a handled click.
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static void collectRows(View view, List<String> rows) {
        // Hidden subtrees add nothing, so lists on pages not shown contribute no rows.
        if (!view.isShown()) {
            return;
        }
        // A RecyclerView's rows come from its adapter rather than its child views, so rows not
        // laid out still count, and its children are not walked again.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = ((RecyclerView) view).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = ((RecyclerView) view).findViewHolderForAdapterPosition(i);
                if (holder == null) { // a row below the screen: bound as the list would bind it
                    holder = adapter.createViewHolder((RecyclerView) view, adapter.getItemViewType(i));
                    adapter.bindViewHolder(holder, i);
                }
                rows.addAll(AppLauncher.texts(holder.itemView));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectRows(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }
}
