package app.activity;

/** The activity-centre screen as its two list pages see it. */
public interface ActivityListView {
    void onRefresh();

    /** Loads the first `page` activities of the running (isAll) or the past list. */
    void requestActivities(boolean showProgress, boolean isAll, int page);
}
