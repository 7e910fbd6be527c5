// Stands in for the chart library's DefaultValueFormatter (obfuscated o3.c_2): formats values with a number of decimals.
package o3;

import java.text.DecimalFormat;

public class c_2 {
    final DecimalFormat f;

    public c_2(int digits) {
        StringBuilder b = new StringBuilder(digits > 0 ? "###,###,###,##0." : "###,###,###,##0");
        for (int i = 0; i < digits; i++) b.append('0');
        f = new DecimalFormat(b.toString());
    }

    public String e(float v) { return f.format(v); }
}
