package gw.com.android.ui.chart;

/**
 * The landscape form of ChartFormularActivity, opened from the landscape chart; the manifest fixes its
 * orientation.
 */
public class ChartFormularLandscapeActivity extends ChartFormularActivity {
}
