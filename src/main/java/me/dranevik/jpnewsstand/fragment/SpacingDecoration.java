/*
 * Adds the same spacing to the left, right and bottom of every RecyclerView item, with no top
 * offset, so consecutive items are one spacing value apart.
 */
package me.dranevik.jpnewsstand.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    final FeedFragment owner;

    /**
     * Applied as-is to outRect, which RecyclerView reads in pixels.
     */
    private int spacing;

    public SpacingDecoration(FeedFragment owner, int spacing) {
        this.owner = owner;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
    }
}
