package me.dranevik.jpnewsstand;

import android.view.View;

/**
 * Receives the fetched article HTML, parses it and either shows the article or the error view.
 */
class ArticleLoadCallback implements com.b.a.b.g<String>
{
    final ActivityBrowser browser;

    ArticleLoadCallback(ActivityBrowser browser)
    {
        this.browser = browser;
    }

    @Override
    public void a(Exception e, String doc)
    {
        Boolean success = false;
        if (e == null && doc != null)
        {
            // The parser result is treated as the article HTML; an empty string counts as a failed
            // parse.
            String url = browser.articleParser.parse(doc, browser.url);
            if (!url.equals(""))
            {
                // Cached by page URL before display so a later open can reuse it.
                browser.dbHelper.saveArticle(browser.url, url);
                browser.articleHtml = url;
                success = true;
            }
        }
        if (success)
        {
            browser.showArticle();
        } else
        {
            browser.progressContainer.setVisibility(View.GONE);
            browser.errorContainer.setVisibility(View.VISIBLE);
        }
    }
}
