/*
 * Receives the article download started by ArticleFragment.fetchNews. A response counts as loaded
 * only when there was no error, the text is non-null and the parser's cleaned result is non-empty.
 * It is then cached under the item's link and shown; in every other case the loading bar is hidden
 * and the retry button shown.
 */
package me.dranevik.jpnewsstand.fragment;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;

class FeedResponseCallback implements FutureCallback<String> {

    final ArticleFragment owner;

    FeedResponseCallback(ArticleFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Exception e, String response) {


        Boolean loaded = false;
        String cleaned;

        if (e == null) {
            if(response != null) {
                cleaned = owner.parser.clean(response, owner.feedUrl);
                if (!(cleaned.equals(""))) {
                    owner.adapter.saveCache(owner.item.getLink(), cleaned);
                    owner.content = cleaned;
                    loaded = true;
                }
                System.out.println("cleaned=" + cleaned);
            }
        }

        if (loaded) {
            owner.showContent();
        } else {
            owner.loadingBar.setVisibility(View.GONE);
            owner.retryButton.setVisibility(View.VISIBLE);
        }
    }
}
