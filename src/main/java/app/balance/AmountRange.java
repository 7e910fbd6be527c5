/*
 * Serializable holder of minimum and maximum amounts, kept as strings defaulting to "0.0".
 */
package app.balance;

import java.io.Serializable;

/**
 * 取款范围
 */

public class AmountRange  implements Serializable {
    public String minAmount = "0.0";
    public String maxAmount = "0.0";

}
