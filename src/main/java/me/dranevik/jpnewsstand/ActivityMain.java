/*
 * Main news screen: a navigation drawer listing the providers and a MaterialViewPager with one
 * page per channel of the selected provider. onCreate restores the saved page and reads
 * "providerID" from preferences, defaulting to the first provider. It then builds the drawer and
 * the pager in that order. setupPager rebuilds the pager from the database channels for
 * selectedIndex and jumps to the channel last saved under "channelID_<provider>". The menu toggles
 * the "isSmallCard" preference or broadcasts "forceUpdate" to the pages. Back must be pressed
 * twice within five seconds to close the database and exit.
 */
package me.dranevik.jpnewsstand;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import com.github.florent37.materialviewpager.MaterialViewPager;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import me.dranevik.util.AppLog;
import me.dranevik.jpnewsstand.adapter.ChannelItem;
import me.dranevik.jpnewsstand.adapter.NavDrawerAdapter;
import me.dranevik.jpnewsstand.adapter.NavEntry;
import me.dranevik.jpnewsstand.adapter.NavItem;
import me.dranevik.jpnewsstand.adapter.NavSection;
import me.dranevik.jpnewsstand.adapter.ProviderItem;

public class ActivityMain extends ActivityBase  {
	DrawerLayout drawerLayout;
	protected ActionBarDrawerToggle drawerToggle;
	protected ArrayList<NavEntry> drawerItems;
	protected ListView drawerList;
	MaterialViewPager materialViewPager;
	/**
	 * Static, so the value is shared by every instance; setupPager sets it to the channel count of
	 * the current provider.
	 */
	static int channelCount;
	public ArrayList<ChannelItem> channels;
	/**
	 * Restored from saved state in onCreate. setupPager overwrites it only when the saved channel
	 * ID is found, otherwise the restored value stays.
	 */
	public int currentPage = 0;
	public int currentPosition;
	/**
	 * Row index in the drawer list: row 0 is Bookmark, row 1 the provider section header, and
	 * providers start at row 2.
	 */
	int drawerSelection = 0;
	/**
	 * Milliseconds of the last unconfirmed back press. It starts at 0, so the first press always
	 * shows the toast.
	 */
	private long lastBackPressTime;
	NavigationView navigationView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			currentPage = savedInstanceState.getInt("currentPage");
		}

		MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

		selectedIndex = prefs.getInt("providerID",providers.get(0).getId());
		AppLog.log("providerID=" + selectedIndex);

		setContentView(R.layout.activity_main);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		navigationView = (NavigationView) findViewById(R.id.navigation_view);
		materialViewPager = (MaterialViewPager) findViewById(R.id.materialViewPager);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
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

		setupDrawer();
		setupPager();
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// The page is read from the pager at save time because swiping does not update currentPage
		// in this class.
		currentPage = materialViewPager.getViewPager().getCurrentItem();
		savedInstanceState.putInt("currentPage", currentPage);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		currentPage = savedInstanceState.getInt("currentPage");   
	}

	public void setupPager() {
		currentProvider = dbHelper.getProvider(selectedIndex);

		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle(currentProvider.getTitle());

		// The old adapter and page views are dropped first, so calling setupPager again for
		// another provider starts from an empty pager.
		materialViewPager.getViewPager().setAdapter(null);
		materialViewPager.getViewPager().removeAllViews();
		channels = dbHelper.getChannels(selectedIndex);
		channelCount = channels.size();
		// Allocates one slot per channel; this method does not fill the array.
		categories = new String[channels.size()];
		materialViewPager.getViewPager().setAdapter(new MainPagerAdapter(this,getFragmentManager()));

		// With selectedIndex 3 the key is "channelID_3". If it is missing, the first channel's ID
		// is used and page 0 is chosen. channels.get(0) needs at least one channel in the
		// database.
		int lastPage = prefs.getInt("channelID_" + selectedIndex, channels.get(0).getChannelId());
		for (int i=0; i < channelCount; i++) {
			if(lastPage == channels.get(i).getChannelId()) {
				currentPage = i;
				break;
			}
		}

		// Only provider 1 on devices above this memory figure keeps all channel pages alive off
		// screen. Every other case keeps one neighbour on each side.
		if (getTotalMemory() > 1001204) {
			if(selectedIndex == 1) {
				materialViewPager.getViewPager().setOffscreenPageLimit(channels.size());
			} else {
				materialViewPager.getViewPager().setOffscreenPageLimit(1);
			}
		} else {
			materialViewPager.getViewPager().setOffscreenPageLimit(1);
		}
		materialViewPager.getPagerTitleStrip().setViewPager(materialViewPager.getViewPager());
		materialViewPager.setMaterialViewPagerListener( new MainHeaderProvider(this));
		// The page is selected last, after the adapter and title strip are attached, so the strip
		// follows the jump.
		materialViewPager.getViewPager().setCurrentItem(currentPage);
	}

	protected void setupDrawer() {
		if (drawerLayout != null) {
			drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
			loadDrawerItems();
		}
	}

	public void loadDrawerItems() {
		drawerItems = new ArrayList<NavEntry>();
		// IDs 1000 to 1004 mark the fixed drawer entries. Provider rows use provider IDs, and the
		// click listeners treat any other ID as a provider.
		drawerItems.add(NavItem.createNavItem(1001, "Bookmark", "ic_drawer_bookmarks", false, this));

		drawerItems.add(NavSection.createNavSection(1000, "News Provider"));
		drawerSelection = 1;
		// Starts at 2 to skip the Bookmark row and the section header. For example, the third
		// provider in the list lands on row 4.
		int loop = 2;
		for(ProviderItem item:providers) {
			if(item.getId() == selectedIndex){
				drawerSelection = loop;
			}
			drawerItems.add(NavItem.createNavItem(item.getId(), item.getTitle(), "icp_" + item.getIcon(), false, this));
			loop++;
		}

		drawerItems.add(NavSection.createNavSection(1002, ""));
		drawerItems.add(NavItem.createNavItem(1004, "Setting", "ic_drawer_setting", true, this));

		drawerList = (ListView) findViewById(R.id.navigation_list);
		NavDrawerAdapter adapter = new NavDrawerAdapter(this, R.layout.navdrawer_item, drawerItems);
		drawerList.setAdapter(adapter);
		drawerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		drawerList.setItemChecked(drawerSelection, true);
		drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recomputes the checked row because selectedIndex may have changed while the screen was
		// away. If no provider matches, the previous row stays checked.
		int loop = 2;
		for(ProviderItem item:providers) {
			if(item.getId() == selectedIndex){
				drawerSelection = loop;
				break;
			}
			loop++;
		}
		drawerList.setItemChecked(drawerSelection, true);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the toggle with the drawer's restored open or closed state once creation has
		// finished.
		if (drawerLayout != null)
			drawerToggle.syncState();
	}

	public void openDrawer() {
		drawerLayout.openDrawer(Gravity.LEFT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.rss, menu);

		// Only the action that switches to the other layout is visible. With isSmallCard false,
		// the list action shows.
		Boolean isSmallCard = prefs.getBoolean("isSmallCard", false);
		menu.findItem(R.id.action_list).setVisible(!isSmallCard);
		menu.findItem(R.id.action_grid).setVisible(isSmallCard);
		menu.findItem(R.id.action_test).setVisible(false);
		menu.findItem(R.id.action_clearbookmark).setVisible(false);
		menu.findItem(R.id.action_reload).setVisible(true);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retval = true;
		int itemId = item.getItemId();

		Intent intent;
		SharedPreferences.Editor editor = prefs.edit();
		switch (itemId) {
		case R.id.action_list:
			// commit writes synchronously. invalidateOptionsMenu rebuilds the menu so the visible
			// layout icon swaps.
			editor.putBoolean("isSmallCard", true).commit();
			invalidateOptionsMenu();
			break;
					
		case R.id.action_grid:
			editor.putBoolean("isSmallCard", false).commit();
			invalidateOptionsMenu();
			break;

		case R.id.action_reload:
			// Local broadcast tagged with currentPosition; the pages listening for "forceUpdate"
			// decide what to reload.
			intent = new Intent("forceUpdate");
			intent.putExtra("position", currentPosition);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			break;
						
		case R.id.action_test:
			break;

		case android.R.id.home:
			openDrawer();
			break;
		default:
			retval = super.onOptionsItemSelected(item);
			break;
		}
		return retval;
	}

	@Override
	public void onBackPressed() {
		// Example: a press at 10000 ms records the time. A second press at 14000 ms passes the
		// test (15000 > 14000), closes the database and finishes. A press at 16000 ms would show
		// the toast again.
		if (lastBackPressTime + (5 * 1000) > System.currentTimeMillis()) {
			dbHelper.closeDatabase();
			this.finish();
		}else{
			AppLog.showToast(this,"Press again to exit",true);
			lastBackPressTime = System.currentTimeMillis();
		}
	}
}
