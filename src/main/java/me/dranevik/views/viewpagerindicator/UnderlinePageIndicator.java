/*
 * Keeps the current page and scroll fraction from the ViewPager's callbacks and draws one bar. The
 * bar's width is the view's width divided by the page count, and it is shifted by page plus
 * fraction. Until setViewPager is called, or while the adapter is missing or empty, onDraw draws
 * nothing.
 */
package me.dranevik.views.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws an underline under the current page of a ViewPager and follows it while it scrolls. Page
 * events are handed on to the listener set with setOnPageChangeListener.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Page at the bar's left edge during a scroll, as given by onPageScrolled.
     */
    private int currentPage;
    /**
     * How far the scroll has moved toward the next page, from 0 up to 1; reset to 0 when a page is
     * selected.
     */
    private float pageOffset;

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF4081);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Read here because no scroll callback has run yet for the page already showing.
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float width = (float) getWidth() / count;
        // A 400-pixel view with 4 pages gives a 100-pixel bar; on page 1 scrolled halfway, left is
        // 1.5 * 100 = 150 and the bar covers 150 to 250.
        float left = (currentPage + pageOffset) * width;
        canvas.drawRect(left, 0, left + width, getHeight(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Clearing the fraction snaps the bar onto the selected page's slot.
        pageOffset = 0;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
