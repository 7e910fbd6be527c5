/*
 * Full-screen splash ad shown from a cached file. loadData displays the image, records the show
 * time, makes the image clickable when a link exists, and starts a once-per-second countdown on
 * the skip label. The countdown reaching zero, the skip label and a missing cache file all end in
 * finishAndGoMain, which either just finishes or opens the main home tab. A click on the ad
 * instead opens its link in WebPageActivity. countdownTask holds the pending tick, and each exit
 * path removes it or leaves none pending, so no tick fires after the screen is gone.
 */
package gw.com.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;

import java.io.File;
import java.util.Locale;

import app.log.Logger;

import app.ui.AnalyticsUtil;
import app.ui.ThemeColors;
import app.ui.CameraIntentHelper;

import app.util.ClickUtils;

import ads.AdvertisePresenter;

import data.TickModel;

public class AdvertiseActivity extends BaseActivity {

    private Runnable countdownTask;

    @BindView(R.id.iv_ad)
    ImageView adImage;
    @BindView(R.id.tv_skip)
    TextView skip;

    /**
     * Formats advertise_skip with the seconds, then colours and sizes (15 dp) as many leading
     * characters as the number has digits. For example, 10 styles two characters. The styling
     * covers the number only when the formatted text starts with it.
     */
    private CharSequence buildSkipText(int second) {
        String ad_se = AppMain.getApp().getString(R.string.advertise_skip);
        String result = String.format(Locale.getDefault(), ad_se, second);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(result);
        ForegroundColorSpan span_color = new ForegroundColorSpan(ThemeColors.getInstance().themeColorP);
        AbsoluteSizeSpan span_size = new AbsoluteSizeSpan(15, true);
        spannableString.setSpan(span_color, 0, String.valueOf(second).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span_size, 0, String.valueOf(second).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Counts down by recursion: each call shows the label, then reposts itself one second later
     * with second - 1. At 0 or below it leaves at once. For example, 3 shows 3, 2, 1 and 0 over
     * three seconds, then leaves.
     */
    private void startCountdown(final int second) {
        skip.setText(buildSkipText(second));
        if (second <= 0) {
            finishAndGoMain();
            return;
        }
        countdownTask = new Runnable() {
            @Override
            public void run() {
                startCountdown(second - 1);
            }
        };
        // Posted on the application handler, not BaseActivity's own, so the base onDestroy does
        // not cancel it; this class's onDestroy removes it instead.
        AppMain.getApp().getHandler().postDelayed(countdownTask, 1000);
    }

    private void setupAdClick() {
        String title = AdvertisePresenter.getInstance().title;
        String link = AdvertisePresenter.getInstance().linkUrl;
        // Without a link the image stays unclickable, and only the countdown or the skip label
        // ends the screen.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.CLICKFULLSCREENADS.getValue(), AnalyticsUtil.AnalyticsPage.MAIN.getValue());
                // Stops the countdown so it cannot also run finishAndGoMain after the web page
                // opens.
                if (countdownTask != null) {
                    AppMain.getApp().getHandler().removeCallbacks(countdownTask);
                    countdownTask = null;
                }
                TickModel mItem = new TickModel();
                mItem.setValue(ConfigType.CONFIG_TYPE_KEY_TAG, ConfigType.ADS_DETAIL_TAG);
                mItem.setValue(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, link);
                mItem.setValue(ConfigType.CONFIG_TYPE_TITLE_TAG, title);
                Intent mIntent = new Intent(AdvertiseActivity.this, WebPageActivity.class);
                mIntent.putExtra("left_title", AppMain.getAppString(R.string.btn_back));
                mIntent.putExtra("mItem", mItem);
                mIntent.putExtra("awake", getIntent().getBooleanExtra("awake", false));
                mIntent.putExtra("fromAd", true);
                // The launching extras are added after the fixed ones, so a key present in both
                // takes the launching value.
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    mIntent.putExtras(bundle);
                }
                startActivity(mIntent);
                finish();

            }
        });
    }

    /**
     * There are three exits. If awake is true, it only finishes. If a non-empty code extra is
     * present, it logs a push start and opens the home tab with all extras. Otherwise it logs a
     * normal start and opens the home tab plainly. Nulling countdownTask first keeps onDestroy
     * from removing a finished task.
     */
    private void finishAndGoMain() {
        countdownTask = null;
        if (getIntent().getBooleanExtra("awake", false)) {
            finish();
        } else if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getStringExtra("code"))) {
            AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.STARTPUSH.getValue(), AnalyticsUtil.AnalyticsPage.MAIN.getValue());
            ActivityManager.showMainTab(this, ConfigType.TAB_HOME_TAG, getIntent().getExtras());
            finish();
        } else {
            AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.STARTNORMAL.getValue(), AnalyticsUtil.AnalyticsPage.MAIN.getValue());
            ActivityManager.showMainTab(this, ConfigType.TAB_HOME_TAG, 0);
            finish();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_advertise;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {
        File cacheFile = AdvertisePresenter.getInstance().getCacheFile();
        // With no cached file the ad is skipped at once.
        if (cacheFile.exists()) {
            Logger.debugWithTag("advertiseActivity", "imag == " + cacheFile.getName());
            // GIF files go through Glide so they animate. Other files are decoded into a single
            // bitmap.
            if (cacheFile.getName().endsWith("gif") || cacheFile.getName().endsWith("GIF")) {
                com.bumptech.glide.Glide.with(this).load(cacheFile).into(adImage);
            } else {
                Bitmap bitmap = CameraIntentHelper.decodeBitmap(cacheFile);
                adImage.setImageBitmap(bitmap);
            }
            AdvertisePresenter.getInstance().saveShowTime();
            setupAdClick();
            // The duration is truncated to whole seconds, so 3500 ms gives 3. Anything under 1000
            // ms gives 0, which leaves on the first call.
            int second = (int) (AdvertisePresenter.getInstance().getDurationMillis() / 1000);
            startCountdown(second);
        } else {
            finishAndGoMain();
        }
    }

    @Override
    protected void setupWindow() {
        super.setupWindow();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Back is ignored, so the ad ends only through the countdown, the skip label or a link click.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownTask != null) {
            AppMain.getApp().getHandler().removeCallbacks(countdownTask);
            countdownTask = null;
        }
    }

    @OnClick(R.id.tv_skip)
    void skip(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Disabling the label blocks repeat taps while the screen finishes.
        if (skip != null) {
            skip.setEnabled(false);
        }
        // countdownTask is not nulled here because finishAndGoMain does that.
        if (countdownTask != null) {
            AppMain.getApp().getHandler().removeCallbacks(countdownTask);
        }
        finishAndGoMain();
    }
}
