/*
 * Logs in three ways: directly with a live account and password, as a guest from the Me tab
 * through the login screen's account tab, and on the account tab with the password typed before
 * the account number. Each test checks the screen left open and what GTConfig records as login
 * name and account type. The web stub is stopped after every test.
 */
package gw.com.android.ui.jobs;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gw.com.android.app.GTConfig;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.account.LoginActivity;
import gw.com.jni.library.terminal.ShadowGTSTerminal;
import webstub.WebStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Log in with a trading account and its password. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGTSTerminal.class)
public class LoginJobTest {

    @After
    public void stopWebStub() {
        WebStub.stop();
    }


    @Test
    public void accountLoginOpensTheHomeTabAsThatAccount() throws Exception {
        LoginActivity login = Screens.loginWith("60012345", "real1234");
        Activity main = Screens.follow(1500);

        // On failure the message lists what the login screen still shows.
        assertTrue("login screen still open: " + Screens.texts(login), login.isFinishing());
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        // The default of 0 makes a missing "where" extra fail, so the main screen must have been
        // started with 17.
        assertEquals(17, main.getIntent().getIntExtra("where", 0));
        assertEquals("60012345", GTConfig.instance().getLoginName());
        // The live account "60012345" gives account type 1 here, while the demo account "81012345"
        // gives 2 in the guest test below.
        assertEquals(1, GTConfig.instance().getAccountType());
    }

    /**
     * A guest taps "Log in" on the Me tab: the login screen opens on its phone tab, which shows the phone form only;
     * the account tab shows the account form only and logs the demo account in.
     */
    @Test
    public void guestLogsInFromTheMeTabWithTheAccountTab() throws Exception {
        Activity main = Screens.startApp();
        assertTrue(Screens.tap(main, "Me"));
        Screens.follow(600);
        // "Register" on the Me tab marks the guest's view before "Log in" is tapped.
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("Register"));
        assertTrue(Screens.tap(main, "Log in"));
        Activity login = null;
        // Polls up to 20 times at 250 ms, 5 seconds in all, and keeps the last non-null screen, so
        // a round that returns null does not lose a screen already found.
        for (int i = 0; i < 20 && !(login instanceof LoginActivity); i++) { // backLogin starts it from a timer thread
            Activity next = Screens.follow(250);
            login = next != null ? next : login;
        }
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        EditText account = login.findViewById(Screens.id("et_phone_number2"));
        EditText phone = login.findViewById(Screens.id("et_phone_number"));
        // The login screen opens on its phone tab: only the phone field may be shown.
        assertTrue(phone.isShown());
        assertFalse("one tab shows one form", account.isShown());

        // Waiting 600 ms keeps the tab tap from being dropped as a second tap within 500 ms.
        Screens.run(600);
        assertTrue(Screens.tap(login, "Account login"));
        assertTrue(account.isShown());
        assertFalse("one tab shows one form", phone.isShown());
        account.setText("81012345");
        ((EditText) login.findViewById(Screens.id("et_phone_password"))).setText("demo1234");
        Screens.run(600);
        assertTrue(Screens.tap(login, "Log in"));
        // The lambda needs an effectively final reference, so login is copied into screen.
        Activity screen = login;
        // Waits until the login screen is finishing and the config names the demo account.
        Screens.waitFor("demo session", () -> screen.isFinishing() && "81012345".equals(GTConfig.instance().getLoginName()));
        assertEquals(2, GTConfig.instance().getAccountType());
    }

    /** On the account tab reached from the phone tab, a password typed before the account number enables "Log in". */
    @Test
    public void accountTabEnablesLogInWhenThePasswordIsTypedFirst() throws Exception {
        Screens.startApp();
        LoginActivity login = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Screens.run(600);
        assertTrue(Screens.tap(login, "Account login"));
        ((EditText) login.findViewById(Screens.id("et_phone_password"))).setText("real1234");
        ((EditText) login.findViewById(Screens.id("et_phone_number2"))).setText("60012345");
        // With the password typed before the account number, the button must end up enabled.
        assertTrue("\"Log in\" stays disabled", login.findViewById(Screens.id("login_button")).isEnabled());
    }

}
