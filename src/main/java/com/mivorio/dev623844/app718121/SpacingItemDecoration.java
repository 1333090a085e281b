package com.mivorio.dev623844.app718121;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

// The framework's RecyclerView, which the support library's stand-in extends: its callbacks take
// this type.
import com.android.internal.widget.RecyclerView;

/**
 * Spaces the grid's items by the given dp, half of it on each side of an item.
 */
final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int half;

    SpacingItemDecoration(Context context, float dp) {
        // Example: 8 dp at density 2 is 16 px, so 8 px on each side and 16 px between neighbours.
        half = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The same offset on all four sides, so the grid's outer edge gets only half the gap.
        outRect.set(half, half, half, half);
    }
}
