/*
 * Robolectric tests of app start-up. The launcher intent must open BxLoginActivity, whose visible
 * texts are printed and whose window is drawn into a 1280×720 PNG. A login must store the typed
 * account in the login preferences and move on to the playlist screen. The playlist and home
 * screens must also open on a store with no content. Every test begins with TestSupport.reset().
 */
package com.bx.vupro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.boxbrapks.BxLoginActivity;
import com.bx.vupro.xc.activities.XCChangePlaylistActivity;
import com.bx.vupro.xc.activities.XCHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its launcher does (README's start command runs this class alone): prints the
 * texts on screen and saves target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * The Robolectric application, used for the package manager and for shared preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before each test, so each one starts from the state TestSupport.reset leaves rather
        // than from an earlier test's.
        TestSupport.reset();
    }

    @Test
    public void launcherOpensLoginScreen() throws Exception {
        // The launcher activity is resolved from the manifest, not named, so the test follows
        // whatever the manifest declares.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        // asSubclass throws if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, postCreate, resume and visible, so the window is attached
        // before it is laid out and drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(activity instanceof BxLoginActivity);

        TestSupport.layout(activity);
        printTexts(activity.getWindow().getDecorView());
        // With NATIVE graphics mode, draw() renders real pixels into this bitmap.
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        activity.getWindow().getDecorView().draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        // Creates target/screenshots when it is missing; an existing start.png is overwritten.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // compress returns false when encoding fails, which fails the test; the quality value
            // does not matter for PNG.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
    }

    @Test
    public void loginSavesAccountAndOpensPlaylistScreen() {
        BxLoginActivity activity = Robolectric.buildActivity(BxLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_url)).setText("http://127.0.0.1:8000/list.m3u?");
        ((EditText) activity.findViewById(R.id.edit_username)).setText("user");
        ((EditText) activity.findViewById(R.id.edit_password)).setText("pass");
        // The click must save the three fields exactly as typed, start the playlist screen and
        // finish the login screen.
        activity.findViewById(R.id.btn_login).performClick();

        SharedPreferences pref = context.getSharedPreferences(BxLoginActivity.BX_LOGIN_PREF, Context.MODE_PRIVATE);
        assertEquals("http://127.0.0.1:8000/list.m3u?", pref.getString(BxLoginActivity.BX_AUTH_URL, null));
        assertEquals("user", pref.getString(BxLoginActivity.BX_USERNAME, null));
        assertEquals("pass", pref.getString(BxLoginActivity.BX_PASSWORD, null));
        assertEquals(XCChangePlaylistActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playlistAndHomeScreensOpenOnEmptyStore() {
        // App info and a saved login are all that is stored; there are no channels, movies or
        // series.
        TestSupport.storeAppInfo(context, "", 2, "Main");
        TestSupport.login(context, "http://127.0.0.1:8000/list.m3u?");
        XCChangePlaylistActivity playlist = Robolectric.buildActivity(XCChangePlaylistActivity.class).setup().get();
        // Even with nothing loaded, the playlist list holds one entry.
        assertEquals(1, playlist.recycler_playlist.getAdapter().getItemCount());

        XCHomeActivity home = Robolectric.buildActivity(XCHomeActivity.class).setup().get();
        // Search, change playlist and exit are always there.
        assertEquals(3, home.menuRecyclerAdapter.getItemCount());
        // With no movies the movie row is hidden.
        assertEquals(View.GONE, home.recycler_movie.getVisibility());
    }

    /**
     * Walks the view tree depth first and prints each visible TextView's text, or its hint in
     * brackets when the text is empty, so an empty field with hint Host prints [Host]. Only the
     * TextView's own visibility is checked, so text inside a hidden parent is still printed, and
     * button labels print because buttons are TextViews.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            System.out.println(text.length() > 0 ? text : "[" + hint + "]");
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
