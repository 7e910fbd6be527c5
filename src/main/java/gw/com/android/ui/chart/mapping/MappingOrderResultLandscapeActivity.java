package gw.com.android.ui.chart.mapping;

/**
 * The landscape form of MappingOrderResultActivity, opened from the landscape chart; the manifest fixes its
 * orientation.
 */
public class MappingOrderResultLandscapeActivity extends MappingOrderResultActivity {
}
