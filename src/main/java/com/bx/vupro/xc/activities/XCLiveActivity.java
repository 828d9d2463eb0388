/*
 * Live TV screen with a category list, a three-column channel grid and a VideoView that plays in
 * place. onCreate reads the portal type into is_m3u, sets an OK result for the caller, has
 * Constants prepare the live categories before reading PurpleApp.live_categories_filter, and opens
 * the category and channel positions passed in the intent. Picking a category reloads the grid
 * from RealmController. Picking a channel plays it, keeps it as playing_channel for the favourite
 * button and stamps its play time.
 */
package com.bx.vupro.xc.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bx.vupro.R;
import com.bx.vupro.parent.apps.Constants;
import com.bx.vupro.parent.apps.PurpleApp;
import com.bx.vupro.parent.helper.PreferenceHelper;
import com.bx.vupro.parent.parentmodel.CategoryModel;
import com.bx.vupro.parent.parentmodel.EPGChannel;
import com.bx.vupro.parent.remote.RealmController;
import com.bx.vupro.parent.view.LiveVerticalGridView;
import com.bx.vupro.xc.adapter.XCHomeLiveRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import u2bbu2cfu2cfufe73u640u1d54.u2cfufe73u1427u2ceu1427u1427.u2c9u1d4eu2cbu2cfu2d1u2d1.u2bdu2d1u1d35ufe73u2d1.u2cbu2caufe73u2cbufe73ufe76.u1d54u2cbu2c9u640u2ceu2cb.u2ceuff9eu2bbu2ceu2cau2bd;

/**
 * Live categories and their channels; a click plays the channel, the favourite button toggles the
 * playing one.
 */
public class XCLiveActivity extends AppCompatActivity {

    public List<CategoryModel> categoryModels;
    public XCHomeLiveRecyclerAdapter liveRecyclerAdapter;
    public LiveVerticalGridView recycler_channels;
    public VideoView video_view;
    public EPGChannel playing_channel;
    public PreferenceHelper preferenceHelper;
    public boolean is_m3u;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xclive);
        preferenceHelper = new PreferenceHelper(this);
        // is_m3u is true whenever the stored portal type differs, ignoring case, from the fixed
        // value compared here; it decides both how categories are matched and which stream address
        // is used.
        is_m3u = !preferenceHelper.getSharedPreferencePortalType().equalsIgnoreCase(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-788b5d9dc9908ebcc8249d6e755e8c2a", "ScKit-2e7575b22f106c06"));
        setResult(RESULT_OK, new Intent().putExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-31ee1ea7a4fc349c0e53e653f42845df", "ScKit-0fec5ad71436766c"),
                u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-58e9d7a1abc23dfc61f267ec0fd631b7", "ScKit-0fec5ad71436766c")));

        // Runs with the stored invisible-category setting before the shared category list is read.
        Constants.getLiveGroupModels(preferenceHelper.getSharedPreferenceInvisibleLiveCategories(), this);
        categoryModels = PurpleApp.live_categories_filter;
        video_view = findViewById(R.id.video_view);
        recycler_channels = findViewById(R.id.recycler_channels);
        recycler_channels.setNumColumns(3);
        // Starts empty until showCategory fills it; only callbacks with clicked set to true start
        // playback.
        liveRecyclerAdapter = new XCHomeLiveRecyclerAdapter(this, new ArrayList<>(), (channel, position, clicked) -> {
            if (clicked) playChannel(channel);
            return null;
        });
        recycler_channels.setAdapter(liveRecyclerAdapter);

        ListView list_category = findViewById(R.id.list_category);
        List<String> names = new ArrayList<>();
        for (CategoryModel categoryModel : categoryModels) names.add(categoryModel.getName());
        // The activated row layout lets the row checked by setItemChecked below look selected.
        list_category.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, names));
        list_category.setOnItemClickListener((parent, view, position, id) -> showCategory(position));

        Button btn_favorite = findViewById(R.id.btn_favorite);
        btn_favorite.setText(R.string.favorite);
        // Flips the stored favourite flag in a transaction and does nothing before a channel has
        // played; the button text stays the same either way.
        btn_favorite.setOnClickListener(v -> {
            if (playing_channel != null)
                RealmController.with().setFavorite(playing_channel, !playing_channel.is_favorite);
        });

        // The home passes -1 when the screen is opened from the menu.
        int category_pos = Math.max(getIntent().getIntExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-1573a53ffdc7cd00c3a94d119a6c59a8", "ScKit-a0e27c2649ecf062"), -1), 0);
        // Math.max turns -1 into 0, so the first category opens; a position at or past the list's
        // end, or an empty list, opens nothing and leaves the grid empty.
        if (category_pos < categoryModels.size()) {
            list_category.setItemChecked(category_pos, true);
            showCategory(category_pos);
            int channel_pos = getIntent().getIntExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-a2811ee897b294bd631b57d9be07ea21", "ScKit-a0e27c2649ecf062"), 0);
            // The channel position defaults to 0 and is applied after showCategory has filled the
            // adapter, so it indexes the new list.
            recycler_channels.setSelectedPosition(channel_pos);
        }
    }

    private void showCategory(int position) {
        // An empty search and sort 0 give the category's channels in stored order, apart from the
        // recent category's newest-first order.
        liveRecyclerAdapter.setEpgChannelList(RealmController.with().getXCLiveChannelsByCategory(categoryModels.get(position), "", is_m3u, 0));
    }

    private void playChannel(EPGChannel channel) {
        playing_channel = channel;
        // Playlist channels play their stored url, and portal channels play
        // server/live/user/pass/stream_id.ts; for example, stream id 42 ends in /42.ts.
        String url = is_m3u ? channel.url : preferenceHelper.getSharedPreferenceServerUrl() + "/live/" + preferenceHelper.getSharedPreferenceUsername()
                + "/" + preferenceHelper.getSharedPreferencePassword() + "/" + channel.getStream_id() + ".ts";
        video_view.setVideoURI(Uri.parse(url));
        video_view.start();
        // Recorded right after start is asked for, so the channel joins the recent category even
        // if playback later fails.
        RealmController.with().setPlayed(channel);
    }
}
