package com.mivorio.dev623844.app718121;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {
    /**
     * The page view last looked at; the viewer clears it on each page selection.
     */
    View activeView;

    /**
     * A layout can inflate this view only through this two-argument constructor.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
