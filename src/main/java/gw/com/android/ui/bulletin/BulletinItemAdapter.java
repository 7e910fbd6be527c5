package gw.com.android.ui.bulletin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import na.AccountList;

import app.listener.OnItemClickListener;

public class BulletinItemAdapter extends RecyclerView.Adapter {

    private OnItemClickListener onItemClickListener;
    private AccountList accountList;

    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView
        TextView mContenttype,mTextview,mTimeview;
        @BindView
        ImageView mNewview;

        @OnClick
        void onViewClick(View v) {
            if (onItemClickListener != null) {
                // The tag must be an Integer set on itemView when binding; a missing tag fails on
                // the cast.
                int pos = (int) itemView.getTag();
                onItemClickListener.onItemClick(pos, accountList.getItem(pos));
            }
        }

        protected ItemHolder() {
            super(null);
        }

    }

}
