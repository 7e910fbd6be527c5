package chart;

import n3.k_2;

public interface ChartProvider {
    public k_2 getData();

    /**
     * Interface methods are implicitly public, so this matches the others without the modifier.
     */
    float getXChartMax();

    public float getYChartMax();

    public float getYChartMin();

    public float getMaxHighlightDistance();

    public int getMaxVisibleCount();

}
