/*
 * Shows two lines of locked-account advice, each holding one tappable run of text. The constructor
 * inflates account_locking_layout into this view and wraps both tip strings in SpannableStrings.
 * It puts a ClickableSpan over a fixed character range of each string and enables
 * LinkMovementMethod. A tap on either range passes the id of the TextView that was tapped to the
 * OnBtnClickListener.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log.Logger;

import fx.com.android.R;

import gw.com.android.app.AppMain;

public class AccountLockingView extends LinearLayout
{
    private    Context context;

    private TextView           tipOneView;
    private TextView           tipTwoView;
    private SpannableString tipOneText;
    private SpannableString tipTwoText;

    public AccountLockingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context)
    {
        this.context = context;

        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // the returned view is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.account_locking_layout, this, true);
        this.tipOneView = ((TextView)view.findViewById(R.id.tv_tip1));

        this.tipTwoView = ((TextView)view.findViewById(R.id.tv_tip2));

        // The spans below use fixed character offsets, end exclusive: tip one links characters 12
        // to 15 and tip two characters 5 to 8. A string shorter than 16 or 9 characters makes
        // setSpan throw IndexOutOfBoundsException.
        this.tipOneText = new SpannableString(AppMain.getAppString(R.string.account_locking_tip1));
        this.tipTwoText = new SpannableString(AppMain.getAppString(R.string.account_locking_tip2));
        //忘记密码
        tipOneText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Logger.info("忘记密码");
                // The view passed in is the TextView holding the span, so its id tells the
                // listener which tip was tapped. The listener is called without a null check, so
                // it must be set before any tap.
                btnClickListener.onBtnClick(view.getId());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The default link styling is kept except the color, which is replaced, and the
                // underline, which is removed.
                ds.setColor(getResources().getColor(R.color.color_contact_a));
                ds.setUnderlineText(false);
            }
        }, 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //联系客服
        tipTwoText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Logger.info("联系客服");
                btnClickListener.onBtnClick(view.getId());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_contact_a));
                ds.setUnderlineText(false);
            }
        }, 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes touches on these TextViews to their ClickableSpans.
        tipOneView.setMovementMethod(LinkMovementMethod.getInstance());
        tipTwoView.setMovementMethod(LinkMovementMethod.getInstance());


        tipOneView.setText(tipOneText);
        tipTwoView.setText(tipTwoText);



    } // end initView()

    private OnBtnClickListener btnClickListener;

    public void setBtnClickListener(OnBtnClickListener listener) {
        this.btnClickListener = listener;
    }

    public interface OnBtnClickListener {
        void onBtnClick(int id);
    }

}
