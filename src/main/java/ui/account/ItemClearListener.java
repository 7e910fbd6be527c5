/*
 * Callback told which view holder's item interaction was cleared.
 */
package ui.account;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemClearListener {
    void onItemCleared(RecyclerView.ViewHolder viewHolder);
}
