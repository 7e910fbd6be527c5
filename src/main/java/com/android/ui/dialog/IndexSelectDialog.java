/*
 * Shows a bottom popup that lists the tick models of an AccountList through IndexSelectAdapter,
 * passing the keyword on to the adapter. Picking a row closes the popup and reports the position
 * and item. The cancel button reports onCancel and closes the popup, and a tap on the outer
 * content layout just closes it. Popup setup comes from BasePopupWindow's init, and the views are
 * wired in initView.
 */
package com.android.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import ui.warning.IndexSelectAdapter;
import data.AccountList;
import data.TickModel;
import app.listener.OnItemClickListener;
import popup.BasePopupWindow;

/**
 * 选择指数对话框
 */
public class IndexSelectDialog extends BasePopupWindow implements View.OnClickListener {

    private RecyclerView recyclerView;
    private RelativeLayout contentLayout;
    private TextView cancelButton;
    private AccountList accounts = new AccountList();
    private String keyword;
    private IndexSelectDialog.IndexSelectListener listener;

    public IndexSelectDialog(Activity activity, View view, AccountList accounts, String keyword) {
        super();
        // Both fields are read by initView when it builds the adapter, so they are assigned before
        // init runs.
        this.accounts = accounts;
        this.keyword = keyword;
        init(activity, view, R.layout.dialog_index_select_list, null);
        popupWindow.setTouchable(true);
        // Returning false leaves every touch to the popup's normal dispatch.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

    }

    @Override
    public void initView(View popupWindowView) {
        contentLayout = popupWindowView.findViewById(R.id.rl_content_all);
        cancelButton = popupWindowView.findViewById(R.id.tv_cancel);
        recyclerView = popupWindowView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        cancelButton.setOnClickListener(this);
        // set adapter
        IndexSelectAdapter adapter = new IndexSelectAdapter(accounts.getItems(), keyword, new OnItemClickListener() {
            @Override
            public void onItemClick(int position, TickModel item) {
                // The popup closes before the listener hears of the choice.
                popupWindow.dismiss();
                listener.onSelected(position, item);
            }
        });
        recyclerView.setAdapter(adapter);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public void setListener(IndexSelectDialog.IndexSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (isShowing()) return;
        if (activity.isFinishing()) return;
        // Showing is skipped if the popup is already open or the activity is finishing. Otherwise
        // it anchors on the activity's decor view so the popup sits at the bottom of the whole
        // window.
        anchorView = activity.getWindow().getDecorView();
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        // Dims the activity to 70% alpha behind the popup.
        setBackgroundAlpha(activity, 0.7f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Cancel notifies the listener before closing, whereas a tap on the outer layout
                // closes without calling onCancel.
                listener.onCancel();
                popupWindow.dismiss();
                break;
        }
    }

    public interface IndexSelectListener {
        void onSelected(int position, TickModel model);

        void onCancel();
    }
}
