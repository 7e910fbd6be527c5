/*
 * Shows the outcome of a placed order. setupWindow reads the detail, the result type and the
 * source type from the intent's "params" bundle. initViews takes the symbol from that detail, and
 * loadData calls showResult, which picks the success or the failure fragment. Each show method
 * either reuses the fragment cached in ActivityFragmentStore under fragmentTag and hands it the
 * new detail, or creates one with arguments and a listener that backs out of the activity.
 */
package gw.com.android.ui.chart.mapping;

import android.os.Bundle;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.trade.Fragment.OrderFailFragment;
import gw.com.android.ui.trade.Fragment.OrderSucFragment;

import app.listener.OnBtnClickListener;

import data.TickModel;

import app.ui.ActivityFragmentStore;

public class MappingOrderResultActivity extends BaseActivity {

    private OrderFailFragment failFragment;
    private OrderSucFragment successFragment;
    private String resultType;
    private TickModel resultDetail;
    private String symbol;
    private OrderSucFragment.FromType fromType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_result;
    }

    @Override
    public void initViews() {
        // Relies on setupWindow having already filled resultDetail from the intent.
        symbol = resultDetail.getString("mSymbol");
    }

    @Override
    protected void loadData() {
        showResult();
    }

    @Override
    protected void setupWindow() {
        super.setupWindow();
        if (getIntent() != null) {
            final Bundle bundle = getIntent().getBundleExtra("params");
            resultDetail = (TickModel) bundle.getParcelable("resultDataItemDetail");
            resultType = bundle.getString("mResultType");
            // fromType is used only by the success fragment; the failure page gets just the
            // detail.
            fromType = (OrderSucFragment.FromType) bundle.getSerializable("mFromType");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void showOrderFail(TickModel detail) {
        failFragment = (OrderFailFragment) ActivityFragmentStore.getInstance().getFragment(this, fragmentTag);
        // Only a newly created fragment gets the arguments bundle and the back listener; a cached
        // one only receives the new detail through setDetail.
        if (failFragment == null) {
            failFragment = new OrderFailFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("mDetail", detail);
            failFragment.setArguments(arguments);
            failFragment.setResultListener(new OnBtnClickListener() {
                @Override
                public void onBtnClick(int id) {
                    // Any button on the failure page leaves through back, whatever its id.
                    MappingOrderResultActivity.this.onBackPressed();
                }
            });
            ActivityFragmentStore.getInstance().putFragment(this, failFragment, fragmentTag);
        } else {
            failFragment.setDetail(detail);
        }
        showFragment(failFragment);
    }

    public void showResult() {
        // The comparison ignores case and is called on the literal, so a null or unknown
        // resultType shows no fragment at all.
        if ("RESULT_TYPE_SUCCESS".equalsIgnoreCase(resultType)) {
            showOrderSuccess(resultDetail, fromType);
        } else if ("RESULT_TYPE_FAILED".equalsIgnoreCase(resultType)) {
            showOrderFail(resultDetail);
        }
    }

    public void showOrderSuccess(TickModel detail, OrderSucFragment.FromType fromType) {
        successFragment = (OrderSucFragment) ActivityFragmentStore.getInstance().getFragment(this, fragmentTag);
        if (successFragment == null) {
            successFragment = new OrderSucFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("mDetail", detail);
            arguments.putSerializable("mFromType", fromType);
            successFragment.setArguments(arguments);
            successFragment.setListener(new OnBtnClickListener() {
                @Override
                public void onBtnClick(int id) {
                    // Only btn_custom_left leaves the screen; clicks on other button ids are
                    // ignored here.
                    if (id == R.id.btn_custom_left) {
                        MappingOrderResultActivity.this.onBackPressed();
                    }
                }
            });
            ActivityFragmentStore.getInstance().putFragment(this, successFragment, fragmentTag);
        } else {
            successFragment.setDetail(detail);
        }
        showFragment(successFragment);
    }
}
