/*
 * The home screen of the player. It shows a menu row of sections, a row of up to twenty movies, a
 * grid of up to nine favorite channels and a banner for one movie to resume. onCreate must run
 * initView, then setHomeMenuList, then build the adapters, then call setFavoriteChannels and
 * setLastMovies, because each step fills views or adapters that the next one writes to. Child
 * screens are started through someActivityResultLauncher and may return an action string, which
 * handleActivityResult uses to refresh one part of the screen. Remote-control focus between the
 * buttons, rows and grid is routed by hand in dispatchKeyEvent, using focus_channel_pos and
 * homeChannels.
 */
package com.bx.vupro.xc.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.boxbrapks.BxLoginActivity;
import com.bumptech.glide.Glide;
import com.bx.vupro.R;
import com.bx.vupro.parent.adapter.MenuRecyclerAdapter;
import com.bx.vupro.parent.apps.BaseActivity;
import com.bx.vupro.parent.apps.Constants;
import com.bx.vupro.parent.apps.HomeMenu;
import com.bx.vupro.parent.apps.PurpleApp;
import com.bx.vupro.parent.dialogfragment.AccountDlgFragment;
import com.bx.vupro.parent.dialogfragment.ExitDlgFragment;
import com.bx.vupro.parent.helper.GetSharedInfo;
import com.bx.vupro.parent.helper.PreferenceHelper;
import com.bx.vupro.parent.parentmodel.AppInfoModel;
import com.bx.vupro.parent.parentmodel.CategoryModel;
import com.bx.vupro.parent.parentmodel.EPGChannel;
import com.bx.vupro.parent.parentmodel.WordModels;
import com.bx.vupro.parent.remote.RealmController;
import com.bx.vupro.parent.remote.RetroClass;
import com.bx.vupro.parent.utils.Utils;
import com.bx.vupro.parent.view.LiveHorizontalGridView;
import com.bx.vupro.parent.view.LiveVerticalGridView;
import com.bx.vupro.xc.adapter.XCHomeLiveRecyclerAdapter;
import com.bx.vupro.xc.adapter.XCHomeVodRecyclerAdapter;
import com.bx.vupro.xc.model.MovieInfoResponse;
import com.bx.vupro.xc.model.MovieModel;
import com.makeramen.roundedimageview.RoundedImageView;

import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import u2bbu2cfu2cfufe73u640u1d54.u2cfufe73u1427u2ceu1427u1427.u2c9u1d4eu2cbu2cfu2d1u2d1.u2bdu2d1u1d35ufe73u2d1.u2cbu2caufe73u2cbufe73ufe76.u1d54u2cbu2c9u640u2ceu2cb.u2ceuff9eu2bbu2ceu2cau2bd;

/**
 * Acts as the click listener and focus listener for the three top buttons, and as the click
 * listener for the play button, all wired up in initView.
 */
