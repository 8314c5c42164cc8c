/*
 * Robolectric tests that open each detail screen as a user would, by tapping a row in a menu tab.
 * They then check what the screen shows, what its ad slots hold and what its buttons do. Before
 * each test the banner and interstitial networks are cleared and AppLovin is set for the MREC. The
 * expected titles are the first rows of the skin, map and wallpaper tabs.
 */
package com.ixrorio.skins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorio.skins.adapter.WallpaperAdapter;
import com.ixrorio.skins.config.ConfigAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    private MenuActivity menu;

    @Before
    public void openMenu() {
        // Empty names match no network case, so no banner or interstitial loads and the MREC is
        // the only ad a map screen shows.
        ConfigAds.NETWORK_BNR = "";
        ConfigAds.NETWORK_MRC = "applovin";
        ConfigAds.Inter_Ad1 = "";
        // Built directly, with no splash and no served config.
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    /** The screen that a tap on the row opens, brought up as the system would. */
    private <T extends Activity> T open(int tab, int row, int clickable, Class<T> type) {
        // Returns the intent the tap started; tab follows MenuActivity's order, so 0 is Skins, 1
        // Maps and 2 Wallpapers.
        Intent intent = MenuActivityTest.tap(menu, tab, row, clickable);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from that intent gives the screen the same extras a real start would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void press(Activity screen, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Finds views by their visible text and clicks the first match, so a renamed button label
        // breaks the lookup.
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void skinScreenShowsTheSkinAndSavesItsPng() throws Exception {
        // Row 0 of tab 0 is the first skin, whose title is its file name without .png.
        SkinActivity skin = open(0, 0, R.id.cd_klik2, SkinActivity.class);
        assertEquals("Villager Farmer", text(skin, R.id.toolbarTextView));
        ImageView picture = skin.findViewById(R.id.imgskin);
        // Glide loads off the main thread, so this polls until the image view has a drawable.
        assertTrue(AppRun.waitFor(() -> picture.getDrawable() != null));

        press(skin, "Download");
        // The expected path is the Documents branch of SkinActivity.download, under a folder named
        // by app_name, here "Skins".
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "Skins/Villager Farmer.png");
        try (InputStream asset = skin.getAssets().open("skins/farmer.png")) {
            // Byte-for-byte equality shows the asset was copied as shipped, with no re-encoding.
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        assertEquals("Saved successfully Villager Farmer.png", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapScreenShowsTheMapFillsTheMrecAndOpensTheDownload() throws Exception {
        // Row 0 of tab 1 is the first map.
        MapActivity map = open(1, 0, R.id.layclick, MapActivity.class);
        assertEquals("Castle Siege", text(map, R.id.toolbarTextView));
        assertEquals("Adventure", text(map, R.id.txt_cat));
        assertTrue(text(map, R.id.txt_des).startsWith("Storm a fortified castle"));

        // 700 ms of looper time lets the AppLovin MREC load and report back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Once the MREC has loaded, the image placeholder is hidden, the ad label shown and the
        // frame holds exactly one ad view.
        assertEquals(View.GONE, map.findViewById(R.id.image_rec_layout).getVisibility());
        assertEquals(View.VISIBLE, map.findViewById(R.id.ad_textview).getVisibility());
        assertEquals(1, ((ViewGroup) map.findViewById(R.id.AdFrame_rectangle)).getChildCount());

        press(map, "Download");
        // Robolectric records the started intent instead of resolving an app, so its action and
        // unchanged link can be read back.
        Intent download = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://downloads.example/maps/castle.mcworld", download.getDataString());
    }

    @Test
    public void wallpaperScreenSetsBothWallpapersAndSavesAJpeg() throws Exception {
        // Row 0 of tab 2 is the first wallpaper.
        WallpaperActivity screen = open(2, 0, R.id.linearLayout, WallpaperActivity.class);
        assertEquals("Sunset Plains", text(screen, R.id.toolbarTextView));
        ImageView picture = screen.findViewById(R.id.imgwall);
        // The buttons need the decoded bitmap, as the last test shows, so this waits for a
        // BitmapDrawable rather than any drawable.
        assertTrue(AppRun.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable));
        WallpaperManager wallpapers = WallpaperManager.getInstance(screen);

        press(screen, "Set wallpaper");
        // Setting the wallpaper runs asynchronously, so 3 s of looper time lets both home and lock
        // be applied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Bitmap home = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The home wallpaper is scaled to the desired minimum size the screen reports.
        assertEquals(screen.getWallpaperDesiredMinimumWidth(), home.getWidth());
        assertEquals(screen.getWallpaperDesiredMinimumHeight(), home.getHeight());
        // Two toasts appear, home first and then lock as the latest.
        assertTrue(ShadowToast.showedToast("Wallpaper set Home Screen"));
        assertEquals("Wallpaper set Lock Screen", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK) != null);

        press(screen, "Set original size");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Bitmap original = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // Set original size puts the unscaled bitmap on the lock screen, so its width equals the
        // loaded picture's.
        assertEquals(original.getWidth(), shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK).getWidth());

        press(screen, "Download");
        // The JPEG is named by the title plus .jpg, while the toast omits the extension.
        assertTrue(new File(WallpaperActivity.dir, "Sunset Plains.jpg").length() > 0);
        assertEquals("Saved successfully Sunset Plains", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperButtonsBeforeThePictureHasLoadedSayItFailed() {
        // Set before building the screen, to a path that names no file, so the picture never
        // loads.
        WallpaperAdapter.URL_IMAGE = "file:///android_asset/wallpapers/missing.png";
        WallpaperActivity screen = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        press(screen, "Set wallpaper");
        press(screen, "Set original size");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // One failure toast per press, two in all, with the latest saying setting failed.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Error setting wallpaper", ShadowToast.getTextOfLatestToast());
    }
}
