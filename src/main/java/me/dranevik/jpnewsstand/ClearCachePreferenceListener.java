/*
 * Clears three caches on click: the app's own cache through ActivitySettings.settingsHelper, Ion's
 * bitmap cache and the WebView cache. It then shows a confirmation toast.
 */
package me.dranevik.jpnewsstand;

import android.preference.Preference;

import com.koushikdutta.ion.Ion;

import me.dranevik.util.AppLog;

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
        Ion.getDefault(settingsFragment.getActivity()).getBitmapCache().clear();
        // Passing true also deletes the WebView's disk cache files. ActivitySettings.webView must
        // already be assigned when this runs.
        ActivitySettings.webView.clearCache(true);
        AppLog.showToast(settingsFragment.getActivity(), "cache cleared", true);

        return true;
    }
}
