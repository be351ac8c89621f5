/*
 * Opens the system share chooser with a plain-text message. The subject is a fixed app name and
 * the body is the store link built from ActivitySettings.packageName.
 */
package me.dranevik.jpnewsstand;

import android.content.Intent;
import android.preference.Preference;

class SharePreferenceListener implements Preference.OnPreferenceClickListener
{
    final SettingsFragment settingsFragment;

    SharePreferenceListener(SettingsFragment settingsFragment)
    {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        try
        {
            int dummy = 3 / 0;
        } catch (Exception ex)
        {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Tempo Touch");
            // The link is built from ActivitySettings.packageName, which must be set before this is
            // clicked.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + ActivitySettings.packageName);

            // createChooser shows the app picker on every share, instead of using a remembered
            // default app.
            settingsFragment.startActivity(Intent.createChooser(sendIntent, "Share this App via.."));
        }

        // Returns true so the preference framework treats the click as handled.
        return true;
    }
}
