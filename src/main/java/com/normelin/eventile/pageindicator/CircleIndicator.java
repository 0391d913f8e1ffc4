/*
 * Draws a horizontal row of dots, one per adapter page, centred in the view, with the selected
 * page's dot in the brighter paint. setViewPager must be called before anything is drawn. It takes
 * the pager's current item, then tracks selections through a page-change listener that redraws.
 */
package com.normelin.eventile.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a ViewPager; the current page's dot is filled.
 */
public class CircleIndicator extends View {

    private ViewPager viewPager;
    private int currentPage = 0;
    private final Paint paintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCurrent = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 4 dp in pixels, e.g. 8 px at density 2; it sets dot size, spacing and measured height.
     */
    private final float radius;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * getResources().getDisplayMetrics().density;
        paintPage.setColor(Color.LTGRAY);
        paintCurrent.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        currentPage = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        // The count is read at every draw, so adapter changes show on the next redraw; a count of
        // 0 draws nothing.
        int count = viewPager.getAdapter().getCount();
        float gap = radius * 3;
        // Centres the span from the first to the last dot centre: with radius 8, gap 24, three
        // dots and width 200, startX is (200 - 48) / 2 = 76, giving centres 76, 100 and 124.
        float startX = (getWidth() - (count - 1) * gap) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * gap, y, radius, i == currentPage ? paintCurrent : paintPage);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for one dot's diameter plus vertical padding, within what the parent allows; the
        // width takes the default size.
        int height = resolveSize((int) (radius * 2) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }
}
