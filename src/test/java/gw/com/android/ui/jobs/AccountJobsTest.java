/*
 * Drives the app's account and session flows through its real screens under Robolectric, with the
 * terminal shadowed by ShadowGTSTerminal, a local web stub serving the configured pages and a
 * simulated TradingServer for link and login events. The methods run in name order because the app
 * keeps its state in singletons: j01 writes a cached config that points at the stub's port, and
 * the later tests start from the app state the earlier ones leave. The tests drive the screens
 * through Screens and this file's helpers. dialogWith, withText and webView search view trees
 * depth-first, and tap waits 600 ms before each click.
 */
package gw.com.android.ui.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.FileCacheUtil;
import app.ui.ReconnectManager;
import app.util.DeviceInfo;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.UserHelpActivity;
import gw.com.android.ui.WebPageActivity;
import gw.com.android.ui.account.LoginActivity;
import gw.com.android.ui.account.NationalPhoneCodeActivity;
import gw.com.android.ui.account.OpenAccountActivity;
import gw.com.jni.library.terminal.ShadowGTSTerminal;
import gw.com.jni.library.terminal.sim.TradingServer;
import webstub.WebStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, account and session: first launch, phone login, country code, switch, web pages, reconnect, exit, assets. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGTSTerminal.class, qualifiers = "w360dp-h1600dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the first launch goes first: the app keeps its state in singletons
public class AccountJobsTest {

    /**
     * Runs after every test, whether it passed or failed, so that no test leaves the web stub
     * running into the next one.
     */
    @After
    public void stopWebStub() {
        WebStub.stop();
    }

    /** A French phone asks for the language; Vietnamese is chosen, the guide and the agreement follow. */
    @Test
    public void j01FirstLaunchAsksLanguageShowsGuideAndAgreement() throws Exception {
        // French is not the language this test picks, so the vi_VN asserted later can only come
        // from the tap on the language row and not from the device locale.
        RuntimeEnvironment.setQualifiers("fr");
        // Started on port 0 rather than DEFAULT_PORT; the port it reports through WebStub.port()
        // is written into the config below.
        WebStub.start(0);
        String config;
        // Reads the bundled config asset, under the file name ConfigUtil uses, so its text can be
        // copied with one address changed.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(ConfigUtil.instance().mFileName)) {
            config = new String(in.readAllBytes(), "UTF-8");
        }
        FileCacheUtil.writeFile(ConfigUtil.instance().mFileName + DeviceInfo.getInstance().getVersionCode(RuntimeEnvironment.getApplication()),
                config.replace("127.0.0.1:" + WebStub.DEFAULT_PORT, "127.0.0.1:" + WebStub.port()));
        // Reloaded before the app is launched, so the first screen already sees the rewritten
        // addresses.
        ConfigUtil.reloadConfigData();
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        // The launch intent from the package manager starts the same screen a launcher tap would.
        Screens.open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // The language choice is a PopupWindow, not a dialog, so the wait polls the application's
        // latest popup.
        Screens.waitFor("language choice", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow languages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Lets more than 500 ms pass, since the app drops a tap that comes within 500 ms of the
        // last one as a double tap.
        Screens.run(600);
        View row = withText(languages.getContentView(), "Ti\u1ebfng Vi\u1ec7t");
        // The label found above is only a TextView inside the row. The walk climbs parents until
        // it reaches the view with id rl_language_item, which is the one clicked.
        while (row.getId() != Screens.id("rl_language_item")) {
            row = (View) row.getParent();
        }
        assertTrue(row.performClick());
        Activity guide = null;
        // Screens.follow returns null on polls where no new screen opened. Keeping the last
        // non-null screen stops an empty poll from wiping one already seen, and the loop gives up
        // after 20 seconds.
        for (long end = System.currentTimeMillis() + 20000; !(guide instanceof UserHelpActivity) && System.currentTimeMillis() < end; ) {
            Activity next = Screens.follow(200);
            guide = next != null ? next : guide;
        }
        // The message shows what opened instead, or "null" if nothing did.
        assertTrue(String.valueOf(guide), guide instanceof UserHelpActivity);
        assertEquals("vi_VN", GTConfig.instance().getLanguage());
        tap(guide.findViewById(Screens.id("startbtn")));
        Activity main = Screens.follow(1000);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        // Checks the locale the screen's resources actually use, not only the saved setting
        // asserted above.
        assertEquals("vi", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Resolved through the Vietnamese main screen, so the title is the same text the agreement
        // dialog shows.
        String title = main.getString(fx.com.android.R.string.user_agreement_title);
        Screens.waitFor("user agreement", () -> dialogWith(title) != null);
        Dialog agreement = dialogWith(title);
        // The agreement cannot be dismissed with back; it can only be answered.
        assertFalse(shadowOf(agreement).isCancelable());
        assertTrue(agreement.findViewById(Screens.id("action_btn_pos")).performClick());
        assertTrue(GTConfig.instance().getUserAgreementFlag());
        assertTrue(GTConfig.instance().getBooleanValue("userfirst"));
        // Opening the main screen a second time must not ask again, because the flags above are
        // now saved.
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals("agreement asked again", null, dialogWith(title));
    }

    /** Phone login; the lookup finds the demo account and offers the real one of the same phone to bind. */
    @Test
    public void j04PhoneLoginBindsAndLogsInTheRealAccount() throws Exception {
        Screens.startApp();
        LoginActivity login = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(Screens.id("et_phone_number"))).setText("0912345678");
        ((EditText) login.findViewById(Screens.id("et_phone_password"))).setText("demo1234");
        Screens.run(600);
        assertTrue(Screens.texts(login).toString(), Screens.tap(login, "Log in"));
        // The check for password_et tells the bind dialog apart from any other dialog that might
        // be showing.
        Screens.waitFor("bind dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(Screens.id("password_et")) != null);
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(Screens.id("password_et"))).setText("real1234");
        assertTrue(bind.findViewById(Screens.id("action_btn_pos")).performClick());
        Activity main = null;
        // Here an empty poll replaces the value, which does no harm because the loop stops as soon
        // as a MainActivity is seen.
        for (long end = System.currentTimeMillis() + 15000; !(main instanceof MainActivity) && System.currentTimeMillis() < end; ) {
            main = Screens.follow(200);
        }
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        assertTrue(login.isFinishing());
        // 1 is the type the live session has in j07b, and 2 is the demo one.
        assertEquals(1, GTConfig.instance().getAccountType());
        // The data arrives after the screen opens, so the test waits for the live account's Name
        // instead of reading it at once.
        Screens.waitFor("real account data", () -> "60012345".equals(DataManager.instance().mAccount.getString("Name")));
    }

