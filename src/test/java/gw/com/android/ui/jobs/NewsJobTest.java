/*
 * Opens the news tab on the main screen, lets it build for two seconds, and checks that each
 * configured page title appears among the screen's texts.
 */
package gw.com.android.ui.jobs;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gw.com.android.model.ConfigType;
import gw.com.android.ui.MainActivity;
import gw.com.jni.library.terminal.ShadowGTSTerminal;
import webstub.WebStub;

import static org.junit.Assert.assertTrue;

/** The news tab opens its pages (news with flash and calendar, strategy, live room) from the config. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGTSTerminal.class, qualifiers = "w360dp-h1600dp")
public class NewsJobTest {

    @After
    public void stopWebStub() {
        WebStub.stop();
    }

    @Test
    public void newsTabShowsItsConfiguredPages() throws Exception {
        Activity main = Screens.startApp();
        assertTrue(main instanceof MainActivity);
        ((MainActivity) main).selectTab(ConfigType.TAB_NEWS_TAG, "");
        Screens.follow(2000);
        // The text list is joined into one string, so a title found inside a longer text also
        // passes. On failure the message shows everything on screen.
        String shown = Screens.texts(main).toString();
        for (String page : new String[] {"News", "Strategy", "Live room", "Flash news", "Calendar"}) {
            assertTrue(shown, shown.contains(page));
        }
    }
}
