/*
 * Plays a video in a VideoView. A "url" extra is played as given; otherwise the stream id extra is
 * matched against the stored movies, the movie's address is chosen and the movie is marked played.
 * Playlist portals use the movie's stored url, player-API portals an address built from the saved
 * server, username, password, stream id and extension.
 */
package com.bx.vupro.xc.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bx.vupro.R;
import com.bx.vupro.parent.helper.GetSharedInfo;
import com.bx.vupro.parent.helper.PreferenceHelper;
import com.bx.vupro.parent.remote.RealmController;
import com.bx.vupro.xc.model.MovieModel;

import u2bbu2cfu2cfufe73u640u1d54.u2cfufe73u1427u2ceu1427u1427.u2c9u1d4eu2cbu2cfu2d1u2d1.u2bdu2d1u1d35ufe73u2d1.u2cbu2caufe73u2cbufe73ufe76.u1d54u2cbu2c9u640u2ceu2cb.u2ceuff9eu2bbu2ceu2cau2bd;

/**
 * Plays the movie of the passed stream id and marks it played, or plays a passed "url".
 */
public class XCMoviePlayerActivity extends AppCompatActivity {

    public VideoView video_view;
    public String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xcmovie_player);
        video_view = findViewById(R.id.video_view);
        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        boolean is_m3u = !preferenceHelper.getSharedPreferencePortalType().equalsIgnoreCase(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-788b5d9dc9908ebcc8249d6e755e8c2a", "ScKit-2e7575b22f106c06"));
        // Callers such as the series screen pass a ready url; then the stored movies are not
        // searched and nothing is marked played.
        url = getIntent().getStringExtra("url");
        String stream_id = getIntent().getStringExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-de278241ebbcd4c82cb40d2a37e6ff7b", "ScKit-2e7575b22f106c06"));
        if (url == null)
            for (MovieModel movie : RealmController.with().getAllMovieModels()) {
                // A linear scan over every stored movie; with a null stream id extra equals is
                // false for each one and nothing matches.
                if (movie.getStream_id().equals(stream_id)) {
                    url = is_m3u ? movie.getUrl() : GetSharedInfo.getMovieUrl(preferenceHelper.getSharedPreferenceServerUrl(),
                            preferenceHelper.getSharedPreferenceUsername(), preferenceHelper.getSharedPreferencePassword(),
                            movie.getStream_id(), movie.getExtension());
                    // The played mark is what lets the home screen feature the last played movie.
                    RealmController.with().setPlayed(movie);
                    break;
                }
            }
        // When no movie matched, url stays null and the view is never given a source or started.
        if (url != null) {
            video_view.setVideoURI(Uri.parse(url));
            video_view.start();
        }
    }
}
