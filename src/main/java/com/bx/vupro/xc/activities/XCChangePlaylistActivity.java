/*
 * Lists the saved playlists in a three-column grid beside the account status, device ID and device
 * key, then loads the chosen playlist and opens XCHomeActivity once loading succeeds. onCreate
 * builds BoxBRURL from the stored login preferences, reads the app info and the saved playlist
 * index, binds the views and wires the adapter callback to onPlaylistItemSelected. A confirmed
 * selection goes through loadingData, which picks one of three inherited loaders, and the
 * doNextTask override then either saves the position and goes home or shows a retry dialog.
 * playlist_position tracks the chosen item, focused_position the focused one, and is_home changes
 * what reselecting and Back do.
 */
package com.bx.vupro.xc.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.boxbrapks.BxLoginActivity;
import com.bx.vupro.R;
import com.bx.vupro.parent.adapter.PortalRecyclerAdapter;
import com.bx.vupro.parent.apps.BaseActivity;
import com.bx.vupro.parent.apps.PurpleApp;
import com.bx.vupro.parent.dialogfragment.ExitDlgFragment;
import com.bx.vupro.parent.dialogfragment.NoConnectionDlgFragment;
import com.bx.vupro.parent.helper.GetSharedInfo;
import com.bx.vupro.parent.helper.PreferenceHelper;
import com.bx.vupro.parent.parentmodel.AppInfoModel;
import com.bx.vupro.parent.parentmodel.WordModels;
import com.bx.vupro.parent.utils.Utils;
import com.bx.vupro.parent.view.LiveVerticalGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import pl.droidsonroids.gif.GifImageView;

import u2bbu2cfu2cfufe73u640u1d54.u2cfufe73u1427u2ceu1427u1427.u2c9u1d4eu2cbu2cfu2d1u2d1.u2bdu2d1u1d35ufe73u2d1.u2cbu2caufe73u2cbufe73ufe76.u1d54u2cbu2c9u640u2ceu2cb.u2ceuff9eu2bbu2ceu2cau2bd;

public class XCChangePlaylistActivity extends BaseActivity {

    public LiveVerticalGridView recycler_playlist;
    public ImageView image_qr;
    public GifImageView progress_bar;
    public TextView txt_mac_address, str_mac_trial, str_trial, str_device_key, txt_add, txt_description, str_mac_address,
            str_scan_code, txt_device_key, txt_version, notiTitle, notiContent, str_upload;

