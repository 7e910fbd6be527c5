/*
 * Bottom popup that lists share targets in a three-column grid; tapping one passes its position,
 * its model and this popup to the caller's listener. The share type given to the constructor
 * decides the entries: fb always, zalo and msend for the H5 type, and localimg for the position
 * type. initViews builds the item list before creating the adapter that reads it, and wires the
 * two close targets. showPopup shows the popup at the bottom of the decor view and dims the
 * activity behind it.
 */
package com.android.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.AppContances;
import gw.com.android.app.AppMain;

import app.listener.OnItemClickListener;
import popup.BasePopupWindow;
import data.AccountList;
import data.TickModel;

public class SharePopWindow extends BasePopupWindow {

    private AccountList shareItems;
    private int shareType;

    public interface ShareItemClickListener {
        void onItemClick(int index, TickModel accountItem, SharePopWindow popWindow);
    }

    public SharePopWindow(Activity activity, int type, View attachedView, ShareItemClickListener listener) {
        super();
        String createOrderTabId = AppContances.TAB_ID_CREATE_ORDER;
        this.shareType = type;
        // The wrapped listener adds this popup as a third argument; with a null listener, item
        // taps do nothing.
        initPopupWindow(activity, attachedView, R.layout.dialog_share_pop, new OnItemClickListener() {
            @Override
            public void onItemClick(int position, TickModel item) {
                if (listener != null) {
                    listener.onItemClick(position, item, SharePopWindow.this);
                }
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
    }

    /**
     * Rebuilt from scratch on each call, with fb first and then the type-specific entries; titles
     * and icons are stored as resource ids and resolved when a row is bound.
     */
    private void initShareItems() {
        shareItems = new AccountList();

        TickModel item = new TickModel();
        item.putInt("title", R.string.web_share_facebook);
        item.putInt("iconID", R.mipmap.a_web_share_fb);
        item.putString("platform", "fb");
        shareItems.add(item);

        // The two type checks are independent, so a type matching neither gives a one-item list
        // with only fb.
        if (shareType == AppContances.SHARE_H5_TYPE) {
            TickModel item_zalo = new TickModel();
            item_zalo.putInt("title", R.string.web_share_Zalo);
            item_zalo.putInt("iconID", R.mipmap.a_web_share_zalo);
            item_zalo.putString("platform", "zalo");
            shareItems.add(item_zalo);

            TickModel item_message = new TickModel();
            item_message.putInt("title", R.string.web_share_Messenger);
            item_message.putInt("iconID", R.mipmap.a_web_share_msend);
            item_message.putString("platform", "msend");
            shareItems.add(item_message);
        }

        if (shareType == AppContances.SHARE_POSITION_TYPE) {
            TickModel item_pic = new TickModel();
            item_pic.putInt("title", R.string.web_share_pic);
            item_pic.putInt("iconID", R.mipmap.a_web_share_pic);
            item_pic.putString("platform", "localimg");
            shareItems.add(item_pic);
        }
    }

    @Override
    public void initViews(View layout) {
        initShareItems();
        recyclerView = (RecyclerView) layout.findViewById(R.id.pop_list);
        adapter = new ShareTypeAdapter(activity);
        recyclerView.setAdapter(adapter);

        // Three columns, so the H5 type's three entries fill exactly one row.
        GridLayoutManager gm = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(gm);
        layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
                // After dismissing, focus is turned off and update applies that change to the
                // popup window.
                popupWindow.setFocusable(false);
                popupWindow.update();

            }
        });

        layout.findViewById(R.id.list_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
                popupWindow.setFocusable(false);
                popupWindow.update();

            }
        });
    }

    public void showPopup() {
        // Showing is skipped when the popup is already open, when there are no items, or while the
        // activity is finishing.
        if (isPopupShowing() || adapter.getItemCount() < 1 || activity.isFinishing())
            return;
        if (decorView == null) {
            // The decor view is looked up once and reused as the anchor for later shows.
            decorView = activity.getWindow().getDecorView();
        }
        popupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        // Dims the activity behind to 70% alpha while the popup is open.
        setBackgroundAlpha(activity, 0.7f);
    }

public class ShareTypeAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;

    public ShareTypeAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
    }

    public TickModel getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position < 0 || position >= shareItems.size()) {
            return null;
        }
        return shareItems.get(position);
    }

    @Override
    public int getItemCount() {
        // Reports zero until the list has been built.
        return shareItems != null ? shareItems.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids hold only while the list is unchanged.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemView itemView = (ItemView) holder;
        // Rows whose title view did not bind are left blank.
        if (itemView.mView != null) {
            TickModel model = getItem(position);
            itemView.mView.setText(AppMain.getAppString(model.getInt("title")));
            itemView.mImageView.setImageResource(model.getInt("iconID"));
            // The position is stored as the title view's tag, and onClick reads it back to find
            // the tapped item.
            itemView.mView.setTag(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout attributes on the row's root are not applied and
        // the grid's default item params are used.
        View itemView = inflater.inflate(R.layout.list_item_share, null);
        return new ItemView(itemView);
    }

    class ItemView extends RecyclerView.ViewHolder {

        @BindView(R.id.item_title)
        TextView mView;

        @BindView(R.id.item_image)
        ImageView mImageView;

        public ItemView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.item_layout)
        void onClick(View v) {
            // Taps are ignored when no item listener is set; the position comes from the tag
            // stored at bind time.
            if (itemClickListener != null) {
                int position = (int) mView.getTag();
                itemClickListener.onItemClick(position, getItem(position));
            }
        }
    }
}
}
