package gw.com.android.ui.quote;

import data.AccountList;

/** 行情列表监听器 */
public interface QuoteListener {
    /** 列表发生变化 */
    void onQuoteListChanged(AccountList quoteList);

    /** 条目发生变化 */
    void onQuoteItemChanged(AccountList quoteList, int position);
}
