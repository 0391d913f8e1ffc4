/*
 * Keeps the flag set by setExpanded and checks it on every measure pass; when the flag is false it
 * measures exactly like a plain GridView.
 */
package com.normelin.eventile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * A GridView that, once expanded, measures its whole height so it can sit inside a scroll view.
 */
public class ExpandedGridView extends GridView {

    boolean expanded = false;

    public ExpandedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The value is only stored here, and the new mode takes effect at the next measure pass.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // The largest size a MeasureSpec can carry, so every row is measured.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
            ViewGroup.LayoutParams params = getLayoutParams();
            // The full measured height is written into the layout params so the parent keeps
            // giving the grid its whole height.
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
