/*
 * The running-activities tab: isAll returns true, so the shared page requests the running list
 * through the given screen.
 */
package app.activity;

/** The running activities. */
public class AllActivitiesFragment extends ActivityTabPage {

    public static AllActivitiesFragment newInstance(ActivityListView listView) {
        AllActivitiesFragment fragment = new AllActivitiesFragment();
        fragment.listView = listView;
        return fragment;
    }

    @Override
    protected boolean isAll() {
        return true;
    }
}
