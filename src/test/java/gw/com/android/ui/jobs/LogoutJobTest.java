/*
 * Logs out from the settings screen in three situations: right after a live login, after the live
 * account has opened a position and still pushes updates, and after a language change has reopened
 * the main screen. Each test taps "Log out" and confirms the dialog's positive button. It then
 * checks GTConfig, the Me tab's texts, or which bottom tab is lit.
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

import java.util.concurrent.atomic.AtomicBoolean;

import bus.EventBus;
import gw.com.android.app.ActivityManager;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.DataManager;
import gw.com.android.ui.MainActivity;
import gw.com.jni.library.terminal.ShadowGTSTerminal;
import io.reactivex.disposables.Disposable;
import webstub.WebStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Log out from the settings screen, back to a guest session. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGTSTerminal.class, qualifiers = "w360dp-h1600dp")
public class LogoutJobTest {

    @After
    public void stopWebStub() {
        WebStub.stop();
    }

    @Test
    public void logoutFromSettingsReturnsToGuest() throws Exception {
        Screens.loginWith("60012345", "real1234");
        Activity main = Screens.follow(1500);
        assertEquals(1, GTConfig.instance().getAccountType());
        ActivityManager.showSettingActivity(main, ConfigType.SYSTEM_SETTING_TAG, "", "");
        Activity settings = Screens.follow(500);
        assertTrue(Screens.texts(settings).toString(), Screens.tap(settings, "Log out"));
        Screens.follow(200);
        // The confirmation dialog is read from Robolectric's latest dialog, and its texts must
        // hold both the title and the question.
        java.util.List<String> asked = gw.com.android.AppLauncher.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(asked.toString(), asked.containsAll(java.util.Arrays.asList("Log out", "Log out of this account?")));
        assertTrue(Screens.clickDialog(Screens.id("action_btn_pos")));
        Screens.follow(1500);
        // After logout the account type is 0 and the auto-login flag is off.
        assertEquals(0, GTConfig.instance().getAccountType());
        assertFalse(GTConfig.instance().getBooleanValue("openAutoLoginisopen2"));
    }

    /** The account just logged out still pushes its account (a position moves it) until the guest session starts: the Me tab stays a guest's. */
    @Test
    public void meTabAfterLogoutIsAGuestsWhileTheOldAccountStillPushes() throws Exception {
        MainActivity main = Screens.loginReal();
        ActivityManager.showOrderActivity(main, DataManager.instance().getTickModel(3551284), 1, 0); // a quote row's Buy
        Activity order = Screens.follow(500);
        Screens.run(600); // a tap within 500 ms of the last one is dropped
        assertTrue(Screens.tap(order, "Confirm"));
        // Waits until exactly one position exists, so the old account has something to push after
        // logout.
        Screens.waitFor("position", () -> DataManager.instance().mPositionInfoList.size() == 1);
        ActivityManager.showSettingActivity(main, ConfigType.SYSTEM_SETTING_TAG, "", "");
        Activity settings = Screens.follow(500);
        assertTrue(Screens.tap(settings, "Log out"));
        Screens.follow(200);
        AtomicBoolean guest = new AtomicBoolean();
        // Subscribes to bus event "1000" before confirming, so an event posted right after the
        // click is not missed. Any value sets the flag that ends the wait below.
        Disposable d = EventBus.getInstance().observe("1000", Object.class).subscribe(v -> guest.set(true));
        assertTrue(Screens.clickDialog(Screens.id("action_btn_pos")));
        Screens.waitFor("guest session", guest::get);
        // Disposing ends the subscription here, so it does not outlive the wait.
        d.dispose();
        Screens.leaveAndReturn(main); // the Me tab shown again loads what a logged-in account has, if it names one
        Screens.run(1000);
        // An empty current name together with "Register" on the Me tab shows a guest's tab, though
        // the old account was still pushing.
        assertEquals("", GTConfig.instance().mCurName);
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("Register"));
    }

    /** A language change reopens the main screen on the Me tab under the settings; after Log out the Me page shows with Me lit in the bottom bar. */
    @Test
    public void logoutAfterALanguageChangeShowsMeUnderTheMeTab() throws Exception {
        MainActivity main = Screens.loginReal();
        ActivityManager.showSettingActivity(main, ConfigType.SYSTEM_SETTING_TAG, "", "");
        assertTrue(Screens.tap(Screens.follow(500), "Language"));
        assertTrue(Screens.tap(Screens.follow(500), "English"));
        Activity settings = Screens.follow(1500);
        // The settings screen was returned on top, so the reopened main screen is taken from the
        // object store under "MainActivity" plus the current requestSeq.
        MainActivity reopened = (MainActivity) app.log.ObjectStore.getObject("MainActivity" + gw.com.android.terminal.GTSDataListener.requestSeq);
        assertTrue(Screens.texts(settings).toString(), Screens.tap(settings, "Log out"));
        Screens.follow(200);
        assertTrue(Screens.clickDialog(Screens.id("action_btn_pos")));
        Screens.follow(1500);
        // The page the reopened main screen refreshes must be the Me fragment.
        assertTrue(String.valueOf(reopened.getRefreshHelper()), reopened.getRefreshHelper() instanceof gw.com.android.ui.me.MeFragment);
        android.view.ViewGroup tabs = reopened.findViewById(Screens.id("bottom_tab"));
        java.util.List<String> lit = new java.util.ArrayList<>();
        // Each bottom tab's child at index 1 is its title. A title counts as lit when its colour
        // equals color_k, and only "Me" may be lit.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            android.widget.TextView title = (android.widget.TextView) ((android.view.ViewGroup) tabs.getChildAt(i)).getChildAt(1);
            if (title.getCurrentTextColor() == reopened.getColor(fx.com.android.R.color.color_k)) {
                lit.add(title.getText().toString());
            }
        }
        assertEquals(java.util.Arrays.asList("Me"), lit);
    }
}
