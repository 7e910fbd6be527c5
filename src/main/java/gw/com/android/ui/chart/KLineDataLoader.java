/*
 * Requests K-line bars and indicator data for the main, second and third indicators through
 * AppTerminal, then folds incoming bars and time-chart points into the stores shared through
 * GTTKDataManager. A caller builds an indicator request with requestIndicators or
 * requestMappingIndicators and keeps the returned request. It later passes that request to
 * updateKData or copyIndicators, which read the indicator models the request carries.
 * updateTimeData handles time-chart points separately, keyed on GTTKDataManager's lastTime.
 */
package gw.com.android.ui.chart;

import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTIndexDataRequest;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.GTTKDataRequest;
import com.velvino.chart.output.utils.GTTTimeDataModel;

import gw.com.android.terminal.AppTerminal;

import java.util.ArrayList;

import app.log.Logger;

public class KLineDataLoader {

    private static KLineDataLoader instance;

    public boolean dataPending = false;

    /**
     * Creates the shared loader on the first call; requestKData locks on this same object.
     */
    public static KLineDataLoader getInstance(){
        if (instance == null) {
            instance = new KLineDataLoader();
        }

        return instance;
    }

    /**
     * Each indicator slot gets a fresh empty model and its name from ChartConfig before the
     * request is sent. The period recorded here is the one configured at build time, which
     * mergeIndicators later checks against.
     */
    private GTTIndexDataRequest buildIndicatorRequest( int mUiCode, int nNum, int nFromTime, int nFromHead ) {
        GTTIndexDataRequest mRequest = new GTTIndexDataRequest();
        mRequest.superIndic = new GTTIndicatorsModel();
        mRequest.secondIndic = new GTTIndicatorsModel();
        mRequest.thirdIndic = new GTTIndicatorsModel();
        mRequest.superName = ChartConfig.getInstance().getMainKType();
        mRequest.secondName = ChartConfig.getInstance().getSecondKType();
        mRequest.thirdName = ChartConfig.getInstance().getThirdKType();

        mRequest.uCodeID = mUiCode;
        mRequest.nNum = nNum;
        mRequest.uStartTime = nFromTime;
        mRequest.uFromHead = nFromHead;
        mRequest.uKLineType = ChartConfig.getInstance().getChartPeriodicity().getNativeKLineType();

        Logger.debugWithTag( "reqIndictorParam", "mRequest=" + mRequest );

        // The same request object is returned after sending, because later merges and copies read
        // its indicator models.
        AppTerminal.instance().getKIndicatorsDataListEx( mRequest );

        return mRequest;
    }
//  请求映射行情的线图
    private GTTIndexDataRequest buildMappingIndicatorRequest( int mUiCode, int nNum, int nFromTime, int nFromHead ) {
        // Differs from buildIndicatorRequest only in taking the second indicator name from the
        // mapping-chart setting and in its log tag.
        GTTIndexDataRequest mRequest = new GTTIndexDataRequest();
        mRequest.superIndic = new GTTIndicatorsModel();
        mRequest.secondIndic = new GTTIndicatorsModel();
        mRequest.thirdIndic = new GTTIndicatorsModel();
        mRequest.superName = ChartConfig.getInstance().getMainKType();
        mRequest.secondName = ChartConfig.getInstance().getMappingChartSecondKType();
        mRequest.thirdName = ChartConfig.getInstance().getThirdKType();

        mRequest.uCodeID = mUiCode;
        mRequest.nNum = nNum;
        mRequest.uStartTime = nFromTime;
        mRequest.uFromHead = nFromHead;
        mRequest.uKLineType = ChartConfig.getInstance().getChartPeriodicity().getNativeKLineType();

        Logger.debugWithTag( "reqIndictorParamMappingChart", "mRequest=" + mRequest );

        AppTerminal.instance().getKIndicatorsDataListEx( mRequest );

        return mRequest;
    }

    /**
     * Merges all three indicator models, but only when the request's period still matches the
     * configured one; isNew is true for an appended bar and false for a replaced one.
     */
    private  void mergeIndicators( int mUiCode, boolean isNew, GTTIndexDataRequest mRequest, GTTIndicatorsModel mSuperIndic, GTTIndicatorsModel mSecondIndic, GTTIndicatorsModel mThirdIndic){
        if(mRequest.uKLineType == ChartConfig.getInstance().getChartPeriodicity().getNativeKLineType()) {
            mSuperIndic.updateFrom(isNew, mRequest.superIndic);
            mSecondIndic.updateFrom(isNew, mRequest.secondIndic);
            mThirdIndic.updateFrom(isNew, mRequest.thirdIndic);
        }
    }

