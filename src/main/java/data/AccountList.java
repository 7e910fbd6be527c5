package data;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of TickModel (positions, orders, deals, products, menu items …) with the
 * side data the lists carry: extraData holds the totals DataManager works out, errorMessage the
 * server's message.
 */
public class AccountList {

    private final ArrayList<TickModel> items = new ArrayList<>();

    public TickModel extraData = new TickModel();

    public String errorMessage = "";

    public int size() {
        return items.size();
    }

    public int getCount() {
        return size();
    }

    public int getDataCount() {
        return size();
    }

    public int getGroupCount() {
        return size();
    }

    public TickModel get(int index) {
        return items.get(index);
    }

    public TickModel getItem(int index) {
        return get(index);
    }

    /** The live list: sorting it or removing from it changes this list. */
    public List<TickModel> getList() {
        return items;
    }

    public List<TickModel> getItems() {
        return items;
    }

    public List<TickModel> getDataList() {
        return items;
    }

    public void add(TickModel item) {
        items.add(item);
    }

    public void addItem(TickModel item) {
        add(item);
    }

    public void insert(int index, TickModel item) {
        items.add(index, item);
    }

    public void addAll(AccountList other) {
        if (other != null && other != this) {
            items.addAll(other.items);
        }
    }

    public void setAll(AccountList other) {
        if (other == this) {
            return;
        }
        items.clear();
        addAll(other);
    }

    public boolean remove(TickModel item) {
        return items.remove(item);
    }

    public TickModel remove(int index) {
        return items.remove(index);
    }

    public TickModel removeAt(int index) {
        return remove(index);
    }

    public void clear() {
        items.clear();
    }
}
