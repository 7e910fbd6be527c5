/*
 * A list adapter that shows one formula name per row, with a click listener on a second right-hand
 * image. Only the row whose layout position equals selectedPosition shows the pressed selection
 * icon.
 */
package gw.com.android.ui.chart;

import fx.com.android.R;

import java.util.List;

import adapter.BaseItemAdapter;
import adapter.BaseViewHolder;

public class FormulaAdapter extends BaseItemAdapter<String, BaseViewHolder> {

    int selectedPosition;

    public FormulaAdapter(int selectedPosition, int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.selectedPosition = selectedPosition;
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item_formular, item)
                .addOnClickListener(R.id.iv_item_formular_right2);
        // A new selection changes only rows bound after the change, because it is compared during
        // binding.
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setImageResource(R.id.iv_item_formular_right, R.mipmap.a_formular_selete_p);
        } else {
            helper.setImageResource(R.id.iv_item_formular_right, R.mipmap.a_formular_selete);

        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
