/*
 * Holds one code with four text labels named tw, en, rvn and zh, all set together by the
 * constructor and replaceable later through setters. No default constructor is declared, so
 * instances need all five values up front; null is accepted and stored as is.
 */
package gw.com.android.net.beans;

public class ItemNationalPhoneCodeBean {

    private String code;
    private String tw;
    private String en;
    private String rvn;
    private String zh;

    public ItemNationalPhoneCodeBean(String code, String tw, String en, String rvn, String zh) {
        this.code = code;
        this.tw = tw;
        this.en = en;
        this.rvn = rvn;
        this.zh = zh;
    }

    public String getCode() {
        return code;
    }

    public String getEn() {
        return en;
    }

    public String getRvn() {
        return rvn;
    }

    public String getTw() {
        return tw;
    }

    public String getZh() {
        return zh;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setRvn(String rvn) {
        this.rvn = rvn;
    }

    public void setTw(String tw) {
        this.tw = tw;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }
}
