// Stands in for the chart library fork's debug log helper (obfuscated ka.c_2).
package ka;

public class c_2 {
    public static void d(String tag, String msg) { android.util.Log.d(tag, msg); }
}
