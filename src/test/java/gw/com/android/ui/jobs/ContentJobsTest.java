/*
 * Drives the app's content screens under Robolectric. Each test starts the app through Screens,
 * moves to a tab or opens an activity, and waits for list rows to appear. It then taps a row and
 * checks the intent that was started, the URL carried in its TickModel extra, or state kept in
 * GTConfig. The private helpers read what lists hold: rows binds every adapter position into a
 * fresh holder, rowView and rowTexts find a laid-out row by its text, waitForPage searches nested
 * fragments through all, and shownWindowWith finds popup windows. Lists fill asynchronously, so
 * each tap comes only after a wait for the text it targets.
 */
package gw.com.android.ui.jobs;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.activity.AllActivitiesFragment;
import app.activity.PastActivitiesFragment;
import app.calendar.CalendarFragment;
import app.http.OkgoUtils;
import callback.ResponseCallback;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import data.AccountList;
import data.TickModel;
import gw.com.android.AppLauncher;
import gw.com.android.app.GTConfig;
import gw.com.android.firebase.MyFirebaseMessagingService;
import gw.com.android.model.ConfigType;
import gw.com.android.net.beans.BaseResponse;
import gw.com.android.ui.activity.ActivityListActivity;
import gw.com.android.ui.task.TaskActivity;
import gw.com.android.ui.task.TaskRewardActivity;
import gw.com.android.ui.bulletin.BulletinActivity;
import gw.com.android.ui.bulletin.BulletinTypeListActivity;
import gw.com.android.ui.quote.NewQuoteFragment;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.WebPageActivity;
import gw.com.android.ui.news.FlashFragment;
import gw.com.android.ui.news.NewsFragment;
import gw.com.jni.library.terminal.ShadowGTSTerminal;
import response.ApiResponse;
import util.TimeFormatter;
import webstub.WebStub;
import www.com.library.view.XRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News, flash news, calendar, bulletins, in-app links and the task and activity centres. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGTSTerminal.class, qualifiers = "w360dp-h1600dp")
public class ContentJobsTest {

    /**
     * Runs after every test, passed or failed, so WebStub.stop() is called before the next test
     * begins.
     */
    @After
    public void stopWebStub() {
        WebStub.stop();
    }

    /** The news tab lists the newest articles; a tap opens the article page in the app's language. */
    @Test
    public void newsListShowsArticlesAndOpensOne() throws Exception {
        // newsTab starts the app, selects the news tab and lets the switch settle before returning
        // the main activity.
        MainActivity main = newsTab();
        // Waits for a shown NewsFragment whose rows include this headline, so the first page has
        // loaded before any row is read.
        Fragment news = waitForPage(main, NewsFragment.class, "Dollar steadies before payrolls");
        List<String> rows = rows(news.getView());
        assertTrue(rows.toString(), rows.contains("Gold edges up on softer yields"));
        // rows reads items from freshly bound holders, but a click needs the real laid-out row, so
        // this waits until the fragment's own views show the headline.
        Screens.waitFor("rows laid out", () -> AppLauncher.texts(news.getView()).contains("Dollar steadies before payrolls"));
        assertTrue(Screens.click(news.getView(), "Dollar steadies before payrolls"));
        // The test reads the intent the click started instead of running WebPageActivity, then
        // checks its target class and the URL in the TickModel extra.
        Intent opened = Screens.nextStarted();
        assertEquals(WebPageActivity.class.getName(), opened.getComponent().getClassName());
        String url = ((TickModel) opened.getParcelableExtra("mItem")).getString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
        assertTrue(url, url.endsWith("/newsDetail/2000?lang=en_US"));
    }

