/*
 * Lets the user pick a chart indicator from a list and edit its parameters before saving them.
 * loadData reads the chosen name from the intent. loadIndicators builds the name list and loads
 * that indicator's GTTFormularContent from AppTerminal. showParams then builds one row per
 * parameter in the right-hand pane, each pairing a number field with a seek bar, or a switch for
 * the LevelMapper.prefix indicator. Typed values flow into the shared formularContent params
 * through ParamTextWatcher, and the seek bar writes back into the text only while the user is
 * touching it. saveParams validates ranges, stores switch states in GTConfig and hands the content
 * to AppTerminal, reset reloads defaults, and tapping a list row swaps the indicator and rebuilds
 * the pane.
 */
package gw.com.android.ui.chart;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvino.chart.output.utils.GTTFormularContent;
import com.velvino.chart.output.utils.GTTFormularParam;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.log.Logger;
import app.ui.LevelMapper;
import app.util.ClickUtils;
import app.util.NumberUtils;

import www.com.library.view.NumberInput;

public class ChartSetActivity extends BaseActivity {

    private static String classTag = "ChartSetActivity";
    /**
     * Prefix for the tagged log line that each handler writes on entry.
     */
    private static String logPrefix = "class=" + classTag + " method=";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chart_set;
    }

    @BindView(R.id.list_view)
    RecyclerView mListView;
    @BindView(R.id.parmas_right_list_view)
    LinearLayout mRightView; // 参数列表的layout
    @BindView(R.id.parmas_right_text_view)
    LinearLayout mRightTextView; // 指标公式布局的解释说明
    @BindView(R.id.parmas_empty)
    TextView emptyView;
    /**
     * Shown only when parameter rows exist; showParams hides it and shows emptyView otherwise.
     */
    @BindView(R.id.save_parameters_view)
    LinearLayout btnLayout;
    /**
     * 选中的指标
     */
    private String curIndicator = "BBI";
    private int curIndex = 0; //选中的序号
    /**
     * 指标参数的名称(指标库的ID)
     */
    private ArrayList<String> indicatorNames;
    /**
     * 参数列表
     */
    private GTTFormularContent formularContent;
    /**
     * 适配器
     */
    private DataAdapter adapter;

    /**
     * Source of the main and sub indicator name arrays.
     */
    private ChartTabManager indicatorManager;
    /**
     * Set from the intent in onCreate; when true, sub indicators are left out of the list.
     */
    private boolean onlyMainIndex;

    /**
     * Maps parameter name to switch state for the LevelMapper.prefix indicator's rows. It stays
     * empty for other indicators, which is how saveParams and reset decide whether to write line
     * visibility to GTConfig.
     */
    private Map<String, Boolean> switchStates = new HashMap<>();

    /**
     * 加载指标参数
     */
    private void showParams() {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Cleared on every rebuild so that states from the previously shown indicator are not
        // saved under the new one.
        switchStates.clear();
        // No content, for example when the requested name was not in the list, shows the empty
        // view and hides the buttons.
        if (formularContent == null) {
            emptyView.setVisibility(View.VISIBLE);
            btnLayout.setVisibility(View.GONE);
            return;
        }

        final ArrayList<GTTFormularParam> mParamList = formularContent.mParamList;
        if (mParamList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            btnLayout.setVisibility(View.GONE);
            return;
        }
        formularContent.logContent();
        // The loop runs to mParamNum rather than the list size, so mParamNum must not exceed
        // mParamList.size() or get(i) throws.
        for (int i = 0; i < formularContent.mParamNum; i++) {
            final GTTFormularParam param = mParamList.get(i);

            // Inflated with no parent; the row is attached to mRightView at the end of this
            // iteration.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_item_chart_index_params, null);
            ParamHolder holder = new ParamHolder();
            holder.titleView = layout.findViewById(R.id.index_param_name);
            holder.numberInput = layout.findViewById(R.id.index_param_number);
            holder.numberInput.applyFilters(7, 4, 2);
            holder.seekBar = layout.findViewById(R.id.seek_bar);
            holder.minView = layout.findViewById(R.id.index_param_numbe_mins);
            holder.maxView = layout.findViewById(R.id.index_param_numbe_max);
            holder.seekBarLayout = layout.findViewById(R.id.layout_seek_bar);
            holder.switchLayout = layout.findViewById(R.id.layout_index_switch);
            holder.descView = layout.findViewById(R.id.index_param_desc);
            holder.switchBox = layout.findViewById(R.id.index_param_switch);
            // The holder rides on the seek bar's tag so the listener can reach this row's views.
            holder.seekBar.setTag(holder);
            holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                // True only between touch start and stop, so progress changes made in code, such
                // as by ParamTextWatcher, do not write back into the text field and loop.
                boolean isClick = false;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (isClick) {
                        ParamHolder holder = (ParamHolder) seekBar.getTag();
                        String editText_text = holder.minView.getText().toString();
                        // The BOLL p row shows a min label of 0.1, and there bar position 0 stands
                        // for 0.1 while any other position stands for itself.
                        if (editText_text.equals("0.1")) {
                            if (progress == 0) {
                                holder.numberInput.setText("0.1");
                            } else {
                                holder.numberInput.setText(progress + "");
                            }
                        } else {
                            // Otherwise positions below the min are shifted up by it. With min 2,
                            // position 1 gives 1 + 2 = 3 as text, because the int sum is formed
                            // before the string is appended.
                            int value = Integer.valueOf(holder.minView.getText().toString());
                            Logger.info("progress  == " + progress);
                            if (progress < value) {
                                holder.numberInput.setText(progress + value + "");
                            } else {
                                holder.numberInput.setText(progress + "");
                            }
                        }

                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    isClick = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    isClick = false;
                }
            });

            holder.titleView.setText(param.mName);
            // The initial text is set before ParamTextWatcher is attached, so loading a row does
            // not rewrite mDefaultVal or move the bar.
            holder.numberInput.setText(NumberUtils.formatTrimmed(param.mDefaultVal));
            // Max is set before progress because SeekBar clamps progress to the current max, which
            // starts at 100. A default of 2.3 gives progress 3 through ceil.
            holder.seekBar.setMax((int) param.mMax);
            holder.seekBar.setProgress((int) Math.ceil(param.mDefaultVal));
            // BOLL's p parameter gets a fixed minimum of 0.1 on the label, the param and the
            // input.
            if ("BOLL".equals(curIndicator) && "p".equals(param.mName)) {
                holder.minView.setText("0.1");
                param.mMin = NumberUtils.parseDouble("0.1");
                holder.numberInput.setMin(0.1f);
            } else {
                // Other parameters use a whole-number minimum: the label shows the truncated value
                // and param.mMin is rounded, so 2.4 becomes 2 on the label and 2.0 in the param.
                holder.minView.setText((int) param.mMin + "");
                param.mMin = NumberUtils.parseDouble(String.valueOf(Math.round(param.mMin))); // 四舍五入
                holder.numberInput.setMin((float) param.mMin);
            }
            // MA's parameters are capped at 300 whatever maximum was loaded; other indicators keep
            // their maximum, rounded to a whole number.
            if ("MA".equals(curIndicator)) {
                holder.maxView.setText("300");
                param.mMax = NumberUtils.parseDouble("300");
                holder.seekBar.setMax(300);
            } else {
                holder.maxView.setText((int) param.mMax + "");
                param.mMax = NumberUtils.parseDouble(String.valueOf(Math.round(param.mMax))); // 四舍五入
                holder.seekBar.setMax((int) param.mMax);
            }

            // Each watcher writes straight into this row's param, which saveParams later checks
            // and saves.
            holder.numberInput.addTextChangedListener(new ParamTextWatcher(i, param, holder.seekBar));
            // For the LevelMapper.prefix indicator each row is an on/off switch for that line
            // instead of a numeric editor, with its starting state taken from GTConfig.
            if (LevelMapper.prefix.equals(curIndicator)) {
                holder.seekBarLayout.setVisibility(View.GONE);
                holder.switchLayout.setVisibility(View.VISIBLE);
                boolean isShow = GTConfig.instance().isShowSpecificIndicatorLine(curIndicator, param.mName);
                holder.switchBox.setChecked(isShow);
                holder.switchBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        switchStates.put(param.mName, isChecked);
                    }
                });
                // Recording the starting state means saveParams rewrites every switch, even one
                // the user never touched.
                switchStates.put(param.mName, isShow);
            } else {
                holder.seekBarLayout.setVisibility(View.VISIBLE);
                holder.switchLayout.setVisibility(View.GONE);
            }

            mRightView.addView(layout);
            emptyView.setVisibility(View.GONE);
            btnLayout.setVisibility(View.VISIBLE);
        }

        // A description block is added only for names that getIndicatorTitle knows; other names
        // get none.
        String indicatorTitle = getIndicatorTitle(curIndicator);
        if (!TextUtils.isEmpty(indicatorTitle)) {
            LinearLayout descLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_item_chart_index_text, null);
            TextView descTextView = descLayout.findViewById(R.id.chart_index_set_text);
            descTextView.setText(indicatorTitle);
            mRightTextView.addView(descLayout);
        }
    }

    /**
     * View references for one parameter row, looked up once when the row is inflated.
     */
    public static class ParamHolder {
        TextView titleView;
        NumberInput numberInput;
        SeekBar seekBar;
        TextView minView;
        TextView maxView;
        ViewGroup seekBarLayout;
        ViewGroup switchLayout;
        TextView descView;
        CheckBox switchBox;
    }

    /**
     * Builds indicatorNames from the main indicators, then the sub indicators unless onlyMainIndex
     * is set, and loads content for curIndicator if it is in that list. If it is not, curIndex and
     * formularContent keep their previous values (null content on first load), so showParams shows
     * the empty view.
     */
    private void loadIndicators() {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        indicatorNames = new ArrayList<>();
        String[] main = indicatorManager.getMainIndicators();
        for (int i = 0; i < main.length; i++) {
            indicatorNames.add(main[i]);
        }
        if (!onlyMainIndex) {
            String[] sub = indicatorManager.getSubIndicators();
            for (int i = 0; i < sub.length; i++) {
                indicatorNames.add(sub[i]);
            }
        }

        for (int i = 0, count = indicatorNames.size(); i < count; ++i) {

            String name = indicatorNames.get(i);
            if (curIndicator.equals(name)) {
                curIndex = i;
                formularContent = new GTTFormularContent();
                // AppTerminal fills the passed object for this name, and reset is called on it
                // after every load, as elsewhere in this class.
                AppTerminal.instance().getFormularContent(curIndicator, formularContent, 0);
                formularContent.reset();
                break;
            }
        }
    }

    /**
     * Maps an indicator name to its description string; empty or unknown names give "", which
     * showParams treats as no description.
     */
    private String getIndicatorTitle(String indicator) {
        if (TextUtils.isEmpty(indicator))
            return "";

        if (indicator.equals("BBI"))
            return getResources().getString(R.string.BBI);

        if (indicator.equals("BOLL"))
            return getResources().getString(R.string.BOLL);

        if (indicator.equals("MA"))
            return getResources().getString(R.string.MA);

        if (indicator.equals("MIKE"))
            return getResources().getString(R.string.MIKE);

        if (indicator.equals("PBX"))
            return getResources().getString(R.string.PBX);

        if (indicator.equals("ARBR"))
            return getResources().getString(R.string.ARBR);

        if (indicator.equals("ATR"))
            return getResources().getString(R.string.ATR);

        if (indicator.equals("BIAS"))
            return getResources().getString(R.string.BIAS);

        if (indicator.equals("CCI"))
            return getResources().getString(R.string.CCI);

        if (indicator.equals("DKBY"))
            return getResources().getString(R.string.DKBY);

        if (indicator.equals("KD"))
            return getResources().getString(R.string.KD);

        if (indicator.equals("KDJ"))
            return getResources().getString(R.string.KDJ);

        // Names containing '&' map to resources without it, since Android resource names cannot
        // contain that character.
        if (indicator.equals("LW&R"))
            return getResources().getString(R.string.LWR);

        if (indicator.equals("MACD"))
            return getResources().getString(R.string.MACD);

        if (indicator.equals("QHLSR"))
            return getResources().getString(R.string.QHLSR);

        if (indicator.equals("RSI"))
            return getResources().getString(R.string.RSI);

        if (indicator.equals("W&R"))
            return getResources().getString(R.string.WR);
        return "";
    }

    /**
     * Restores defaults for the current indicator. Every recorded switch line is set visible
     * again, the param list is emptied and refilled through AppTerminal's default call on the same
     * object, then the pane is rebuilt.
     */
    @OnClick(R.id.btn_reset_default)
    void reset(final View v) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Rapid repeat taps are dropped before anything is changed.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (!switchStates.isEmpty()) {
            Set<String> keys = switchStates.keySet();
            for (String key : keys) {
                GTConfig.instance().setShowSpecificIndicatorLine(formularContent.mName, key, true);
            }
        }

        formularContent.mParamList.clear();
        AppTerminal.instance().setFormularDefalut(formularContent.mName,
                formularContent, 0);
        formularContent.reset();
        // 加载指标参数
        mRightView.removeAllViews();
        // Both panes are emptied because showParams only appends rows and never removes old ones.
        mRightTextView.removeAllViews();
        showParams();
    }

    @Override
    protected void initViews() {
        // Binds the @BindView fields and click handlers before any of those views are used below.
        ButterKnife.bind(this);
        mTitleBar.setAppTitle(getString(R.string.chart_set_up_charts_index));
        mTitleBar.setLeftResource(R.string.chart_switch_indicator_title);
        mTitleBar.setLeftButtonVisible(true);
        mListView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Keeps one parameter's value and its seek bar in step with the number field as the user
     * types.
     */
    private class ParamTextWatcher implements TextWatcher {
        private int position;
        private SeekBar seekBar;
        private GTTFormularParam param;

        public ParamTextWatcher(int position, GTTFormularParam param, SeekBar seekBar) {
            this.position = position;
            this.seekBar = seekBar;
            this.param = param;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",start=" + start + ",before=" + before + ",count=" + count);
            // Guards against a row index outside the current parameter count.
            if (position < 0 || position >= formularContent.mParamNum) {
                return;
            }
            String val = s.toString();
            // An empty field or a lone dot counts as 0.
            if (val.isEmpty() || ".".equals(val)) {
                val = "0";
            }
            // The param's value is updated on every keystroke, but nothing is stored until
            // saveParams.
            param.mDefaultVal = NumberUtils.parseDouble(val);
            int progress = 0;
            if (val.length() > 0) {
                // Decimals round up for the bar, so "2.3" gives progress 3.
                if (val.contains(".")) {
                    progress = (int) Math.ceil(Double.valueOf(val));
                } else {
                    progress = Integer.valueOf(val);
                }

            }
            String mimstr = String.valueOf(param.mMin);
            // String.valueOf(0.1) is "0.1", so this branch is the BOLL p row set up in showParams;
            // typing exactly "0.1" puts the bar at 0.
            if (mimstr.equals("0.1")) {
                String editText_text = s.toString();
                if (editText_text.equals("0.1")) {
                    seekBar.setProgress(0);
                } else {
                    seekBar.setProgress(progress);
                }
            } else {
                // Otherwise a value at or below the whole-number min moves the bar to value minus
                // min. With min 5, "5" gives 0 and "8" gives 8, and SeekBar clamps a negative
                // result to 0.
                int value = (int) param.mMin;
                Logger.info("value  == " + progress);
                if (progress <= value) {
                    seekBar.setProgress(progress - value);
                } else {
                    seekBar.setProgress(progress);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    /**
     * Reads which indicator to show, builds the list, then the parameter pane. loadIndicators must
     * run first because the adapter takes curIndex and showParams reads formularContent.
     */
    @Override
    protected void loadData() {

        if (getIntent() != null) {
            // Replaces the default "BBI" whenever an intent is present.
            curIndicator = getIntent().getStringExtra("mCurFormularName");
        }
        indicatorManager = ChartTabManager.getInstance();
        loadIndicators();

        adapter = new DataAdapter(curIndex, this);
        mListView.setAdapter(adapter);
        showParams();
    }

    /**
     * Validates every parameter, then stores the switch states and hands the content to
     * AppTerminal.
     */
    @OnClick(R.id.btn_save_parameters)
    void saveParams(final View v) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (formularContent != null && formularContent.mParamList != null && formularContent.mParamList.size() > 0) {
            for (GTTFormularParam param : formularContent.mParamList) {
                // Values are compared with min and max at 2 decimals. The first one out of range
                // shows the allowed range and stops, so nothing is saved, switch states included.
                if (NumberUtils.isLessAt(param.mDefaultVal, param.mMin, 2)
                        || NumberUtils.isGreaterAt(param.mDefaultVal, param.mMax, 2)) {
                    String msg;
                    // BOLL p's range starts at 0.1, so its min is formatted with one decimal.
                    if ("BOLL".equals(formularContent.mName) && "p".equals(param.mName)) {
                        msg = AppMain.getAppString(R.string.chart_save_parameters_error_msg, NumberUtils.formatScale(param.mMin, 1), NumberUtils.formatScale(param.mMax, 0));
                    } else {
                        msg = AppMain.getAppString(R.string.chart_save_parameters_error_msg, NumberUtils.formatScale(param.mMin, 0), NumberUtils.formatScale(param.mMax, 0));
                    }
                    showToast(msg);
                    return;
                }
            }
        }

        // Only the LevelMapper.prefix indicator fills switchStates, so other indicators skip this
        // step.
        if (!switchStates.isEmpty()) {
            Set<String> keys = switchStates.keySet();
            for (String key : keys) {
                GTConfig.instance().setShowSpecificIndicatorLine(formularContent.mName, key, switchStates.get(key));
            }
        }

        // The success toast is shown as soon as this save call returns.
        AppTerminal.instance().asyncSaveFormularContent(formularContent, 0);
        formularContent.reset();
        showToast(AppMain.getAppString(R.string.chart_save_parameters_success));
    }

    /**
     * Lists the activity's indicatorNames and highlights the row at selectedIndex.
     */
    public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ItemView> {
        private LayoutInflater inflater;
        public int selectedIndex = 0; // 当前点击

        public DataAdapter(int selectedIndex, Activity activity) {
            inflater = LayoutInflater.from(activity);
            this.selectedIndex = selectedIndex;
        }

        public String getItem(int position) {
            // Out-of-range positions give null rather than throwing.
            if (position < 0 || position >= indicatorNames.size()) {
                return null;
            }
            return indicatorNames.get(position);
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            // A full refresh, so the previously highlighted row is redrawn unselected.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Zero until loadIndicators has built the list.
            if (indicatorNames == null)
                return 0;
            return indicatorNames.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(ItemView holder, int position) {
            TextView itemTitle = holder.mView;
            if (itemTitle != null) {
                itemTitle.setText(getItem(position));
                // The position tag is how ItemView.onClick learns which name was tapped.
                holder.mView.setTag(position);
                if (selectedIndex == position) {
                    holder.mView.setSelected(true);
                } else {
                    holder.mView.setSelected(false);
                }
            }
        }

        @Override
        public ItemView onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.list_item_chart_index, parent, false);
            return new ItemView(view);
        }

        class ItemView extends RecyclerView.ViewHolder {

            @BindView(R.id.item_title)
            TextView mView;

            public ItemView(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Switches the indicator being edited: it updates the highlight, clears both panes,
             * loads the tapped indicator's content into a new object and rebuilds the rows.
             * Unsaved edits to the previous indicator are not carried over.
             */
            @OnClick(R.id.item_layout)
            void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                curIndex = (Integer) mView.getTag();
                setSelectedIndex(curIndex);

                // 重新加载参数
                mRightView.removeAllViews();
                mRightTextView.removeAllViews();
                curIndicator = getItem(curIndex);
                formularContent = new GTTFormularContent();
                AppTerminal.instance().getFormularContent(curIndicator, formularContent, 0);
                formularContent.reset();
                showParams();
            }

        }
    }

    /**
     * False unless the intent's isScreenPort extra is true, and false requests landscape.
     */
    private boolean screenPortrait; // 控制屏幕方向(横屏/竖屏)

    @Override
    public void preInit() {
        if (screenPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so that screenPortrait and onlyMainIndex already
        // hold their values for anything the base class runs during creation; preInit reads
        // screenPortrait.
        if (getIntent() != null) {
            screenPortrait = getIntent().getBooleanExtra("isScreenPort", false);
            onlyMainIndex = getIntent().getBooleanExtra("isOnlySetMainIndex", false);
        }
        super.onCreate(savedInstanceState);
    }
}
