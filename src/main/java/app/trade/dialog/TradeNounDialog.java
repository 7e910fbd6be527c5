/*
 * Bottom sheet explaining a trading term: callers chain setTitle and setContent, then call show.
 * The two strings are only stored when set. They are written into the title and content views in
 * onStart, which runs each time the dialog is shown, so values set while it is visible appear only
 * on the next show.
 */
package app.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.ui.DebouncedClickListener;

import fx.com.android.R;

public class TradeNounDialog extends Dialog {
    private String content;
    private String title;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public TradeNounDialog(Context context) {
        super(context, R.style.BottomAnimDialogStyle);
        // The content is set in the constructor so initListeners can find the close icon before
        // the first show.
        setContentView(R.layout.dialog_trade_noun);
        initListeners();
    }

    private void initListeners() {
        findViewById(R.id.order_deposit_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                dismiss();
            }
        });
    }

    public TradeNounDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Takes a String and returns this for chaining; the text reaches tv_title only in onStart.
     */
    public TradeNounDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TextView tvTitle = findViewById(R.id.tv_title);
        // A null title or content shows as empty text.
        tvTitle.setText(title);
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(content);
    }

    @Override
    public void show() {
       if (isShowing()) return;
        super.show();
    }
}
