/*
 * Searches live channels as the user types. Each text change replaces the adapter's list with what
 * getXCLiveChannelsByCategory returns for the all category and the typed text, or with an empty
 * list when the field is cleared. A click on a result opens XCLiveActivity with category index 0
 * and the channel's index in the full stored channel list.
 */
package com.bx.vupro.xc.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.vupro.R;
import com.bx.vupro.parent.apps.Constants;
import com.bx.vupro.parent.helper.PreferenceHelper;
import com.bx.vupro.parent.remote.RealmController;
import com.bx.vupro.xc.adapter.XCSearchLivRecyclerAdapter;

import java.util.ArrayList;

import u2bbu2cfu2cfufe73u640u1d54.u2cfufe73u1427u2ceu1427u1427.u2c9u1d4eu2cbu2cfu2d1u2d1.u2bdu2d1u1d35ufe73u2d1.u2cbu2caufe73u2cbufe73ufe76.u1d54u2cbu2c9u640u2ceu2cb.u2ceuff9eu2bbu2ceu2cau2bd;

/**
 * Live channels whose name holds the typed text; a click opens the live screen on the channel.
 */
public class XCSearchActivity extends AppCompatActivity {

    public XCSearchLivRecyclerAdapter searchAdapter;
    /**
     * Read once in onCreate and passed with every query, so a change of portal type is seen only
     * when this screen is recreated.
     */
    public boolean is_m3u;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xcsearch);
        is_m3u = !new PreferenceHelper(this).getSharedPreferencePortalType().equalsIgnoreCase(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-788b5d9dc9908ebcc8249d6e755e8c2a", "ScKit-2e7575b22f106c06"));
        RecyclerView recycler_search = findViewById(R.id.recycler_search);
        recycler_search.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter starts with an empty list, so nothing shows until text is typed; calls with
        // clicked false do nothing, and the listener returns null because it is a function value
        // that must return something.
        searchAdapter = new XCSearchLivRecyclerAdapter(this, new ArrayList<>(), (channel, position, clicked) -> {
            if (clicked) {
                // The live screen opens on "all", the first live category, at the channel's place in it.
                Intent intent = new Intent(this, XCLiveActivity.class);
                intent.putExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-1573a53ffdc7cd00c3a94d119a6c59a8", "ScKit-a0e27c2649ecf062"), 0);
                // indexOf searches getAllEpgChannels with equals, so the clicked channel must be,
                // or equal, one of its elements; with no match the position passed is -1.
                intent.putExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-a2811ee897b294bd631b57d9be07ea21", "ScKit-a0e27c2649ecf062"),
                        RealmController.with().getAllEpgChannels().indexOf(channel));
                startActivity(intent);
            }
            return null;
        });
        recycler_search.setAdapter(searchAdapter);
        EditText edit_search = findViewById(R.id.edit_search);
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit; an empty field empties the list without querying, so an
                // empty search text never reaches the store.
                searchAdapter.setEpgChannels(s.length() == 0 ? new ArrayList<>()
                        : RealmController.with().getXCLiveChannelsByCategory(Constants.ALL_CATEGORY, s.toString(), is_m3u, 0));
            }
        });
    }
}
