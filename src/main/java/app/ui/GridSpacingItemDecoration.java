/*
 * Adds spacing around RecyclerView items. By default every item gets horizontalSpacing on its left
 * and right sides and verticalSpacing on its top and bottom. Under a GridLayoutManager, two flags
 * can spread the horizontal spacing by column and adjust the vertical edges. The constructor sets
 * both flags to false.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean spreadSpacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing){
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        spreadSpacing = false;
        includeEdge = false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // These defaults stay in force for any layout manager other than a grid, and for views
        // whose adapter position is negative (for example, while they are being removed).
        outRect.right = outRect.left = horizontalSpacing;
        outRect.bottom = outRect.top = verticalSpacing;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        if (spanCount <= 0) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        // The column is computed as position modulo spanCount, which assumes every item fills
        // exactly one span.
        int column = position % spanCount;
        if (spreadSpacing) {
            // Example with spanCount 3 and spacing 30: the columns get left/right of 0/20, 10/10
            // and 20/0, so each gap between neighbours totals 30 and the outer edges get 0.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        }
        if (includeEdge) {
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
            // With includeEdge, the bottom offset is dropped and only the top offset remains, so
            // rows are separated by one verticalSpacing instead of two.
            outRect.bottom = 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
