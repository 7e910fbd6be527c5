/*
 * A NoticeView with its own fixed colour and icon resources, set once while it is constructed.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import fx.com.android.R;

public class NoticeMeView extends NoticeView {
    public NoticeMeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupIcons();
    }

    private void setupIcons() {
        // Assigns the inherited colour and icon fields first, then calls initViews, so the views
        // are built with these values. The colour is opaque ARGB.
        backgroundColor = 0xfff86b41;
        iconResId = R.mipmap.a_anouncement_me;
        closeIconResId = R.mipmap.a_anouncement_close_me;
        super.initViews(getContext());
    }
}
