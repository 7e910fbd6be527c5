/*
 * Binds ChartAction items into a row of equal-width cells, each with a label and a tinted icon,
 * and highlights one selected position. Theme and orientation are read once from ChartConfig when
 * the adapter is built. The caller sets the selected index and then refreshes the list, or calls
 * clearSelection, which resets and refreshes in one step.
 */
package chart.ui;

import android.graphics.PorterDuff;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvino.chart.output.utils.ChartConfig;

import fx.com.android.R;

import java.util.List;

import app.util.ScreenUtils;

import adapter.BaseItemAdapter;
import adapter.BaseViewHolder;

public class ChartActionAdapter extends BaseItemAdapter<ChartAction, BaseViewHolder> {

    /**
     * -1 matches no layout position, so no cell starts highlighted.
     */
    private int selectedPosition = -1;
    /**
     * Read once, so a theme change after construction does not reach this adapter.
     */
    private final boolean useAltColor = ChartConfig.getInstance().isNightMode();
    private final boolean compactWidth = ChartConfig.getInstance().isPortrait();

    public ChartActionAdapter(int layoutResId, List<ChartAction> data) {
        super(layoutResId, data);
    }

    private void applyIconTint(ImageView imageView, int color, PorterDuff.Mode mode) {
        imageView.setColorFilter(color, mode);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChartAction item) {
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.tv_item_chart_action).getLayoutParams();
        // In portrait, the screen width is split over the item count capped at 4, e.g. 6 items on
        // a width of 1080 give 270 each. Otherwise, the screen height is divided by the count plus
        // one, e.g. 3 items on a height of 1920 give 480.
        if (compactWidth) {
            int count = (getItemCount() <= 4 ? getItemCount() : 4);
            layoutParams.width = ScreenUtils.getScreenWidth(context) / count;
            helper.getView(R.id.tv_item_chart_action).setLayoutParams(layoutParams);
        } else {
            int count = getItemCount() + 1;
            layoutParams.width = ScreenUtils.getScreenHeight(context) / count;
            helper.getView(R.id.tv_item_chart_action).setLayoutParams(layoutParams);
        }
        helper.setText(R.id.tv_item_chart_action, item.getLabelRes());
        helper.setImageResource(R.id.iv_item_chart_action, item.getIconRes());

        ImageView iconView = (ImageView) helper.getView(R.id.iv_item_chart_action);

        // Selection takes priority over the night color. SRC_IN paints the icon's visible pixels
        // in the same color as the label.
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setTextColor(R.id.tv_item_chart_action, context.getResources().getColor(R.color.color_0A95FF));
            applyIconTint(iconView, context.getResources().getColor(R.color.color_0A95FF), PorterDuff.Mode.SRC_IN);
        } else if (useAltColor) {
            helper.setTextColor(R.id.tv_item_chart_action, context.getResources().getColor(R.color.color_e));
            applyIconTint(iconView, context.getResources().getColor(R.color.color_e), PorterDuff.Mode.SRC_IN);
        } else {
            helper.setTextColor(R.id.tv_item_chart_action, context.getResources().getColor(R.color.color_333333));
            applyIconTint(iconView, context.getResources().getColor(R.color.color_333333), PorterDuff.Mode.SRC_IN);
        }
    }

    public void clearSelection() {
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the highlight moves only after the caller refreshes the list.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
