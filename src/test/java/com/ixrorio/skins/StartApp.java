package com.ixrorio.skins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixrorio.skins.adapter.MainFragmentPagerAdapter;
import com.ixrorio.skins.config.ConfigAds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): the app under Robolectric, its host here, started as a new user
 * who allows storage access, with the config host's stand-in serving stubs/config on localhost.
 * It prints each screen it reaches, up to the menu and its tabs. Its name ends in no "Test", so
 * the test run leaves it out; `-Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void start() throws Exception {
        AppRun.serve(tmp.getRoot(), "", "");
        System.out.println("Config host stand-in: " + ConfigAds.LINK_JSON + ", " + ConfigAds.LINK_SETTINGS);
        SplashActivity splash = AppRun.splash(true).get();
        print(splash, splash.getWindow().getDecorView(), "after 10 s");
        MenuActivity menu = AppRun.next(splash, MenuActivity.class);
        ViewPager pager = menu.findViewById(R.id.viewPager);
        MainFragmentPagerAdapter tabs = (MainFragmentPagerAdapter) pager.getAdapter();
        for (int i = 0; i < tabs.getCount(); i++) {
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            print(menu, tabs.getItem(i).getView(), "tab " + tabs.getPageTitle(i));
        }
    }

    private static void print(Activity activity, View view, String where) {
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + where + ")");
        print(view, "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        }
        if (view instanceof RecyclerView) {
            System.out.println(indent + "list: " + ((RecyclerView) view).getAdapter().getItemCount() + " items");
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
