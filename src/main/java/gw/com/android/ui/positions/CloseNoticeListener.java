/*
 * Records the trade notice key through AlertRecordStore when the close button is clicked;
 * MainTradeFragment.showNotice checks that key before loading.
 */
package gw.com.android.ui.positions;

import android.view.View;

import storage.prefs.AlertRecordStore;

/** 点击关闭按钮 <br>*/
class CloseNoticeListener implements View.OnClickListener {
    final MainTradeFragment fragment;

    CloseNoticeListener(MainTradeFragment why) {
        fragment = why;
    }

    @Override
    public void onClick(View v) {
        AlertRecordStore.markShown("ONCE_SESSION_NOTICEVIEW_TRADE_TAG");
    }
}
