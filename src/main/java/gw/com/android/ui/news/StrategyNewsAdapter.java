/*
 * Shows strategy posts as rows with an author, an avatar, a publish time and expandable text, and
 * can mark the first row with a new badge. setItems replaces the whole list and sets whether the
 * badge shows, while appendItems adds to the list; both redraw every row. Each bind turns the HTML
 * content into plain text without trailing newlines and loads the avatar cropped to a circle.
 */
package gw.com.android.ui.news;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import gw.com.android.ui.views.ExpandableTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import ads.NewsListLoader;

public class StrategyNewsAdapter extends RecyclerView.Adapter<StrategyNewsAdapter.StrategyNewsViewHolder> {
    private     List<NewsListLoader.NewsItem>    mItems;
    private     boolean                          mShowNewBadge;
    /**
     * One formatter is shared by all binds; the pattern gives the date and the time down to
     * seconds, under the device's default locale.
     */
    private     DateFormat                       mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private     Context mContext;

    //构造
    StrategyNewsAdapter(Context context) {
        mContext = context;
    }//StrategyNewsAdapter

    //取索引的项
    public NewsListLoader.NewsItem getItem(int pos) {
        // Positions at or past the list size return null, as does a missing list.
        return (mItems != null && (mItems.size() > pos)) ? mItems.get(pos) : null;
    }//getItem

    //设置项表
    public void setItems(List<NewsListLoader.NewsItem> items, boolean showNewBadge) {
        // The caller's list itself is kept, so appendItems later adds into that same list object.
        mItems = items;
        mShowNewBadge = showNewBadge;
        notifyDataSetChanged();
    }//setItems

    public void appendItems(List<NewsListLoader.NewsItem> items) {
        // A null or empty batch is ignored and causes no redraw.
        if(items == null || items.isEmpty()) {
            return;
        }//if
        if (mItems == null) {
            // When there is no list yet, the batch itself becomes the list, and later appends grow
            // it.
            mItems = items;
        } else {
            mItems.addAll(items);
        }//else
        notifyDataSetChanged();
    }//appendItems

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }//getItemCount

    @Override
    public StrategyNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StrategyNewsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_strategy_news, parent, false));
    }//onCreateViewHolder

    @Override
    public void onBindViewHolder(StrategyNewsViewHolder holder, int position) {
        NewsListLoader.NewsItem item = getItem(position);
        if (item == null) {
            return;
        }//if
        // Both outcomes set the visibility, so a recycled row never keeps the badge; with the flag
        // on, only position 0 shows it.
        holder.mNewTag.setVisibility((mShowNewBadge && position == 0) ? View.VISIBLE : View.GONE);
        holder.mTimeView.setText(mDateFormat.format(item.publishTime));
        holder.mAuthorView.setText(item.authorName);
        // Html转普通文本, 移除结尾的换行
        CharSequence noMatterWhatICanResolveIt = Html.fromHtml(item.content);
        // If fromHtml returns null, the content view keeps the text from its previous bind.
        if (noMatterWhatICanResolveIt != null) {
            String origin = noMatterWhatICanResolveIt.toString();
            // The pattern is anchored at the end, so "Buy\n\n" becomes "Buy" while newlines inside
            // the text are kept.
            noMatterWhatICanResolveIt = origin.replaceAll("[\n]+$", "");
            holder.mContentView.updateState(true, noMatterWhatICanResolveIt.toString());
        }//if

        // The placeholder and the fallback share the default avatar, and CircleCrop crops the
        // loaded image into a circle.
        RequestBuilder glideRequest = Glide.with(mContext)
                .load(item.avatar)
                .placeholder(R.mipmap.a_default_teacher)
                .error(R.mipmap.a_default_teacher)
                .transform(new CircleCrop());
        glideRequest.into(holder.mIconView);
    }//onBindViewHolder

    static class StrategyNewsViewHolder extends RecyclerView.ViewHolder {
        //展开文本
        final ExpandableTextView mContentView;
        //时间
        private final TextView  mTimeView;
        //作者
        private final TextView  mAuthorView;
        //图标
        private final ImageView mIconView;
        //最新标记
        private final ImageView mNewTag;

        //构造
        StrategyNewsViewHolder(View itemView) {
            super(itemView);
            //展开文本
            mContentView = (ExpandableTextView) itemView.findViewById(R.id.etv_content);
            //时间
            mTimeView    = (TextView)itemView.findViewById(R.id.tv_strategy_time);
            //作者
            mAuthorView  = (TextView)itemView.findViewById(R.id.tv_strategy_author_name);
            //图标
            mIconView    = (ImageView)itemView.findViewById(R.id.iv_strategy_icon);
            //最新标记
            mNewTag      = (ImageView)itemView.findViewById(R.id.iv_strategy_isnew);

            // The expand and collapse labels are set once per holder rather than on every bind.
            mContentView.setExpandCollapseTexts(AppMain.getAppString(R.string.expandable_expand),
                                                AppMain.getAppString(R.string.expandable_collapse));
        }//StrategyNewsViewHolder
    }//StrategyNewsViewHolder
}//StrategyNewsAdapter
