/*
 * Holds one activity entry with its display texts, links and a start/end window, and derives from
 * the device clock whether that window is open.
 */
package gw.com.android.net.beans;

public class ActivityBean {
    int id;
    String name;
    String title;
    String linkUrl;
    String imgUrl;
    String adType;
    int sort = -1;
    String tag = "";
    long startTime;
    long endTime;
    long serverTime;
    public String getLinkUrl() {
        return linkUrl;
    }
    public String getName() {
        return name;
    }
    public String getTag() {
        return tag;
    }
    public long getEndTime() {
        return endTime;
    }
    public long getStartTime() {
        return startTime;
    }
    public String getTitle() {
        return title;
    }
    public String getImgUrl() {
        return imgUrl;
    }
    public enum STATUS {
        IN_PROGRESS,
        ENDED,
        NOT_START
    }
    /**
     * Compares device time in milliseconds with the window: before startTime gives NOT_START,
     * after endTime gives ENDED, and both bounds count as IN_PROGRESS; e.g. start 1000, end 2000,
     * now 2000 yields IN_PROGRESS.
     */
    public STATUS getStatus(){
        long time = System.currentTimeMillis();
        if(time < getStartTime()){
            return STATUS.NOT_START;
        }
        if(time > getEndTime()){
            return STATUS.ENDED;
        }else {
            return STATUS.IN_PROGRESS;
        }

    }
}
