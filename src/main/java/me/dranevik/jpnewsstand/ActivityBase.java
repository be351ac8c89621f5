/*
 * Base activity that fetches the shared NewsDbHelper, loads the provider list from it and opens
 * the default shared preferences, all before a subclass's own onCreate code runs. Its public
 * fields hold selection, mode and provider state that subclasses and their helper listeners read
 * and write. getTotalMemory reports the first value in /proc/meminfo.
 */
package me.dranevik.jpnewsstand;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import me.dranevik.jpnewsstand.adapter.NewsDbHelper;
import me.dranevik.jpnewsstand.adapter.ProviderItem;

public class ActivityBase extends AppCompatActivity {

	public Boolean isLoading = false;
	public int selectedPosition;
	public Boolean isBookmarkMode=false;
	public SharedPreferences prefs;
	public String selectedUrl;
	public int selectedIndex;
	public String selectedTitle;
	public ArrayList<ProviderItem> providers;

	public String[] categories;
	public NewsDbHelper dbHelper;
	public ProviderItem currentProvider;

	
	protected ActionBar actionBar;
    protected Toolbar toolbar;
	ActivityBase activity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;

		// Subclasses call super.onCreate first, so dbHelper and providers are ready before any of
		// their setup uses them.
		dbHelper = NewsDbHelper.getInstance(activity);

		providers = dbHelper.getProviders();

		prefs = PreferenceManager.getDefaultSharedPreferences(activity);

	}

	public long getTotalMemory() {
		String path = "/proc/meminfo";
		String firstLine;
		String[] fields;
		long totalMemory = 0;

		try {
			FileReader fileReader = new FileReader(path);
			BufferedReader reader = new BufferedReader(fileReader, 8192);
			firstLine = reader.readLine();

			fields = firstLine.split("\\s+");

			// For a first line such as "MemTotal: 2048000 kB", the split yields ["MemTotal:",
			// "2048000", "kB"], so fields[1] gives 2048000, in kB. Any IOException makes the
			// method return 0.
			totalMemory = Integer.parseInt(fields[1]);

			reader.close();

		} catch (IOException e) {
		}
		return totalMemory;
	}

}
