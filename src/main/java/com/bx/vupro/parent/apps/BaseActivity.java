/*
 * Loads a portal's channels, movies and series into the store on one shared background thread,
 * then hands a true or false outcome to the subclass's doNextTask on the main thread. For
 * player-API portals it saves the server, username and password, logs in, fetches the categories
 * and the three item lists, and names each item's category before one saveAll. For M3U playlists
 * it downloads the file and parses it line by line instead. is_busy marks a running load, and
 * is_stop lets a stopped screen skip the callback.
 */
package com.bx.vupro.parent.apps;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.bx.vupro.parent.helper.PreferenceHelper;
import com.bx.vupro.parent.parentmodel.CategoryModel;
import com.bx.vupro.parent.parentmodel.EPGChannel;
import com.bx.vupro.parent.parentmodel.WordModels;
import com.bx.vupro.parent.remote.ApiService;
import com.bx.vupro.parent.remote.RealmController;
import com.bx.vupro.parent.remote.RetroClass;
import com.bx.vupro.xc.model.MovieModel;
import com.bx.vupro.xc.model.SeriesModel;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads a portal into the store, off the main thread, and reports the outcome to doNextTask on it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * A single static thread serves every instance, so loads started from different screens run
     * one after another, never in parallel.
     */
    private static final ExecutorService loader = Executors.newSingleThreadExecutor();
    /**
     * Matches key="value" pairs such as group-title="News"; keys may hold letters, digits,
     * underscores and hyphens, and values cannot contain quotes.
     */
    private static final Pattern M3U_ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");
    public static boolean is_busy = false;
    public boolean is_stop = false;

    public abstract void doNextTask(boolean result);

    public static void setBusy(boolean busy) {
        is_busy = busy;
    }

    /**
     * A load that ends while stopped does not call doNextTask.
     */
    public void setStop(boolean stop) {
        is_stop = stop;
    }

    /**
     * url: .../get.php?username=U&password=P...
     */
    public void goToLogin(String url, WordModels wordModels) {
        Uri uri = Uri.parse(url);
        // getQueryParameter returns null for a missing username or password, and that null is
        // passed on as the credential.
        loadPlayerApi(uri, uri.getQueryParameter("username"), uri.getQueryParameter("password"));
    }

    /**
     * url: http://host[:port]/playlist/U/P/...
     */
    public void goToXUILogin(String url, WordModels wordModels) {
        Uri uri = Uri.parse(url);
        // Path segments 1 and 2 are the user and password, so /playlist/U/P/m3u gives U and P;
        // with fewer than three segments this throws on the calling thread, before any load
        // starts.
        loadPlayerApi(uri, uri.getPathSegments().get(1), uri.getPathSegments().get(2));
    }

    private void loadPlayerApi(Uri uri, String username, String password) {
        String server = uri.getScheme() + "://" + uri.getEncodedAuthority();
        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        // The credentials are written before the network work starts, so they hold the new account
        // even if the load then fails.
        preferenceHelper.setSharedPreferenceServerUrl(server);
        preferenceHelper.setSharedPreferenceUsername(username);
        preferenceHelper.setSharedPreferencePassword(password);
        load(() -> {
            ApiService api = RetroClass.getAPIService(server);
            JsonObject login = body(api.authenticate(username, password));
            // A reply without user_info counts as a refused login; the exception makes load report
            // false.
            if (!login.has("user_info")) throw new IOException("Login refused");
            Map<String, String> live = categoryNames(body(api.get_categories(username, password, "get_live_categories")));
            Map<String, String> vod = categoryNames(body(api.get_categories(username, password, "get_vod_categories")));
            Map<String, String> series = categoryNames(body(api.get_categories(username, password, "get_series_categories")));
            List<EPGChannel> channels = body(api.get_live_streams(username, password));
            List<MovieModel> movies = body(api.get_vod_streams(username, password));
            List<SeriesModel> seriesModels = body(api.get_series(username, password));
            // An item whose category id the portal did not list gets a null category_name, because
            // HashMap.get returns null for it.
            for (EPGChannel channel : channels) channel.category_name = live.get(channel.category_id);
            for (MovieModel movie : movies) movie.category_name = vod.get(movie.category_id);
            for (SeriesModel item : seriesModels) item.category_name = series.get(item.category_id);
            RealmController.with().saveAll(channels, movies, seriesModels);
            return true;
        });
    }

    /**
     * Downloads and stores an M3U playlist: /movie/ addresses are movies, /series/ ones series,
     * the rest live channels; the group title is the category.
     */
    public void reloadM3UData(String url, WordModels wordModels) {
        load(() -> {
            String text;
            try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                text = response.body().string();
            }
            List<EPGChannel> channels = new ArrayList<>();
            List<MovieModel> movies = new ArrayList<>();
            List<SeriesModel> series = new ArrayList<>();
            Map<String, String> attributes = new HashMap<>();
            String title = null;
            // Each #EXTINF line is paired with the next non-empty line that does not start with
            // '#'. title is null between pairs, so an address with no #EXTINF before it is
            // skipped.
            for (String line : text.split("\\r?\\n")) {
                line = line.trim();
                if (line.startsWith("#EXTINF")) {
                    // The attributes are cleared for each entry, so a missing tvg-logo gives a
                    // null logo instead of the previous entry's logo.
                    attributes.clear();
                    Matcher matcher = M3U_ATTRIBUTE.matcher(line);
                    while (matcher.find()) attributes.put(matcher.group(1), matcher.group(2));
                    String rest = M3U_ATTRIBUTE.matcher(line).replaceAll("");
                    // The attributes are removed first so that a comma inside a quoted value
                    // cannot cut the title. For #EXTINF:-1 tvg-logo="a,b",News 24 the remainder is
                    // #EXTINF:-1 ,News 24, and the title is "News 24". With no comma, indexOf
                    // gives -1, so the whole remainder becomes the title.
                    title = rest.substring(rest.indexOf(',') + 1).trim();
                } else if (title != null && !line.isEmpty() && !line.startsWith("#")) {
                    String logo = attributes.get("tvg-logo");
                    // Entries without a group-title get the empty string as both category id and
                    // name, so they all fall into one category.
                    String group = attributes.getOrDefault("group-title", "");
                    if (line.contains("/movie/")) {
                        MovieModel movie = new MovieModel();
                        // Ids count from 0 separately for each kind, so a movie and a channel can
                        // both have the id "0".
                        movie.stream_id = String.valueOf(movies.size());
                        movie.name = title;
                        movie.stream_icon = logo;
                        movie.category_id = movie.category_name = group;
                        movie.url = line;
                        movies.add(movie);
                    } else if (line.contains("/series/")) {
                        SeriesModel item = new SeriesModel();
                        item.series_id = String.valueOf(series.size());
                        item.name = title;
                        item.stream_icon = logo;
                        item.category_id = item.category_name = group;
                        item.url = line;
                        series.add(item);
                    } else {
                        EPGChannel channel = new EPGChannel();
                        channel.stream_id = String.valueOf(channels.size());
                        channel.name = title;
                        channel.stream_icon = logo;
                        channel.category_id = channel.category_name = group;
                        channel.url = line;
                        channels.add(channel);
                    }
                    title = null;
                }
            }
            // A playlist with no parsable entries reports false and never reaches saveAll.
            if (channels.isEmpty() && movies.isEmpty() && series.isEmpty()) return false;
            RealmController.with().saveAll(channels, movies, series);
            return true;
        });
    }

    private interface Loader {
        boolean run() throws Exception;
    }

    private void load(Loader task) {
        setBusy(true);
        Handler main = new Handler(Looper.getMainLooper());
        loader.execute(() -> {
            boolean result;
            try {
                result = task.run();
            } catch (Exception e) {
                result = false;
            }
            boolean finalResult = result;
            // doNextTask runs on the main thread, and is_stop is read when the result arrives, not
            // when the load began.
            main.post(() -> {
                setBusy(false);
                if (!is_stop) doNextTask(finalResult);
            });
        });
    }

    /**
     * Runs the Retrofit call synchronously on the loader thread; a non-2xx status and an empty
     * body both throw an IOException carrying the status code.
     */
    private static <T> T body(Call<T> call) throws IOException {
        Response<T> response = call.execute();
        if (!response.isSuccessful() || response.body() == null)
            throw new IOException("HTTP " + response.code());
        return response.body();
    }

    private static Map<String, String> categoryNames(List<CategoryModel> categories) {
        Map<String, String> names = new HashMap<>();
        for (CategoryModel category : categories) names.put(category.getId(), category.getName());
        return names;
    }
}
