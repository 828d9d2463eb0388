package com.bx.vupro.xc.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.vupro.R;
import com.bx.vupro.parent.remote.RealmController;
import com.bx.vupro.xc.adapter.RecyclerSeriesAdapter;
import com.bx.vupro.xc.model.SeriesModel;

/**
 * The series grid: a click plays the series, a long press toggles it as favourite.
 */
public class XCSeriesActivity extends AppCompatActivity {

    public RecyclerSeriesAdapter seriesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xcseries);
        RecyclerView recycler_series = findViewById(R.id.recycler_series);
        recycler_series.setLayoutManager(new GridLayoutManager(this, 4));
        seriesAdapter = new RecyclerSeriesAdapter(this, RealmController.with().getAllSeriesModels(), true);
        seriesAdapter.setItemClickListener(new RecyclerSeriesAdapter.ItemClickListener() {
            @Override
            public void onItemClick(SeriesModel vod, int position) {
                if (vod.url != null)
                    startActivity(new Intent(XCSeriesActivity.this, XCMoviePlayerActivity.class).putExtra("url", vod.url));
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
}
