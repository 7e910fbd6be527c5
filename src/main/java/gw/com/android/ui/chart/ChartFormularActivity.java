/*
 * Lists chart indicator names, showing the main indicators plus the sub indicators unless only the
 * main ones are requested, and marks the current one as selected. setupWindow takes the current
 * name, instrument code, orientation flag and main-only flag from the launching intent. loadData
 * builds the list and its adapter. Tapping a row opens the chart settings screen for that
 * indicator. Selecting a row stores it as the main K type in ChartConfig and rebuilds the list to
 * move the selection.
 */
package gw.com.android.ui.chart;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.DividerItemDecoration;
import app.listener.OnBtnClickListener;
import app.log.Logger;

import butterknife.BindView;

import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTFormularContent;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;

import java.util.ArrayList;

import adapter.BaseItemAdapter;

public class ChartFormularActivity extends BaseActivity {

    @BindView(R.id.rv_chart_formular)
    RecyclerView recyclerView;

    private FormulaAdapter formularAdapter;

    private ArrayList<String> formularNames = new ArrayList<>();
    private GTTFormularContent formularContent;
    /**
     * setupWindow overwrites this default with the "mCurFormularName" extra.
     */
    private String curFormularName = "BBI";
    private int curIndex = 0;
    private int uiCode;
    private boolean screenPort;

    private ChartTabManager formularManager;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chart_formular;
    }

    @Override
    protected void initViews() {
        mTitleBar.setAppTitle(R.string.chart_category_main_chart);
        mTitleBar.setLeftResource(R.string.chart_category_main_chart);
        mTitleBar.setBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onBtnClick(int vId) {
                if (vId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
    }

    /**
     * Taken from "isOnlySetMainIndex", which defaults to true, so sub indicators are hidden unless
     * the intent asks otherwise.
     */
    private boolean onlyMainIndex;


    @Override
    protected void loadData() {
        formularManager = ChartTabManager.getInstance();
        loadIndexListData();
        formularAdapter = new FormulaAdapter(curIndex, R.layout.item_chart_formular, formularNames);
        formularAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        formularAdapter.setOnItemSelectListener((adapter, view, position) -> {
            onItemSelect(adapter, view, position);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setAdapter(formularAdapter);
    }

    private void loadIndexListData() {
        // Logs the calling method's name, taken two frames up the current stack trace.
        Logger.infoWithTag("ChartLibraryLogInfo", "getIndexListData():" + Thread.currentThread().getStackTrace()[2].getMethodName());
        formularNames.clear();
        String[] mainIndicators = formularManager.getMainIndicators();
        for (int i = 0; i < mainIndicators.length; i++) {
            formularNames.add(mainIndicators[i]);
        }
        if (!onlyMainIndex) {
            String[] subIndicators = formularManager.getSubIndicators();
            for (int i = 0; i < subIndicators.length; i++) {
                formularNames.add(subIndicators[i]);
            }
        }
        // Linear search for curFormularName; if no name matches, curIndex and formularContent keep
        // their earlier values.
        for (int i = 0, m = formularNames.size(); i < m; i++) {
            if (curFormularName.equals(formularNames.get(i))) {
                curIndex = i;
                formularContent = new GTTFormularContent();
                AppTerminal.instance().getFormularContent(curFormularName, formularContent, 0);
                formularContent.reset();
                break;
            }
        }
    }


    @Override
    protected void setupWindow() {
        super.setupWindow();
        Intent intent = getIntent();
        curFormularName = intent.getStringExtra("mCurFormularName");
        uiCode = intent.getIntExtra("uiCode", 0);
        screenPort = intent.getBooleanExtra("isScreenPort", true);
        onlyMainIndex = intent.getBooleanExtra("isOnlySetMainIndex", true);
    }


    private void onItemClick(BaseItemAdapter adapter, View view, int position) {
        ActivityManager.showChartSetActivity(this, formularNames.get(position), screenPort, true);
    }

    private void onItemSelect(BaseItemAdapter adapter, View view, int position) {
        ChartConfig.getInstance().setMainKType(formularNames.get(position));

        // The type is read back from ChartConfig instead of reusing the tapped name, so the
        // selection follows what ChartConfig holds; the list is then rebuilt and every row
        // redrawn.
        curFormularName = ChartConfig.getInstance().getMainKType();
        loadIndexListData();
        formularAdapter.setSelectedPosition(curIndex);
        formularAdapter.notifyItemRangeChanged(0, formularNames.size());
    }
}
