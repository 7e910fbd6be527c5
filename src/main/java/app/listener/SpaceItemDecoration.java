/*
 * Gives every RecyclerView item the vertical spacing above it and half the horizontal spacing on
 * each side, so two neighbors are separated by the full amount.
 */
package app.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int vertical;

    public SpaceItemDecoration(int space) {
        this.space = space;
        this.vertical = space;
    }

    /** horizontal is split between the two sides of an item, vertical goes above it. */
    public SpaceItemDecoration(int horizontal, int vertical) {
        this.space = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = vertical;
        // Integer division: a spacing of 5 gives 2 per side, so neighbors sit 4 apart.
        outRect.left = space / 2;
        outRect.right = space / 2;
    }

}
