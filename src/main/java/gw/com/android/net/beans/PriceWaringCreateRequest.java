/*
 * Holds the fields of a create request built around a target price and trigger condition, and
 * writes every field into the parameter map. String fields start as "", so unset ones go out as
 * empty strings; lang has no initial value and goes out as null if never set. The two int fields
 * start at 0, so an unset trigger condition or expiry is sent as "0".
 */
package gw.com.android.net.beans;

import java.util.HashMap;

public class PriceWaringCreateRequest extends BaseRequest {
    private String op = "";//操作
    private String customer = "";//客户ID
    private String codeid = "";//品种ID
    private String prdName = "";//品种名称
    private String symbol = "";//商品symbol
    /**
     * Sent through String.valueOf, so e.g. 2 becomes "2"; no range is checked here.
     */
    private int triggerCond;//触发条件
    private String price = "";//目标价格
    /**
     * Handled like triggerCond: 0 unless set, written as its decimal text.
     */
    private int expire;//有效期
    private String appKey = "";
    private String uuid = "";
    private String basePrice = "";//基准价
    /**
     * kType, targetType, macdType, bollType and rsiType are opaque text here; the class neither
     * validates them nor relates them to each other.
     */
    private String kType = "";
    private String targetType = "";
    private String macdType = "";
    private String bollType = "";
    private String rsiType = "";
    /**
     * The only field left null by default, so it is the only one that reaches the map as null
     * without a setter having passed null.
     */
    private String lang;//语言

    public String getAppKey() {
        return appKey;
    }

    public String getBasePrice() {
        return basePrice;
    }

    public String getBollType() {
        return bollType;
    }

    public String getCodeid() {
        return codeid;
    }

    public String getCustomer() {
        return customer;
    }

    public int getExpire() {
        return expire;
    }

    public String getLang() {
        return lang;
    }

    public String getMacdType() {
        return macdType;
    }

    public String getOp() {
        return op;
    }

    public String getPrdName() {
        return prdName;
    }

    public String getPrice() {
        return price;
    }

    public String getRsiType() {
        return rsiType;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTargetType() {
        return targetType;
    }

    public int getTriggerCond() {
        return triggerCond;
    }

    public String getUuid() {
        return uuid;
    }

    public String getkType() {
        return kType;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    public void setBollType(String bollType) {
        this.bollType = bollType;
    }

    public void setCodeid(String codeid) {
        this.codeid = codeid;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMacdType(String macdType) {
        this.macdType = macdType;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRsiType(String rsiType) {
        this.rsiType = rsiType;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setTriggerCond(int triggerCond) {
        this.triggerCond = triggerCond;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setkType(String kType) {
        this.kType = kType;
    }

    /**
     * Writes all seventeen fields unconditionally; a key already in the map is replaced, and a
     * HashMap keeps no insertion order, so the order of these puts carries no meaning.
     */
    @Override
    public void writeParamegers(HashMap<String, String> map) {
        map.put("op", op);
        map.put("customer", customer);
        map.put("prdName", prdName);
        map.put("basePrice", basePrice);
        map.put("symbol", symbol);
        map.put("triggerCond", String.valueOf(triggerCond));
        map.put("price", price);
        map.put("expire", String.valueOf(expire));
        map.put("appKey", appKey);
        map.put("uuid", uuid);
        map.put("codeid", codeid);
        map.put("kType", kType);
        map.put("targetType", targetType);
        map.put("macdType", macdType);
        map.put("bollType", bollType);
        map.put("rsiType", rsiType);
        map.put("lang", lang);
    }
}
