/*
 * Opens ActivityAbout when the About preference is clicked, using the settings fragment's host
 * activity to build the intent.
 */
package me.dranevik.jpnewsstand;

import android.content.Intent;
import android.preference.Preference;

class AboutPreferenceListener implements Preference.OnPreferenceClickListener
{
    final SettingsFragment settingsFragment;

    AboutPreferenceListener(SettingsFragment settingsFragment)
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
            Intent aboutactivity = new Intent(settingsFragment.getActivity(), ActivityAbout.class);
            settingsFragment.startActivity(aboutactivity);
        }

        // Returning true tells the preference framework that the click was handled.
        return true;
    }
}
