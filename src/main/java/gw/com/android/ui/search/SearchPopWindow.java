/*
 * Shows a full-screen popup for searching quote products. An empty query shows the stored search
 * history with a clear-history footer, and a non-empty query shows matches with a count title.
 * Each edit flows from the TextWatcher through onQueryChanged into loadProductHistory or
 * searchProducts. Both parse a JSON array from AppTerminal into an AccountList, set IsSelf on
 * products already in the self list, drop products DataManager filters out, and hand the list to
 * QuoteSearchAdapter. The adapter draws product rows plus an optional footer in the last slot.
 * Each row's tag holds its TickModel, which the click handlers use to toggle self-list membership
 * or open the chart.
 */
package gw.com.android.ui.search;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import com.android.ui.dialog.SingleButtonDialog;

import java.util.List;

import popup.BasePopupWindow;

import data.AccountList;
import data.TickModel;

import app.util.ClearButtonWatcher;
import app.util.ClickUtils;
import app.util.JsonUtils;
import app.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.listener.DividerItemDecoration;

import app.ui.ThemeColors;

import app.log.Logger;

import app.http.OkgoUtils;

import bus.EventBus;

import www.com.library.view.TintImageView;

public class SearchPopWindow extends BasePopupWindow {
    private EditText searchEditText;
    private TextView cancelButton;
    private TextView historyButton;
    private TextView resultTitle;
    private TextView emptyTitle;

    /**
     * Reused history list, cleared and refilled on each load; the adapter copies it into its own
     * list rather than keeping this one.
     */
    private AccountList historyProducts = new AccountList();

    /**
     * Set when a row opens its chart; cleared by the cancel button and by each add/remove toggle.
     */
    private TickModel selectedProduct;

    public SearchPopWindow(Activity context, View manageNeedView) {
        init(context, manageNeedView, R.layout.dialog_quote_search, null);
    }

