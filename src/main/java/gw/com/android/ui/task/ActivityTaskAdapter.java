/*
 * Binds a list of activity tasks into rows that share one layout. A row with a non-empty type name
 * shows as a section header with an explanation icon. Any other row shows a task with its reward,
 * description, status button and optional countdown. setItems replaces the list and triggers a
 * full rebind; onBindViewHolder reads each item through getItem, sets the button text, style and
 * enabled state from the numeric achieve status, and wires the click. Clicks on tasks still to do
 * open a web page or an in-app action, and reward claims are reported to the TaskClickListener.
 */
package gw.com.android.ui.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.net.beans.ActivityTaskItemBean;

import java.util.List;

import app.ui.TaskActions;
import app.util.ClickUtils;
import data.TickModel;

public class ActivityTaskAdapter extends RecyclerView.Adapter<ActivityTaskAdapter.ActivityTaskViewHolder> {

    /**
     * Created once per adapter and handed to TaskActions.handleMenuAction whenever a jump type 3
     * task is clicked.
     */
    private final ConfigSettingDeal configDeal;
    private Context context;
    private TaskClickListener listener;
    private List<ActivityTaskItemBean> activityTasks;
    /**
     * These status values are final with constant initialisers, so they are constant expressions
     * and can serve as case labels in the switch in onBindViewHolder.
     */
    private final int statusGo = 0;//去完成
    private final int statusReceive = 1;//领取奖励
    private final int statusInvalid = -1;//任务已失效
    private final int statusFinished = 2;//任务已完成
    /**
     * One listener shared by every task row that has an end time, attached each time that row's
     * countdown starts.
     */
    private CountdownView.OnCountdownEndListener countdownEndListener;

    private String source = "";

    ActivityTaskAdapter(Context context, TaskClickListener listener, CountdownView.OnCountdownEndListener countdownEndListener) {
        this.context = context;
        this.listener = listener;
        this.countdownEndListener = countdownEndListener;
        configDeal = new ConfigSettingDeal();
    }