public class XCHomeActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    public GifImageView progress_bar;
    public ScrollView scrollView;
    public RelativeLayout btn_play;
    public LiveHorizontalGridView recycler_home, recycler_movie;
    public LiveVerticalGridView recycler_channels;
    public TextView txt_time, txt_name, txt_genre, txt_year, txt_description, txt_play, txt_duration, txt_last_movie, txt_fav_channels;
    public RoundedImageView image_movie;
    public ImageButton btn_account, btn_setting, btn_reload;


    /**
     * Raw list of HomeMenu entries. setHomeMenuList rebuilds it from scratch, and the menu adapter
     * receives the new list after a settings change.
     */
    public ArrayList homeMenuList;
    public MenuRecyclerAdapter menuRecyclerAdapter;
    public XCHomeLiveRecyclerAdapter liveRecyclerAdapter;
    /**
     * Plain copy of at most the first nine favorite channels, in query order. dispatchKeyEvent
     * reads its size, so onCreate fills it through setFavoriteChannels before any key can arrive.
     */
    public List<EPGChannel> homeChannels;
    /**
     * Live query result for the favorites category. homeChannels is cut from a copy of it, so the
     * grid does not follow later changes until setFavoriteChannels runs again.
     */
    public RealmResults<EPGChannel> favoriteChannels;
    public XCHomeVodRecyclerAdapter vodRecyclerAdapter;


    /**
     * At most twenty movies chosen by getHomeMovies. setLastMovies also falls back to its first
     * entry when nothing has been played.
     */
    public List<MovieModel> homeMovies;

    public ExitDlgFragment exitDlgFragment;
    /**
     * Replaced in setHomeMenuList by the strings from GetSharedInfo.getWordModel. This default
     * instance is only in place until that first call in onCreate.
     */
    public WordModels wordModels = new WordModels();

    /**
     * Grid position last reported by the live adapter's callback. The grid has three columns, so a
     * value below 3 means the top row and a value divisible by 3 means the left column;
     * dispatchKeyEvent relies on both.
     */
    public int focus_channel_pos = 0;
    /**
     * Reassigned three times in setHomeMenuList and left pointing at the live category filter.
     * That is why getCategoryPosition and getChannelPosition search live categories.
     */
    public List<CategoryModel> categoryModels;

    /**
     * Fixed in onCreate from the stored portal type. It picks between name-based and id-based
     * category matching, and between stored and built movie URLs.
     */
    public boolean is_m3u = false;

    public PreferenceHelper preferenceHelper;
    /**
     * Movie shown in the banner and played by btn_play; null when there is nothing to show, which
     * keeps onClick from playing.
     */
    public MovieModel last_watched_movie;
    public MovieInfoResponse movieInfoResponse;
    public String vod_url = "";

    /**
     * Created during construction on the main thread, so the clock runnable posted to it runs on
     * the UI thread and may touch txt_time.
     */
    public Handler handler = new Handler();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xchome);
        Utils.FullScreenCall(XCHomeActivity.this);

        // Portal URL built from the saved login credentials
        SharedPreferences bxLoginPref = getSharedPreferences(BxLoginActivity.BX_LOGIN_PREF, MODE_PRIVATE);
        // Each missing preference falls back to "", so the fixed pieces are still joined in the
        // same order. reloadPortal later inspects the joined string to choose how to reload.
        BoxBRURL = bxLoginPref.getString(BxLoginActivity.BX_AUTH_URL, "")
                + u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-dd2f65c3b5cb4ecb714e446f66aa6a7e8584b5c2f3cf8e49ce5b71eb8247a089", "ScKit-eca60ed872ad0573")
                + bxLoginPref.getString(BxLoginActivity.BX_USERNAME, "")
                + u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-60382e73e06133d5c9997b8221e0143e", "ScKit-eca60ed872ad0573")
                + bxLoginPref.getString(BxLoginActivity.BX_PASSWORD, "")
                + u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-e18c5862823d60eb074a867eef3043b7852b8661d519cf9d33fd594d048422d2", "ScKit-eca60ed872ad0573");


        preferenceHelper = new PreferenceHelper(this);
        // is_m3u is true for any stored portal type except the one fixed value, compared ignoring
        // case. reloadPortal stores that same value for its first two reload paths.
        is_m3u = !preferenceHelper.getSharedPreferencePortalType().equalsIgnoreCase(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-788b5d9dc9908ebcc8249d6e755e8c2a", "ScKit-2e7575b22f106c06"));

        // initView must come first, because setHomeMenuList sets text on txt_last_movie,
        // txt_fav_channels and txt_play, which initView looks up.
        initView();
        setHomeMenuList();
        // Only selected events act. Each fixed id compared here matches one of the ids that
        // setHomeMenuList gives its menu entries, so a menu entry that was not added can never be
        // matched.
        menuRecyclerAdapter = new MenuRecyclerAdapter(XCHomeActivity.this, homeMenuList, (menu, position, selected) -> {

            if (selected) {
                String id = menu.getId();
                if (id.equals(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-58e9d7a1abc23dfc61f267ec0fd631b7", "ScKit-0fec5ad71436766c"))) {
                    // The live screen opens only when some channels are stored. It receives -1 as
                    // the category position, unlike the grid path below, which passes a real
                    // index.
                    if (RealmController.with().getAllEpgChannelSize() > 0) {
                        Intent intent = new Intent(XCHomeActivity.this, XCLiveActivity.class);
                        intent.putExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-1573a53ffdc7cd00c3a94d119a6c59a8", "ScKit-a0e27c2649ecf062"), -1);
                        // Started for a result, so that a returned action can refresh the
                        // favorites grid or the banner when the user comes back.
                        someActivityResultLauncher.launch(intent);
                    } else
                        Toast.makeText(XCHomeActivity.this, wordModels.getNo_channels(), Toast.LENGTH_SHORT).show();
                } else if (id.equals(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-73f5f49a7db9f3bedb1dc5addfe84243", "ScKit-a0e27c2649ecf062"))) {
                    if (RealmController.with().getAllMovieModelsSize() > 0) {
                        Intent intent = new Intent(XCHomeActivity.this, XCMovieActivity.class);
                        someActivityResultLauncher.launch(intent);
                    } else
                        Toast.makeText(XCHomeActivity.this, wordModels.getNo_movies(), Toast.LENGTH_SHORT).show();
                } else if (id.equals(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-0407062776d732cef1e200a63104127b", "ScKit-a0e27c2649ecf062"))) {
                    // Series is started without a result, so nothing on the home screen is
                    // refreshed when the user returns from it.
                    if (RealmController.with().getAllSeriesModelsSize() > 0)
                        startActivity(new Intent(XCHomeActivity.this, XCSeriesActivity.class));
                    else
                        Toast.makeText(XCHomeActivity.this, wordModels.getNo_series(), Toast.LENGTH_SHORT).show();
                } else if (id.equals(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-f0a6a9c14237bf5bd026077b30afd5cb", "ScKit-0fec5ad71436766c"))) {
                    // Catch-up is offered only for the non-m3u portal type; in m3u mode the entry
                    // shows the no-EPG message instead.
                    if (!is_m3u)
                        startActivity(new Intent(XCHomeActivity.this, XCCatchUpCategoryActivity.class));
                    else
                        Toast.makeText(XCHomeActivity.this, wordModels.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
                } else if (id.equals(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-2a2265d4d212290a2ae66a611dd273cd", "ScKit-a0e27c2649ecf062"))) {
                    startActivity(new Intent(XCHomeActivity.this, XCSearchActivity.class));
                } else if (id.equals(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-3e4167076ddc27e7d8265fb8316820cd", "ScKit-a0e27c2649ecf062"))) {
                    // Changing the playlist wipes every login preference with commit, which writes
                    // synchronously, so the login screen that starts next reads empty values.
                    // CLEAR_TOP plus finish keeps this screen from staying under it.
                    setStop(true);
                    SharedPreferences pref = getSharedPreferences(BxLoginActivity.BX_LOGIN_PREF, MODE_PRIVATE);
                    pref.edit().clear().commit();

                    Toast.makeText(XCHomeActivity.this, u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-1886ce192366f87e2682582c5693c0b082559eca46b5c574bfbabf36798f5025a6a30c814bb530c6130c0be96601e411", "ScKit-a0e27c2649ecf062"), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(XCHomeActivity.this, BxLoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-232f5862cde8847ff30c5cecc592a195", "ScKit-a0e27c2649ecf062"), true);
                    startActivity(intent);
                    finish();
                } else if (id.equals(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-63b2371ce4c9aca032d34d5eeb566558", "ScKit-a0e27c2649ecf062"))) {
                    showExitDlgFragment();
                }
            }
            return null;
        });

        recycler_home.setAdapter(menuRecyclerAdapter);
        recycler_home.setSelectedPosition(0);

        // Movies are computed before their adapter is built, and the empty check below uses the
        // same list.
        homeMovies = getHomeMovies();

        // Opens the movie info screen with the name, stream id and a category name. In m3u mode
        // the model carries its own category name; otherwise the id is translated through the VOD
        // category filter.
        vodRecyclerAdapter = new XCHomeVodRecyclerAdapter(XCHomeActivity.this, homeMovies, (model, position, selected) -> {
            if (selected) {
                Intent intent = new Intent(XCHomeActivity.this, XCMovieInfoActivity.class);
                String name = model.getName();
                intent.putExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-7768dfdd413364c9ab07c51568139571", "ScKit-a0e27c2649ecf062"), name);
                String stream_id = model.getStream_id();
                intent.putExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-52532b7c28646a729a0e5602fde2c760", "ScKit-a0e27c2649ecf062"), stream_id);
                String categoryKey = u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-d4fc87e679967527276140d41b8387c8", "ScKit-a0e27c2649ecf062");
                if (is_m3u)
                    intent.putExtra(categoryKey, model.getCategory_name());
                else
                    intent.putExtra(categoryKey, getMovieCategoryName(model.getCategory_id()));
                someActivityResultLauncher.launch(intent);
            }
            return null;
        });

        recycler_movie.setAdapter(vodRecyclerAdapter);
        // With no movies the row and its title are hidden. Pointing the menu's down-focus at
        // itself keeps D-pad down inside the menu instead of jumping to a hidden view.
        if (homeMovies == null || homeMovies.size() == 0) {
            recycler_movie.setVisibility(View.GONE);
            txt_last_movie.setVisibility(View.GONE);
            recycler_home.setNextFocusDownId(R.id.recycler_home);

        } else {
            recycler_home.setNextFocusDownId(R.id.recycler_movie);
            recycler_movie.setNextFocusUpId(R.id.recycler_home);

        }


        // Starts with an empty list, which setFavoriteChannels fills. The callback records the
        // position on every call, so focus_channel_pos tracks the grid even when the flag is
        // false.
        liveRecyclerAdapter = new XCHomeLiveRecyclerAdapter(XCHomeActivity.this, new ArrayList<>(), (epgChannel, position, haveFocus) -> {
            focus_channel_pos = position;
            if (haveFocus) {
                boolean isHasFav = isHasFavoriteCategory();
                String channelPosKey = u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-a2811ee897b294bd631b57d9be07ea21", "ScKit-a0e27c2649ecf062");
                String categoryPosKey = u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-1573a53ffdc7cd00c3a94d119a6c59a8", "ScKit-a0e27c2649ecf062");
                // Without a favorites category in the live filter, the channel is located by
                // category and then by name. With one, the category index is 2 and the grid
                // position is the channel index, because the grid holds the first favorites in
                // query order; for example, grid item 4 opens favorite 4.
                if (!isHasFav) {
                    Intent intent = new Intent(XCHomeActivity.this, XCLiveActivity.class);
                    intent.putExtra(categoryPosKey, getCategoryPosition(epgChannel.getCategory_name(), epgChannel.getCategory_id()));
                    // getCategoryPosition runs again with the same arguments, so it returns the
                    // same index used for the category extra.
                    intent.putExtra(channelPosKey, getChannelPosition(getCategoryPosition(epgChannel.getCategory_name(), epgChannel.getCategory_id()), epgChannel.getName()));
                    someActivityResultLauncher.launch(intent);
                } else {
                    Intent intent = new Intent(XCHomeActivity.this, XCLiveActivity.class);
                    intent.putExtra(categoryPosKey, 2);
                    intent.putExtra(channelPosKey, position);
                    someActivityResultLauncher.launch(intent);

                }
            }
            return null;
        });

        recycler_channels.setAdapter(liveRecyclerAdapter);
        // Grid items start unfocusable. dispatchKeyEvent enables them only when D-pad down or
        // right deliberately enters the grid, and disables them when leaving toward the play
        // button.
        liveRecyclerAdapter.setFocusDisable(true);

        // Favorites are set before the banner, and setLastMovies can fall back to homeMovies,
        // which was filled above.
        setFavoriteChannels();
        setLastMovies();


    }

    /**
     * Joined login address set in onCreate; reloadPortal reads it to choose the reload path.
     */
    public String BoxBRURL;


    private void initView() {
        progress_bar = findViewById(R.id.progress_bar);
        scrollView = findViewById(R.id.scrollView);

        ConstraintLayout ly_last_movie = findViewById(R.id.ly_last_movie);
        recycler_home = findViewById(R.id.recycler_home);
        recycler_movie = findViewById(R.id.recycler_movie);
        recycler_channels = findViewById(R.id.recycler_channels);
        txt_last_movie = findViewById(R.id.txt_last_movies);
        txt_fav_channels = findViewById(R.id.txt_fav_channels);
        txt_time = findViewById(R.id.txt_time);
        txt_name = findViewById(R.id.txt_name);
        txt_year = findViewById(R.id.txt_year);
        txt_duration = findViewById(R.id.txt_duration);
        txt_genre = findViewById(R.id.txt_genre);
        txt_description = findViewById(R.id.txt_description);
        txt_play = findViewById(R.id.txt_play);
        image_movie = findViewById(R.id.image_movie);
        btn_play = findViewById(R.id.btn_play);
        btn_account = findViewById(R.id.btn_account);
        btn_setting = findViewById(R.id.btn_setting);
        btn_reload = findViewById(R.id.btn_reload);

        btn_account.setOnFocusChangeListener(this);
        btn_setting.setOnFocusChangeListener(this);
        btn_reload.setOnFocusChangeListener(this);

        btn_account.setOnClickListener(this);
        btn_setting.setOnClickListener(this);
        btn_reload.setOnClickListener(this);
        btn_play.setOnClickListener(this);


        recycler_home.setSelectedPosition(0);
        // On TV devices the leanback grids keep their native layout and get selection listeners;
        // on other devices each row gets a standard RecyclerView layout manager instead.
        if (GetSharedInfo.isTVDevice(this)) {
            recycler_home.setPreserveFocusAfterLayout(true);
            // Single-element array so the anonymous listener can replace the remembered view. Each
            // selection clears the previous item's selected state before marking the new one, so
            // at most one item per row looks selected.
            View[] currentSelectedItem = {null};

            recycler_home.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                    if (currentSelectedItem[0] != null)
                        currentSelectedItem[0].setSelected(false);
                    currentSelectedItem[0] = child.itemView;
                    currentSelectedItem[0].setSelected(true);
                }
            });

            recycler_movie.setLoop(false);
            recycler_movie.setPreserveFocusAfterLayout(true);

            // Same one-selected-item pattern as the menu row, with its own holder so the rows do
            // not clear each other's selection.
            View[] currentSelectedItem1 = {null};
            recycler_movie.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                    if (currentSelectedItem1[0] != null)
                        currentSelectedItem1[0].setSelected(false);
                    currentSelectedItem1[0] = child.itemView;
                    currentSelectedItem1[0].setSelected(true);
                }
            });
            // Three columns on TV, matching the GridLayoutManager span below and the column
            // arithmetic in dispatchKeyEvent.
            recycler_channels.setNumColumns(3);

            recycler_channels.setPreserveFocusAfterLayout(true);

            // Third holder for the channel grid, kept separate for the same reason as the other
            // two rows.
            View[] currentSelectedItem2 = {null};
            recycler_channels.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                    if (currentSelectedItem2[0] != null)
                        currentSelectedItem2[0].setSelected(false);
                    currentSelectedItem2[0] = child.itemView;
                    currentSelectedItem2[0].setSelected(true);
                }
            });
        } else {
            // Plain layout managers for non-TV devices: horizontal rows for the menu and movies,
            // and a three-column grid for channels.
            recycler_home.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recycler_channels.setLayoutManager(new GridLayoutManager(this, 3));
            recycler_movie.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }


        // Starts the clock, which reposts itself every ten seconds until the screen is destroyed.
        handler.post(mUpdateTimeRunnable);
        // Hidden once the views are wired; reloadPortal shows it again while a reload runs.
        progress_bar.setVisibility(View.GONE);
    }

    /**
     * Registered as a field initializer, which runs before onCreate. A launcher must be registered
     * before the activity reaches STARTED.
     */
    public ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::handleActivityResult);

    /**
     * Acts only on RESULT_OK with data. The returning screen must put the action extra in the
     * data, because its value is lowercased at once. The first match refreshes favorites, the
     * second resets the scroll and reloads the banner, and the third rebuilds the menu.
     */
    public void handleActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String action = data.getStringExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-31ee1ea7a4fc349c0e53e653f42845df", "ScKit-0fec5ad71436766c")).toLowerCase();
                if (action.equals(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-58e9d7a1abc23dfc61f267ec0fd631b7", "ScKit-0fec5ad71436766c"))) {
                    setFavoriteChannels();
                } else if (action.equals(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-c100d769b68e32b4bb7fabc690e30d96", "ScKit-0fec5ad71436766c"))) {
                    // ScrollView clamps the target scroll position, so the negative y brings the
                    // view to its top.
                    scrollView.smoothScrollTo(0, -100);
                    setLastMovies();
                } else if (action.equals(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-2dcca17bc2f1ec53e9b43678d7c9da91", "ScKit-0fec5ad71436766c"))) {
                    // The menu list is rebuilt because the category filters it depends on may have
                    // changed; the adapter then gets the new list.
                    setHomeMenuList();
                    menuRecyclerAdapter.setHomeMenuList(homeMenuList);
                }
            }
        }
    }


    /**
     * Returns the index of the first live category that matches, compared ignoring case: by name
     * in m3u mode, by id otherwise. For example, with an id matching the second category the
     * result is 1. With no match it returns 2, the same index the favorites path uses.
     */
    private int getCategoryPosition(String name, String category_id) {
        if (is_m3u)
            for (int i = 0; i < categoryModels.size(); i++) {
                if (categoryModels.get(i).getName().equalsIgnoreCase(name)) return i;
            }
        else
            for (int i = 0; i < categoryModels.size(); i++) {
                if (categoryModels.get(i).getId().equalsIgnoreCase(category_id))
                    return i;

            }
        return 2;
    }

    /**
     * Returns the index of the first channel in that category whose name matches, ignoring case,
     * or 0 when none does. category_pos must be a valid index into categoryModels, since the list
     * is read before the query runs.
     */
    private int getChannelPosition(int category_pos, String name) {
        RealmResults<EPGChannel> epgChannels = RealmController.with().getXCLiveChannelsByCategory(categoryModels.get(category_pos), "", is_m3u, 0);
        for (int i = 0; i < epgChannels.size(); i++) {
            if (name.equalsIgnoreCase(epgChannels.get(i).getName()))
                return i;
        }
        return 0;
    }

    /**
     * Takes movies in query order from one fixed category and skips excluded ones until the cap,
     * which is the smaller of the result size and 20. For example, 25 results with 3 excluded
     * among the first 23 yield 20 movies; 15 results with 2 excluded yield 13.
     */
    private List<MovieModel> getHomeMovies() {

        List<MovieModel> newList = new ArrayList<>();
        CategoryModel categoryModel = new CategoryModel(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-fb42474eae259462aa324a53f010a454", "ScKit-0fec5ad71436766c"),
                u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-cc20f294e920661fd8a5d8ea7a2c0463", "ScKit-0fec5ad71436766c"));
        RealmResults<MovieModel> movieModels = RealmController.with().getXCMovieModelsByCategory(categoryModel, "", is_m3u, 0);
        int listSize = Math.min(movieModels.size(), 20);
        for (int i = 0; newList.size() < listSize && i < movieModels.size(); i++) {
            MovieModel movieModel = movieModels.get(i);
            if (is_m3u) {
                // In m3u mode a movie is excluded when its category name contains any of three
                // fixed substrings.
                if (!movieModel.getCategory_name().contains(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-781642f7b352105f73f7c5b8ea4c1982", "ScKit-0fec5ad71436766c"))
                        && !movieModel.getCategory_name().contains(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-87c0087f7c8e9f259060ccfe7f1680ba", "ScKit-0fec5ad71436766c"))
                        && !movieModel.getCategory_name().contains(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-196ae87464d45a77f6b8c369fb7835dc", "ScKit-0fec5ad71436766c")))
                    newList.add(movieModel);
            } else {
                // In the other mode the exclusion is by category id, looked up in
                // Constants.xxx_vod_categories.
                if (!Constants.xxx_vod_categories.contains(movieModel.getCategory_id()))
                    newList.add(movieModel);
            }

        }

        return newList;


    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Play does nothing while last_watched_movie is null, even though the button stays
        // clickable.
        switch (view.getId()) {
            case R.id.btn_account:
                showAccountDlgFragment();
                break;
            case R.id.btn_setting:
                someActivityResultLauncher.launch(new Intent(XCHomeActivity.this, XCSettingActivity.class));
                break;
            case R.id.btn_reload:
                reloadPortal();
                break;
            case R.id.btn_play:
                if (last_watched_movie != null)
                    playLastMovie();
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // A focused top button is shown at full size with a white tint; an unfocused one shrinks
        // to 0.9 and takes text_color, so the focused button stands out when using a remote.
        switch (view.getId()) {
            case R.id.btn_account:
                if (hasFocus) {
                    btn_account.setScaleX(1.0f);
                    btn_account.setScaleY(1.0f);
                    btn_account.setColorFilter(getResources().getColor(R.color.white));
                    btn_account.setColorFilter(getResources().getColor(R.color.white));
                } else {
                    btn_account.setScaleY(0.9f);
                    btn_account.setScaleX(0.9f);
                    btn_account.setColorFilter(getResources().getColor(R.color.text_color));
                    btn_account.setColorFilter(getResources().getColor(R.color.text_color));
                }
                break;
            case R.id.btn_reload:
                if (hasFocus) {
                    btn_reload.setScaleX(1.0f);
                    btn_reload.setScaleY(1.0f);
                    btn_reload.setColorFilter(getResources().getColor(R.color.white));
                    btn_reload.setColorFilter(getResources().getColor(R.color.white));
                } else {
                    btn_reload.setScaleY(0.9f);
                    btn_reload.setScaleX(0.9f);
                    btn_reload.setColorFilter(getResources().getColor(R.color.text_color));
                    btn_reload.setColorFilter(getResources().getColor(R.color.text_color));
                }
                break;
            case R.id.btn_setting:
                if (hasFocus) {
                    btn_setting.setScaleX(1.0f);
                    btn_setting.setScaleY(1.0f);
                    btn_setting.setColorFilter(getResources().getColor(R.color.white));
                    btn_setting.setColorFilter(getResources().getColor(R.color.white));
                } else {
                    btn_setting.setScaleY(0.9f);
                    btn_setting.setScaleX(0.9f);
                    btn_setting.setColorFilter(getResources().getColor(R.color.text_color));
                    btn_setting.setColorFilter(getResources().getColor(R.color.text_color));
                }
                break;
        }
    }

    private void playLastMovie() {

        // In m3u mode the stored URL is used as is; otherwise the URL is built from the saved
        // server, the credentials, the stream id and the file extension.
        int player_type = preferenceHelper.getSharedPreferenceExternalPlayer();
        if (is_m3u) {
            vod_url = last_watched_movie.getUrl();
        } else {
            vod_url = GetSharedInfo.getMovieUrl(preferenceHelper.getSharedPreferenceServerUrl(), preferenceHelper.getSharedPreferenceUsername(),
                    preferenceHelper.getSharedPreferencePassword(), last_watched_movie.getStream_id(), last_watched_movie.getExtension());
        }

        // 0: internal player, 1: VLC, 2: MX Player
        switch (player_type) {
            // An external player is used only when its package is found; otherwise the dialog
            // offers to install it. A stored type other than 0, 1 or 2 matches no case, so nothing
            // plays.
            case 2:
                Utils.MXPackageInfo mxPackageInfo = Utils.getMXPackageInfo(this);
                if (mxPackageInfo != null)
                    externalMXplayer(mxPackageInfo.packageName, mxPackageInfo.activityName, vod_url);
                else
                    showExternalPlayerDialog(2);
                break;
            case 1:
                if (Utils.getVlcPackageInfo(this) != null)
                    externalvlcplayer(vod_url, last_watched_movie.getName());
                else
                    showExternalPlayerDialog(1);
                break;
            case 0:
                playMovie();
                break;
        }
    }

    /**
     * Passes name, stream id and plot to the internal player. The plot is read from
     * txt_description, so it is whatever getMovieInfo set, or empty after setNoDescriptionData.
     */
    private void playMovie() {
        Intent intent = new Intent(this, XCMoviePlayerActivity.class);
        String name = last_watched_movie.getName();
        intent.putExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-864cca7cacc82a74ed34b7c537d3cfe3", "ScKit-2e7575b22f106c06"), name);

        String stream_id = last_watched_movie.getStream_id();
        intent.putExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-de278241ebbcd4c82cb40d2a37e6ff7b", "ScKit-2e7575b22f106c06"), stream_id);

        String plot = txt_description.getText().toString();
        intent.putExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-96738f5501fb95f0fea8c1d09da8fb2a", "ScKit-2e7575b22f106c06"), plot);

        startActivity(intent);
    }

    /**
     * Targets the given package and activity explicitly. If that activity cannot be started, the
     * exception is swallowed and nothing happens.
     */
    private void externalMXplayer(String packageName, String activityName, String url) {
        try {
            Uri videoUri = Uri.parse(url);
            Intent intent = new Intent(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-f1c86f7d12aee59af1d8e7dfaba97fcb159953e7813b55d6f82214ea5f439f18", "ScKit-4144aee2f831be2a"));
            intent.setPackage(packageName);
            intent.setClassName(packageName, activityName);
            intent.setDataAndType(videoUri, u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-61ae8dcf05da24c9087d7fdaec311cd058c88018d857b4d1242d0726d13b6d80", "ScKit-4144aee2f831be2a"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return;
        }
    }

    /**
     * Sends the URL to a fixed package with a fixed MIME type; setDataAndTypeAndNormalize
     * normalizes the scheme and type first. NEW_TASK starts the player in its own task.
     */
    private void externalvlcplayer(String url, String title) {
        String packageName = u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-168bf72740e7ac94762cc904b0f70eac598752874b7e175dfc235be3acd47e41", "ScKit-4144aee2f831be2a");

        String filePath = url;
        Uri uri = Uri.parse(filePath);
        Intent vlcIntent = new Intent(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-f1c86f7d12aee59af1d8e7dfaba97fcb159953e7813b55d6f82214ea5f439f18", "ScKit-4144aee2f831be2a"));
        vlcIntent.setPackage(packageName);
        vlcIntent.setDataAndTypeAndNormalize(uri, u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-6a903eb874dccee7cfab6bf24e454673", "ScKit-4144aee2f831be2a"));
        vlcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(vlcIntent);

    }

    /**
     * The dialog cannot be cancelled by touching outside it, so the user must pick OK, which hands
     * the player type to openExternalPlayer, or Cancel.
     */
    private void showExternalPlayerDialog(int player_type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(wordModels.getInstall_external_player());
        builder.setMessage(wordModels.getWant_external_player())
                .setCancelable(false)
                .setPositiveButton(wordModels.getOk(), (dialog, id) -> openExternalPlayer(player_type, dialog, id))
                .setNegativeButton(wordModels.getCancel(), (dialog, id) -> {
                    dialog.cancel();
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds a view-style intent with one of two fixed URIs, chosen by player type. It is called
     * only from showExternalPlayerDialog, which passes 1 or 2.
     */
    public void openExternalPlayer(int player_type, DialogInterface dialog, int id) {
        String action = u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-42c116078999fb02d256c1fc5ca27e8670589ed5a5474d0ce23d95a6353479cc", "ScKit-a0e27c2649ecf062");
        Intent intent = null;
        switch (player_type) {
            case 2:
                intent = new Intent(action).setData(Uri.parse(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-5e0558ae5de3bd659261fffcc2094a38d9bd2be95a0ed176ccfc46caa680f8e6ab5ee72bdadd412c9aaf9924f80e0f842ecb1e366ad8d5a33739a543de2f45a0a986f50a19bc38299d859f114aaad0a0", "ScKit-2e7575b22f106c06")));
                break;
            case 1:
                intent = new Intent(action).setData(Uri.parse(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-5e0558ae5de3bd659261fffcc2094a38d9bd2be95a0ed176ccfc46caa680f8e6fcae1073d7d710aca832b8830121ade9843939d47a814a2339ec5de8686c1321145fb78c64e78acb9389322d2dd76fc4", "ScKit-2e7575b22f106c06")));
                break;

        }
        startActivity(intent);


    }

    /**
     * Works as a toggle. If a dialog with the tag is already attached it is removed; otherwise a
     * new one is shown. commitAllowingStateLoss lets the removal go through even after state has
     * been saved.
     */
    private void showAccountDlgFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        String tag = u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-4788b2480afdd88ec29526ef8fad3c5504c4a0cc084598a897d9519062b0951f", "ScKit-eca60ed872ad0573");
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.remove(fragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } else {
            AccountDlgFragment accountDlgFragment = AccountDlgFragment.newInstance(this);
            accountDlgFragment.show(fm, tag);
        }
    }


    /**
     * Reposts itself every 10000 ms after updating the clock, so the time shown can lag behind by
     * up to ten seconds.
     */
    private Runnable mUpdateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            updateTime();
            handler.postDelayed(this, 10000);
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the pending runnable stops the ten-second loop, so it no longer touches
        // txt_time after the screen is gone.
        handler.removeCallbacks(mUpdateTimeRunnable);
        super.onDestroy();
    }

    private void updateTime() {
        // The pattern comes from GetSharedInfo.getCurrentTimeFormat on each tick, so a changed
        // time-format preference takes effect on the next update.
        SimpleDateFormat sdf = new SimpleDateFormat(GetSharedInfo.getCurrentTimeFormat(this));
        String currentDateTime = sdf.format(new Date());
        txt_time.setText(currentDateTime);
    }

    /**
     * Rebuilds PurpleApp.live_categories_filter from the hidden-category preference, then looks
     * for the fixed favorites id. That id is the same one setFavoriteChannels queries.
     */
    private boolean isHasFavoriteCategory() {

        Constants.getLiveGroupModels(preferenceHelper.getSharedPreferenceInvisibleLiveCategories(), this);
        for (CategoryModel categoryModel : PurpleApp.live_categories_filter)
            if (categoryModel.getId().equalsIgnoreCase(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-29699876ec110a11ce40f811a2f02e95", "ScKit-0fec5ad71436766c")))
                return true;
        return false;
    }



    /**
     * Live, Movies and Series entries appear only when their category filter is non-empty,
     * Catch-up follows the live filter, and Search, Change playlist and Exit are always added. For
     * example, with no series categories the list has six entries instead of seven.
     */
    private void setHomeMenuList() {
        wordModels = GetSharedInfo.getWordModel(this);
        homeMenuList = new ArrayList<>();

        Constants.getLiveGroupModels(preferenceHelper.getSharedPreferenceInvisibleLiveCategories(), this);
        categoryModels = PurpleApp.live_categories_filter;
        if (categoryModels.size() > 0)
            homeMenuList.add(new HomeMenu(wordModels.getLive_tv(), R.drawable.tv_icon, u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-58e9d7a1abc23dfc61f267ec0fd631b7", "ScKit-0fec5ad71436766c")));
        Constants.getVodGroupModels(preferenceHelper.getSharedPreferenceInvisibleVodCategories(), this);
        categoryModels = PurpleApp.vod_categories_filter;
        if (categoryModels.size() > 0)
            homeMenuList.add(new HomeMenu(wordModels.getMovies(), R.drawable.vod_icon, u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-73f5f49a7db9f3bedb1dc5addfe84243", "ScKit-a0e27c2649ecf062")));
        Constants.getSeriesGroupModels(preferenceHelper.getSharedPreferenceInvisibleSeriesCategories(), this);
        categoryModels = PurpleApp.series_categories_filter;
        if (categoryModels.size() > 0)
            homeMenuList.add(new HomeMenu(wordModels.getSeries(), R.drawable.series_icon, u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-0407062776d732cef1e200a63104127b", "ScKit-a0e27c2649ecf062")));
        // Leaves categoryModels on the live filter, which getCategoryPosition and
        // getChannelPosition then search.
        categoryModels = PurpleApp.live_categories_filter;
        if (categoryModels.size() > 0)
            homeMenuList.add(new HomeMenu(wordModels.getCatch_up(), R.drawable.catchup_icon, u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-f0a6a9c14237bf5bd026077b30afd5cb", "ScKit-0fec5ad71436766c")));

        homeMenuList.add(new HomeMenu(wordModels.getSearch(), R.drawable.lb_ic_in_app_search, u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-2a2265d4d212290a2ae66a611dd273cd", "ScKit-a0e27c2649ecf062")));
        homeMenuList.add(new HomeMenu(wordModels.getChange_playlist(), R.drawable.change_m3u_icon, u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-3e4167076ddc27e7d8265fb8316820cd", "ScKit-a0e27c2649ecf062")));
        homeMenuList.add(new HomeMenu(wordModels.getExit(), R.drawable.ic_exit, u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-63b2371ce4c9aca032d34d5eeb566558", "ScKit-a0e27c2649ecf062")));


        // Section labels are set here too, so they change along with the word model when the menu
        // is rebuilt.
        txt_last_movie.setText(wordModels.getLast_added_movies());
        txt_fav_channels.setText(wordModels.getFavorite_channels());
        txt_play.setText(wordModels.getPlay());

    }


    /**
     * Returns the name of the first VOD category whose id matches, ignoring case. Otherwise it
     * returns a fixed fallback, the same value getHomeMovies uses as its category name.
     */
    private String getMovieCategoryName(String category_id) {
        List<CategoryModel> categoryModelList = PurpleApp.vod_categories_filter;
        for (int i = 0; i < categoryModelList.size(); i++) {
            if (category_id.equalsIgnoreCase(categoryModelList.get(i).getId())) return categoryModelList.get(i).getName();
        }
        return u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-cc20f294e920661fd8a5d8ea7a2c0463", "ScKit-0fec5ad71436766c");
    }

    /**
     * Toggles like the account dialog, but with a plain commit. Confirming finishes every activity
     * in the task and then ends the process; cancelling does nothing.
     */
    private void showExitDlgFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        String tag = u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-5c980ce623501dc709d158e82957330f", "ScKit-eca60ed872ad0573");
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.remove(fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            exitDlgFragment = ExitDlgFragment.newInstance(wordModels.getExit(), wordModels.getExit_description(), wordModels.getStr_yes(), wordModels.getNo());
            exitDlgFragment.setOkButtonClickListener(new ExitDlgFragment.OkButtonClickListener() {
                @Override
                public void onOkClick() {
                    finishAffinity();
                    System.exit(0);
                }

                @Override
                public void onCancelClick() {

                }
            });
            exitDlgFragment.show(fm, tag);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here. Each handled case returns true to consume the
        // key, and anything else falls through to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                // Back never leaves this screen directly; it opens the exit dialog, or removes it
                // if it is already showing.
                case KeyEvent.KEYCODE_BACK:
                    showExitDlgFragment();
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Moving up out of the movie row first scrolls the page back to its top, then
                    // moves focus to the menu.
                    if (recycler_movie.hasFocus()) {
                        scrollView.smoothScrollTo(0, -100);
                    }

                    if (recycler_movie.hasFocus()) {
                        recycler_home.requestFocus();
                        return true;
                    } else if (recycler_home.hasFocus()) {
                        btn_play.requestFocus();
                        return true;
                    } else if (btn_play.hasFocus()) {
                        btn_account.setFocusable(true);
                        btn_setting.setFocusable(true);
                        btn_reload.setFocusable(true);
                        btn_account.requestFocus();
                        return true;
                    } else if (recycler_channels.hasFocus()) {
                        // Only the top grid row, positions 0 to 2, jumps up to the account button;
                        // lower rows move within the grid through the default dispatch.
                        if (focus_channel_pos < 3) {
                            btn_account.requestFocus();
                            return true;
                        }
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Entering the grid from a top button first re-enables item focus on the
                    // adapter. This happens only when there is at least one channel.
                    if ((btn_account.hasFocus() || btn_reload.hasFocus() || btn_setting.hasFocus()) && homeChannels.size() > 0) {
                        liveRecyclerAdapter.setFocusDisable(false);
                        recycler_channels.requestFocus();
                        return true;
                    } else if (recycler_channels.hasFocus() && focus_channel_pos > homeChannels.size() - 4) {
                        liveRecyclerAdapter.setFocusDisable(true);
                        btn_play.requestFocus();
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right from play enters the grid only when there are channels. The key is
                    // consumed either way, so focus stays on play when the grid is empty.
                    if (btn_play.hasFocus()) {
                        if (homeChannels.size() > 0) {
                            btn_account.setFocusable(true);
                            btn_setting.setFocusable(true);
                            btn_reload.setFocusable(true);
                            liveRecyclerAdapter.setFocusDisable(false);
                            recycler_channels.requestFocus();

                        }
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // The left column is the set of positions divisible by 3, for example 0, 3 and
                    // 6. Leaving it makes the top buttons unfocusable again before play takes
                    // focus.
                    if (recycler_channels.hasFocus() && focus_channel_pos % 3 == 0) {
                        btn_account.setFocusable(false);
                        btn_setting.setFocusable(false);
                        btn_reload.setFocusable(false);
                        btn_play.requestFocus();
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Shows the progress bar and returns early, hiding it again, when the stored app info has no
     * results. Otherwise it picks one of three reload paths by inspecting BoxBRURL and stores the
     * matching portal type.
     */
    private void reloadPortal() {
        progress_bar.setVisibility(View.VISIBLE);
        int playlistPosition = GetSharedInfo.getPlaylistPosition(this);
        AppInfoModel appInfoModel = preferenceHelper.getSharedPreferenceAppInfo();
        if (appInfoModel.getResult().size() > 0) {
            AppInfoModel.UrlModel urlModel = appInfoModel.getResult().get(playlistPosition);
            // Stored before any branch is chosen, so all three reload paths start with the
            // last-playlist date set to 0.
            preferenceHelper.setSharedPreferenceLastPlaylistDate(0);
            // Both this path and the next store the same portal type that onCreate compares
            // against to clear is_m3u; the final path stores a different value.
            if (BoxBRURL.contains(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-d5a3e803ffaf79808716ba180a01a61a", "ScKit-2e7575b22f106c06"))) {
                String portalType = u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-788b5d9dc9908ebcc8249d6e755e8c2a", "ScKit-2e7575b22f106c06");
                preferenceHelper.setSharedPreferencePortalType(portalType);
                goToLogin(BoxBRURL, wordModels);
            } else {

                boolean checkXUI = GetSharedInfo.checkXUILink(BoxBRURL);
                if (checkXUI) {
                    String portalType = u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-788b5d9dc9908ebcc8249d6e755e8c2a", "ScKit-2e7575b22f106c06");
                    preferenceHelper.setSharedPreferencePortalType(portalType);
                    goToXUILogin(BoxBRURL, wordModels);
                } else {
                    preferenceHelper.setSharedPreferencePortalType(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-f459c595ff3f5c1ae91d9b70986544e2", "ScKit-2e7575b22f106c06"));
                    reloadM3UData(BoxBRURL, wordModels);
                }
            }
        } else
            progress_bar.setVisibility(View.GONE);
    }


    /**
     * Queries the fixed favorites category, keeps at most the first nine in the grid, and reroutes
     * focus depending on whether the grid is empty. Focus returns to the menu at the end.
     */
    private void setFavoriteChannels() {
        CategoryModel categoryModel = new CategoryModel(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-29699876ec110a11ce40f811a2f02e95", "ScKit-0fec5ad71436766c"),
                u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-bd2d252b96689d065e6424a67226ce7e", "ScKit-2e7575b22f106c06"));
        favoriteChannels = RealmController.with().getXCLiveChannelsByCategory(categoryModel, "", is_m3u, 0);

        // subList is taken over a fresh copy. For example, twelve favorites show nine, and four
        // favorites show all four.
        if (favoriteChannels.size() > 9)
            homeChannels = new ArrayList<>(favoriteChannels).subList(0, 9);
        else
            homeChannels = new ArrayList<>(favoriteChannels);
        liveRecyclerAdapter.setEpgChannelList(homeChannels);
        // With an empty grid, the down and right focus links point at the play button, and play's
        // right link points at itself, so focus never lands on the hidden grid.
        if (homeChannels.size() == 0) {
            recycler_channels.setVisibility(View.GONE);
            btn_account.setNextFocusDownId(R.id.btn_play);
            btn_setting.setNextFocusDownId(R.id.btn_play);
            btn_reload.setNextFocusDownId(R.id.btn_play);
            btn_play.setNextFocusRightId(R.id.btn_play);
            recycler_home.setNextFocusUpId(R.id.btn_play);
        } else {
            recycler_channels.setVisibility(View.VISIBLE);
            btn_account.setNextFocusDownId(R.id.recycler_channels);
            btn_setting.setNextFocusDownId(R.id.recycler_channels);
            btn_reload.setNextFocusDownId(R.id.recycler_channels);
            btn_play.setNextFocusRightId(R.id.recycler_channels);
            recycler_channels.setNextFocusLeftId(R.id.btn_play);
        }
        recycler_home.requestFocus();

    }

    /**
     * Receives a success flag. On success it refreshes movies, favorites and the banner in the
     * same order onCreate uses; on failure it opens the change-playlist screen and closes this
     * one.
     */
    @Override
    public final void doNextTask(boolean b) {
        progress_bar.setVisibility(View.GONE);
        if (b) {
            Toast.makeText(XCHomeActivity.this, "" + wordModels.getPlaylist_reloaded_successfully(), Toast.LENGTH_SHORT).show();
            homeMovies = getHomeMovies();
            vodRecyclerAdapter.setHomeMovies(homeMovies);
            setFavoriteChannels();
            setLastMovies();

        } else {

            Toast.makeText(XCHomeActivity.this, "" + wordModels.getPlaylist_is_not_working(), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(XCHomeActivity.this, XCChangePlaylistActivity.class));
            finish();
        }

    }


    /**
     * The banner movie is the first entry of one fixed category; if that is empty it is the first
     * home movie, and otherwise there is none. A banner hides the top buttons from focus, and no
     * banner restores it.
     */
    private void setLastMovies() {
        CategoryModel categoryModel = new CategoryModel(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-520622f354554072aea04534e0e6a50a", "ScKit-2e7575b22f106c06"),
                u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-f698a41446a157e6935cf680790c447a", "ScKit-eca60ed872ad0573"));
        RealmResults<MovieModel> lastPlayedMovies = RealmController.with().getXCMovieModelsByCategory(categoryModel, "", is_m3u, 0);
        if (lastPlayedMovies != null && lastPlayedMovies.size() != 0)
            last_watched_movie = lastPlayedMovies.get(0);
        else if (homeMovies != null && homeMovies.size() > 0)
            last_watched_movie = homeMovies.get(0);
        else
            last_watched_movie = null;

        if (last_watched_movie != null) {
            btn_play.setVisibility(View.VISIBLE);
            txt_name.setText(last_watched_movie.getName());
            // Details are fetched only for the non-m3u portal type; in m3u mode the text fields
            // are cleared instead.
            if (!is_m3u)
                getMovieInfo();
            else
                setNoDescriptionData();
            btn_account.setFocusable(false);
            btn_setting.setFocusable(false);
            btn_reload.setFocusable(false);
        } else {
            btn_play.setVisibility(View.GONE);
            btn_account.setFocusable(true);
            btn_setting.setFocusable(true);
            btn_reload.setFocusable(true);
            recycler_home.requestFocus();
        }
        recycler_home.requestFocus();

    }

    /**
     * Asks the server for VOD info with the saved credentials and the banner's stream id. Retrofit
     * delivers the callbacks on the Android main thread, so they can update views directly.
     */
    private void getMovieInfo() {
        String stream_id = last_watched_movie.getStream_id();

        RetroClass.getAPIService(preferenceHelper.getSharedPreferenceServerUrl()).get_vod_info(
                preferenceHelper.getSharedPreferenceUsername(),
                preferenceHelper.getSharedPreferencePassword(),
                stream_id).enqueue(new Callback<MovieInfoResponse>() {
            @Override
            public void onResponse(Call<MovieInfoResponse> call, Response<MovieInfoResponse> response) {
                // A non-successful response or an empty body changes nothing, so the previous
                // details stay on screen. Any exception while filling the views falls back to
                // clearing them.
                if (response.isSuccessful() && response.body() != null) {
                    movieInfoResponse = response.body();
                    try {
                        setModelInfo();
                    } catch (Exception e) {
                        setNoDescriptionData();
                    }
                }
            }

            @Override
            public void onFailure(Call<MovieInfoResponse> call, Throwable t) {
                setNoDescriptionData();
            }
        });
    }

    /**
     * Fills the banner from movieInfoResponse. Year and genre are set only when non-empty, so
     * those fields keep their earlier text otherwise. The year is reformatted from one fixed
     * pattern to another by Utils.formateDateFromstring.
     */
    private void setModelInfo() {
        txt_description.setText(movieInfoResponse.getInfo().getDescription());
        String prefix = u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-b730d0cab6aed3eb757e8e6b74313b45", "ScKit-eca60ed872ad0573");
        if (movieInfoResponse.getInfo().getReleasedate() != null && !movieInfoResponse.getInfo().getReleasedate().isEmpty())
            txt_year.setText(prefix + Utils.formateDateFromstring(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-2aa0ff48481c7131f11113c7db95a219", "ScKit-eca60ed872ad0573"),
                    u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-e572d8166a2408df01ad8af40d3e543a", "ScKit-eca60ed872ad0573"), movieInfoResponse.getInfo().getReleasedate()));

        txt_duration.setText(movieInfoResponse.getInfo().getDuration());
        if (movieInfoResponse.getInfo().getGenre() != null && !movieInfoResponse.getInfo().getGenre().isEmpty())
            txt_genre.setText(prefix + movieInfoResponse.getInfo().getGenre());
        // The cover is loaded only when its URL is non-empty. Using the application context ties
        // the load to the app rather than to this activity.
        if (!movieInfoResponse.getInfo().getCover_big().isEmpty())
            Glide.with(getApplicationContext()).load(movieInfoResponse.getInfo().getCover_big()).into(image_movie);
    }

    /**
     * Clears the four text fields but leaves the banner image and the name as they were.
     */
    private void setNoDescriptionData() {
        txt_duration.setText("");
        txt_year.setText("");
        txt_genre.setText("");
        txt_description.setText("");
    }




}
