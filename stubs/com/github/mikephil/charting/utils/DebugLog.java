// Stands in for the chart library fork's debug log helper.
package com.github.mikephil.charting.utils;

public class DebugLog {
    public static void d(String tag, String msg) { android.util.Log.d(tag, msg); }
}
