// Stand-in for NewbieGuide's Controller (com.app.hubert.guide, not served by Maven Central): puts
// the guide pages over the activity one after another (a tap turns to the next page, the last tap
// removes the overlay) and keeps the per-label "shown" count in the preferences file "NewbieGuide".
package com.app.hubert.guide.core;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.Map;

/**
 * show() does nothing when there are no pages, when the activity is finishing, or when the label's
 * stored count has reached showCounts; otherwise it raises the count before drawing, so a guide
 * counts as shown even if the user never taps through it. showPage() swaps the overlay on the
 * decor view. It places each RelativeGuide layout beside its highlighted view, using margins
 * worked out from window positions relative to the decor. It also records where the finger went
 * down, so a click first runs the listener of every highlight containing that point, then turns
 * the page or calls remove().
 */
public class Controller {

    public static final String PREFS_NAME = "NewbieGuide";

    private final Builder builder;
    private FrameLayout overlay;
    private int pageIndex;

    Controller(Builder builder) {
        this.builder = builder;
    }

    private SharedPreferences prefs() {
        return builder.activity.getSharedPreferences(PREFS_NAME, android.content.Context.MODE_PRIVATE);
    }

    void show() {
        if (builder.pages.isEmpty() || builder.activity.isFinishing()) {
            return;
        }
        int shown = prefs().getInt(builder.label, 0);
        if (shown >= builder.showCounts) {
            return;
        }
        prefs().edit().putInt(builder.label, shown + 1).apply();
        pageIndex = 0;
        showPage();
        if (builder.listener != null) {
            builder.listener.onShowed(this);
        }
    }

    private void showPage() {
        ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        if (overlay != null) {
            decor.removeView(overlay);
        }
        final GuidePage page = builder.pages.get(pageIndex);
        overlay = new FrameLayout(builder.activity);
        overlay.setBackgroundColor(page.getBackgroundColor());
        overlay.setClickable(true);
        LayoutInflater inflater = LayoutInflater.from(builder.activity);
        if (page.getLayoutRes() != 0) {
            inflater.inflate(page.getLayoutRes(), overlay, true);
        }
        int[] decorAt = new int[2];
        decor.getLocationInWindow(decorAt);
        for (Map.Entry<View, HighlightOptions> entry : page.getHighlights().entrySet()) {
            RelativeGuide guide = entry.getValue().getRelativeGuide();
            if (guide == null) {
                continue;
            }
            Rect area = areaOf(entry.getKey(), decorAt);
            View guideView = inflater.inflate(guide.getLayoutRes(), overlay, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            switch (guide.getGravity()) {
                case Gravity.TOP:
                    lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    lp.leftMargin = area.left;
                    lp.bottomMargin = decor.getHeight() - area.top + guide.getPadding();
                    break;
                case Gravity.LEFT:
                    lp.gravity = Gravity.TOP | Gravity.RIGHT;
                    lp.topMargin = area.top;
                    lp.rightMargin = decor.getWidth() - area.left + guide.getPadding();
                    break;
                case Gravity.RIGHT:
                    lp.topMargin = area.top;
                    lp.leftMargin = area.right + guide.getPadding();
                    break;
                default:
                    lp.leftMargin = area.left;
                    lp.topMargin = area.bottom + guide.getPadding();
                    break;
            }
            guide.inflated(guideView);
            overlay.addView(guideView, lp);
        }
        final int[] touch = new int[2];
        overlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch[0] = (int) event.getX();
                touch[1] = (int) event.getY();
                return false;
            }
        });
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] overlayAt = new int[2];
                v.getLocationInWindow(overlayAt);
                for (Map.Entry<View, HighlightOptions> entry : page.getHighlights().entrySet()) {
                    View.OnClickListener listener = entry.getValue().getOnClickListener();
                    if (listener != null && areaOf(entry.getKey(), overlayAt).contains(touch[0], touch[1])) {
                        listener.onClick(entry.getKey());
                    }
                }
                if (pageIndex + 1 < builder.pages.size()) {
                    pageIndex++;
                    showPage();
                } else {
                    remove();
                }
            }
        });
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static Rect areaOf(View view, int[] originAt) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int left = at[0] - originAt[0];
        int top = at[1] - originAt[1];
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }

    /** Removes the overlay and tells the listener. */
    public void remove() {
        if (overlay == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        overlay = null;
        if (builder.listener != null) {
            builder.listener.onRemoved(this);
        }
    }
}
