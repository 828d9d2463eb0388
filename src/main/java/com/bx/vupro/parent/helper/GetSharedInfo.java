/*
 * Static helpers shared by the screens: the playlist position from preferences, a fresh
 * WordModels, TV detection through the UI mode service, the XUI playlist address check, movie
 * address building and a clock format.
 */
package com.bx.vupro.parent.helper;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.text.format.DateFormat;

import com.bx.vupro.parent.parentmodel.WordModels;

import java.util.regex.Pattern;

public class GetSharedInfo {

    private static final Pattern XUI_LINK = Pattern.compile("^https?://[^/]+/playlist/[^/?]+/[^/?]+.*");

    public static int getPlaylistPosition(Context context) {
        return new PreferenceHelper(context).getSharedPreferencePlaylistPosition();
    }

    public static WordModels getWordModel(Context context) {
        return new WordModels();
    }

    public static boolean isTVDevice(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * True for an address of the form http://host[:port]/playlist/USER/PASS/...
     */
    public static boolean checkXUILink(String url) {
        return url != null && XUI_LINK.matcher(url).matches();
    }

    public static String getMovieUrl(String server, String username, String password, String stream_id, String extension) {
        return server + "/movie/" + username + "/" + password + "/" + stream_id + "." + extension;
    }

    public static String getCurrentTimeFormat(Context context) {
        return DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a";
    }
}
