/*
 * Holds decimal-place settings and turns doubles into fixed-scale decimal strings. configure
 * derives a step and a format pattern from width and decimals, while format rounds with BigDecimal
 * using decimals alone.
 */
package app.util;

import java.math.BigDecimal;

public class DecimalFormatter
{
    public int decimals;

    public int width;

    public String pattern;

    public double step;

    public DecimalFormatter(int dec)
    {
        configure(0, dec);
    }

    public DecimalFormatter(int wid, int dec)
    {
        configure(wid, dec);
    }
    final public String prefix = "%1$.2";

    /**
     * Step is 10^-(decimals+2), so decimals 2 gives 0.0001, and negative decimals give 0. Width 0
     * with decimals 2 yields "%1$.2f"; width 8 yields "%1$8.2f".
     */
    public void configure(int width, int decimals)
    {
        this.width = width;
        this.decimals = decimals;
        if (decimals < 0)
        {
            this.step = 0;
        }
        else
        {
            this.step = Math.pow(10.0, -(this.decimals + 2));
        }
        if (width == 0)
        {
            this.pattern = "%1$." + String.valueOf(this.decimals) + "f";
        }
        else
        {
            this.pattern = "%1$" + String.valueOf(this.width) + ".";
            this.pattern += String.valueOf(this.decimals) + "f";
        }
    }

    public String format(double value)
    {
        // new BigDecimal(double) keeps the exact binary value, which HALF_UP then rounds: 2.5 with
        // decimals 0 gives "3".
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(decimals, BigDecimal.ROUND_HALF_UP);
        return bd.toString();
    }



    public int getDecimals()
    {
        return this.decimals;
    }
}
