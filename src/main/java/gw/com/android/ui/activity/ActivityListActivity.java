/*
 * Shows two tabs, all activities and past activities, in a CustomViewPager with a
 * SlidingTabLayout. initViews sets the title bar, the tab titles and the pager adapter; loadData
 * then builds both fragments, attaches the adapter and tabs, and requests each list. Each response
 * is parsed from JSON into ActivityBean objects and sent, by the isAll flag, to the matching
 * fragment. loadData uses pagerAdapter, and updateList uses the fragments directly, so initViews
 * must run before loadData and loadData before any response arrives.
 */
package gw.com.android.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;

import fx.com.android.R;

import app.http.TaskNewsApi;
import app.log.Logger;
import app.util.NetworkUtils;

import gw.com.android.app.AppMain;
import gw.com.android.net.beans.ActivityBean;
import gw.com.android.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import callback.RequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import www.com.library.view.CustomViewPager;

import base.BaseFragment;

import app.activity.ActivityListView;
import app.activity.ActivityTabPage;
import app.activity.AllActivitiesFragment;
import app.activity.PastActivitiesFragment;

/**
 * 活动中心
 */
public class ActivityListActivity extends BaseActivity  implements ActivityListView{

    private SlidingTabLayout tabLayout;
    private CustomViewPager viewPager;

    /**
     * Index-aligned with tabFragments: position 0 is all activities and position 1 is past
     * activities.
     */
    private List<String> tabTitles = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    private List<ActivityTabPage> tabFragments = new ArrayList<>();

    private AllActivitiesFragment allFragment;
    private PastActivitiesFragment pastFragment;
    private TaskNewsApi activityRequest = new TaskNewsApi();

    /**
     * Serves pager positions from tabFragments, which loadData fills before the adapter is
     * attached.
     */
    private BaseFragment getTabFragment(int position) {
        if (tabFragments.size() >= position) {
            return tabFragments.get(position);
        }
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_activity_list_item;
    }


    /**
     * Only the left title button acts, closing the screen; other buttons are ignored.
     */
    private void onTitleButtonClick(int btnId) {
        if (btnId == R.id.title_left_btn) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        tabLayout=(SlidingTabLayout) findViewById(R.id.tabs_self);
        mTitleBar.setAppTitle(AppMain.getAppString(R.string.system_hot_activity));
        mTitleBar.setLeftResource("");
        mTitleBar.setBtnClickListener(btnId -> onTitleButtonClick(btnId));

        tabTitles.add(AppMain.getAppString(R.string.activity_tab_all));
        tabTitles.add(AppMain.getAppString(R.string.activity_tab_past));

        // getCount comes from tabTitles and getItem from tabFragments, so both lists must keep the
        // same length.
        pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                Logger.error("MainNewsFragment getItem " + position);
                return getTabFragment(position);
            }

            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }

        };

        viewPager.setNoScroll(true);
    }


    @Override
    protected void loadData() {
        allFragment = AllActivitiesFragment.newInstance(this);
        pastFragment = PastActivitiesFragment.newInstance(this);
        // Clearing first keeps a repeated loadData from growing the list to four fragments while
        // getCount stays at two.
        tabFragments.clear();
        tabFragments.add(allFragment);
        tabFragments.add(pastFragment);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        tabLayout.setViewPager(viewPager);
        // The past list is asked for first, then the full list, both with a progress indicator and
        // starting from each fragment's current page.
        requestActivities(true, false, pastFragment.getPage());
        requestActivities(true, true, allFragment.getPage());
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void subscribeNotices() {
        super.subscribeNotices();
    }

    /**
     * 获取活动列表
     */
    @Override
    public void requestActivities(boolean showProgress, boolean isAll, int page) {
        activityRequest.getActivityList(activeActivity,showProgress, isAll, page, new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
                // A response that is not a String is dropped, and no fragment is updated.
                if (response instanceof String){
                    ArrayList<ActivityBean> list = new ArrayList<>();
                    try {
                        JSONObject resultObj=new JSONObject((String)response);
                        // The items sit in the array under the "50" key inside the "result"
                        // object.
                        JSONArray jsonArray = resultObj.getJSONObject("result").getJSONArray("50");
                        if (jsonArray != null) {
                            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                                // If one element fails to parse, the loop stops and the catch
                                // below swallows the error; say the third of five fails, then the
                                // two beans read so far are still delivered.
                                ActivityBean activityBean = new Gson().fromJson(jsonArray.get(i).toString(), ActivityBean.class);
                                list.add(activityBean);
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        // Runs even after an exception, so a missing "result" or "50" key sends an
                        // empty list to the fragment.
                        updateList(list, isAll);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // onRefresh is called only when the screen is resumed, the message is not empty
                // and the network is available.
                if (resumed && !"".equals(msg)
                        && NetworkUtils.isNetworkAvailableOrNotify()) {
                    onRefresh();
                }
            }
        });
    }

    /**
     * 更新活动列表
     */
    private void updateList(ArrayList<ActivityBean> list, boolean isAll) {
        // isAll false sends the list to the past tab, and true to the all tab.
        if (!isAll) {
            pastFragment.refreshList(list);
        } else {
            allFragment.refreshList(list);
        }
    }
}
