/*
 * Shows a titled notice for tourist users with one button and styled content text. It closes on a
 * button tap or on a touch outside.
 */
package com.android.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import app.util.DeviceInfo;

public class TouristLoginDialog extends BaseActionDialog {

    private TextView titleView;
    private TextView contentView;
    private String title;
    private String content;

    public TouristLoginDialog(Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    /**
     * Touching outside closes this dialog, unlike the dialogs that set this to false.
     */
    public static void showDialog(FragmentActivity activity, String title, String content) {
        currentDialog = new TouristLoginDialog(activity, title, content);
        currentDialog.setCanceledOnTouchOutside(true);
        currentDialog.show();
    }

    @Override
    public void initContent(View layout) {
        contentView = layout.findViewById(R.id.dialog_content_text);
        titleView = layout.findViewById(R.id.dialog_title_text);
        titleView.setText(title);
        positiveButton.setOnClickListener(this);
        positiveButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.dialog_corner_white_bg));
        // Styling uses fixed character offsets with exclusive ends. Characters 28 to 35 are bold
        // and characters 37 to 49 are drawn at 85% size, so the content must be at least 50
        // characters long for setSpan to accept these ranges.
        if (content.length() > 0) {
            SpannableString contentText = new SpannableString(content);
            contentText.setSpan(new StyleSpan(Typeface.BOLD), 28, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setSpan(new RelativeSizeSpan(0.85f), 37, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(contentText);
        }
    }

    @Override
    public void configure() {
        contentLayoutRes = R.layout.dialog_tourist_login_content;
        setPositiveButton(AppMain.getAppString(R.string.task_content_see), true);
        // The negative button is given an empty label and false, which leaves the positive button
        // as the only action.
        setNegativeButton("", false);
        int padding = (int) (DeviceInfo.getInstance().getDensity(activity) * 15);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onClick(View v) {
        // Every click, whichever button it comes from, disables that button and closes the dialog.
        // No other action follows.
        v.setClickable(false);
        v.setEnabled(false);
        dismiss();
    }
}
