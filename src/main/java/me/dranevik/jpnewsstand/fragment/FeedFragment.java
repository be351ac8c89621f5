/*
 * Shows one news channel of the current provider as a RecyclerView grid with pull-to-refresh.
 * loadChannel resolves the provider and channel through the database helper and drops stored items
 * older than 30 minutes. It then either shows the stored list or calls fetchFeed, which downloads
 * the channel page with Ion and hands it to FeedLoadCallback. showFeed inserts ad placeholders,
 * builds the adapters and registers the list with MaterialViewPager. While resumed, the fragment
 * receives the local "forceUpdate" broadcast through ForceUpdateReceiver, and card-layout setting
 * changes rebuild its adapters.
 */
package me.dranevik.jpnewsstand.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.LayoutRes;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.koushikdutta.ion.Ion;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Future;

import me.dranevik.jpnewsstand.R;
import me.dranevik.jpnewsstand.adapter.FeedAdapter;
import me.dranevik.jpnewsstand.adapter.GridWrapperAdapter;
import me.dranevik.jpnewsstand.adapter.ProviderItem;
import me.dranevik.jpnewsstand.adapter.RssItem;
import me.dranevik.jpnewsstand.parser.FeedParser;
import me.dranevik.util.AppLog;

public class FeedFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Created once per fragment. It is registered in onResume and unregistered in onPause and in
     * onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new ForceUpdateReceiver(this);

    private GridWrapperAdapter gridAdapter;
    // Data
    public FeedAdapter feedAdapter;
    /**
     * Null means there is no usable list. loadChannel and onDestroy can set it to null, and
     * restored state replaces it.
     */
    ArrayList<RssItem> items = new ArrayList<RssItem>();
    /**
     * Set by fetchFeed from its argument, then passed to FeedRequest in loadMore.
     */
    Boolean refreshing;

    // RecyclerView
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeContainer;
    /**
     * Column count read from R.integer.grid_rows, and read again on each configuration change.
     */
    int gridRows;

    // Grid layout
    GridLayoutManager layoutManager;

    /*** Views ***/
    LinearLayout progressContainer;
    ProgressBar progressBar;
    TextView progressText;
    LinearLayout footer, footerButtons;

    TextView goTopButton;

    Button retryButton;

    /*** Fetch Feed ***/
    Future<String> feedRequest;

    /**
     * The ids go into the arguments Bundle so the framework can recreate the fragment with the
     * same channel and page index.
     */
    public static FeedFragment newInstance(int channelId, int position)
    {
        FeedFragment f = new FeedFragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("cid", channelId);
        args.putInt("position", position);
        f.setArguments(args);

        return f;
    }

    ProviderItem provider;
    Future<String> pendingRequest;

    int channelId;
    int position;

    FeedFragment self;

    /**
     * Page counter for loading more items. It is reset to 1 when a fresh download starts and is
     * saved with the items.
     */
    int loadMorePage = 1;
    Boolean restored = false;

    /** onCreate Method **/
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        self = this;
        // Without arguments the fragment falls back to channel 1 at position 0.
        channelId = (getArguments() != null) ? getArguments().getInt("cid") : 1;
        position = (getArguments() != null) ? getArguments().getInt("position") : 0;
    }

    /** onViewCreated Method **/
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // RecyclerView
        recyclerView = (RecyclerView) rootView.findViewById(R.id.feedrecyclerView);

        footer = (LinearLayout) rootView.findViewById(R.id.footer);
        footerButtons = (LinearLayout) rootView.findViewById(R.id.footer_buttons);
        goTopButton = (TextView) rootView.findViewById(R.id.gotop);
        goTopButton.setOnClickListener(new GoTopClickListener(this));

        progressContainer = (LinearLayout) rootView.findViewById(R.id.progresscontainer);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        progressText = (TextView) rootView.findViewById(R.id.progresstext);

        retryButton = (Button) rootView.findViewById(R.id.btnretry);
        retryButton.setOnClickListener(new RetryClickListener(this));

        int horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.horizontal_spacing);
        recyclerView.addItemDecoration(new SpacingDecoration(this, horizontalSpacing));
        // Now find the SwipeRefreshLayout to setup
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeContainer.setOnRefreshListener(new PullRefreshListener(this));
        swipeContainer.setProgressViewOffset(false, 0, 25);
        swipeContainer.setEnabled(false);

    } // onViewCreated

    /** onActivityCreated Method **/
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The saved list and page counter are read back here, but loadChannel below reassigns
        // items in both of its branches.
        if (savedInstanceState != null)
        {
            restored = true;
            loadMorePage = savedInstanceState.getInt("loadmorePage", 1);
            items = savedInstanceState.getParcelableArrayList("feeds");

        } else
        {
            restored = false;
        }
        // Each time a feed fragment's activity is created, a new parser for the activity's
        // selected provider replaces the shared static one.
        feedParser = new FeedParser(activity, activity.selectedIndex);
        // Relies on recyclerView and the progress views set in onViewCreated, which runs before
        // onActivityCreated.
        loadChannel();

    }

    @Override
    public void onResume()
    {
        super.onResume();

        // 动态注册广播接收器
        LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver, new IntentFilter("forceUpdate"));
        // Registering the same listener again is ignored; it is unregistered in onDestroy.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);

    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The receiver listens only while the fragment is resumed. The preference listener stays
        // registered until onDestroy.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // State is saved only when items exist. A fragment torn down before any list came back is
        // restored with a null list and page 1.
        if (items != null)
        {
            outState.putParcelableArrayList("feeds", items);
            outState.putInt("loadmorePage", loadMorePage);
        }
    }

    /**
     * Called at the start of loadChannel and in onDestroy. It cancels both Ion futures and checks
     * activeTask.
     */
    public void cancelRequests()
    {
        // cancel previous loading requests
        if (feedRequest != null)
        {
            feedRequest.cancel(true);
        }
        if (pendingRequest != null)
        {
            pendingRequest.cancel(true);
        }

        if (activeTask != null)
        {
            com.a.a.a.a(activeTask, true);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Grid columns come from resources, which can differ by orientation or screen size, so the
        // span count is read again here.
        gridRows = getResources().getInteger(R.integer.grid_rows);
        layoutManager.setSpanCount(gridRows);
        // layoutManager is created in loadChannel, so that must have run before a configuration
        // change reaches this point.
        recyclerView.setLayoutManager(layoutManager);
        int horizontalpadding = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        recyclerView.setPadding(horizontalpadding, recyclerView.getPaddingTop(), horizontalpadding, recyclerView.getPaddingBottom());
        if (gridAdapter != null)
        {
            // update only if gridAdapter is already initialized
            gridAdapter.setColumns(gridRows);
            gridAdapter.refresh();
        }
    }

    public void loadChannel()
    {
        // The provider comes from the activity's current selection at load time, not from the
        // fragment arguments.
        providerId = activity.selectedIndex;
        provider = adapter.getProvider(providerId);
        channel = adapter.getChannel(providerId, channelId);

        gridRows = getResources().getInteger(R.integer.grid_rows);
        layoutManager = new GridLayoutManager(activity, gridRows);
        recyclerView.setLayoutManager(layoutManager);

        // If this provider has no channel with the stored id, the provider's first channel is used
        // and channelId is updated to match.
        if (channel == null)
        {
            channel = adapter.getFirstChannel(providerId);
            channelId = channel.getChannelId();
        }

        // Earlier downloads are cancelled before the new load starts.
        cancelRequests();

        // delete outdated items (30 min)
        Long time = channel.getTimestamp();
        // Both values are in seconds.
        long now = System.currentTimeMillis() / 1000;

        // Example: a timestamp 1801 s before now gives -1801, which is below -1800, so the stored
        // rows are deleted and a download follows. At exactly 1800 s old, the stored items are
        // still reused.
        if ((time - now) < -1800)
        {
            adapter.deleteRss(providerId, channelId);
            items = null;

        }
        else
        {
            items = adapter.getRssItems(providerId, channelId);
        }
        // A null list from either branch leads to a fresh download starting at page 1.
        if (items == null)
        {
            loadMorePage = 1;
            progressContainer.setVisibility(ProgressBar.VISIBLE);
            fetchFeed(false);
        } else
        {
            showFeed();
        }
    }

    public void showFeed()
    {
        // With no items nothing is displayed, but feedRequest is still cleared at the end.
        if (items != null)
        {
            // Check first item

            Boolean isSmallCard = prefs.getBoolean("isSmallCard", true);
            // Low-bandwidth mode skips choosing a header image from the items.
            lowBandwidthMode = prefs.getBoolean("lowbandwidthmode", false);

            if (!lowBandwidthMode)
            {
                // The first item with a non-empty image URL supplies the header image for this
                // page's slot in activity.categories. getImageUrl must not return null here.
                for (int i = 0; i < items.size(); i++)
                {
                    RssItem item = items.get(i);
                    if (!item.getImageUrl().equals(""))
                    {
                        if (activity.categories != null)
                        {
                            try
                            {
                                // position may be past the end of categories; in that case the
                                // header is skipped.
                                activity.categories[position] = item.getImageUrl();
                            } catch (ArrayIndexOutOfBoundsException ex)
                            {

                            }
                        }
                        break;
                    }
                }
            }

            // remove placeholder for ads
            for (Iterator<RssItem> iterator = items.iterator(); iterator.hasNext();)
            {
                RssItem item = iterator.next();
                // Ad placeholders from an earlier showFeed are removed first, so repeated calls do
                // not stack them.
                if (item.getTitle().equals("ad"))
                {
                    iterator.remove();
                }
            }

            // Example: with 8 items, a placeholder goes in at index 5 and another at the end,
            // giving 10. A list of 5 or fewer gets none. The same RssItem object fills both slots.
            if (items.size() > 5)
            {
                RssItem emptyItem = new RssItem("ad");
                items.add(5, emptyItem);
                items.add(emptyItem);
            }

            if (isSmallCard)
            {
                feedAdapter = new FeedAdapter(items, R.layout.view_list, lowBandwidthMode);
            } else
            {
                feedAdapter = new FeedAdapter(items, R.layout.view_grid, lowBandwidthMode);
            }
            // The feed adapter is wrapped with the current column count; onConfigurationChanged
            // later updates that count on the wrapper.
            gridAdapter = new GridWrapperAdapter(feedAdapter, gridRows);
            recyclerView.setAdapter(gridAdapter);
            recyclerView.addOnScrollListener(new ScrollVisibilityListener(this));

            // MaterialViewPagerHelper links this list's scrolling to the collapsing pager header.
            MaterialViewPagerHelper.registerRecyclerView(getActivity(), recyclerView, null);
            recyclerView.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.GONE);
            // Pull-to-refresh is enabled only once a list is shown; onViewCreated starts it
            // disabled.
            swipeContainer.setEnabled(true);
        }

        // Clearing feedRequest reopens fetchFeed's pending-request guard.
        feedRequest = null;
    }

    public void fetchFeed(Boolean refresh)
    {
        refreshing = refresh;
        // A normal load swaps the list for the full-screen progress view and is skipped while a
        // request is pending. A refresh keeps the list and only shows the swipe spinner, with no
        // pending check.
        if (!refresh)
        {
            // don't load if request is pending
            if (feedRequest != null)
            {
                return;
            }

            recyclerView.setVisibility(View.GONE);
            progressContainer.setVisibility(View.VISIBLE);
            progressText.setText("Loading News");
            retryButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else
        {
            swipeContainer.setRefreshing(true);
        }

        // The URL always requests page 1, whatever loadMorePage holds.
        final String url = AppLog.buildProviderUrl(providerId, channelId, channel.getLink(), channel.getCategory(), 1);
        AppLog.log("getRss url=" + url);

        FeedLoadCallback callback = new FeedLoadCallback(this);
        String useragent = null;

        // Visible channels are requested with a mobile browser user agent, and the others with a
        // desktop one.
        if (channel.getVisible())
        {
            useragent = "Mozilla/5.0 (Linux; Android 6.0.1; SM-N9208 Build/MMB29K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.81 Mobile Safari/537.36";
        } else
        {
            useragent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.103 Safari/537.36";
        }

        // The body is decoded as UTF-8. The future is kept so that cancelRequests and the pending
        // guard can see it.
        feedRequest = Ion.with(getActivity()).load(url).userAgent(useragent).asString(Charset.forName("utf-8")).setCallback(callback);

    }

    void loadMore(String content)
    {

        // Bundles the downloaded content with the channel link, id, category, refresh flag and
        // current adapter for FeedLoader, which reports back to this fragment. The returned value
        // is kept in activeTask, which cancelRequests checks.
        FeedRequest request = new FeedRequest(this, content, channel.getLink(), channelId, refreshing, feedAdapter, channel.getCategory());
        activeTask = com.a.a.a.a(new FeedLoader().withCallback(this).load(request));
    }

    com.a.a.f activeTask;

    @Override
    @LayoutRes
    protected int getLayoutResId()
    {
        return R.layout.feedpager;
    }

    @Override
    public void onDestroy()
    {
        // Requests are cancelled and the adapter is detached before super.onDestroy runs.
        cancelRequests();
        items = null;
        recyclerView.setAdapter(null);
        recyclerView.removeAllViews();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshReceiver);
        PreferenceManager.getDefaultSharedPreferences(activity).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Only the two keys that affect card layout rebuild the adapters, and only once a feed has
        // been shown.
        if (key.equals("isSmallCard") || key.equals("lowbandwidthmode"))
        {
            if (feedAdapter != null)
            {
                Boolean isSmallCard = sharedPreferences.getBoolean("isSmallCard", false);
                lowBandwidthMode = sharedPreferences.getBoolean("lowbandwidthmode", false);

                if (isSmallCard)
                {
                    feedAdapter = new FeedAdapter(items, R.layout.view_list, lowBandwidthMode);
                } else
                {
                    feedAdapter = new FeedAdapter(items, R.layout.view_grid, lowBandwidthMode);
                }

                // No new ad placeholders are added, because items already holds the ones showFeed
                // inserted.
                gridAdapter = new GridWrapperAdapter(feedAdapter, gridRows);
                recyclerView.setAdapter(gridAdapter);
            }
        }
    }

}
