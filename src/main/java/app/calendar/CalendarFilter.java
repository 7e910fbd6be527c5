/*
 * Holds a calendar filter made of country categories, importance ratings and type codes, plus a
 * mode string and a selected date. The add methods create each list on first use and append
 * without checking for duplicates. The remove methods do nothing while a list is still null.
 * isEmpty treats null and empty lists alike, and getTimeMillis supplies the current time when no
 * date is set.
 */
package app.calendar;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//筛选
public class CalendarFilter {
    /**
     * Compared with "0" and "1" by the fragment's filtering; null or empty counts as unset in
     * isEmpty.
     */
    public String mode;

    //撤销筛选条件
    public void removeCategory(String item) {
        if (categories != null) {
            categories.remove(item);
        }
    }

    //撤销重要性筛选条件
    public void removeRating(String item) {
        if (ratings != null) {
            ratings.remove(item);
        }
    }

    //撤销 type 筛选条件
    public void removeType(String item) {
        if (types != null) {
            types.remove(item);
        }
    }

    //设置筛选条件
    public void addCategory(String category) {
        if (categories == null) {
            categories = new ArrayList<>();
        }
        categories.add(category);
    }

    //设置重要性筛选条件
    public void addRating(String rating) {
        if (ratings == null) {
            ratings = new ArrayList<>();
        }
        ratings.add(rating);
    }

    //设置 type 筛选条件
    public void addType(String type) {
        if (types == null) {
            types = new ArrayList<>();
        }
        types.add(type);
    }

    public List<String> categories;    // 国家
    public List<String> ratings;       // 重要性
    public List<String> types;         // 类型

    private Calendar date;      // 时间

    //获取日历的毫秒时间戳
    public long getTimeMillis() {
        // Stores "now" the first time the date is missing, so after this call isEmpty returns
        // false even if the user chose nothing.
        if (date == null) {
            date = Calendar.getInstance();
        }

        return date.getTimeInMillis();
    }

    public boolean isEmpty() {
        return date == null
                && (categories == null || categories.isEmpty())
                && (ratings == null || ratings.isEmpty())
                && (types == null || types.isEmpty())
                && TextUtils.isEmpty(mode);
    }

    //更新日期
    public void setDate(Calendar date) {
        // Accepts null, which clears the date until the next getTimeMillis call fills it in again.
        this.date = date;
    }
}
