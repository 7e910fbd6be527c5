/*
 * Fixes all four ValueAnnotation bounds at zero. The class stays abstract, so a concrete subclass
 * must still extend it.
 */
package app.chart2;

public abstract class ZeroValueAnnotation extends ValueAnnotation {

    @Override
    public float getMinX() {
        return 0;
    }

    @Override
    public float getMinY() {
        return 0;
    }

    @Override
    public float getMaxX() {
        return 0;
    }

    @Override
    public float getMaxY() {
        return 0;
    }
}
