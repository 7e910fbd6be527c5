/*
 * Shows a list of tasks, each row with a localized title and description, a plus-prefixed reward
 * and a status button. Button taps are routed by the account type read from GTConfig. Type 0 opens
 * a login prompt dialog. Type 2 passes the item to onTaskStart. Other types send tasks still to do
 * to onTaskStart and the rest through handleTaskAction. handleTaskAction either reports to
 * onTaskAction or maps a task code to a screen, or to a tab index that finishWithResult posts
 * before finishing the host. The context is cast to Activity, and in some branches to BaseActivity
 * or FragmentActivity.
 */
package gw.com.android.ui.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.net.beans.TaskItemsBean;
import gw.com.android.ui.BaseActivity;

import java.util.List;

import app.ui.TrackingEvents;
import app.util.ClickUtils;
import data.TickModel;
import bus.EventBus;

/**
 * 任务适配器
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {

    private TaskClickListener listener;
    private Context context;
    private List<TaskItemsBean> items;
    /**
     * Final fields with constant initialisers, so they work as case labels in the status switch
     * below.
     */
    private final int statusGo = 0;//去完成
    private final int statusReceive = 1;//领取奖励
    private final int statusInvalid = -1;//任务已失效
    private final int statusFinished = 2;//任务已完成

    /**
     * Deposit page settings are read once at construction and reused for every tap on task code 4.
     */
    private TickModel depositConfig;//存款
    /**
     * Empty by default. When set to "0" through setSource, taps on tasks still to do show an
     * ended-task toast instead of navigating.
     */
    private String source = "";

    TaskAdapter(Context context, TaskClickListener listener) {
        this.context = context;
        this.listener = listener;
        depositConfig = new ConfigSettingDeal().getItemValue(ConfigType.DEPOSIT_TAG);
    }

    /**
     * Inflates the given layout without a parent and shows it in a cancelable dialog. The layout
     * must contain both tv_task_see and tv_task_login for the listener setup below. The first view
     * only dismisses the dialog. The second dismisses it, sets account type 1 and goes back to
     * login with the context cast to Activity.
     */
    private void showExplainDialog(int resId) {
        View rootView = View.inflate(context, resId, null);

        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.dialog_task_explanation).create();
        alertDialog.setView(rootView);
        alertDialog.setCancelable(true);
        alertDialog.show();

        TextView textViewCancel = rootView.findViewById(R.id.tv_task_see);
        TextView textViewDeposit = rootView.findViewById(R.id.tv_task_login);
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        textViewDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                GTConfig.instance().setAccountType(1);
                ActivityManager.backLogin((Activity) context, false);
            }
        });
    }

    /**
     * Returns null when no list is set or position is at or past its end, and onBindViewHolder
     * then leaves the row unbound.
     */
    public TaskItemsBean getItem(int position) {
        if (items == null || items.size() <= position)
            return null;
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        TaskItemsBean item = getItem(position);
        if (item == null)
            return;
        // Only the exact language code vi_VN selects the Vietnamese title and description; any
        // other value uses the default fields.
        if (GTConfig.instance().getLanguage().equals("vi_VN")) {
            holder.tvName.setText(item.getTitleVn());
            holder.tvIntro.setText(item.getDescribeVn());
        } else {
            holder.tvName.setText(item.getTitle());
            holder.tvIntro.setText(item.getDescribe());
        }

        // Status also chooses the click path below. A value outside the four codes matches no
        // case, and the button keeps whatever state the recycled holder had.
        int status = item.getStatus();
        //任务完成状态:0:去完成;1:领取奖励;-1:任务已失效;2:任务已完成
        switch (status) {
            case statusGo:
                holder.btnFinish.setText(context.getResources().getString(R.string.task_go_finish));
                holder.btnFinish.setEnabled(true);
                holder.btnFinish.setBackgroundResource(R.drawable.btn_task_un_finish_bg);
                holder.btnFinish.setTextColor(context.getResources().getColor(R.color.color_f));
                break;
            case statusReceive:
                holder.btnFinish.setText(context.getResources().getString(R.string.task_receive_reward));
                holder.btnFinish.setEnabled(true);
                holder.btnFinish.setBackgroundResource(R.drawable.btn_reward_gradient_bg);
                holder.btnFinish.setTextColor(context.getResources().getColor(R.color.color_f));
                break;
            case statusInvalid:
                holder.btnFinish.setText(context.getResources().getString(R.string.task_on_invalid));
                holder.btnFinish.setEnabled(false);
                holder.btnFinish.setTextColor(context.getResources().getColor(R.color.color_999999));
                // Invalid tasks lose the button background and show grey text.
                holder.btnFinish.setBackgroundDrawable(null);
                break;
            case statusFinished:
                holder.btnFinish.setText(context.getResources().getString(R.string.task_on_finish));
                holder.btnFinish.setEnabled(false);
                holder.btnFinish.setBackgroundResource(R.drawable.btn_task_on_finish_bg);
                holder.btnFinish.setTextColor(context.getResources().getColor(R.color.color_f));
                break;
        }

        holder.tvPrice.setText("+" + item.getRewardValue());
        // The status, item and position captured here come from this bind. Buttons disabled for
        // invalid or finished tasks get no clicks, so only go rows and receive rows reach this
        // handler.
        holder.btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isVeryFastClick())
                    return;
                // The account type is read fresh on each tap, so signing in changes behaviour
                // without a rebind. For example, type 0 with status 1 shows the reward login
                // dialog, while status 0 shows the finish one.
                if (GTConfig.instance().getAccountType() == 0) {//未登录
                    if (status == statusGo) {
                        showExplainDialog(R.layout.dialog_task_finish_login);
                    } else {
                        showExplainDialog(R.layout.dialog_task_reward_login);
                    }
                } else if (GTConfig.instance().getAccountType() == 2) {//不弹窗
                    listener.onTaskStart(position, item);
                } else {
                    if (status == statusGo) {//去完成不弹窗
                        listener.onTaskStart(position, item);
                    } else {//领取
                        // Status is not go here, so handleTaskAction ends in onTaskAction.
                        // isActivity is true only if the account type reads 2 at that moment.
                        handleTaskAction(status, item, position);
                    }
                }
            }
        });
    }

    /**
     * Reads the account type again. Type 2 and other types use separate maps from task code to
     * action. Every non-go status ends in listener.onTaskAction, with isActivity true for type 2
     * and false otherwise.
     */
    public void handleTaskAction(int status, TaskItemsBean item, int position) {
        if (GTConfig.instance().getAccountType() == 2) {
            if (status == statusGo) {
                String task = item.getTask();
                // A switch on a String throws NullPointerException if the task code is null. For
                // type 2 only code 2 finishes with tab index 14, and every other code goes to the
                // listener.
                switch (task) {
                    case "2":
                        finishWithResult(14);
                        break;
                    default:
                        listener.onTaskAction(position, item, true);
                        break;
                }
            } else {
                listener.onTaskAction(position, item, true);
            }
        } else {
            if (status == statusGo) {
                // A source of "0" blocks every go action with the ended-task toast; showing it
                // casts the context to BaseActivity.
                if ("0".equals(source)) {
                    ((BaseActivity) context).showToast(context.getResources().getString(R.string.task_on_end));
                } else {
                    String task = item.getTask();
                    switch (task) {
                        case "1"://去开户
                            // Opens account creation and records the click with the register
                            // tracking event.
                            ActivityManager.showOpenAccount((Activity) context, ConfigType.ADD_LOGIN_REAL_TAG);
                            TrackingEvents.addSource(TrackingEvents.EventType.CLICK_REGISTER.getValue(), "任务中心");
                            break;
                        // Code 2 sets result 303 and finishes directly, without posting a tab
                        // index on the bus as finishWithResult does.
                        case "2":
                            ((Activity) context).setResult(303);
                            ((Activity) context).finish();
                            break;
                        case "3"://完善信息:跳转到个人信息页面
                            // Builds the settings the web page activity needs to show personal
                            // information; this branch casts the context to FragmentActivity.
                            TickModel config = new TickModel();
                            config.putString(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG, "user_center_personal");
                            config.putString(ConfigType.CONFIG_TYPE_KEY_TAG, "myInfo");
                            config.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.personal_information));
                            config.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_RGS_TAG);
                            ActivityManager.showWebPageActivity((FragmentActivity) context, config, AppMain.getAppString(R.string.btn_back));
                            break;
                        case "4":
                            // Reuses the deposit settings loaded in the constructor and records a
                            // deposit tracking event.
                            ActivityManager.showWebPageActivity((Activity) context, depositConfig, AppMain.getAppString(R.string.btn_back));
                            TrackingEvents.addSource(TrackingEvents.EventType.CLICK_DEPOSIT.getValue(), "任务中心");
                            break;
                        // Codes 5 to 10 each close the page with a fixed tab index; for example,
                        // code 8 passes 6 to finishWithResult.
                        case "5":
                            finishWithResult(2);
                            break;
                        case "6":
                            finishWithResult(4);
                            break;
                        case "7":
                            finishWithResult(5);
                            break;
                        case "8":
                            finishWithResult(6);
                            break;
                        case "9":
                            finishWithResult(14);
                            break;
                        case "10":
                            finishWithResult(7);
                            break;
                        // Unknown task codes do nothing.
                        default:
                            break;
                    }
                }
            } else {
                listener.onTaskAction(position, item, false);
            }
        }
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_task, parent, false);
        return new TaskViewHolder(view);
    }

    /**
     * 关闭页面进入指定Tab页面
     */
    public void finishWithResult(int gameFragmentIndex) {
        // Posts the tab index on the event bus under a fixed key, then sets result 302 and
        // finishes, with the context cast to Activity.
        EventBus.getInstance().post("REPLY_QUOTE_SELF_TAB_POSITION_TASK", gameFragmentIndex);
        ((Activity) context).setResult(302);
        ((Activity) context).finish();
    }

    /**
     * Only the value "0" changes behaviour, and only in handleTaskAction.
     */
    public void setSource(String source) {
        this.source = source;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<TaskItemsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (items == null) ? 0 : items.size();
    }

    /**
     * Caches the four row views once per holder so binding does no lookups.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvPrice;
        private final TextView tvName;
        private final TextView tvIntro;
        private final Button btnFinish;

        TaskViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvIntro = (TextView) itemView.findViewById(R.id.tv_introd);
            btnFinish = (Button) itemView.findViewById(R.id.btn_finish);
        }
    }
}
