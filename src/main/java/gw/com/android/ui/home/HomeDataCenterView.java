/*
 * Drives the home "data center" section. Once inflated, it finds its views, wires the "more" text
 * to open the data center detail page and attaches a vertical RecyclerView backed by
 * HomeDataCenterAdapter. The adapter is handed the list created in the constructor, so it always
 * has a non-null list even before any data arrives.
 */
package gw.com.android.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ClickUtils;

import fx.com.android.R;

import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.net.beans.HomeDataCenterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description
 * 数据中心
 */
public class HomeDataCenterView extends LinearLayout {
    private LinearLayout layoutRoot;
    private TextView moreText;
    private RecyclerView recyclerView;
    private HomeDataCenterAdapter adapter;

    private List<HomeDataCenterBean> items;

    /**
     * Only the XML inflation constructor is defined, so the view's children are looked up in
     * onFinishInflate, not here.
     */
    public HomeDataCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        items = new ArrayList<>();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        layoutRoot = (LinearLayout) findViewById(R.id.home_view_layout);
        moreText = (TextView) findViewById(R.id.tv_data_more);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        MoreClickListener more = new MoreClickListener();

        moreText.setOnClickListener(more);

        // 1.设置动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 2.设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 3.设置adapter
        adapter = new HomeDataCenterAdapter(items);
        recyclerView.setAdapter(adapter);

    }

    private class MoreClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            // ClickUtils.isFastClick drops rapid repeat taps, so one burst of taps opens the
            // detail page once.
            if (ClickUtils.isFastClick()) {
                return;
            }

            // Only tv_data_more is given this listener, so the default branch is not reached from
            // the wiring shown.
            switch (v.getId()) {
                case R.id.tv_data_more:
                    new ConfigSettingDeal().openDataCenterMore(getContext(), ConfigType.DATA_CENTER_DETAIL_URL_TAG);
                    break;

                default:
                    break;
            }

        }
    }
}
