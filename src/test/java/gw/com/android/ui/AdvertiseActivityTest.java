/*
 * Checks that the ad screen shows an ad image cached on disk and that tapping skip starts the main
 * screen and finishes the ad screen. A small PNG is written to the presenter's cache file before
 * the activity is built, so the image is already on disk when setup runs the screen through
 * create, start and resume.
 */
package gw.com.android.ui;

import android.content.Intent;
import android.os.Looper;

import ads.AdvertisePresenter;

import gw.com.android.app.AppMain;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvertiseActivityTest {

    /** The ad screen's binder fills its views, and its skip button (bound by @OnClick) leaves for the main tab. */
    @Test
    public void cachedAdShowsAndSkipGoesToTheMainTab() throws Exception {
        AppMain.getApp().startFlag = false;
        android.graphics.Bitmap image = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        // The cache file must hold an image that decodes before setup: a 4x4 ARGB bitmap
        // compressed as PNG is enough for the image view to get a drawable.
        try (FileOutputStream out = new FileOutputStream(AdvertisePresenter.getInstance().getCacheFile())) {
            image.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<AdvertiseActivity> controller = Robolectric.buildActivity(AdvertiseActivity.class, new Intent()).setup();
        AdvertiseActivity activity = controller.get();
        assertNotNull(activity.adImage);
        assertNotNull(activity.adImage.getDrawable());
        assertFalse(activity.isFinishing());

        Thread.sleep(1100);
        activity.skip.performClick();
        // Idling the main looper runs whatever the click posted, so the disabled button, the
        // finishing state and the started intent are all in place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.skip.isEnabled());
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
