/*
 * Builds a personal-info screen from the config list under MY_INFO_LIST_TAG: group 0 fills the
 * personal section and group 1 the social section, one row per config item. Each row is a
 * PersonalItemHolder that inflates its view, binds icon, title and arrow, and adds itself to its
 * container. Account, phone and email rows get subtitles from GTConfig at once. The ID and bank
 * rows are kept so that onStart can fetch a user-centre token, then the file status, and mark each
 * row verified or unverified. Taps on ID and bank rows, and on every social row, are passed to the
 * shared ConfigSettingDeal.
 */
package gw.com.android.ui.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.net.gsonbean.AccountFileStatusResult;
import com.android.ui.dialog.SingleButtonDialog;

import app.http.OkgoUtils;
import app.log.Logger;
import app.ui.DebouncedClickListener;
import app.ui.PhoneMasker;
import app.util.StringUtil;

import java.util.List;

import data.AccountList;
import data.TickModel;

import callback.RequestCallback;

import callback.ResponseCallback;

import response.ApiResponse;

import base.BaseFragment;

import app.http.TaskNewsApi;

public class PersonalInfoFragment extends BaseFragment {
    /**
     * Tag for the two log lines in the file-status callbacks.
     */
    private static final String LOG_TAG = "n";
    /**
     * One instance builds the list in initData and handles every row click.
     */
    private final ConfigSettingDeal settingDeal = new ConfigSettingDeal();
    private LinearLayout personalLayout;
    private LinearLayout socialLayout;
    private TextView socialText;

