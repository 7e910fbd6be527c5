/*
 * Shows a modal dialog that lists accounts as single-choice radio rows and, on confirm, hands the
 * chosen account on to PasswordDialog. showDialog sets the static hideList flag before building
 * the dialog, and configure and initContent read that flag to choose the button text and whether
 * the list is shown. A row click stores selectedAccount and leaves a single true entry in
 * checkedStates, then redraws every row. The positive button uses that selection to build a
 * password prompt title and opens PasswordDialog with the same callback. When hideList is true,
 * both buttons simply dismiss.
 */
package com.android.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.AppMain;

import app.util.ClickUtils;
import app.util.DeviceInfo;

import app.widget.LoadingToast;

import data.AccountList;
import data.TickModel;

public class BindCustomerDialog extends BaseActionDialog{
    /**
     * Static, so every instance reads the value written by the latest showDialog call, including
     * instances built directly through the constructor.
     */
    private  static  boolean hideList;

    private String title;

    /**
     * The value 2 selects the demo wording for the password prompt; any other value selects the
     * real-account wording.
     */
    private int mode;

    public BindCustomerDialog(Context activity, String title, int mode, AccountList accountList,
                              PasswordDialog.PasswordConfirmListener callback) {
        super(activity);
        this.accounts = accountList;
        this.callback = callback;
        this.title= title;
        this.mode = mode;
    }

    /**
     * Writes hideList before the constructor runs, so the new dialog sees this call's flag.
     * Touching outside does not close it.
     */
    public static void showDialog(Activity activity, boolean hideList, String title, int mode, final AccountList accountList, PasswordDialog.PasswordConfirmListener callback){
        BindCustomerDialog.hideList = hideList;
        currentDialog = new BindCustomerDialog (activity,title,mode,accountList,callback);
        currentDialog.setCanceledOnTouchOutside (false);
        currentDialog.show ();
    }
    private PasswordDialog.PasswordConfirmListener callback;

    AccountList accounts;

    private RecyclerView accountList;

    private TextView titleText;

    private AccountCheckAdapter adapter;


    /**
     * Stays null until a row is tapped; confirming while it is null shows a toast and keeps the
     * dialog open.
     */
    private TickModel selectedAccount;

    /** 索引为position对应的checkBox是否选中 **/
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    @Override
    public void initContent(View contentView) {
        accountList = (RecyclerView) contentView.findViewById (R.id.account_list);
        titleText = (TextView) contentView.findViewById (R.id.dialog_title_text);
        adapter = new AccountCheckAdapter (activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager (activity);
        accountList.setLayoutManager (layoutManager);
        accountList.setAdapter (adapter);
        // title must be non-null. An empty title leaves the layout's default text in place.
        if (title.length() > 0){
            titleText.setText(title);
        }
        if(hideList){
            accountList.setVisibility (View.GONE);
        } else {
            accountList.setVisibility (View.VISIBLE);
        }
    }

    @Override
    public void configure() {
        contentLayoutRes = R.layout.dialog_bind_customer_content;
        // The two branches differ only in the negative button's label; both use the same confirm
        // text.
        if(hideList){
            positiveText = AppMain.getAppString(R.string.btn_confirm);
            negativeText = AppMain.getAppString (R.string.btn_cancel);
        } else {
            positiveText = AppMain.getAppString(R.string.btn_confirm);
            negativeText = AppMain.getAppString (R.string.bind_cancel);
        }
        // Converts 15 density-independent pixels to pixels and truncates. For example, density 2.0
        // gives 30 and density 1.5 gives 22.5, which becomes 22.
        int padding = (int)(15.0f* DeviceInfo.getInstance().getDensity(activity));
        setPadding (padding,0,padding,0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId ()) {
            case R.id.action_btn_neg:
                dismiss ();
                break;
            case R.id.action_btn_pos:
                if(hideList){
                    dismiss ();
                }else{
                    // Returning before dismiss keeps the dialog up so the user can still choose.
                    if(selectedAccount ==null){
                        new LoadingToast (activity, AppMain.getAppString(R.string.demo_account_null)).show ();
                        return;
                    }
                    String passwordTitle = null;
                    if(mode == 2){
                        // The chosen account's customerNumber fills the prompt, for example a
                        // title asking for the password of that number.
                        passwordTitle = AppMain.getAppString(R.string.demo_bind_enter_password_account,selectedAccount.getString ("customerNumber"));
                    } else {
                        passwordTitle = AppMain.getAppString(R.string.real_bind_enter_password_account,selectedAccount.getString ("customerNumber"));
                    }
                    // The password dialog is shown first and this dialog is closed after, passing
                    // hideList and the listener unchanged.
                    PasswordDialog.showDialog(activity, hideList,passwordTitle, selectedAccount, callback);
                    dismiss ();
                }
                break;
        }

    }

    public class AccountCheckAdapter extends RecyclerView.Adapter<AccountCheckAdapter.ItemView> {

        private LayoutInflater inflater;

        /**
         * Returns null for a position outside 0..size-1 instead of throwing.
         */
        public TickModel getAccount(int pos) {
            if (pos < 0 || pos >= accounts.size()) {
                return null;
            }
            return accounts.get(pos);
        }

        public AccountCheckAdapter(Activity activity) {
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getItemCount() {
            // A null account list shows as zero rows.
            if (accounts != null) {
                return accounts.size();
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(ItemView holder , int position) {

            if (holder.mView != null) {
                TickModel account = getAccount(position);
                holder.mView.setText (account.getString ("customerNumber"));
                // The position is stored as the tag so the row's click handler can find its
                // account without a lookup.
                holder.mView.setTag(position);
                holder.mView.setChecked(checkedStates.get(position, false));

                // A position never put into checkedStates reads as false, so only the tapped row
                // gets the check drawable and all others get the uncheck drawable.
                if (checkedStates.get(position)){
                    holder.mView.setChecked (true);
                    holder.mView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.a_smalledit_check,0,0,0);
                }else{
                    holder.mView.setChecked (false);
                    holder.mView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.a_smalledit_uncheck,0,0,0);
                }
            }
        }

        @Override
        public ItemView onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = inflater.inflate(R.layout.list_item_bind_account, viewGroup, false);
            ItemView holder = new ItemView(view);
            return holder;
        }

        class ItemView  extends RecyclerView.ViewHolder {

            /**
             * Overall the click updates selectedAccount and checkedStates and redraws the list,
             * while a click that ClickUtils flags as fast is ignored.
             */
            @OnClick(R.id.bind_item_layout)
            void onClick(View view) {
                if(ClickUtils.isFastClick()) {
                    return;
                }
                int pos = (Integer) mView.getTag();
                selectedAccount = getAccount(pos);
                mView.setChecked(true);
                // Clearing before the put leaves at most one true entry. For example, tapping row
                // 1 after row 3 removes 3 and stores 1, and the rebind after notifyDataSetChanged
                // unchecks row 3.
                checkedStates.clear();
                checkedStates.put (pos,mView.isChecked());
                // This uses the dialog's adapter field, which initContent sets before any row can
                // be clicked.
                adapter.notifyDataSetChanged();
            }

            @BindView(R.id.rb_bind)
            RadioButton mView;

            public ItemView(View view) {
                super(view);
                ButterKnife.bind(this, view);

            }

        }
    }
}
