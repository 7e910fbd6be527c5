package gw.com.android.ui.search;

import android.view.View;

import listener.DismissListener;

/**
 * Same behaviour as the inline dismiss listener in SearchActivity.onClick: hide the background
 * layer, then reload the current list.
 */
class PopDismissListener implements DismissListener {
    final SearchActivity activity;

    PopDismissListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onDismiss() {
        activity.mPopBackgroundLayout.setVisibility(View.GONE);
        // currentSearchFragment is read at dismissal, not at construction, so it follows tab changes
        // made meanwhile.
        if (activity.currentSearchFragment != null) {
            activity.currentSearchFragment.refreshViewData();
        }
    }
}
