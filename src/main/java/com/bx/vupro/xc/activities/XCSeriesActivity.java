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

import u2bbu2cfu2cfufe73u640u1d54.u2cfufe73u1427u2ceu1427u1427.u2c9u1d4eu2cbu2cfu2d1u2d1.u2bdu2d1u1d35ufe73u2d1.u2cbu2caufe73u2cbufe73ufe76.u1d54u2cbu2c9u640u2ceu2cb.u2ceuff9eu2bbu2ceu2cau2bd;

/**
 * The series grid: a click plays the series (its url, or on a player-API portal the first episode
 * of its first season), a long press toggles it as favourite.
 */
public class XCSeriesActivity extends AppCompatActivity {

    public RecyclerSeriesAdapter seriesAdapter;
    private PreferenceHelper preferenceHelper;
    private boolean is_m3u;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceHelper = new PreferenceHelper(this);
        is_m3u = !preferenceHelper.getSharedPreferencePortalType().equalsIgnoreCase(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-788b5d9dc9908ebcc8249d6e755e8c2a", "ScKit-2e7575b22f106c06"));
        setContentView(R.layout.activity_xcseries);
        RecyclerView recycler_series = findViewById(R.id.recycler_series);
        recycler_series.setLayoutManager(new GridLayoutManager(this, 4));
        seriesAdapter = new RecyclerSeriesAdapter(this, RealmController.with().getAllSeriesModels(), true);
        seriesAdapter.setItemClickListener(new RecyclerSeriesAdapter.ItemClickListener() {
            @Override
            public void onItemClick(SeriesModel vod, int position) {
                if (vod.url != null)
                    startActivity(new Intent(XCSeriesActivity.this, XCMoviePlayerActivity.class).putExtra("url", vod.url));
                else if (!is_m3u)
                    playFirstEpisode(vod);
            }

            @Override
            public void onFocusPosition(int position) {
            }

            @Override
            public void onUnFavClick(SeriesModel vodItem, int position) {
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

    private void playFirstEpisode(SeriesModel series) {
        String server = preferenceHelper.getSharedPreferenceServerUrl();
        String username = preferenceHelper.getSharedPreferenceUsername();
        String password = preferenceHelper.getSharedPreferencePassword();
        RetroClass.getAPIService(server).get_series_info(username, password, series.series_id).enqueue(new Callback<SeriesInfoResponse>() {
            @Override
            public void onResponse(Call<SeriesInfoResponse> call, Response<SeriesInfoResponse> response) {
                if (!response.isSuccessful() || response.body() == null || response.body().episodes == null) return;
                for (List<SeriesInfoResponse.Episode> season : response.body().episodes.values()) {
                    if (season.isEmpty()) continue;
                    SeriesInfoResponse.Episode episode = season.get(0);
                    startActivity(new Intent(XCSeriesActivity.this, XCMoviePlayerActivity.class).putExtra("url",
                            server + "/series/" + username + "/" + password + "/" + episode.id + "." + episode.container_extension));
                    return;
                }
            }

            @Override
            public void onFailure(Call<SeriesInfoResponse> call, Throwable t) {
            }
        });
    }
}
