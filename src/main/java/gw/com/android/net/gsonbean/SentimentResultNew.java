/*
 * Models a response read with Gson that carries only a code and a data object, with no message
 * field. The data object holds two overall percentages, a list of per-symbol entries, an update
 * timestamp and a year. Each per-symbol entry has string identity fields, several Double lot and
 * ratio values and an integer type. All numbers are boxed, so any key the response leaves out
 * reads back as null.
 */
package gw.com.android.net.gsonbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SentimentResultNew {

    @SerializedName("code")
    private Integer code;
    @SerializedName("data")
    private DataDTO data;

    public Integer getCode() {
        // Null if the response has no code key; check before unboxing.
        return code;
    }

    public DataDTO getData() {
        // Null when data is missing, which also hides every stock entry.
        return data;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        @SerializedName("goodBuyPercent")
        private Integer goodBuyPercent;
        @SerializedName("goodSellPercent")
        private Integer goodSellPercent;
        @SerializedName("stocks")
        private List<StocksDTO> stocks;
        @SerializedName("updatedTimestamp")
        private Long updatedTimestamp;
        @SerializedName("year")
        private Integer year;

        public Integer getGoodBuyPercent() {
            // Stored apart from goodSellPercent; nothing here checks that the two add up to 100.
            return goodBuyPercent;
        }

        public Integer getGoodSellPercent() {
            return goodSellPercent;
        }

        public List<StocksDTO> getStocks() {
            // Returns the parsed list itself; null if the stocks key is absent, empty if it is an
            // empty array.
            return stocks;
        }

        public Long getUpdatedTimestamp() {
            // Boxed Long taken from updatedTimestamp as sent; no unit conversion happens here, and
            // a missing key gives null.
            return updatedTimestamp;
        }

        public Integer getYear() {
            return year;
        }

        public void setGoodBuyPercent(Integer goodBuyPercent) {
            this.goodBuyPercent = goodBuyPercent;
        }

        public void setGoodSellPercent(Integer goodSellPercent) {
            this.goodSellPercent = goodSellPercent;
        }

        public void setStocks(List<StocksDTO> stocks) {
            this.stocks = stocks;
        }

        public void setUpdatedTimestamp(Long updatedTimestamp) {
            this.updatedTimestamp = updatedTimestamp;
        }

        public void setYear(Integer year) {
            this.year = year;
        }

        /**
         * One entry per element of the stocks array; each of its eleven fields can be null on its
         * own.
         */
        public static class StocksDTO {

            @SerializedName("id")
            private String id;
            @SerializedName("symbol")
            private String symbol;
            @SerializedName("name")
            private String name;
            @SerializedName("buyLot")
            private Double buyLot;
            @SerializedName("sellLot")
            private Double sellLot;
            @SerializedName("recSellRatios")
            private Double recSellRatios;
            @SerializedName("recBuyRatios")
            private Double recBuyRatios;
            @SerializedName("buyRatios")
            private Double buyRatios;
            @SerializedName("sellRatios")
            private Double sellRatios;
            @SerializedName("reliableRatios")
            private Double reliableRatios;
            @SerializedName("type")
            private Integer type;

            public String getId() {
                return id;
            }

            public String getSymbol() {
                return symbol;
            }

            public String getName() {
                return name;
            }

            public Double getBuyLot() {
                // Boxed Double; null when buyLot is missing, and unboxing that null throws
                // NullPointerException.
                return buyLot;
            }

            public Double getSellLot() {
                return sellLot;
            }

            public Double getRecSellRatios() {
                // recSellRatios and sellRatios are separate keys; this returns only the
                // rec-prefixed one.
                return recSellRatios;
            }

            public Double getRecBuyRatios() {
                return recBuyRatios;
            }

            public Double getBuyRatios() {
                // Returned unchanged: for {"buyRatios":0.62} this is 0.62, with no scaling to a
                // percentage here.
                return buyRatios;
            }

            public Double getSellRatios() {
                return sellRatios;
            }

            public Double getReliableRatios() {
                // Read on its own; no value in this class is derived from it.
                return reliableRatios;
            }

            public Integer getType() {
                // Boxed Integer; null when the type key is absent.
                return type;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setBuyLot(Double buyLot) {
                this.buyLot = buyLot;
            }

            public void setSellLot(Double sellLot) {
                this.sellLot = sellLot;
            }

            public void setRecSellRatios(Double recSellRatios) {
                this.recSellRatios = recSellRatios;
            }

            public void setRecBuyRatios(Double recBuyRatios) {
                this.recBuyRatios = recBuyRatios;
            }

            public void setBuyRatios(Double buyRatios) {
                this.buyRatios = buyRatios;
            }

            public void setSellRatios(Double sellRatios) {
                this.sellRatios = sellRatios;
            }

            public void setReliableRatios(Double reliableRatios) {
                this.reliableRatios = reliableRatios;
            }

            public void setType(Integer type) {
                this.type = type;
            }
        }
    }
}
