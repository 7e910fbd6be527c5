/*
 * Submits a login with a wrong password and checks that the app refuses it. The login screen must
 * stay open, and no other screen may start. The screen must show the refusal text configured under
 * error key "1070". The account type must still read 0.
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
import gw.com.android.model.ConfigUtil;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.account.LoginActivity;
import gw.com.jni.library.terminal.ShadowGTSTerminal;
import webstub.WebStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A wrong password is refused on the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGTSTerminal.class)
public class WrongPasswordJobTest {

    @After
    public void stopWebStub() {
        WebStub.stop();
    }

    @Test
    public void wrongPasswordIsRefusedWithTheErrorText() throws Exception {
        LoginActivity login = Screens.loginWith("60012345", "wrong999");
        // Gives the login reply time to arrive before the checks run.
        Screens.run(1500);
        assertFalse(login.isFinishing());
        assertEquals(null, Screens.nextStarted());
        java.util.List<String> shown = Screens.texts(login);
        // The expected text comes from the error config rather than a literal, so the test follows
        // its wording; the length check makes a missing key fail here.
        String refused = ConfigUtil.instance().getErrorConfigObject().optString("1070");
        assertTrue(refused, refused.length() > 0);
        assertTrue(shown.toString(), shown.contains(refused));
        // The stored account type is unchanged after the refusal.
        assertEquals(0, GTConfig.instance().getAccountType());
    }
}
