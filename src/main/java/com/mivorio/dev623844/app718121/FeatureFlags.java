package com.mivorio.dev623844.app718121;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

public final class FeatureFlags {
    /**
     * True where the platform says this device has no wallpaper to set.
     */
    public static boolean isWallpaperDisabled() {
        // Uses the application instance, so MivorioApplication.onCreate must have run before this
        // call.
        return !WallpaperManager.getInstance(MivorioApplication.getInstance()).isWallpaperSupported();
    }

    /**
     * A chooser sharing the app's name and its store page.
     */
    public static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // The store link is built from the package name, so another package name shares another
        // page.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
