package gw.com.android.ui.bulletin;

import android.view.View;

import java.util.List;

import adapter.BaseSectionItemAdapter;
import adapter.BaseViewHolder;
import fx.com.android.R;
import gw.com.android.app.GTConfig;

/**
 * The bulletins of one type grouped by day: a day header, then that day's bulletins with their
 * title, time and a dot while unread.
 */
public class BulletinAdapter extends BaseSectionItemAdapter<BulletinItem, BaseViewHolder> {

    public BulletinAdapter(int itemLayoutResId, int headerLayoutResId, List<BulletinItem> data) {
        super(itemLayoutResId, headerLayoutResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, BulletinItem item) {
        helper.setText(R.id.tv_news_time, item.getString("day"));
    }

    @Override
    protected void convert(BaseViewHolder helper, BulletinItem item) {
        helper.setText(R.id.tv_news_title, item.getString("title"));
        helper.setText(R.id.tv_news_time, item.getString("createDate"));
        boolean read = GTConfig.instance().hasBulletinMsgId(item.getString("id"));
        helper.getView(R.id.iv_news).setVisibility(read ? View.INVISIBLE : View.VISIBLE);
    }

    /** Redraws the rows, e.g. after bulletins were marked read. */
    public void refresh() {
        notifyDataSetChanged();
    }
}
