/*
 * Callback receiving swiped item positions and from/to positions of moved items.
 */
package ui.account;

public interface ItemSwipeListener {
    void onItemSwiped(int position);
    boolean onItemMoved(int fromPos, int toPos);
}
