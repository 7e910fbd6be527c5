/*
 * Keeps an item click listener and an AccountList for its rows. Each ItemHolder binds its views
 * through ButterKnife and, when its item layout is clicked, reports the position stored in the
 * item view's tag with the matching list entry.
 */
package gw.com.android.ui.bulletin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import data.AccountList;

import app.listener.OnItemClickListener;
import fx.com.android.R;

public class BulletinItemAdapter extends RecyclerView.Adapter {

    private OnItemClickListener onItemClickListener;
    private AccountList accountList;

    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_news_type)
        TextView mContenttype;
        @BindView(R.id.tv_news_title)
        TextView mTextview;
        @BindView(R.id.tv_news_time)
        TextView mTimeview;
        @BindView(R.id.iv_news)
        ImageView mNewview;

        @OnClick(R.id.item_layout)
        void onViewClick(View v) {
            // Without a listener the click is ignored and the tag is never read.
            if (onItemClickListener != null) {
                // The cast unboxes the tag, so the item view must carry an Integer position; a
                // null tag throws NullPointerException.
                int pos = (int) itemView.getTag();
                onItemClickListener.onItemClick(pos, accountList.getItem(pos));
            }
        }

        protected ItemHolder(View itemView) {
            super(itemView);
            // Fills the four annotated views and wires the item_layout click through the generated
            // binder.
            ButterKnife.bind(this, itemView);
        }

    }

}
