/*
 * Gives every item in the bookmark list the same gap on the left, right and bottom. The gap is in
 * the pixels the caller passes.
 */
package me.dranevik.jpnewsstand;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
	final ActivityBookmark bookmark;
    private int spacing;

    public SpacingItemDecoration(ActivityBookmark bookmark, int spacing) {
		this.bookmark = bookmark;
        this.spacing = spacing;
    }

    /**
     * Top is left at 0, so two stacked items are separated by a single spacing rather than two.
     */
    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right= spacing;
        outRect.bottom= spacing;
    }
}