    /**
     * Returns null instead of throwing when no list is set or position is at or past its end, and
     * onBindViewHolder then skips the row.
     */
    public ActivityTaskItemBean getItem(int position) {
        if (activityTasks == null || activityTasks.size() <= position)
            return null;
        return activityTasks.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityTaskViewHolder holder, int position) {
        ActivityTaskItemBean item = getItem(position);
        if (item == null) return;

        // A non-empty type name marks a section header. Both parts are toggled on every bind
        // because a recycled holder may last have shown the other kind of row.
        String typeName = item.getTypeName();
        if (!TextUtils.isEmpty(typeName)) {
            holder.acTitleLayout.setVisibility(View.VISIBLE);
            holder.itemLayout.setVisibility(View.GONE);
            holder.acName.setText(typeName);

            // Fast repeat taps are dropped by ClickUtils before the type description dialog opens.
            holder.acExplanation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isVeryFastClick()) return;
                    TaskActions.showTaskExplanationDialog(context, item.getTypeDesc());
                }
            });
        } else {
            holder.acTitleLayout.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.VISIBLE);

            // The reward amount gets a leading plus sign, so an amount of 5 reads +5.
            holder.tvPrice.setText("+" + item.getRewardAmount());
            holder.tvName.setText(item.getActivityName());
            holder.tvIntro.setText(item.getActivityDesc());

            // Integer.parseInt throws NumberFormatException for a null or non-numeric status. A
            // number outside the four codes matches no case and leaves the button and countdown as
            // the recycled holder last had them.
            int achieveStatus = Integer.parseInt(item.getAchieveStatus());//任务完成状态:0:去完成;1:领取奖励;-1:任务已失效;2:任务已完成
            String jumpType = item.getJumpType();//活动跳转类型:1、无跳转/任务未结束；2、H5；3、应用

            switch (achieveStatus) {
                case statusGo:
                    // Jump type 1 gives the button nowhere to go, so it is disabled with the
                    // undone text; any other jump type enables it.
                    if ("1".equals(jumpType)) {//任务未完成：无跳转或任务未结束
                        holder.btnFinish.setText(context.getResources().getString(R.string.task_undone));
                        holder.btnFinish.setEnabled(false);
                        holder.btnFinish.setBackgroundResource(R.drawable.btn_task_un_finish_bg);
                    } else { //任务去完成：H5或应用
                        holder.btnFinish.setText(context.getResources().getString(R.string.task_go_finish));
                        holder.btnFinish.setEnabled(true);
                        holder.btnFinish.setBackgroundResource(R.drawable.btn_task_un_finish_bg);
                    }
                    holder.btnFinish.setTextColor(context.getResources().getColor(R.color.color_f));

                    String effectiveEndTime = item.getEffectiveEndTime();//获取未完成活动结束时间
                    // Only a non-empty end time starts the countdown, parsed with Long.parseLong,
                    // which throws on non-numeric text. Otherwise the view is hidden so a recycled
                    // row does not keep showing an old countdown.
                    if (!TextUtils.isEmpty(effectiveEndTime)) {
                        holder.countdownView.setVisibility(View.VISIBLE);
                        holder.countdownView.start(Long.parseLong(effectiveEndTime));
                        holder.countdownView.setOnCountdownEndListener(countdownEndListener);
                    } else {
                        holder.countdownView.setVisibility(View.GONE);
                    }
                    break;
                case statusReceive:
                    holder.btnFinish.setText(context.getResources().getString(R.string.task_receive_reward));
                    holder.btnFinish.setEnabled(true);
                    holder.btnFinish.setBackgroundResource(R.drawable.btn_reward_gradient_bg);
                    holder.btnFinish.setTextColor(context.getResources().getColor(R.color.color_f));
                    // Every status other than go hides the countdown, for the same recycling
                    // reason.
                    holder.countdownView.setVisibility(View.GONE);
                    break;
                case statusInvalid:
                    holder.btnFinish.setText(context.getResources().getString(R.string.task_on_invalid));
                    holder.btnFinish.setEnabled(false);
                    holder.btnFinish.setTextColor(context.getResources().getColor(R.color.color_999999));
                    // Invalid tasks drop the button background entirely and use grey text.
                    holder.btnFinish.setBackgroundDrawable(null);
                    holder.countdownView.setVisibility(View.GONE);
                    break;
                case statusFinished:
                    holder.btnFinish.setText(context.getResources().getString(R.string.task_on_finish));
                    holder.btnFinish.setEnabled(false);
                    holder.btnFinish.setBackgroundResource(R.drawable.btn_task_on_finish_bg);
                    holder.btnFinish.setTextColor(context.getResources().getColor(R.color.color_f));
                    holder.countdownView.setVisibility(View.GONE);
                    break;
            }

            // The listener captures this bind's status, jump type, item and position, so a tap
            // acts on the values seen at bind time. Disabled buttons get no clicks, so only
            // enabled go rows and receive rows act here.
            holder.btnFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isVeryFastClick()) return;
                    if (achieveStatus == statusGo) {//活动任务：跳转到对应页面
                        // Jump type 2 opens the task's web link in a web page activity with a back
                        // button, titled with the activity name.
                        if ("2".equals(jumpType)) {
                            TickModel config = new TickModel();
                            config.putString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, item.getJumpWeb());
                            config.putBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, Boolean.TRUE);
                            config.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, item.getActivityName());
                            ActivityManager.showWebPageActivity(context, config, AppMain.getAppString(R.string.btn_back));
                        } else if ("3".equals(jumpType)) {
                            // Jump type 3 casts the context to Activity, so the adapter must be
                            // built with an Activity. It passes the task's app jump value to the
                            // shared menu action handler.
                            TaskActions.handleMenuAction((Activity) context, item.getJumpApp(), configDeal);
                        }
                    } else if (statusReceive == achieveStatus) {//领取奖励
                        // Reward claims go back to the host through the listener, with isActivity
                        // set to false.
                        listener.onActivityTaskStart(position, item, false);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public ActivityTaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so layout params come from the parent
        // while the RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_activity_task, parent, false);
        return new ActivityTaskViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<ActivityTaskItemBean> items) {
        activityTasks = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (activityTasks == null) ? 0 : activityTasks.size();
    }

    /**
     * Looks up the header and task views of the shared row layout once per holder, so binding does
     * no findViewById calls.
     */
    static class ActivityTaskViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPrice;
        private TextView tvName;
        private TextView tvIntro;
        private Button btnFinish;
        private LinearLayout itemLayout;
        private CountdownView countdownView;

        private LinearLayout acTitleLayout;
        private TextView acName;
        private ImageView acExplanation;

        ActivityTaskViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvIntro = (TextView) itemView.findViewById(R.id.tv_introd);
            btnFinish = (Button) itemView.findViewById(R.id.btn_finish);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            countdownView = itemView.findViewById(R.id.item_countdownview);

            acTitleLayout = (LinearLayout) itemView.findViewById(R.id.ll_ac_title);
            acName = (TextView) itemView.findViewById(R.id.tv_ac_name);
            acExplanation = (ImageView) itemView.findViewById(R.id.iv_ac_explanation);
        }
    }
}
