// Stand-in (stubs/) for the ad service SDK, which is not rebuilt: it loads no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
