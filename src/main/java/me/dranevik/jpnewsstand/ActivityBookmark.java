/*
 * Shows saved bookmarks in a RecyclerView grid whose span count comes from a resource. A
 * navigation drawer lists a Bookmark row, one row per provider from ActivityBase and a Setting
 * row. Bookmarks are loaded from dbHelper in onPostCreate and again in every onResume, and the
 * adapter uses the list or grid card layout chosen by the isSmallCard preference. Menu actions
 * flip that preference, and while the activity is resumed a preference listener swaps the adapter
 * to match. Clearing bookmarks goes through a confirmation dialog handled by
 * ClearBookmarkDialogListener.
 */
package me.dranevik.jpnewsstand;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.dranevik.util.AppLog;
import me.dranevik.jpnewsstand.adapter.FeedAdapter;
import me.dranevik.jpnewsstand.adapter.NavDrawerAdapter;
import me.dranevik.jpnewsstand.adapter.NavEntry;
import me.dranevik.jpnewsstand.adapter.NavItem;
import me.dranevik.jpnewsstand.adapter.NavSection;
import me.dranevik.jpnewsstand.adapter.ProviderItem;
import me.dranevik.jpnewsstand.adapter.RssItem;

public class ActivityBookmark extends ActivityBase  implements SharedPreferences.OnSharedPreferenceChangeListener{

	int selectedItem=0;
	LinearLayout footer;

	NavigationView navigationView;
	DrawerLayout drawerLayout;
	RecyclerView recyclerView;

	public FeedAdapter adapter;
	private GridLayoutManager gridLayoutManager;

	protected ListView drawerList;
	protected ActionBarDrawerToggle drawerToggle;
	protected ArrayList<NavEntry> drawerItems;
	private TextView gotoTopButton;
	/**
	 * Span count read from R.integer.grid_rows, so it can differ per resource configuration. It is
	 * read again in onConfigurationChanged.
	 */
	int gridRows;

