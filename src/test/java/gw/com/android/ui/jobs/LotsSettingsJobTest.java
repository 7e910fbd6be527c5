/*
 * Opens the lot size settings from the system settings, ticks the custom lots box, then saves. The
 * test checks GTConfig twice: the enable flag is stored as soon as the box is ticked, before Save,
 * and Save closes the screen and stores the lot data.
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

import gw.com.android.app.ActivityManager;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.ui.MainActivity;
import gw.com.jni.library.terminal.ShadowGTSTerminal;
import android.widget.CompoundButton;
import gw.com.android.ui.me.LotsSettingsActivity;
import webstub.WebStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Turn on custom lot sizes and save them from the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGTSTerminal.class, qualifiers = "w360dp-h1600dp")
public class LotsSettingsJobTest {

    @After
    public void stopWebStub() {
        WebStub.stop();
    }

    @Test
    public void customLotsAreSwitchedOnAndSaved() throws Exception {
        Activity main = Screens.startApp();
        ActivityManager.showSettingActivity(main, ConfigType.SYSTEM_SETTING_TAG, "", "");
        Activity settings = Screens.follow(500);
        assertTrue(Screens.texts(settings).toString(), Screens.tap(settings, "Lot size settings"));
        Activity lots = Screens.follow(500);
        assertTrue(String.valueOf(lots), lots instanceof LotsSettingsActivity);
        Screens.click(lots.getWindow().getDecorView(), "Use my own lot sizes"); // a check box: its tap reports no click listener
        // The switch must report checked straight after the click.
        assertTrue(((CompoundButton) lots.findViewById(Screens.id("lots_switch"))).isChecked());
        Screens.follow(300);
        // The flag is already true after 300 ms, before Save is tapped.
        assertTrue(GTConfig.instance().getBooleanValue("settingCustomLotsIsEnable"));
        assertTrue(Screens.tap(lots, "Save"));
        Screens.follow(300);
        // Save closes the lot size screen.
        assertTrue(lots.isFinishing());
        // The stored lot data must be longer than two characters. The failure message prints the
        // stored value.
        assertTrue(GTConfig.instance().getStringValue("settingCustomLotsData"), GTConfig.instance().getStringValue("settingCustomLotsData").length() > 2);
    }
}
