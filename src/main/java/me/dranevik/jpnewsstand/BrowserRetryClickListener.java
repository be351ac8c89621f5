package me.dranevik.jpnewsstand;

import android.view.View;

/**
 * Loads the page again after a failed fetch.
 */
class BrowserRetryClickListener implements View.OnClickListener
{
    final ActivityBrowser browser;

    BrowserRetryClickListener(ActivityBrowser browser)
    {
        this.browser = browser;
    }

    @Override
    public void onClick(View v)
    {
        browser.loadNews();
    }
}
