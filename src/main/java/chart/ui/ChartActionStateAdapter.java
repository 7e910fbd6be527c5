/*
 * Lays out and colors cells like ChartActionAdapter, but the first item keeps its own on/off state
 * apart from the selected index. Position 0 is highlighted only by selectedFlag and every other
 * position only by selectedPosition, so two cells can show highlighted at once. setSelectedFlag
 * and clearSelection redraw the list themselves, while setSelectedPosition leaves the redraw to
 * the caller.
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

public class ChartActionStateAdapter extends BaseItemAdapter<ChartAction, BaseViewHolder> {

    /**
     * -1 leaves every position after 0 unhighlighted; setting it to 0 also highlights nothing,
     * because position 0 never reads this value.
     */
    private int selectedPosition = -1;
    /**
     * Holds the highlight state of the first cell only.
     */
    private boolean selectedFlag = false;
    private final boolean useAltColor = ChartConfig.getInstance().isNightMode();
    private final boolean compactWidth = ChartConfig.getInstance().isPortrait();

    public ChartActionStateAdapter(int layoutResId, List<ChartAction> data) {
        super(layoutResId, data);
    }

    private void applyIconTint(ImageView imageView, int color, PorterDuff.Mode mode) {
        imageView.setColorFilter(color, mode);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChartAction item) {
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.tv_item_chart_action).getLayoutParams();
        // In portrait, the screen width is divided by the item count capped at 4, e.g. 2 items on
        // a width of 720 give 360 each. Otherwise, the screen height is divided by the count plus
        // one.
        if (compactWidth) {
            int count = (getItemCount() <= 4 ? getItemCount() : 4);
            layoutParams.width = ScreenUtils.getScreenWidth(context) / count;
        } else {
            int count = getItemCount() + 1;
            layoutParams.width = ScreenUtils.getScreenHeight(context) / count;
            helper.getView(R.id.tv_item_chart_action).setLayoutParams(layoutParams);
        }
        helper.getView(R.id.tv_item_chart_action).setLayoutParams(layoutParams);
        helper.setText(R.id.tv_item_chart_action, item.getLabelRes());
        helper.setImageResource(R.id.iv_item_chart_action, item.getIconRes());

        ImageView iconView = (ImageView) helper.getView(R.id.iv_item_chart_action);

        // The first cell ignores selectedPosition: its color comes from selectedFlag, then night
        // mode, then the default.
        if (helper.getLayoutPosition() == 0) {
            if (selectedFlag) {
                helper.setTextColor(R.id.tv_item_chart_action, context.getResources().getColor(R.color.color_0A95FF));
                applyIconTint(iconView, context.getResources().getColor(R.color.color_0A95FF), PorterDuff.Mode.SRC_IN);
            } else if (useAltColor) {
                helper.setTextColor(R.id.tv_item_chart_action, context.getResources().getColor(R.color.color_e));
                applyIconTint(iconView, context.getResources().getColor(R.color.color_e), PorterDuff.Mode.SRC_IN);
            } else {
                helper.setTextColor(R.id.tv_item_chart_action, context.getResources().getColor(R.color.color_333333));
                applyIconTint(iconView, context.getResources().getColor(R.color.color_333333), PorterDuff.Mode.SRC_IN);
            }
        } else {
            // Cells after the first use the same order as ChartActionAdapter: selection, then
            // night mode, then the default.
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
    }

    /**
     * Redraws all cells so the first cell's color follows the new flag at once.
     */
    public void setSelectedFlag(boolean flag) {
        selectedFlag = flag;
        notifyDataSetChanged();
    }

    /**
     * Resets both kinds of selection, so no cell stays highlighted after the redraw.
     */
    public void clearSelection() {
        this.selectedPosition = -1;
        this.selectedFlag = false;
        notifyDataSetChanged();
    }

    /**
     * Lets callers read the first cell's state, e.g. to toggle it with
     * setSelectedFlag(!getSelectedFlag()).
     */
    public boolean getSelectedFlag() {
        return this.selectedFlag;
    }

    /**
     * No redraw happens here; the new index shows only after the list is next refreshed.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
