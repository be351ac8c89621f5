/*
 * Mirrors WebView page-load progress onto ActivityBrowser's progress bar. The bar is hidden at 100
 * and shown for every other value.
 */
package me.dranevik.jpnewsstand;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient
{
    final ActivityBrowser browser;

    BrowserChromeClient(ActivityBrowser browser)
    {
        this.browser = browser;
    }

    @Override
    public void onProgressChanged(WebView view, int progress)
    {

        // Update the progress bar with page loading progress
        browser.progressBar.setProgress(progress);
        if (progress == 100)
        {
            browser.progressBar.setVisibility(View.GONE);
        } else
        {
            browser.progressBar.setVisibility(View.VISIBLE);
        }
        // The superclass call runs after the bar update, so default WebChromeClient handling still
        // happens.
        super.onProgressChanged(view, progress);
    }

}
