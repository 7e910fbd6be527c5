package gw.com.android.ui.chart;

/**
 * The landscape form of ChartSetFullScreenActivity, opened from the landscape chart; the manifest fixes its
 * orientation.
 */
public class ChartSetFullScreenLandscapeActivity extends ChartSetFullScreenActivity {
}
