/*
 * Starts ActivityMain from the splash screen, then finishes the splash so it does not stay on the
 * back stack.
 */
package me.dranevik.jpnewsstand;

import android.content.Intent;

class OpenMainRunnable implements Runnable
{
    final ActivitySplash splash;

    OpenMainRunnable(ActivitySplash splash)
    {
        this.splash = splash;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent(splash, ActivityMain.class);
        splash.startActivity(intent);
        splash.finish();
    }
}
