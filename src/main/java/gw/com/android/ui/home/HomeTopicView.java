/*
 * Shows one discussion topic on the home screen and lets the user vote on it. loadTopic requests
 * topics through TaskNewsApi. handleTopicResponse parses the "list" array into an AccountList,
 * keeps the first entry as topicItem and passes it to settext; it hides openAccountLayout when the
 * list is empty or unparseable, and the request callbacks also hide it on failure. settext fills
 * in the title, abstract, count and status, then shows either the vote buttons or the result with
 * percentages and a progress bar, depending on opType. Votes go through setVoteData, which posts
 * the vote and, on success, calls loadTopic again to redraw from fresh data.
 */
package gw.com.android.ui.home;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.http.TaskNewsApi;

import callback.RequestCallback;

import app.ui.DebouncedClickListener;
import app.ui.TrackingEvents;

import data.AccountList;
import data.TickModel;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import com.android.ui.dialog.RealLoginPromptDialog;
import gw.com.android.ui.views.progressbar.MagicProgressBar;

import java.math.BigDecimal;

import app.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ClickUtils;
import app.util.JsonUtils;
import app.util.NetworkUtils;

public class HomeTopicView extends LinearLayout {
    private TextView moreText;
    private LinearLayout openAccountLayout;
    private TextView numberText;
    private TextView titleText;
    private TextView contentText;
    private RelativeLayout agreeLayout;
    private RelativeLayout opposeLayout;
    private LinearLayout voteLayout;
    private RelativeLayout voteShowLayout;
    private TextView statusText;
    private TextView supportText;
    private TextView opposeText;
    private ImageView agreeSelectImage;
    private ImageView opposeSelectImage;
    private ImageView agreeFingerprint;
    private ImageView opposeFingerprint;
    private TextView agreeSelectText;
    private TextView opposeSelectText;
    private TextView agreeVoteText;
    private TextView opposeVoteText;
    private TextView seeText;
    private MagicProgressBar progressBar;
    /**
     * The entry currently displayed. It is null until a non-empty response arrives, and only
     * handleTopicResponse replaces it, so each handler that reads it checks for null first.
     */
    private TickModel topicItem;
    ConfigSettingDeal settingDeal = new ConfigSettingDeal();

