/*
 * Holds a feed's title, URL and update time. Only the URL has a getter, and a null updatedAt fails
 * on unboxing.
 */
package me.dranevik.jpnewsstand.adapter;

public class FeedSource implements Cloneable{

    private String title;
    private String url;
    private long updatedAt;

    public FeedSource(String title, String url, Long updatedAt) {
        //モデルの生成
        super();
        this.title = title;
        this.url = url;
        this.updatedAt = updatedAt;
    }

    public String getUrl() {
        return url;
    }
}
