/*
 * Binds one editable row of the custom lots list: a checkbox that toggles a LotItem's enabled
 * flag, a LotsEditText whose text is written back into the same LotItem, and a title built from
 * the item's index. Each change goes straight into the LotItem the row was last bound to and is
 * then reported through MeActionListener.onRefresh. The IME "go" action clears focus and calls
 * onSelect with the row's position. Holders are recycled, so bind must run for every position to
 * point the listeners at the current item.
 */
package gw.com.android.ui.me;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import www.com.library.view.NumberInput;

public class LotViewHolder extends RecyclerView.ViewHolder {

    private InputMethodManager inputMethodManager;
    private View itemView;
    private TextView titleView;
    private CheckBox checkBox;
    private LotsEditText inputView;

    private Context context;

    public LotViewHolder(View itemView, Context context, InputMethodManager inputMethodManager) {
        super(itemView);
        this.inputMethodManager = inputMethodManager;

        this.context = context;
        this.itemView = itemView;
        checkBox = itemView.findViewById(R.id.lot_switch);
        titleView = this.itemView.findViewById(R.id.lot_title);
        inputView = this.itemView.findViewById(R.id.lot_input);
        styleInput(context);
    }

    /**
     * Runs on each check change of the row's checkbox. It mutates the shared LotItem in place, so
     * the adapter's list, which is later serialized, sees the new flag without any copy.
     */
    private static void onLotSwitched(LotItem lot, MeActionListener listener,
                                      CompoundButton compoundButton, boolean checked) {
        lot.setEnabled(checked);
        listener.onRefresh();

    }

    private static void onLotTextChanged(LotItem lot, MeActionListener listener,
                                         EditText editText, Editable editable) {
        // The cast holds because the only caller passes the row's LotsEditText. Its getValueString
        // turns an empty field or a lone "." into "", so such input is stored as an empty value.
        lot.setValue(((NumberInput) editText).getValueString());

        listener.onRefresh();
    }

    private boolean onLotEditorAction(MeActionListener listener,
                                      TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the "go" action is consumed here; returning false for any other action leaves the
        // default editor handling in place.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            textView.clearFocus();
            listener.onSelect(inputView.getEditIndex());
            return true;
        }

        return false;
    }

    private void styleInput(Context context) {

        inputView.setTextColor(Color.BLACK);
        inputView.setBackgroundResource(R.drawable.chart_edit_corner_bg);
        inputView.setHintTextColor(context.getResources().getColor(R.color.color_c));

    }

    public void bind(int position, LotItem lot, MeActionListener listener) {
        // Detaching the old listener first stops setChecked from firing the lambda left over from
        // a previous bind. That lambda would write this row's state into the item the recycled
        // holder showed before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(lot.enabled);
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> onLotSwitched(lot, listener, compoundButton, b));

        inputView.applyFilters(5, 3, 2);
        // This adapter position is what onSelect receives when editing ends, whether by the "go"
        // action or the back key.
        inputView.setEditIndex(position);
        inputView.setImeOptions(EditorInfo.IME_ACTION_GO);
        inputView.setOnLotSettingChangeListener(listener);
        inputView.setAfterTextChangedListener((editText, editable) -> onLotTextChanged(lot, listener, editText, editable));
        inputView.setOnEditorActionListener((textView, actionId, keyEvent) -> onLotEditorAction(listener, textView, actionId, keyEvent));


        inputView.setText(lot.value);
        titleView.setText(String.format(context.getString(R.string.custom_lots_title_format), lot.index));
    }

    /**
     * Plain state for one row. Gson maps its four private fields, including lastItem, to and from
     * the stored JSON.
     */
    public static class LotItem {
        private boolean enabled;
        private int index;
        private String value;
        private boolean lastItem = false;

        public LotItem(boolean enabled, int index, String value) {
            this.enabled = enabled;
            this.index = index;
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public boolean getEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setLastItem(boolean isLast) {
            lastItem = isLast;
        }

        public void setValue(String value) {
            this.value = value;

        }
    }
}
