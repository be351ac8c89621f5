/*
 * Shows one feed article in a WebView, taking the item and its pager position from the arguments
 * that newInstance builds. After the views are bound, onActivityCreated calls loadContent. That
 * method renders the cached copy for the item's link at once, or else calls fetchNews to download
 * it with Ion. FeedResponseCallback then cleans the response, caches it and calls showContent. The
 * progress and content containers are swapped so only one shows at a time, and
 * ProgressChromeClient, LinkWebViewClient and ReloadReceiver read or write this fragment's
 * package-private fields.
 */
package me.dranevik.jpnewsstand.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Ion;

import java.nio.charset.Charset;

import me.dranevik.jpnewsstand.R;
import me.dranevik.jpnewsstand.adapter.FeedSource;
import me.dranevik.jpnewsstand.adapter.ProviderItem;
import me.dranevik.jpnewsstand.adapter.RssItem;
import me.dranevik.jpnewsstand.parser.FeedParser;

public class ArticleFragment extends BaseFragment {

    RssItem item;
    FrameLayout progressContainer;
    FrameLayout contentContainer;

    ProgressBar loadingBar;
    ProgressBar webProgress;
    Button retryButton;
    WebView webView;
    TextView titleView;

    /**
     * Pager position from the arguments; ReloadReceiver compares each broadcast's position with it
     * to decide whether this page reloads.
     */
    int position;
    Boolean pending = false;
    /**
     * Written by ProgressChromeClient: true only while the WebView reports exactly 100 percent
     * progress.
     */
    Boolean pageLoaded = false;
    /**
     * Time in milliseconds at which the page became visible to the user, and 0 while it is hidden.
     */
    long visibleSince = 0;
    /**
     * Future of the running Ion download, kept so cancelLoad can abort it; it is not cleared when
     * the download completes.
     */
    Future<String> loadTask;
    Typeface typeface;

    private ProviderItem provider;
    /**
     * Built from the provider in loadContent; FeedResponseCallback calls its clean method on the
     * downloaded text together with feedUrl.
     */
    FeedParser parser;
    /**
     * Starts as the item's link and is replaced in fetchNews by the API URL for provider 4.
     */
    String feedUrl;
    /**
     * Cleaned HTML that showContent hands to the WebView.
     */
    String content;

    /**
     * Registered in onResume and unregistered in onPause, so reload broadcasts reach only a
     * resumed fragment.
     */
    private BroadcastReceiver reloadReceiver =  new ReloadReceiver(this);


    /**
     * Stores the item and position in the arguments under the keys that onCreate reads back, so
     * they survive the fragment being recreated.
     */
    public static ArticleFragment newInstance(RssItem item, final int position){
        ArticleFragment fragment = new ArticleFragment();
        Bundle  bundle = new Bundle();
        bundle.putParcelable("feedItem", item);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here without a null check, so the fragment has to be created
        // through newInstance.
        item = getArguments().getParcelable("feedItem");

        position = (getArguments() != null) ? getArguments().getInt("position") : 0;

        // providerId takes the item's channel id; loadContent and showContent look up the provider
        // with it.
        providerId = item.getChannelId();
    }

    @Override
    protected @LayoutRes
    int getLayoutResId() {
        return R.layout.fragment_browser;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoSlab-Light.ttf");

        progressContainer = (FrameLayout) rootView.findViewById(R.id.progresscontainer);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.progress);
        contentContainer = (FrameLayout) rootView.findViewById(R.id.contentcontainer);
        retryButton = (Button) rootView.findViewById(R.id.btnretry);
        webView = (WebView) rootView.findViewById(R.id.browserView);
        webProgress = (ProgressBar) rootView.findViewById(R.id.progressBar);

        retryButton.setOnClickListener(new ArticleRetryClickListener(this));

        webView.setVisibility(View.VISIBLE);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(true);

        settings.setUserAgentString("Mozilla/5.0 (Linux; Android 6.0.1; SM-N9208 Build/MMB29K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.81 Mobile Safari/537.36");

