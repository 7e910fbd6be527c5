// Stands in for the chart library fork's drawing-selection listener.
package listener;

import android.graphics.Point;

import java.util.List;

import app.chart2.Annotation;

public interface OnMappingDataSelectedListener {
    /** the selected drawings after a touch, and where it ended */
    void onPathsSelected(List<Annotation> selected, Point point);

    void onPathClicked(Annotation annotation);

    void onPathSelectChanged(Annotation annotation, boolean selected);
}
