/*
 * Reverses the natural order of publishedAt: with left at 100 and right at 200 the result is
 * positive, so 200 sorts first.
 */
package me.dranevik.jpnewsstand.adapter;

import java.util.Comparator;

/**
 * Orders items newest first by publishedAt.
 */
final class RssItemComparator implements Comparator<RssItem> {

    @Override
    public int compare(RssItem left, RssItem right) {
        return right.getPublishedAt().compareTo(left.getPublishedAt());
    }
}
