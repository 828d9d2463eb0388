/*
 * Builds the category filter lists for live channels, movies and series from the items in the
 * store and writes them into PurpleApp's static lists. Each of the three getters collects one
 * id-name pair per stored item and passes the pairs to groupModels. groupModels puts the three
 * fixed categories first and the distinct stored categories after them, then removes the hidden
 * ids. Each call replaces the previous list instead of updating it.
 */
package com.bx.vupro.parent.apps;

import android.content.Context;

import com.bx.vupro.parent.parentmodel.CategoryModel;
import com.bx.vupro.parent.parentmodel.EPGChannel;
import com.bx.vupro.parent.remote.RealmController;
import com.bx.vupro.xc.model.MovieModel;
import com.bx.vupro.xc.model.SeriesModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import u2bbu2cfu2cfufe73u640u1d54.u2cfufe73u1427u2ceu1427u1427.u2c9u1d4eu2cbu2cfu2d1u2d1.u2bdu2d1u1d35ufe73u2d1.u2cbu2caufe73u2cbufe73ufe76.u1d54u2cbu2c9u640u2ceu2cb.u2ceuff9eu2bbu2ceu2cau2bd;

public class Constants {

    /**
     * Movie category ids that the home row leaves out on player-API portals.
     */
    public static List<String> xxx_vod_categories = new ArrayList<>();

    /**
     * The fixed categories head every non-empty list, and the same instances are reused across the
     * live, movie and series lists.
     */
    public static final CategoryModel ALL_CATEGORY = new CategoryModel(
            u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-fb42474eae259462aa324a53f010a454", "ScKit-0fec5ad71436766c"),
            u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-cc20f294e920661fd8a5d8ea7a2c0463", "ScKit-0fec5ad71436766c"));
    public static final CategoryModel RECENT_CATEGORY = new CategoryModel(
            u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-520622f354554072aea04534e0e6a50a", "ScKit-2e7575b22f106c06"),
            u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-f698a41446a157e6935cf680790c447a", "ScKit-eca60ed872ad0573"));
    public static final CategoryModel FAVORITE_CATEGORY = new CategoryModel(
            u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-29699876ec110a11ce40f811a2f02e95", "ScKit-0fec5ad71436766c"),
            u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-bd2d252b96689d065e6424a67226ce7e", "ScKit-2e7575b22f106c06"));

    public static void getLiveGroupModels(List<String> invisible, Context context) {
        List<String[]> categories = new ArrayList<>();
        // One pair is added per item, so a category holding many items repeats here; groupModels
        // drops the repeats.
        for (EPGChannel channel : RealmController.with().getAllEpgChannels())
            categories.add(new String[]{channel.category_id, channel.category_name});
        PurpleApp.live_categories_filter = groupModels(categories, invisible);
    }

    public static void getVodGroupModels(List<String> invisible, Context context) {
        List<String[]> categories = new ArrayList<>();
        for (MovieModel movie : RealmController.with().getAllMovieModels())
            categories.add(new String[]{movie.category_id, movie.category_name});
        PurpleApp.vod_categories_filter = groupModels(categories, invisible);
    }

    public static void getSeriesGroupModels(List<String> invisible, Context context) {
        List<String[]> categories = new ArrayList<>();
        for (SeriesModel series : RealmController.with().getAllSeriesModels())
            categories.add(new String[]{series.category_id, series.category_name});
        PurpleApp.series_categories_filter = groupModels(categories, invisible);
    }

    /**
     * With no stored items the list stays empty; otherwise all, recently played and favourites
     * come first, then each distinct category in stored order, less the invisible ids.
     */
    private static List<CategoryModel> groupModels(List<String[]> itemCategories, List<String> invisible) {
        List<CategoryModel> groups = new ArrayList<>();
        if (itemCategories.isEmpty()) return groups;
        groups.add(ALL_CATEGORY);
        groups.add(RECENT_CATEGORY);
        groups.add(FAVORITE_CATEGORY);
        Map<String, String> distinct = new LinkedHashMap<>();
        for (String[] category : itemCategories)
            distinct.putIfAbsent(category[0], category[1]);
        for (Map.Entry<String, String> category : distinct.entrySet())
            groups.add(new CategoryModel(category.getKey(), category.getValue()));
        // The filter runs after the fixed entries are added, so a hidden id that matches one of
        // them removes it too; a null invisible list hides nothing.
        groups.removeIf(category -> invisible != null && invisible.contains(category.getId()));
        return groups;
    }
}
