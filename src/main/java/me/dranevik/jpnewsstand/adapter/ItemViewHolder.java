/*
 * Looks up every view a feed card might use from the inflated layout. findViewById returns null
 * for ids a layout lacks, so FeedAdapter tests bigContainer, smallContainer and buttonContainer
 * for null to tell which layout it is binding. Ad and news content share one holder: contentFrame
 * and adContainer are toggled between the two uses.
 */
package me.dranevik.jpnewsstand.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.dranevik.jpnewsstand.R;

public class ItemViewHolder extends RecyclerView.ViewHolder{
    public ImageView thumb;
    public ImageView providerLogo;
    public TextView titleView;
    public TextView dateView;
    public TextView descView;

    public LinearLayout smallContainer;
    public LinearLayout bigContainer;
    public TextView providerName;
    public LinearLayout buttonContainer;
    public ImageButton shareButton;
    public ImageButton bookmarkOnButton;
    public ImageButton bookmarkOffButton;
    public FrameLayout adContainer;
    public FrameLayout contentFrame;

    public ItemViewHolder(View itemView) {
        super(itemView);

        contentFrame = (FrameLayout) itemView.findViewById(R.id.content);
        thumb = (ImageView) itemView.findViewById(R.id.feedThumb);
        providerLogo = (ImageView) itemView.findViewById(R.id.providerLogo);

        titleView = (TextView) itemView.findViewById(R.id.feedTitle);
        dateView = (TextView) itemView.findViewById(R.id.feedDate);
        descView = (TextView) itemView.findViewById(R.id.feedDesc);

        smallContainer = (LinearLayout) itemView.findViewById(R.id.smallcontainer);
        bigContainer = (LinearLayout) itemView.findViewById(R.id.bigcontainer);
        providerName = (TextView) itemView.findViewById(R.id.providerName);

        buttonContainer = (LinearLayout) itemView.findViewById(R.id.buttonContainer);
        shareButton = (ImageButton) itemView.findViewById(R.id.btn_share);
        bookmarkOnButton = (ImageButton) itemView.findViewById(R.id.btn_bookmarkon);
        bookmarkOffButton = (ImageButton) itemView.findViewById(R.id.btn_bookmarkoff);

        adContainer = (FrameLayout) itemView.findViewById(R.id.adContainer);
    }
}
