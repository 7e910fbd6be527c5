/*
 * Adapts a list of news models to rows showing a title, a time and an image, and colours each
 * title by whether its id is marked read. The read ids are loaded once from the terminal store in
 * the constructor and grow through markRead. The fragment replaces or appends rows through
 * replaceItems and addItems. Each bound row stores its position as a tag, which ItemHolder reads
 * on a click to hand the position and model to the listener.
 */
package gw.com.android.ui.news;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import fx.com.android.R;

import gw.com.android.terminal.AppTerminal;

import app.listener.OnItemClickListener;
import app.log.Logger;
import app.ui.ThemeColors;
import util.TimeFormatter;

import java.util.ArrayList;

import data.AccountList;
import data.TickModel;

public class NewsItemAdapter extends RecyclerView.Adapter {
    private LayoutInflater         mInflater      = null;
    private AccountList             mDataSet;
    private Context                 mContext;
    private OnItemClickListener     mClickListener = null;
    /**
     * Ids of read news for this adapter's type. The list may hold duplicates because markRead adds
     * without checking, which does not change the result of isMarkedRead.
     */
    private ArrayList<Integer>      mReadIds       = null;
    private boolean                 mShowReadState = false;

    //构造
    public NewsItemAdapter(Activity context,
                           String type,
                           boolean showReadState,
                           OnItemClickListener itemClickListener) {
        mInflater = context.getLayoutInflater();
        mClickListener = itemClickListener;
        mDataSet = new AccountList();
        mContext = context;
        mShowReadState = showReadState;
        // The list starts empty and is filled in place by getNewsMarkReads for list 1 and this
        // type, the same pair the fragment uses when saving a mark.
        mReadIds = new ArrayList<>() ;
        //读取新闻已读标记
        AppTerminal.instance().getNewsMarkReads(1,type, mReadIds);
        Logger.error(mReadIds.toString());
    }//NewsItemAdapter

    //ItemHolder
    class   ItemHolder extends RecyclerView.ViewHolder {
        //图标
        @BindView(R.id.img_icon)
        ImageView mImageView;
        //文字描述
        @BindView(R.id.tv_news_title)
        TextView mTextview;
        //时间
        @BindView(R.id.tv_news_time)
        TextView mTimeview;

        /**
         * ItemHolder is an inner, non-static class, so its click handler reaches the adapter's
         * listener and getItem directly.
         */
        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }//ItemHolder

        @OnClick(R.id.item_layout)
        void onViewClick(View v) {
            if(mClickListener!= null){
                // The tag is the position set in onBindViewHolder, so it reflects the row's
                // position at its last bind.
                int pos = (Integer)itemView.getTag();
                mClickListener.onItemClick(pos, getItem(pos));
            }//if
        }//onViewClick
    }//ItemHolder

    //是否已读
    private boolean isMarkedRead(int id) {
        boolean read = false;
        if (null != mReadIds && mReadIds.size() > 0) {
            for (int x = 0 ; x < mReadIds.size() ; x++) {
                // Comparing against the int id unboxes the stored Integer, so ids match by value;
                // the scan is linear in the number of read ids.
                if (mReadIds.get(x) == id) {
                    read = true;
                    break;
                }//if
            }//for
        }//if
        return  read;
    }//isMarkedRead

    //填充数据
    public void addItems(AccountList items) {
       mDataSet.addAll(items);
       notifyDataSetChanged();
    }//addItems

    //标记新闻为已读
    public void     markRead(int id) {
        // Adds the id without redrawing; the row shows its new colour at its next bind.
        mReadIds.add(id);
    }//markRead

    public TickModel getItem(int item) {
        // Returns null for any index outside the rows, for example -1 when onLoadMore asks for the
        // last row of an empty list.
        return (mDataSet != null && item>=0 && item < mDataSet.size()) ? mDataSet.get(item) : null;
    }//getItem

    //更新数据
    public void     replaceItems(AccountList items) {
        // Clearing before adding makes a refresh drop all old rows, whereas addItems keeps them.
        mDataSet.clear();
        mDataSet.addAll(items);
        notifyDataSetChanged();
    }//replaceItems

    @Override
    public int getItemCount() {
        return mDataSet != null ? mDataSet.size() : 0;
    }//getItemCount

    @Override
    public long getItemId(int position) {
        return position;
    }//getItemId

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder vh = (ItemHolder) holder;
        TickModel item = getItem(position);
        if (item != null) {
            // The tag lets onViewClick find this row's model without keeping a stored position.
            vh.itemView.setTag(position);
            vh.mTextview.setText(item.getString("title"));
            long millis = item.getLong("ctime");
            // ctime is divided by 1000 before formatting, so 1,500,000 becomes 1500 and the
            // formatter receives whole seconds.
            vh.mTimeview.setText(TimeFormatter.getInstance().format(millis / 1000));
            // Colours apply only when mShowReadState is true, which is what NewsFragment passes.
            // Both branches set a colour so a recycled row never keeps the old one.
            if (mShowReadState) {
                if(isMarkedRead(item.getInt("id"))){
                    vh.mTextview.setTextColor(ThemeColors.getInstance().themeColorH);
                }//if
                else {
                    vh.mTextview.setTextColor(ThemeColors.getInstance().themeColorB);
                }//else
            }//if
            String imgURl = item.getString("imageUrl");
            Logger.error("imgURl == " + imgURl);
            // The same drawable serves as the placeholder while loading and as the fallback when
            // the load fails. Loading into the view also replaces any request still pending from a
            // recycled row.
            Glide.with(mContext)
                    .load(imgURl)
                    .placeholder(R.mipmap.a_news_nopic)
                    .error(R.mipmap.a_news_nopic)
                    .into(vh.mImageView);
        }//if
    }//onBindViewHolder

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.list_item_news, parent, false);
        return new ItemHolder(item);
    }//onCreateViewHolder
}//NewsItemAdapter
