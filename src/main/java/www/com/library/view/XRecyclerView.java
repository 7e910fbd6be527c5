package www.com.library.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh, load-more list under its other name: all of it is XEfficientRecyclerView.
 */
public class XRecyclerView extends XEfficientRecyclerView {

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
