/*
 * Screen for editing the user's selected quote list. loadData builds the OptionalListAdapter,
 * attaches swipe handling through an ItemTouchHelper, and wires the select-all checkbox, the
 * delete button and the adapter's selection listener. These three share selectedCount and
 * isAllSelected and keep the checkbox icon and tint in step with the adapter's selection.
 * Event-bus subscriptions reload the list or remove items. After each change the empty-state icon,
 * which also opens search, is shown whenever the adapter holds no items.
 */
package gw.com.android.ui.quote.editquote;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bus.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.ThemeColors;

import data.TickModel;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.ui.BaseActivity;

import app.http.OkgoUtils;

import app.log.Logger;

import ui.account.ItemClearListener;
import ui.account.SwipeCallback;

import app.util.NetworkUtils;

import app.listener.DividerItemDecoration;
import app.listener.OnBtnClickListener;

import www.com.library.view.TintImageTextView;

/**
 * 编辑自选
 */
public class EditOptionalActivity extends BaseActivity implements ItemClearListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(com.facebook.R.id.checkbox)
    TintImageTextView checkbox;
    @BindView(R.id.del_optional)
    TintImageTextView delOptional;
    @BindView(R.id.empty_icon)
    TintImageTextView mEmptyIcon;
    /**
     * Created in loadData, so anything that reaches it before that call finds null.
     */
    private OptionalListAdapter adapter;
    /**
     * True after the selection listener reports a partial selection; the checkbox handler then
     * keeps the items' selections on a tap instead of clearing them. Example: 5 items with 3
     * selected sets it true, and all 5 selected sets it false.
     */
    private boolean isAllSelected = false;
    /**
     * Updated on every selection path, whether from the checkbox, the listener or an incoming
     * event.
     */
    private int selectedCount = 0;
    private ItemTouchHelper itemTouchHelper;

    /**
     * 刷新空视图
     */
    private void refreshEmptyState() {
        // reload runs before the count check, so the icon reflects the reloaded list rather than
        // the old one.
        if (adapter != null) {
            adapter.reload();
            if (adapter.getItemCount() > 0) {
                mEmptyIcon.setVisibility(View.GONE);
            } else {
                mEmptyIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_aptional_layout;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        mTitleBar.setAppTitle(AppMain.getAppString(R.string.quote_title_edit_product));
        mTitleBar.setLeftResource("");
        mTitleBar.setBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onBtnClick(int id) {
                switch (id) {
                    case R.id.title_left_btn:
                        finish();
                        break;
                    case R.id.title_right_btn:
                        ActivityManager.showSearchActivity(EditOptionalActivity.this);
                        break;
                }
            }
        });

        // Fixed size lets the RecyclerView skip relayout of itself when only its items change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, R.drawable.common_divider_left20_bg));
    }

    @Override
    protected void loadData() {
        adapter = new OptionalListAdapter(this, this);
        recyclerView.setAdapter(adapter);
        // Initial empty-state check; later changes go through refreshEmptyState or the inline
        // checks below.
        if (adapter.getItemCount() > 0) {
            mEmptyIcon.setVisibility(View.GONE);
        } else {
            mEmptyIcon.setVisibility(View.VISIBLE);
        }
        //到搜索界面
        mEmptyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.showSearchActivity(EditOptionalActivity.this);
            }
        });
        // 创建 SwipeCallback 并传入适配器
        SwipeCallback swipeCallback = new SwipeCallback(adapter);
        // Kept in a field because onItemCleared starts drags through this same helper.
        itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // 全选
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unselected box: select every item and take the item count as the selected count.
                if (!checkbox.isSelected()) {
                    isAllSelected = false;
                    adapter.selectAll(true);
                    // 获取选中项数量
                    selectedCount = adapter.getItemCount();
                    checkbox.setSelected(true);
                    checkbox.setImageResource(R.mipmap.a_quote_editchoose);
                    checkbox.setTintColors(ThemeColors.getInstance().themeColorK, ThemeColors.getInstance().themeColorK);
                } else {
                    // Selected box: after a full selection every item is cleared; after a partial
                    // one reported by the listener, only the box is reset and the adapter's count
                    // is kept.
                    if (!isAllSelected) {
                        adapter.selectAll(false);
                        selectedCount = 0;
                    } else {
                        selectedCount = adapter.getSelectedCount();
                    }
                    checkbox.setSelected(false);
                    checkbox.setImageResource(R.mipmap.a_quote_editunchoose);
                    checkbox.setTintColors(ThemeColors.getInstance().themeColorC, ThemeColors.getInstance().themeColorC);
                }
            }
        });
        //删除按钮
        delOptional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the delete stops here, so nothing is removed locally and nothing
                // is saved.
                if (!NetworkUtils.isNetworkAvailableOrNotify()) {
                    return;
                }
                // The list is changed before saving, so saveOptionalForAccount stores the list
                // without the removed items.
                adapter.removeSelected();
                checkbox.setSelected(false);
                checkbox.setImageResource(R.mipmap.a_quote_editunchoose);
                checkbox.setTintColors(ThemeColors.getInstance().themeColorC, ThemeColors.getInstance().themeColorC);
                if (adapter.getItemCount() > 0) {
                    mEmptyIcon.setVisibility(View.GONE);
                } else {
                    mEmptyIcon.setVisibility(View.VISIBLE);
                }
                // 刷新列表
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                OkgoUtils.getInstance().saveOptionalForAccount(EditOptionalActivity.this);
                // This empty TickModel also reaches this activity's own "REPLY_QUOTE_SELF"
                // subscription.
                EventBus.getInstance().post("REPLY_QUOTE_SELF", new TickModel());
            }
        });
        adapter.setSelectionListener(new OptionalListAdapter.SelectionListener() {
            @Override
            public void onSelectedCountChanged(int count) {
                // 当选中项数量变化时调用此方法
                selectedCount = count;
                // Any count below the item count clears the box; only a full selection sets it.
                // Example: 5 items, count 4 clears it and count 5 sets it.
                if (selectedCount < adapter.getItemCount()) {
                    isAllSelected = true;
                    checkbox.setSelected(false);
                    checkbox.setImageResource(R.mipmap.a_quote_editunchoose);
                    checkbox.setTintColors(ThemeColors.getInstance().themeColorC, ThemeColors.getInstance().themeColorC);
                } else {
                    checkbox.setSelected(true);
                    isAllSelected = false;
                    checkbox.setImageResource(R.mipmap.a_quote_editchoose);
                    checkbox.setTintColors(ThemeColors.getInstance().themeColorK, ThemeColors.getInstance().themeColorK);
                }
            }
        });
    }


    /**
     * 订阅消息通知
     */
    @Override
    public void subscribeNotices() {
        // Events "5001", "5002" and "2001" all lead to refreshEmptyState on the main thread;
        // "REPLY_QUOTE_SELF" removes items instead.
        addSubscription(EventBus.getInstance().observe("5001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle data) {
                        refreshEmptyState();
                    }
                }));
        addSubscription(EventBus.getInstance().observe("5002", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<TickModel>() {
                    @Override
                    public void accept(TickModel data) {
                        refreshEmptyState();
                    }
                }));

        addSubscription(EventBus.getInstance().observe("REPLY_QUOTE_SELF", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<TickModel>() {
                    @Override
                    public void accept(TickModel value) {
                        if (adapter != null && value != null) {
                            // IsSelf of 1 removes the matching model itself; any other value
                            // removes by CodeId.
                            if (value.getInt("IsSelf") == 1) {
                                adapter.removeItem(value);
                                // 处于全选状态时保持全选
                                if (checkbox.isSelected()) {
                                    // removeItem may drop the item's selection, so a full
                                    // selection is reapplied while the box is checked.
                                    adapter.selectAll(true);
                                }
                            } else {
                                adapter.removeByCodeId(value.getInt("CodeId"));
                            }
                            // 获取选中项数量
                            selectedCount = adapter.getSelectedCount();
                            if (adapter.getItemCount() > 0) {
                                mEmptyIcon.setVisibility(View.GONE);
                            } else {
                                mEmptyIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }));

        addSubscription(EventBus.getInstance().observe("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle data) {
                Logger.info("持仓列表刷新MainActivity 持仓列表回包接收到回调");
                refreshEmptyState();
            }
        }));
    }

    /**
     * 条目清除
     */
    @Override
    public void onItemCleared(RecyclerView.ViewHolder viewHolder) {
        // Requires loadData to have run, since itemTouchHelper is set there.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 200 is passed up and this screen closes, so a chain of screens returning 200
        // closes back to the main panel.
        if (resultCode == 200) {
            Logger.error("EditOptionalActivity 交易界面直接返回到主面板 ");
            setResult(200);
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Quotes are subscribed again on each resume, not only on first creation.
        super.onResume();
        // 订阅行情推送
        subscribeQuotes();
    }
}
