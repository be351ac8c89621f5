// Stand-in (stubs/) for the MaterialViewPager library's view, which no registry serves: a plain
// header (colour and image from the listener) over the page tabs and the pager.
// Children declared in the layout (the app's header logo) lie on top of the header.
package com.github.florent37.materialviewpager;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.koushikdutta.ion.Ion;
import com.github.florent37.materialviewpager.header.HeaderDesign;

public class MaterialViewPager extends FrameLayout {
    private final ImageView headerImage;
    private final TitleStrip titleStrip;
    private final ViewPager viewPager;
    private Listener listener;

    public MaterialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        headerImage = new ImageView(context);
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        column.addView(headerImage, LayoutParams.MATCH_PARENT, (int) (160 * getResources().getDisplayMetrics().density));
        titleStrip = new TitleStrip(context);
        column.addView(titleStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        column.addView(viewPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(column, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showHeader(position);
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public TitleStrip getPagerTitleStrip() {
        return titleStrip;
    }

    /** The first header shows once the caller has picked the current page. */
    public void setMaterialViewPagerListener(Listener listener) {
        this.listener = listener;
        post(() -> showHeader(viewPager.getCurrentItem()));
    }

    /** Shows the header that the listener gives for the page. */
    void showHeader(int page) {
        HeaderDesign header = listener == null ? null : listener.getHeaderDesign(page);
        if (header == null) {
            return;
        }
        int color = getResources().getColor(header.colorRes);
        headerImage.setBackgroundColor(color);
        titleStrip.setBackgroundColor(color);
        if (header.drawable != null) {
            headerImage.setImageDrawable(header.drawable);
        } else {
            Ion.with(headerImage).load(header.imageUrl);
        }
    }

    /** Gives the header design for a page. */
    public interface Listener {
        HeaderDesign getHeaderDesign(int page);
    }

    /** The page tabs, titled from the pager's adapter. */
    public static class TitleStrip extends TabLayout {
        TitleStrip(Context context) {
            super(context);
            setTabMode(MODE_SCROLLABLE);
            setTabTextColors(0xB3FFFFFF, 0xFFFFFFFF);
            setSelectedTabIndicatorColor(0xFFFFFFFF);
        }

        public void setViewPager(ViewPager pager) {
            setupWithViewPager(pager);
        }
    }
}
