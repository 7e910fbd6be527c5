/*
 * Inflates a single range text line and lets callers set its text and color from the shared
 * ThemeColors instance. setSelectedStyle turns on a plain-text mode in which setRangeViewText
 * passes text through String.valueOf, dropping any spans. setNormalStyle turns that mode off
 * again.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.AppMain;

import app.ui.ThemeColors;

public class TitleRangeSingleView extends LinearLayout {

    public TitleRangeSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.order_title_range_single_view, this, true);
        // Binds mRangeView right after inflation, so every setter can use it from construction on.
        ButterKnife.bind(this, view);
    }

    @BindView(R.id.title_view_range)
    TextView mRangeView;

    public void setNormalStyle() {
        plainText = false;
        mRangeView.setTextColor(ThemeColors.getInstance().themeColorH);

    }

    private boolean plainText = false;
    public void setSelectedStyle() {
        plainText = true;
        mRangeView.setTextColor(ThemeColors.getInstance().chartColorBAlt);
        // Re-sets the current text as a plain string so spans already on screen go away at once.
        mRangeView.setText(String.valueOf(mRangeView.getText()));
    }

    /**
     * Text is the title, a space, then order_range_tips2 formatted with the two tips.
     */
    public void setRangeTips(String strTitle, String tips1, String tips2) {
        if (mRangeView != null) {
            mRangeView.setText(strTitle + " " + AppMain.getAppString(R.string.order_range_tips2, tips1, tips2));
        }
    }

    public void setRangeView(String strRange) {
        if (mRangeView != null) {
            mRangeView.setText(strRange);
        }
    }

    public void setRangeViewText(CharSequence text) {
        if (mRangeView != null) {
            if (plainText) {
                mRangeView.setText(String.valueOf(text));
            } else {
                mRangeView.setText(text);
            }
        }
    }

    public void setTextSize(float size){
        mRangeView.setTextSize(size);
    }
}
