/*
 * A serializable holder for one annotation point: ParallelLine reads and writes posX and posY, and
 * toString prints only those two coordinates.
 */
package app.chart2;

import java.io.Serializable;

public class PathPoint implements Serializable {
    public float posX;
    public float posY;
    public int index;
    public String description;
    public String label;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PathPoint{");
        sb.append("x=").append(posX);
        sb.append(", y=").append(posY);
        sb.append('}');
        return sb.toString();
    }
}
