/*
 * A title bar that inflates common_title_bar3 into this view. It keeps its bars, title, divider,
 * buttons, icons, toggle switch and a SlidingTabLayout, and listens for clicks on six of them.
 * Setters label, show and hide those children. A click is dropped when ClickUtils.isFastClick
 * returns true; otherwise it goes to the listener from setBtnClickListener. With no listener only
 * the left button acts, finishing the host activity unless a LoginActivity is on top of
 * ActivityStack.
 */
package gw.com.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

import app.listener.OnBtnClickListener;
import app.log.ActivityStack;
import app.util.ClickUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.ui.account.LoginActivity;

import www.com.library.view.TintImageTextView;
import www.com.library.view.TintImageView;
import www.com.library.view.TintTextView;

public class CommonTitleBar3 extends LinearLayout implements View.OnClickListener {
				private View systemTitleBar;
				private View appTitleBar;
				private View titleBarView;

				public TextView appTitleText;
				public View divider;

				public TintImageTextView leftButton, rightButton, rightButton2;

				public TintTextView rightText;

				public TintImageView rightIcon, leftSecondaryIcon;

				public ToggleSwitchView mainTabTitle;

				public SlidingTabLayout tabLayout;

				public CommonTitleBar3(Context context, AttributeSet attrs) {
								super(context, attrs);
								initView(context);
				}

				private void setViewVisible(View view, boolean visible) {
								view.setVisibility(visible ? VISIBLE : GONE);
				}

				/**
				 * The constructor already calls this. A second call would attach another copy of
				 * the layout.
				 */
				public void initView(Context context) {
								View view = LayoutInflater.from(context).inflate(R.layout.common_title_bar3, this, true);

								systemTitleBar = view.findViewById(R.id.system_title_bar);

								appTitleBar = view.findViewById(R.id.app_title_bar);

								titleBarView = view.findViewById(R.id.title_bar);

								appTitleText = ((TextView) view.findViewById(R.id.app_title));

								divider = view.findViewById(R.id.title_divider);

								leftButton = (TintImageTextView) view.findViewById(R.id.title_left_btn);

								leftSecondaryIcon = (TintImageView) view.findViewById(R.id.title_left_secondary_icon);

								mainTabTitle = (ToggleSwitchView) view.findViewById(R.id.main_tab_title);
								leftButton.setSelected(false);

								rightButton = (TintImageTextView) view.findViewById(R.id.title_right_btn);
								rightButton2 = (TintImageTextView) view.findViewById(R.id.title_right_btn2);

								rightIcon = (TintImageView) view.findViewById(R.id.title_right_icon);

								rightText = (TintTextView) view.findViewById(R.id.title_right_text);

								// Held in a public field; this class only shows or hides it
								// through setTabLayoutVisible.
								tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs);

								leftButton.setOnClickListener(this);
								leftSecondaryIcon.setOnClickListener(this);

								rightButton.setOnClickListener(this);
								rightButton2.setOnClickListener(this);
								rightIcon.setOnClickListener(this);
								rightText.setOnClickListener(this);

