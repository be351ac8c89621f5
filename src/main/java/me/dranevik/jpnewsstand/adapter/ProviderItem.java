package me.dranevik.jpnewsstand.adapter;

/**
 * One news provider as stored in the provider table.
 */
public class ProviderItem {

    private int id;
    private String title;
    private String baseUrl;
    private int timeOffset;
    private String charset;
    private String icon;

    public ProviderItem(int id, String title, String baseUrl, int timeOffset, String charset, String icon) {
        this.id = id;
        this.title = title;
        this.baseUrl = baseUrl;
        this.timeOffset = timeOffset;
        this.charset = charset;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Seconds added to the times parsed from this provider's pages.
     */
    public int getTimeOffset() {
        return timeOffset;
    }

    /**
     * Suffix of the provider's drawables: "icp_" + icon in the drawer, "logo_" + icon on cards.
     */
    public String getIcon() {
        return icon;
    }
}
