package me.dranevik.jpnewsstand.adapter;

/**
 * Non-selectable header entry of the drawer.
 */
public class NavSection implements NavEntry {
    private int id; // ID for this section.
    private String title; // Title for this section.

    private NavSection() { } // Instantiation is through createNavSection() only.

    public static NavSection createNavSection(int id, String title) {
        NavSection section = new NavSection();
        section.id = id;
        section.setTitle(title);
        return section;
    }

    // Returns VIEW_TYPE_SECTION, indicating that this NavEntry represents a section title.
    @Override
    public int getViewType() { return NavEntry.VIEW_TYPE_SECTION; }

    // Return the section title.
    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    // Returns false because sections are not selectable items -- they are merely headers.
    @Override
    public boolean isSelectable() { return false; }

    // Returns the section ID.
    @Override
    public int getId() { return id; }
}
