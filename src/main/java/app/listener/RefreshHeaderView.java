/*
 * Implements IHeaderView by inflating a header layout once at construction and forwarding each
 * call to the matching arrow, progress, hint or time view. The reported height is a fixed 50 dp
 * converted to pixels rather than a measured one, and setHeaderState has no effect, so callers
 * drive the header through the individual setters.
 */
package app.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import www.com.common.library.R;

public class RefreshHeaderView implements IHeaderView {
    private Context context;
    private View headerView;
    /* header view content, use to adjust the state */
    private ImageView arrowView;
    private ProgressBar progressBar;
    private TextView hintView;
    private TextView timeView;
    private int headerHeight;
    public static int dipToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 50 dp at density 1.5 gives
        // 75.5, truncated to 75; 3 dp at 1.5 gives 5.0, so 5.
        return (int) (dipValue * scale + 0.5f);
    }

    public RefreshHeaderView(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        // init header view height
        headerView = LayoutInflater.from(context).inflate(
                R.layout.refresh_top_item, null);
        // These lookups require the layout to define each id; the view is inflated without a
        // parent, so it has no layout params until it is added to one.
        arrowView = (ImageView) headerView.findViewById(R.id.xlistview_header_arrow);
        progressBar = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
        hintView = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
        timeView = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        headerHeight= dipToPx(context, 50);
    }

    @Override
    public int getHeaderHeight() {
        return headerHeight;
    }


    @Override
    public void clearArrowAnimation() {
        arrowView.clearAnimation();
    }

    @Override
    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    @Override
    public void startArrowAnimation(Animation anim) {
        arrowView.startAnimation(anim);
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    @Override
    public void setHintText(String text) {
        hintView.setText(text);
    }

    @Override
    public void setArrowVisibility(int visibility) {
        arrowView.setVisibility(visibility);
    }

    @Override
    public void setHeaderState(int state, boolean isPullArrowUp){

    }

    @Override
    public void setTimeVisibility(int visibility) {
        timeView.setVisibility(visibility);
    }

    @Override
    public void setTimeText(String text) {
        timeView.setText(text);
    }

}
