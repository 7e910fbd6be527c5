/*
 * A list footer built from an inflated layout inside this RelativeLayout, with calls to collapse
 * or restore its content, read and set the content's bottom margin, and switch between hint texts
 * and a progress indicator. setState first hides both the hint and the progress bar and then
 * reveals only what the given state needs, so any state other than 0 to 3 leaves both hidden.
 */
package app.listener;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import www.com.common.library.R;

public class FooterView extends RelativeLayout {

    private Context context;

    private View contentView;
    private View progressBar;
    private TextView hintView;
    private String stateEndText = "";

    public FooterView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated without a parent, so the layout's own root layout attributes are dropped and
        // the params passed to addView below apply instead.
        RelativeLayout moreView = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.listview_footer, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);
        addView(moreView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setGravity(Gravity.BOTTOM);

        contentView = moreView.findViewById(R.id.xlistview_footer_content);
        progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    public void hideContent() {
        // Collapsing to height 0 keeps the content attached so showContent can restore its
        // wrap-content height; the cast requires the content's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    public void showContent() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        // Reads the same margin that setBottomMargin writes.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * Set the bottom margin of the footer content; negative values are ignored
     *
     * @param height margin value
     */
    public void setBottomMargin(int height) {
        if (height < 0) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    /**
     * Switch the state: 0 normal, 1 ready, 2 loading, 3 no more
     *
     * @param state the footer view state
     */
    public void setState(int state) {
        hintView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        if (state == 1) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.listview_footer_hint_ready);
        } else if (state == 2) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (state == 0) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.listview_footer_hint_normal);
        } else if (state == 3) {
            hintView.setVisibility(View.VISIBLE);
            // In the end state a non-empty custom text wins; null or empty falls back to the
            // default no-more string.
            if (stateEndText != null && stateEndText.length() > 0) {
                hintView.setText(stateEndText);
            } else {
                hintView.setText(R.string.listview_footer_hint_nomore);
            }
        }
    }

    /**
     * Takes effect only on the next setState(3) call.
     */
    public void setStateEndText(String text) {
        this.stateEndText = text;
    }
}