    /** Pick another country code; the phone and password typed for the old code are cleared. */
    @Test
    public void j05PickCountryCodeReturnsItAndClearsTheNumber() throws Exception {
        Screens.startApp();
        LoginActivity login = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(Screens.id("et_phone_number"))).setText("0912345678");
        Screens.run(600);
        // "84" is the label of the current country code; tapping it opens the code list.
        assertTrue(Screens.texts(login).toString(), Screens.tap(login, "84"));
        Activity codes = Screens.follow(300);
        assertTrue(String.valueOf(codes), codes instanceof NationalPhoneCodeActivity);
        // Robolectric does not return results between screens by itself, so the request intent is
        // kept here to deliver the result by hand below.
        Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
        ((EditText) codes.findViewById(Screens.id("et_search"))).setText("chin");
        Screens.follow(300);
        // The filter must drop entries that do not match "chin", so United States is gone.
        assertFalse(Screens.texts(codes).toString(), Screens.texts(codes).contains("United States"));
        assertTrue(Screens.texts(codes).toString(), Screens.tap(codes, "China"));
        assertTrue(codes.isFinishing());
        // 166 is the result code the code list finishes with when a country is picked.
        assertEquals(166, shadowOf(codes).getResultCode());
        // Passes the picked code to the login screen's result handling, as the platform would when
        // the list closes.
        shadowOf(login).receiveResult(asked, shadowOf(codes).getResultCode(), shadowOf(codes).getResultIntent());
        assertEquals("86", ((TextView) login.findViewById(Screens.id("tv_phone_code"))).getText().toString());
        assertEquals("", ((EditText) login.findViewById(Screens.id("et_phone_number"))).getText().toString());
    }

    /** With the app in Traditional Chinese, a search finds the countries by the English names their rows show. */
    @Test
    public void j05bSearchCountryCodeInTraditionalChinese() throws Exception {
        Screens.startApp();
        String language = GTConfig.instance().getLanguage();
        // The saved language is put back in finally, so the tests after this one do not run in
        // Traditional Chinese.
        GTConfig.instance().saveLanguage("zh_TW"); // what choosing 繁體中文 in the settings saves
        try {
            LoginActivity login = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
            Screens.run(600);
            assertTrue(Screens.texts(login).toString(), Screens.tap(login, "84"));
            Activity codes = Screens.follow(300);
            assertTrue(String.valueOf(codes), codes instanceof NationalPhoneCodeActivity);
            ((EditText) codes.findViewById(Screens.id("et_search"))).setText("china");
            Screens.follow(300);
            // "+86" shows that China's row matched the English query even though the app's
            // language is Chinese, and the missing "+1" shows the list was filtered.
            assertTrue(Screens.texts(codes).toString(), Screens.texts(codes).contains("+86"));
            assertFalse(Screens.texts(codes).toString(), Screens.texts(codes).contains("+1"));
        } finally {
            GTConfig.instance().saveLanguage(language);
        }
    }

    /** From the real account the Me header switches to the demo account after its password is confirmed. */
    @Test
    public void j07SwitchFromRealToDemoAccount() throws Exception {
        MainActivity main = Screens.loginReal();
        main.selectTab(ConfigType.TAB_MYSELF_TAG, "");
        Screens.follow(500);
        Screens.run(600);
        // "Live" is the account label in the Me header; tapping it opens the account popup.
        assertTrue(Screens.texts(main).toString(), Screens.tap(main, "Live"));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.run(600);
        // Clicks inside the popup's own content view, because a PopupWindow is not part of the
        // activity's view tree.
        assertTrue(Screens.click(popup.getContentView(), "Demo trading"));
        Screens.waitFor("password dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(Screens.id("password_et")) != null);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(Screens.id("password_et"))).setText("demo1234");
        assertTrue(password.findViewById(Screens.id("action_btn_pos")).performClick());
        // Only type 2 together with the demo account's Name shows the switch really finished.
        Screens.waitFor("demo session", () -> GTConfig.instance().getAccountType() == 2 && DataManager.instance().hasAccount()
                && "81012345".equals(DataManager.instance().mAccount.getString("Name")));
    }

    /** From the demo account the live one asks its password: a wrong one keeps the dialog, the right one logs it in; and back. */
    @Test
    public void j07bSwitchFromDemoToLiveAndBack() throws Exception {
        Screens.loginWith("81012345", "demo1234");
        // The app reaches the main screen by itself after login, so the test takes it from the
        // activity stack.
        Screens.waitFor("demo session", () -> app.log.ActivityStack.getInstance().getTopActivity() instanceof MainActivity
                && DataManager.instance().hasAccount());
        MainActivity main = (MainActivity) app.log.ActivityStack.getInstance().getTopActivity();
        main.selectTab(ConfigType.TAB_MYSELF_TAG, "");
        Screens.follow(500);
        Dialog password = switchTo(main, "Live trading");
        ((EditText) password.findViewById(Screens.id("password_et"))).setText("wrong999");
        assertTrue(password.findViewById(Screens.id("action_btn_pos")).performClick());
        // A wrong password shows error_msg and leaves the dialog open, so the same dialog is
        // filled again below.
        Screens.waitFor("wrong password", () -> password.findViewById(Screens.id("error_msg")).isShown());
        assertTrue(password.isShowing());
        ((EditText) password.findViewById(Screens.id("password_et"))).setText("real1234");
        assertTrue(password.findViewById(Screens.id("action_btn_pos")).performClick());
        Screens.waitFor("live session", () -> GTConfig.instance().getAccountType() == 1 && DataManager.instance().hasAccount()
                && "60012345".equals(DataManager.instance().mAccount.getString("Name")));
        // The session can change before the header redraws, so the header text is awaited on its
        // own.
        Screens.waitFor("live account in the Me header", () -> Screens.texts(main).contains("60012345"));

        // Goes back to demo, so the app ends this test on the demo account.
        Dialog back = switchTo(main, "Demo trading");
        ((EditText) back.findViewById(Screens.id("password_et"))).setText("demo1234");
        assertTrue(back.findViewById(Screens.id("action_btn_pos")).performClick());
        Screens.waitFor("demo session again", () -> GTConfig.instance().getAccountType() == 2 && DataManager.instance().hasAccount()
                && "81012345".equals(DataManager.instance().mAccount.getString("Name")));
    }

    /** Taps the Me header's account switch and the popup's row with this text; returns the password dialog it asks with. */
    private static Dialog switchTo(MainActivity main, String row) throws Exception {
        // me_account_switch is the Me header's control that opens the account popup.
        tap(main.findViewById(Screens.id("me_account_switch")));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.run(600); // a tap within 500 ms of the last is dropped as a double tap
        assertTrue(Screens.click(popup.getContentView(), row));
        Screens.waitFor("password dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(Screens.id("password_et")) != null);
        // Returned only once it shows password_et, so callers get the password dialog and not some
        // other one.
        return ShadowDialog.getLatestDialog();
    }

    /** Register and forgot password open the configured pages, which the web stand-in serves. */
    @Test
    public void j08j09RegisterAndForgotPasswordOpenTheirWebPages() throws Exception {
        Screens.startApp();
        LoginActivity login = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Screens.run(600);
        assertTrue(Screens.texts(login).toString(), Screens.tap(login, "Register"));
        Activity register = Screens.follow(1000);
        assertTrue(String.valueOf(register), register instanceof OpenAccountActivity);
        // OpenAccountActivity must have loaded the register page from the stub.
        assertPageServed(register, "/h5/addLoginReal");
        // The login screen is still on the stack under the register screen, so its Forgot password
        // label can be tapped without going back.
        assertTrue(Screens.tap(login, "Forgot password"));
        Activity forgot = Screens.follow(1000);
        assertTrue(String.valueOf(forgot), forgot instanceof WebPageActivity);
        assertPageServed(forgot, "/h5/forgetPwd");
    }

    /** The link drops, a tab switch reconnects; then another client logs in and the user is sent to login. */
    @Test
    public void j10ReconnectAfterLinkLossAndKickOutToLogin() throws Exception {
        MainActivity main = Screens.loginReal();
        main.selectTab(ConfigType.TAB_MYSELF_TAG, "");
        // The simulated server drops the link, which must clear both connected and loggedIn.
        TradingServer.get().disconnect(0);
        Screens.waitFor("link lost", () -> !ReconnectManager.getInstance().connected && !ReconnectManager.getInstance().loggedIn);
        AtomicBoolean back = new AtomicBoolean();
        // Subscribed before the tap, so an event on "1100" sent during the reconnect is not
        // missed.
        io.reactivex.disposables.Disposable d = bus.EventBus.getInstance().observe("1100", Object.class).subscribe(v -> back.set(true));
        // Switching tabs is what sets off the reconnect here.
        assertTrue(Screens.texts(main).toString(), Screens.tap(main, "Quotes"));
        Screens.waitFor("reconnected", () -> back.get() && ReconnectManager.getInstance().connected && ReconnectManager.getInstance().loggedIn);
        // Disposed because the EventBus instance outlives this test.
        d.dispose();

        // Another client logs in with the live account this session is using.
        TradingServer.get().loginElsewhere("60012345");
        // The expected message is the text the error config holds under "1039", so the test
        // follows the config rather than a fixed string.
        String elsewhere = ConfigUtil.instance().getErrorConfigObject().optString("1039");
        Screens.waitFor("kick-out dialog", () -> GTConfig.instance().mHasKickOut && dialogWith(elsewhere) != null);
        Dialog kickOut = dialogWith(elsewhere);
        // The kick-out dialog cannot be cancelled; only its button leads on.
        assertFalse(shadowOf(kickOut).isCancelable());
        assertTrue(kickOut.findViewById(Screens.id("action_btn_pos")).performClick());
        Activity login = Screens.follow(500);
        for (int i = 0; i < 10 && login == null; i++) { // backLogin starts it from a 200 ms timer thread
            login = Screens.follow(500);
        }
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        // Confirming clears the kick-out flag, so a later login is not treated as kicked out.
        assertFalse(GTConfig.instance().mHasKickOut);
    }

    /** Back on the main screen asks to quit the app, and confirming ends the engine session and the process. */
    @Test
    public void j11ExitFromTheMainScreen() throws Exception {
        Activity main = Screens.startApp();
        // true means the main screen consumed back instead of closing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The latest dialog must be the quit question, not some other dialog.
        assertEquals(exit, dialogWith("Do you want to quit the app?"));
        // Kept so the test can put back whatever manager was installed before.
        SecurityManager none = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // the app ends the JVM: stop that at System.exit
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Every other permission check is let through, so only the exit is stopped.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        // Either ending counts: the process kill recorded by ShadowProcess, or System.exit(0)
        // caught as the SecurityException thrown by checkExit.
        try {
            assertTrue(exit.findViewById(Screens.id("action_btn_pos")).performClick());
            Screens.waitFor("process ended", () -> ShadowProcess.wasKilled(Process.myPid()));
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(none);
        }
        // Whichever way the process ended, the main screen must be finishing.
        assertTrue(main.isFinishing());
    }

    /** The eye in the Me header masks the equity and shows it again. */
    @Test
    public void j53EyeHidesAndShowsTheAssets() throws Exception {
        MainActivity main = Screens.loginReal();
        main.selectTab(ConfigType.TAB_MYSELF_TAG, "");
        Screens.follow(500);
        TextView assets = main.findViewById(Screens.id("tv_assets"));
        // With the eye open the equity is a number made only of digits, dots and commas.
        assertTrue(assets.getText().toString(), assets.getText().toString().matches("[0-9.,]+"));
        assertTrue(Screens.tap(main, "Show/hide"));
        assertEquals("* * * *", assets.getText().toString());
        // The hidden state is saved under KeepAssetsshow, which counts as true when nothing is
        // saved.
        assertFalse(GTConfig.instance().getBooleanValue("KeepAssetsshow", true));
        assertTrue(Screens.tap(main, "Show/hide"));
        // Shown again, the text is exactly the account's Networth value.
        assertEquals(DataManager.instance().mAccount.getString("Networth"), assets.getText().toString());
    }

    /** The page the screen's web view loaded is the configured one, and the web stand-in serves it. */
    private static void assertPageServed(Activity screen, String path) throws Exception {
        // Waits until a shown WebView exists and has loaded a URL, because the page loads after
        // the screen opens.
        Screens.waitFor("page load", () -> webView(screen.getWindow().getDecorView()) != null
                && shadowOf(webView(screen.getWindow().getDecorView())).getLastLoadedUrl() != null);
        String url = shadowOf(webView(screen.getWindow().getDecorView())).getLastLoadedUrl();
        // The URL must start with the stub's address on its current port followed by the
        // configured path, which proves the rewritten config was used.
        assertTrue(url, url != null && url.startsWith("http://127.0.0.1:" + WebStub.port() + path));
        // Fetches the same URL over HTTP, so a 200 shows the stub really serves the page.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /**
     * Depth-first in child order; returns the first WebView that is shown, or null.
     */
    private static android.webkit.WebView webView(View view) {
        if (view instanceof android.webkit.WebView && view.isShown()) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown dialog that shows this text, or null. */
    private static Dialog dialogWith(String text) {
        // Only dialogs still showing count. The last match in getShownDialogs order wins.
        Dialog found = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && withText(shown.getWindow().getDecorView(), text) != null) {
                found = shown;
            }
        }
        return found;
    }

    private static View withText(View view, String text) {
        // The whole text must match exactly: contentEquals compares the full CharSequence, so a
        // label that only contains the text is not a match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view as a user would: not within 500 ms of the last tap (the app drops those as double taps). */
    private static void tap(View view) throws Exception {
        // 600 ms keeps this tap clear of the app's 500 ms double-tap window; performClick returns
        // true only if a click listener handled it.
        Screens.run(600);
        assertTrue(view.performClick());
    }
}
