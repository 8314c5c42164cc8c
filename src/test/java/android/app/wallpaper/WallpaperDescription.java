package android.app.wallpaper;

/**
 * Not app code: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which the
 * SDK 35 jar lacks, so WallpaperManager can't load in the tests without this empty stand-in.
 */
public final class WallpaperDescription {
}
