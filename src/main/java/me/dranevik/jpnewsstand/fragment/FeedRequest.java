package me.dranevik.jpnewsstand.fragment;

import me.dranevik.jpnewsstand.adapter.FeedAdapter;

class FeedRequest {

    final FeedFragment owner;

    String url;
    String label;
    int channelId;
    boolean reverseOrder;
    FeedAdapter filter;
    String format;

    public FeedRequest(FeedFragment owner, String url, String label, int channelId, Boolean reverseOrder, FeedAdapter filter, String format) {
        this.owner = owner;
        this.url = url;
        this.label = label;
        this.channelId = channelId;
        this.reverseOrder = reverseOrder;
        this.filter = filter;
        this.format = format;
    }
}
