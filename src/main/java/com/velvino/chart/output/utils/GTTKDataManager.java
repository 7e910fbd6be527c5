/*
 * Keeps one process-wide, ordered cache of candlestick bars, with counters for how many bars are
 * held and how many batches were prepended. It also has helpers that act on time-series lists the
 * caller owns. prependKLines and appendKLine lock on the instance and keep kLineNumbers equal to
 * the list size; reads and replaceLastKLine do not lock. reset empties the cache and drops the
 * instance, so the next getInstance builds a new one.
 */
package com.velvino.chart.output.utils;

import java.util.ArrayList;

/**
 * 使用单例模式，
 * 
 *
 */
public class GTTKDataManager {
    private static GTTKDataManager mInstance;
    public ArrayList<GTTKDataModel> mCacheList;
    public long lastTime = 0;			// 上次本地时间

    public int uiStartTime = 0;
    public int kLineNumbers = 0;
    public int reqKLineNumber = 0;

    public int ViewIndexRightTime = 0;
    public int ViewNumber = 400;

    public boolean isUpdataFormServer = true;
    public int firstLineIndex = 0;

    private GTTKDataManager() {
        mCacheList = new ArrayList<GTTKDataModel>();
    }

    public static GTTKDataManager instance() {
        return getInstance();
    }

    public static GTTKDataManager getInstance() {
        if (mInstance == null) {
            mInstance = new GTTKDataManager();
        }
        return mInstance;
    }


    /**
     * Older bars go in front of the existing ones, and reqKLineNumber counts these calls. For
     * example, two prepended batches leave it at 2.
     */
    public void prependKLines(ArrayList<GTTKDataModel> list) {
        synchronized (this) {
            mCacheList.addAll(0, list);
            reqKLineNumber = reqKLineNumber + 1;
            kLineNumbers = mCacheList.size();
        }
    }

    public void appendKLine(GTTKDataModel kItem) {
        synchronized (this) {
            mCacheList.add(kItem);
            kLineNumbers = mCacheList.size();
        }
    }

    public void copyTimeList(ArrayList<GTTTimeDataModel> list, ArrayList<GTTTimeDataModel> copyList) {
        copyList.clear();
        copyList.addAll(list);
    }

    public void addTimeData(GTTTimeDataModel tItem, ArrayList<GTTTimeDataModel> list) {
        list.add(tItem);
    }

    public void doNothing() {

    }
    /**
     * The counters are zeroed on this object, but mInstance is cleared. Later getInstance calls
     * return a new manager, while anyone still holding this one sees its emptied list.
     */
    public void reset() {
        if (mCacheList != null)
            mCacheList.clear();

        reqKLineNumber = 0;
        kLineNumbers = 0;
        mInstance = null;
    }

    /**
     * Passing null clears no list; only lastTime goes back to 0.
     */
    public void clearTimeData() {
       clearTimeList(null);
    }

    public void clearTimeList(ArrayList<GTTTimeDataModel> list) {
        if (list != null)
            list.clear();
        lastTime = 0;
    }


    /**
     * Returns null both for an empty cache and for any index outside 0 to size - 1.
     */
    public GTTKDataModel getKLine(int index) {
        if (mCacheList.size() > 0) {
            if (index < 0 || index >= mCacheList.size())
                return null;

            return mCacheList.get(index);
        }
        return null;
    }

    public GTTKDataModel getLastKLine() {
        if (mCacheList.size() > 0) {
            return mCacheList.get((mCacheList.size() - 1));
        }
        return null;
    }

    public int getKLineCount() {
        return mCacheList.size();
    }

    public boolean hasKLines() {
        return mCacheList.size() > 0;
    }

    public boolean hasTimeData(ArrayList<GTTTimeDataModel> list) {
        return list.size() > 0;
    }

    /**
     * On an empty cache, size() - 1 is -1 and set throws IndexOutOfBoundsException.
     */
    public void replaceLastKLine(GTTKDataModel k) {
        mCacheList.set(mCacheList.size()- 1, k);
    }

    public void replaceLastTimeData(GTTTimeDataModel t, ArrayList<GTTTimeDataModel> list) {
        list.set(list.size() - 1, t);
    }

}
