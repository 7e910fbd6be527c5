/*
 * Binds Periodicity items into a list whose rows show a period label and, for the selected item,
 * an indicator. A row's color comes first from the item's own isSeleted flag. Otherwise it comes
 * from a night-mode switch that starts from ChartConfig and can be changed later through
 * setUseAltColor.
 */
package chart.ui;

import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.Periodicity;

import fx.com.android.R;

import java.util.List;

import adapter.BaseItemAdapter;
import adapter.BaseViewHolder;

public class PeriodicityAdapter extends BaseItemAdapter<Periodicity, BaseViewHolder> {

    /**
     * Not final, unlike in the action adapters; setUseAltColor replaces it and redraws the list.
     */
    boolean useAltColor = ChartConfig.getInstance().isNightMode();

    public PeriodicityAdapter(int layoutResId, List<Periodicity> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Periodicity item) {

        // Selected rows get the color_0A95FF text and a visible indicator. Other rows hide the
        // indicator explicitly, so a recycled row does not keep it.
        if (item.isSeleted()) {
            helper.setTextColor(R.id.item_title, context.getResources().getColor(R.color.color_0A95FF));
            helper.setVisible(R.id.item_indicator, true);
        } else {
            if (useAltColor) {
                helper.setTextColor(R.id.item_title, context.getResources().getColor(R.color.color_e));
            } else {
                helper.setTextColor(R.id.item_title, context.getResources().getColor(R.color.color_text));
            }

            helper.setVisible(R.id.item_indicator, false);
        }
        // Maps period ids 0 to 10 to label ids, e.g. 4 shows the 60-minute label and 10 the time
        // chart type; any other id sets no text.
        switch (item.getPeriodId()) {
            case 0:
                helper.setText(R.id.item_title, R.string.chart_period_1_mins);
                break;
            case 1:
                helper.setText(R.id.item_title, R.string.chart_period_5_mins);
                break;
            case 2:
                helper.setText(R.id.item_title, R.string.chart_period_15_mins);
                break;
            case 3:
                helper.setText(R.id.item_title, R.string.chart_period_30_mins);
                break;
            case 4:
                helper.setText(R.id.item_title, R.string.chart_period_60_mins);
                break;
            case 5:
                helper.setText(R.id.item_title, R.string.chart_period_2_hours);
                break;
            case 6:
                helper.setText(R.id.item_title, R.string.chart_period_4_hours);
                break;
            case 7:
                helper.setText(R.id.item_title, R.string.chart_period_day);
                break;
            case 8:
                helper.setText(R.id.item_title, R.string.chart_period_week);
                break;
            case 9:
                helper.setText(R.id.item_title, R.string.chart_period_month);
                break;
            case 10:
                helper.setText(R.id.item_title, R.string.chart_type_time);
                break;
        }
    }

    /**
     * Redraws every row so that rows already on screen switch color at once.
     */
    public void setUseAltColor(boolean useAltColor) {
        this.useAltColor = useAltColor;
        notifyDataSetChanged();
    }
}
