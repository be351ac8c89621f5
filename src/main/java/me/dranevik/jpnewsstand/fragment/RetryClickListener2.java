package me.dranevik.jpnewsstand.fragment;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {

    final ArticleFragment owner;

    RetryClickListener2(ArticleFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadingBar.setVisibility(View.VISIBLE);
        owner.retryButton.setVisibility(View.GONE);

        owner.fetchNews();
    }
}
