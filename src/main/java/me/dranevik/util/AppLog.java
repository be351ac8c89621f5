/*
 * Static helpers for verbose logging under one fixed tag and for centered toasts. buildProviderUrl
 * maps a publisher id to a fixed base site and appends the category path.
 */
package me.dranevik.util;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

public class AppLog {

	public static void log(String msg) {
		Log.v("jpnewsstandlog", msg);
	}

	public static void showToast(Context context, String msg, boolean longToast) {

		Toast t;
		if (longToast) {
			t = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		} else {
			t = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		}
		// Gravity.CENTER with zero offsets places the toast in the middle of the screen rather
		// than at the default position.
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();

	}

	public static void showLongToast(Context context, String msg) {
		final Toast t = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}
	
	
	// Unknown publishers get the category URL back unchanged.
	public static String buildProviderUrl(int publisherId, int categoryId, String categoryUrl, String frontUrl, int tab) {
		String url=categoryUrl;
		
		// Publishers 1 and 3 join base and category with "/". Publisher 2 inserts "/category/", so
		// category "sports" becomes base + "/category/sports". An empty category returns the base
		// site alone.
		switch (publisherId) {
		case 1:
			if(categoryUrl.equals("")){
				url="http://www.japantimes.co.jp";	
			}else{
				url="http://www.japantimes.co.jp" + '/' + categoryUrl;	
			}
			
			break;
		case 2:
			if(categoryUrl.equals("")){
				url="http://www.japantoday.com/smartphone";	
			}else{
				url="http://www.japantoday.com/smartphone" + '/' + "category" + '/' + categoryUrl;	
			}
			break;
		case 3:
			if(categoryUrl.equals("")){
				url="http://www.newsonjapan.com";	
			}else{
				url="http://www.newsonjapan.com" + '/' + categoryUrl;	
			}
			break;
		}

		return url;
		
	}
}
