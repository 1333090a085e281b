package com.mivorio.dev623844.app718121;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ScreenUtils {
    /**
     * Read from a bool resource, so it can differ by configuration.
     */
    public static boolean useAdaptiveColumns(Context context) {
        return context.getResources().getBoolean(R.bool.adaptive_columns);
    }

    /**
     * The display's shorter side in pixels.
     */
    public static int getReferenceWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: 1080 by 1920 gives 1080 in either orientation.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The display's longer side in pixels, so that a photo decoded within it fills the screen.
     */
    public static int defaultSize() {
        // Uses the system resources, so no Context is needed; example: 1080 by 1920 gives 1920.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }
}
