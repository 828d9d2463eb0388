/*
 * Robolectric tests that load a portal end to end. A MockWebServer plays either the plain playlist
 * in M3U or the player-API portal built by playerApi. Each test logs in with the server's address,
 * clicks the first playlist row and waits for the asynchronous load. Results are read back from
 * the RealmController store and PreferenceHelper, and then XCHomeActivity is built to check what
 * it shows. Other tests cover the no-connection dialog, a reload that refreshes rows, and a reload
 * of an empty playlist. setUp resets state and stores one playlist; tearDown stops the server.
 */
package com.bx.vupro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.bx.vupro.parent.helper.PreferenceHelper;
import com.bx.vupro.parent.remote.RealmController;
import com.bx.vupro.xc.activities.XCChangePlaylistActivity;
import com.bx.vupro.xc.activities.XCHomeActivity;
import com.bx.vupro.xc.model.MovieModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Picking a playlist and reloading it, against a portal played by MockWebServer.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalLoadingTest {

    /**
     * Holds one entry per kind, told apart by the live, movie and series path segments. The second
     * group title contains a comma, and the tests expect it kept whole as the category, with the
     * text after the attributes as the name. ScreensTest reuses this playlist.
     */
    static final String M3U = "#EXTM3U\n"
            + "#EXTINF:-1 tvg-logo=\"http://127.0.0.1:9/logo.png\" group-title=\"News\",News One\n"
            + "http://127.0.0.1:9/live/u/p/1.ts\n"
            + "#EXTINF:-1 group-title=\"Films, new\",Film A\n"
            + "http://127.0.0.1:9/movie/u/p/5.mp4\n"
            + "#EXTINF:-1 group-title=\"Shows\",Show A\n"
            + "http://127.0.0.1:9/series/u/p/9.mp4\n";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each test either enqueues replies or sets a dispatcher before calling start.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.storeAppInfo(context, "", 2, "Main");
    }

    @After
    public void tearDown() throws Exception {
        // Frees the server's port after every test, including failed ones.
        server.shutdown();
    }

    /**
     * A player-API portal: login, then categories and streams of the three kinds.
     */
    static Dispatcher playerApi() {
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Requests are routed on the action query parameter. A request without one gets
                // the user_info reply with auth set.
                String action = request.getRequestUrl().queryParameter("action");
                String body;
                if (action == null) body = "{\"user_info\":{\"auth\":1}}";
                else switch (action) {
                    case "get_live_categories": body = "[{\"category_id\":\"1\",\"category_name\":\"News\"}]"; break;
                    case "get_vod_categories": body = "[{\"category_id\":\"2\",\"category_name\":\"Films\"}]"; break;
                    case "get_series_categories": body = "[{\"category_id\":\"3\",\"category_name\":\"Shows\"}]"; break;
                    case "get_live_streams": body = "[{\"name\":\"News One\",\"stream_id\":11,\"category_id\":\"1\",\"tv_archive\":1}]"; break;
                    case "get_vod_streams": body = "[{\"name\":\"Film A\",\"stream_id\":21,\"category_id\":\"2\",\"container_extension\":\"mp4\",\"rating\":\"7.5\"}]"; break;
                    case "get_series": body = "[{\"name\":\"Show A\",\"series_id\":31,\"category_id\":\"3\",\"cover\":\"\"}]"; break;
                    // Returns one episode under season key 1, with id 41 and extension mkv.
                    // ScreensTest expects these in the series stream address it builds.
                    case "get_series_info": body = "{\"episodes\":{\"1\":[{\"id\":\"41\",\"container_extension\":\"mkv\"}]}}"; break;
                    case "get_vod_info": body = "{\"info\":{\"plot\":\"A story\",\"genre\":\"Drama\",\"duration\":\"01:30:00\",\"cover_big\":\"\"}}"; break;
                    // The single listing has archive set, and its start and end are half an hour
                    // apart. ScreensTest expects that half hour as the 30 in its timeshift
                    // address.
                    case "get_simple_data_table": body = "{\"epg_listings\":[{\"epg_id\":\"5\",\"title\":\"TmV3cyBhdCBuaW5l\","
                            + "\"start\":\"2026-12-01 21:00:00\",\"end\":\"2026-12-01 21:30:00\",\"has_archive\":1}]}"; break;
                    // Any action not listed gets a 404 with no body.
                    default: return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setBody(body);
            }
        };
    }

    private XCChangePlaylistActivity pickPlaylist(String address) {
        // login stores the address and layout gives the recycler real child views, so clicking
        // child 0 starts loading the first playlist.
        TestSupport.login(context, address);
        XCChangePlaylistActivity playlist = Robolectric.buildActivity(XCChangePlaylistActivity.class).setup().get();
        TestSupport.layout(playlist);
        playlist.recycler_playlist.getChildAt(0).performClick();
        return playlist;
    }

    @Test
    public void m3uPlaylistIsStoredAndHomeOpens() throws Exception {
        server.enqueue(new MockResponse().setBody(M3U));
        server.start();
        XCChangePlaylistActivity playlist = pickPlaylist(server.url("/list.m3u") + "?");
        // The load finishes asynchronously, so the test polls until the next activity has been
        // started.
        TestSupport.waitFor(() -> shadowOf(playlist).peekNextStartedActivity() != null);

        assertEquals(XCHomeActivity.class.getName(), shadowOf(playlist).getNextStartedActivity().getComponent().getClassName());
        assertEquals("News One", RealmController.with().getAllEpgChannels().get(0).getName());
        assertEquals("News", RealmController.with().getAllEpgChannels().get(0).getCategory_name());
        // The channel's icon comes from the tvg-logo attribute, and its category from group-title.
        assertEquals("http://127.0.0.1:9/logo.png", RealmController.with().getAllEpgChannels().get(0).getStream_icon());
        MovieModel movie = RealmController.with().getAllMovieModels().get(0);
        assertEquals("Film A", movie.getName());
        assertEquals("Films, new", movie.getCategory_name());
        assertEquals("http://127.0.0.1:9/movie/u/p/5.mp4", movie.getUrl());
        assertEquals("Show A", RealmController.with().getAllSeriesModels().get(0).getName());
        PreferenceHelper preferenceHelper = new PreferenceHelper(context);
        // Position 0 is the row that was clicked. last_playlist_date must be written as a positive
        // value once the load succeeds.
        assertEquals(0, preferenceHelper.getSharedPreferencePlaylistPosition());
        assertTrue(context.getSharedPreferences("vupro_pref", Context.MODE_PRIVATE).getLong("last_playlist_date", 0) > 0);

        XCHomeActivity home = Robolectric.buildActivity(XCHomeActivity.class).setup().get();
        // The home built afterwards must run in playlist mode and show the one stored film in a
        // visible movie row.
        assertTrue(home.is_m3u);
        assertEquals(View.VISIBLE, home.recycler_movie.getVisibility());
        assertEquals(1, home.vodRecyclerAdapter.getItemCount());
        // live, movies, series, catch-up, search, change playlist, exit
        assertEquals(7, home.menuRecyclerAdapter.getItemCount());
    }

    @Test
    public void playerApiPortalIsStoredAndHomeShowsDetails() throws Exception {
        server.setDispatcher(playerApi());
        server.start();
        // The playlist/user/pass/m3u path must be split into a server address, username and
        // password, which are then stored.
        XCChangePlaylistActivity playlist = pickPlaylist(server.url("/playlist/user/pass/m3u") + "?");
        TestSupport.waitFor(() -> shadowOf(playlist).peekNextStartedActivity() != null);

        PreferenceHelper preferenceHelper = new PreferenceHelper(context);
        // Only the scheme, host and port are kept as the server URL, with no path.
        assertEquals("http://" + server.getHostName() + ":" + server.getPort(), preferenceHelper.getSharedPreferenceServerUrl());
        assertEquals("user", preferenceHelper.getSharedPreferenceUsername());
        assertEquals("pass", preferenceHelper.getSharedPreferencePassword());
        assertEquals("News", RealmController.with().getAllEpgChannels().get(0).getCategory_name());
        assertEquals("Films", RealmController.with().getAllMovieModels().get(0).getCategory_name());
        // The stream id is kept as the string form of the JSON number 21.
        assertEquals("21", RealmController.with().getAllMovieModels().get(0).getStream_id());
        assertEquals("Shows", RealmController.with().getAllSeriesModels().get(0).category_name);

        XCHomeActivity home = Robolectric.buildActivity(XCHomeActivity.class).setup().get();
        assertFalse(home.is_m3u);
        // The home fetches details through get_vod_info, so the test waits for the plot before it
        // checks the duration.
        TestSupport.waitFor(() -> home.txt_description.getText().toString().equals("A story"));
        assertEquals("01:30:00", home.txt_duration.getText().toString());
    }

    @Test
    public void failingPortalShowsNoConnectionDialog() throws Exception {
        // A single 500 reply must show the no-connection dialog fragment and start no other
        // activity.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        XCChangePlaylistActivity playlist = pickPlaylist(server.url("/list.m3u") + "?");
        TestSupport.waitFor(() -> playlist.noConnectionDlgFragment != null);

        assertTrue(playlist.noConnectionDlgFragment.isAdded());
        assertEquals(null, shadowOf(playlist).peekNextStartedActivity());
    }

    @Test
    public void reloadOnHomeRefreshesRows() throws Exception {
        server.enqueue(new MockResponse().setBody(M3U));
        // The second reply adds a second film under Films, so a reload takes the home's movie
        // count from 1 to 2.
        server.enqueue(new MockResponse().setBody(M3U + "#EXTINF:-1 group-title=\"Films\",Film B\nhttp://127.0.0.1:9/movie/u/p/6.mp4\n"));
        server.start();
        XCChangePlaylistActivity playlist = pickPlaylist(server.url("/list.m3u") + "?");
        TestSupport.waitFor(() -> shadowOf(playlist).peekNextStartedActivity() != null);
        XCHomeActivity home = Robolectric.buildActivity(XCHomeActivity.class).setup().get();
        assertEquals(1, home.vodRecyclerAdapter.getItemCount());

        // Reloading fetches the next queued reply. The test waits for the new row and then for the
        // toast.
        home.btn_reload.performClick();
        TestSupport.waitFor(() -> home.vodRecyclerAdapter.getItemCount() == 2);
        assertEquals("Playlist reloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reloadOfEmptyPlaylistOpensPlaylistScreen() throws Exception {
        // A playlist with only the header line has no entries, so reload must fall back to the
        // playlist screen with a toast.
        server.enqueue(new MockResponse().setBody("#EXTM3U\n"));
        server.start();
        // Only login is done, without picking a row, so the reload is the first request the server
        // gets.
        TestSupport.login(context, server.url("/list.m3u") + "?");
        XCHomeActivity home = Robolectric.buildActivity(XCHomeActivity.class).setup().get();

        home.btn_reload.performClick();
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(XCChangePlaylistActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("The playlist is not working", ShadowToast.getTextOfLatestToast());
    }
}
