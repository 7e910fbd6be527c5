/*
 * Adds the Serializable marker to Path with no members; ArrowAnnotation stores its outlines in it.
 */
package app.chart2;

import android.graphics.Path;

import java.io.Serializable;

public class ShapePath extends Path implements Serializable{
}
