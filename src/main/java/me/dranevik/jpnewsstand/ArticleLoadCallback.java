/*
 * Finishes an article download for ActivityBrowser. Only a non-empty result from the browser's
 * parser counts as success; it is cached under browser.url and stored in browser.html before the
 * cached article is shown.
 */
package me.dranevik.jpnewsstand;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;

/**
 * Receives the fetched article HTML, parses it and either shows the article or the retry button.
 */
class ArticleLoadCallback implements FutureCallback<String>
{
    final ActivityBrowser browser;

    ArticleLoadCallback(ActivityBrowser browser)
    {
        this.browser = browser;
    }

    @Override
    public void onCompleted(Exception e, String doc)
    {
        Boolean success = false;
        if (e == null && doc != null)
        {
            String cleaned = browser.parser.clean(doc, browser.url);
            // An empty cleaned string is treated like a network error: nothing is cached and the
            // retry button appears.
            if (!cleaned.equals(""))
            {
                // The cache is written before showCachedNews runs and is keyed by browser.url as
                // it is at completion time.
                browser.dbHelper.saveCache(browser.url, cleaned);
                browser.html = cleaned;
                success = true;
            }
        }
        if (success)
        {
            browser.showCachedNews();
        } else
        {
            browser.loadingProgress.setVisibility(View.GONE);
            browser.retryButton.setVisibility(View.VISIBLE);
        }
    }
}
