/*
 * Sends K-line data requests to the terminal and folds each incoming bar into the bar store shared
 * through GTTKDataManager, merging the main and secondary indicator models alongside it. A caller
 * gets the singleton and calls requestKData. It then passes each arriving bar to updateKData
 * together with the indicator request it built earlier. The return value tells a newly appended
 * bar apart from an update to the last one.
 */
package gw.com.android.ui.chart;

import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTIndexDataRequest;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.GTTKDataRequest;

import gw.com.android.terminal.AppTerminal;

import app.log.Logger;

public class ChartKDataLoader {

    private static ChartKDataLoader instance;

    public boolean dataPending = false;

    /**
     * Creates the shared loader on the first call and returns that same object afterwards; its
     * monitor also guards requestKData.
     */
    public static ChartKDataLoader getInstance(){
        if (instance == null) {
            instance = new ChartKDataLoader();
        }

        return instance;
    }


    /**
     * Indicator results are merged only when the request was made for the period currently
     * configured in ChartConfig, so results for any other period are dropped. isNew tells
     * updateFrom whether the bar was appended (true) or replaced (false).
     */
    private  void mergeIndicators( int mUiCode, boolean isNew, GTTIndexDataRequest mRequest, GTTIndicatorsModel mSuperIndic, GTTIndicatorsModel mSecondIndic){
        if(mRequest.uKLineType == ChartConfig.getInstance().getChartPeriodicity().getNativeKLineType()) {
            mSuperIndic.updateFrom(isNew, mRequest.superIndic);
            mSecondIndic.updateFrom(isNew, mRequest.secondIndic);
        }
    }

    /**
     * Copies each indicator model that the request carries into the matching target; a null
     * request, or a null model on it, leaves that target untouched.
     */
    public void copyIndicators( GTTIndexDataRequest mRequest, GTTIndicatorsModel mSuperIndic,GTTIndicatorsModel mSecondIndic) {
        if(mSuperIndic==null){
            mSuperIndic = new GTTIndicatorsModel();
        }
        if(mSecondIndic==null){
            mSecondIndic = new GTTIndicatorsModel();
        }

        if((mRequest!=null) && (mRequest.superIndic!=null)){
            mSuperIndic.copyFrom(  mRequest.superIndic );
        }

        if((mRequest!=null) && (mRequest.secondIndic!=null)){
            mSecondIndic.copyFrom(  mRequest.secondIndic );
        }
    }

    public void requestKData(int mUiCode, int bourse, int uKLineType, int nFromTime)
    {
        // Locking on the shared singleton stops concurrent callers from interleaving the building
        // and sending of requests.
        synchronized ( instance ) {
            GTTKDataRequest mRequest = new GTTKDataRequest();
            mRequest.uBourseID = bourse;
            mRequest.uCodeID = mUiCode;
            mRequest.uStartTime = nFromTime;
            mRequest.uKLineType = uKLineType;
            mRequest.uParam = 0;

            // The count is fixed here and is not taken from the caller.
            mRequest.nNum = -400;
            Logger.error( " mRequest.uKLineType = "+ mRequest.uKLineType + ",uStartTime="+ nFromTime
                           + ",mUiCode=" + mUiCode) ;

            AppTerminal.instance().requestKData( mRequest );
        }
    }

    /**
     * Compares the incoming bar's priceTime with the stored last bar. If the last bar is at 1000,
     * a bar at 1000 replaces it and returns 0, a bar at 1060 is appended and returns 1, and a bar
     * at 940 is ignored and returns 0.
     */
    public int updateKData( int mUiCode, GTTKDataModel mKData, GTTIndexDataRequest mRequest, GTTIndicatorsModel mSuperIndic, GTTIndicatorsModel mSecondIndic)
    {
        if (mKData == null) {
            return 0;
        }


        GTTKDataModel mKDataLast= GTTKDataManager.instance().getLastKLine();

        // With an empty store nothing is appended and no indicators are merged.
        if ( mKDataLast == null  || mKData == null ) {
            return 0;
        }

        if (mKDataLast.priceTime == mKData.priceTime) {
            GTTKDataManager.instance().replaceLastKLine(mKData);

            mergeIndicators(mUiCode, false, mRequest, mSuperIndic, mSecondIndic);

            return 0;
        }else if (mKDataLast.priceTime < mKData.priceTime) {
            GTTKDataManager.instance().appendKLine(mKData);

            mergeIndicators(mUiCode, true, mRequest, mSuperIndic, mSecondIndic);

            return 1;
        }else{
            return 0;
        }
    }



}
