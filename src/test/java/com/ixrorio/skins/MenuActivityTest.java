/*
 * Drives MenuActivity under Robolectric, building a fresh one before each test. Each tab's
 * RecyclerView is reached by swiping the ViewPager and idling the main looper so the tab's
 * fragment has a view. The tests check the titles and list sizes against the shipped data, filter
 * lists through the SearchView beside each list, and tap rows to check the started Intent and the
 * static fields the adapters fill before starting it. StartApp reuses list and tap, which is why
 * they are static.
 */
package com.ixrorio.skins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixrorio.skins.adapter.MainFragmentPagerAdapter;
import com.ixrorio.skins.adapter.MapsAdapter;
import com.ixrorio.skins.adapter.SkinAdapter;
import com.ixrorio.skins.adapter.WallpaperAdapter;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    private MenuActivity menu;

    @Before
    public void openMenu() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be found in every test.
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    /** The list of tab `tab`, after the user has swiped to it. */
    static RecyclerView list(MenuActivity menu, int tab) {
        ViewPager pager = menu.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab);
        // Idling the main looper runs the work the swipe posted, so the tab's fragment has its
        // view in place before the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        // The list is looked up in the view of the fragment that getItem(tab) returns, so that
        // fragment must already have a created view.
        return ((MainFragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recyclerView);
    }

    /** Taps row `row` of the tab's list and returns what it started. */
    static Intent tap(MenuActivity menu, int tab, int row, int clickable) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // must be on screen; clickable is the id of the view in the row that takes the tap.
        list(menu, tab).findViewHolderForAdapterPosition(row).itemView.findViewById(clickable).performClick();
        // Gives null if the tap started nothing.
        return shadowOf(menu).getNextStartedActivity();
    }

    private int search(int tab, String query) throws InterruptedException {
        RecyclerView list = list(menu, tab);
        // The wait below ends only when the count differs from this one, so each query must change
        // the list size; a query that leaves it unchanged waits until AppRun.waitFor gives up.
        int before = list.getAdapter().getItemCount();
        ((SearchView) ((android.view.View) list.getParent()).findViewById(R.id.search)).setQuery(query, false);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() != before);
        return list.getAdapter().getItemCount();
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void fourTabsListTheShippedData() {
        TabLayout tabs = menu.findViewById(R.id.tabLayout);
        String[] titles = {"Skins", "Maps", "Wallpapers", "More"};
        // Expected item counts per tab, in tab order: Skins 4, Maps 4, Wallpapers 3, More 3.
        int[] sizes = {4, 4, 3, 3};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            assertEquals(sizes[i], list(menu, i).getAdapter().getItemCount());
        }
        assertEquals("Villager Farmer", text(list(menu, 0), 0, R.id.txt_title));
        assertEquals("Adventure", text(list(menu, 1), 0, R.id.txt_cat));
        assertEquals("Night Village", text(list(menu, 2), 1, R.id.username));
        assertEquals("Maps Explorer", text(list(menu, 3), 1, R.id.username));
    }

    @Test
    public void searchNarrowsEachListAndAnEmptyQueryRestoresIt() throws Exception {
        // Order matters because search waits for a change in size: Librarian takes tab 0 from 4
        // rows to 1, and the empty query takes it back from 1 to 4.
        assertEquals(1, search(0, "Librarian"));
        assertEquals(4, search(0, ""));
        // On tab 1, "parkour" takes 4 rows to 2 and "castle" then takes 2 to 1, so each query
        // filters the full list rather than the previous result.
        assertEquals(2, search(1, "parkour"));
        assertEquals(1, search(1, "castle"));
        assertEquals(1, search(2, "ocean"));
        assertEquals(3, search(2, ""));
    }

    @Test
    public void aTapOpensTheItemsScreenWithItsDetails() throws Exception {
        // The lowercase "librarian" still has to change the list size, and the image name checked
        // below shows it found the Villager Librarian row, so matching ignores case.
        search(0, "librarian");
        Intent skin = tap(menu, 0, 0, R.id.cd_klik2);
        assertEquals(SkinActivity.class.getName(), skin.getComponent().getClassName());
        // The position is the row in the filtered list, 0 here, even though Villager Librarian is
        // not the first item of the full list.
        assertEquals(0, skin.getIntExtra("position", -1));
        assertEquals("Villager Librarian.png", SkinAdapter.nameimg);

        search(1, "parkour");
        Intent map = tap(menu, 1, 0, R.id.layclick);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(0, map.getIntExtra("position", -1));
        assertEquals("Sky Jumps", MapsAdapter.title);
        assertEquals("Parkour", MapsAdapter.cat);
        assertEquals("https://downloads.example/maps/skyjumps.mcworld", MapsAdapter.down);
        assertEquals("file:///android_asset/maps/skyjumps.png", MapsAdapter.img);
        assertTrue(MapsAdapter.des.startsWith("Twenty levels"));

        // Tab 2 is unfiltered in this test, so row 1 is Night Village, as in the first test.
        Intent wallpaper = tap(menu, 2, 1, R.id.linearLayout);
        assertEquals(WallpaperActivity.class.getName(), wallpaper.getComponent().getClassName());
        assertEquals("Night Village", WallpaperAdapter.NAME_IMAGE);
        assertEquals("file:///android_asset/wallpapers/night.png", WallpaperAdapter.URL_IMAGE);

        // The More tab starts an ACTION_VIEW Intent with a link instead of a screen of this app.
        Intent app = tap(menu, 3, 0, R.id.linearLayout);
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("https://apps.example/app/com.example.villagerskins", app.getDataString());
    }
}
