package settings;

import androidx.lifecycle.MutableLiveData;

import gw.com.android.app.GTConfig;

/**
 * Shared chart display state: the main K type shown and whether the main indicator is hidden
 * (the saved GTConfig flag, observed by the K-line screen).
 */
public class ChartSettingsHolder {
    public static final ChartSettingsHolder INSTANCE = new ChartSettingsHolder();

    private final MutableLiveData<Boolean> hideMainIndicator = new MutableLiveData<>();
    private String mainKType;

    public void setMainKType(String mainKType) {
        this.mainKType = mainKType;
    }

    public void setMainIndicatorHidden(boolean hidden) {
        hideMainIndicator.setValue(hidden);
    }

    public MutableLiveData<Boolean> getHideMainIndicator() {
        if (hideMainIndicator.getValue() == null)
            hideMainIndicator.setValue(GTConfig.instance().isHideMainIndicator());
        return hideMainIndicator;
    }
}