    @Override
    public void bindViews(View rootView) {
        LinearLayout listLayout = rootView.findViewById(R.id.list_layout);
        searchEditText = rootView.findViewById(R.id.searchEditText);
        // Ties the soft keyboard to the search box's focus: shown on gaining focus, hidden on
        // losing it.
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    toggleSoftInput(true);
                } else {
                    toggleSoftInput(false);
                }
            }
        });
        // 拦截列表区域的触摸事件
        listLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch that reaches the list layout itself, so none
                // is handled further.
                return true;
            }
        });
        cancelButton = rootView.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before dismiss, while the EditText still has a window
                // token to hide it from.
                selectedProduct = null;
                toggleSoftInput(false);
                dismiss();
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including setText from setSearchText, so each change
                // reruns the history/search switch.
                String query = editable.toString();
                onQueryChanged(query);
            }
        });

        ClearButtonWatcher.bind(searchEditText, R.id.search_content_clean);

        historyButton = rootView.findViewById(R.id.view_his_search);
        resultTitle = rootView.findViewById(R.id.view_search);
        emptyTitle = rootView.findViewById(R.id.empty_title);
        recyclerView = rootView.findViewById(R.id.pop_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new DividerItemDecoration(activity,
                1, R.drawable.common_divider_left20_bg));

        // historyProducts is still empty here; the onQueryChanged("") call below fills it and
        // shows the history.
        adapter = new QuoteSearchAdapter(activity, historyProducts);
        recyclerView.setAdapter(adapter);
        onQueryChanged("");
    }

    /**
     * 设置EditText文本内容并触发查询
     */
    public void setSearchText(String searchText) {
        // setText fires afterTextChanged, which runs the query; the selection then moves the
        // cursor to the end of the new text.
        searchEditText.setText(searchText);
        searchEditText.setSelection(searchEditText.getText().length());
    }

    private void onQueryChanged(String query) {
        // TextUtils.isEmpty is true for both null and "", so clearing the box returns to history
        // mode.
        if (TextUtils.isEmpty(query)) {
            //文本框为空时显示历史记录
            searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.font_e));
            resultTitle.setVisibility(View.GONE);
            emptyTitle.setVisibility(View.GONE);
            loadProductHistory();
        } else {
            searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.font_c));
            // Search results get neither the history button nor the clear-history footer; both
            // come back only through loadProductHistory.
            historyButton.setVisibility(View.GONE);
            if (adapter != null) {
                ((QuoteSearchAdapter) adapter).setFooterView(null);
            }

            searchProducts(query);
        }
    }

    private void loadProductHistory() {
        // If the result is not a JSON string, historyProducts is not cleared and keeps its earlier
        // contents.
        String result = AppTerminal.instance().getAllProductHistory();

        try {
            if (JsonUtils.isJsonString(result)) {
                JSONArray array = new JSONArray(result);
                historyProducts.clear();
                JsonUtils.fillJsonList(historyProducts, array);
                // Filtering runs before the IsSelf loop, so only the products that remain are
                // marked.
                DataManager.instance().removeNeedFilterProduct(historyProducts);
                for (int i = 0; i < historyProducts.size(); i++) {
                    TickModel data = historyProducts.get(i);
                    // IsSelf = 1 marks products already in the self list; bindProduct uses it to
                    // choose the checked icon.
                    if (data != null && DataManager.instance().isSelfPro(data.getInt("CodeId"))) {
                        data.setInt("IsSelf", 1);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The clear-history footer is attached only when at least one history item exists.
        if (historyProducts.size() > 0) {
            historyButton.setVisibility(View.VISIBLE);
            addClearHistoryFooter();
        } else {
            historyButton.setVisibility(View.GONE);
            if (adapter != null) {
                ((QuoteSearchAdapter) adapter).setFooterView(null);
            }
        }
        if (adapter != null) {
            ((QuoteSearchAdapter) adapter).setItems(historyProducts);
            adapter.notifyDataSetChanged();
        }
    }

    private void searchProducts(String query) {
        // A fresh list per query keeps results from different queries from mixing; a non-JSON
        // result leaves it empty, which shows the empty title.
        AccountList ticks = new AccountList();
        String result = AppTerminal.instance().searchProductList(query);
        try {
            if (JsonUtils.isJsonString(result)) {
                JSONArray array = new JSONArray(result);
                JsonUtils.fillJsonList(ticks, array);
            }
            for (int i = 0; i < ticks.size(); i++) {
                TickModel data = ticks.get(i);
                if (data != null) {
                    if (DataManager.instance().isSelfPro(data.getInt("CodeId"))) {
                        data.setInt("IsSelf", 1);
                    }
                }
            }
            DataManager.instance().removeNeedFilterProduct(ticks);

            // A JSONException from the array parse skips this call, leaving the previous rows on
            // screen.
            showSearchResults(ticks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showSearchResults(AccountList ticks) {
        // A count of 0 shows the empty title. With 3 matches, the result title is formatted with
        // the text "3".
        if (ticks.size() <= 0) {
            resultTitle.setVisibility(View.GONE);
            emptyTitle.setVisibility(View.VISIBLE);
        } else {
            resultTitle.setVisibility(View.VISIBLE);
            emptyTitle.setVisibility(View.GONE);
            SpannableString resultString = new SpannableString(AppMain.getAppString(R.string.quote_search_result_title, ticks.size() + ""));
            resultTitle.setText(resultString);
        }

        if (adapter != null) {
            ((QuoteSearchAdapter) adapter).setItems(ticks);
            adapter.notifyDataSetChanged();
        }
    }

    public void show() {
        // Returning early keeps a showing popup from being shown a second time.
        if (isShowing()) {
            return;
        }
        // INPUT_METHOD_NEEDED lets the popup interact with the soft keyboard so the search box can
        // receive typing.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // A finishing activity's window cannot host the popup. Gravity.FILL at offset 0,0 covers
        // the whole decor view.
        if (!activity.isFinishing()) {
            decorView = activity.getWindow().getDecorView();
            popupWindow.showAtLocation(decorView, Gravity.FILL, 0, 0);
        }
    }

    private void addClearHistoryFooter() {
        // Inflating against recyclerView gives the footer proper layout params, and attachToRoot
        // is false because RecyclerView attaches it itself.
        View footerView = LayoutInflater.from(activity).inflate(R.layout.dialog_footview_quote_search, recyclerView, false);
        if (adapter != null) {
            ((QuoteSearchAdapter) adapter).setFooterView(footerView);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears stored history first, then the in-memory list and the adapter, and
                    // finally removes the button and footer.
                    AppTerminal.instance().removeAllProductHistory();
                    historyProducts.clear();
                    if (adapter != null) {
                        ((QuoteSearchAdapter) adapter).setItems(historyProducts);
                        adapter.notifyDataSetChanged();
                    }

                    historyButton.setVisibility(View.GONE);
                    if (adapter != null) {
                        ((QuoteSearchAdapter) adapter).setFooterView(null);
                    }
                }
            });
        }
    }

    private void toggleSoftInput(boolean isShow) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            // SHOW_FORCED asks the keyboard to stay up until it is explicitly hidden, as the
            // focus-loss and cancel paths do.
            inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
        } else {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    public class QuoteSearchAdapter extends RecyclerView.Adapter {
        /**
         * True only while the payload onBindViewHolder runs; setItems called during that bind
         * skips its own notifyDataSetChanged.
         */
        private boolean isBinding = false;
        private LayoutInflater inflater;

        private AccountList items;

        private BaseActivity activity;
        private View footView;

        public QuoteSearchAdapter(Context context, AccountList items) {
            this.activity = (BaseActivity) context;
            this.inflater = LayoutInflater.from(context);
            // The adapter keeps its own copy, so later changes to the source list appear only
            // through setItems.
            this.items = new AccountList();
            this.items.addAll(items);
        }

        public TickModel getItem(int position) {
            // Positions outside the item range, including the footer slot, and null entries return
            // null.
            if (position >= 0 && position < items.size() && items != null && items.get(position) != null) {
                return items.get(position);
            }
            return null;
        }

        public void setItems(AccountList products) {
            items.clear();
            items.addAll(products);
            if (!isBinding) {
                notifyDataSetChanged();
            }
        }

        public void setFooterView(View view) {
            this.footView = view;
            // Refreshes the last slot. With 4 items and a footer set, the count is 5 and index 4
            // is the footer; without one, index 3 is the last product.
            notifyItemChanged(getItemCount() - 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 wraps the single footer view itself instead of inflating a row; any other
            // type inflates a product row.
            if (footView != null && viewType == 1) {
                return new QuoteItemView(footView);
            } else {
                View view = inflater.inflate(R.layout.list_item_search_new, parent, false);
                return new QuoteItemView(view);
            }
        }

        // 1：底部清除历史视图，2：产品条目
        @Override
        public int getItemViewType(int position) {
            // Without a footer every position is a product (2); with one, only the last position
            // is the footer (1).
            if (footView == null) {
                return 2;
            }

            if (position == getItemCount() - 1) {
                return 1;
            }
            return 2;
        }

        @Override
        public int getItemCount() {
            // Adds one slot for the footer: 4 items with a footer give 5, without one give 4; a
            // null list gives 0 either way.
            return footView != null ? (items != null ? items.size() + 1 : 0) : (items != null ? items.size() : 0);
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so they follow the slot rather than the product.
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder rvHolder, int position) {
            // Footer rows bind nothing here; their click listener is set in addClearHistoryFooter.
            if (getItemViewType(position) == 2) {
                TickModel product = getItem(position);
                QuoteItemView holder = (QuoteItemView) rvHolder;
                if (product != null) {
                    holder.itemView.setTag(product);
                    // A buy or sell price of "0.0" shows the product name but hides the add
                    // control, so that product cannot be toggled from this row.
                    if (product.getString("BuyPrice").equals("0.0") || product.getString("SellPrice").equals("0.0")) {
                        bindPlaceholder(holder);
                        holder.tvProductName.setText(DataManager.instance().getPrdName(product));
                    } else {
                        bindProduct(holder, product);
                    }
                } else {
                    bindPlaceholder(holder);
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder rvHolder, int position, List payloads) {
            isBinding = true;

            // No payload means a full bind. Otherwise the first payload is taken as the row's new
            // TickModel and replaces its tag.
            if (payloads.isEmpty()) {
                onBindViewHolder(rvHolder, position);
            } else {
                if (getItemViewType(position) == 2) {
                    TickModel product = (TickModel) payloads.get(0);
                    QuoteItemView holder = (QuoteItemView) rvHolder;
                    if (product != null) {
                        holder.itemView.setTag(product);
                        bindProduct(holder, product);
                    }
                }
            }

            isBinding = false;
        }

        private void bindPlaceholder(QuoteItemView holder) {
            holder.tvProductName.setText("---");
            ((View) holder.tvProductAdd.getParent()).setVisibility(View.GONE);
        }

        public void bindProduct(QuoteItemView holder, final TickModel product) {
            holder.tvProductName.setText(DataManager.instance().getPrdName(product));
            ((View) holder.tvProductAdd.getParent()).setVisibility(View.VISIBLE);
            // IsSelf 1 gets the checked icon tinted with themeColorK; any other value gets the add
            // icon.
            if (product.getInt("IsSelf") == 1) {
                holder.tvProductAdd.setImageResource(R.mipmap.search_pitchon);
                holder.tvProductAdd.setTintColors(ThemeColors.getInstance().themeColorK, ThemeColors.getInstance().themeColorK);
            } else {
                holder.tvProductAdd.setImageResource(R.mipmap.search_add);
            }
        }

        private void showErrorDialog(String errorCode) {
            // optString returns "" for a code missing from the config, so the dialog then shows an
            // empty message.
            JSONObject errorConfigObject = ConfigUtil.instance().getErrorConfigObject();
            SingleButtonDialog.createWithTitle(activity, "", errorConfigObject.optString(errorCode))
                    .show();
        }


        public class QuoteItemView extends RecyclerView.ViewHolder {
            @BindView(R.id.product_name)
            public TextView tvProductName;
            @BindView(R.id.add_view)
            public TintImageView tvProductAdd;


            public QuoteItemView(View rootView) {
                super(rootView);
                // The footer layout has no product_name or add_view, and ButterKnife's required
                // lookups would fail on it, so binding is skipped.
                if (itemView == footView) {
                    return;
                }
                ButterKnife.bind(this, rootView);
            }

            @OnClick(R.id.add_view)
            void onProductAddClick(View view) {
                // Ignores taps that follow the previous one too closely, then stops if the network
                // is unavailable; NetworkUtils decides whether to notify the user.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailableOrNotify()) {
                    return;
                }
                selectedProduct = null;
                // The tag is the same TickModel object held in the adapter's list, so changing its
                // IsSelf here updates the row's data as well.
                TickModel product = (TickModel) itemView.getTag();
                if (product != null) {
                    // IsSelf 0 adds the product to the self list and records it in history;
                    // otherwise it is removed from the self list. Either way a toast reports the
                    // result.
                    if (product.getInt("IsSelf") == 0) {
                        activity.showToast(AppMain.getAppString(R.string.quote_menu_self_add_suc));
                        DataManager.instance().addSelfTick(product);
                        product.setInt("IsSelf", 1);
                        AppTerminal.instance().addProductToHistory(product.getInt("CodeId"));
                    } else {
                        activity.showToast(AppMain.getAppString(R.string.quote_menu_self_cancel_suc));
                        DataManager.instance().removeSelfTick(product);
                        product.setInt("IsSelf", 0);
                    }

                    // Broadcasts the changed product, saves the account's self list, then redraws
                    // every row so the icon matches the new IsSelf.
                    EventBus.getInstance().post("REPLY_QUOTE_SELF", product);
                    OkgoUtils.getInstance().saveOptionalForAccount(activity);
                    notifyDataSetChanged();

                }
            }

            @OnClick(R.id.ll_product_item)
            void onProductClick(View view) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                TickModel product = (TickModel) itemView.getTag();
                // A row without a tagged product logs and shows the configured 1021 error instead
                // of opening anything.
                if (product == null) {
                    Logger.info("行情数据对象为空！！！");
                    showErrorDialog(ConfigType.SERVER_ERROR_1021);
                    return;
                }
                // Hides the keyboard, records the selection and history entry, then opens the
                // chart for the product's CodeId and Zone.
                toggleSoftInput(false);
                selectedProduct = product;
                AppTerminal.instance().addProductToHistory(product.getInt("CodeId"));

                ActivityManager.showChartActivity(activity, product.getInt("CodeId"),
                        product.getInt("Zone"), 0);
            }

        }

    }
}
