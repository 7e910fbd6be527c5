/*
 * Static constants and shared state used across the app: ad position type ids, string keys for
 * once-per-install, per-day or per-session flags, a page size, and a password pattern. A few
 * fields are mutable statics (share URL, platform data, position ratio map, lightning chart
 * switch) that any code can read or replace, so they act as global caches.
 */
package gw.com.android.app;

import gw.com.android.net.gsonbean.MT5BalanceResult;
import gw.com.android.net.gsonbean.SentimentResultNew;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 常量库
 * */
public class CFCon {
    public static final String D_TASK_CENTER_TAG = "TASKCENTER";//任务中心
    public static final String D_BONUS_CENTER_TAG = "BONUSCENTER";//奖金中心
    public static final String D_NEED_LOGIN_TAG = "NEEDLOGIN";//点击事件需要登录
    public static final int ONE_PAGE_DATA_SIZE = 10;//每页10条数据
    /**
     * These ad type ids are plain non-final statics. Any value sent to the ad server must also
     * appear in ADS_REQ_TYPE1.
     */
    public static int ADS_HOME_TOP_BANNER_TYPE = 2;//首页banner广告类型,注意ads后台配置ADS_REQ_TYPE1
    public static int ADS_HOME_NOTICE_TYPE = 3;//首页通知公告广告类型
    public static int ADS_HOME_MID_VIDEO_TYPE = 4;//首页中间banner视频广告类型
    public static int ADS_HOME_CLEVER_NEED_TYPE = 5;//首页聪明钱广告类型
    public static int ADS_QUOTE_NOTICE_TYPE = 6;//行情列表通告广告类型
    public static int ADS_CREATE_ORDER_TYPE = 7;//下单通知公告展示
    public static int ADS_POSITION_TYPE = 8;//交易持仓公告
    public static int ADS_ME_NOTICE_TYPE = 9;//我的页面公告信息
    public static int ADS_FULLSCREEN_TYPE = 10;//全屏广告
    public static int ADS_HOME_BOTTOM_TYPE = 15;//首页最底部广告
    public static int ADS_ME_IMG_TYPE = 16;//me页广告图像
    public static int ADS_HOME_RECOMMEND_BIG_TYPE = 19;//首页推荐大张图
    public static int ADS_HOME_RECOMMEND_SMALL_TYPE = 20;//首页推荐小张图
    public static int ADS_HOME_OPEN_ACCOUNT_TYPE = 21;//首页开户
    public static int ADS_QUOTE_IMAGES_TYPE = 25;//行情开户
    public static int ADS_TRADE_NO_LOGIN_IMAGES_TYPE = 26;//一键多空开户
    public static int ADS_HOME_MENU_TYPE = 30;//首页菜单
    public static int ADS_HOME_POP_WINDOW_TYPE = 1;//首页弹窗
    /**
     * Pipe-separated request list; it holds every ad type id above except the fullscreen type 10.
     */
    public static String ADS_REQ_TYPE1 = "1|2|3|4|5|6|7|8|9|15|16|19|20|21|25|26|30";//注意类型引用
    public static final String ONCE_REFRESH_TIMECHART = "refresh_timechart_to_fit_position";//刷新持仓成交量线
    public static final String ONCE_REFRESH_FULLSCREEN_TIMECHART = "refresh_fullscreen_timechart_to_fit_position";//刷新全屏仓成交量线
    public static final String PLATFORM = "Android";//定义平台返回文字
    public static String SHARE_COPY_URL;//点击邀请返回连接
    /**
     * Holds the platform data last stored here; it stays null until some code assigns it.
     */
    public static MT5BalanceResult.DataDTO PLATFORMDATADTO;//缓存平台返回平台信息公共调用
    public static final String ONCE_EVERYDAY_START_APP = "ONCE_EVERYDAY_START_APP";//判断是否当每天运行第一次
    public static final String ONCE_APP_INSTALL = "ONCE_APP_INSTALL";//判断app是否是初次安装
    public static final String ONCE_IS_NEED_RESTART = "ONCE_IS_NEED_RESTART";//app是否需要重启标识
    public static final String ONCE_ME_GUIDE = "ONCE_ME_GUIDE";//是否点击alert消息 app首页指向消息
    public static final String ONCE_ADSPOP_TAG = "AdsPopTwoHoursShow";
    /**
     * Concurrent map keyed by String so it can be read and updated from several threads; it is
     * null until assigned.
     */
    public static ConcurrentHashMap<String, SentimentResultNew.DataDTO.StocksDTO> mPositionRatioMap;//缓存持仓比
    public static final String ONCE_SESSION_HOME_GUIDE_TAG = "ONCE_SESSION_HOME_GUIDE_TAG";//首页引导
    public static final String ONCE_SESSION_NOTICEVIEW_HOME_TAG = "ONCE_SESSION_NOTICEVIEW_HOME_TAG";//判断一次运行前后台切换
    public static final String ONCE_SESSION_NOTICEVIEW_QUOTE_TAG = "ONCE_SESSION_NOTICEVIEW_QUOTE_TAG";//判断一次运行前后台切换
    public static final String ONCE_SESSION_NOTICEVIEW_TRADE_TAG = "ONCE_SESSION_NOTICEVIEW_TRADE_TAG";//判断一次运行前后台切换
    public static final String ONCE_SESSION_NOTICEVIEW_ME_TAG = "ONCE_SESSION_NOTICEVIEW_ME_TAG";//判断一次运行前后台切换
    public static final String ONCE_SESSION_POSITION_TAG = "ONCE_SESSION_POSITION_TAG";//判断一次运行前后台切换
    public static final String ONCE_FIRST_START_APP = "ONCE_FIRST_START_APP";//判断app初次运行
    public static final String ONCE_SESSION_DEP_TIP_TAG = "ONCE_SESSION_DEP_TIP_TAG";//判断一次运行前后台切换
    public static boolean isShowLightningChart = true;//是否显示闪电图
    /**
     * Requires at least one lowercase letter, one uppercase letter, one digit and one symbol from
     * the listed ASCII and full-width set, with a total length of 8 to 15 characters drawn only
     * from letters, digits and those symbols. Example: "Abcdef1!" matches, while "abcdefg1" fails
     * because it has no uppercase letter or symbol.
     */
    public static final String PASSWORD_REGEX ="^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[\\~!@#$%^&*()_\\-+=<>?:\"{}|,.\\/;'\\[\\]·！￥…（）—《》？：“”【】、；\\‘，。])" +
            "[A-Za-z\\d\\~!@#$%^&*()_\\-+=<>?:\"{}|,.\\/;'\\[\\]·！￥…（）—《》？：“”【】、；‘，。]{8,15}$";

}
