/*
 * Loads a paged list of news items from the strategy URL and parses them into NewsItem objects.
 * refresh restarts at page 1 and loadNextPage requests the following page. Both share pageIndex,
 * totalRecords and loading: every parse updates totalRecords, and hasMore compares it with
 * pageIndex. loadNextPage itself checks neither hasMore nor loading. Both deliver a null list when
 * the response is empty, cannot be parsed or has no items.
 */
package ads;

import android.text.TextUtils;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.net.beans.TradeStrategyRequest;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import callback.RequestCallback;

import app.util.HttpManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListLoader {
    private int pageIndex;
    private int pageSize = 10;
    private int totalRecords = -1;//记录总条目数，-1为未知
    /**
     * Is true while a next-page request is pending, and hasMore reports false in the meantime.
     */
    private boolean loading = false;
    /**
     * Is created on the first parse and reused for later items.
     */
    private DateFormat dateFormat;


    /**
     * Parses the pattern with a literal Z, in UTC; empty or unparseable input falls back to the
     * current time, so every item gets a non-null publishTime.
     */
    private Date parseDate(String str) {
        if (TextUtils.isEmpty(str)) {
            return new Date();
        }
        try {

            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            return dateFormat.parse(str);
        } catch (ParseException e) {
        }
        return new Date();
    }

    /**
     * Updates totalRecords from every parsed response and sets it to -1 when the field is absent,
     * which makes hasMore false. Returns null rather than an empty list for an empty result, a
     * missing or empty ch_msg array, or invalid JSON; null entries are skipped.
     */
    private List<NewsItem> parseNewsList(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(result);

            totalRecords = object.optInt("totalRecords", -1);
            JSONArray array = object.optJSONArray("ch_msg");
            if (array != null && array.length() > 0) {
                List<NewsItem> items = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject itemObject = array.optJSONObject(i);
                    if (itemObject != null) {
                        NewsItem newsItem = new NewsItem();
                        newsItem.authorName = itemObject.optString("authorName");
                        newsItem.avatar = itemObject.optString("avatar");
                        newsItem.content = itemObject.optString("content");
                        newsItem.title = itemObject.optString("title");
                        newsItem.publishStartDate = itemObject.optString("publishStartDate");
                        newsItem.id = itemObject.optString("id");

                        newsItem.publishTime = parseDate(newsItem.publishStartDate);

                        items.add(newsItem);
                    }
                }


                return items;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Issues a GET to the HOME_STRATEGY URL, passing the page number and size through
     * TradeStrategyRequest's parameters.
     */
    private void requestPage(int pageIndex, int pageSize, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("publishStartDate", "desc");
        } catch (JSONException e) {
        }
        TradeStrategyRequest request = new TradeStrategyRequest();
        request.setPageNo(pageIndex);
        request.setPageSize(pageSize);
        HttpManager.getInstance(AppMain.getApp()).get(ConfigUtil.instance().getUrlPath(ConfigType.HOME_STRATEGY_URL_TAG), request.getParamegers(), callback);
    }

    /**
     * Resets to page 1 and clears loading before requesting; pageIndex stays at 1 whether the
     * request succeeds or fails.
     */
    public void refresh(RequestCallback<List<NewsItem>> callback) {
        pageIndex = 1;
        loading = false;
        requestPage(pageIndex, pageSize, new RequestCallback() {
            @Override
            public void onFailure(String error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(Object object) {
                List<NewsItem> items = parseNewsList(object.toString());
                if (callback != null) {
                    callback.onSuccess(items);
                }
            }
        });
    }

    public boolean hasMore() {
        if (loading) {
            return false;
        }
        if (totalRecords > 0) {
            // With totalRecords 25 and pageSize 10, totalPage is (25-1)/10 = 2, so pages 1 and 2
            // report more and page 3 does not; an unknown (-1) or zero total gives false.
            int totalPage = (totalRecords - 1) / pageSize;
            return totalPage > (pageIndex - 1);
        }
        return false;
    }

    /**
     * Sets loading so that hasMore returns false until the response arrives.
     */
    public void loadNextPage(RequestCallback<List<NewsItem>> callback) {
        // pageIndex is advanced before the request and restored if it fails.
        loading = true;
        requestPage(++pageIndex, pageSize, new RequestCallback() {
            @Override
            public void onFailure(String error) {
                pageIndex--;
                loading = false;
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(Object object) {
                loading = false;
                List<NewsItem> items = parseNewsList(object.toString());
                if (callback != null) {
                    callback.onSuccess(items);
                }
            }
        });
    }

    /**
     * Fields are copied from one ch_msg entry, and publishTime is parsed from publishStartDate.
     */
    public class NewsItem {
        public String authorName;
        public String avatar;//头像
        public String content;
        public String title;
        public String publishStartDate;
        public String id;
        public Date publishTime;

    }
}
