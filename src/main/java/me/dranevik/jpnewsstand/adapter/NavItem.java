package me.dranevik.jpnewsstand.adapter;

import android.content.Context;

/**
 * Selectable drawer entry with a label and an icon drawable name.
 */
public class NavItem implements NavEntry {
    private int id; // ID for this menu item.
    private String label; // Label for this menu item.
    private String iconName; // Icon drawable name for this menu item.
    private boolean selected;

    private NavItem() { } // instantiation through createNavItem only.

    // Convenience factory method to help in the creation of menu items.
    public static NavItem createNavItem(int id, String label,
                                        String iconName, boolean selected, Context ctx) {
        NavItem item = new NavItem();
        item.setId(id);
        item.setLabel(label);
        item.setIconName(iconName);
        item.setSelected(selected);
        return item;
    }

    // Returns VIEW_TYPE_ITEM, indicating that this is a regular menu item.
    @Override public int getViewType() { return NavEntry.VIEW_TYPE_ITEM; }

    // Returns the id for this menu item.
    @Override
    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    // Returns the label for this menu item.
    public String getLabel() { return label; }

    public void setLabel(String label) { this.label = label; }

    public String getIconName() { return iconName; }

    public void setIconName(String iconName) { this.iconName = iconName; }

    // Returns true because this is a selectable menu item.
    @Override public boolean isSelectable() { return true; }

    /**
     * Stores the flag, which nothing shown reads back.
     */
    public void setSelected(boolean on){
        selected = on;
    }
}
