/*
 * Static helpers shared by the screens: full-screen window flags, date parsing and formatting in
 * the device locale, Base64 text decoding, and lookups of installed external players through
 * PackageManager. Each parse or lookup catches its own failure and returns a fallback instead of
 * throwing: "", the 1970 epoch, the input text, or null.
 */
package com.bx.vupro.parent.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.view.View;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * Pairs the package found by getMXPackageInfo with the activity name that lookup sets.
     */
    public static class MXPackageInfo {
        public String packageName;
        public String activityName;

        public MXPackageInfo(String packageName, String activityName) {
            this.packageName = packageName;
            this.activityName = activityName;
        }
    }

    /**
     * Immersive full screen: the status and navigation bars are hidden.
     */
    public static void FullScreenCall(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Rewrites a date from one pattern to another; "" when it can't be parsed.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        try {
            // Any exception, including a null or unparseable input, lands in the catch and yields
            // "".
            Date date = new SimpleDateFormat(inputFormat, Locale.getDefault()).parse(inputDate);
            return new SimpleDateFormat(outputFormat, Locale.getDefault()).format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The date in the text, or the start of 1970 when it can't be parsed.
     */
    public static Date getDateFromString(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (Exception e) {
            // Callers that subtract two parsed dates get 0 when both parses fail, and a very large
            // span when only one does.
            return new Date(0);
        }
    }

    public static String getDateFromMillisecond(String pattern, long millisecond) {
        // There is no catch here, so an invalid pattern throws IllegalArgumentException to the
        // caller.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millisecond));
    }

    /**
     * The portal sends guide texts in Base64 (UTF-8).
     */
    public static String decode64String(String text) {
        // null gives "" rather than throwing; text that Base64.decode rejects comes back
        // unchanged.
        if (text == null) return "";
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    public static PackageInfo getVlcPackageInfo(Context context) {
        return packageInfo(context, "org.videolan.vlc");
    }

    public static MXPackageInfo getMXPackageInfo(Context context) {
        // The two packages are tried in this order and the first installed one wins; both use the
        // same activity name.
        for (String packageName : new String[]{"com.mxtech.videoplayer.pro", "com.mxtech.videoplayer.ad"}) {
            if (packageInfo(context, packageName) != null)
                return new MXPackageInfo(packageName, "com.mxtech.videoplayer.ActivityScreen");
        }
        return null;
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            // Flags 0 asks only for basic package data; a package that is not installed throws
            // NameNotFoundException, which is turned into null here.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
