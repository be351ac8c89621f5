package me.dranevik.jpnewsstand;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Settings from res/xml/preferences.xml. The low bandwidth checkbox saves itself under
 * "lowbandwidthmode"; the other rows run their click listeners.
 */
public class SettingsFragment extends PreferenceFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		findPreference("clearcache").setOnPreferenceClickListener(new ClearCachePreferenceListener(this));
		findPreference("shareapp").setOnPreferenceClickListener(new SharePreferenceListener(this));
		findPreference("bugreport").setOnPreferenceClickListener(new BugReportPreferenceListener(this));
		findPreference("about").setOnPreferenceClickListener(new AboutPreferenceListener(this));
	}
}
