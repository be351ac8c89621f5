/*
 * Carries the downloaded text and its parsing options from FeedFragment to FeedLoader.load. format
 * selects the parser method, and reverseOrder together with filter decides which items count as
 * new.
 */
package me.dranevik.jpnewsstand.fragment;

import me.dranevik.jpnewsstand.adapter.FeedAdapter;

class FeedRequest {

    final FeedFragment owner;

    String content;
    String url;
    int channelId;
    boolean reverseOrder;
    FeedAdapter filter;
    String format;

    /**
     * reverseOrder is a Boolean unboxed into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public FeedRequest(FeedFragment owner, String content, String url, int channelId, Boolean reverseOrder, FeedAdapter filter, String format) {
        this.owner = owner;
        this.content = content;
        this.url = url;
        this.channelId = channelId;
        this.reverseOrder = reverseOrder;
        this.filter = filter;
        this.format = format;
    }
}
