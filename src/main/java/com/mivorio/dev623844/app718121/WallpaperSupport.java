package com.mivorio.dev623844.app718121;

import android.app.Activity;
import android.content.Intent;

/**
 * What the wallpaper action can hand on to: an app that takes a photo through "set as", or the
 * system's own wallpaper picker.
 */
final class WallpaperSupport {
    /**
     * Shared by every call; it is only resolved and started, never changed.
     */
    private static final Intent PICKER = new Intent(Intent.ACTION_SET_WALLPAPER);

    /**
     * True when some app takes an image through ACTION_ATTACH_DATA.
     */
    static boolean hasChooserSupport() {
        Intent attach = new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*");
        // Resolves against installed apps through the application instance, which must already
        // exist.
        return attach.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    static boolean hasFallback() {
        return PICKER.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    static void runFallback(Activity activity) {
        // Call only once hasFallback is true; otherwise startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(PICKER);
    }
}
