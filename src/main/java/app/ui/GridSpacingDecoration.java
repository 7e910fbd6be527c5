/*
 * Adds left and top gaps to grid items based on adapter position, assuming each item takes one
 * span.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;
    private int verticalSpacing;
    private int spanCount;

    public GridSpacingDecoration(int horizontalSpacing, int verticalSpacing, int spanCount) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Column 0 gets no left gap, column 1 one horizontalSpacing, and any later column two. For
        // example, with spanCount 3, position 5 is column 2 and gets 2 × horizontalSpacing.
        if(parent.getChildAdapterPosition(view) % spanCount == 0) {
            outRect.left = 0;
        } else if(parent.getChildAdapterPosition(view) % spanCount == 1) {
            outRect.left = horizontalSpacing;
        } else {
            outRect.left = horizontalSpacing * 2;
        }

        // Positions below spanCount form the first row and get no top gap.
        if (parent.getChildAdapterPosition(view) >= (spanCount )) {
            // 如果不是第一行， 都会有一个top
            outRect.top = verticalSpacing;
        }else {
            outRect.top = 0;
        }

    }
}
