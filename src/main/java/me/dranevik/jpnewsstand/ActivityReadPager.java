/*
 * Swipeable reader over the RssItem list passed in the "feeds" extra, opened at the "position"
 * extra. In normal mode the provider and the saved channel come from preferences and the database
 * to title the toolbar. With "isBookmark" set, no channel is looked up and the title is
 * "Bookmark". setupPager attaches ReadPagerAdapter, the indicator, the transformer and a
 * ReadPageChangeListener, and 500 ms later runs PageSelectRunnable with that listener. Menu
 * actions work on the item under the current page: share it, bookmark it, or broadcast
 * "forceReload" with its index.
 */
package me.dranevik.jpnewsstand;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.ArrayList;

import me.dranevik.util.AppLog;
import me.dranevik.jpnewsstand.adapter.ChannelItem;
import me.dranevik.jpnewsstand.adapter.RssItem;
import me.dranevik.views.viewpagerindicator.UnderlinePageIndicator;

public class ActivityReadPager extends ActivityBase {
	private ViewPager viewPager;
	private UnderlinePageIndicator indicator;
	private ArrayList<ChannelItem> channels;
	private ChannelItem currentChannel;
	/**
	 * Starts as an empty list and is replaced by the extra when the intent has one.
	 */
	ArrayList<RssItem> feeds = new ArrayList<RssItem>();
	int position = 0;
	/**
	 * Holds the first action mode started; onActionModeFinished clears it.
	 */
	ActionMode actionMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectedIndex = prefs.getInt("providerID",providers.get(0).getId());
		setContentView(R.layout.activity_vp);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			feeds = bundle.getParcelableArrayList("feeds");
			position = bundle.getInt("position", 0);
			// When isBookmarkMode is true the items came from bookmarks and no channel is looked
			// up.
			isBookmarkMode = bundle.getBoolean("isBookmark", false);
		}

		indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
		viewPager = (ViewPager) findViewById(R.id.pager);

		if(isBookmarkMode == false) {
			channels = dbHelper.getChannels(selectedIndex);
			// selectedPosition receives a channel ID, not a list index. It reads the same
			// "channelID_<provider>" key the main screen uses.
			selectedPosition = prefs.getInt("channelID_" + selectedIndex, channels.get(0).getChannelId());
			currentChannel = dbHelper.getChannel(selectedIndex, selectedPosition);
		}
		currentProvider = dbHelper.getProvider(selectedIndex);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			if(isBookmarkMode == false) {
				toolbar.setTitle(currentProvider.getTitle());
				toolbar.setSubtitle(currentChannel.getTitle());
			} else {
				toolbar.setTitle("Bookmark");
			}
			setSupportActionBar(toolbar);
			actionBar = getSupportActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		setupPager();
	}

	@Override
	public void onActionModeStarted(ActionMode mode) {
		// Only the first mode is recorded when another starts while one is active.
		if (this.actionMode == null) {
			this.actionMode = mode;
		}
		super.onActionModeStarted(mode);
	}

	@Override
	public void onActionModeFinished(ActionMode mode) {
		actionMode = null;
		super.onActionModeFinished(mode);
	}

	public void setupPager() {
		viewPager.setAdapter(new ReadPagerAdapter(this,getFragmentManager()));
		indicator.setViewPager(viewPager);
		// Keeps one page on each side of the visible one alive.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setPageTransformer(true, new ReadPageTransformer(this));
		ReadPageChangeListener pageListener = new ReadPageChangeListener(this);
		// The listener is set on the indicator, which setViewPager has just bound to the pager.
		indicator.setOnPageChangeListener(pageListener);
		// Passing false jumps straight to the starting article with no scroll animation.
		viewPager.setCurrentItem(position,false);
		// The runnable gets the same listener and runs 500 ms later on this thread's looper, after
		// the initial jump.
		new Handler().postDelayed(new PageSelectRunnable(this,pageListener), 500);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.read, menu);
		// The bookmark state is checked for selectedUrl, which onOptionsItemSelected updates from
		// the current page. invalidateOptionsMenu reruns this check.
		Boolean isBookmarked = dbHelper.isBookmarked(selectedUrl);

		menu.findItem(R.id.action_bookmark_on).setVisible(!isBookmarked);
		menu.findItem(R.id.action_bookmark_off).setVisible(isBookmarked);
		return super.onCreateOptionsMenu(menu);
	}

	@SuppressLint("InlinedApi")
	@SuppressWarnings("deprecation")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retval = true;
		Intent intent;
		int itemId = item.getItemId();
		// The URL and title are taken from the visible page before the switch, so every action
		// sees the page under view. feeds must hold an item at that index.
		int currentPosition = viewPager.getCurrentItem();
		selectedUrl = feeds.get(currentPosition).getLink();
		selectedTitle = feeds.get(currentPosition).getTitle();

		switch (itemId) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.action_reload:
			intent = new Intent("forceReload");
			// Pages listening for "forceReload" get the index of the visible article.
			intent.putExtra("position", currentPosition);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			break;
		case R.id.action_share:
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");

	        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
	        } else {
	            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET); 
	        }

			intent.putExtra(Intent.EXTRA_SUBJECT,selectedTitle);
			intent.putExtra(Intent.EXTRA_TEXT, selectedUrl);
			startActivity(Intent.createChooser(intent, "Share link!"));
			break;
		case R.id.action_bookmark_on:
			AppLog.log("action_bookmark_on currentposition=" + position);
			// Adds the item at position. The toast and menu refresh happen only when addBookmark
			// reports success.
			if (dbHelper.addBookmark(feeds.get(position))){
				AppLog.showToast(this,"Bookmarked",true);
				invalidateOptionsMenu();
			}
			break;
		case R.id.action_bookmark_off:
			// The menu is refreshed after removal, whatever the result.
			dbHelper.removeBookmark(selectedUrl);
			invalidateOptionsMenu();
			break;
		default:
			retval = super.onOptionsItemSelected(item);
			break;
		}
		return retval;
	}

	@Override 
	public void onBackPressed() {
		// Back and the home arrow both close the reader outright.
		finish();
	}
}