    /**
     * Copies each indicator model the request carries into the matching target, skipping any model
     * that is absent.
     */
    public void copyIndicators( GTTIndexDataRequest mRequest, GTTIndicatorsModel mSuperIndic,GTTIndicatorsModel mSecondIndic ,GTTIndicatorsModel mThirdIndic ) {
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

        if((mRequest!=null) && (mRequest.thirdIndic!=null)){
            mThirdIndic.copyFrom(  mRequest.thirdIndic );
        }
    }

    public GTTIndexDataRequest requestIndicators(int mUiCode, int nNum, int nFromTime, int nFromHead) {
        return buildIndicatorRequest(mUiCode, nNum, nFromTime, nFromHead);
    }

    public GTTIndexDataRequest requestMappingIndicators( int mUiCode, int nNum, int nFromTime, int nFromHead ) {
        return buildMappingIndicatorRequest( mUiCode,  nNum,  nFromTime,  nFromHead );
    }

    /**
     * Locks on the singleton while it builds and sends the bar request; the count is fixed and the
     * extra parameter is 0.
     */
    public void requestKData(int mUiCode, int bourse, int uKLineType, int nFromTime)
    {
        synchronized ( instance ) {
            GTTKDataRequest mRequest = new GTTKDataRequest();
            mRequest.uBourseID = bourse;
            mRequest.uCodeID = mUiCode;
            mRequest.uStartTime = nFromTime;
            mRequest.uKLineType = uKLineType;
            mRequest.uParam = 0;

            mRequest.nNum = -400;
            Logger.error( " mRequest.uKLineType = "+ mRequest.uKLineType + ",uStartTime="+ nFromTime
                           + ",mUiCode=" + mUiCode) ;

            AppTerminal.instance().requestKData( mRequest );
        }
    }

    /**
     * Compares the incoming bar's priceTime with the stored last bar. With the last bar at 1000, a
     * bar at 1000 replaces it and returns 0, 1060 is appended and returns 1, and 940 is ignored
     * and returns 0.
     */
    public int updateKData( int mUiCode, GTTKDataModel mKData, GTTIndexDataRequest mRequest, GTTIndicatorsModel mSuperIndic, GTTIndicatorsModel mSecondIndic, GTTIndicatorsModel mThirdIndic )
    {
        if (mKData == null) {
            return 0;
        }


        GTTKDataModel mKDataLast= GTTKDataManager.instance().getLastKLine();

        // With an empty bar store nothing is stored and 0 is returned.
        if ( mKDataLast == null  || mKData == null ) {
            return 0;
        }

        if (mKDataLast.priceTime == mKData.priceTime) {
            GTTKDataManager.instance().replaceLastKLine(mKData);

            mergeIndicators(mUiCode, false, mRequest, mSuperIndic, mSecondIndic, mThirdIndic);

            return 0;
        }else if (mKDataLast.priceTime < mKData.priceTime) {
            GTTKDataManager.instance().appendKLine(mKData);

            mergeIndicators(mUiCode, true, mRequest, mSuperIndic, mSecondIndic, mThirdIndic);

            return 1;
        }else{
            return 0;
        }
    }



    /**
     * Decides whether a time-chart point starts a new minute or updates the current one, and
     * always returns 0.
     */
    public int updateTimeData(GTTTimeDataModel data, ArrayList<GTTTimeDataModel> timeList){
        int newMinute = 0;
        long lastTime = GTTKDataManager.instance().lastTime;
        long newstamp = data.mTime;

        // For example, with lastTime 600, a point at 659 gives 59 / 60 = 0, so it replaces the
        // last point; a point at 660 gives 1, so it is added.
        newMinute = (int) ((newstamp - lastTime) / 60L);

        if(newMinute > 0){
            GTTKDataManager.instance().addTimeData( data, timeList);
            // lastTime moves only when a point is added, so every later point in the same minute
            // is measured from that start.
            GTTKDataManager.instance().lastTime = data.mTime;
        }else{
            // A zero or negative difference, which includes out-of-order points, overwrites the
            // last point.
            GTTKDataManager.instance().replaceLastTimeData( data, timeList );
        }
        return 0;
    }


}
