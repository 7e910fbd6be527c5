/*
 * Data holder for one customer trade record, with getters and setters and no logic.
 */
package gw.com.android.net.beans;

public class HomeCustomerTradeBean {
	private String closeDirection;
	private String customerNo;
	private String displayName;
	/**
	 * Profit and volume are kept as text; any arithmetic needs parsing by the caller.
	 */
	private String profit;
	/**
	 * Boxed Long, so a missing trade time stays null rather than 0, and unboxing it then throws
	 * NullPointerException.
	 */
	private Long tradeTime;
	private String tradeVolume;

	public String getCloseDirection() {
		return closeDirection;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getProfit() {
		return profit;
	}

	public Long getTradeTime() {
		return tradeTime;
	}

	public String getTradeVolume() {
		return tradeVolume;
	}

	public void setCloseDirection(String closeDirection) {
		this.closeDirection = closeDirection;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public void setTradeTime(Long tradeTime) {
		this.tradeTime = tradeTime;
	}

	public void setTradeVolume(String tradeVolume) {
		this.tradeVolume = tradeVolume;
	}

}
