/*
 * Shows national phone codes in a RecyclerView, one row per bean, with the country name picked by
 * the app's current language and the code shown after a "+". The host context must be an Activity:
 * tapping a row puts that row's code in the "phoneCode" extra, sets result 166 and finishes the
 * Activity. Rows come only from setItems, which swaps the list and redraws every row; before that
 * the list is empty.
 */
package gw.com.android.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.net.beans.ItemNationalPhoneCodeBean;

import java.util.List;

public class NationalPhoneCodeAdapter extends RecyclerView.Adapter<NationalPhoneCodeAdapter.NationalViewHolder> {

    private List<ItemNationalPhoneCodeBean> items;
    private Context context;

    NationalPhoneCodeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null instead of throwing when no list is set or the position is past the end, and
     * onBindViewHolder then leaves the row unbound.
     */
    public ItemNationalPhoneCodeBean getItem(int position) {
        if (items!=null&& items.size()> position){
            return items.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final NationalViewHolder holder, final int position) {
        final ItemNationalPhoneCodeBean item = getItem(position);
        if (item != null) {
            // zh_CN picks the Chinese name and vi_VN the Vietnamese one; en_US and any other
            // language code fall back to the English name.
            String currentLangCode= GTConfig.instance().getLanguage();
            switch (currentLangCode){
                case "zh_CN":
                    holder.nameView.setText(item.getZh());
                    break;
                case "vi_VN":
                    holder.nameView.setText(item.getRvn());
                    break;
                case "en_US":
                    holder.nameView.setText(item.getEn());
                    break;
                default:
                    holder.nameView.setText(item.getEn());
                    break;
            }
            // The code is joined to the string, so a code of 84 shows as "+84".
            holder.codeView.setText("+"+item.getCode());
            // A new listener is set on each bind, so a recycled row reports the bean it shows now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast in this handler works only when the adapter was built with an
                    // Activity as its context.
                    Intent it = new Intent();
                    it.putExtra("phoneCode",item.getCode());
                    ((Activity)context).setResult(166, it);
                    ((Activity)context).finish();
                }
            });
        }
    }

    @Override
    public NationalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_national, parent, false);
        return new NationalViewHolder(v);
    }

    /**
     * Keeps the given list itself, so later changes to it show only after another notify.
     */
    public void setItems(List<ItemNationalPhoneCodeBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    static class NationalViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView codeView;

        NationalViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_national_name);
            codeView = itemView.findViewById(R.id.tv_national_phone_code);

        }
    }
}
