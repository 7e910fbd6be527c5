/*
 * A title and range text pair whose children come from the XML that contains this view. Fields are
 * bound in onFinishInflate, and each setter does nothing while its field is null.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.AppMain;

public class TitleRangeView extends LinearLayout {

    public TitleRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits until here because the children are declared inside this view's XML and do
        // not exist yet in the constructor.
        ButterKnife.bind(this);
    }

    @BindView(R.id.title_view)
    TextView mTitleView;

    @BindView(R.id.title_view_range)
    TextView mRangeView;

    public void setRangeView(String strRange) {
        if (mRangeView != null) {
            mRangeView.setText(strRange);
        }
    }

    /**
     * Resolves a string resource id through AppMain.getAppString.
     */
    public void setTitleView(int id) {
        if (mTitleView != null) {
            mTitleView.setText(AppMain.getAppString(id));
        }
    }

    public void setTitleViewVisible(int visibility) {
        if (mTitleView != null) {
            mTitleView.setVisibility(visibility);
        }
    }

    public void setTitleView(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }
}
