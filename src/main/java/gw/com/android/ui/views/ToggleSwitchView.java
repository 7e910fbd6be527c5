/*
 * Builds two equal-width text halves in a horizontal row. A tap selects that half, unselects the
 * other, then reports the tapped id to the listener, while selectTab changes the selection from
 * code without a report.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listener.OnBtnClickListener;
import fx.com.android.R;

/**
 * A switch of two labelled halves in the title bar; tapping a half selects it, unselects the other
 * and tells the listener the half's id (main_top_left_tab or main_top_right_tab).
 */
public class ToggleSwitchView extends LinearLayout {
    private final TextView leftView;
    private final TextView rightView;
    private OnBtnClickListener btnClickListener;

    public ToggleSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The left half is added first, so it sits on the left, and it starts selected.
        leftView = addHalf(context, R.id.main_top_left_tab);
        rightView = addHalf(context, R.id.main_top_right_tab);
        leftView.setSelected(true);
    }

    private TextView addHalf(Context context, int id) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setGravity(Gravity.CENTER);
        // The listener reads leftView and rightView only when a tap arrives, and by then the
        // constructor has assigned both fields.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is updated before the listener runs, so a listener that reads
                // isSelected sees the new state.
                leftView.setSelected(v == leftView);
                rightView.setSelected(v == rightView);
                if (btnClickListener != null) {
                    btnClickListener.onBtnClick(v.getId());
                }
            }
        });
        // Zero width with weight 1 on both halves splits the row evenly, e.g. 200 px gives each
        // half 100 px.
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return view;
    }

    public void setBtnClickListener(OnBtnClickListener listener) {
        this.btnClickListener = listener;
    }

    /** Marks the half with the given id selected, without telling the listener. */
    public void selectTab(int id) {
        // An id matching neither half leaves both unselected.
        leftView.setSelected(leftView.getId() == id);
        rightView.setSelected(rightView.getId() == id);
    }

    /**
     * The int overloads take a string resource id, and the String overloads take the text itself.
     */
    public void setLeftResource(int id) {
        leftView.setText(id);
    }

    public void setLeftResource(String text) {
        leftView.setText(text);
    }

    public void setRightResource(int id) {
        rightView.setText(id);
    }

    public void setRightResource(String text) {
        rightView.setText(text);
    }
}
