/*
 * Shows the property table of one contract in a list. loadData reads uiCode, zone, name and
 * subName from the launching intent, builds a ContractDetail, keeps its property rows and fills
 * the heading, using views that initViews bound. DataAdapter reads the shared rows and model at
 * bind time. It alternates row backgrounds, highlights the last title and, for multi-level margin
 * contracts, makes the city and holiday margin rows expandable. Each expandable row keeps its open
 * flag inside its own TickModel, so the state survives view recycling.
 */
package gw.com.android.ui.chart;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.ui.BaseActivity;

import app.listener.DividerItemDecoration;
import app.ui.ThemeColors;
import app.util.ClickUtils;

import ads.ContractDetail;

import data.AccountList;
import data.TickModel;

import www.com.library.view.TintImageView;

public class PropertyActivity extends BaseActivity {

    private DataAdapter adapter;
    private int uiCode;
    private int zone;
    /**
     * The adapter also reads this for its hasMargin and multiLevelMargin flags.
     */
    private ContractDetail model;
    /**
     * Row source shared with the adapter; while it is null the list shows no items.
     */
    private AccountList rows;
    @BindView(R.id.contract_title)
    TextView mProView;
    @BindView(R.id.list_view)
    RecyclerView mListView;


    @Override
    protected int getLayoutResId() {

        return R.layout.activity_chart_property;
    }

    @Override
    protected void initViews() {

        // Fills mProView and mListView through the generated binder; loadData uses both fields.
        ButterKnife.bind(this);
        mTitleBar.setAppTitle(R.string.property_title);
        mTitleBar.setLeftResource("");

        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.addItemDecoration(new DividerItemDecoration(this, 1));

    }

    @Override
    protected void loadData() {

        // If the extras are missing, uiCode falls back to 0 and zone to 2.
        uiCode = getIntent().getIntExtra("uiCode", 0);
        zone = getIntent().getIntExtra("zone", 2);
        model = new ContractDetail(uiCode, zone);
        rows = model.getContractProperties();

        // Fills the heading template with the name and subName extras.
        mProView.setText(getString(R.string.property_proname_title,
                getIntent().getStringExtra("name"),getIntent().getStringExtra("subName")));

        adapter = new DataAdapter(this);
        mListView.setAdapter(adapter);
    }

    public class DataAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;


        public DataAdapter(Activity context) {

            inflater = LayoutInflater.from(context);
        }

        /**
         * Returns null for an index outside the list, e.g. loc 5 in a five-row list, and
         * onBindViewHolder then leaves that row's content as it was.
         */
        public TickModel getRow(int loc) {

            if (loc >= 0 && loc < rows.size()) {
                return rows.get(loc);
            }
            return null;
        }

