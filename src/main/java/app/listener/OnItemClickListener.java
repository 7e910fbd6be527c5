package app.listener;

import data.TickModel;

/**
 * Click callback for list items that carry a TickModel.
 */
public interface OnItemClickListener {
    /**
     * When the item is clicked
     *
     * @param position the clicked item position
     * @param model    the related model
     */
    void onItemClick(int position, TickModel model);

}
