/*
 * Shows two lists: the channels whose tv_archive is 1, filtered once from the stored channels, and
 * the programmes of a chosen channel. A channel click remembers the channel in selected_channel
 * and asks the portal for its simple data table; the reply replaces the programme list. A
 * programme click builds a timeshift address from the programme's start, its end and the
 * remembered channel, then opens the movie player with it. The portal address and credentials are
 * read from PreferenceHelper on each request.
 */
package com.bx.vupro.xc.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.vupro.R;
import com.bx.vupro.parent.helper.PreferenceHelper;
import com.bx.vupro.parent.parentmodel.EPGChannel;
import com.bx.vupro.parent.remote.RealmController;
import com.bx.vupro.parent.remote.RetroClass;
import com.bx.vupro.parent.utils.Utils;
import com.bx.vupro.xc.adapter.XCCatchDetailRecyclerAdapter;
import com.bx.vupro.xc.adapter.XCHomeLiveRecyclerAdapter;
import com.bx.vupro.xc.model.CatchUpEpg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Channels with an archive; a click lists the channel's programmes, and an archived programme
 * plays from the portal's timeshift address.
 */
public class XCCatchUpCategoryActivity extends AppCompatActivity {

    public PreferenceHelper preferenceHelper;
    public XCCatchDetailRecyclerAdapter catchDetailAdapter;
    public EPGChannel selected_channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xccatch_up_category);
        preferenceHelper = new PreferenceHelper(this);
        // The filter runs once, so channels saved after the screen opens appear only when it is
        // created again.
        List<EPGChannel> archiveChannels = new ArrayList<>();
        for (EPGChannel channel : RealmController.with().getAllEpgChannels())
            if (channel.tv_archive == 1) archiveChannels.add(channel);

        RecyclerView recycler_channels = findViewById(R.id.recycler_channels);
        recycler_channels.setLayoutManager(new LinearLayoutManager(this));
        recycler_channels.setAdapter(new XCHomeLiveRecyclerAdapter(this, archiveChannels, (channel, position, clicked) -> {
            // Only callbacks with clicked set to true load programmes.
            if (clicked) loadProgrammes(channel);
            return null;
        }));
        RecyclerView recycler_programmes = findViewById(R.id.recycler_programmes);
        recycler_programmes.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty until loadProgrammes swaps in the portal's list; programmes whose
        // has_archive is not 1 ignore clicks.
        catchDetailAdapter = new XCCatchDetailRecyclerAdapter(this, new ArrayList<>(), (epg, position, clicked) -> {
            if (clicked && epg.getHas_archive() == 1) playArchive(epg);
            return null;
        });
        recycler_programmes.setAdapter(catchDetailAdapter);
    }

    private void loadProgrammes(EPGChannel channel) {
        // Saved before the request so that playArchive builds its address with the channel whose
        // programmes were asked for.
        selected_channel = channel;
        RetroClass.getAPIService(preferenceHelper.getSharedPreferenceServerUrl()).get_simple_data_table(preferenceHelper.getSharedPreferenceUsername(),
                preferenceHelper.getSharedPreferencePassword(), channel.getStream_id()).enqueue(new Callback<Map<String, List<CatchUpEpg>>>() {
            @Override
            public void onResponse(Call<Map<String, List<CatchUpEpg>>> call, Response<Map<String, List<CatchUpEpg>>> response) {
                // A failed status, an empty body or a body without epg_listings leaves the current
                // list in place, and onFailure does the same.
                if (response.isSuccessful() && response.body() != null && response.body().get("epg_listings") != null) {
                    // The adapter's list field is replaced directly, so notifyDataSetChanged is
                    // needed for the rows to redraw.
                    catchDetailAdapter.catchUpEpgList = response.body().get("epg_listings");
                    catchDetailAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Map<String, List<CatchUpEpg>>> call, Throwable t) {
            }
        });
    }

    /**
     * server/timeshift/user/pass/minutes/yyyy-MM-dd:HH-mm/stream_id.ts
     */
    private void playArchive(CatchUpEpg epg) {
        // Both times are parsed and reformatted in the default time zone. Example: start 20:00:00
        // and end 21:30:00 differ by 5400000 ms, so minutes is 90, and the time part of the start
        // formats as 20-00. Integer division drops seconds, so a span of 89.5 minutes gives 89.
        long start = Utils.getDateFromString("yyyy-MM-dd HH:mm:ss", epg.getStart()).getTime();
        long minutes = (Utils.getDateFromString("yyyy-MM-dd HH:mm:ss", epg.getEnd()).getTime() - start) / 60000;
        String url = preferenceHelper.getSharedPreferenceServerUrl() + "/timeshift/" + preferenceHelper.getSharedPreferenceUsername() + "/"
                + preferenceHelper.getSharedPreferencePassword() + "/" + minutes + "/" + Utils.getDateFromMillisecond("yyyy-MM-dd:HH-mm", start)
                + "/" + selected_channel.getStream_id() + ".ts";
        // The player receives the built address as the "url" extra.
        startActivity(new Intent(this, XCMoviePlayerActivity.class).putExtra("url", url));
    }
}
