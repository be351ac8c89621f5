/*
 * Intercepts every link the article WebView tries to follow, so no navigation ever happens inside
 * that WebView.
 */
package me.dranevik.jpnewsstand.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import me.dranevik.jpnewsstand.ActivityBrowser;

class LinkWebViewClient extends WebViewClient {

    final ArticleFragment owner;

    LinkWebViewClient(ArticleFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        me.dranevik.util.AppLog.log("shouldOverrideUrlLoading_url=" + url);

        // Links to the listed news sites open in the app's own ActivityBrowser, with the URL
        // passed under browser_url. Any other URL goes to whatever app handles ACTION_VIEW, and is
        // silently dropped if no app does.
        if (url.contains("japantimes.co.jp") || url.contains("japantoday.com") || url.contains("newsonjapan.com") || url.contains("www3.nhk.or.jp") || url.contains("asahi.com")) {

            Intent intent = new Intent(owner.getActivity(), ActivityBrowser.class);

            // creating a bundle object
            Bundle bundle = new Bundle();
            bundle.putString("browser_url", url);
            intent.putExtras(bundle);

            // starting the activity by passing the intent
            owner.startActivity(intent);
        } else {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                owner.startActivity(i);
            } catch (ActivityNotFoundException anfe) {
            }
        }

        // Returning true tells the WebView not to load the URL itself.
        return true;
    }
}
