// Stand-in for MarqueeView (com.sunfusheng.marqueeview.MarqueeView, not served by Maven Central): a
// one-line notice board that flips vertically through its messages and reports clicks on them.
// Only the members the app calls.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView<T> extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    private static final int FLIP_INTERVAL_MS = 3000;
    private static final int ANIM_DURATION_MS = 500;

    private final List<T> messages = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    private final Runnable flipTask = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) {
                showNext();
                postDelayed(this, FLIP_INTERVAL_MS);
            }
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION_MS);
        return animation;
    }

    /** Shows the given messages, one line each, and flips through them when there are several. */
    public void startWithList(List<T> list) {
        removeCallbacks(flipTask);
        removeAllViews();
        clearAnimation();
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        for (int i = 0; i < messages.size(); i++) {
            addView(createLine(i));
        }
        if (messages.size() > 1) {
            postDelayed(flipTask, FLIP_INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(flipTask);
        if (getChildCount() > 1) {
            postDelayed(flipTask, FLIP_INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flipTask);
        super.onDetachedFromWindow();
    }

    public List<T> getMessages() {
        return messages;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private TextView createLine(final int position) {
        // Lines keep the theme's default text colour. The library's MarqueeView draws white text
        // unless its attributes set another colour.
        final TextView line = new TextView(getContext());
        line.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        line.setSingleLine(true);
        line.setEllipsize(TextUtils.TruncateAt.END);
        line.setText(textOf(messages.get(position)));
        line.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, line);
                }
            }
        });
        return line;
    }

    private static CharSequence textOf(Object message) {
        if (message instanceof CharSequence) {
            return (CharSequence) message;
        }
        return message == null ? "" : message.toString();
    }
}