    /** Flash news lists its first page and loads the older ones after the last row. */
    @Test
    public void flashNewsPagesByLastId() throws Exception {
        // The flash list sits in a separate tab next to the news list, so it is reached from the
        // same news tab.
        MainActivity main = newsTab();
        Screens.waitFor("the Flash news tab", () -> Screens.texts(main).contains("Flash news"));
        assertTrue(Screens.tap(main, "Flash news"));
        FlashFragment flash = (FlashFragment) waitForPage(main, FlashFragment.class, "US initial jobless claims lower than expected");
        List<String> rows = rows(flash.getView());
        // The 10th item is present and an item of the next page is absent, so the first load
        // brought exactly one page.
        assertTrue(rows.toString(), rows.contains("US retail sales beat forecast")); // the 10th
        assertFalse(rows.toString(), rows.contains("Australian employment rises"));
        // onLoadMore is called directly rather than by scrolling to the end, and the test then
        // waits for a row that only the second page has.
        flash.onLoadMore();
        Screens.waitFor("second flash page", () -> rows(flash.getView()).contains("Swiss National Bank holds rates"));
        // A count of 1 shows the second page was appended after the first without repeating its
        // last row.
        assertEquals(1, java.util.Collections.frequency(rows(flash.getView()), "US retail sales beat forecast"));
    }

    /** The calendar shows the chosen day's events and narrows them by the filter. */
    @Test
    public void calendarShowsChosenDayAndFilters() throws Exception {
        MainActivity main = newsTab();
        Screens.waitFor("the Calendar tab", () -> Screens.texts(main).contains("Calendar"));
        assertTrue(Screens.tap(main, "Calendar"));
        // A null text accepts the first shown CalendarFragment, whatever its rows hold.
        CalendarFragment calendar = (CalendarFragment) waitForPage(main, CalendarFragment.class, null);
        // Either the empty view being shown or any row appearing means today's load has finished,
        // whichever the data gives.
        Screens.waitFor("today's events", () -> calendar.getView().findViewById(Screens.id("rl_empty")).isShown()
                || !rows(calendar.getView()).isEmpty());
        // Wednesday of this week: its data, its speech, no holiday
        XRecyclerView list = calendar.getView().findViewById(Screens.id("rv_content"));
        ((ViewGroup) calendar.getView().findViewById(Screens.id("view_date_tab"))).getChildAt(2).performClick();
        // Clicking the date tab's child at index 2 starts a refresh at once, which is checked
        // before waiting for it to end.
        assertTrue(list.isRefreshing());
        Screens.waitFor("Wednesday's events", () -> !list.isRefreshing());
        List<String> rows = rows(calendar.getView());
        assertTrue(rows.toString(), rows.contains("Fed chair speaks") && rows.contains("GDP m/m"));
        assertFalse(rows.toString(), rows.contains("Bank holiday"));

        // The filter opens a popup outside the activity's view tree, so shownWindowWith finds it
        // among the window manager's roots.
        assertTrue(calendar.getView().findViewById(Screens.id("ll_filter")).performClick());
        View popup = shownWindowWith(Screens.id("cb_importance_3"));
        Screens.click(popup, "High"); // checks the box; a check box has no click listener, so this reports false
        // Rows are read right after Confirm with no wait, so the assertions expect the list to be
        // narrowed as soon as the click returns.
        assertTrue(Screens.click(popup, "Confirm"));
        rows = rows(calendar.getView());
        // With High importance checked, the two high-importance events stay and GDP m/m drops out.
        assertTrue(rows.toString(), rows.contains("Fed chair speaks") && rows.contains("Initial jobless claims"));
        assertFalse(rows.toString(), rows.contains("GDP m/m"));
    }

    /** The picker moved to this month of last year offers the way back to today. */
    @Test
    public void calendarPickerOffersBackToTodayAYearBack() throws Exception {
        MainActivity main = newsTab();
        Screens.waitFor("the Calendar tab", () -> Screens.texts(main).contains("Calendar"));
        assertTrue(Screens.tap(main, "Calendar"));
        CalendarFragment calendar = (CalendarFragment) waitForPage(main, CalendarFragment.class, null);
        // ib_calendar opens the month picker that the next lines move.
        assertTrue(calendar.getView().findViewById(Screens.id("ib_calendar")).performClick());
        Calendar lastYear = Calendar.getInstance();
        // One year back from now, in the same month.
        lastYear.add(Calendar.YEAR, -1);
        ((MaterialCalendarView) calendar.getView().findViewById(Screens.id("calendarView"))).setCurrentDate(lastYear);
        // The month change is given time to take effect before the back-to-today link's visibility
        // is read.
        Screens.run(200);
        assertEquals(View.VISIBLE, calendar.getView().findViewById(Screens.id("tv_back_today")).getVisibility());
    }

