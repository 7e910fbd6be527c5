/*
 * Number input for one lot row. It remembers the adapter position it was bound to. When the back
 * key reaches it before the IME, it clears focus and reports that position to the
 * MeActionListener, matching what the row does for the IME "go" action.
 */
package gw.com.android.ui.me;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import www.com.library.view.NumberInput;

public class LotsEditText extends NumberInput {
    private MeActionListener changeListener;
    private int editIndex;

    public LotsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getEditIndex() {
        return editIndex;
    }

    @Override
    public String getValueString() {
        String text = getText().toString();
        // Empty text or a lone decimal point counts as no value, so "." yields "".
        if (text.length() <= 0 || text.equals(".")) {
            text = "";
        }
        return text;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back while the keyboard is open: drop focus and let the listener normalize the values
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus();

            if (changeListener != null)
                changeListener.onSelect(editIndex);
        }

        // Returning false lets the back key go on to the IME, so the keyboard still closes.
        return false;
    }

    public void setEditIndex(int index) {
        editIndex = index;
    }

    public void setOnLotSettingChangeListener(MeActionListener convert) {
        changeListener = convert;
    }
}