        // A cached response is used whenever one exists, even if stale, and the network is used
        // only on a miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDomStorageEnabled(true);

        webView.clearHistory();
        // Both file-URL setters exist only from API 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        CookieManager.getInstance().setAcceptCookie(true);


        // The chrome client drives webProgress and pageLoaded; the view client sends every link
        // tap out of this WebView.
        webView.setWebChromeClient(new ProgressChromeClient(this));

        webView.setWebViewClient(new LinkWebViewClient(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ProgressChromeClient hides this bar again once progress reaches 100.
        webProgress.setVisibility(View.VISIBLE);
        // Runs after onViewCreated, so every view that loadContent and fetchNews touch is already
        // bound.
        this.loadContent();
    }

    @Override
    public void onResume() {
        super.onResume();

        LocalBroadcastManager.getInstance(activity).registerReceiver(reloadReceiver, new IntentFilter("forceReload"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(reloadReceiver);
    }

    @Override
    public void onDestroy() {

        // The download is cancelled before the WebView it would fill is torn down.
        cancelLoad();

        if(webView != null) {
            webView.setTag(null);
            webView.clearHistory();
            // The page is swapped for about:blank and child views are removed before destroy; the
            // field is then nulled so later code sees no WebView.
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        LocalBroadcastManager.getInstance(activity).unregisterReceiver(reloadReceiver);

        super.onDestroy();


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Records when the page became visible; 0 means it is not visible now.
            visibleSince = System.currentTimeMillis();
        } else {
            visibleSince = 0;
        }
    }

    /**
     * Resolves the provider and builds its parser, then shows the adapter's cached copy for the
     * item's link if there is one, or downloads it otherwise. The cached text is read from the
     * source's getUrl value.
     */
    public void loadContent(){


        provider = adapter.getProvider(providerId);

        parser = new FeedParser(provider);

        feedUrl = item.getLink();
        FeedSource source = adapter.getCache(feedUrl);

        if(source != null) {
            content = source.getUrl();
            me.dranevik.util.AppLog.log("setFeed fromCache");
            showContent();
        }else{
            fetchNews();
        }
    }

    /**
     * Does nothing if no download was ever started; cancel(true) asks Ion to interrupt a transfer
     * that is still running.
     */
    public void cancelLoad(){
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    /**
     * Swaps the progress container for the content container and renders content with the
     * provider's base URL as both the base and the history URL, so relative links and images
     * resolve against that site.
     */
    public void showContent(){
        progressContainer.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);

        provider = adapter.getProvider(providerId);

        webView.loadDataWithBaseURL(provider.getBaseUrl(), content, "text/html", "utf-8", provider.getBaseUrl());

        if (titleView != null) {
            titleView.setText(content);
        }
    }

    /**
     * Blanks the WebView and shows the loading state with retry hidden. It then builds the URL and
     * starts an asynchronous UTF-8 string download, whose result FeedResponseCallback handles; the
     * future is kept in loadTask.
     */
    final void fetchNews(){

        webView.loadUrl("about:blank");

        progressContainer.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);

        // provider 4 loads its articles through the JSON API
        if (providerId == 4) {
            feedUrl = "http://api.nhk.or.jp/nhkworld/pg/info/v1/en/newslatest/" + item.getGuid() + ".json?apikey=YOUR_API_KEY";
        }

        // the API key is masked in the log
        me.dranevik.util.AppLog.log("loadnews url=" + (feedUrl != null ? feedUrl.replaceAll("apikey=[^&]*", "apikey=***") : null));

        FeedResponseCallback callback = new FeedResponseCallback(this);

        // Sends the same user-agent string that the WebView settings use.
        loadTask = Ion.with(getActivity()).load(feedUrl).userAgent("Mozilla/5.0 (Linux; Android 6.0.1; SM-N9208 Build/MMB29K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.81 Mobile Safari/537.36").asString(Charset.forName("utf-8")).setCallback(callback);

    }
}
