/*
 * Groups the texts shown across the app's screens as public String fields, each with an English
 * default and a getter named after it. Nothing here loads, translates or checks the words. Reading
 * code either uses a field directly or calls its getter, and both give the value held at that
 * moment. Because the fields are public and mutable, one instance can be filled with other texts
 * after construction, while a fresh instance still starts from the defaults.
 */
package com.bx.vupro.parent.parentmodel;

/**
 * The words that the screens show, each with its English default.
 */
public class WordModels {

    public String mac_activated = "Activated";
    public String enjoy_tv = "Enjoy watching TV";
    /**
     * Trial and expiry each have a short label field, but only the trial also has a longer
     * description field, str_trial_description.
     */
    public String tv_is_trial = "Trial";
    public String str_trial_description = "Your trial ends soon.";
    public String tv_mac_expired = "Expired";
    public String ibo_pro_description = "Pick a playlist";
    public String ibo_pro_general_player = "Live TV, movies and series from your playlist";
    public String to_add_manage = "Playlists are added and managed by your provider.";
    /**
     * Names and texts differ in places: mac_address holds "Device ID" and
     * playlist_reloaded_successfully holds just "Playlist reloaded", so look a text up by its
     * field name, not by its wording.
     */
    public String mac_address = "Device ID";
    public String scan_code = "Scan the code";
    public String device_key = "Device key";
    public String playlists = "Playlists";
    public String exit = "Exit";
    public String exit_description = "Do you want to exit?";
    /**
     * The yes word is str_yes, not yes, while its opposite is plain no; the getters follow as
     * getStr_yes and getNo.
     */
    public String str_yes = "Yes";
    public String no = "No";
    public String playlist_is_not_working = "The playlist is not working";
    public String no_channels = "No channels";
    public String no_movies = "No movies";
    public String no_series = "No series";
    /**
     * The spelling avaliable is part of both the field and the getter name, so code refers to this
     * text by that spelling and a rename has to touch every use.
     */
    public String no_epg_avaliable = "No EPG available";
    public String install_external_player = "Install external player";
    /**
     * This text is a question; the class holds two answer pairs for it, ok/cancel and str_yes/no.
     */
    public String want_external_player = "The player is not installed. Do you want to install it?";
    public String ok = "OK";
    public String cancel = "Cancel";
    public String live_tv = "Live TV";
    public String movies = "Movies";
    public String series = "Series";
    public String catch_up = "Catch up";
    public String search = "Search";
    public String change_playlist = "Change playlist";
    public String last_added_movies = "Last added movies";
    public String favorite_channels = "Favorite channels";
    public String play = "Play";
    public String playlist_reloaded_successfully = "Playlist reloaded";
    public String retry = "Retry";
    public String account = "Account";
    public String server = "Server";
    public String username = "Username";

    /**
     * Getters copy the field names letter for letter, underscores included: mac_activated becomes
     * getMac_activated and str_yes becomes getStr_yes.
     */
    public String getMac_activated() {
        return mac_activated;
    }

    public String getEnjoy_tv() {
        return enjoy_tv;
    }

    public String getTv_is_trial() {
        return tv_is_trial;
    }

    public String getStr_trial_description() {
        return str_trial_description;
    }

    public String getTv_mac_expired() {
        return tv_mac_expired;
    }

    public String getIbo_pro_description() {
        return ibo_pro_description;
    }

    public String getIbo_pro_general_player() {
        return ibo_pro_general_player;
    }

    public String getTo_add_manage() {
        return to_add_manage;
    }

    public String getMac_address() {
        return mac_address;
    }

    public String getScan_code() {
        return scan_code;
    }

    public String getDevice_key() {
        return device_key;
    }

    public String getPlaylists() {
        return playlists;
    }

    public String getExit() {
        return exit;
    }

    public String getExit_description() {
        return exit_description;
    }

    public String getStr_yes() {
        return str_yes;
    }

    public String getNo() {
        return no;
    }

    public String getPlaylist_is_not_working() {
        return playlist_is_not_working;
    }

    public String getNo_channels() {
        return no_channels;
    }

    public String getNo_movies() {
        return no_movies;
    }

    public String getNo_series() {
        return no_series;
    }

    public String getNo_epg_avaliable() {
        return no_epg_avaliable;
    }

    public String getInstall_external_player() {
        return install_external_player;
    }

    public String getWant_external_player() {
        return want_external_player;
    }

    public String getOk() {
        return ok;
    }

    public String getCancel() {
        return cancel;
    }

    public String getLive_tv() {
        return live_tv;
    }

    public String getMovies() {
        return movies;
    }

    public String getSeries() {
        return series;
    }

    public String getCatch_up() {
        return catch_up;
    }

    public String getSearch() {
        return search;
    }

    public String getChange_playlist() {
        return change_playlist;
    }

    public String getLast_added_movies() {
        return last_added_movies;
    }

    public String getFavorite_channels() {
        return favorite_channels;
    }

    public String getPlay() {
        return play;
    }

    public String getPlaylist_reloaded_successfully() {
        return playlist_reloaded_successfully;
    }

    public String getRetry() {
        return retry;
    }

    public String getAccount() {
        return account;
    }

    public String getServer() {
        return server;
    }

    /**
     * Like every getter here, it returns the field as it stands, so a null assigned to the field
     * comes back as null.
     */
    public String getUsername() {
        return username;
    }

}
