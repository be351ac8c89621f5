// Stand-in (stubs/) for the scroll helper of the MaterialViewPager library, which no registry
// serves. Written from the app's callers only.
package com.github.florent37.materialviewpager;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewParent;

public class MaterialViewPagerHelper {
    /**
     * Registers a page's list. This stand-in header does not scroll with the list; it shows the
     * current page's header again, as the page's content (its first image) is now known.
     */
    public static void registerRecyclerView(Activity activity, RecyclerView recyclerView, RecyclerView.OnScrollListener listener) {
        ViewParent parent = recyclerView.getParent();
        while (parent != null && !(parent instanceof MaterialViewPager)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            MaterialViewPager pager = (MaterialViewPager) parent;
            pager.showHeader(pager.getViewPager().getCurrentItem());
        }
    }
}
