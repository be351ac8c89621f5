/*
 * Shows an about screen whose text reads "Version " plus the installed package's versionName, and
 * lets the action bar's up arrow return to the previous screen through onBackPressed.
 */
package me.dranevik.jpnewsstand;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

public class ActivityAbout extends AppCompatActivity {

	String version = "1.0.0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);

		try {
			PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
			// Replaces the "1.0.0" default; if the package lookup throws, the stack trace is
			// printed and the default is shown instead.
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		((TextView) findViewById(R.id.about_version)).setText("Version " + version);

		// getSupportActionBar is dereferenced with no null check, so the theme must supply an
		// action bar.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("About");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			// app icon in action bar clicked; go back
			onBackPressed();

			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}

}