	/**
	 * Replaced on every loadBookmarks call. When it is null, no new adapter is set and the
	 * previous one stays attached.
	 */
	public ArrayList<RssItem> bookmarks;
	/**
	 * Captured in loadBookmarks and reused when onSharedPreferenceChanged rebuilds the adapter.
	 */
	protected Boolean lowBandwidthMode;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bookmark);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		navigationView = (NavigationView) findViewById(R.id.navigation_view);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		// The home button is enabled here, but onOptionsItemSelected makes it open the drawer
		// instead of navigating up.
		if (toolbar != null) {
			toolbar.setTitle("Bookmark");
			setSupportActionBar(toolbar);
			actionBar = getSupportActionBar();
			if (actionBar != null) {
	            actionBar.setDisplayHomeAsUpEnabled(true);
	            actionBar.setDisplayShowHomeEnabled(true);
	            actionBar.setDisplayShowTitleEnabled(true);
				actionBar.setDisplayUseLogoEnabled(false);
	            actionBar.setHomeButtonEnabled(true);
			}
		}

		gridRows = getResources().getInteger(R.integer.grid_rows);
		// The second argument is the span count: with grid_rows of 2, each row holds two cards.
		gridLayoutManager = new GridLayoutManager(activity, gridRows);
		recyclerView.setLayoutManager(gridLayoutManager);
		
		int padding = getResources().getDimensionPixelSize(R.dimen.horizontal_spacing);
		recyclerView.addItemDecoration(new SpacingItemDecoration(this, padding));

		footer = (LinearLayout) findViewById(R.id.footer);
		gotoTopButton = (TextView) findViewById(R.id.gotop);
		gotoTopButton.setOnClickListener(new ScrollToTopClickListener(this));
		
		// This runs after setContentView because populateDrawerItems looks up navigation_list in
		// the inflated layout.
		setupDrawer();

	}

	/**
	 * Runs from onPostCreate and again from onResume, which follows it at launch. Each call builds
	 * a new FeedAdapter over the current bookmarks and attaches it.
	 */
	public void loadBookmarks() {
		bookmarks = dbHelper.getBookmarks();
		if (bookmarks == null) {
			AppLog.showLongToast(this, "No Bookmark found");
		} else {
			// isSmallCard defaults to true, so with no stored choice the view_list layout is used.
			Boolean small_card = prefs.getBoolean("isSmallCard", true);
			lowBandwidthMode = prefs.getBoolean("lowbandwidthmode", false);

			if (small_card) {
				adapter = new FeedAdapter(bookmarks, R.layout.view_list, lowBandwidthMode,true);
			} else {
				adapter = new FeedAdapter(bookmarks, R.layout.view_grid, lowBandwidthMode,true);
			}
			recyclerView.setAdapter(adapter);

		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// drawerToggle exists only when drawerLayout does, because setupDrawer creates it under
		// the same check.
		if (drawerLayout != null) {
			drawerToggle.syncState();
		}
		loadBookmarks();

	}

	protected void setupDrawer() {

		if (drawerLayout != null) {
			drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) ;
			populateDrawerItems();
		}

	}

	public void populateDrawerItems() {
		drawerItems = new ArrayList<NavEntry>();

		// Bookmark must stay first because setItemChecked(0) below highlights row 0. Ids 1000 to
		// 1004 mark non-provider rows; provider rows use p.getId().
		drawerItems.add(NavItem.createNavItem(1001, "Bookmark", "ic_drawer_bookmarks", false, this));

		drawerItems.add(NavSection.createNavSection(1000, "News Provider"));

		for (ProviderItem p : providers) {
			// The icon name is "icp_" plus the provider's icon value; for example, icon "abc"
			// becomes "icp_abc".
			drawerItems.add(NavItem.createNavItem(p.getId(), p.getTitle(), "icp_" + p.getIcon(), false, this));
		}

		// A section with an empty title separates the provider rows from the Setting row.
		drawerItems.add(NavSection.createNavSection(1002, ""));

		drawerItems.add(NavItem.createNavItem(1004, "Setting", "ic_drawer_setting", true, this));

		drawerList = (ListView) findViewById(R.id.navigation_list);
		drawerList.setAdapter(new NavDrawerAdapter(this, R.layout.navdrawer_item, drawerItems));

		drawerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		drawerList.setItemChecked(0, true);
		drawerList.setOnItemClickListener(new BookmarkDrawerItemClickListener(this));

	}

	public void openDrawer() {
		drawerLayout.openDrawer(Gravity.LEFT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.rss, menu);

		Boolean small_card = prefs.getBoolean("isSmallCard", true);
		// Only the mode you can switch to is offered: with small cards on, the grid action shows
		// and the list action is hidden.
		menu.findItem(R.id.action_list).setVisible(!small_card);
		menu.findItem(R.id.action_grid).setVisible(small_card);

		// The shared rss menu is reused, so actions that do not apply to bookmarks are hidden and
		// clear-bookmark is shown.
		menu.findItem(R.id.action_test).setVisible(false);
		menu.findItem(R.id.action_clearbookmark).setVisible(true);
		menu.findItem(R.id.action_reload).setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		SharedPreferences.Editor mEditor = prefs.edit();

		switch (item.getItemId()) {
		case android.R.id.home:
			openDrawer();
			break;
			
		case R.id.action_clearbookmark:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Clear Bookmark");
			builder.setMessage("Are you sure want to clear bookmark?");
			// Only a positive button is set, so dismissing the dialog leaves the bookmarks
			// unchanged.
			builder.setPositiveButton("Yes", new ClearBookmarkDialogListener(this));
			builder.show();

			break;
		case R.id.action_list:
			mEditor.putBoolean("isSmallCard", true);
			// commit writes synchronously and fires onSharedPreferenceChanged, which rebuilds the
			// adapter. invalidateOptionsMenu then reruns onCreateOptionsMenu to swap the visible
			// toggle.
			mEditor.commit();
			invalidateOptionsMenu();
			break;
		case R.id.action_grid:
			mEditor.putBoolean("isSmallCard", false);
			mEditor.commit();
			invalidateOptionsMenu();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadBookmarks();
		// The listener is active only between onResume and onPause. A change made while paused is
		// picked up by the loadBookmarks call above instead.
		prefs.registerOnSharedPreferenceChangeListener(this);
	}


	@Override
	public void onPause() {
		super.onPause();
		prefs.unregisterOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		gridRows = getResources().getInteger(R.integer.grid_rows);

		// The same layout manager is kept; only its span count changes, and it is reassigned to
		// force a relayout.
		gridLayoutManager.setSpanCount(gridRows);
		recyclerView.setLayoutManager(gridLayoutManager);

		// Side padding uses activity_horizontal_margin, which differs from the horizontal_spacing
		// passed to the item decoration.
		int padding = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
		recyclerView.setPadding(padding, recyclerView.getPaddingTop(), padding, recyclerView.getPaddingBottom());

		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onBackPressed() {
	    // Closes the activity directly, even when the drawer is open.
	    finish();
	}


	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Other keys are ignored. Nothing happens until loadBookmarks has created an adapter.
		if (key.equals("isSmallCard") && adapter != null) {
			Boolean small_card =  sharedPreferences.getBoolean("isSmallCard", true);

			if (small_card) {
				adapter = new FeedAdapter(bookmarks, R.layout.view_list, lowBandwidthMode,true);
			} else {
				adapter = new FeedAdapter(bookmarks, R.layout.view_grid, lowBandwidthMode,true);
			}
			recyclerView.setAdapter(adapter);
		}
	}

}
