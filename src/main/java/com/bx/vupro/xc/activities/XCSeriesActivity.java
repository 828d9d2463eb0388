/*
 * Lists all stored series in a four-column grid and acts on its adapter's callbacks. A click plays
 * a series at once when it has a url; otherwise playFirstEpisode asks the server for the series
 * info and starts XCMoviePlayerActivity with a built episode address when the reply arrives.
 * Favourite and unfavourite callbacks write the flag to the store and rebind only that cell.
 * preferenceHelper is set in onCreate and read by playFirstEpisode, so it exists before any click
 * can happen.
 */
package com.bx.vupro.xc.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.vupro.R;
import com.bx.vupro.parent.helper.PreferenceHelper;
import com.bx.vupro.parent.remote.RealmController;
import com.bx.vupro.parent.remote.RetroClass;
import com.bx.vupro.xc.adapter.RecyclerSeriesAdapter;
import com.bx.vupro.xc.model.SeriesInfoResponse;
import com.bx.vupro.xc.model.SeriesModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The series grid: a click plays the series (its url on playlists; player-API series have none and
 * play the first episode of their first season), a long press toggles it as favourite.
 */
public class XCSeriesActivity extends AppCompatActivity {

    public RecyclerSeriesAdapter seriesAdapter;
    /**
     * Holds the saved server, username and password that playFirstEpisode reads.
     */
    private PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceHelper = new PreferenceHelper(this);
        setContentView(R.layout.activity_xcseries);
        RecyclerView recycler_series = findViewById(R.id.recycler_series);
        recycler_series.setLayoutManager(new GridLayoutManager(this, 4));
        seriesAdapter = new RecyclerSeriesAdapter(this, RealmController.with().getAllSeriesModels(), true);
        seriesAdapter.setItemClickListener(new RecyclerSeriesAdapter.ItemClickListener() {
            @Override
            public void onItemClick(SeriesModel vod, int position) {
                // Playlist series carry their own address and go straight to the player through
                // the "url" extra, which the player plays without a store lookup.
                if (vod.url != null)
                    startActivity(new Intent(XCSeriesActivity.this, XCMoviePlayerActivity.class).putExtra("url", vod.url));
                else
                    playFirstEpisode(vod);
            }

            // Focus changes need no action on this screen.
            @Override
            public void onFocusPosition(int position) {
            }

            @Override
            public void onUnFavClick(SeriesModel vodItem, int position) {
                // setFavorite writes the flag to the store; notifyItemChanged rebinds only this
                // position so its favourite mark is redrawn.
                RealmController.with().setFavorite(vodItem, false);
                seriesAdapter.notifyItemChanged(position);
            }

            @Override
            public void onFavClick(SeriesModel vodItem, int position) {
                RealmController.with().setFavorite(vodItem, true);
                seriesAdapter.notifyItemChanged(position);
            }
        });
        recycler_series.setAdapter(seriesAdapter);
    }

    /**
     * Returns at once; the player starts only if a later successful reply holds a non-empty
     * season, and the credentials read here are both sent in the request and built into the url.
     */
    private void playFirstEpisode(SeriesModel series) {
        String server = preferenceHelper.getSharedPreferenceServerUrl();
        String username = preferenceHelper.getSharedPreferenceUsername();
        String password = preferenceHelper.getSharedPreferencePassword();
        RetroClass.getAPIService(server).get_series_info(username, password, series.series_id).enqueue(new Callback<SeriesInfoResponse>() {
            @Override
            public void onResponse(Call<SeriesInfoResponse> call, Response<SeriesInfoResponse> response) {
                // A failed reply, an empty body or a body without episodes ends here with no
                // message to the user.
                if (!response.isSuccessful() || response.body() == null || response.body().episodes == null) return;
                // Seasons are visited in the map's iteration order, empty ones are skipped and the
                // first non-empty one is used; with seasons "1" empty and "2" holding episodes a
                // and b, in that order, episode a plays.
                for (List<SeriesInfoResponse.Episode> season : response.body().episodes.values()) {
                    if (season.isEmpty()) continue;
                    SeriesInfoResponse.Episode episode = season.get(0);
                    startActivity(new Intent(XCSeriesActivity.this, XCMoviePlayerActivity.class).putExtra("url",
                            server + "/series/" + username + "/" + password + "/" + episode.id + "." + episode.container_extension));
                    // Returning here stops after the first playable episode, so only one player is
                    // started.
                    return;
                }
            }

            // A network failure does nothing.
            @Override
            public void onFailure(Call<SeriesInfoResponse> call, Throwable t) {
            }
        });
    }
}
