/*
 * Shows the splash layout with the app version, then after 1000 ms runs OpenMainRunnable with this
 * activity.
 */
package me.dranevik.jpnewsstand;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

public class ActivitySplash extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		TextView vName = (TextView) findViewById(R.id.versionNumber);
		// Any failure reading the version is swallowed, so the splash still moves on.
		try{
			vName.setText("version "+ this.getPackageManager().getPackageInfo(this.getPackageName(), 0 ).versionName);
		}catch (Exception ignore){}
		new Handler().postDelayed(new OpenMainRunnable(this), 1000);
	}
}
