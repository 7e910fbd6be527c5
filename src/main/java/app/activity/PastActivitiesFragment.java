/*
 * The ended-activities tab: isAll returns false, so the shared page requests past activities
 * through the given screen.
 */
package app.activity;

/** The activities that have ended. */
public class PastActivitiesFragment extends ActivityTabPage {

    public static PastActivitiesFragment newInstance(ActivityListView listView) {
        PastActivitiesFragment fragment = new PastActivitiesFragment();
        fragment.listView = listView;
        return fragment;
    }

    @Override
    protected boolean isAll() {
        return false;
    }
}
