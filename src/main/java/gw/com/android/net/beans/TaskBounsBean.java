package gw.com.android.net.beans;

/**
 * Holds two amounts as text; the accessors are named CNY and USD although the fields are amountCNY
 * and amountUSD.
 */
public class TaskBounsBean {

    private String amountCNY;
    private String amountUSD;
    public String getCNY() {
        return amountCNY;
    }

    public String getUSD() {
        return amountUSD;
    }

    public void setCNY(String amountCNY) {
        this.amountCNY = amountCNY;
    }
    public void setUSD(String amountUSD) {
        this.amountUSD = amountUSD;
    }
}
