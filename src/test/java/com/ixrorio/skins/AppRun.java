package com.ixrorio.skins;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ixrorio.skins.config.ConfigAds;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.ConfigServer;

/**
 * The app as a user starts it: the config host's stand-in serves stubs/config (or a changed copy)
 * on localhost, and SplashActivity runs its 10 s wait and its requests.
 */
class AppRun {

    /** Serves stubs/config, with ads.json's text `from` replaced by `to`, and points the app's links at it. */
    static HttpServer serve(File tmp, String from, String to) throws IOException {
        // Both files get the same `from` to `to` replacement.
        for (String name : new String[]{"ads.json", "settings.json"}) {
            String text = new String(Files.readAllBytes(new File("stubs/config", name).toPath()), "UTF-8");
            Files.write(new File(tmp, name).toPath(), text.replace(from, to).getBytes("UTF-8"));
        }
        HttpServer server = ConfigServer.start(tmp);
        String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // These are set before splash() runs, so its requests reach this server.
        ConfigAds.LINK_JSON = host + "ads.json";
        ConfigAds.LINK_SETTINGS = host + "settings.json";
        return server;
    }

    /** Starts the splash as a user who has (or hasn't) allowed storage access, and lets its 10 s pass. */
    static ActivityController<SplashActivity> splash(boolean storage) {
        if (storage) {
            // Without this grant, the splash runs as a user who refused storage access.
            shadowOf(RuntimeEnvironment.getApplication())
                    .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the looper's clock by 10 s, so the splash's wait passes without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return splash;
    }

    /** Runs the main looper until the condition holds, for at most 10 s of real time. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give a cap of 10 s of real time. Replies from the server and image
        // loads arrive from other threads.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
            // Runs the callbacks that background work posted to the main thread while it slept.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return false;
    }

    /** The activity that `from` started, waited for and brought up as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        // Each poll consumes the intent it gets. Assigning inside the condition keeps the first
        // one found.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // A null here means nothing was started within 10 s.
        if (started[0] == null || !type.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + started[0]);
        }
        // Robolectric doesn't launch started activities, so the activity is built from the intent.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }
}
