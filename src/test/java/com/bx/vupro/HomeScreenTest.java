/*
 * Robolectric tests of XCHomeActivity against a playlist store built in setUp: twelve channels,
 * twenty-five movies with direct urls and one series. Helpers open the screen, fire a menu entry
 * through the adapter's click function and read the next started activity, so each test checks
 * which screen, dialog or toast a user action leads to and which extras it carries. Favourites and
 * played marks are written through RealmController before the screen opens, because the expected
 * rows are the store's state at that moment.
 */
package com.bx.vupro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.boxbrapks.BxLoginActivity;
import com.bx.vupro.parent.apps.HomeMenu;
import com.bx.vupro.parent.parentmodel.EPGChannel;
import com.bx.vupro.parent.remote.RealmController;
import com.bx.vupro.xc.activities.XCHomeActivity;
import com.bx.vupro.xc.activities.XCLiveActivity;
import com.bx.vupro.xc.activities.XCMovieActivity;
import com.bx.vupro.xc.activities.XCMovieInfoActivity;
import com.bx.vupro.xc.activities.XCMoviePlayerActivity;
import com.bx.vupro.xc.activities.XCSearchActivity;
import com.bx.vupro.xc.activities.XCSeriesActivity;
import com.bx.vupro.xc.activities.XCSettingActivity;
import com.bx.vupro.xc.model.MovieModel;
import com.bx.vupro.xc.model.SeriesModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The home screen's jobs on a playlist (M3U) store: 12 channels in "News", 25 movies in "Films",
 * one series.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The saved objects are kept so tests can mark or click the very same channels and movies.
     */
    private List<EPGChannel> channels;
    private List<MovieModel> movies;

    @Before
    public void setUp() {
        // Reset comes first, then app info and login, then content, so every test starts from the
        // same store.
        TestSupport.reset();
        TestSupport.storeAppInfo(context, "", 2, "Main");
        TestSupport.login(context, "http://127.0.0.1:9/list.m3u?");
        channels = new ArrayList<>();
        movies = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            EPGChannel channel = new EPGChannel();
            channel.name = "Channel " + i;
            channel.category_id = channel.category_name = "News";
            channels.add(channel);
        }
        for (int i = 0; i < 25; i++) {
            MovieModel movie = new MovieModel();
            movie.name = "Movie " + i;
            movie.stream_id = String.valueOf(i);
            movie.category_id = movie.category_name = "Films";
            // Each movie gets a direct url, as playlist movies do; the play test later expects
            // exactly this text as the launched data.
            movie.url = "http://127.0.0.1:9/movie/u/p/" + i + ".mp4";
            movies.add(movie);
        }
        SeriesModel series = new SeriesModel();
        series.name = "Show";
        series.category_id = series.category_name = "Shows";
        List<SeriesModel> seriesList = new ArrayList<>();
        seriesList.add(series);
        // One call stores all three lists.
        RealmController.with().saveAll(channels, movies, seriesList);
    }

    private XCHomeActivity open() {
        return Robolectric.buildActivity(XCHomeActivity.class).setup().get();
    }

    /**
     * Invokes the menu adapter's click function as a real click (third argument true), then drains
     * the main looper so posted work such as dialogs and toasts has run before the caller checks.
     */
    private static void selectMenu(XCHomeActivity home, int position) {
        home.menuRecyclerAdapter.clickFunctionListener.invoke((HomeMenu) home.homeMenuList.get(position), position, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Consumes the next recorded started activity and returns its class name, or null when nothing
     * was started.
     */
    private static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void showsClockRowsFavouritesAndFirstMovie() {
        for (int i = 0; i < 10; i++) RealmController.with().setFavorite(channels.get(i), true);
        // Forces 24-hour mode so the clock text can be compared with an HH:mm format.
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        ActivityController<XCHomeActivity> controller = Robolectric.buildActivity(XCHomeActivity.class).setup();
        XCHomeActivity home = controller.get();
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), home.txt_time.getText().toString());
        // Twenty of the twenty-five movies are expected in the movie row.
        assertEquals(20, home.vodRecyclerAdapter.getItemCount());
        // Ten channels were made favourite, and nine items are expected in the live row.
        assertEquals(9, home.liveRecyclerAdapter.getItemCount());
        assertEquals("Movie 0", home.txt_name.getText().toString());
        // After destroy the clock must stop: the text is cleared and ten seconds of looper time
        // pass, and a ticker still running would have rewritten it.
        controller.destroy();
        home.txt_time.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("", home.txt_time.getText().toString());
    }

    @Test
    public void lastPlayedMovieIsShown() {
        // Marking movie 7 played makes it the featured movie instead of Movie 0.
        RealmController.with().setPlayed(movies.get(7));
        assertEquals("Movie 7", open().txt_name.getText().toString());
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        XCHomeActivity home = open();
        selectMenu(home, 0);
        Intent live = shadowOf(home).getNextStartedActivity();
        assertEquals(XCLiveActivity.class.getName(), live.getComponent().getClassName());
        // The default passed here is 0, so reading -1 proves the menu set this extra explicitly.
        assertEquals(-1, live.getIntExtra("'sckit-1573a53ffdc7cd00c3a94d119a6c59a8'", 0));
        selectMenu(home, 1);
        assertEquals(XCMovieActivity.class.getName(), nextStarted(home));
        selectMenu(home, 2);
        assertEquals(XCSeriesActivity.class.getName(), nextStarted(home));
        selectMenu(home, 3);
        // This store has no EPG, so the guide entry shows a toast and starts nothing.
        assertEquals("No EPG available", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(home));
        selectMenu(home, 4);
        assertEquals(XCSearchActivity.class.getName(), nextStarted(home));
        // The last entry shows a dialog rather than closing at once.
        selectMenu(home, 6);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void changePlaylistLogsOut() {
        XCHomeActivity home = open();
        // Changing playlist must empty the whole login preference file, reopen the login screen
        // and finish home.
        selectMenu(home, 5);
        assertEquals(BxLoginActivity.class.getName(), nextStarted(home));
        assertTrue(context.getSharedPreferences(BxLoginActivity.BX_LOGIN_PREF, Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(home.isFinishing());
    }

    @Test
    public void movieInRowOpensMovieInfo() {
        XCHomeActivity home = open();
        // A movie click must pass its name, stream id and category name to the info screen.
        home.vodRecyclerAdapter.clickFunctionListener.invoke(movies.get(3), 3, true);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(XCMovieInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Movie 3", intent.getStringExtra("'sckit-7768dfdd413364c9ab07c51568139571'"));
        assertEquals("3", intent.getStringExtra("'sckit-52532b7c28646a729a0e5602fde2c760'"));
        assertEquals("Films", intent.getStringExtra("'sckit-d4fc87e679967527276140d41b8387c8'"));
    }

    @Test
    public void favouriteChannelOpensLiveAtFavourites() {
        RealmController.with().setFavorite(channels.get(4), true);
        XCHomeActivity home = open();
        // The only favourite is at row position 0; the live screen must open with category index 2
        // and item 0 there, the channel's place among the favourites.
        home.liveRecyclerAdapter.clickFunctionListener.invoke(channels.get(4), 0, true);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(XCLiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("'sckit-1573a53ffdc7cd00c3a94d119a6c59a8'", -1));
        assertEquals(0, intent.getIntExtra("'sckit-a2811ee897b294bd631b57d9be07ea21'", -1));
    }

    @Test
    public void accountAndSettingsButtons() {
        XCHomeActivity home = open();
        // The account dialog must show the saved url and the username.
        home.btn_account.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("http://127.0.0.1:9/list.m3u?"));
        assertTrue(message.getText().toString().contains(": user"));
        home.btn_setting.performClick();
        assertEquals(XCSettingActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void playUsesChosenPlayer() {
        XCHomeActivity home = open();
        // With the default choice 0 the internal player opens with the first movie's stream id,
        // "0".
        home.btn_play.performClick();
        Intent internal = shadowOf(home).getNextStartedActivity();
        assertEquals(XCMoviePlayerActivity.class.getName(), internal.getComponent().getClassName());
        assertEquals("0", internal.getStringExtra("'sckit-de278241ebbcd4c82cb40d2a37e6ff7b'"));

        // Choice 1 is written straight to the app's preference file; that player is not installed,
        // so a dialog offers installation and its positive button must start an intent that
        // carries a data uri.
        context.getSharedPreferences("vupro_pref", Context.MODE_PRIVATE).edit().putInt("external_player", 1).commit();
        home.btn_play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
        install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(home).getNextStartedActivity().getData());

        // Registering this package makes choice 2 launch its ActivityScreen directly, with the
        // movie's url as data.
        PackageInfo mx = new PackageInfo();
        mx.packageName = "com.mxtech.videoplayer.ad";
        shadowOf(context.getPackageManager()).installPackage(mx);
        context.getSharedPreferences("vupro_pref", Context.MODE_PRIVATE).edit().putInt("external_player", 2).commit();
        home.btn_play.performClick();
        Intent external = shadowOf(home).getNextStartedActivity();
        assertEquals("com.mxtech.videoplayer.ActivityScreen", external.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/movie/u/p/0.mp4", external.getDataString());
    }

    @Test
    public void dpadMovesAsCoded() {
        XCHomeActivity home = open();
        // Back on home is consumed and opens a dialog instead of closing the screen.
        assertTrue(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        home.recycler_home.requestFocus();
        // DPAD_UP from the home list must move focus to the play button.
        assertTrue(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
        assertTrue(home.btn_play.hasFocus());
    }
}
