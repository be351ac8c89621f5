/*
 * Binds a list of RssItem rows to RecyclerView cards. Each row is either an ad slot, marked by the
 * title "ad", or a news card. onCreateViewHolder picks the list or grid layout from shared
 * preferences and stores the Context. onBindViewHolder later uses that Context to style the card
 * from image availability and low-bandwidth mode, look up the provider and bookmark state through
 * NewsDbHelper, and attach click listeners. Those listeners read the adapter's items, context and
 * bookmarkMode fields directly. The bookmark listeners can remove rows from items in bookmark
 * mode.
 */
package me.dranevik.jpnewsstand.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.koushikdutta.ion.Ion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import me.dranevik.jpnewsstand.R;

public class FeedAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    /**
     * When true, BookmarkRemoveListener deletes unbookmarked rows from the list, and
     * ItemClickListener tells the pager it is showing bookmarks.
     */
    Boolean bookmarkMode = false;
    ArrayList<RssItem> items;
    private int layoutRes;
    private Boolean lowBandwidth;
    private Typeface typeface;
    /**
     * Only set in onCreateViewHolder, so it is null until the first holder has been created. Bind
     * code and listeners rely on it.
     */
    Context context;

    public FeedAdapter(ArrayList<RssItem> items, int resource, Boolean lowBandwidthMode) {
        this.items = items;
        this.layoutRes = resource;
        this.lowBandwidth = lowBandwidthMode;
        this.bookmarkMode = false;
    }

    public FeedAdapter(ArrayList<RssItem> items, int resource, Boolean lowBandwidthMode, Boolean bookmarkMode) {
        this.items = items;
        this.layoutRes = resource;
        this.lowBandwidth = lowBandwidthMode;
        this.bookmarkMode = bookmarkMode;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Preferences are re-read for each new holder. The layout and low-bandwidth values given
        // to the constructor are therefore replaced here.
        context = parent.getContext();

        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        // true picks the view_list layout, false the view_grid layout. The two differ in which
        // containers exist, and bind code detects that through null views.
        Boolean isSmallCard = settings.getBoolean("isSmallCard", false);


        if (isSmallCard) {
            layoutRes = context.getResources().getIdentifier("view_list", "layout", context.getPackageName());
        } else {
            layoutRes = context.getResources().getIdentifier("view_grid", "layout", context.getPackageName());
        }

        lowBandwidth = settings.getBoolean("lowbandwidthmode", false);

        // Loaded once per created holder. The same typeface is reused for title and description
        // text during binding.
        typeface = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/RobotoSlab-Light.ttf");
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);

        return new ItemViewHolder(itemView);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        final RssItem item = items.get(position);

        final NewsDbHelper  store = NewsDbHelper.getInstance(context);

        final ProviderItem provider = store.getProvider(item.getChannelId());

        // For an ad slot, the news content is hidden and a fresh ad view is placed in adContainer.
        if (item.getTitle().equals("ad")) {
            holder.contentFrame.setVisibility(View.GONE);
            holder.adContainer.setVisibility(View.VISIBLE);
            // A new ad view replaces whatever ad a recycled holder still holds.
            holder.adContainer.removeAllViews();
            NativeExpressAdView adView = new NativeExpressAdView(context);


            int nativeAdWidth = context.getResources().getInteger(R.integer.nativeadwidth);

            // A layout with bigContainer gets an ad 150 units tall; otherwise the ad is 92. The
            // width comes from an integer resource.
            if(holder.bigContainer != null){

                adView.setAdUnitId("YOUR_AD_UNIT_ID_LARGE");
                adView.setAdSize(new AdSize(nativeAdWidth, 150));
            } else {
                adView.setAdUnitId("YOUR_AD_UNIT_ID_SMALL");
                adView.setAdSize(new AdSize(nativeAdWidth, 92));
            }
            holder.adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            adView.loadAd(adRequest);
        } else {
            holder.contentFrame.setVisibility(View.VISIBLE);
            holder.adContainer.removeAllViews();
            holder.adContainer.setVisibility(View.GONE);

            // getIdentifier returns 0 when no drawable named "logo_" plus the provider icon
            // exists.
            int logoId = context.getResources().getIdentifier("logo_" + provider.getIcon(), "drawable", context.getPackageName());
            holder.titleView.setText(item.getTitle());
            holder.titleView.setTypeface(typeface);

            // publishedAt is in seconds and is multiplied by 1000 into the milliseconds Date
            // expects. Without a date, the summary fills the date slot, or it is cleared so a
            // recycled row shows no old text.
            if (item.getPublishedAt() > 0) {
                Date formatDate = new Date(item.getPublishedAt() * 1000);
                String formatStyle = "E dd MMM yyyy HH:mm";
                SimpleDateFormat sdf = new SimpleDateFormat(formatStyle, Locale.US);
                String dateStr = sdf.format(formatDate);
                holder.dateView.setText(dateStr);
            } else if (item.getSummary().equals("")) {
                holder.dateView.setText("");
            } else {
                holder.dateView.setText(item.getSummary());
            }
            final float scale = context.getResources().getDisplayMetrics().density;

            // 50 density-independent pixels turned into raw pixels. At density 2.0 this gives 100.
            int padding = (int) (50 * scale);

            // A thumbnail is shown only when the item has an image URL and low-bandwidth mode is
            // off.
            if (!item.getImageUrl().isEmpty() && !lowBandwidth) {
                holder.thumb.setVisibility(View.VISIBLE);
                try {
                    // On OutOfMemoryError the row still binds, showing the loading image rather
                    // than the previous row's thumb.
                    Ion.with(holder.thumb).placeholder(R.drawable.loading).error(R.drawable.loading).load(item.getImageUrl());
                } catch (OutOfMemoryError e) {
                    holder.thumb.setImageResource(R.drawable.loading);
                }

                // In the image-overlay style, the title sits below a top padding over the image
                // background, and the description is hidden.
                if (holder.bigContainer != null) {
                    holder.bigContainer.setMinimumHeight(0);

                    holder.bigContainer.setPadding(0, padding, 0, 0);
                    holder.descView.setVisibility(View.GONE);
                    holder.providerLogo.setImageResource(logoId);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.bigContainer.setBackground(context.getResources().getDrawable(R.drawable.bigcontainer_image));
                    } else {
                        holder.bigContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bigcontainer_image));
                    }
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.title_color_withimage));
                    holder.titleView.setShadowLayer(2, 2, 2, Color.BLACK);
                }
            } else {

                // In the list layout, the text block takes the full width with weight 1 when no
                // thumbnail is shown.
                if(holder.smallContainer != null){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                    holder.smallContainer.setLayoutParams(params);
                } else {


                    // In the grid layout without an image, the card drops the padding and uses a
                    // plain background and a minimum height. The HTML description replaces the
                    // image.
                    holder.bigContainer.setPadding(0, 0, 0, 0);
                    holder.bigContainer.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.bigcontainer_minheight2));
                    holder.providerLogo.setImageResource(logoId);
                    holder.bigContainer.setBackgroundColor(context.getResources().getColor(R.color.bigcontainer_noimage));
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.title_color_noimage));
                    holder.titleView.setShadowLayer(0, 0, 0, 0);

                    holder.descView.setTypeface(typeface);
                    holder.descView.setVisibility(View.VISIBLE);
                    holder.descView.setText(Html.fromHtml(item.getDescription()));
                }

                holder.thumb.setVisibility(View.GONE);
            }

            if (lowBandwidth && holder.bigContainer != null) {
                holder.bigContainer.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.bigcontainer_minheight2));
                holder.bigContainer.setBackgroundColor(context.getResources().getColor(R.color.bigcontainer_noimage));
                holder.titleView.setTextColor(context.getResources().getColor(R.color.title_color_noimage));
                holder.titleView.setShadowLayer(0, 0, 0, 0);

                holder.descView.setTypeface(typeface);
                holder.descView.setVisibility(View.VISIBLE);
                holder.descView.setText(Html.fromHtml(item.getDescription()));

            }

            holder.providerName.setText(provider.getTitle());

            // The listener captures this bind's position. BookmarkRemoveListener's range rebind
            // keeps positions current after removals.
            holder.itemView.setOnClickListener(new ItemClickListener(this, item, position));

            // Bookmark and share controls exist only in layouts that have a buttonContainer. The
            // visible button reflects the stored state for the item's link.
            if(holder.buttonContainer != null){
                if(store.isBookmarked(item.getLink())) {
                    holder.bookmarkOnButton.setVisibility(View.VISIBLE);
                    holder.bookmarkOffButton.setVisibility(View.GONE);
                } else {
                    holder.bookmarkOnButton.setVisibility(View.GONE);
                    holder.bookmarkOffButton.setVisibility(View.VISIBLE);
                }
                holder.shareButton.setOnClickListener(new ShareClickListener(this, item));




                // The on button removes the bookmark and the off button adds it. Each listener
                // flips the pair back on tap.
                holder.bookmarkOnButton.setOnClickListener(new BookmarkRemoveListener(this, store, item, holder, position));
                holder.bookmarkOffButton.setOnClickListener(new BookmarkAddListener(this, store, item, holder));

            }

        }
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    /**
     * Scans items linearly, comparing guids case-insensitively, and stops at the first match. An
     * empty list returns false.
     */
    public boolean containsItem(RssItem item) {
        boolean ret = false;
        for (RssItem feed : items) {
            if (feed.getGuid().equalsIgnoreCase(item.getGuid())) {
                ret = true;
                break;
            }
        }
        return ret;
    }

}
