/*
 * Adds a public scale field and four abstract getters that subclasses implement to report their
 * minimum and maximum X and Y.
 */
package app.chart2;

public abstract class ValueAnnotation extends Annotation {
    public float scale;

    public abstract float getMinX();
    public abstract float getMinY();

    public abstract float getMaxX();
    public abstract float getMaxY();

}
