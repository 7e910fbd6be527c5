/*
 * Bottom sheet showing a contract's margin values: one hedged value plus two expandable lists,
 * same-city and holiday. The constructor inflates the layout and sets up the lists, adapters and
 * expand toggles over lists that start empty. bindData then sorts an AccountList's items by title
 * into the two lists and the hedged TextView, and updates which toggles show. Each toggle flips
 * its label between the open and collapse strings and calls updateListHeight, which reads that
 * label to size the list's parent.
 */
package app.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import adapter.BaseListAdapter;
import adapter.ListViewHolder;

import app.ui.AppHelper;
import app.ui.DebouncedClickListener;

import fx.com.android.R;

import gw.com.android.app.AppMain;

import java.util.ArrayList;
import java.util.List;

import data.AccountList;
import data.TickModel;

public class OrderDepositDialog extends Dialog {
    private Context context;
    private View contentView;
    private String name;
    private String subtitle;

    private TextView hedgedMarginView;//对冲保证金
    private List<String> cityMarginItems;//同城保证金
    private List<String> holidayMarginItems;//隔日保证金
    private TextView cityToggle;
    private TextView holidayToggle;
    private TextView hedgedToggle;
    /**
     * Each adapter is built over the list field itself, so bindData only clears, refills and
     * notifies and never replaces those lists.
     */
    private BaseListAdapter<String> cityAdapter;
    private BaseListAdapter<String> holidayAdapter;

