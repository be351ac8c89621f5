package me.dranevik.jpnewsstand.adapter;

/**
 * Entry of the navigation drawer list, either a list item or a section header.
 */
public interface NavEntry {

    /**
     * The values double as adapter view types, so they must stay 0 and 1.
     */
    static final int VIEW_TYPE_SECTION = 0;
    static final int VIEW_TYPE_ITEM = 1;

    // Retrieves the view type of this navigation item. Can be either
    // NavEntry.VIEW_TYPE_ITEM or NavEntry.VIEW_TYPE_SECTION, indicating whether this
    // represents a navigation item or a section header
    int getViewType();

    // Indicates whether this NavEntry is selectable. Items that are not selectable are
    // headers.
    boolean isSelectable();

    /**
     * Identifier of the entry.
     */
    int getId();
}
