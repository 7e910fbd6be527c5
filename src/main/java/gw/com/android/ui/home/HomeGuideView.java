/*
 * Displays a four-step guide made of a progress bar and four step labels. setCurrentStep fills the
 * bar in quarters and disables the label of each completed step. setStepText replaces all four
 * labels at once. Both methods need onFinishInflate to have bound the views first.
 */
package gw.com.android.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fx.com.android.R;

public class HomeGuideView extends LinearLayout {

    private ProgressBar progressBar;
    private TextView stepOneText;
    private TextView stepTwoText;
    private TextView stepThreeText;
    private TextView stepFourText;

    public HomeGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressBar = (ProgressBar) findViewById(R.id.guide_progressbar);
        stepOneText = (TextView) findViewById(R.id.tv_guide_one);
        stepTwoText = (TextView) findViewById(R.id.tv_guide_two);
        stepThreeText = (TextView) findViewById(R.id.tv_guide_three);
        stepFourText = (TextView) findViewById(R.id.tv_guide_four);
    }

    /**
     * 设置进度条当前进度
     *
     * @param step 当前步骤(1-4),其它值为初始状态
     */
    public void setCurrentStep(int step) {
        // Example: step 3 sets progress 75 and disables the first three labels, leaving only the
        // fourth enabled. With the ProgressBar default max of 100, these values read as
        // percentages.
        switch (step) {
            case 1:
                progressBar.setProgress(25);
                stepOneText.setEnabled(false);
                stepTwoText.setEnabled(true);
                stepThreeText.setEnabled(true);
                stepFourText.setEnabled(true);
                break;

            case 2:
                progressBar.setProgress(50);
                stepOneText.setEnabled(false);
                stepTwoText.setEnabled(false);
                stepThreeText.setEnabled(true);
                stepFourText.setEnabled(true);
                break;

            case 3:
                progressBar.setProgress(75);
                stepOneText.setEnabled(false);
                stepTwoText.setEnabled(false);
                stepThreeText.setEnabled(false);
                stepFourText.setEnabled(true);
                break;

            case 4:
                progressBar.setProgress(100);
                stepOneText.setEnabled(false);
                stepTwoText.setEnabled(false);
                stepThreeText.setEnabled(false);
                stepFourText.setEnabled(false);
                break;

            default:
                // Any value outside 1 to 4, such as 0 or 5, resets the guide: the bar is set to 2
                // and every label is enabled again.
                progressBar.setProgress(2);
                stepOneText.setEnabled(true);
                stepTwoText.setEnabled(true);
                stepThreeText.setEnabled(true);
                stepFourText.setEnabled(true);
                break;
        }

    }

    /**
     * 设置4个步骤的描述文字
     */
    public void setStepText(String[] stepText) throws Exception {
        // The array must hold exactly four entries; the labels are assigned in order from index 0.
        if (stepText != null && stepText.length == 4) {
            stepOneText.setText(stepText[0]);
            stepTwoText.setText(stepText[1]);
            stepThreeText.setText(stepText[2]);
            stepFourText.setText(stepText[3]);
        } else {
            // This is a checked Exception, so callers must handle it. A rejected array leaves all
            // four labels unchanged.
            throw new Exception("setStepText() error : stepText is null or stepText length is not 4...");
        }

    }
}
