/*
 * Decides where links tapped inside ActivityBrowser's WebView go. URLs containing one of five site
 * strings stay in the app and are reloaded through the browser; all others are handed to another
 * app with a VIEW intent.
 */
package me.dranevik.jpnewsstand;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient
{
    final ActivityBrowser browser;

    BrowserWebViewClient(ActivityBrowser browser)
    {
        this.browser = browser;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Starts as true so that external links are never loaded by this WebView.
        boolean result = true;

        // This is a plain substring test, so a URL containing one of these strings anywhere, even
        // in its path or query, stays in the app.
        if (url.contains("japantimes.co.jp") || url.contains("japantoday.com") || url.contains("newsonjapan.com") || url.contains("www3.nhk.or.jp") || url.contains("asahi.com"))
        {
            // continue to open in the app
            browser.url = url;
            browser.loadNews();
            // False lets the WebView continue loading the URL itself after loadNews has run.
            result = false;
        } else
        {
            try
            {
                 // If no app can handle the URL, the exception is swallowed and the tap does
                 // nothing.
                 Intent viewIntent = new Intent("android.intent.action.VIEW");
                 viewIntent.setData(Uri.parse(url));
                 browser.startActivity(viewIntent);
            } catch (ActivityNotFoundException ex)
            {

            }
        }
        return result;
    }


}