    /** The message button opens the bulletin types; a type opens its bulletins by day; an opened one is read. */
    @Test
    public void bulletinsOpenByTypeAndAreMarkedRead() throws Exception {
        MainActivity main = (MainActivity) Screens.startApp();
        main.selectTab(ConfigType.TAB_HOME_TAG, "");
        Screens.follow(200);
        // Sets the unread count to 3 so the later check can show that opening Messages resets it
        // to 0.
        GTConfig.instance().saveNotifiCount("notificationCount", 3);
        assertTrue(Screens.tap(main, "Messages"));
        // follow returns the activity the tap started, here expected to be the bulletin type list.
        Activity groups = Screens.follow(300);
        assertTrue(String.valueOf(groups), groups instanceof BulletinActivity);
        assertEquals("unread badge cleared", 0, GTConfig.instance().getNotifiCount("notificationCount"));
        Screens.waitFor("bulletin types", () -> Screens.texts(groups).contains("Market news"));

        assertTrue(Screens.tap(groups, "Market news"));
        Activity list = Screens.follow(300);
        assertTrue(String.valueOf(list), list instanceof BulletinTypeListActivity);
        Screens.waitFor("market news", () -> Screens.texts(list).contains("Gold touches one-week high"));
        List<String> rows = rows(list.getWindow().getDecorView());
        // The first row must be a date header in four-digit, two-digit and two-digit groups joined
        // by hyphens, not a bulletin title.
        assertTrue(rows.toString(), rows.get(0).matches("\\d{4}-\\d{2}-\\d{2}")); // a day header leads
        // m7 is not yet recorded as read before its row is tapped.
        assertFalse(GTConfig.instance().hasBulletinMsgId("m7"));

        assertTrue(Screens.tap(list, "Gold touches one-week high"));
        Intent opened = Screens.nextStarted();
        assertEquals(WebPageActivity.class.getName(), opened.getComponent().getClassName());
        String url = ((TickModel) opened.getParcelableExtra("mItem")).getString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
        assertTrue(url, url.endsWith("/h5/newsDetail/m7?lang=en_US"));
        // Tapping the row recorded m7 as read in GTConfig, alongside starting the page.
        assertTrue(GTConfig.instance().hasBulletinMsgId("m7"));
        // The read dot is checked on the laid-out row, so the test waits for the list to rebind;
        // only INVISIBLE passes, not GONE.
        Screens.waitFor("read dot hidden", () -> {
            View row = rowView(list.getWindow().getDecorView(), "Gold touches one-week high");
            return row != null && row.findViewById(Screens.id("iv_news")).getVisibility() == View.INVISIBLE;
        });
    }

