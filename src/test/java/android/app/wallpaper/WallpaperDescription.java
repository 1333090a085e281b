/*
 * For the test host only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class,
 * which the SDK 35 android-all lacks, so that WallpaperManager can't load without it.
 */
package android.app.wallpaper;

/**
 * Empty: loading needs only the class to exist.
 */
public final class WallpaperDescription {
}
