package me.dranevik.jpnewsstand;

import android.preference.Preference;

import com.b.b.w;

import me.dranevik.util.AppLog;

/**
 * Clears the database cache, the image loader cache and the WebView cache.
 */
class ClearCachePreferenceListener implements Preference.OnPreferenceClickListener
{
    final SettingsFragment settingsFragment;

    ClearCachePreferenceListener(SettingsFragment settingsFragment)
    {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        ActivitySettings.settingsHelper.clearCache();
        w.b(settingsFragment.getActivity()).d().c();
        // True also removes WebView cache files on disk.
        ActivitySettings.webView.clearCache(true);
        AppLog.showToast(settingsFragment.getActivity(), "cache cleared", true);

        return true;
    }
}
