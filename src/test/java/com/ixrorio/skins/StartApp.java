/*
 * Walks the app as a user would and prints a text outline of each screen: the splash, the menu,
 * every tab after swiping to it, and the screen that tapping the first row of tabs 0 to 2 opens.
 * The tapped screen is built by Robolectric from the Intent the tap started, so it receives the
 * same extras. Between steps, settle() alternates real sleeps with looper idling so that
 * background loads and ad callbacks posted to the main looper finish before printing. print walks
 * the view tree depth first and skips invisible views with their children.
 */
package com.ixrorio.skins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixrorio.skins.adapter.MainFragmentPagerAdapter;
import com.ixrorio.skins.config.ConfigAds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command (see README): the app under Robolectric, its host here, started as a new user
 * who allows storage access, with the config host's stand-in serving stubs/config on localhost.
 * It prints each screen it reaches: the menu, each tab, and the screen a tap on a tab's first item
 * opens. Its name ends in no "Test", so
 * the test run leaves it out; `-Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        AppRun.serve(tmp.getRoot(), "", "");
        System.out.println("Config host stand-in: " + ConfigAds.LINK_JSON + ", " + ConfigAds.LINK_SETTINGS);
        SplashActivity splash = AppRun.splash(true).get();
        print(splash, splash.getWindow().getDecorView(), "after 10 s");
        MenuActivity menu = AppRun.next(splash, MenuActivity.class);
        ViewPager pager = menu.findViewById(R.id.viewPager);
        MainFragmentPagerAdapter tabs = (MainFragmentPagerAdapter) pager.getAdapter();
        // Swiping to each tab and idling gives every tab's fragment a view before it is printed.
        for (int i = 0; i < tabs.getCount(); i++) {
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            settle();
            print(menu, tabs.getItem(i).getView(), "tab " + tabs.getPageTitle(i));
        }
        // The view that takes the tap in each tab's rows; the More tab is left out because its tap
        // starts a link with no component, so getComponent() would be null below.
        int[] rows = {R.id.cd_klik2, R.id.layclick, R.id.linearLayout};
        for (int i = 0; i < rows.length; i++) {
            Intent tapped = MenuActivityTest.tap(menu, i, 0, rows[i]);
            Class<Activity> type = (Class<Activity>) Class.forName(tapped.getComponent().getClassName());
            // Building the screen from the tapped Intent gives it the extras the adapter put
            // there.
            Activity screen = Robolectric.buildActivity(type, tapped).setup().get();
            settle();
            print(screen, screen.getWindow().getDecorView(), "first item of tab " + tabs.getPageTitle(i));
        }
    }

    /** Lets pictures and ads load. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of a 50 ms real sleep, for work on other threads, and 100 ms of looper
        // time: about 1 s of wall time and 2 s of simulated time.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void print(Activity activity, View view, String where) {
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + where + ")");
        print(view, "  ");
    }

    private static void print(View view, String indent) {
        // An invisible view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        }
        // Returns before the children, so the SearchView's own inner text and icons are not
        // listed.
        if (view instanceof SearchView) {
            System.out.println(indent + "search box");
            return;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println(indent + "picture");
        }
        // Matches views from the AppLovin, Google Mobile Ads and ironSource packages, which here
        // are the stub ad views.
        if (view.getClass().getName().matches("com\\.(applovin|google\\.android\\.gms|ironsource)\\..*")) {
            System.out.println(indent + "ad (stand-in): " + view.getClass().getSimpleName());
        }
        if (view instanceof RecyclerView) {
            System.out.println(indent + "list: " + ((RecyclerView) view).getAdapter().getItemCount() + " items");
            // List rows print one level deeper than the list line.
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