								// Hands the system strip to AppMain.resetTitleBarHeight after
								// every reference is set.
								AppMain.resetTitleBarHeight(systemTitleBar, context);
				}

				public void setAppTitleVisible(int visibility) {
								appTitleText.setVisibility(visibility);
				}

				public void setTabLayoutVisible(int visibility) {
								// Takes a View visibility constant, not a boolean.
								tabLayout.setVisibility(visibility);
				}

				public void setRightButtonContent(int iconId, int textId) {
								// A zero id keeps the button's current icon or text, so (0,
								// textId) relabels it and keeps its icon. The button is always
								// made visible.
								if (iconId != 0) {
												rightButton.setImageResource(iconId);

								}

								if (textId != 0) {
												rightButton.setText(AppMain.getAppString(textId));

								}
								rightButton.setVisibility(VISIBLE);
				} // end setRightButtonContent

				public void setRightButton2Content(int iconId, int textId) {
								// Same rules, applied to the second right button.
								if (iconId != 0) {
												rightButton2.setImageResource(iconId);

								}

								if (textId != 0) {
												rightButton2.setText(AppMain.getAppString(textId));

								}
								rightButton2.setVisibility(VISIBLE);
				}



				@Override
				public void onClick(View view) {
								if (ClickUtils.isFastClick()) {
												return;
								}

								Activity activity;

								switch (view.getId()) {
												case R.id.title_left_btn:
																if (btnClickListener != null) {
																				btnClickListener.onBtnClick(view.getId());
																} else {
																				// The check is on the top of ActivityStack, not on
																				// this bar's context. A LoginActivity on top makes
																				// the tap do nothing; otherwise the context is cast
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

												default:
																// Both right buttons, rightIcon, rightText and the
																// secondary icon have no default action here, so
																// without a listener their taps are ignored.
																if (btnClickListener != null) {
																				btnClickListener.onBtnClick(view.getId());
																}
																break;
								}

				} // end onClick()

				private OnBtnClickListener btnClickListener;

				public void setBtnClickListener(OnBtnClickListener listener) {
								btnClickListener = listener;
				}

				public void setAppTitle(int resId) {
								// When the context is an Activity its title is updated too, so it
								// matches the title shown in the bar.
								if (getContext() instanceof Activity) {
												((Activity) getContext()).setTitle(resId);
								}
								appTitleText.setText(AppMain.getAppString(resId));
				}

				public void setAppTitle(String title) {
								if (getContext() instanceof Activity) {
												((Activity) getContext()).setTitle(title);
								}
								appTitleText.setText(title);
				}

				public void setDividerView(boolean visible) {
								setViewVisible(divider, visible);
				}

				public void setLeftButtonVisible(boolean visible) {
								setViewVisible(leftButton, visible);
				}

				public void setLeftResource(int id) {
								leftButton.setText("");
				}

				public void setLeftResource(String text) {
								leftButton.setText("");
				}

				public void setLeftSendaryIcon(int res) {
								// Shows only the icon; no label view is touched.
								leftSecondaryIcon.setVisibility(VISIBLE);
								leftSecondaryIcon.setImageResource(res);
				}

				public void setRightButton(boolean visible) {
								setViewVisible(rightButton, visible);
				}

				public void setRightButton2(boolean visible) {
								setViewVisible(rightButton2, visible);
				}

				public void setRightIcon(int res) {
								// Shows the icon with no label, and no method of this class hides
								// it again.
								rightIcon.setVisibility(VISIBLE);
								rightIcon.setImageResource(res);
				}

				public void setRightResource(int id) {
								// An id of 0 or below shows the btn_back string instead.
								// Visibility is always forced to VISIBLE.
								if (id > 0) {
												rightButton.setText(AppMain.getAppString(id));
								} else {
												rightButton.setText(AppMain.getAppString(R.string.btn_back));
								}
								rightButton.setVisibility(VISIBLE);
				}

				public void setRightResource(String text) {
								// Does not change visibility, so call setRightButton(true) if the
								// button was hidden.
								rightButton.setText(text);
				}

				public void setRightText(int id) {
								setRightText(AppMain.getAppString(id));
				}

				public void setRightText(String text) {
								// Makes rightText visible as well as setting it; no method of this
								// class hides it again.
								rightText.setVisibility(VISIBLE);
								rightText.setText(text);
				}

				public void setTabLeftResource(int id) {
								// These forward to mainTabTitle, whose visibility this class never
								// changes.
								mainTabTitle.setLeftResource(id);
				}

				public void setTabLeftResource(String text) {
								mainTabTitle.setLeftResource(text);
				}

				public void setTabRightResource(int id) {
								mainTabTitle.setRightResource(id);
				}

				public void setTabRightResource(String text) {
								mainTabTitle.setRightResource(text);
				}
}