    /**
     * Set while adding personal rows. The status reply writes to both without a null check, so the
     * personal group must contain rows with both keys.
     */
    private PersonalItemHolder idVerifyItem;
    private PersonalItemHolder bankVerifyItem;
    private PersonalItemHolder facebookItem;
    private PersonalItemHolder googleItem;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initViews() {
        personalLayout = contentView.findViewById(R.id.layout_personal);
        socialLayout = contentView.findViewById(R.id.layout_social);
        socialText = contentView.findViewById(R.id.tv_social);

        // Debounced, so rapid taps open only one explanation dialog.
        socialText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                SingleButtonDialog
                        .createFromResWithExtra(
                                requireActivity(),
                                R.string.me_social_network,
                                R.string.me_social_network_desc,
                                R.string.dialog_btn_understand)
                        .show();
            }
        });
    }

    @Override
    protected void initData() {
        AccountList account = new AccountList();
        // At least two groups are expected: index 0 holds personal rows and index 1 social rows;
        // fewer throws IndexOutOfBoundsException.
        List<AccountList> accountList = this.settingDeal.getSettingList(account, ConfigType.MY_INFO_LIST_TAG);
        addPersonalItems(accountList.get(0));
        addSocialItems(accountList.get(1));
    }

    private void addPersonalItems(AccountList account) {
        List<TickModel> itemList = account.getItems();
        // Rows are added in config order, one per item.
        for (TickModel item : itemList) {
            PersonalItemHolder holder = new PersonalItemHolder(personalLayout, item);

            // Only the first matching key applies: account, phone, email, ID or bank. Any other
            // key gets no subtitle and is not kept.
            if (ConfigType.MY_ACCOUNT_TAG.equals(holder.getKey())) {
                holder.setSubtitle(GTConfig.instance().mCurName);
            } else if (ConfigType.MY_PHONE_TAG.equals(holder.getKey())) {
                String phone = GTConfig.instance().mCurLoginPhone;
                // An empty number or one shorter than 9 characters leaves no subtitle; for example
                // an 11-digit number is shown masked, and an 8-digit one is not shown.
                if (!TextUtils.isEmpty(phone) && phone.length() >= 9) {
                    holder.setSubtitle(PhoneMasker.mask(phone));
                }
            } else if (ConfigType.MY_EMAIL_TAG.equals(holder.getKey())) {
                holder.setSubtitle(GTConfig.instance().mCurLoginEmail);
            } else if (holder.isMyInfo()) {
                idVerifyItem = holder;
            } else if (holder.isBankInfo()) {
                bankVerifyItem = holder;
            }

            // Every row gets a listener, but only the ID and bank rows act on a tap; holder and
            // item are captured per loop pass.
            holder.rootView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    if (holder.isEditable()) {
                        settingDeal.onViewClick(requireActivity(), PersonalInfoFragment.this, item, holder.getKey());
                    }
                }
            });
        }

    }

    private void addSocialItems(AccountList account) {
        List<TickModel> itemList = account.getItems();
        for (TickModel item : itemList) {
            PersonalItemHolder holder = new PersonalItemHolder(socialLayout, item);
            if (holder.isFacebook()) {
                facebookItem = holder;
            } else if (holder.isGoogle()) {
                googleItem = holder;
            }

            holder.rootView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    // Unlike personal rows, social rows forward every tap without an editable
                    // check.
                    settingDeal.onViewClick(requireActivity(), PersonalInfoFragment.this, item, holder.getKey());
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, so the verification subtitles are fetched again
        // after returning to the screen.
        fetchAccountFileStatus();
    }

    private void fetchAccountFileStatus() {
        // Two steps: first a user-centre token, then the file status request made with that token.
        // An empty token skips the second call without any message, and so does a reply that comes
        // after the fragment is detached.
        new TaskNewsApi().getTokenFromUserCenter(requireActivity(), new RequestCallback<String>() {
            @Override
            public void onFailure(String content) {
                // A failure message is shown only while the fragment is resumed, visible and
                // attached.
                if (isResumed() && !isHidden() && getActivity() != null) {
                    showMessage(content);
                }
            }

            @Override
            public void onSuccess(String token) {
                if (!StringUtil.isEmpty(token) && getActivity() != null) {
                    OkgoUtils.getInstance().getAppFileStatus(requireActivity(), token, new ResponseCallback<AccountFileStatusResult>() {
                        @Override
                        public void onSuccess(ApiResponse<AccountFileStatusResult> response) {
                            AccountFileStatusResult statusResult = response.body();
                            // A null body or null data, or a reply after the fragment is detached,
                            // leaves the current subtitles unchanged.
                            if (statusResult != null && statusResult.getData() != null && getActivity() != null) {
                                Logger.errorWithTag(LOG_TAG, " getAppFileStatus 成功!");
                                AccountFileStatusResult.DataDTO status = statusResult.getData();
                                // True shows the verified text, false the unverified text.
                                if (status.getIdCardStatus()) {
                                    idVerifyItem.setSubtitle(getString(R.string.status_verified));
                                } else {
                                    idVerifyItem.setSubtitle(getString(R.string.status_unverified));
                                }

                                if (status.getBankStatus()) {
                                    bankVerifyItem.setSubtitle(getString(R.string.status_verified));
                                } else {
                                    bankVerifyItem.setSubtitle(getString(R.string.status_unverified));
                                }
                            }
                        }

                        @Override
                        public void onError(ApiResponse<AccountFileStatusResult> response) {
                            // On error only a log line is written, and the subtitles keep their
                            // previous text.
                            super.onError(response);
                            Logger.errorWithTag(LOG_TAG, " getAppFileStatus 失败!");
                        }
                    });
                }
            }
        });
    }

    /**
     * Wraps one inflated row and derives its behaviour from the row's config key.
     */
    private static class PersonalItemHolder {
        private final Context context;

        private final TickModel setting;

        private final View rootView;

        private final ImageView iconView;

        private final TextView titleView;

        private final TextView subtitleView;

        private final ImageView arrowView;

        public PersonalItemHolder(LinearLayout container, TickModel data) {
            context = container.getContext();
            setting = data;
            // Inflated with attachToRoot false so the container's layout params apply; the row is
            // added at the end of the constructor, after its data is bound.
            rootView = LayoutInflater
                    .from(context)
                    .inflate(R.layout.list_item_personal, container, false);
            iconView = rootView.findViewById(R.id.item_icon);
            titleView = rootView.findViewById(R.id.item_title);
            subtitleView = rootView.findViewById(R.id.item_subtitle);
            arrowView = rootView.findViewById(R.id.item_arrow);

            bindData();
            container.addView(rootView);
        }

        private void bindData() {
            // The icon is looked up by name among the app's mipmap resources; getIdentifier
            // returns 0 when no resource has that name.
            String iconName = setting.getValue(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG);
            if (!StringUtil.isEmpty(iconName)) {
                int resId = context
                        .getResources()
                        .getIdentifier(iconName, "mipmap", context.getPackageName());
                iconView.setImageResource(resId);
            }

            titleView.setText(setting.getValue(ConfigType.CONFIG_TYPE_TITLE_TAG));

            // The arrow marks tappable rows: ID, bank and social rows show it, while account,
            // phone and email rows hide it.
            arrowView.setVisibility((isEditable() || isSocialItem()) ? View.VISIBLE : View.GONE);
        }

        public String getKey() {
            // A null setting gives an empty key instead of a NullPointerException.
            if (setting == null) {
                return "";
            }
            return setting.getValue(ConfigType.CONFIG_TYPE_KEY_TAG);
        }

        public boolean isBankInfo() {
            return ConfigType.MY_BANK_INFO_TAG.equals(getKey());
        }

        public boolean isFacebook() {
            return ConfigType.FACEBOOK_TAG.equals(getKey());
        }

        public boolean isGoogle() {
            return ConfigType.GOOGLE_TAG.equals(getKey());
        }

        /**
         * These two row types are the only personal rows whose taps reach settingDeal.
         */
        public boolean isEditable() {
            return isMyInfo() || isBankInfo();
        }

        public boolean isSocialItem() {
            return isFacebook() || isGoogle();
        }

        public boolean isMyInfo() {
            return ConfigType.MY_INFO_TAG.equals(getKey());
        }

        public void setSubtitle(String s) {
            subtitleView.setText(s);
        }
    }
}
