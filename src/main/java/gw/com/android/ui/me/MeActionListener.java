/*
 * Callback with two actions: select an item by id, or refresh.
 */
package gw.com.android.ui.me;

public interface MeActionListener {
    void onSelect(int itemId);

    void onRefresh();
}
