/*
 * Lists earned task rewards, one row per entry, with task name, amount prefixed by +$ and a
 * formatted creation time. setItems swaps in a new list and rebinds every row.
 */
package gw.com.android.ui.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import gw.com.android.net.beans.TaskBounsRewardBean;

import java.util.List;

import util.TimeFormatter;

/**
 * 任务奖励适配器
 */
public class TaskRewardAdapter extends RecyclerView.Adapter<TaskRewardAdapter.TaskRewardViewHolder> {

    private Context context;
    private List<TaskBounsRewardBean> rewards;

    TaskRewardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null for a missing list or for a position at or past its end, in which case onBindViewHolder
     * leaves the row unbound.
     */
    public TaskBounsRewardBean getItem(int position) {
        if (rewards == null || rewards.size() <= position)
            return null;
        return rewards.get(position);
    }

    @Override
    public void onBindViewHolder(TaskRewardViewHolder holder, int position) {
        TaskBounsRewardBean item = getItem(position);
        if (item == null)
            return;
        holder.tvName.setText(item.getTaskName());
        holder.tvReward.setText("+$" + item.getAmount());
        // createDate is parsed as a long and divided by 1000 with integer division before
        // formatting, so 12345 becomes 12. A null or non-numeric date throws
        // NumberFormatException.
        holder.tvTime.setText(TimeFormatter.getInstance().formatTime(Long.parseLong(item.getCreateDate()) / 1000));
    }

    @Override
    public TaskRewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching it, so the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_task_rewar, parent, false);
        return new TaskRewardViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<TaskBounsRewardBean> items) {
        // Keeps the caller's list reference; a null list shows as empty through getItemCount.
        rewards = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (rewards == null) ? 0 : rewards.size();
    }

    static class TaskRewardViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final TextView tvReward;
        private final TextView tvTime;

        TaskRewardViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvReward = (TextView) itemView.findViewById(R.id.tv_rewar);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
