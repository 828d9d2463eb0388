/*
 * Shows one movie's details and offers to play it. The name, category and stream id arrive as
 * intent extras, and the name and category fill their views at once. On player-API portals an
 * asynchronous get_vod_info call later fills genre, duration, description and cover. Play hands
 * the name, the stream id and the description currently shown to XCMoviePlayerActivity. A result
 * is set at creation, so the caller gets RESULT_OK with one extra however this screen is left.
 */
package com.bx.vupro.xc.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bx.vupro.R;
import com.bx.vupro.parent.helper.GetSharedInfo;
import com.bx.vupro.parent.helper.PreferenceHelper;
import com.bx.vupro.parent.remote.RetroClass;
import com.bx.vupro.xc.model.MovieInfoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import u2bbu2cfu2cfufe73u640u1d54.u2cfufe73u1427u2ceu1427u1427.u2c9u1d4eu2cbu2cfu2d1u2d1.u2bdu2d1u1d35ufe73u2d1.u2cbu2caufe73u2cbufe73ufe76.u1d54u2cbu2c9u640u2ceu2cb.u2ceuff9eu2bbu2ceu2cau2bd;

/**
 * A movie's name, category and details (from the player API); Play opens the player.
 */
public class XCMovieInfoActivity extends AppCompatActivity {

    /**
     * Filled partly from the intent in onCreate and partly from the get_vod_info reply;
     * txt_description is also read back when Play is pressed.
     */
    public TextView txt_name, txt_category, txt_genre, txt_duration, txt_description;
    public ImageView image_movie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xcmovie_info);
        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        // is_m3u is true when the stored portal type differs, ignoring case, from the compared
        // value; only when it is false are details requested from the server, otherwise just the
        // intent's name and category are shown.
        boolean is_m3u = !preferenceHelper.getSharedPreferencePortalType().equalsIgnoreCase(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-788b5d9dc9908ebcc8249d6e755e8c2a", "ScKit-2e7575b22f106c06"));
        // Set before anything else, so the caller receives RESULT_OK and this extra whether the
        // user backs out or goes on to play; a later setResult would replace it.
        setResult(RESULT_OK, new Intent().putExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-31ee1ea7a4fc349c0e53e653f42845df", "ScKit-0fec5ad71436766c"),
                u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-c100d769b68e32b4bb7fabc690e30d96", "ScKit-0fec5ad71436766c")));
        String name = getIntent().getStringExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-7768dfdd413364c9ab07c51568139571", "ScKit-a0e27c2649ecf062"));
        // stream_id is both the key for the info request and the extra handed to the player, which
        // looks the movie up by it.
        String stream_id = getIntent().getStringExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-52532b7c28646a729a0e5602fde2c760", "ScKit-a0e27c2649ecf062"));

        txt_name = findViewById(R.id.txt_name);
        txt_category = findViewById(R.id.txt_category);
        txt_genre = findViewById(R.id.txt_genre);
        txt_duration = findViewById(R.id.txt_duration);
        txt_description = findViewById(R.id.txt_description);
        image_movie = findViewById(R.id.image_movie);
        txt_name.setText(name);
        txt_category.setText(getIntent().getStringExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-d4fc87e679967527276140d41b8387c8", "ScKit-a0e27c2649ecf062")));

        Button btn_play = findViewById(R.id.btn_play);
        // The label comes from the shared word model, not a fixed string.
        btn_play.setText(GetSharedInfo.getWordModel(this).getPlay());
        btn_play.setOnClickListener(v -> {
            Intent intent = new Intent(this, XCMoviePlayerActivity.class);
            intent.putExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-864cca7cacc82a74ed34b7c537d3cfe3", "ScKit-2e7575b22f106c06"), name);
            intent.putExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-de278241ebbcd4c82cb40d2a37e6ff7b", "ScKit-2e7575b22f106c06"), stream_id);
            // The description is read at click time, so a press before the info reply arrives
            // passes whatever the view holds then, typically the layout's default.
            intent.putExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-96738f5501fb95f0fea8c1d09da8fb2a", "ScKit-2e7575b22f106c06"), txt_description.getText().toString());
            startActivity(intent);
        });

        // Retrofit runs the request off the main thread and on Android delivers the Callback on
        // the main thread, which is why the views are set directly inside it.
        if (!is_m3u)
            RetroClass.getAPIService(preferenceHelper.getSharedPreferenceServerUrl()).get_vod_info(preferenceHelper.getSharedPreferenceUsername(),
                    preferenceHelper.getSharedPreferencePassword(), stream_id).enqueue(new Callback<MovieInfoResponse>() {
                @Override
                public void onResponse(Call<MovieInfoResponse> call, Response<MovieInfoResponse> response) {
                    // A non-2xx reply, an empty body or a body without info leaves genre, duration
                    // and description as laid out.
                    if (response.isSuccessful() && response.body() != null && response.body().getInfo() != null) {
                        MovieInfoResponse.Info info = response.body().getInfo();
                        txt_genre.setText(info.getGenre());
                        txt_duration.setText(info.getDuration());
                        txt_description.setText(info.getDescription());
                        // A null or empty cover keeps the layout's image; Glide is given the
                        // application context, so the load follows the app's lifecycle rather than
                        // this activity's.
                        if (info.getCover_big() != null && !info.getCover_big().isEmpty())
                            Glide.with(getApplicationContext()).load(info.getCover_big()).into(image_movie);
                    }
                }

                // A network failure changes nothing; the screen keeps the intent's name and
                // category.
                @Override
                public void onFailure(Call<MovieInfoResponse> call, Throwable t) {
                }
            });
    }
}
