// Stand-in (stubs/) for the ad service SDK, which is not rebuilt: it loads no ad.
package com.google.android.gms.ads;

/** Width and height in dp. */
public class AdSize {
    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
