/*
 * On a tap, shows the fragment's loading bar, hides its retry button, then calls the owning
 * fragment's fetchNews again.
 */
package me.dranevik.jpnewsstand.fragment;

import android.view.View;

class ArticleRetryClickListener implements View.OnClickListener {

    final ArticleFragment owner;

    ArticleRetryClickListener(ArticleFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadingBar.setVisibility(View.VISIBLE);
        owner.retryButton.setVisibility(View.GONE);

        owner.fetchNews();
    }
}
