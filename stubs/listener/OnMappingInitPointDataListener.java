// Stands in for the chart library fork's listener for the two points that start a new drawing.
package listener;

import android.graphics.Point;

public interface OnMappingInitPointDataListener {
    void onInitPoints(Point down, Point up);
}
