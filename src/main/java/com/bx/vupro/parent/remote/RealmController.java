/*
 * Wraps one Realm from the default configuration in a lazily built, process-wide singleton and
 * offers queries and writes over the three stored kinds. Reads return live RealmResults straight
 * from findAll, and each write runs in its own executeTransaction. saveAll swaps the whole
 * catalogue at once, the setters mark favourites and play times, and byCategory turns a
 * CategoryModel plus search and sort values into one query shared by channels and movies.
 */
package com.bx.vupro.parent.remote;

import com.bx.vupro.parent.apps.Constants;
import com.bx.vupro.parent.parentmodel.CategoryModel;
import com.bx.vupro.parent.parentmodel.EPGChannel;
import com.bx.vupro.xc.model.MovieModel;
import com.bx.vupro.xc.model.SeriesModel;

import java.util.List;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * The store of the loaded portal: live channels, movies and series.
 */
public class RealmController {

    /**
     * Set on the first call to with() and reused by every later call.
     */
    private static RealmController instance;
    public final Realm realm;

    private RealmController() {
        // A Realm instance is bound to the thread that opens it, so this controller belongs to
        // whichever thread first calls with().
        realm = Realm.getDefaultInstance();
    }

    /**
     * synchronized keeps two threads from both seeing null and building two controllers.
     */
    public static synchronized RealmController with() {
        if (instance == null) instance = new RealmController();
        return instance;
    }

    public RealmResults<EPGChannel> getAllEpgChannels() {
        return realm.where(EPGChannel.class).findAll();
    }

    public RealmResults<MovieModel> getAllMovieModels() {
        return realm.where(MovieModel.class).findAll();
    }

    public RealmResults<SeriesModel> getAllSeriesModels() {
        return realm.where(SeriesModel.class).findAll();
    }

    /**
     * Each size call runs a fresh findAll over the whole type and counts the result.
     */
    public int getAllEpgChannelSize() {
        return getAllEpgChannels().size();
    }

    public int getAllMovieModelsSize() {
        return getAllMovieModels().size();
    }

    public int getAllSeriesModelsSize() {
        return getAllSeriesModels().size();
    }

    public RealmResults<EPGChannel> getXCLiveChannelsByCategory(CategoryModel category, String search, boolean is_m3u, int sort) {
        return byCategory(realm.where(EPGChannel.class), category, search, is_m3u, sort);
    }

    public RealmResults<MovieModel> getXCMovieModelsByCategory(CategoryModel category, String search, boolean is_m3u, int sort) {
        return byCategory(realm.where(MovieModel.class), category, search, is_m3u, sort);
    }

    /**
     * "All" keeps every item, "recently played" the played ones newest first, "favourites" the
     * favourites, any other category its items (by name on playlists, by id otherwise); a search
     * keeps names containing it, ignoring case; a sort other than 0 orders by name.
     */
    private <E> RealmResults<E> byCategory(RealmQuery<E> query, CategoryModel category, String search, boolean is_m3u, int sort) {
        // The field names played_time, is_favorite, category_name and name are passed as strings,
        // so each class queried here, EPGChannel and MovieModel, must have fields with exactly
        // these names. Ids are compared in order: recent, then favourite, then any id other than
        // all. Example: an id equal to the recent id keeps items whose played_time is above 0,
        // newest first.
        String id = category.getId();
        if (id.equals(Constants.RECENT_CATEGORY.getId()))
            query.greaterThan("played_time", 0).sort("played_time", Sort.DESCENDING);
        else if (id.equals(Constants.FAVORITE_CATEGORY.getId()))
            query.equalTo("is_favorite", true);
        else if (!id.equals(Constants.ALL_CATEGORY.getId())) {
            if (is_m3u) query.equalTo("category_name", category.getName());
            else query.equalTo("category_id", id);
        }
        // A null or empty search adds no filter, so passing "" lists the whole category.
        if (search != null && !search.isEmpty())
            query.contains("name", search, Case.INSENSITIVE);
        // Any non-zero sort, negative values included, gives ascending name order.
        if (sort != 0)
            query.sort("name", Sort.ASCENDING);
        return query.findAll();
    }

    /**
     * Replaces every stored item of the three kinds.
     */
    public void saveAll(List<EPGChannel> channels, List<MovieModel> movies, List<SeriesModel> series) {
        // Deleting and inserting inside one transaction means readers see either the old catalogue
        // or the new one, never an empty store in between. Favourite flags and play times on the
        // old items are dropped unless the given items carry them.
        realm.executeTransaction(r -> {
            r.delete(EPGChannel.class);
            r.delete(MovieModel.class);
            r.delete(SeriesModel.class);
            r.insert(channels);
            r.insert(movies);
            r.insert(series);
        });
    }

    public void setFavorite(EPGChannel channel, boolean is_favorite) {
        // The change is stored only when channel is managed by this Realm; live results, such as
        // those byCategory returns, then update to match.
        realm.executeTransaction(r -> channel.is_favorite = is_favorite);
    }

    public void setFavorite(SeriesModel series, boolean is_favorite) {
        realm.executeTransaction(r -> series.is_favorite = is_favorite);
    }

    public void setPlayed(EPGChannel channel) {
        // played_time becomes the current wall-clock milliseconds, which is above 0, so the item
        // enters the recent category at its top.
        realm.executeTransaction(r -> channel.played_time = System.currentTimeMillis());
    }

    public void setPlayed(MovieModel movie) {
        realm.executeTransaction(r -> movie.played_time = System.currentTimeMillis());
    }
}
