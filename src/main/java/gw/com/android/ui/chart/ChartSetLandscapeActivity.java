package gw.com.android.ui.chart;

/**
 * The landscape form of ChartSetActivity, opened from the landscape chart; the manifest fixes its
 * orientation.
 */
public class ChartSetLandscapeActivity extends ChartSetActivity {
}
