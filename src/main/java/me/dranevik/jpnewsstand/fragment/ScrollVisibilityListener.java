/*
 * Shows FeedFragment's footer when the list is scrolled to its end and hides it otherwise,
 * checking again on every scroll event.
 */
package me.dranevik.jpnewsstand.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ScrollVisibilityListener extends RecyclerView.OnScrollListener {

    final FeedFragment owner;

    ScrollVisibilityListener(FeedFragment owner){
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Example: with 20 items, 5 attached children and the first visible item at 14, the check
        // is 15 <= 15 and the footer shows; with the first visible item at 13 it is hidden.
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = owner.layoutManager.getItemCount();
        int pastVisiblesItems = owner.layoutManager.findFirstVisibleItemPosition();

        // the footer is shown once the list is scrolled to its end
        if ( (totalItemCount - visibleItemCount) <= (pastVisiblesItems + 1)) {
            owner.footer.setVisibility(View.VISIBLE);
        }else{
            owner.footer.setVisibility(View.GONE);
        }
    }
}
