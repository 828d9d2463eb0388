/*
 * Application subclass that stores itself in a static instance when created. It holds app-wide
 * static state: version values filled in on demand, a guide time offset, and the three category
 * filter lists that Constants rebuilds.
 */
package com.bx.vupro.parent.apps;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bx.vupro.parent.parentmodel.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public class PurpleApp extends Application {

    public static PurpleApp instance;
    public static String version_name = "";
    public static int version_code = 0;
    /**
     * Milliseconds added to the portal's guide times.
     */
    public static long SEVER_OFFSET = 0;
    public static List<CategoryModel> live_categories_filter = new ArrayList<>();
    public static List<CategoryModel> vod_categories_filter = new ArrayList<>();
    public static List<CategoryModel> series_categories_filter = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void loadVersion() {
        PackageInfo packageInfo = packageInfo();
        // Missing package info or a null version name leaves the empty string.
        version_name = packageInfo == null || packageInfo.versionName == null ? "" : packageInfo.versionName;
    }

    public void versionCheck() {
        PackageInfo packageInfo = packageInfo();
        // Uses the int versionCode, which is deprecated; it stays 0 when the package info cannot
        // be read.
        version_code = packageInfo == null ? 0 : packageInfo.versionCode;
    }

    private PackageInfo packageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
