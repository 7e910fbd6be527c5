/*
 * Shows a one-line scrolling announcement banner. initViews builds an icon, marquee text, a close
 * icon and a close label in code, and loadNotice fills the text from the first message parsed for
 * a channel. The banner starts hidden, and only loadNotice makes it visible, after it finds a
 * non-empty content field. The close icon and the close label both hide the banner and forward the
 * click to the callback set by setOnClickCloseCallBack. Tapping the text opens the message's link
 * in a web page activity.
 */
package gw.com.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;

import data.AccountList;
import data.TickModel;

import app.ui.ChannelMessageParser;
import app.log.Logger;
import app.util.DeviceInfo;
import app.util.StringUtil;

/**
 * 通知公告
 */
public class NoticeView extends LinearLayout {

    private final String tag = "NoticeView";
    private MarqueeTextView noticeText;
    private ImageView closeButton;
    private Context context = null;
    /**
     * Set to true once loadNotice has displayed a message; nothing in this class sets it back to
     * false, and closing the banner leaves it true.
     */
    private boolean shown = false;
    /**
     * Callback run after the banner hides itself on a close tap; null means no callback.
     */
    private OnClickListener closeListener = null;
    protected int backgroundColor = -8816263;
    /**
     * initViews reads these resources once, while the constructor runs. A subclass that assigns
     * new values in its own field initializers does so only after that, so its values do not
     * change the images.
     */
    protected int iconResId = R.mipmap.a_home_announce;
    protected int closeIconResId = R.mipmap.a_anouncement_close;

    /**
     * The whole child hierarchy is built at once, so the banner exists but stays hidden until
     * loadNotice succeeds.
     */
    public NoticeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public boolean isNoticeShown() {
        return this.shown;
    }

    /**
     * 加载显示内容
     */
    public void loadNotice(String channel, int tag) {

        try {

            // The view is hidden first, so a missing message, empty content or an exception leaves
            // no stale notice on screen.
            setVisibility(GONE);

            // Only the first item of the parsed list is shown; the rest are ignored. The tag
            // parameter shadows the field of the same name.
            AccountList messages = ChannelMessageParser.parseMessagesByChannel(channel, tag);

            if (messages == null || messages.getDataCount() < 1) {
                return;
            }

            final TickModel tick = messages.getItem(0);

            if (tick == null) {
                return;
            }

            // Content of length zero counts as no notice, and the banner stays hidden.
            if (tick.getString("content").length() < 1) {
                return;
            }

            if (noticeText == null) {
                return;
            }

            noticeText.setText(tick.getString("content"));

            setVisibility(VISIBLE);
            shown = true;

            // The listener is replaced on each successful load, so it refers to the latest
            // message. On a tap, the link URL and a back flag are written into that same message
            // object before it goes to the web page activity. A message without linkUrl makes the
            // tap do nothing. The context kept by initViews must be an Activity for the cast to
            // succeed.
            noticeText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null == tick) return;
                    String linkUrl = tick.getString("linkUrl");
                    if (StringUtil.isEmpty(linkUrl)) return;
                    tick.putString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, linkUrl);
                    tick.putBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, Boolean.TRUE);
                    ActivityManager.showWebPageActivity((Activity) context,
                            tick, AppMain.getAppString(R.string.btn_back));
                }
            });

        } catch (Exception exception) {
            // Failures are logged and swallowed, so a bad message never reaches the caller as an
            // exception.
            Logger.logThrowable(exception);
        }
    }

    protected void initViews(Context context) {

        // Earlier children are cleared, so calling initViews again rebuilds the banner instead of
        // adding a second row.
        removeAllViews();

        this.context = context;
        // All sizes are given in dp and converted to pixels for the current screen; for example,
        // 18dp becomes the side padding and 8dp the top and bottom padding.
        int padding = DeviceInfo.getInstance().dpToPx(18f, getContext());
        int padding2 = DeviceInfo.getInstance().dpToPx(8f, getContext());
        int padding3 = DeviceInfo.getInstance().dpToPx(15f, getContext());
        int imageWidth = DeviceInfo.getInstance().dpToPx(20f, getContext());
        int margin = DeviceInfo.getInstance().dpToPx(6f, getContext());

        setVisibility(GONE);
        setGravity(Gravity.CENTER);
        setPadding(padding, padding2, padding, padding2);
        setOrientation(HORIZONTAL);
        setMinimumHeight(DeviceInfo.getInstance().dpToPx(40f, getContext()));

        //添加icon
        ImageView iconView = new ImageView(context);
        iconView.setImageResource(iconResId);

        //添加关闭按钮
        closeButton = new ImageView(context);
        closeButton.setImageResource(closeIconResId);
        // Hiding happens before the external callback runs, so the callback sees the banner
        // already gone.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (null != closeListener) closeListener.onClick(v);
            }
        });
        closeButton.setColorFilter(getResources().getColor(R.color.color_F86B41));

        noticeText = new MarqueeTextView(context);
        noticeText.setTextSize(14);
        noticeText.setSingleLine(true);
        noticeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Single line, MARQUEE ellipsize, a repeat limit of -1 (scroll forever) and
        // setSelected(true) together make the text scroll. A TextView marquee runs only while the
        // view is selected or focused.
        noticeText.setMarqueeRepeatLimit(-1);
        // loadNotice replaces this text before the banner is ever shown, since only loadNotice
        // makes the banner visible.
        noticeText.setText("我是一个中国人" +
                "我是一个中国人" +
                "我是一个中国人" +
                "我是一个中国人" +
                "我是一个中国人" +
                "我是一个中国人");
        noticeText.setSelected(true);
        noticeText.setTextColor(getResources().getColor(R.color.color_F86B41));

        setGravity(Gravity.CENTER);
        // This second padding call replaces the 18dp/8dp padding set above with 6dp on every side.
        setPadding(margin, margin, margin, margin);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.home_notice_bg);
        // Row: a 20dp square icon with a 15dp left margin, the text taking the remaining width
        // (width 0, weight 1), and a 15dp square close button with its word beside it.
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(imageWidth, imageWidth);
        parms.setMargins(padding3, margin, margin, margin);
        linearLayout.addView(iconView, parms);
        parms = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        parms.setMargins(padding2, margin, margin, margin);
        linearLayout.addView(noticeText, parms);
        parms = new LinearLayout.LayoutParams(padding3, padding3);
        parms.setMargins(0, margin, margin, margin);
        linearLayout.addView(closeButton, parms);
        TextView closeWord = new TextView(context);
        closeWord.setText(R.string.btn_close);
        closeWord.setTextColor(getResources().getColor(R.color.color_F86B41));
        // The label reuses the close icon's handler through performClick, so both paths hide the
        // banner and notify the callback the same way.
        closeWord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeButton.performClick();
            }
        });
        parms = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        parms.setMargins(0, margin, margin, margin);
        linearLayout.addView(closeWord, parms);
        addView(linearLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Stores the callback that runs after a close tap; passing null removes it.
     */
    public void setOnClickCloseCallBack(OnClickListener listener) {
        this.closeListener = listener;
    }

}
