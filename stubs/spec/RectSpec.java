// Stands in for the chart library's ZoomJob. The chart replacement zooms and moves its viewport directly and keeps no
// pools of jobs; ReflectionInitializer only builds one to refill a pool field the jobs no longer have.
package spec;

import com.github.mikephil.charting.components.YAxis;

public class RectSpec {
    public RectSpec(w3.i_2 vph, float scaleX, float scaleY, float x, float y, w3.f_2 trans, YAxis.AxisDependency axis, android.view.View view) {}
}
