/*
 * Settings screen for custom lots, with a master switch and an editable list. The switch state is
 * persisted under "settingCustomLotsIsEnable" each time it changes. While it is on, the lot items
 * are read from the JSON under "settingCustomLotsData", or created from five resource defaults.
 * The items are then shown through LotsAdapter, whose rows edit the same LotItem objects this
 * activity keeps. When a field loses focus through the IME or the back key, onSelect normalizes
 * every value. Save validates the enabled items, writes the JSON, sets RESULT_OK and finishes.
 */
package gw.com.android.ui.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LotsSettingsActivity extends BaseActivity implements MeActionListener {
    @BindView(R.id.lots_onoff_container)
    View onOffContainer;
    @BindView(R.id.lots_settings_container)
    View lotsSettingsContainer;
    @BindView(R.id.lots_settings_controller)
    RecyclerView lotsControlPanel;
    @BindView(R.id.lots_desc)
    TextView lots_desc;
    @BindView(R.id.lots_switch)
    CheckBox onOff;
    @BindView(R.id.lots_custom_save)
    View saveButton;

    private boolean settingsReady = false;
    private boolean lotsEnabled = false;

    /**
     * After loadLots this is the very list the adapter holds. Row edits mutate its items, and
     * saveLots serializes it.
     */
    private List<LotViewHolder.LotItem> lots = new ArrayList<>();
    private Gson gson = new Gson();
    private LotsAdapter lotsAdapter;
    private InputMethodManager inputMethodManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_default_lot;
    }

    @Override
    protected void initViews() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mTitleBar.setLeftResource("");
        mTitleBar.setAppTitle(R.string.custom_lots_page_title);


        onOff.setOnCheckedChangeListener((compoundButton, b) -> onLotsSwitchChanged(compoundButton, b));
        saveButton.setOnClickListener(view -> onSaveClicked(view));

        LinearLayoutManager llm = new LinearLayoutManager(this);

        lotsAdapter = new LotsAdapter(this, inputMethodManager);

        lotsControlPanel.setLayoutManager(llm);
        lotsControlPanel.setAdapter(lotsAdapter);
    }

    @Override
    protected void loadData() {
        applyThemeColors();

        // Reads the stored switch state. setLotsEnabled shows or hides the list and writes the
        // flag back. It touches lotsAdapter and bound views, so initViews must have run first.
        setLotsEnabled(GTConfig.instance().getBooleanValue("settingCustomLotsIsEnable"));

    }

    // Clamps the value into (0, 100] and drops a trailing ".0"
    private void normalizeLot(LotViewHolder.LotItem lot) {
        // Examples: "5" parses to 5.0, whose text "5.0" ends with ".0", so it becomes "5". "2.5"
        // stays "2.5". "-3" becomes "0.01", and "250" becomes "100". An empty value is left
        // untouched.
        String valueNew = "";
        String valueOld = lot.getValue();
        if (!TextUtils.isEmpty(valueOld)) {
            float value = Float.parseFloat(valueOld);
            if (value <= 0) {
                lot.setValue("0.01");

            } else if (value > 100) {
                lot.setValue("100");
            } else {
                // Concatenating the float gives its Float.toString form, which is what the suffix
                // test below inspects.
                valueNew += value;
                if (valueNew.endsWith(".0") || valueNew.endsWith(".00")) {
                    lot.setValue(Math.round(value) + "");
                } else {
                    lot.setValue(valueNew);
                }
            }
        }
    }

    /**
     * Passes only when at least one item is enabled and every enabled item holds a number from
     * 0.01 to 100 inclusive. Disabled items are not checked. The first failure shows a toast and
     * stops. For example, an enabled "0.005" fails the range test.
     */
    private boolean validateLots() {
        boolean emptyCheck = true;
        for (LotViewHolder.LotItem lot : lots) {
            if (lot.getEnabled()) {
                emptyCheck = false;
                if (TextUtils.isEmpty(lot.getValue())) {
                    showToast(AppMain.getAppString(R.string.custom_lots_error_input));
                    return false;
                }

                double value = Double.parseDouble(lot.getValue());

                if (value < 0.01 || value > 100) {
                    showToast(AppMain.getAppString(R.string.custom_lots_error_input));
                    return false;
                }
            }
        }

        // Still true here means the loop met no enabled item.
        if (emptyCheck) {
            showToast(AppMain.getAppString(R.string.custom_lots_error_no_selection));
            return false;
        }
        return true;
    }

    private void onLotsSwitchChanged(CompoundButton compoundButton, boolean checked) {
        // Hides the keyboard before the list may be hidden. It also marks the result OK, so the
        // caller sees a change even if Save is never pressed.
        inputMethodManager.hideSoftInputFromWindow(compoundButton.getWindowToken(), 0);
        setLotsEnabled(checked);
        this.setResult(RESULT_OK);
    }

    private void onSaveClicked(View view) {
        saveLots();

    }

    private void loadLots() {
        lots.clear();

        String lotStr = GTConfig.instance().getStringValue("settingCustomLotsData");

        if (!TextUtils.isEmpty(lotStr)) {
            // When stored JSON exists, the cleared list is replaced by a new one that Gson builds
            // from that JSON.
            lots = gson.fromJson(lotStr, new TypeToken<List<LotViewHolder.LotItem>>() {
            }.getType());

        } else {
            // The first five entries of the resource array become items 1 to 5. All five are
            // enabled, overriding the constructor's false, and the fifth is marked last. The array
            // needs at least five entries.
            String[] defaultLots = getResources().getStringArray(R.array.custom_lots_default_value);
            for (int i = 0; i < 5; i++) {
                LotViewHolder.LotItem lot = new LotViewHolder.LotItem(false, i + 1, defaultLots[i]);
                lot.setLastItem(i == 4);
                lot.setEnabled(true);
                lots.add(lot);
            }
            // The defaults are stored at once, so later loads take the stored-JSON branch.
            String lotStr1 = gson.toJson(lots);
            GTConfig.instance().setStringValue("settingCustomLotsData", lotStr1);
        }

        // Giving the adapter this same list is what lets row edits reach saveLots.
        lotsAdapter.setItems(lots);
        lotsAdapter.notifyDataSetChanged();
    }

    private void saveLots() {
        if (validateLots()) {
            String lotStr1 = gson.toJson(lots);
            GTConfig.instance().setStringValue("settingCustomLotsData", lotStr1);
            this.setResult(RESULT_OK);

            Toast.makeText(this, R.string.custom_lots_setting_success, Toast.LENGTH_SHORT).show();
            // With the button disabled, further taps cannot start another save while the screen
            // finishes.
            saveButton.setEnabled(false);
            this.finish();

        }
    }

    private void setLotsEnabled(boolean enabled) {
        lotsEnabled = enabled;
        // setChecked fires the switch listener only when the state actually changes. The listener
        // calls back into this method, and that nested call sees no change, so it goes no deeper.
        onOff.setChecked(lotsEnabled);

        lotsSettingsContainer.setVisibility(lotsEnabled ? View.VISIBLE : View.GONE);
        if (lotsEnabled) {
            loadLots();
        }

        // The flag is persisted on every call, without waiting for Save, while lot values are
        // persisted only through saveLots.
        GTConfig.instance().setBooleanValue("settingCustomLotsIsEnable", lotsEnabled);
    }

    private void applyThemeColors() {
        int pageBgColor = getResources().getColor(R.color.color_final_white);
        onOffContainer.setBackgroundColor(pageBgColor);

        lotsControlPanel.setBackgroundColor(pageBgColor);
        lots_desc.setTextColor(getResources().getColor(R.color.color_lotsdesc_day));
    }

    @Override
    public void onRefresh() {
        // Any row edit or toggle makes Save available again.
        saveButton.setEnabled(true);
    }

    @Override
    public void onSelect(int index) {

        // The index is not used: every item is normalized. Then all rows are rebound so each field
        // shows its normalized text. itemList is the same list as lots.
        if (lotsAdapter != null) {
            List<LotViewHolder.LotItem> itemList = lotsAdapter.getItems();
            for (LotViewHolder.LotItem lot : itemList) {
                normalizeLot(lot);
            }
            lotsAdapter.setItems(itemList);
            lotsAdapter.notifyDataSetChanged();
        }

    }
}
