/*
 * Lists three line kinds: STRAIGHT, SEGMENT and RADIAL.
 */
package app.chart2;

public enum LineType {
    STRAIGHT,
    SEGMENT,
    RADIAL;
}
