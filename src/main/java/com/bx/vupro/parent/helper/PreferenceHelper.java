/*
 * Reads and writes app settings in the private vupro_pref preferences file, using Gson JSON for
 * the app info and the hidden-category lists. Each setter commits its change with apply, which
 * writes to disk in the background. The in-memory copy is updated at once, so another helper
 * opened on the same file sees the new value straight away.
 */
package com.bx.vupro.parent.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.bx.vupro.parent.parentmodel.AppInfoModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PreferenceHelper {

    private static final String PREF_NAME = "vupro_pref";
    private final SharedPreferences pref;
    private final Gson gson = new Gson();

    public PreferenceHelper(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The app info that the device-activation server gave, or null when none is stored.
     */
    public AppInfoModel getSharedPreferenceAppInfo() {
        // Invalid stored JSON makes Gson throw JsonSyntaxException instead of returning null.
        return gson.fromJson(pref.getString("app_info", null), AppInfoModel.class);
    }

    public String getSharedPreferenceDeviceID() {
        return pref.getString("device_id", "");
    }

    public String getSharedPreferenceDeviceKey() {
        return pref.getString("device_key", "");
    }

    /**
     * 0: internal player, 1: VLC, 2: MX Player.
     */
    public int getSharedPreferenceExternalPlayer() {
        return pref.getInt("external_player", 0);
    }

    public void setSharedPreferenceExternalPlayer(int player) {
        pref.edit().putInt("external_player", player).apply();
    }

    public List<String> getSharedPreferenceInvisibleLiveCategories() {
        return getStringList("invisible_live_categories");
    }

    public List<String> getSharedPreferenceInvisibleVodCategories() {
        return getStringList("invisible_vod_categories");
    }

    public List<String> getSharedPreferenceInvisibleSeriesCategories() {
        return getStringList("invisible_series_categories");
    }

    /**
     * Each list is stored as a JSON array of strings such as ["12","40"]; an absent key parses to
     * null and becomes a new empty list, so callers never get null.
     */
    private List<String> getStringList(String key) {
        // The anonymous TypeToken subclass carries the List<String> type, which erasure would
        // otherwise drop, so Gson builds a list of strings.
        List<String> list = gson.fromJson(pref.getString(key, null), new TypeToken<List<String>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public String getSharedPreferenceServerUrl() {
        // The string getters default to the empty string, so an account that was never saved reads
        // as an empty server, username and password.
        return pref.getString("server_url", "");
    }

    public void setSharedPreferenceServerUrl(String url) {
        pref.edit().putString("server_url", url).apply();
    }

    public String getSharedPreferenceUsername() {
        return pref.getString("username", "");
    }

    public void setSharedPreferenceUsername(String username) {
        pref.edit().putString("username", username).apply();
    }

    public String getSharedPreferencePassword() {
        return pref.getString("password", "");
    }

    public void setSharedPreferencePassword(String password) {
        pref.edit().putString("password", password).apply();
    }

    public String getSharedPreferencePortalType() {
        return pref.getString("portal_type", "");
    }

    public void setSharedPreferencePortalType(String portal_type) {
        pref.edit().putString("portal_type", portal_type).apply();
    }

    public void setSharedPreferenceLastPlaylistDate(long date) {
        pref.edit().putLong("last_playlist_date", date).apply();
    }

    /**
     * Defaults to 0, the first playlist, when none has been chosen.
     */
    public int getSharedPreferencePlaylistPosition() {
        return pref.getInt("playlist_position", 0);
    }

    public void setSharedPreferencePlaylistPosition(int position) {
        pref.edit().putInt("playlist_position", position).apply();
    }
}
