/*
 * Lists deals in a RecyclerView: the constructor and initItems copy DataManager's sorted
 * mDealInfoList into dealList, and each row shows product, time, id, direction, reason, and lot
 * with price. bindItem stores the row's model in currentItem and bindItemView reads that field, so
 * the two must run as a pair. The inherited selection buffer is reset before each text it builds,
 * because every row shares it.
 */
package gw.com.android.ui.positions;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.DataManager;

import java.util.List;

import data.AccountList;
import data.TickModel;
import util.TimeFormatter;

public class DealAdapter extends AbstractQuoteAdapter {

    /**
     * Starts empty, so getItemCount and getItem work before any load.
     */
    private AccountList dealList=new AccountList();
    /**
     * Only meaningful right after bindItem sets it, because bindItemView has no model parameter.
     */
    private TickModel currentItem;


    public DealAdapter(Context cnt, RecyclerView view) {
        super(cnt,view);
        dealList.setAll(DataManager.instance().getSortOrderList(DataManager.instance().mDealInfoList));
        refreshIfIdle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_deal;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ListItemView(view);
    }

    @Override
    public void initItems() {
        // Emptied first so that a reload shows just the current deals.
        dealList.clear();
        dealList.setAll(DataManager.instance().getSortOrderList(DataManager.instance().mDealInfoList));
        refreshIfIdle();
    }


    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        TickModel model = getItem(position);
        this.currentItem = model;
        ListItemView itemView = (ListItemView) holder;
        // A null model skips binding, so a recycled holder keeps the texts of its earlier row.
        if(model != null) {
            bindItemView(itemView);
        }
    }

    @Override
    public void bindItemWithPayloads(RecyclerView.ViewHolder holder, List payloads) {
    }

    private void bindItemView(ListItemView itemView){
        itemView.prdnameV.setText(DataManager.instance().getPrdName(currentItem));
        itemView.timeV.setText(TimeFormatter.getInstance().format(currentItem.getInt("Time")));
        itemView.orderIdV.setText("#"+currentItem.getString("Id"));
        selection.reset();

        // DealType 1, 2 or 4 is labelled as an opening, and any other value as a market close.
        // Direction 1 adds the buy word and any other value the sell word. For example, DealType 8
        // with Direction 2 gives the close label, a space, then the sale text.
        if(currentItem.getInt("DealType")==1
                ||currentItem.getInt("DealType")==2||currentItem.getInt("DealType")==4){
            selection.append(AppMain.getAppString(R.string.order_type_create));
            if(currentItem.getInt("Direction")==1)
                selection.append(" "+AppMain.getAppString(R.string.order_trade_type_buy_lower));
            else
                selection.append(" "+AppMain.getAppString(R.string.order_trade_type_sale));
        }else{
            selection.append(AppMain.getAppString(R.string.order_type_close_market));
            if(currentItem.getInt("Direction")==1)
                selection.append(" "+AppMain.getAppString(R.string.order_trade_type_buy_lower));
            else
                selection.append(" "+AppMain.getAppString(R.string.order_trade_type_sale));
        }

        itemView.dirV.setText(selection.getText());

        // Reason text by DealType: 1, 8, 128 and unknown values give reason1; 2 gives reason2; 4
        // gives reason3; 64 or 160 give reason4; 16 gives reason5; 32 gives reason6. For example,
        // 160 shows reason4 and 0 falls through to reason1.
        if(currentItem.getInt("DealType")==1
                ||currentItem.getInt("DealType")==8
                ||currentItem.getInt("DealType")==128){
            itemView.typeV.setText(AppMain.getAppString(R.string.order_trade_reason1));
        }else if(currentItem.getInt("DealType")==2){
            itemView.typeV.setText(AppMain.getAppString(R.string.order_trade_reason2));
        }else if(currentItem.getInt("DealType")==32){
            itemView.typeV.setText(AppMain.getAppString(R.string.order_trade_reason6));
        }else if(currentItem.getInt("DealType")==4){
            itemView.typeV.setText(AppMain.getAppString(R.string.order_trade_reason3));
        }else if(currentItem.getInt("DealType")==16){
            itemView.typeV.setText(AppMain.getAppString(R.string.order_trade_reason5));
        }else if(currentItem.getInt("DealType")==64
                ||currentItem.getInt("DealType")==160){
            itemView.typeV.setText(AppMain.getAppString(R.string.order_trade_reason4));
        }else
            itemView.typeV.setText(AppMain.getAppString(R.string.order_trade_reason1));

        selection.reset();
        // The lot line is the formatted Volume string followed by '@' and the DealPrice string.
        selection.append(AppMain.getAppString(R.string.order_trade_lot,currentItem.getString("Volume")));
        selection.append("@"+currentItem.getString("DealPrice"));
        itemView.lotV.setText(selection.getText());
    }

    /**
     * Returns null for a negative index, an index at or past the size, or a null entry, so that
     * bindItem can skip the row.
     */
    public TickModel getItem(int pos){
        if(pos<0||pos>=dealList.size()||dealList==null||dealList.get(pos)==null)
            return null;
        return dealList.get(pos);
    }

    /**
     * Row holder; ButterKnife fills its six TextViews in the constructor.
     */
    public class ListItemView extends RecyclerView.ViewHolder {

        @BindView(R.id.trade_prd_name) public TextView prdnameV;
        @BindView(R.id.trade_dir) public TextView dirV;
        @BindView(R.id.trade_order_id) public TextView orderIdV;
        @BindView(R.id.trade_type) public TextView typeV;
        @BindView(R.id.trade_lot) public TextView lotV;
        @BindView(R.id.trade_time) public TextView timeV;

        public ListItemView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        if(dealList!=null) {
            return dealList.size();
        }else{
            return 0;
        }
    }
}
