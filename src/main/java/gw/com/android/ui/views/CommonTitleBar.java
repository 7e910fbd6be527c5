/*
 * A title bar that screens fill in and restyle. The constructor inflates common_title_bar into
 * this view, keeps references to its system strip, title row, title text, divider, buttons, icons
 * and tab switch, and registers itself as click listener for eight of them. Setters show, hide,
 * label and color those children, and most also make the child visible. A click is ignored when
 * ClickUtils.isFastClick returns true; otherwise it goes to the listener from setBtnClickListener.
 * Without a listener only the left button and the first right button have a default action.
 */
package gw.com.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listener.OnBtnClickListener;
import app.log.ActivityStack;
import app.util.ClickUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.ui.account.LoginActivity;
import gw.com.android.ui.trade.TradeOrderActivity;

import www.com.library.view.TintImageTextView;
import www.com.library.view.TintImageView;
import www.com.library.view.TintTextView;

public class CommonTitleBar extends LinearLayout implements View.OnClickListener {
    private View systemTitleBar;
    private View appTitleBar;
    public View titleBarView;

    public TextView appTitleText;
    public View divider;

    public TintImageTextView leftButton, rightButton, rightButton2, rightButton3;

    public TintTextView rightText;

    public TintImageView rightIcon, leftSecondaryIcon;

    public TextView leftSecondaryTitle;

    public ToggleSwitchView mainTabTitle;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void setViewVisible(View view, boolean visible) {
        // GONE also releases the view's space in the layout, unlike INVISIBLE.
        view.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The constructor already calls this. A second call would inflate and attach another full copy
     * of the layout.
     */
    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_title_bar, this, true);

        this.systemTitleBar = view.findViewById(R.id.system_title_bar);
        this.appTitleBar = view.findViewById(R.id.app_title_bar);

        this.titleBarView = view.findViewById(R.id.title_bar);

        this.appTitleText = ((TextView) view.findViewById(R.id.app_title));
        this.divider = view.findViewById(R.id.title_divider);

        this.leftButton = (TintImageTextView) view.findViewById(R.id.title_left_btn);
        this.leftSecondaryIcon = (TintImageView) view.findViewById(R.id.title_left_secondary_icon);
        this.leftSecondaryTitle = (TextView) view.findViewById(R.id.title_left_secondary_title);

        this.mainTabTitle = (ToggleSwitchView) view.findViewById(R.id.main_tab_title);
        this.leftButton.setSelected(false);

        this.rightButton = (TintImageTextView) view.findViewById(R.id.title_right_btn);
        this.rightButton2 = (TintImageTextView) view.findViewById(R.id.title_right_btn2);
        this.rightButton3 = (TintImageTextView) view.findViewById(R.id.title_right_btn3);

        this.rightIcon = (TintImageView) view.findViewById(R.id.title_right_icon);

        this.rightText = (TintTextView) view.findViewById(R.id.title_right_text);

        this.leftButton.setOnClickListener(this);
        this.leftSecondaryIcon.setOnClickListener(this);
        this.leftSecondaryTitle.setOnClickListener(this);

        this.rightButton.setOnClickListener(this);
        this.rightButton2.setOnClickListener(this);
        this.rightButton3.setOnClickListener(this);
        this.rightIcon.setOnClickListener(this);
        this.rightText.setOnClickListener(this);

