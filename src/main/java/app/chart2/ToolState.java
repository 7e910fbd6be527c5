/*
 * Enumerates three tool states: MAPPING, MARKET and PENDING.
 */
package app.chart2;

public enum ToolState{
    MAPPING,
    MARKET,
    PENDING;
}
