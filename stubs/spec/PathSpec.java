// Stands in for the chart library's AnimatedZoomJob. Charts here do not animate, and no pool of these jobs exists;
// ReflectionInitializer only builds one to refill a pool field the jobs no longer have.
package spec;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PathSpec {
    public PathSpec(ViewPortHandler vph, android.view.View view, Transformer trans, YAxis axis, float xAxisRange, float scaleX,
                    float scaleY, float xOrigin, float yOrigin, float zoomCenterX, float zoomCenterY, float zoomOriginX,
                    float zoomOriginY, long duration) {}
}
