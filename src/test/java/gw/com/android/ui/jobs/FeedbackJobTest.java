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
import gw.com.android.ui.me.FeedbackActivity;
import webstub.WebStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job G: send feedback text; the stand-in accepts it and the screen closes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGTSTerminal.class, qualifiers = "w360dp-h1600dp")
public class FeedbackJobTest {

    @After
    public void stopWebStub() {
        WebStub.stop();
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        Screens.startApp();
        FeedbackActivity feedback = Screens.open(FeedbackActivity.class);
        assertTrue(feedback.findViewById(Screens.id("tv_submit")).performClick());
        Screens.follow(300);
        assertFalse("empty text is refused", feedback.isFinishing());
        ((EditText) feedback.findViewById(Screens.id("et_content"))).setText("Charts are slow to load");
        Screens.follow(600);
        assertTrue(feedback.findViewById(Screens.id("tv_submit")).performClick());
        Screens.follow(3000);
        assertTrue(Screens.texts(feedback) + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), feedback.isFinishing());
    }
}
