// Stand-in (stubs/) for the header listener of the MaterialViewPager library, which no registry
// serves under this name. Written from the app's callers only.
package com.github.florent37.materialviewpager;

import com.github.florent37.materialviewpager.header.a;

/** Gives the header design for a page. */
public interface b {
    a a(int page);
}
