package com.bx.vupro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.boxbrapks.BxLoginActivity;
import com.bx.vupro.parent.remote.RealmController;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the tests: the licence app info and the login are stored as the activation
 * server and the login screen would, and the in-memory store starts empty.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * The store lives for the whole process, so call this before each test or data from earlier
     * tests stays.
     */
    public static void reset() {
        RealmController.with().saveAll(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }

    /**
     * Stores an app info with one playlist per name; is_trial 2 counts as activated.
     */
    public static void storeAppInfo(Context context, String expiredDate, int isTrial, String... names) {
        // Names go in unescaped, so they must hold no quote or backslash. Names "Live" and
        // "Movies" give [{"name":"Live","url":""},{"name":"Movies","url":""}], and no names give
        // an empty result array.
        StringBuilder result = new StringBuilder();
        for (String name : names)
            result.append(result.length() == 0 ? "" : ",").append("{\"name\":\"").append(name).append("\",\"url\":\"\"}");
        // commit() writes before it returns, so the app info is in place when this method ends.
        context.getSharedPreferences("vupro_pref", Context.MODE_PRIVATE).edit()
                .putString("app_info", "{\"result\":[" + result + "],\"expired_date\":\"" + expiredDate + "\",\"is_trial\":" + isTrial + "}")
                .commit();
    }

    public static void login(Context context, String url) {
        context.getSharedPreferences(BxLoginActivity.BX_LOGIN_PREF, Context.MODE_PRIVATE).edit()
                .putString(BxLoginActivity.BX_AUTH_URL, url)
                .putString(BxLoginActivity.BX_USERNAME, "user")
                .putString(BxLoginActivity.BX_PASSWORD, "pass")
                .commit();
    }

    /**
     * Runs the main looper until the condition holds (a load runs on a background thread).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waits at most 10 seconds before failing the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // fail throws, which ends the loop.
            if (System.currentTimeMillis() > end) fail("condition not reached");
            Thread.sleep(20);
            // Runs the tasks posted to the main looper, so a result handed over by the background
            // thread is applied before the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Gives the window a fixed 1280 by 720 size and position, then runs the tasks the layout
     * posted, so view sizes are set before any checks.
     */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 720);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
