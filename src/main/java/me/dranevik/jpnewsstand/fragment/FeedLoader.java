/*
 * Turns a downloaded feed into a list of RssItem for FeedFragment and applies it to the fragment's
 * UI. c receives a FeedRequest and parses it with load; a receives the owner fragment and the
 * parsed list and passes them to applyItems. load picks the parser method from the request's
 * format and falls back to parseProvider for any value other than rss, xml or json.
 */
package me.dranevik.jpnewsstand.fragment;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import me.dranevik.jpnewsstand.adapter.RssItem;

class FeedLoader extends com.a.a.g {

    @Override
    public void a(Object owner, Object result) {
        applyItems((FeedFragment) owner, (ArrayList<RssItem>) result);
    }

    @Override
    public Object c(Object param) {
        return load((FeedRequest) param);
    }

    /**
     * In reverse mode the list is reversed, then each item not already in filter is inserted at
     * index 0. This restores the parsed order and drops known items: parsed [A,B,C] with A known
     * becomes [C,B,A] and then [B,C]. Otherwise every item is kept in order.
     */
    public ArrayList<RssItem> load(FeedRequest request) {
        ArrayList<RssItem> items;

        if (request.format.equals("rss")) {
            items = BaseFragment.feedParser.parseRss(request.channelId, request.content, request.url);
        } else if (request.format.equals("xml")) {
            items = BaseFragment.feedParser.parseFeed(request.channelId, request.content, request.url);
        } else if (request.format.equals("json")) {
            items = BaseFragment.feedParser.parseJson(request.channelId, request.content, request.url);
        } else {
            items = BaseFragment.feedParser.parseProvider(request.channelId, request.content, request.url);
        }

        ArrayList<RssItem> newItems = new ArrayList<>();

        if (request.reverseOrder) {
            Collections.reverse(items);
        }

        for (RssItem it : items) {

            // in reverse mode, items the filter already contains are skipped and the rest are prepended
            if(request.reverseOrder){
                if (!request.filter.containsItem(it)) {
                    newItems.add(0, it);
                }
            }else{
                newItems.add(it);
            }

        }


        return newItems;
    }

    /**
     * With new items it records the update time in seconds; a refresh prepends them and notifies
     * the adapter, and a first load appends them and calls showFeed. An empty result during a
     * refresh only shows a toast, but on a first load it shows the error state and nulls
     * feedAdapter, so ForceUpdateReceiver asks for a full load next time.
     */
    public void applyItems(FeedFragment owner, ArrayList<RssItem> items) {

        if (items.size() > 0) {
            long timeNow = System.currentTimeMillis() / 1000L;
            owner.adapter.updateLastUpdate(owner.providerId, owner.channel.getChannelId(), timeNow);

            if (owner.refreshing) {
                owner.items.addAll(0, items);
                owner.feedAdapter.notifyDataSetChanged();
                owner.swipeContainer.setRefreshing(false);
                owner.feedRequest = null;
            } else {
                if(owner.items == null) {
                    owner.items = new ArrayList<>();
                }
                owner.items.addAll(items);
                owner.showFeed();
            }
        } else {
            if(owner.refreshing) {
                owner.swipeContainer.setRefreshing(false);
                me.dranevik.util.AppLog.showToast(owner.getActivity(), "No new item", true);
            }else{
                owner.progressText.setText("Error Loading News Channel");
                owner.retryButton.setVisibility(View.VISIBLE);
                owner.progressBar.setVisibility(View.GONE);
                owner.swipeContainer.setEnabled(false);
                owner.feedAdapter = null;
            }
        }
        // feedRequest is cleared on every path through this method.
        owner.feedRequest = null;
    }


}
