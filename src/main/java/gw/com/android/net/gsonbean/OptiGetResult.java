/*
 * Read-only Gson model of a code, a message and a list of symbol and iCodeId pairs; with no
 * setters, only reflection fills the fields.
 */
package gw.com.android.net.gsonbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OptiGetResult {
    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;
    @SerializedName("result")
    private List<ResultDTO> result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultDTO> getResult() {
        // Null when the result key is missing, which differs from an empty list.
        return result;
    }

    public static class ResultDTO {
        @SerializedName("symbol")
        private String symbol;
        @SerializedName("iCodeId")
        private String iCodeId;

        public String getSymbol() {
            return symbol;
        }

        public String getiCodeId() {
            return iCodeId;
        }
    }
}
