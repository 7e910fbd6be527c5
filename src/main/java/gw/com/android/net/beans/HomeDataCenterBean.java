/*
 * Holds one record of home-screen data as eleven text fields, with plain getters and setters and
 * no logic or validation. Every value, including the lot and ratio fields, is kept as a String, so
 * any caller that needs numbers must parse them itself and handle null or malformed text.
 */
package gw.com.android.net.beans;

/**
 * Fields start as null and stay null until a setter runs; nothing here checks or fills them, so a
 * record whose source lacks a value keeps null for that field.
 */
public class HomeDataCenterBean {
    private String buyLot;


    private String buyRatios;


    private String id;


    private String name;


    /**
     * recBuyRatios and recSellRatios are stored apart from buyRatios and sellRatios; the class
     * never derives one pair from the other or keeps them in step.
     */
    private String recBuyRatios;


    private String recSellRatios;


    private String reliableRatios;


    private String sellLot;


    private String sellRatios;


    private String symbol;


    private String type;

    public String getBuyLot() {
        return buyLot;
    }

    public String getBuyRatios() {
        return buyRatios;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRecBuyRatios() {
        return recBuyRatios;
    }

    public String getRecSellRatios() {
        return recSellRatios;
    }

    public String getReliableRatios() {
        return reliableRatios;
    }

    public String getSellLot() {
        return sellLot;
    }

    public String getSellRatios() {
        return sellRatios;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getType() {
        return type;
    }

    public void setBuyLot(String buyLot) {
        this.buyLot = buyLot;
    }

    public void setBuyRatios(String buyRatios) {
        this.buyRatios = buyRatios;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecBuyRatios(String recBuyRatios) {
        this.recBuyRatios = recBuyRatios;
    }

    public void setRecSellRatios(String recSellRatios) {
        this.recSellRatios = recSellRatios;
    }

    public void setReliableRatios(String reliableRatios) {
        this.reliableRatios = reliableRatios;
    }

    public void setSellLot(String sellLot) {
        this.sellLot = sellLot;
    }

    public void setSellRatios(String sellRatios) {
        this.sellRatios = sellRatios;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setType(String type) {
        this.type = type;
    }
}
