/*
 * Drives the app through the settings to the language list, taps Vietnamese, then checks both the
 * saved config value and the locale of the screen that opens afterwards. The web stub is stopped
 * after each test so the next test starts without it.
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
import webstub.WebStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Change the language in the settings; the app reopens on the settings in that language. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGTSTerminal.class, qualifiers = "w360dp-h1600dp")
public class LanguageJobTest {

    @After
    public void stopWebStub() {
        WebStub.stop();
    }

    @Test
    public void choosingVietnameseReopensTheAppInVietnamese() throws Exception {
        Activity main = Screens.startApp();
        ActivityManager.showSettingActivity(main, ConfigType.SYSTEM_SETTING_TAG, "", "");
        Activity settings = Screens.follow(500);
        // The screen's texts are the failure message, so a missing "Language" row shows what the
        // settings screen held instead.
        assertTrue(Screens.texts(settings).toString(), Screens.tap(settings, "Language"));
        Activity languages = Screens.follow(500);
        assertNotNull(languages);
        assertTrue(Screens.texts(languages).toString(), Screens.tap(languages, "Ti\u1ebfng Vi\u1ec7t"));
        // The longer wait gives the app time to reopen after the language change.
        Activity reopened = Screens.follow(1500);
        // The config keeps the language with its region, "vi_VN", while the reopened screen's
        // first locale reports only the language part, "vi".
        assertEquals("vi_VN", GTConfig.instance().getLanguage());
        // The language list must be finishing once the app has reopened.
        assertTrue(languages.isFinishing());
        assertNotNull(reopened);
        assertEquals("vi", reopened.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
