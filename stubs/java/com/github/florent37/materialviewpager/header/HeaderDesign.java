// Stand-in (stubs/) for the header design of the MaterialViewPager library, which no registry
// serves. Written from the app's callers only.
package com.github.florent37.materialviewpager.header;

import android.graphics.drawable.Drawable;

/** A header: a colour resource with an image, given as a drawable or as a URL. */
public class HeaderDesign {
    public final int colorRes;
    public final Drawable drawable;
    public final String imageUrl;

    private HeaderDesign(int colorRes, Drawable drawable, String imageUrl) {
        this.colorRes = colorRes;
        this.drawable = drawable;
        this.imageUrl = imageUrl;
    }

    public static HeaderDesign fromColorResAndUrl(int colorRes, String imageUrl) {
        return new HeaderDesign(colorRes, null, imageUrl);
    }

    public static HeaderDesign fromColorResAndDrawable(int colorRes, Drawable drawable) {
        return new HeaderDesign(colorRes, drawable, null);
    }
}
