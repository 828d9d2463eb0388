/*
 * Robolectric tests of the screens reached from the home, run on the M3U playlist plus a second
 * News channel. setUp serves that playlist once, logs in, triggers a reload from XCHomeActivity
 * and waits until both live channels are stored. Each test builds one screen from an Intent,
 * drives its adapter listeners or views, and checks the address given to the video view or the
 * extras of the next started activity. Tests that need player-API data start their own
 * MockWebServer with PortalLoadingTest.playerApi and point the stored server_url at it. Results
 * for the home are replayed through handleActivityResult.
 */
package com.bx.vupro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bx.vupro.parent.apps.Constants;
import com.bx.vupro.parent.parentmodel.EPGChannel;
import com.bx.vupro.parent.remote.RealmController;
import com.bx.vupro.xc.activities.XCCatchUpCategoryActivity;
import com.bx.vupro.xc.activities.XCHomeActivity;
import com.bx.vupro.xc.activities.XCLiveActivity;
import com.bx.vupro.xc.activities.XCMovieActivity;
import com.bx.vupro.xc.activities.XCMovieInfoActivity;
import com.bx.vupro.xc.activities.XCMoviePlayerActivity;
import com.bx.vupro.xc.activities.XCSearchActivity;
import com.bx.vupro.xc.activities.XCSeriesActivity;
import com.bx.vupro.xc.activities.XCSettingActivity;
import com.bx.vupro.xc.adapter.XCCatchDetailRecyclerAdapter;
import com.bx.vupro.xc.adapter.XCHomeLiveRecyclerAdapter;
import com.bx.vupro.xc.model.MovieModel;
import com.bx.vupro.xc.model.SeriesModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The screens that the home opens, on the playlist loaded from PortalLoadingTest.M3U.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.storeAppInfo(context, "", 2, "Main");
        // The extra entry gives News two channels, so the live list and search have a second row
        // to select.
        server.enqueue(new MockResponse().setBody(PortalLoadingTest.M3U
                + "#EXTINF:-1 group-title=\"News\",Euro News\nhttp://127.0.0.1:9/live/u/p/2.ts\n"));
        server.start();
        TestSupport.login(context, server.url("/list.m3u") + "?");
        // The reload finishes asynchronously. Waiting for two live channels confirms the whole
        // playlist was stored before any test starts.
        Robolectric.buildActivity(XCHomeActivity.class).setup().get().btn_reload.performClick();
        TestSupport.waitFor(() -> RealmController.with().getAllEpgChannelSize() == 2);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Returns the typed activity after full lifecycle setup with the given intent.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private Intent intent(Class<?> screen) {
        return new Intent(context, screen);
    }

    @Test
    public void liveOpensAtPassedPlacePlaysAndTogglesFavourite() {
        // The home is built first so it can later receive the live screen's result.
        XCHomeActivity home = Robolectric.buildActivity(XCHomeActivity.class).setup().get();
        // categories: all, recently played, favourites, News
        XCLiveActivity live = open(XCLiveActivity.class, intent(XCLiveActivity.class)
                .putExtra("'sckit-1573a53ffdc7cd00c3a94d119a6c59a8'", 3).putExtra("'sckit-a2811ee897b294bd631b57d9be07ea21'", 1));
        // The first extra is 3, which is News in the order above, so both News channels are
        // listed. The second extra, 1, selects the second channel.
        assertEquals(2, live.liveRecyclerAdapter.getItemCount());
        assertEquals(1, live.recycler_channels.getSelectedPosition());
        EPGChannel euro = live.liveRecyclerAdapter.epgChannelList.get(1);
        // Invoking the click listener plays the channel's stream and records it as recently
        // played, as the next two checks require.
        live.liveRecyclerAdapter.clickFunctionListener.invoke(euro, 1, true);
        assertEquals("http://127.0.0.1:9/live/u/p/2.ts", shadowOf(live.video_view).getVideoURIString());
        assertEquals(euro, RealmController.with().getXCLiveChannelsByCategory(Constants.RECENT_CATEGORY, "", true, 0).get(0));
        // The favourite button marks the playing channel.
        live.findViewById(R.id.btn_favorite).performClick();
        assertTrue(euro.is_favorite);

        // After the live screen's result is replayed, the home's channel row must hold one item
        // and be visible.
        home.handleActivityResult(new androidx.activity.result.ActivityResult(Activity.RESULT_OK, shadowOf(live).getResultIntent()));
        assertEquals(1, home.liveRecyclerAdapter.getItemCount());
        assertEquals(android.view.View.VISIBLE, home.recycler_channels.getVisibility());
        // A second press clears the mark again.
        live.findViewById(R.id.btn_favorite).performClick();
        assertFalse(euro.is_favorite);
    }

    @Test
    public void liveFromMenuShowsFirstCategory() {
        // With -1 in the first extra, the first category is shown with both channels and row 0
        // selected.
        XCLiveActivity live = open(XCLiveActivity.class, intent(XCLiveActivity.class).putExtra("'sckit-1573a53ffdc7cd00c3a94d119a6c59a8'", -1));
        assertEquals(2, live.liveRecyclerAdapter.getItemCount());
        assertEquals(0, live.recycler_channels.getSelectedPosition());
    }

    @Test
    public void moviesListCategoriesAndOpenInfo() {
        XCMovieActivity movies = open(XCMovieActivity.class, intent(XCMovieActivity.class));
        ListView categories = movies.findViewById(R.id.list_category);
        // The category list must hold four entries.
        assertEquals(4, categories.getAdapter().getCount());
        MovieModel film = movies.vodRecyclerAdapter.homeMovies.get(0);
        // Clicking the film opens the info screen. Its name, a stream id of "0" and its category
        // are passed as string extras.
        movies.vodRecyclerAdapter.clickFunctionListener.invoke(film, 0, true);
        Intent info = shadowOf(movies).getNextStartedActivity();
        assertEquals(XCMovieInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("Film A", info.getStringExtra("'sckit-7768dfdd413364c9ab07c51568139571'"));
        assertEquals("0", info.getStringExtra("'sckit-52532b7c28646a729a0e5602fde2c760'"));
        assertEquals("Films, new", info.getStringExtra("'sckit-d4fc87e679967527276140d41b8387c8'"));
        // Choosing category position 1 must leave the movie list empty.
        categories.performItemClick(null, 1, 1);
        assertEquals(0, movies.vodRecyclerAdapter.getItemCount());
    }

    @Test
    public void movieInfoShowsPlayerApiDetailsAndPlays() throws Exception {
        MockWebServer portal = new MockWebServer();
        portal.setDispatcher(PortalLoadingTest.playerApi());
        portal.start();
        // The portal type and server_url are switched to the mock portal, so the info screen
        // fetches details from it.
        context.getSharedPreferences("vupro_pref", Context.MODE_PRIVATE).edit()
                .putString("portal_type", "'sckit-788b5d9dc9908ebcc8249d6e755e8c2a'")
                .putString("server_url", "http://" + portal.getHostName() + ":" + portal.getPort()).commit();
        XCMovieInfoActivity info = open(XCMovieInfoActivity.class, intent(XCMovieInfoActivity.class)
                .putExtra("'sckit-7768dfdd413364c9ab07c51568139571'", "Film A")
                .putExtra("'sckit-52532b7c28646a729a0e5602fde2c760'", "21")
                .putExtra("'sckit-d4fc87e679967527276140d41b8387c8'", "Films"));
        // The details arrive asynchronously. The portal is stopped only after the plot has been
        // shown.
        TestSupport.waitFor(() -> info.txt_description.getText().toString().equals("A story"));
        portal.shutdown();
        assertEquals("Film A", info.txt_name.getText().toString());
        assertEquals("Films", info.txt_category.getText().toString());
        assertEquals("Drama", info.txt_genre.getText().toString());
        // Play must open the player with the same stream id, 21.
        info.findViewById(R.id.btn_play).performClick();
        Intent player = shadowOf(info).getNextStartedActivity();
        assertEquals(XCMoviePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("21", player.getStringExtra("'sckit-de278241ebbcd4c82cb40d2a37e6ff7b'"));
    }

    @Test
    public void playerPlaysMovieByStreamIdAndHomeShowsIt() {
        XCHomeActivity home = Robolectric.buildActivity(XCHomeActivity.class).setup().get();
        // The name is blanked so that the later check proves the replayed result set it.
        home.txt_name.setText("");
        XCMoviePlayerActivity player = open(XCMoviePlayerActivity.class, intent(XCMoviePlayerActivity.class)
                .putExtra("'sckit-de278241ebbcd4c82cb40d2a37e6ff7b'", "0"));
        assertEquals("http://127.0.0.1:9/movie/u/p/5.mp4", shadowOf(player.video_view).getVideoURIString());
        XCMovieActivity movies = open(XCMovieActivity.class, intent(XCMovieActivity.class));
        // The movies screen's result intent, replayed to the home, must set the home's name to the
        // film.
        home.handleActivityResult(new androidx.activity.result.ActivityResult(Activity.RESULT_OK, shadowOf(movies).getResultIntent()));
        assertEquals("Film A", home.txt_name.getText().toString());

        // Given a url extra instead, the player plays that address unchanged.
        XCMoviePlayerActivity byUrl = open(XCMoviePlayerActivity.class, intent(XCMoviePlayerActivity.class).putExtra("url", "http://127.0.0.1:9/x.ts"));
        assertEquals("http://127.0.0.1:9/x.ts", shadowOf(byUrl.video_view).getVideoURIString());
    }

    @Test
    public void seriesLongPressTogglesFavouriteAndClickPlays() {
        XCSeriesActivity series = open(XCSeriesActivity.class, intent(XCSeriesActivity.class));
        TestSupport.layout(series);
        RecyclerView grid = series.findViewById(R.id.recycler_series);
        SeriesModel show = series.seriesAdapter.getItem(0);
        // The series row's rating text must be empty.
        assertEquals("", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_rating)).getText().toString());
        // Each long press toggles the favourite mark, so two presses return it to unset.
        grid.getChildAt(0).performLongClick();
        assertTrue(show.isIs_favorite());
        grid.getChildAt(0).performLongClick();
        assertFalse(show.isIs_favorite());
        // A click passes the series url to the next activity as its url extra.
        grid.getChildAt(0).performClick();
        assertEquals("http://127.0.0.1:9/series/u/p/9.mp4", shadowOf(series).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void seriesOnPlayerApiPortalPlaysFirstEpisode() throws Exception {
        MockWebServer portal = new MockWebServer();
        portal.setDispatcher(PortalLoadingTest.playerApi());
        portal.start();
        String address = "http://" + portal.getHostName() + ":" + portal.getPort();
        context.getSharedPreferences("vupro_pref", Context.MODE_PRIVATE).edit().putString("portal_type", "'sckit-788b5d9dc9908ebcc8249d6e755e8c2a'")
                .putString("server_url", address).putString("username", "u").putString("password", "p").commit();
        SeriesModel show = RealmController.with().getAllSeriesModels().get(0);
        // Clearing url and setting series_id makes a click ask the portal for series 31, as
        // takeRequest confirms.
        show.url = null;
        show.series_id = "31";
        XCSeriesActivity series = open(XCSeriesActivity.class, intent(XCSeriesActivity.class));
        TestSupport.layout(series);
        ((RecyclerView) series.findViewById(R.id.recycler_series)).getChildAt(0).performClick();
        TestSupport.waitFor(() -> shadowOf(series).peekNextStartedActivity() != null);
        assertEquals("31", portal.takeRequest().getRequestUrl().queryParameter("series_id"));
        portal.shutdown();
        // The address is built from the server, /series/, the username and password, and then
        // episode 41 with its mkv extension.
        assertEquals(address + "/series/u/p/41.mkv", shadowOf(series).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void searchFiltersChannelsAndOpensLive() {
        XCSearchActivity search = open(XCSearchActivity.class, intent(XCSearchActivity.class));
        ((EditText) search.findViewById(R.id.edit_search)).setText("EURO");
        assertEquals(1, search.searchAdapter.getItemCount());
        EPGChannel euro = search.searchAdapter.epgChannels.get(0);
        assertEquals("Euro News", euro.getName());
        search.searchAdapter.clickFunctionListener.invoke(euro, 0, true);
        Intent live = shadowOf(search).getNextStartedActivity();
        assertEquals(XCLiveActivity.class.getName(), live.getComponent().getClassName());
        // Clicking opens the live screen at the channel's position 1 within its category.
        assertEquals(1, live.getIntExtra("'sckit-a2811ee897b294bd631b57d9be07ea21'", -1));
    }

    @Test
    public void catchUpListsArchiveAndPlaysTimeshift() throws Exception {
        MockWebServer portal = new MockWebServer();
        portal.setDispatcher(PortalLoadingTest.playerApi());
        portal.start();
        String address = "http://" + portal.getHostName() + ":" + portal.getPort();
        context.getSharedPreferences("vupro_pref", Context.MODE_PRIVATE).edit()
                .putString("server_url", address).putString("username", "u").putString("password", "p").commit();
        // Only channel 1 is given an archive and stream id 11, so it is the only one the catch-up
        // list shows.
        RealmController.with().getAllEpgChannels().get(1).tv_archive = 1;
        RealmController.with().getAllEpgChannels().get(1).stream_id = "11";
        XCCatchUpCategoryActivity catchUp = open(XCCatchUpCategoryActivity.class, intent(XCCatchUpCategoryActivity.class));
        XCHomeLiveRecyclerAdapter channels = (XCHomeLiveRecyclerAdapter) ((RecyclerView) catchUp.findViewById(R.id.recycler_channels)).getAdapter();
        assertEquals(1, channels.getItemCount());
        // Choosing the channel requests its listings from the portal. The test waits until the one
        // listing is in the adapter.
        channels.clickFunctionListener.invoke(channels.epgChannelList.get(0), 0, true);
        XCCatchDetailRecyclerAdapter programmes = catchUp.catchDetailAdapter;
        TestSupport.waitFor(() -> programmes.getItemCount() == 1);
        portal.shutdown();
        programmes.clickFunctionListener.invoke(programmes.catchUpEpgList.get(0), 0, true);
        // The timeshift address is built from the server, the username and password, 30 for the
        // half-hour listing, the start time with a colon after the date and hyphens in the time,
        // and then stream id 11.
        assertEquals(address + "/timeshift/u/p/30/2026-12-01:21-00/11.ts", shadowOf(catchUp).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void settingsStoresPlayerChoice() {
        XCSettingActivity settings = open(XCSettingActivity.class, intent(XCSettingActivity.class));
        // The internal player is checked by default. Checking the other button must store 1 under
        // external_player straight away.
        assertTrue(((RadioButton) settings.findViewById(R.id.radio_internal)).isChecked());
        ((RadioButton) settings.findViewById(R.id.radio_vlc)).setChecked(true);
        assertEquals(1, context.getSharedPreferences("vupro_pref", Context.MODE_PRIVATE).getInt("external_player", 0));
    }
}
