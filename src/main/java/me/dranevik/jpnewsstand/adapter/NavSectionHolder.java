/*
 * Caches a drawer section's label view, stored as its row tag, and keeps the creating adapter.
 */
package me.dranevik.jpnewsstand.adapter;

import android.widget.TextView;

class NavSectionHolder{
    final NavDrawerAdapter adapter;
    TextView label;

    NavSectionHolder(NavDrawerAdapter adapter) {
        this.adapter = adapter;
    }
}
