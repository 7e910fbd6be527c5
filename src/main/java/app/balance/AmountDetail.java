/*
 * Plain data holder for an account's balance, market value, withdrawable amount and frozen amount.
 */
package app.balance;

import java.math.BigDecimal;

/**
 * 账户资金详情
 */

public class AmountDetail {
    public BigDecimal balance;          // 账户余额
    public BigDecimal marketValue;      // 账户市值
    public BigDecimal withdrawable;     // 可提现额度
    public BigDecimal frozenBalance;    // 冻结额度
}
