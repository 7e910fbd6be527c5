// Stands in for the chart library's Entry: one x/y value.
package com.github.mikephil.charting.data;

public class Entry {
    public float x, y;

    public Entry(float x, float y) { this.x = x; this.y = y; }

    public float getY() { return y; }

    public float getX() { return x; }

    /** lowest and highest value the entry spans */
    public float lo() { return y; }

    public float hi() { return y; }
}
