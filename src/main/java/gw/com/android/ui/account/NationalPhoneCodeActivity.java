/*
 * Lists country calling codes read from the phone_code.json asset, and shows in a header the entry
 * for the code passed in the phoneCode extra. initViews sets up the recycler, adapter and header.
 * loadData depends on initViews having run, since it fills the list and then filters it as the
 * search text changes. allPhoneCodes holds every entry and filteredPhoneCodes holds the ones
 * matching the search. After each filter the adapter is refreshed with notifyDataSetChanged.
 */
package gw.com.android.ui.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.net.beans.ItemNationalPhoneCodeBean;
import gw.com.android.ui.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.view.XRecyclerView;

/**
 * 国家冠码
 */
public class NationalPhoneCodeActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_delete)
    View mIvDelete;
    @BindView(R.id.recyclerview)
    XRecyclerView mXRecyclerView;
    private NationalPhoneCodeAdapter phoneCodeAdapter;
    /**
     * Paging is never used: hasMore stays false, so setPagingState turns load-more off.
     */
    private boolean isLoading = false;
    private boolean hasMore = false;
    /**
     * The full list from the asset. The search filter reads it and never changes it.
     */
    private ArrayList<ItemNationalPhoneCodeBean> allPhoneCodes = new ArrayList<>();
    /**
     * Rebuilt from allPhoneCodes on every change to the search text.
     */
    private ArrayList<ItemNationalPhoneCodeBean> filteredPhoneCodes = new ArrayList<>();
    private View headView;
    /**
     * phoneCode comes from the intent. countryName is set by loadPhoneCodes from the matching
     * entry in the current language.
     */
    private String phoneCode, countryName, language;
    private TextView countryNameView;


    /**
     * Reloads the asset, resets the filter to every entry, and marks the list as having no more
     * pages.
     */
    private void refreshPhoneCodes() {
        allPhoneCodes.clear();
        List<ItemNationalPhoneCodeBean> phoneCodeList = loadPhoneCodes();
        allPhoneCodes.addAll(phoneCodeList);
        filteredPhoneCodes.clear();
        filteredPhoneCodes.addAll(allPhoneCodes);
        mXRecyclerView.refreshComplete();
        phoneCodeAdapter.setItems(filteredPhoneCodes);
        mXRecyclerView.setNoMore(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_national_phone_code;
    }

    @Override
    protected void initViews() {
        phoneCode = getIntent().getStringExtra("phoneCode");
        // Read once here. Both loadPhoneCodes and the search filter switch on it, so it must be
        // set before loadData.
        language = GTConfig.instance().getLanguage();
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        setPagingState(hasMore, isLoading);
        phoneCodeAdapter = new NationalPhoneCodeAdapter(this);
        mXRecyclerView.setAdapter(phoneCodeAdapter);
        headView = getLayoutInflater().inflate(R.layout.activity_national_phone_head, null);
        countryNameView = (TextView) headView.findViewById(R.id.tv_national_name);
        TextView phoneHead = (TextView) headView.findViewById(R.id.tv_phone_code);
        // Example: a phoneCode extra of 84 is shown as +84.
        phoneHead.setText("+" + phoneCode);
        mXRecyclerView.addHeaderView(headView);
    }

    @Override
    protected void loadData() {
        refreshPhoneCodes();
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An entry matches if its localized name contains the text, ignoring case, or its
                // code contains it. The name is the one the rows show: zh_CN and vi_VN have their
                // own, every other language searches the English name.
                String searchText = editable.toString();
                filteredPhoneCodes.clear();
                // An empty box restores the full list and hides the clear icon.
                if (TextUtils.isEmpty(searchText)) {
                    mIvDelete.setVisibility(View.GONE);
                    filteredPhoneCodes.addAll(allPhoneCodes);
                } else {
                    mIvDelete.setVisibility(View.VISIBLE);
                    for (ItemNationalPhoneCodeBean item : allPhoneCodes) {
                        switch (language) {
                            case "zh_CN":
                                // The code is matched by substring, so typing 84 would match both
                                // 84 and 184.
                                if (item.getZh().toLowerCase().contains(searchText.toLowerCase()) || item.getCode().contains(searchText.toLowerCase())) {
                                    filteredPhoneCodes.add(item);
                                }
                                break;
                            case "en_US":
                            default:
                                if (item.getEn().toLowerCase().contains(searchText.toLowerCase()) || item.getCode().contains(searchText.toLowerCase())) {
                                    filteredPhoneCodes.add(item);
                                }
                                break;
                            case "vi_VN":
                                if (item.getRvn().toLowerCase().contains(searchText.toLowerCase()) || item.getCode().contains(searchText.toLowerCase())) {
                                    filteredPhoneCodes.add(item);
                                }
                                break;
                        }
                    }
                }
                phoneCodeAdapter.notifyDataSetChanged();
            }
        });
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text triggers afterTextChanged, which restores the full list and
                // hides this icon.
                mEtSearch.setText("");
            }
        });
    }


    @OnClick(R.id.tv_back)
    void closeCurrentView(View view) {
        finish();
    }

    public List<ItemNationalPhoneCodeBean> loadPhoneCodes() {
        List<ItemNationalPhoneCodeBean> phoneCodes = new ArrayList<>();
        try {
            // Lines are joined without separators and then parsed as a JSON array of objects with
            // code, zh, en, rvn and tw keys.
            BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().getAssets().open("phone_code.json")));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            reader.close();
            JSONArray jsonArray = new JSONArray(stringBuilder.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String code = jsonObject.getString("code");
                // Example: with phoneCode 84 and language vi_VN, the entry whose code is 84 sets
                // the header to its rvn name; hi_IN uses en. A language not listed leaves
                // countryName as it was before it is set on the header.
                if (code.equals(phoneCode)) {
                    switch (language) {
                        case "zh_CN":
                            countryName = jsonObject.getString("zh");
                            break;
                        case "en_US":
                            countryName = jsonObject.getString("en");
                            break;
                        case "vi_VN":
                            countryName = jsonObject.getString("rvn");
                            break;
                        case "zh_TW":
                            countryName = jsonObject.getString("tw");
                            break;
                        case "hi_IN":
                            countryName = jsonObject.getString("en");
                            break;
                    }
                    countryNameView.setText(countryName);
                }
                // Every entry is added, the matched one included. The bean takes the names in tw,
                // en, rvn, zh order.
                phoneCodes.add(new ItemNationalPhoneCodeBean(code, jsonObject.getString("tw"), jsonObject.getString("en"), jsonObject.getString("rvn"), jsonObject.getString("zh")));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phoneCodes;
    }

    /**
     * Stores the flags. Only hasMore set to false changes the view, turning load-more off and
     * calling loadMoreComplete.
     */
    public void setPagingState(boolean hasMore, boolean isLoading) {
        this.hasMore = hasMore;
        this.isLoading = isLoading;
        if (mXRecyclerView != null) {
            if (!hasMore) {
                mXRecyclerView.setLoadingMoreEnabled(false);
                mXRecyclerView.loadMoreComplete();
            }
        }
    }
}
