/*
 * Gson maps a response onto these fields: a code, a message taken from "message" or "code_desc",
 * and an item list taken from "result" or "ch_msg". Each item keeps id, title, name and url, but
 * only title, name and url have getters.
 */
package gw.com.android.net.gsonbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Messages of the home notice marquee (push message list, type 5). Each item shows its title.
 */
public class MarqueeMsgResult {
    @SerializedName("code")
    private Integer code;
    /**
     * With alternate names, Gson fills the field from whichever of the listed keys the JSON
     * contains.
     */
    @SerializedName(value = "message", alternate = "code_desc")
    private String message;
    @SerializedName(value = "result", alternate = "ch_msg")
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
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;
        @SerializedName("name")
        private String name;
        @SerializedName("url")
        private String url;

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            // String conversion yields the title alone, so an item with no title converts to null.
            return title;
        }
    }
}
