package gw.com.android.ui.bulletin;

import java.util.List;

import adapter.BaseItemAdapter;
import adapter.BaseViewHolder;
import data.TickModel;
import fx.com.android.R;

/**
 * The bulletin types: each with its name and its latest bulletin's title and date.
 */
public class BulletinGroupAdapter extends BaseItemAdapter<TickModel, BaseViewHolder> {

    public BulletinGroupAdapter(int layoutResId, List<TickModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TickModel item) {
        helper.setText(R.id.tv_news_title, item.getString("name"));
        helper.setText(R.id.tv_news_type, item.getString("title"));
        helper.setText(R.id.tv_news_time, item.getString("createDate"));
    }
}
