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

import gw.com.android.app.ActivityManager;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.ui.MainActivity;
import gw.com.jni.library.terminal.ShadowGTSTerminal;
import webstub.WebStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job A: log out from the settings screen, back to a guest session. */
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
        java.util.List<String> asked = gw.com.android.AppLauncher.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(asked.toString(), asked.containsAll(java.util.Arrays.asList("Log out", "Log out of this account?")));
        assertTrue(Screens.clickDialog(Screens.id("action_btn_pos")));
        Screens.follow(1500);
        assertEquals(0, GTConfig.instance().getAccountType());
        assertFalse(GTConfig.instance().getBooleanValue("openAutoLoginisopen2"));
    }
}
