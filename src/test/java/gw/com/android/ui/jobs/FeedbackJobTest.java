/*
 * Tests the feedback screen under Robolectric. Submitting with empty text leaves the screen open,
 * while entered text is sent and the screen then finishes. The add-image tile opens a sheet whose
 * album entry starts AlbumActivity.
 */
package gw.com.android.ui.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import gw.com.android.ui.me.AlbumActivity;
import gw.com.android.ui.me.FeedbackActivity;
import webstub.WebStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Send feedback text; the stand-in accepts it and the screen closes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGTSTerminal.class, qualifiers = "w360dp-h1600dp")
public class FeedbackJobTest {

    /**
     * Calls WebStub.stop() after every test, whether it passed or failed.
     */
    @After
    public void stopWebStub() {
        WebStub.stop();
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        Screens.startApp();
        FeedbackActivity feedback = Screens.open(FeedbackActivity.class);
        assertTrue(Screens.tap(feedback, "Submit"));
        Screens.follow(300);
        // The first Submit had no text, so the screen must still not be finishing.
        assertFalse("empty text is refused", feedback.isFinishing());
        ((EditText) feedback.findViewById(Screens.id("et_content"))).setText("Charts are slow to load");
        // Lets the text change settle before the second Submit.
        Screens.follow(600);
        assertTrue(Screens.tap(feedback, "Submit"));
        // Gives the send and its response time to finish the activity.
        Screens.follow(3000);
        // On failure the message shows the screen's texts and the latest toast, to explain why the
        // screen stayed open.
        assertTrue(Screens.texts(feedback) + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), feedback.isFinishing());
    }

    /** The add-image tile offers the photo sources by their words; "Choose from album" opens the album. */
    @Test
    public void addImageOffersCameraAndAlbum() throws Exception {
        Screens.startApp();
        FeedbackActivity feedback = Screens.open(FeedbackActivity.class);
        assertTrue(Screens.tap(feedback, "Add image"));
        // The sheet is taken as the most recently shown dialog, the one the tap just opened.
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        View sheetView = sheet.getWindow().getDecorView();
        // The sheet's options are read through Screens.texts of the activity, not of sheetView.
        assertTrue(Screens.texts(feedback).toString(), Screens.texts(feedback).containsAll(java.util.Arrays.asList("Take photo", "Cancel")));
        assertTrue(Screens.click(sheetView, "Choose from album"));
        // Choosing the album closes the sheet before AlbumActivity is started.
        assertFalse(sheet.isShowing());
        assertEquals(AlbumActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }
}