        // Hands the system strip to AppMain.resetTitleBarHeight once every reference is set.
        AppMain.resetTitleBarHeight(systemTitleBar, context);
    }

    public void setAppTitleVisible(int visibility) {
        this.appTitleText.setVisibility(visibility);
    }

    /**
     * Only the bar backgrounds, title text, divider and the four image-text buttons change, and in
     * day mode the secondary left title too (the chart screen sets it grey, unreadable on the dark bar);
     * rightText, rightIcon and the secondary left icon keep their colors.
     */
    public void setNightMode(boolean isNight) {
        // These colors also overwrite what setTransparentBackground set for the bars, divider and
        // title, but not rightText, which keeps color_e.
        if (isNight) {
            systemTitleBar.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            appTitleBar.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            appTitleText.setTextColor(getResources().getColor(R.color.color_f));
            divider.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
        } else {
            systemTitleBar.setBackgroundColor(getResources().getColor(R.color.color_nav_bg));
            appTitleBar.setBackgroundColor(getResources().getColor(R.color.color_nav_bg));
            appTitleText.setTextColor(getResources().getColor(R.color.color_nav_title));
            leftSecondaryTitle.setTextColor(getResources().getColor(R.color.color_nav_title));
            divider.setBackgroundColor(getResources().getColor(R.color.color_d));
        }

        this.leftButton.setNightMode(isNight);
        this.rightButton.setNightMode(isNight);
        this.rightButton2.setNightMode(isNight);
        this.rightButton3.setNightMode(isNight);
    }

    public void setLeftButton(int iconId, int textId) {
        // Unlike the setRight...Content methods, zero clears here: iconId 0 removes the icon
        // through setImageResource(0) and textId 0 empties the text. Visibility is not changed.
        if (iconId != 0) {
            this.leftButton.setImageResource(iconId);

        } else {
            this.leftButton.setImageResource(0);
        }

        if (textId != 0) {
            this.leftButton.setText(AppMain.getAppString(textId));
        } else {
            this.leftButton.setText("");
        }
    } // end setLeftButton

    public void setRightButtonContent(int iconId, int textId) {
        // A zero id keeps the button's current icon or text, so (0, textId) relabels it and keeps
        // its icon. The button is always made visible.
        if (iconId != 0) {
            this.rightButton.setImageResource(iconId);

        }

        if (textId != 0) {
            this.rightButton.setText(AppMain.getAppString(textId));

        }
        this.rightButton.setVisibility(VISIBLE);
    } // end setRightButtonContent

    public void setRightButton2Content(int iconId, int textId) {
        // Same rules as setRightButtonContent, applied to the second right button.
        if (iconId != 0) {
            this.rightButton2.setImageResource(iconId);

        }

        if (textId != 0) {
            this.rightButton2.setText(AppMain.getAppString(textId));

        }
        this.rightButton2.setVisibility(VISIBLE);
    } // end setRightButton2Content

    public void setRightButton3Content(int iconId, int textId) {
        // Same rules again, for the third right button.
        if (iconId != 0) {
            this.rightButton3.setImageResource(iconId);

        }

        if (textId != 0) {
            this.rightButton3.setText(AppMain.getAppString(textId));

        }
        this.rightButton3.setVisibility(VISIBLE);
    }

    public void setTransparentBackground() {
        // No method here restores the earlier colors. A later setNightMode resets the bars,
        // divider and title but leaves rightText in color_e.
        this.appTitleBar.setBackgroundColor(getResources().getColor(R.color.color_00000000));
        this.systemTitleBar.setBackgroundColor(getResources().getColor(R.color.color_00000000));
        divider.setBackgroundColor(getResources().getColor(R.color.color_00000000));
        this.appTitleText.setTextColor(getResources().getColor(R.color.color_e));
        this.rightText.setTextColor(getResources().getColor(R.color.color_e));
    }

    @Override
    public void onClick(View view) {
        // This check runs before the switch, so it applies to every clickable child and to the
        // listener too.
        if (ClickUtils.isFastClick()) {
            return;
        }

        Activity activity;

        switch (view.getId()) {
            case R.id.title_left_btn:
                // A listener replaces the default back behavior entirely.
                if (this.btnClickListener != null) {
                    this.btnClickListener.onBtnClick(view.getId());
                } else {
                    // The check is on the top of ActivityStack, not on this bar's context. A
                    // LoginActivity on top makes the tap do nothing; otherwise the context is cast
                    // to Activity and finished, so it must be one.
                    activity = ActivityStack.getInstance().getTopActivity();
                    if (activity != null) {
                        if (activity instanceof LoginActivity) {
                            return;
                        }

                    }
                    ((Activity) getContext()).finish();
                }
                break;
            case R.id.title_right_btn:
                if (this.btnClickListener != null) {
                    this.btnClickListener.onBtnClick(view.getId());
                } else {
                    activity = ActivityStack.getInstance().getTopActivity();
                    // Default for the first right button: a TradeOrderActivity on top gets
                    // onStatusChanged(0), and any other top activity gets nothing.
                    if ((activity != null) && ((activity instanceof TradeOrderActivity))) {
                        ((TradeOrderActivity) activity).onStatusChanged(0);
                    }
                }
                break;
            default:
                // The secondary icon and title, rightButton2, rightButton3, rightIcon and
                // rightText have no default action and are ignored without a listener.
                if (this.btnClickListener != null) {
                    this.btnClickListener.onBtnClick(view.getId());
                }
                break;
        }

    } // end onClick()

    private OnBtnClickListener btnClickListener;

    public void setBtnClickListener(OnBtnClickListener listener) {
        this.btnClickListener = listener;
    }

    public void setAppTitle(int resId) {
        // When the context is an Activity its title is set too, so both show the same string.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setTitle(resId);
        }
        this.appTitleText.setText(AppMain.getAppString(resId));
    }

    public void setAppTitle(String title) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setTitle(title);
        }
        this.appTitleText.setText(title);
    }

    public void setDividerView(boolean visible) {
        setViewVisible(this.divider, visible);
    }

    public void setmSystemBarVisible(int visibility) {
        // Takes a View visibility constant and affects the system strip only.
        this.systemTitleBar.setVisibility(visibility);
    }

    public void setIconColor(int color) {
        // Tints the left button's icon and all three right buttons and colors the secondary left
        // title text. rightText and rightIcon are left alone.
        applyIconColor(color, PorterDuff.Mode.SRC_IN);
    }

    private void applyIconColor(int color, PorterDuff.Mode mode) {
        this.leftButton.setIconTintColor(1, color);

        this.leftSecondaryTitle.setTextColor(color);

        this.rightButton2.setTintColor(1, color);

        this.rightButton3.setTintColor(1, color);

        this.rightButton.setTintColor(1, color);
    }

    public void setLeftButtonVisible(boolean visible) {
        setViewVisible(this.leftButton, visible);
    }

    public void setLeftResource(int id) {
        this.leftButton.setText("");
    }

    public void setLeftResource(String text) {
        this.leftButton.setText("");
    }

    /**
     * The icon and its word (Close) are made visible here, and nothing in this class hides them again.
     */
    public void setLeftSendaryIcon(int res) {
        this.leftSecondaryIcon.setVisibility(VISIBLE);
        this.leftSecondaryIcon.setImageResource(res);
        findViewById(R.id.title_left_secondary_word).setVisibility(VISIBLE);
    }

    public void setLeftSendaryText(CharSequence text) {
        // In day mode, setNightMode later overrides this title's color with color_nav_title.
        this.leftSecondaryTitle.setVisibility(VISIBLE);
        this.leftSecondaryTitle.setText(text);
    }

    public void setRightButton(boolean visible) {
        // Only toggles visibility. setRightResource(int) and setRightButtonContent also force the
        // button visible.
        setViewVisible(this.rightButton, visible);
    }

    public void setRightButton2(boolean visible) {
        setViewVisible(this.rightButton2, visible);
    }

    /** The icon means what each screen makes it do, so the screen gives its word too. */
    public void setRightIcon(int res, int wordId) {
        this.rightIcon.setVisibility(VISIBLE);
        this.rightIcon.setImageResource(res);
        TextView word = (TextView) findViewById(R.id.title_right_word);
        // The resource id goes straight to setText, not through AppMain.getAppString as in the
        // other setters.
        word.setText(wordId);
        word.setVisibility(VISIBLE);
    }

    public void setRightResource(int id) {
        // An id of 0 or below falls back to the btn_back string, so setRightResource(0) shows that
        // label. Either way the button is made visible.
        if (id > 0) {
            this.rightButton.setText(AppMain.getAppString(id));
        } else {
            this.rightButton.setText(AppMain.getAppString(R.string.btn_back));
        }
        this.rightButton.setVisibility(VISIBLE);
    }

    public void setRightResource(String text) {
        // Leaves visibility unchanged, so a hidden button stays hidden until setRightButton(true).
        this.rightButton.setText(text);
    }

    public void setRightText(int id) {
        // Resolves the string through AppMain, then shows rightText as the String overload does.
        setRightText(AppMain.getAppString(id));
    }

    public void setRightText(String text) {
        this.rightText.setVisibility(VISIBLE);
        this.rightText.setText(text);
    }

    /** Mode 0 shows the two-tab switch in place of the title, any other mode the title. */
    public void setTitleMode(int mode) {
        this.mainTabTitle.setVisibility(mode == 0 ? VISIBLE : GONE);
        this.appTitleText.setVisibility(mode == 0 ? GONE : VISIBLE);
    }

    public void setTabLeftResource(int id) {
        // The setTab methods only forward to mainTabTitle; setTitleMode decides whether it is
        // shown.
        this.mainTabTitle.setLeftResource(id);
    }

    public void setTabLeftResource(String text) {
        this.mainTabTitle.setLeftResource(text);
    }

    public void setTabRightResource(int id) {
        this.mainTabTitle.setRightResource(id);
    }

    public void setTabRightResource(String text) {
        this.mainTabTitle.setRightResource(text);
    }
}
