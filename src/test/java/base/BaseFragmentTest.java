package base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.activity.AllActivitiesFragment;
import www.com.library.view.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFragmentTest {

    /**
     * A page of the activity centre, added to an activity, knows the activity under each of its
     * names and its built list as the root view; shown again after its view was dropped (as a pager
     * does) it comes back with the same view.
     */
    @Test
    public void includedFragmentFindsHostActivityAndRootView() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AllActivitiesFragment page = AllActivitiesFragment.newInstance(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertSame(host, page.activity);
        assertSame(host, page.mActivity);
        assertSame(host, page.hostActivity);
        assertSame(host, page.context);
        assertTrue(page.rootView instanceof XRecyclerView);
        assertSame(page.rootView, page.getView());
        assertSame(page.rootView, page.mRootView);
        assertSame(page.rootView, page.contentView);
        assertNotNull(((XRecyclerView) page.rootView).getAdapter());

        View first = page.rootView;
        host.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertSame(first, page.getView());
    }
}
