/*
 * Stand-in for the support library's GridLayoutManager: the framework's internal one, whose window
 * callbacks are passed on to the overloads typed with this package's RecyclerView, so that
 * subclasses written against it receive them.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends com.android.internal.widget.GridLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public final void onAttachedToWindow(com.android.internal.widget.RecyclerView view) {
        onAttachedToWindow((RecyclerView) view);
    }

    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
    }

    @Override
    public final void onDetachedFromWindow(com.android.internal.widget.RecyclerView view, RecyclerView.Recycler recycler) {
        onDetachedFromWindow((RecyclerView) view, recycler);
    }

    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
    }
}
