/*
 * Caches a drawer item row's label and icon views, stored as the row's tag.
 */
package me.dranevik.jpnewsstand.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NavItemHolder{
    TextView label;
    ImageView icon;
}
