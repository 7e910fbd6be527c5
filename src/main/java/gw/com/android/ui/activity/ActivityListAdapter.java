/*
 * Shows activity beans as cards in a RecyclerView. Each row gets an image area scaled to the
 * screen width, an image loaded by Glide with centre crop and CircleCropTransform, an end date, a
 * status label chosen by comparing the current time with the bean's start and end times, and the
 * name. setItems replaces the list and appendItems adds to it, and both redraw every row. A click
 * on a row's layout reports its position and bean to the ActivityClickListener given at
 * construction.
 */
package gw.com.android.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import app.ui.CircleCropTransform;
import app.ui.DateUtil;
import app.util.DeviceInfo;

import fx.com.android.R;

import gw.com.android.net.beans.ActivityBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.activity.ActivityClickListener;

/**
 * 活动中心 - 列表适配器
 */
public class ActivityListAdapter extends RecyclerView.Adapter {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Date now = new Date();
    private Context context;
    /**
     * Owned by the adapter; setItems and appendItems copy element references in, so the caller's
     * list is not kept.
     */
    private final ArrayList<ActivityBean> activities = new ArrayList<>();
    private ActivityClickListener listener;
    private final float imageHeight;

    public ActivityListAdapter(Context context, ActivityClickListener listener) {
        this.listener = listener;
        this.context = context;
        // Keeps a 375 by 175 shape scaled to the screen width; a 1080 px wide screen gives 1080 /
        // 375 × 175 = 504 px.
        imageHeight = DeviceInfo.getInstance().getScreenWidth(context) / 375.0f * 175.0f;
    }

    /**
     * addAll throws on a null list, so callers must pass an empty list when there is nothing to
     * add.
     */
    public void appendItems(ArrayList<ActivityBean> items) {
        activities.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Indexes the list directly, so a position out of range throws instead of returning null.
     */
    public ActivityBean getItem(int i) {
        return activities.get(i);
    }

    /**
     * Clears and then appends, so the two steps lead to a single notifyDataSetChanged.
     */
    public void setItems(ArrayList<ActivityBean> activities) {
        this.activities.clear();
        appendItems(activities);
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    /**
     * Ids equal positions, so an id does not stay with a bean when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 页面控件的绘画，绑定视图
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final ItemHolder item = (ItemHolder) viewHolder;
        final ActivityBean activity = getItem(position);
        if (activity != null) {
            ViewGroup.LayoutParams params = item.img_icon_parent.getLayoutParams();
            ((RelativeLayout.LayoutParams) params).height = (int) imageHeight;
            item.itemView.setTag(position);
            String activityUrl = activity.getImgUrl();
            // An empty URL clears any pending Glide load, so a recycled row does not keep the
            // previous card's image.
            if (!TextUtils.isEmpty(activityUrl)) {
                Glide.with(context)
                        .load(activityUrl)
                        .placeholder(R.mipmap.a_news_nopic)//占位图
                        .error(R.mipmap.a_news_nopic)//加载错误后显示的图片
                        .transform(new CenterCrop(),new CircleCropTransform(context,10))
                        .into(item.mImageView);
            } else {
                Glide.with(context).clear(item.mImageView);
            }
            // Both label views are hidden on every bind and never shown in this adapter.
            item.mLabelView1.setVisibility(View.GONE);
            item.mLabelView2.setVisibility(View.GONE);
            try {
                item.item_status_finished.setVisibility(View.GONE);
                item.item_countdownview.setVisibility(View.GONE);
                long currentTime=System.currentTimeMillis();
                item.item_status_finished.setVisibility(View.VISIBLE);
                // The end time is turned into a string and formatted as MM-dd by DateUtil; since
                // the line above makes this text visible, it shows in all three status states.
                String time = context.getResources().getString(R.string.activity_time) + " " + DateUtil.formatTimestamp("" + activity.getEndTime(), "MM-dd");
                item.item_status_finished.setText(time);
                // Before the start time the label reads "Not started" with the progressing
                // background; after the end it shows the ended text; otherwise it shows in
                // progress. The bounds are inclusive: with start 1000, end 2000 and now 2000, the
                // row is still in progress.
                if (currentTime<activity.getStartTime()){
                    item.vStatusLabel.setText("Not started");
                    item.vStatusLabel.setBackgroundResource(R.drawable.activity_item_status_progressing);
                }else if (currentTime>activity.getEndTime()){
                    item.vStatusLabel.setText(context.getResources().getString(R.string.activity_ended));
                    item.vStatusLabel.setBackgroundResource(R.drawable.activity_item_status_ended);
                }else{
                    item.item_status_finished.setVisibility(View.VISIBLE);
                    item.vStatusLabel.setText(context.getResources().getString(R.string.activity_progressing));
                    item.vStatusLabel.setBackgroundResource(R.drawable.activity_item_status_progressing);
                }
                item.name.setText(activity.getName());
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // The handler captures the position and bean from this bind, and a new listener is set
            // on every rebind.
            item.mRlItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, activity);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_activity, viewGroup, false);
        return new ItemHolder(v);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon_parent)
        RelativeLayout img_icon_parent;

        @BindView(R.id.item_countdownview)
        CountdownView item_countdownview;

        @BindView(R.id.item_status_label)
        TextView vStatusLabel;

        @BindView(R.id.img_icon)
        ImageView mImageView;

        @BindView(R.id.tv_news_title)
        TextView mTextview;

        @BindView(R.id.item_status_finished)
        TextView item_status_finished;

        @BindView(R.id.tv_news_time)
        TextView mAwardView;

        @BindView(R.id.tv_label1)
        TextView mLabelView1;

        @BindView(R.id.tv_label2)
        TextView mLabelView2;

        @BindView(R.id.activity_label_parent)
        LinearLayout mLabelParent;

        @BindView(R.id.rl_item_layout)
        RelativeLayout mRlItemLayout;

        @BindView(R.id.name)
        TextView name;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
