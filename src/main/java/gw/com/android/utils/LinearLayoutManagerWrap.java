/*
 * A LinearLayoutManager whose layout pass catches an IndexOutOfBoundsException thrown by the base
 * class and logs it, instead of letting it escape from the RecyclerView's layout.
 */
package gw.com.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWrap extends LinearLayoutManager {

    public LinearLayoutManagerWrap(Context context) {
        super(context);
    }

    public LinearLayoutManagerWrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // After the exception is caught, the pass returns normally, with the children as the base
        // class left them when it threw.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            //可以忽略的异常
            Log.e("TAG", "meet a IndexOutOfBoundsException in RecyclerView");
        }
    }
}