    /** A bulletin whose link names an app screen opens that screen (the quotes tab), no web page. */
    @Test
    public void inAppLinkOpensTheNativeScreen() throws Exception {
        MainActivity main = (MainActivity) Screens.startApp();
        // The list is opened directly with the type and title extras instead of going through the
        // message button.
        Intent intent = new Intent(main, BulletinTypeListActivity.class);
        intent.putExtra("mTitle", "Activities");
        intent.putExtra("type", "3");
        Activity list = Screens.open(intent);
        Screens.waitFor("activities", () -> Screens.texts(list).contains("Spreads cut on majors"));
        assertTrue(Screens.tap(list, "Spreads cut on majors"));
        Screens.follow(300);
        // Either state counts, as the list may already be torn down by the time follow returns.
        assertTrue("the other screens are closed", list.isFinishing() || list.isDestroyed());
        // No started intent means the tap launched no WebPageActivity or any other screen.
        assertEquals(null, Screens.nextStarted());
        boolean quotesShown = false;
        // ORs over every fragment, so one visible NewQuoteFragment anywhere in the manager is
        // enough.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            quotesShown |= f instanceof NewQuoteFragment && f.isVisible();
        }
        assertTrue("quotes tab shown", quotesShown);
    }

    /** The task centre (logged in) lists the newcomer tasks and activities; a claimed reward counts and is listed. */
    @Test
    public void taskCentreClaimsARewardAndListsIt() throws Exception {
        // loginReal returns the main activity with a real account logged in, which the task centre
        // needs.
        MainActivity main = Screens.loginReal();
        // as the home menu's TASKCENTER entry starts it for a logged-in user
        main.startActivityForResult(new Intent(main, TaskActivity.class), 301);
        Activity tasks = Screens.follow(300);
        assertTrue(String.valueOf(tasks), tasks instanceof TaskActivity);
        // ($0.00) is the bonus total before any claim; all three texts must show together.
        Screens.waitFor("tasks, activities and the bonus total", () -> Screens.texts(tasks).contains("First deposit")
                && Screens.texts(tasks).contains("Log in today") && Screens.texts(tasks).contains("($0.00)"));

        // The row is found by its title so that Claim is clicked inside that row, not on another
        // task's Claim button.
        View row = rowView(tasks.getWindow().getDecorView(), "Log in today");
        assertTrue(Screens.click(row, "Claim"));
        // After the claim the total moves from ($0.00) to ($1.00) and the same row reads Done.
        Screens.waitFor("the reward counted and the activity done", () -> Screens.texts(tasks).contains("($1.00)")
                && rowTexts(tasks, "Log in today").contains("Done"));

        assertTrue(Screens.tap(tasks, "My rewards"));
        Activity rewards = Screens.follow(300);
        assertTrue(String.valueOf(rewards), rewards instanceof TaskRewardActivity);
        Screens.waitFor("reward records", () -> rows(rewards.getWindow().getDecorView()).contains("Log in today"));
        // The reward record shows the same amount as a plus sign followed by $1.
        assertTrue(rows(rewards.getWindow().getDecorView()).contains("+$1"));
    }

    /** The rewards page of an account that has no reward yet says so, and its refresh ends. */
    @Test
    public void rewardsPageWithoutRewardsSaysSo() throws Exception {
        MainActivity main = Screens.loginReal();
        main.startActivity(new Intent(main, TaskRewardActivity.class));
        Activity rewards = Screens.follow(300);
        assertTrue(String.valueOf(rewards), rewards instanceof TaskRewardActivity);
        Screens.waitFor("empty message", () -> Screens.texts(rewards).contains("No rewards yet"));
        // A refresh still running after the empty message appears would fail here.
        assertFalse(((XRecyclerView) rewards.findViewById(Screens.id("list_view"))).isRefreshing());
    }

    /** The home menu's promotions open the activity centre: all activities by name, the ended ones on the past tab. */
    @Test
    public void activityCentreShowsAllAndPast() throws Exception {
        MainActivity main = (MainActivity) Screens.startApp();
        main.selectTab(ConfigType.TAB_HOME_TAG, "");
        Screens.waitFor("home menu", () -> Screens.texts(main).contains("Promotions"));
        assertTrue(Screens.tap(main, "Promotions"));
        Activity centre = Screens.follow(300);
        assertTrue(String.valueOf(centre), centre instanceof ActivityListActivity);
        FragmentActivity host = (FragmentActivity) centre;
        // Both tabs are awaited, each by a title only it is expected to list.
        Fragment all = waitForPage(host, AllActivitiesFragment.class, "Monthly trading contest");
        Fragment past = waitForPage(host, PastActivitiesFragment.class, "Spring deposit bonus");
        // The ended promotion also appears under all, while the running contest stays off the past
        // tab.
        assertTrue(rows(all.getView()).contains("Spring deposit bonus"));
        assertFalse(rows(past.getView()).contains("Monthly trading contest"));

        Screens.waitFor("rows laid out", () -> AppLauncher.texts(all.getView()).contains("Monthly trading contest"));
        assertTrue(Screens.click(all.getView(), "Monthly trading contest"));
        Intent opened = Screens.nextStarted();
        assertEquals(WebPageActivity.class.getName(), opened.getComponent().getClassName());
        String url = ((TickModel) opened.getParcelableExtra("mItem")).getString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
        // The contest row opens the promotions web page instead of a per-item page.
        assertTrue(url, url.endsWith("/h5/hotActive"));
    }

    /** The home page shows the stand-in's topic; a real account's vote is counted once and its buttons go. */
    @Test
    public void homeTopicCountsARealAccountsVoteOnce() throws Exception {
        MainActivity main = Screens.loginReal();
        main.selectTab(ConfigType.TAB_HOME_TAG, "");
        Screens.waitFor("the topic", () -> Screens.texts(main).contains("Will gold close the week higher?"));
        // The test waits again after the topic appears so the vote buttons are ready to take the
        // tap.
        Screens.follow(600);
        assertTrue(Screens.tap(main, "Higher"));
        Screens.waitFor("the vote's result", () -> Screens.texts(main).contains("【Higher】"));
        List<String> shown = Screens.texts(main);
        // Texts are matched exactly, so 【Higher】 does not count as Higher and the check proves the
        // button is gone. Worked: 26 of 41 is about 0.634, shown as 63%.
        assertTrue(shown.toString(), shown.contains("63%") && !shown.contains("Higher")); // 25 + 1 of 40 + 1 for Higher
    }

    /** A tapped push of one of the stand-in's messages opens its page, the time zone a query parameter of its URL. */
    @Test
    public void tappedPushOpensItsPageWithTheTimeZone() throws Exception {
        MainActivity main = (MainActivity) Screens.startApp();
        // A one-element array lets the anonymous callback hand its result back, since captured
        // locals must be effectively final.
        TickModel[] message = new TickModel[1];
        OkgoUtils.getInstance().getPushMsgInfoList(main, "5", "", 0, 10, new ResponseCallback<BaseResponse<AccountList>>() {
            @Override
            public void onSuccess(ApiResponse<BaseResponse<AccountList>> response) {
                for (TickModel m : response.body().result.getList()) {
                    // Keeps the entry titled Fed minutes due tonight; other entries leave the
                    // earlier choice, and if several match the last one wins.
                    message[0] = "Fed minutes due tonight".equals(m.getString("title")) ? m : message[0];
                }
            }
        });
        Screens.waitFor("the push message", () -> message[0] != null);
        // Builds the intent the messaging service receives, with notification title and body plus
        // the data keys code, lang, title and url.
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("gcm.notification.title", "Market news").putExtra("gcm.notification.body", message[0].getString("title"))
                .putExtra("code", "201").putExtra("lang", GTConfig.instance().getLanguage())
                .putExtra("title", message[0].getString("title")).putExtra("url", message[0].getString("url"));
        // Creates the service and delivers the intent once, with start id 1, so it posts a
        // notification.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        List<Notification> posted = shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications();
        // The newest notification is the last in the list; sending its content intent stands for
        // the user's tap.
        posted.get(posted.size() - 1).contentIntent.send();
        // The page is found as the top of the app's ActivityStack, since it is started through a
        // pending intent rather than by a tap on a screen.
        Screens.waitFor("the page", () -> app.log.ActivityStack.getInstance().getTopActivity() instanceof WebPageActivity);
        Activity page = app.log.ActivityStack.getInstance().getTopActivity();
        Uri url = Uri.parse(((TickModel) page.getIntent().getParcelableExtra("mItem")).getString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG));
        assertEquals(url.toString(), "/h5/newsDetail/m8", url.getPath());
        int zone = TimeFormatter.getInstance().getTimeZone();
        // timeZone must be present: an empty value when the zone is 0, otherwise the number as
        // text. If the key were missing, getQueryParameter would return null and the check would
        // fail.
        assertEquals(url.toString(), zone == 0 ? "" : "" + zone, url.getQueryParameter("timeZone"));
    }

    private static MainActivity newsTab() throws Exception {
        MainActivity main = (MainActivity) Screens.startApp();
        main.selectTab(ConfigType.TAB_NEWS_TAG, "");
        Screens.follow(300);
        return main;
    }

    /** Waits until a page of this type is shown with a row that reads text (any page if text is null). */
    private static Fragment waitForPage(FragmentActivity activity, Class<? extends Fragment> type, String text) throws Exception {
        // A one-element array carries the match out of the lambda.
        Fragment[] found = new Fragment[1];
        Screens.waitFor(type.getSimpleName(), () -> {
            // all flattens child fragments too, so pages nested inside a tab host fragment are
            // found.
            for (Fragment f : all(activity.getSupportFragmentManager().getFragments())) {
                // isShown leaves out fragments in hidden tabs; the first fragment that passes
                // every check is taken.
                if (type.isInstance(f) && f.getView() != null && f.getView().isShown()
                        && (text == null || rows(f.getView()).contains(text))) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The texts of every row of the lists under view, each row bound by its adapter (list headers left out). */
    private static List<String> rows(View view) {
        List<String> rows = new ArrayList<>();
        // Only a shown RecyclerView with an adapter is read through that adapter. A shown list
        // without one falls to the next branch and has its children searched.
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            @SuppressWarnings("unchecked")
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
            // Every position, including those off screen, gets a new holder bound to it, so the
            // texts come from the data and not from what is laid out.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder;
                try {
                    holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                } catch (IllegalStateException fixedView) { // a header or footer: its one view is in the list already
                    continue;
                }
                adapter.bindViewHolder(holder, i);
                // Texts are appended in adapter position order, so rows.get(0) is the first item's
                // first text.
                rows.addAll(AppLauncher.texts(holder.itemView));
            }
        } else if (view instanceof ViewGroup && view.isShown()) {
            // Searches depth-first through the children, so texts come in view-tree order across
            // several lists.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows.addAll(rows(((ViewGroup) view).getChildAt(i)));
            }
        }
        return rows;
    }

    /** The texts of the shown list row holding this text (empty if none is shown). */
    private static List<String> rowTexts(Activity activity, String text) {
        View row = rowView(activity.getWindow().getDecorView(), text);
        // Returning an empty list lets callers test contains without a null check while the row is
        // not shown.
        return row == null ? new ArrayList<>() : AppLauncher.texts(row);
    }

    /** The shown list row (its item view) holding this text. */
    private static View rowView(View view, String text) {
        // A view counts as a row when its parent is a RecyclerView. The search is depth-first and
        // returns the first such row holding the text, checking an outer row before any rows
        // nested inside it.
        if (view.getParent() instanceof RecyclerView && AppLauncher.texts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowView(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /**
     * Flattens a fragment list depth-first, each fragment followed by its descendants. Child
     * managers are read only for added fragments, since getChildFragmentManager throws for a
     * fragment with no host.
     */
    private static List<Fragment> all(List<Fragment> in) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : in) {
            out.add(f);
            if (f.isAdded()) {
                out.addAll(all(f.getChildFragmentManager().getFragments()));
            }
        }
        return out;
    }

    /** The root of the shown window (dialog, popup) that holds a view with this id. */
    private static View shownWindowWith(int id) throws Exception {
        // Lets pending work run first so a popup just opened is attached as a window.
        Screens.follow(100);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Checks each root the window manager holds and returns the first shown one containing the
        // id.
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root.isShown() && root.findViewById(id) != null) {
                return root;
            }
        }
        // Fails the test, naming the id, when no shown window holds it.
        throw new AssertionError("no window shows view " + id);
    }
}
