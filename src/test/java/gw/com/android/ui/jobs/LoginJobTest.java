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

/** Job A: log in with a trading account and its password. */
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

        assertTrue("login screen still open: " + Screens.texts(login), login.isFinishing());
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        assertEquals(17, main.getIntent().getIntExtra("where", 0));
        assertEquals("60012345", GTConfig.instance().getLoginName());
        assertEquals(1, GTConfig.instance().getAccountType());
    }

}
