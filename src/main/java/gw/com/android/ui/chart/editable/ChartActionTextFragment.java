/*
 * Text input for a chart text annotation. While the field holds text, it and its container and
 * button get blue styling; when empty, gray styling. Confirm posts the entered text under
 * REPLY_CHART_TEXT, and nothing is posted for an empty field.
 */
package gw.com.android.ui.chart.editable;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import bus.EventBus;

public class ChartActionTextFragment extends BaseFragment {

    @BindView(R.id.tv_chart_text_action)
    TextView confirm;
    @BindView(R.id.et_chart_text_action)
    EditText editText;
    @BindView(R.id.rl_chart_text_action)
    RelativeLayout relativeLayout;

    public static ChartActionTextFragment newInstance() {
        return new ChartActionTextFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart_action_text;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // The styling is reapplied on every change, so it always follows the current text length.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // One character is enough to switch to the blue style, and deleting the last one
                // restores gray.
                if (s.length() > 0) {
                    editText.setTextColor(getResources().getColor(R.color.color_0A95FF));
                    relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_shape_blue_input_chart));
                    confirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_shape_blue_input_chartbtn));
                } else {
                    editText.setTextColor(getResources().getColor(R.color.color_999999));
                    relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_shape_gray_input_chart));
                    confirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_shape_gray_input_chartbtn));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_chart_text_action)
    public void onClick(View view) {
        int id = view.getId();
        // The id check keeps this handler limited to the confirm button.
        if (id == R.id.tv_chart_text_action) {
            String content = editText.getText().toString();
            // Only the empty string is skipped; text made only of spaces is still posted.
            if (content.length() > 0) {
                EventBus.getInstance().post("REPLY_CHART_TEXT", content);
            }
        }

    }
}