        @Override
        public int getItemCount() {

            if (rows != null) {
                return rows.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ItemView view = (ItemView) holder;

            // The background is set on every bind so a recycled holder does not keep another row's
            // colour; positions 1, 3 and 5 take color_f.
            if (position % 2 == 1) {
                //奇数行颜色
                view.itemView.setBackgroundResource(R.color.color_f);
            } else {
                //偶数行颜色
                view.itemView.setBackgroundResource(R.color.color_d);
            }
            TickModel model = getRow(position);
            if (model != null) {
                // Only the final row gets the highlight title colour, e.g. position 7 of 8 rows;
                // the else branch resets recycled holders.
                if (getItemCount() - 1 == position) {
                    view.mView.setTextColor(ThemeColors.getInstance()
                            .highlightTextColor);
                } else {
                    view.mView.setTextColor(ThemeColors.getInstance()
                            .primaryTextColor);
                }
                view.mView.setText(model.getString("title"));
                view.mValueView.setText(model.getString("value"));
                //恢复默认
                view.mImageView.setImageResource(0);

                // Rows can only expand when the contract has both margin and multi-level margin;
                // otherwise every row is reset to a plain line.
                if (PropertyActivity.this.model.hasMargin &&
                        PropertyActivity.this.model.multiLevelMargin) {

                    // Rows are recognised by comparing their title with the localized city and
                    // holiday margin strings, so the model's titles must use exactly that text.
                    if (model.getString("title").equals(AppMain.getAppString(R
                            .string.property_margin_over_city)) || model.getString("title").
                            equals(AppMain.getAppString(R.string.property_margin_over_holiday))
                            ) {

                        // The second line pairs the lots value with the margin column that matches
                        // the row type.
                        view.mTextView2.setText(model.getString("property_lots"));
                        if(model.getString("title").equals(AppMain.getAppString(R
                                .string.property_margin_over_city))){
                            view.mValueView2.setText(model.getString("property_margin"));
                            // Each row type has its own flag key, so the city and holiday rows
                            // expand independently.
                            bindToggle("property_up_margin",model,view);
                        }else{
                            view.mValueView2.setText(model.getString("property_holidaymargin"));
                            bindToggle("property_up_holidaymargin",model,view);
                        }
                        view.mValueView.setTextColor(ThemeColors.getInstance()
                                .highlightTextColor);
                        // The arrow may have been hidden while this holder showed a plain row, so
                        // it is made visible again once bindToggle has set its image.
                        view.mImageView.setVisibility(View.VISIBLE);


                    }else{
                        // A plain row in a multi-level contract gets the secondary value colour.
                        // It also loses the arrow, the second line and any click listener left
                        // over from a recycled margin row.
                        view.mValueView.setTextColor(ThemeColors.getInstance()
                                .secondaryTextColor);
                        view.mImageView.setImageResource(0);
                        view.mImageView.setVisibility(View.GONE);
                        view.mLayout2.setVisibility(View.GONE);
                        view.mLayout.setOnClickListener(null);
                    }

                }else{
                    // The same reset applies to contracts without multi-level margin, so no toggle
                    // from a recycled row stays active.
                    view.mImageView.setImageResource(0);
                    view.mImageView.setVisibility(View.GONE);
                    view.mLayout2.setVisibility(View.GONE);
                    view.mLayout.setOnClickListener(null);
                }

            }

        }

        // Shows the expanded state stored under key and toggles it on click
        private void bindToggle(final String key, final TickModel model, final ItemView item) {

            //数据更新后是否显示小三角
            if(model.getBoolean(key)){
                // At bind time the view mirrors the stored flag: when it is set the row is
                // expanded with the up arrow, otherwise it is collapsed with the down arrow.
                item.mImageView.setImageResource(R.mipmap.a_small_developup);
                item.mLayout2.setVisibility(View.VISIBLE);
            }else{
                item.mImageView.setImageResource(R.mipmap.a_small_developdown);
                item.mLayout2.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so it always captures the holder's current
            // row and key.
            item.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickUtils.isFastClick reports as too quick are dropped, so one
                    // burst of taps cannot flip the state twice.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // The flag is written back to the model along with the view change, so a later
                    // rebind shows the same state without notifying the adapter.
                    if(model.getBoolean(key)){
                        model.put(key, Boolean.FALSE);
                        item.mImageView.setImageResource(R.mipmap.a_small_developdown);
                        item.mLayout2.setVisibility(View.GONE);
                    }else{
                        model.put(key, Boolean.TRUE);
                        item.mImageView.setImageResource(R.mipmap.a_small_developup);
                        //箭头朝上
                        item.mLayout2.setVisibility(View.VISIBLE);

                    }
                }
            });

        }

        @Override
        public RecyclerView.ViewHolder
        onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            // attachToRoot is false because the RecyclerView attaches the row itself.
            View view = inflater.inflate(R.layout.list_item_contract_property, viewGroup,
                    false);
            return new ItemView(view);
        }

        class ItemView extends RecyclerView.ViewHolder {

            @BindView(R.id.value_view)
            TextView mValueView;
            @BindView(R.id.title_view)
            TextView mView;
            @BindView(R.id.image_view)
            TintImageView mImageView;
            @BindView(R.id.content_view)
            View mLayout;
            @BindView(R.id.content_view2)
            View mLayout2;
            @BindView(R.id.title_second_view)
            TextView mTextView2;
            @BindView(R.id.value_second_view)
            TextView mValueView2;

            public ItemView(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }

}
