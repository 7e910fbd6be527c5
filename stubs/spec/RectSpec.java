// Stands in for the chart library's ZoomJob. The chart replacement zooms and moves its viewport directly and keeps no
// pools of jobs; ReflectionInitializer only builds one to refill a pool field the jobs no longer have.
package spec;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class RectSpec {
    public RectSpec(ViewPortHandler vph, float scaleX, float scaleY, float x, float y, Transformer trans, YAxis.AxisDependency axis, android.view.View view) {}
}
