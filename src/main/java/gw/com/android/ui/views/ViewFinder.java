package gw.com.android.ui.views;

import android.view.View;

import java.util.Objects;

import app.ui.DebouncedClickListener;

/**
 * Lets an implementer expose a root view and get typed view lookup and debounced click wrapping
 * from default methods.
 */
public interface ViewFinder {

    View getRootView();

    /**
     * 根据id查询view，找不到有可能会报空指针异常，请确认。
     *
     * @param id 视图id
     * @return null 或者找到的View
     */
    default <V extends View> V findViewById(int id) {
        View rootView = getRootView();
        // Fails with NullPointerException when no root is available yet, instead of returning
        // null.
        Objects.requireNonNull(rootView);
        return rootView.findViewById(id);
    }

    default View.OnClickListener wrapClickListener(View.OnClickListener listener) {
        // A null listener stays null, so the result can be passed directly to setOnClickListener
        // to clear a handler.
        if (listener == null) {
            return null;
        }
        return new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                listener.onClick(v);
            }
        };
    }
}
