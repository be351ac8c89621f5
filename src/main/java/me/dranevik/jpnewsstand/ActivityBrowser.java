/*
 * Shows one article in a WebView, either from an HTML copy stored in the database or by
 * downloading the page over the network. onCreate reads the "browser_url" extra and picks the
 * provider index from the host text in that URL. It then sets up the toolbar, the WebView settings
 * and the helper listeners, and calls loadNews. loadNews asks dbHelper for a cache entry for the
 * URL: a hit goes to showCachedNews, and a miss goes to fetchNews. fetchNews starts an Ion request
 * whose result is passed to ArticleLoadCallback. The pending request is kept in newsRequest so
 * that onDestroy can stop it through cancelLoad.
 */
package me.dranevik.jpnewsstand;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Ion;

import java.nio.charset.Charset;

import me.dranevik.jpnewsstand.adapter.FeedSource;
import me.dranevik.jpnewsstand.parser.FeedParser;
import me.dranevik.util.AppLog;

public class ActivityBrowser extends ActivityBase {
	WebView browserView;
	String url;
	ProgressBar progressBar;

	ProgressBar loadingProgress;
	FrameLayout contentContainer;
	FrameLayout progressContainer;
	Button retryButton;

	FeedParser parser;
	/**
	 * Pending download started by fetchNews. It stays null until the first fetch and is replaced
	 * on every later fetch, so cancelLoad only reaches the most recent one.
	 */
	Future<String> newsRequest;
	Boolean finished = false;
	String html;
	TextView contentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			url = bundle.getString("browser_url");
		}

		if(url.contains("japantimes.co.jp"))
			selectedIndex = 1;
		if(url.contains("japantoday.com"))
			selectedIndex = 2;
		if(url.contains("newsonjapan.com"))
			selectedIndex = 3;
		if(url.contains("www3.nhk.or.jp"))
			selectedIndex = 4;
		if(url.contains("asahi.com"))
			selectedIndex = 5;

		browserView = (WebView) findViewById(R.id.browserView);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		progressContainer = (FrameLayout) findViewById(R.id.progresscontainer);
		loadingProgress = (ProgressBar) findViewById(R.id.progress);
		contentContainer = (FrameLayout) findViewById(R.id.contentcontainer);
		retryButton = (Button) findViewById(R.id.btnretry);
		retryButton.setOnClickListener(new BrowserRetryClickListener(this));

		// The provider looked up here only supplies the toolbar title. loadNews and showCachedNews
		// look it up again by the same index.
		currentProvider = dbHelper.getProvider(selectedIndex);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			toolbar.setTitle(currentProvider.getTitle());

			setSupportActionBar(toolbar);
			actionBar = getSupportActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		}
		browserView.setVisibility(View.VISIBLE);
		// History is cleared at start, so canGoBack in onBackPressed only turns true after the
		// user follows links inside the page.
		browserView.clearHistory();

		browserView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		WebSettings settings = browserView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setLoadWithOverviewMode(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setUserAgentString("Mozilla/5.0 (Linux; Android 6.0.1; SM-N9208 Build/MMB29K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.81 Mobile Safari/537.36");
		// LOAD_CACHE_ELSE_NETWORK makes the WebView use any cached copy of a resource, even an
		// expired one, before going to the network.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);	
		
		browserView.setWebChromeClient(new BrowserChromeClient(this));
		browserView.setWebViewClient(new BrowserWebViewClient(this));

		// The content view is shown first. fetchNews swaps to the progress view only when the page
		// has to be downloaded.
		progressContainer.setVisibility(View.GONE);
		contentContainer.setVisibility(View.VISIBLE);
		loadNews();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Stops any download still in flight before the activity is torn down.
		cancelLoad();
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) { 
		super.onConfigurationChanged(newConfig);   
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.browser, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retval = true;
		Intent shareIntent;
		int itemId = item.getItemId();
		switch (itemId) {
			case android.R.id.home:
				finish();
				break;
			case R.id.action_quit:
				finish();
				break;
			case R.id.action_reload:
				// Reload runs loadNews again, so when a cache entry exists the stored copy is
				// shown again rather than fetched anew.
				loadNews();
				break;
			case R.id.action_share:
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");

				// FLAG_ACTIVITY_NEW_DOCUMENT exists from API 21 on. Older devices get the
				// deprecated CLEAR_WHEN_TASK_RESET instead, which is why deprecation warnings are
				// suppressed.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				} else {
					shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET); 
				}

				// The share carries the inherited selectedTitle as subject and the article URL as
				// text, never the cached HTML.
				shareIntent.putExtra(Intent.EXTRA_SUBJECT,selectedTitle);
				shareIntent.putExtra(Intent.EXTRA_TEXT, url);
				startActivity(Intent.createChooser(shareIntent, "Share link!"));
				break;
				
			default:
				retval = super.onOptionsItemSelected(item);
				break;
		}
		return retval;
	}

	/**
	 * Picks the source for the page: it builds a FeedParser for the current provider, then checks
	 * the database cache keyed by the article URL.
	 */
	public void loadNews() {
		currentProvider = dbHelper.getProvider(selectedIndex);
		parser = new FeedParser(currentProvider);

		FeedSource cache = dbHelper.getCache(url);

		if(cache != null){
			// The cached entry's getUrl value holds the page HTML. It is kept in html for
			// showCachedNews to render.
			html = cache.getUrl();
			AppLog.log("setFeed fromCache");

			showCachedNews();
		} else {
			fetchNews();
		}
	}

	public void cancelLoad() {
		if (newsRequest != null) {
			newsRequest.cancel(true);
		}
	}
	
	public void showCachedNews() {
		progressContainer.setVisibility(View.GONE);
		contentContainer.setVisibility(View.VISIBLE);
		currentProvider = dbHelper.getProvider(selectedIndex);
		// The HTML is loaded with the provider's base URL, so relative links and images in the
		// stored markup resolve against the provider site. The same URL is used as the history
		// entry.
		browserView.loadDataWithBaseURL(currentProvider.getBaseUrl(),html,"text/html","utf-8",currentProvider.getBaseUrl());
		if(contentText != null){
			contentText.setText(html);
		}
	}
	
	private void fetchNews() {
		// Blanks the previously shown page before the progress view replaces the content.
		browserView.loadUrl("about:blank");
		progressContainer.setVisibility(View.VISIBLE);
		contentContainer.setVisibility(View.GONE);
		loadingProgress.setVisibility(View.VISIBLE);
		retryButton.setVisibility(View.GONE);		
		AppLog.log("loadnews url=" + url);
		ArticleLoadCallback callback = new ArticleLoadCallback(this);
		// Ion sends the same user agent string as the WebView and decodes the body as UTF-8.
		// ArticleLoadCallback gets the outcome when the request completes.
		newsRequest = Ion.with(this).load(url).userAgent("Mozilla/5.0 (Linux; Android 6.0.1; SM-N9208 Build/MMB29K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.81 Mobile Safari/537.36").asString(Charset.forName("utf-8")).setCallback(callback);
	}

	@Override 
	public void onBackPressed() {
		// Back first walks the WebView's own history and only leaves the screen when there is
		// nothing to go back to.
		if(browserView.canGoBack()) {
			browserView.goBack();
		} else {
			activity.finish();
		}
	}
}
