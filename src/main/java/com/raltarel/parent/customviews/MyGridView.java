/*
 * Grid view that measures itself with a near-unbounded AT_MOST height when its layout height is
 * wrap_content. Any other height spec from the parent passes through unchanged.
 */
package com.raltarel.parent.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int gridViewHeightMeasureSpec = heightMeasureSpec;

        // With wrap_content the grid is measured tall enough to show all its rows
        ViewGroup.LayoutParams params = getLayoutParams();
        if(params.height == LayoutParams.WRAP_CONTENT){
            // Integer.MAX_VALUE >> 2 is the largest size that fits the size bits of a MeasureSpec,
            // whose top two bits hold the mode.
            gridViewHeightMeasureSpec = 
                    MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, 
                    MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, gridViewHeightMeasureSpec);
    }
}