    public PreferenceHelper preferenceHelper;
    public WordModels wordModels = new WordModels();
    /**
     * Parses the app info's expiry date string in checkDescription; any parse failure is treated
     * as expiry time 0.
     */
    public SimpleDateFormat expire_format = new SimpleDateFormat(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-770406780dcdf04f7119b419fdff23bb", "ScKit-87ca7aaf601ff95a"));
    /**
     * Expiry as epoch milliseconds; 0 when the date is missing or unparseable, which
     * checkDescription shows as expired unless the trial flag is 2.
     */
    public long expired_mils = 0;
    /**
     * Backs the grid and the right-key bound check, so onCreate replaces null with an empty list
     * before either uses it.
     */
    public List<AppInfoModel.UrlModel> urlModelList = new ArrayList<>();
    /**
     * Built once in onCreate; loadingData reads this URL whatever item is chosen.
     */
    public String BoxBRURL;
    /**
     * playlist_position is the chosen index, starting from the saved one and set to -1 by the
     * retry callback; focused_position is the last focused index, used only by dispatchKeyEvent.
     */
    public int playlist_position = 0, focused_position = 0;
    public AppInfoModel appInfoModel;
    /**
     * True when the launch intent's extra asks for it (default false); then reselecting the
     * current playlist or pressing Back returns to XCHomeActivity instead of reloading or asking
     * to exit.
     */
    public boolean is_home = false;
    public NoConnectionDlgFragment noConnectionDlgFragment;
    public ExitDlgFragment exitDlgFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xcchange_playlist);
        Utils.FullScreenCall(this);
        // Build the playlist URL from the stored login credentials
        SharedPreferences sharedPref = getSharedPreferences(BxLoginActivity.BX_LOGIN_PREF, Context.MODE_PRIVATE);
        // Missing preferences become empty strings, so the URL still gets built, holding only the
        // fixed segments.
        BoxBRURL = sharedPref.getString(BxLoginActivity.BX_AUTH_URL , "")+u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-0446a5aec319c170d00b66053f5a968c789d99483d1c91be34a68fe79a718fc4", "ScKit-2faa59e55808789e")
                + sharedPref.getString(BxLoginActivity.BX_USERNAME , "")
                + u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-49965508b71f615435743c11e0dd8515", "ScKit-2faa59e55808789e") + sharedPref.getString(BxLoginActivity.BX_PASSWORD , "")
                + u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-0bdeff7910fd17d939578299256b226a0fcfdd9723cb5ea3466ebe68302e3a68", "ScKit-2faa59e55808789e");
        preferenceHelper = new PreferenceHelper(XCChangePlaylistActivity.this);
        appInfoModel = preferenceHelper.getSharedPreferenceAppInfo();
        // Without app info the list and both positions keep their defaults, empty and 0.
        if (appInfoModel != null){
            urlModelList = appInfoModel.getResult();
            playlist_position = GetSharedInfo.getPlaylistPosition(this);
            focused_position = playlist_position;
        }
        // Must run before initView, which fills every label from wordModels, and after
        // preferenceHelper is set, since initView reads the device ID and key from it.
        wordModels = GetSharedInfo.getWordModel(this);
        initView();
        is_home = getIntent().getBooleanExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-bb3df7a6478ad42ff70fe97bf04ec741", "ScKit-2faa59e55808789e"),false);
        // Clears the shared busy flag and this activity's stop flag so a fresh load can start from
        // this screen.
        BaseActivity.setBusy(false);
        setStop(false);
        if (urlModelList == null) {
            urlModelList = new ArrayList<>();
        }
        // Runs after initView because it writes to views that initView looks up.
        checkDescription();
        // The adapter reports both focus and confirm events through one callback, split by its
        // isSelected flag.
        PortalRecyclerAdapter qs_playlistAdapter = new PortalRecyclerAdapter(urlModelList, this, playlist_position, (playlistModel, position, isSelected) -> onPlaylistItemSelected(playlistModel, position, isSelected));
        recycler_playlist.setAdapter(qs_playlistAdapter);
        recycler_playlist.requestFocus();
        // Restores the grid to the saved index so the current playlist is focused on entry.
        recycler_playlist.setSelectedPosition(playlist_position);
    }

    /**
     * Picks one of three status messages. With is_trial 2, or expiry 10 days ahead (10 > 7), it
     * shows activated; 3 days ahead shows the trial text and makes str_trial visible; a past
     * expiry or 0 shows expired.
     */
    private void checkDescription() {
        try {
            // A null appInfoModel or a bad date throws here and is caught, leaving 0.
            expired_mils = expire_format.parse(appInfoModel.getExpiredDate()).getTime();
        } catch (Exception e) {
            expired_mils = 0;
        }
        // When app info is absent no status text is set at all.
        if (appInfoModel != null) {
            if (appInfoModel.getIs_trial() == 2 || expired_mils - new Date().getTime() > TimeUnit.DAYS.toMillis(7)){
                str_mac_trial.setText(wordModels.getMac_activated());
                txt_description.setText(wordModels.getEnjoy_tv());
                str_trial.setVisibility(View.GONE);
            } else if (expired_mils - new Date().getTime() > 0){
                str_mac_trial.setText(wordModels.getTv_is_trial());
                str_trial.setText(wordModels.getStr_trial_description());
                str_trial.setVisibility(View.VISIBLE);
            }else {
                str_mac_trial.setText(wordModels.getTv_mac_expired());
                str_trial.setVisibility(View.GONE);
            }
        }
    }

    private void initView() {
        recycler_playlist = findViewById(R.id.recycler_playlist);
        txt_mac_address = findViewById(R.id.txt_mac_address);
        str_mac_trial = findViewById(R.id.str_mac_trial);
        str_trial = findViewById(R.id.str_trial);
        str_scan_code = findViewById(R.id.str_scan_code);
        str_device_key = findViewById(R.id.str_device_key);
        txt_add = findViewById(R.id.txt_add);
        txt_description = findViewById(R.id.txt_description);
        str_mac_address = findViewById(R.id.str_mac_address);
        txt_device_key = findViewById(R.id.txt_device_key);
        txt_version = findViewById(R.id.txt_version);
        notiTitle = findViewById(R.id.notiTitle);
        notiContent = findViewById(R.id.notiContent);
        str_upload = findViewById(R.id.str_upload);
        image_qr = findViewById(R.id.image_logo);
        progress_bar = findViewById(R.id.progress_bar);

        // On TV the leanback grid gets three columns, no wrap-around at the edges, and focus kept
        // across layout passes.
        if (GetSharedInfo.isTVDevice(this)) {
            recycler_playlist.setNumColumns(3);
            recycler_playlist.setLoop(false);
            recycler_playlist.setPreserveFocusAfterLayout(true);
            // One-element array so the anonymous listener can replace the remembered view.
            final View previousSelectedView[] = {null};
            recycler_playlist.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                    // Clears the old view first, so at most one grid item carries the selected
                    // state at a time.
                    if (previousSelectedView[0] != null) {
                        previousSelectedView[0].setSelected(false);
                    }
                    if (child != null) {
                        previousSelectedView[0] = child.itemView;
                        previousSelectedView[0].setSelected(true);
                    }
                }
            });
        } else {
            // Non-TV devices use a plain three-span grid layout manager with no selection
            // tracking.
            recycler_playlist.setLayoutManager(new GridLayoutManager(this, 3));
        }
        image_qr.setVisibility(View.VISIBLE);
        str_scan_code.setVisibility(View.VISIBLE);
        notiTitle.setText(wordModels.getIbo_pro_description());
        notiContent.setText(wordModels.getIbo_pro_general_player());
        str_upload.setText(wordModels.getTo_add_manage());
        str_mac_address.setText(wordModels.getMac_address());
        txt_mac_address.setText(preferenceHelper.getSharedPreferenceDeviceID());
        txt_device_key.setText(preferenceHelper.getSharedPreferenceDeviceKey());

        str_scan_code.setText(wordModels.getScan_code());
        str_device_key.setText(wordModels.getDevice_key());
        txt_add.setText(wordModels.getPlaylists());
        PurpleApp.instance.versionCheck();
        PurpleApp.instance.loadVersion();
        // version_name is read after the two version calls above.
        txt_version.setText(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-8344e6fddfb694dcb3f2ec655ff3e0cf", "ScKit-87ca7aaf601ff95a") + PurpleApp.version_name);
    }

    /**
     * Returns null because the Kotlin-typed callback expects a Unit result.
     */
    private Unit onPlaylistItemSelected(AppInfoModel.UrlModel playlistModel, Integer position, Boolean isSelected) {
        if (isSelected) {
            // Confirming the playlist already in use when opened from home goes straight back
            // without reloading.
            if (is_home && playlist_position == position){
                Intent intent = new Intent(this, XCHomeActivity.class);
                startActivity(intent);
                finish();
            }else {
                // After this, Back shows the exit dialog rather than returning home.
                is_home = false;
                playlist_position = position;
                loadingData(playlistModel);
            }
        } else {
            // Focus-only events just record the position for the right-key check.
            focused_position = position;
        }
        return null;
    }

    /**
     * The progress bar shown here is hidden in doNextTask on both outcomes.
     */
    private void loadingData(AppInfoModel.UrlModel playlistModel) {
        progress_bar.setVisibility(View.VISIBLE);
        String portal_type = "";

        // The contains check comes first, so a URL that also passes checkXUILink still goes to
        // goToLogin; the first two branches store the same portal type.
        if (BoxBRURL.contains(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-935d5edaacc3cd49ce8aaabef9e99475", "ScKit-87ca7aaf601ff95a"))){
            portal_type = u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-788b5d9dc9908ebcc8249d6e755e8c2a", "ScKit-2e7575b22f106c06");
            preferenceHelper.setSharedPreferencePortalType(portal_type);
            goToLogin(BoxBRURL,wordModels);
        }else if (GetSharedInfo.checkXUILink(BoxBRURL)){
            portal_type = u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-788b5d9dc9908ebcc8249d6e755e8c2a", "ScKit-2e7575b22f106c06");
            preferenceHelper.setSharedPreferencePortalType(portal_type);
            goToXUILogin(BoxBRURL,wordModels);
        }else {
            preferenceHelper.setSharedPreferencePortalType(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-698f30b0567071f1d53a5f6d211519b3", "ScKit-87ca7aaf601ff95a"));
            reloadM3UData(BoxBRURL,wordModels);
        }
    }

    /**
     * -1 equals no adapter index, so the is_home shortcut cannot match and the next confirm of any
     * item reloads.
     */
    private void resetPlaylistPosition() {
        playlist_position = -1;
    }

    /**
     * Acts as a toggle: if a dialog with this tag is already present it is removed and no new one
     * is shown.
     */
    private void showExitDlgFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        final String TAG = u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-d950b3d59c5ff72e786c54526ab4442c", "ScKit-2faa59e55808789e");
        Fragment prev = fm.findFragmentByTag(TAG);
        if (prev != null) {
            ft.remove(prev);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
            return;
        }
        exitDlgFragment = ExitDlgFragment.newInstance(wordModels.getExit(), wordModels.getExit_description(), wordModels.getStr_yes(), wordModels.getNo());
        exitDlgFragment.setOkButtonClickListener(new ExitDlgFragment.OkButtonClickListener() {
            @Override
            public void onOkClick() {
                // Closes every activity in the task, then ends the process.
                finishAffinity();
                System.exit(0);
            }

            @Override
            public void onCancelClick() {
            }
        });
        exitDlgFragment.show(fm, TAG);
    }

    /**
     * Same toggle as the exit dialog; a present dialog is removed instead of stacked.
     */
    private void showNoConnectionDlgFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        final String TAG = u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-0dceae4f59de217a50be9877d1418328fe64afd140948ec4a97f3f526a326bb9", "ScKit-2faa59e55808789e");
        Fragment prev = fm.findFragmentByTag(TAG);
        if (prev != null) {
            ft.remove(prev);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
            return;
        }

        noConnectionDlgFragment = NoConnectionDlgFragment.newInstance(this, wordModels.getPlaylist_is_not_working());
        // Retry only resets the position, so the user must confirm an item again to reload.
        noConnectionDlgFragment.setOnRetryClickListener(this::resetPlaylistPosition);
        noConnectionDlgFragment.show(fm, TAG);
    }

    @Override
    public void doNextTask(boolean result) {
        if (result) {
            progress_bar.setVisibility(View.GONE);
            // Saved in whole seconds; for example 1700000000123 ms becomes 1700000000.
            preferenceHelper.setSharedPreferenceLastPlaylistDate((System.currentTimeMillis()/1000));
            // Persisting the index lets onCreate preselect this playlist next time.
            preferenceHelper.setSharedPreferencePlaylistPosition(playlist_position);
            Intent intent = new Intent(this, XCHomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            progress_bar.setVisibility(View.GONE);
            showNoConnectionDlgFragment();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are inspected; key-up events always pass straight to the
        // superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Stop focus from moving right past the last column of the 3-column grid
                    if (focused_position%3 == 2 || focused_position == urlModelList.size()){
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // Outside the home flow Back asks to exit and is consumed; from home it opens
                    // XCHomeActivity, finishes, and still reaches the superclass below.
                    if (!is_home) {
                        showExitDlgFragment();
                        return true;
                    }else {
                        Intent intent = new Intent(this, XCHomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
        // Unconsumed keys keep the default dispatch, including grid focus movement.
        return super.dispatchKeyEvent(event);
    }

}
