package gw.com.android.ui.positions;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerManager extends LinearLayoutManager {
    protected RecyclerManager(){
        super(null);
    }
    // 以第一个子项的高度作为整个列表的高度
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // With no items the default measurement is used. Only row 0 is measured, so rows of
        // other heights are not accounted for.
        View view = state.getItemCount() > 0 ? recycler.getViewForPosition(0) : null;
        if(view !=null){
            view.measure(widthSpec, heightSpec);
            // The width is taken from the spec size whatever its mode.
            int width = View.MeasureSpec.getSize(widthSpec);
            int hight=view.getMeasuredHeight();
            setMeasuredDimension(width, hight);
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }

    }
}
