package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.n_2 {

    private int horizontalSpacing;
    private int verticalSpacing;
    private int spanCount;

    public GridSpacingDecoration(int horizontalSpacing, int verticalSpacing, int spanCount) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.spanCount = spanCount;
    }

    @Override
    public void g(Rect outRect, View view, RecyclerView parent, RecyclerView.a0_2 state) {
        // Items with index 0 modulo spanCount get no left inset, 1 gets one spacing, and every
        // higher column two.
        if(parent.f0(view) % spanCount == 0) {
            outRect.left = 0;
        } else if(parent.f0(view) % spanCount == 1) {
            outRect.left = horizontalSpacing;
        } else {
            outRect.left = horizontalSpacing * 2;
        }

        // Indices below spanCount form the first row and get no top gap.
        if (parent.f0(view) >= (spanCount )) {
            // 如果不是第一行， 都会有一个top
            outRect.top = verticalSpacing;
        }else {
            outRect.top = 0;
        }

    }
}
