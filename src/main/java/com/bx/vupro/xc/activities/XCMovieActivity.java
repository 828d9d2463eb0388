/*
 * Movie screen with a category list and a four-column grid of movies read through RealmController.
 * onCreate sets is_m3u from the stored portal type, sets an OK result for the caller, has
 * Constants prepare the VOD categories with the stored hidden-category setting and then reads
 * PurpleApp.vod_categories_filter. It then shows the first category if there is one. A category
 * click reloads the grid, and a movie click opens XCMovieInfoActivity with three extras taken from
 * that movie.
 */
package com.bx.vupro.xc.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.vupro.R;
import com.bx.vupro.parent.apps.Constants;
import com.bx.vupro.parent.apps.PurpleApp;
import com.bx.vupro.parent.helper.PreferenceHelper;
import com.bx.vupro.parent.parentmodel.CategoryModel;
import com.bx.vupro.parent.remote.RealmController;
import com.bx.vupro.xc.adapter.XCHomeVodRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import u2bbu2cfu2cfufe73u640u1d54.u2cfufe73u1427u2ceu1427u1427.u2c9u1d4eu2cbu2cfu2d1u2d1.u2bdu2d1u1d35ufe73u2d1.u2cbu2caufe73u2cbufe73ufe76.u1d54u2cbu2c9u640u2ceu2cb.u2ceuff9eu2bbu2ceu2cau2bd;

/**
 * Movie categories and their movies; a click opens the movie's details.
 */
public class XCMovieActivity extends AppCompatActivity {

    public List<CategoryModel> categoryModels;
    public XCHomeVodRecyclerAdapter vodRecyclerAdapter;
    public boolean is_m3u;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xcmovie);
        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        // This is the same portal-type test as the live screen: any type other than the fixed
        // value counts as a playlist, which switches category matching to names.
        is_m3u = !preferenceHelper.getSharedPreferencePortalType().equalsIgnoreCase(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-788b5d9dc9908ebcc8249d6e755e8c2a", "ScKit-2e7575b22f106c06"));
        // Set up front, so the caller gets RESULT_OK with this extra whenever the screen closes,
        // unless a later setResult replaces it.
        setResult(RESULT_OK, new Intent().putExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-31ee1ea7a4fc349c0e53e653f42845df", "ScKit-0fec5ad71436766c"),
                u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-c100d769b68e32b4bb7fabc690e30d96", "ScKit-0fec5ad71436766c")));

        Constants.getVodGroupModels(preferenceHelper.getSharedPreferenceInvisibleVodCategories(), this);
        categoryModels = PurpleApp.vod_categories_filter;
        RecyclerView recycler_movie = findViewById(R.id.recycler_movie);
        recycler_movie.setLayoutManager(new GridLayoutManager(this, 4));
        vodRecyclerAdapter = new XCHomeVodRecyclerAdapter(this, new ArrayList<>(), (movie, position, clicked) -> {
            // Only callbacks with clicked set to true open details; the name, stream id and
            // category name are read from the clicked MovieModel at that moment.
            if (clicked) {
                Intent intent = new Intent(this, XCMovieInfoActivity.class);
                intent.putExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-7768dfdd413364c9ab07c51568139571", "ScKit-a0e27c2649ecf062"), movie.getName());
                intent.putExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-52532b7c28646a729a0e5602fde2c760", "ScKit-a0e27c2649ecf062"), movie.getStream_id());
                intent.putExtra(u2ceuff9eu2bbu2ceu2cau2bd.ⁱᵢᵢʿﾞʻיˑˉʼˎיˎᵎﹶʾˏᵎﹶʾ("ScKit-d4fc87e679967527276140d41b8387c8", "ScKit-a0e27c2649ecf062"), movie.getCategory_name());
                startActivity(intent);
            }
            return null;
        });
        recycler_movie.setAdapter(vodRecyclerAdapter);

        ListView list_category = findViewById(R.id.list_category);
        List<String> names = new ArrayList<>();
        for (CategoryModel categoryModel : categoryModels) names.add(categoryModel.getName());
        list_category.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list_category.setOnItemClickListener((parent, view, position, id) -> showCategory(position));
        // With no categories the grid stays empty; otherwise the first category shows, though no
        // list row is checked.
        if (!categoryModels.isEmpty()) showCategory(0);
    }

    private void showCategory(int position) {
        // Replaces the grid's movies with a live query result: an empty search, no name sort, and
        // the category matched by name or by id according to is_m3u.
        vodRecyclerAdapter.setHomeMovies(RealmController.with().getXCMovieModelsByCategory(categoryModels.get(position), "", is_m3u, 0));
    }
}
