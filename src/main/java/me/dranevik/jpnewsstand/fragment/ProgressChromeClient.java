/*
 * Mirrors the WebView's load progress, from 0 to 100, onto ArticleFragment's webProgress bar and
 * its pageLoaded flag.
 */
package me.dranevik.jpnewsstand.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

    final ArticleFragment owner;

    ProgressChromeClient(ArticleFragment owner){
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        owner.webProgress.setProgress(progress);

        // Only exactly 100 counts as loaded; any later progress below 100 shows the bar again and
        // clears pageLoaded.
        if (progress == 100) {
            owner.pageLoaded = true;
            owner.webProgress.setVisibility(View.GONE);
        } else {
            owner.pageLoaded = false;
            owner.webProgress.setVisibility(View.VISIBLE);
        }

        super.onProgressChanged(view, progress);
    }
}