    /**
     * These are applied in onCreate; nothing in this class changes them from true.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public OrderDepositDialog(Context context, String name, String subtitle) {
        super(context, R.style.BottomAnimDialogStyle);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_order_deposit, null);
        this.context = context;
        this.name = name;
        this.subtitle = subtitle;
        initViews();
    }

    private void initViews() {

        if (contentView != null) {
            ImageView close = (ImageView) contentView
                    .findViewById(R.id.order_deposit_close);
            if (close != null) {
                close.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        dismiss();
                    }
                });
            }
        }
        initLists();
    }

    private void initLists() {

        contentView.findViewById(R.id.order_deposit_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                dismiss();
            }
        });
        // Appends the subtitle in parentheses only when it is non-empty; for example, name "Gold"
        // with subtitle "XAU" gives "Gold(XAU)", and a null subtitle gives "Gold".
        String contractName = name + (TextUtils.isEmpty(subtitle) ? "" : ("(" + subtitle + ")"));
        ((TextView) contentView.findViewById(R.id.order_deposit_name)).setText(contractName);

        LinearLayout cityListParent = (LinearLayout) contentView.findViewById(R.id.order_deposit_list_parent);
        ListView cityList = (ListView) contentView.findViewById(R.id.order_deposit_list);
        cityMarginItems = new ArrayList<>();
        cityAdapter = new BaseListAdapter<String>(context, R.layout.item_order_deposit_list, cityMarginItems) {
            @Override
            protected void convert(ListViewHolder helper, String item, int position) {
                helper.setText(R.id.item_order_deposit_text, String.valueOf(item));
            }
        };
        cityList.setAdapter(cityAdapter);
        cityToggle = contentView.findViewById(R.id.order_deposit_list_open);
        // The list is still empty here, so this call changes nothing; the height is first set when
        // a toggle is clicked.
        updateListHeight(cityMarginItems, cityListParent, cityToggle);

        cityToggle.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The label holds the state. If it reads the open string, the list is collapsed
                // and the click expands it by switching to the collapse string; any other text,
                // including empty, switches back to open.
                if (!TextUtils.isEmpty(cityToggle.getText().toString()) && cityToggle.getText().toString().equals(context.getString(R.string.expandable_open))) {
                    cityToggle.setText(context.getString(R.string.expandable_collapse));
                } else {
                    cityToggle.setText(context.getString(R.string.expandable_open));
                }
                // Must run after the label change, since updateListHeight picks the height from
                // the new label.
                updateListHeight(cityMarginItems, cityListParent, cityToggle);
            }
        });

        LinearLayout holidayListParent = (LinearLayout) contentView.findViewById(R.id.order_holiday_deposit_list_parent);
        ListView holidayList = (ListView) contentView.findViewById(R.id.order_holiday_deposit_list);//隔日
        holidayMarginItems = new ArrayList<>();
        holidayAdapter = new BaseListAdapter<String>(context, R.layout.item_order_deposit_list, holidayMarginItems) {
            @Override
            protected void convert(ListViewHolder helper, String item, int position) {
                helper.setText(R.id.item_order_deposit_text, String.valueOf(item));
            }
        };
        holidayList.setAdapter(holidayAdapter);
        holidayToggle = contentView.findViewById(R.id.order_holiday_deposit_list_open);
        updateListHeight(holidayMarginItems, holidayListParent, holidayToggle);

        holidayToggle.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Works the same way as the city toggle, acting on the holiday list.
                if (!TextUtils.isEmpty(holidayToggle.getText().toString()) && holidayToggle.getText().toString().equals(context.getString(R.string.expandable_open))) {
                    holidayToggle.setText(context.getString(R.string.expandable_collapse));
                } else {
                    holidayToggle.setText(context.getString(R.string.expandable_open));
                }
                updateListHeight(holidayMarginItems, holidayListParent, holidayToggle);
            }
        });
        // The hedged margin is a single TextView, not a list, and bindData's null check on it
        // decides whether any values are filled.
        hedgedMarginView = (TextView) contentView.findViewById(R.id.order_hedged_deposit_list);
        hedgedToggle = contentView.findViewById(R.id.order_hedged_deposit_list_open);
    }

    // Collapsed lists show a single 30dp row, expanded ones wrap their content
    private void updateListHeight(List<String> items, LinearLayout listParent, TextView listToggle) {
        // A null or empty list leaves the parent's height as the layout set it.
        if (items != null && items.size() != 0) {
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) listParent.getLayoutParams();
            if (!TextUtils.isEmpty(listToggle.getText().toString()) && listToggle.getText().toString().equals(context.getString(R.string.expandable_open))) {
                layoutParam.height = AppHelper.dpToPx(context, 30.0F);
            } else {
                layoutParam.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            listParent.setLayoutParams(layoutParam);
        }
    }

    /**
     * Each item is matched by title against three localized property strings, and items with other
     * titles are ignored. A repeated hedged title overwrites the text, while repeated city or
     * holiday titles each add a row, in item order. List heights are not recomputed here, so they
     * keep the size the last toggle click or the layout gave them.
     */
    public void bindData(AccountList depositInfo) {
        if (hedgedMarginView != null) {
            // Clearing first means a repeated call replaces the earlier rows instead of adding to
            // them.
            cityMarginItems.clear();
            holidayMarginItems.clear();
            for (TickModel tickModel : depositInfo.getItems()) {
                if (tickModel.getString("title").equals(AppMain.getAppString(R.string.property_hedged_margin))) {
                    hedgedMarginView.setText(tickModel.getString("value"));
                } else if (tickModel.getString("title").equals(AppMain.getAppString(R.string.property_margin_over_city))) {
                    cityMarginItems.add(tickModel.getString("value"));
                } else if (tickModel.getString("title").equals(AppMain.getAppString(R.string.property_margin_over_holiday))) {
                    holidayMarginItems.add(tickModel.getString("value"));
                }
            }
        }
        // A single value needs no expand toggle. bindData only ever sets the hedged toggle to GONE
        // or INVISIBLE, and INVISIBLE keeps its layout space.
        if (cityMarginItems.size() <= 1) {
            cityToggle.setVisibility(View.GONE);
            hedgedToggle.setVisibility(View.GONE);
        } else {
            cityToggle.setVisibility(View.VISIBLE);
            hedgedToggle.setVisibility(View.INVISIBLE);
        }
        // Notifies after refilling so the ListView redraws from the shared list.
        cityAdapter.notifyDataSetChanged();

        // This block runs second, so hedgedToggle is GONE only when neither toggle shows. For
        // example, 3 city values and 1 holiday value leave it INVISIBLE.
        if (holidayMarginItems.size() <= 1) {
            holidayToggle.setVisibility(View.GONE);
            hedgedToggle.setVisibility(cityMarginItems.size() <= 1 ? View.GONE : View.INVISIBLE);
        } else {
            holidayToggle.setVisibility(View.VISIBLE);
            hedgedToggle.setVisibility(View.INVISIBLE);
        }
        holidayAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        // Bottom gravity with a MATCH_PARENT width makes the sheet span the screen's width at its
        // bottom, while its height wraps the content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void show() {
        // Ignores show calls while already visible.
        if (isShowing()) return;
        super.show();
    }

}
