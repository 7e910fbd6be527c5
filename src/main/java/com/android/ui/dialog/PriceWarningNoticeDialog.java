/*
 * Shows a modal risk-warning dialog with up to three lines of body text, two optional action
 * buttons and a close icon. The static build method creates the dialog, stores only the non-empty
 * strings, sets its side padding and records it in the shared currentDialog. It returns the dialog
 * without showing it. When the base class supplies the inflated layout, initContent copies the
 * stored text into it and routes the two buttons to this dialog's click handling; the close icon
 * only dismisses.
 */
package com.android.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.listener.OnBtnClickListener;
import app.util.DeviceInfo;

import fx.com.android.R;

/**
 * 价格偏离风险警示对话框
 */

public class PriceWarningNoticeDialog extends BaseActionDialog {

    /**
     * These stay null unless build receives non-empty text, and initContent then leaves the
     * matching views as the layout defines them.
     */
    private String textOne, textTwo, textThree;
    private int contentGravity = 17;

    /**
     * Both button flags start off here, and configure sets them back on, so the value that holds
     * depends on when the base class calls configure.
     */
    public PriceWarningNoticeDialog(Context context) {
        super(context);
        showPositive = false;
        showNegative = false;
    }

    public static PriceWarningNoticeDialog build(Activity activity,
                                            String textOne, String textTwo, String textThree, String positiveBtn,
                                            String negativeBtn, OnBtnClickListener listener) {
        final PriceWarningNoticeDialog d = new PriceWarningNoticeDialog(activity);
        d.contentLayoutRes = R.layout.dialog_price_warning_tip;
        // A null listener leaves setButtonListener uncalled.
        if (listener != null) {
            d.setButtonListener(listener);
        }
        // Empty and null strings are treated alike: the field stays null, and initContent then
        // leaves that view untouched.
        if (!TextUtils.isEmpty(textOne)) {
            d.textOne = textOne;
        }
        if (!TextUtils.isEmpty(textTwo)) {
            d.textTwo = textTwo;
        }
        if (!TextUtils.isEmpty(textThree)) {
            d.textThree = textThree;
        }
        if (!TextUtils.isEmpty(positiveBtn)) {
            d.setPositiveButton(positiveBtn, true);
        }
        if (!TextUtils.isEmpty(negativeBtn)) {
            d.setNegativeButton(negativeBtn, true);
        }
        //居中
        int screenWidth = DeviceInfo.getInstance().getScreenWidth(activity);
        // Centres a 280dp-wide content area by splitting the remaining width between the two
        // sides. Example: a 1080px screen at density 3 gives 280 * 3 = 840px, so each side gets
        // (1080 - 840) / 2 = 120px. A screen narrower than 280dp gives a negative value.
        int marginSpace = (screenWidth - (int) (280 * DeviceInfo.getInstance().getDensity(activity))) / 2;
        d.setPadding(marginSpace, 0, marginSpace, 0);
        // Touches outside the dialog do not close the warning.
        d.setCanceledOnTouchOutside(false);
        // Replaces whatever dialog was recorded in the static currentDialog shared across
        // BaseActionDialog subclasses; the caller still has to call show().
        currentDialog = d;
        return d;
    }

    @Override
    public void configure() {
        // Sets the same layout that build assigns and turns both button flags on.
        contentLayoutRes = R.layout.dialog_price_warning_tip;
        showPositive = true;
        showNegative = true;
    }

    @Override
    public void initContent(View view) {
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView tv_one = (TextView) view.findViewById(R.id.dialog_content_one);
        TextView tv_two = (TextView) view.findViewById(R.id.dialog_content_two);
        TextView tv_three = (TextView) view.findViewById(R.id.dialog_content_three);
        // A view gets text only when it exists in the layout and its string is non-empty. Setting
        // VISIBLE matters only if the layout starts that view hidden.
        if (tv_one != null) {
            if (!TextUtils.isEmpty(textOne)) {
                tv_one.setText(textOne);
                tv_one.setVisibility(View.VISIBLE);
            }
        }
        if (tv_two != null) {
            if (!TextUtils.isEmpty(textTwo)) {
                tv_two.setText(textTwo);
                tv_two.setVisibility(View.VISIBLE);
            }
        }
        if (tv_three != null) {
            if (!TextUtils.isEmpty(textThree)) {
                tv_three.setText(textThree);
                tv_three.setVisibility(View.VISIBLE);
            }
        }
        // positiveButton and negativeButton come from the base class and must be non-null here;
        // their clicks go to this dialog's OnClickListener implementation.
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        // iv_close must exist in the layout, or this line throws a NullPointerException. Tapping
        // it dismisses the dialog without notifying the button listener.
        iv_close.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