    public HomeTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        openAccountLayout = findViewById(R.id.home_open_account);
        voteLayout = findViewById(R.id.ll_topic_vote);
        voteShowLayout = findViewById(R.id.rl_topic_vote_show);
        moreText = findViewById(R.id.tv_topic_more);
        numberText = findViewById(R.id.tv_topic_number);
        titleText = findViewById(R.id.tv_topic_title);
        contentText = findViewById(R.id.tv_topic_content);
        agreeLayout = findViewById(R.id.rl_topic_agree);
        opposeLayout = findViewById(R.id.rl_topic_oppose);
        statusText = findViewById(R.id.tv_topic_status);
        supportText = findViewById(R.id.tv_topic_support);
        opposeText = findViewById(R.id.tv_topic_oppose);
        agreeSelectImage = findViewById(R.id.iv_vote_select_agree);
        opposeSelectImage = findViewById(R.id.iv_vote_select_oppose);
        agreeFingerprint = findViewById(R.id.iv_fingerprint_agree);
        opposeFingerprint = findViewById(R.id.iv_fingerprint_oppose);
        agreeSelectText = findViewById(R.id.tv_vote_select_agree);
        opposeSelectText = findViewById(R.id.tv_vote_select_oppose);
        agreeVoteText = findViewById(R.id.tv_vote_agree);
        opposeVoteText = findViewById(R.id.tv_vote_oppose);
        seeText = findViewById(R.id.tv_vote_see);
        progressBar = findViewById(R.id.progressbar);
        // One listener serves all six clickable views and dispatches on view id.
        TopicClickListener clickListener = new TopicClickListener();
        agreeLayout.setOnClickListener(clickListener);
        opposeLayout.setOnClickListener(clickListener);
        moreText.setOnClickListener(clickListener);
        seeText.setOnClickListener(clickListener);
        titleText.setOnClickListener(clickListener);
        contentText.setOnClickListener(clickListener);
    }

    private class TopicClickListener extends DebouncedClickListener {

        @Override
        protected void onDebouncedClick(View view) {
            // Besides the debounce from the base class, taps that ClickUtils counts as too fast
            // are dropped.
            if (ClickUtils.isFastClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.rl_topic_agree:
                    if (topicItem != null) {
                        // Votes need a loaded topic; before the first load the vote buttons do
                        // nothing.
                        setVoteData("1");
                    }
                    break;
                case R.id.rl_topic_oppose:
                    if (topicItem != null) {
                        setVoteData("2");
                    }
                    break;
                case R.id.tv_topic_more:
                    // Opens the list page from the URL configured under HOME_TOPIC_MORE_URL_TAG
                    // and logs a click event with a fixed source label.
                    new ConfigSettingDeal().openHomeTopicMore(getContext(), ConfigType.HOME_TOPIC_MORE_URL_TAG);
                    TrackingEvents.addSource(TrackingEvents.EventType.CLICK_ELEMENT.getValue(), "热门话题");
                    break;
                case R.id.tv_topic_title:
                case R.id.tv_topic_content:
                    // With account type 0, the title and abstract lead to login instead of the
                    // detail page; any other type opens the detail page.
                    if (GTConfig.instance().getAccountType() == 0) {
                        ActivityManager.backLogin((FragmentActivity) getContext(), false);
                    } else {
                        if (topicItem != null) {
                            String topicId = topicItem.getString("topicId");
                            String topicTitle = topicItem.getString("title");
                            new ConfigSettingDeal().openHomeTopicDetail(getContext(), topicId, topicTitle);
                        }
                    }
                    break;
                // Unlike the title and abstract, this link opens the detail page without checking
                // the account type.
                case R.id.tv_vote_see:
                    if (topicItem != null) {
                        String topicId = topicItem.getString("topicId");
                        String topicTitle = topicItem.getString("title");
                        new ConfigSettingDeal().openHomeTopicDetail(getContext(), topicId, topicTitle);
                    }
                    break;
            }
        }
    }

    public void setListener(TopicListener listener) {
    }

    public interface TopicListener {

    }

    /**
     * 设置投票和数据
     *
     * @param voteValue 1 同意
     *                  2 不同意
     */
    private void setVoteData(String voteValue) {
        // Only account type 1 reaches the vote request. Type 2 just runs the network check, which
        // may notify the user, and any other type gets a prompt dialog showing the configured
        // SERVER_ERROR_1014 message.
        if (GTConfig.instance().getAccountType() == 1) {
            // A topic already voted on (opType other than "0") sends nothing; settext hides the
            // buttons in that case anyway.
            if ("0".equals(topicItem.getString("opType"))) {
                TaskNewsApi taskNewsApi = new TaskNewsApi();
                //投票
                taskNewsApi.voteHomeTopic((Activity) getContext(), voteValue, topicItem.getString("topicId"), new RequestCallback() {
                    @Override
                    public void onFailure(String errStr) {
                        // A failed vote is only logged, and the view keeps showing the buttons.
                        Logger.error("sss == " + errStr);
                    }

                    // Reloading the topic, rather than changing topicItem here, lets the server's
                    // new opType and counts switch the view to the result layout.
                    @Override
                    public void onSuccess(Object response) {
                        //成功后
                        loadTopic((Activity) getContext());
                    }
                });
            }
        } else if (GTConfig.instance().getAccountType() == 2) {
            NetworkUtils.isNetworkAvailableOrNotify();
        } else {
            RealLoginPromptDialog.showMessage((FragmentActivity) getContext(), ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
        }
    }

    private void handleTopicResponse(JSONObject jsonObject) {
        try {
            // getJSONArray throws JSONException when "list" is missing or not an array; that lands
            // in the catch below and hides the section.
            JSONArray array = jsonObject.getJSONArray("list");

            AccountList list = new AccountList();
            if (array != null) {
                JsonUtils.fillJsonList(list, array);
            }

            //投票详情
            if (list.size() > 0) {
                // The layout toggled here is visible only while there is an entry to display.
                if (null != openAccountLayout) {
                    openAccountLayout.setVisibility(View.VISIBLE);
                }
                // Only the first entry is shown; later entries are dropped.
                topicItem = list.getItem(0);
                settext(topicItem);
            } else {
                if (null != openAccountLayout) {
                    openAccountLayout.setVisibility(View.GONE);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (null != openAccountLayout) {
                openAccountLayout.setVisibility(View.GONE);
            }
        }
    }

    private void settext(TickModel model) {
        if (model != null) {
            titleText.setText(model.getString("title"));
            contentText.setText(model.getString("topicAbstract"));
            numberText.setText(AppMain.getAppString(R.string.home_topic_number_join, model.getString("topicNumber")));
            supportText.setText(model.getString("supportCopy"));
            // Line count is known only after layout, so the margin is chosen in a layout callback:
            // one line gets a 40 px top margin, two or more get 20 px. The listener removes itself
            // once the text reports at least one line, and while the count is 0 it keeps firing on
            // each layout. The cast requires the parent to be a RelativeLayout.
            supportText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (supportText.getLineCount() == 1) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) supportText.getLayoutParams();
                        lp.topMargin = 40;
                        supportText.setLayoutParams(lp);
                    } else {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) supportText.getLayoutParams();
                        lp.topMargin = 20;
                        supportText.setLayoutParams(lp);
                    }
                    if (supportText.getLineCount() > 0) {
                        supportText.getViewTreeObserver().removeOnGlobalLayoutListener(this); // 移除监听器
                    }
                }
            });

            opposeText.setText(model.getString("oppositionCopy"));
            // Same rule as for supportText above, applied to the oppose label.
            opposeText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (opposeText.getLineCount() == 1) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) opposeText.getLayoutParams();
                        lp.topMargin = 40;
                        opposeText.setLayoutParams(lp);
                    } else {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) opposeText.getLayoutParams();
                        lp.topMargin = 20;
                        opposeText.setLayoutParams(lp);
                    }
                    if (opposeText.getLineCount() > 0) {
                        opposeText.getViewTreeObserver().removeOnGlobalLayoutListener(this); // 移除监听器
                    }
                }
            });

            //同意1/反对2 已投票
            String opType = model.getString("opType");
            String home_topic_status = "";

            //话题状态 0 热门 1开始 其他已结束
            int topicStatus = model.getInt("topicStatus");
            if (topicStatus == 0) {
                home_topic_status = AppMain.getAppString(R.string.home_topic_hot);
            } else {
                if (1 == topicStatus) {
                    home_topic_status = AppMain.getAppString(R.string.home_topic_start);
                } else {
                    home_topic_status = AppMain.getAppString(R.string.home_topic_finished);
                }
            }
            statusText.setText(home_topic_status);

            // Any opType other than "0" and "1", including a missing one, is drawn as an oppose
            // vote.
            if ("0".equals(opType)) {
                //未投票的
                voteLayout.setVisibility(VISIBLE);
                voteShowLayout.setVisibility(GONE);
            } else {
                //已投票的
                voteLayout.setVisibility(GONE);
                voteShowLayout.setVisibility(VISIBLE);
                if ("1".equals(opType)) {
                    //同意
                    agreeSelectImage.setVisibility(VISIBLE);
                    agreeFingerprint.setVisibility(VISIBLE);
                    opposeFingerprint.setVisibility(GONE);
                    opposeSelectImage.setVisibility(GONE);

                    // The chosen side's text is wrapped in 【】 brackets, and the other side is
                    // shown plain.
                    agreeSelectText.setText("【" + model.getString("supportCopy") + "】");
                    opposeSelectText.setText(model.getString("oppositionCopy"));
                } else {
                    //反对
                    agreeSelectImage.setVisibility(GONE);
                    agreeFingerprint.setVisibility(GONE);
                    opposeFingerprint.setVisibility(VISIBLE);
                    opposeSelectImage.setVisibility(VISIBLE);

                    agreeSelectText.setText(model.getString("supportCopy"));
                    opposeSelectText.setText("【" + model.getString("oppositionCopy") + "】");
                }

                // voteCount is the total and supportCount the agree votes, and the share is
                // rounded half up to a whole percent. For example, 7 of 9 gives 700/9 = 77.78, so
                // 78% agree and 22% oppose. With voteCount 0 the float division gives NaN or
                // Infinity, and the BigDecimal constructor throws NumberFormatException.
                int agree = model.getInt("voteCount");
                int count = model.getInt("supportCount");
                int agreeValue = new BigDecimal((float) (count * 100) / agree).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                agreeVoteText.setText(agreeValue + "%");
                // Oppose is taken as the remainder, so the two labels always add up to 100.
                opposeVoteText.setText((100 - agreeValue) + "%");

                Float aFloat = Float.valueOf(agreeValue);
                // The bar takes a fraction, so 78 becomes 0.78.
                Float percent = aFloat / 100;
                progressBar.setSmoothPercent(percent);

            }
        }
    }

    /**
     * 加载热门话题数据
     */
    public void loadTopic(final Activity activity) {

        // A failed request or a null response hides the whole section; any other response is cast
        // to JSONObject and parsed.
        new TaskNewsApi().getHomeTopic(activity, new RequestCallback() {
            @Override
            public void onFailure(String errStr) {
                if (null != openAccountLayout) {
                    openAccountLayout.setVisibility(GONE);
                }
            }

            @Override
            public void onSuccess(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                if (jsonObject != null) {
                    handleTopicResponse(jsonObject);
                } else {
                    if (null != openAccountLayout) {
                        openAccountLayout.setVisibility(GONE);
                    }
                }
            }
        });
    }
}
