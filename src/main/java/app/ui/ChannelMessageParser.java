/*
 * Extracts the message list for one numeric channel from a JSON payload. parseMessagesByChannel
 * first calls parseChannelMessage to pull out the nested "ch_msg" object. It then walks that
 * object's keys, turning each key into a channel number with parseChannelType. Every array whose
 * key matches the requested number is appended into one AccountList through
 * JsonUtils.fillJsonList. Input that is invalid, or that has no "ch_msg", yields an empty list
 * rather than null.
 */
package app.ui;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;

import data.AccountList;

/**
 * 频道消息工具类
 */
public class ChannelMessageParser {

    /**
     * 解析频道消息接口, 取出其中的 ch_msg 对象
     *
     * @param parentChannelMessage json string
     * @return JSONObject, 不合法或不含 ch_msg 时返回 null
     */
    private static JSONObject parseChannelMessage(String parentChannelMessage) {
        // Input that JsonUtils.isJsonString rejects returns null without any parse attempt.
        if (!JsonUtils.isJsonString(parentChannelMessage)) {
            return null;
        }

        JSONObject result = null;
        try {
            JSONObject obj = new JSONObject(parentChannelMessage);
            if (!obj.has("ch_msg")) {
                return null;
            }
            // optJSONObject also gives null when "ch_msg" exists but holds an array, string or
            // number, so callers see null in that case too.
            result = obj.optJSONObject("ch_msg");
        } catch (JSONException e) {
            // A parse failure is only printed, and result stays null.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析频道消息接口, 取出指定通道的消息列表
     *
     * @param parentChannelMessage json string
     * @param channelKey 通道种类
     * @return 消息列表, 没有时为空列表
     */
    public static AccountList parseMessagesByChannel(String parentChannelMessage, int channelKey) {


        //返回值
        AccountList listValue = new AccountList();
        JSONObject channelMessageObj = parseChannelMessage(parentChannelMessage);
        if (channelMessageObj == null) {
            return listValue;
        }

        // Every key is visited, so keys that parse to the same number are merged: with keys "5"
        // and "05" and channelKey 5, both arrays are appended in iteration order.
        Iterator<String> keys = channelMessageObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            int currKey = parseChannelType(key);
            if (currKey == -1) {
                continue;
            }
            if (currKey != channelKey) {
                continue;
            } else {
                JSONArray messageArray = channelMessageObj.optJSONArray(key);
                // Values that are missing, not arrays or empty arrays add nothing.
                if (messageArray != null && messageArray.length() > 0) {
                    JsonUtils.fillJsonList(listValue, messageArray);
                }
            }
        }
        return listValue;
    }

    /**
     * 解析通道种类, 若不合法, 则返回-1
     *
     * @param currentChannelStr
     * @return parser result type
     */
    public static int parseChannelType(String currentChannelStr) {
        if (currentChannelStr == null || currentChannelStr.length() <= 0) {
            return -1;
        }
        // Only plain digit strings are accepted: "12" gives 12, "05" gives 5, while "-1", "+3" or
        // " 7" give -1. A digit string beyond int range, such as "99999999999", makes
        // Integer.valueOf throw NumberFormatException.
        if (currentChannelStr.matches("[0-9]+")) {
            return Integer.valueOf(currentChannelStr);
        } else {
            return -1;
        }
    }
}
