/*
 * Hosts the settings screen. onCreate fetches the shared NewsDbHelper, a WebView built on the
 * application context, the package name and the version name into static fields. It then puts
 * SettingsFragment into R.id.container. The home arrow behaves like back.
 */
package me.dranevik.jpnewsstand;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;

import me.dranevik.jpnewsstand.adapter.NewsDbHelper;

@SuppressWarnings("deprecation")
public class ActivitySettings extends AppCompatActivity {
	/**
	 * These fields are static, so they hold the values from the most recently created instance.
	 */
	static String packageName;
	static NewsDbHelper settingsHelper;
	static WebView webView;
	/**
	 * Starts as "" and stays so when the package lookup fails.
	 */
	static String versionName = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		settingsHelper = NewsDbHelper.getInstance(this);

		// Built on the application context, so the WebView is not bound to this activity.
		webView = new WebView(getApplicationContext());
		packageName = this.getPackageName();

		try {
			versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0 ).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("Settings");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		getFragmentManager().beginTransaction().replace(R.id.container, new SettingsFragment()).commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retval = true;
		int itemId = item.getItemId();
		switch (itemId) {
			case android.R.id.home:
				onBackPressed();
				break;

			default:
				retval = super.onOptionsItemSelected(item);
				break;
		}
		return retval;
	}
}
