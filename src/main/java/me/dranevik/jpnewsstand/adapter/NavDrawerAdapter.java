package me.dranevik.jpnewsstand.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.dranevik.jpnewsstand.R;

// A customized Array Adapter, which allows elements in the list to be either a regular item
// or a section, as defined by NavSection and NavItem.
public class NavDrawerAdapter extends ArrayAdapter<NavEntry> {

    /**
     * Loaded once in the constructor and applied to each new label.
     */
    Typeface typeface;
    private LayoutInflater inflater;

    Context context;

    public NavDrawerAdapter(Context context, int resource, ArrayList<NavEntry> entries) {
        super(context, resource, entries);

        this.context = context;

        inflater = LayoutInflater.from(context);
        typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Medium.ttf");
    }

    /**
     * Picks the row builder by view type. Anything other than VIEW_TYPE_ITEM is cast to
     * NavSection.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavEntry entry = getItem(position);
        return entry.getViewType() == NavEntry.VIEW_TYPE_ITEM
                ? createNavItemView(convertView, parent, entry)
                : createSectionView(convertView, parent, entry);
    }

    /**
     * A convertView is reused with the holder set in its tag. This is valid only because
     * getItemViewType keeps item and section views apart.
     */
    public View createNavItemView(View convertView, ViewGroup parent, NavEntry entry) {

        NavItemHolder holder;
        NavItem item = ((NavItem) entry);
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.navdrawer_item, parent, false);
            TextView title = (TextView) convertView.findViewById(R.id.navmenuitem_label);
            ImageView icon = (ImageView) convertView.findViewById(R.id.navmenuitem_icon);
            title.setTypeface(typeface);
            holder = new NavItemHolder();
            holder.label = title;
            holder.icon = icon;
            convertView.setTag(holder);
        } else {
            holder = null;
        }

        if (holder == null){
            holder = (NavItemHolder) convertView.getTag();
        }

        holder.label.setText(item.getLabel());

        // The icon name must be a drawable name. A name that is not found gives id 0.
        int iconId = context.getResources().getIdentifier(item.getIconName(), "drawable", context.getPackageName());

        holder.icon.setImageResource(iconId);

        return convertView;
    }

    /**
     * Same reuse pattern as item rows, with a holder that stores only the label.
     */
    public View createSectionView(View convertView, ViewGroup parent, NavEntry entry) {

        NavSectionHolder holder;
        NavSection section = ((NavSection) entry);

        if(convertView == null) {
            convertView = inflater.inflate(R.layout.navdrawer_section, parent, false);
            TextView title = (TextView) convertView.findViewById(R.id.navmenusection_label);

            title.setTypeface(typeface);
            holder = new NavSectionHolder(this);
            holder.label = title;
            convertView.setTag(holder);
        } else {
            holder = null;
        }

        if (holder == null){
            holder = (NavSectionHolder) convertView.getTag();
        }

        holder.label.setText(section.getTitle());

        return convertView;
    }

    // Called by the system to know how many view types we have. If this returns 2,
    // then getItemViewType() must return 0 or 1 for any position.
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // Called by the system to know the view type of a particular item, given its position.
    // Must return an integer >=0 and < getViewTypeCount().
    @Override
    public int getItemViewType(int position) {
        // Returns 0 for sections and 1 for items, within the two types above.
        return getItem(position).getViewType();
    }

    // Called by the system to know whether the item in a given position is enabled.
    // We disable section items.
    @Override
    public boolean isEnabled(int position) {
        // Sections return false, so clicks on them are ignored.
        return getItem(position).isSelectable();
    }
}
