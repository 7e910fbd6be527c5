package gw.com.android.net.gsonbean;

import h5.c_2;

import java.util.List;

/**
 * There are no setters, and nothing in this class assigns its fields.
 */
public class OptiGetResult {
    @c_2("code")
    private Integer code;
    @c_2("message")
    private String message;
    @c_2("result")
    private List<ResultDTO> result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultDTO> getResult() {
        return result;
    }

    public static class ResultDTO {
        @c_2("symbol")
        private String symbol;
        @c_2("iCodeId")
        private String iCodeId;

        public String getSymbol() {
            return symbol;
        }

        /**
         * Spelled getiCodeId, with a lower-case i after get, to follow the field name iCodeId.
         */
        public String getiCodeId() {
            return iCodeId;
        }
    }
}
