/*
 * Holds an ordered list of label and user-object pairs, plus a selected index and a disabled flag
 * that callers set. Each label and its user object live together in one Item, so any reordering
 * keeps them paired. get and getLabel return the same label.
 */
package com.zalnenex.blox.uimodel.core;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A drop-down list of labels, each carrying a user object.
 */
public class DropDownList {

    private final List<Item> items = new ArrayList<Item>();
    private Comparator<String> sortComparator;
    /**
     * Index into items. It defaults to 0 and is never checked against size, so it can point past
     * the end or at an empty list.
     */
    private int selected;
    private boolean disabled;

    public void add(String label, Object userObject) {
        items.add(new Item(label, userObject));
    }

    public int size() {
        return items.size();
    }

    public String get(int index) {
        return items.get(index).label;
    }

    public String getLabel(int index) {
        return get(index);
    }

    public Object getUserObject(int index) {
        return items.get(index).userObject;
    }

    /**
     * Keeps the comparator and re-orders the items by their labels.
     */
    public void setSortComparator(Comparator<String> sortComparator) {
        this.sortComparator = sortComparator;
        // Sorting moves each user object along with its label. Items added later are not sorted,
        // and the selected index is not moved, so callers should set the selection after sorting.
        items.sort((a, b) -> sortComparator.compare(a.label, b.label));
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getSelected() {
        return selected;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    private static class Item {
        final String label;
        final Object userObject;

        Item(String label, Object userObject) {
            this.label = label;
            this.userObject = userObject;
        }
    }
}
