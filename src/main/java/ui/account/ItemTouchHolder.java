package ui.account;

/** A row that shows when it is picked up for dragging or swiping, and when it is let go. */
public interface ItemTouchHolder {
    void onItemSelected();

    void onItemClear();
}
