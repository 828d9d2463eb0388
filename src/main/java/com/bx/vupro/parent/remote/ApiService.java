/*
 * Declares the Retrofit calls to the portal's player_api.php endpoint. Every call sends the
 * username and password as query parameters and returns a Call that the caller runs. The methods
 * differ by action: some fix it in the path's query string, get_categories takes it as an
 * argument, and authenticate sends none. Lists and info replies are turned into model types by the
 * converter the Retrofit instance is built with.
 */
package com.bx.vupro.parent.remote;

import com.bx.vupro.parent.parentmodel.CategoryModel;
import com.bx.vupro.parent.parentmodel.EPGChannel;
import com.bx.vupro.xc.model.CatchUpEpg;
import com.bx.vupro.xc.model.MovieInfoResponse;
import com.bx.vupro.xc.model.MovieModel;
import com.bx.vupro.xc.model.SeriesInfoResponse;
import com.bx.vupro.xc.model.SeriesModel;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The portal's player API.
 */
public interface ApiService {

    /**
     * With no action parameter the request is a plain login check, and its body comes back as a
     * loose JsonObject rather than a model.
     */
    @GET("player_api.php")
    Call<JsonObject> authenticate(@Query("username") String username, @Query("password") String password);

    /**
     * action: get_live_categories, get_vod_categories or get_series_categories.
     */
    @GET("player_api.php")
    Call<List<CategoryModel>> get_categories(@Query("username") String username, @Query("password") String password,
                                             @Query("action") String action);

    @GET("player_api.php?action=get_live_streams")
    Call<List<EPGChannel>> get_live_streams(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_vod_streams")
    Call<List<MovieModel>> get_vod_streams(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_series")
    Call<List<SeriesModel>> get_series(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_vod_info")
    Call<MovieInfoResponse> get_vod_info(@Query("username") String username, @Query("password") String password,
                                         @Query("vod_id") String vod_id);

    @GET("player_api.php?action=get_series_info")
    Call<SeriesInfoResponse> get_series_info(@Query("username") String username, @Query("password") String password,
                                             @Query("series_id") String series_id);

    /**
     * The programmes of a channel under "epg_listings".
     */
    @GET("player_api.php?action=get_simple_data_table")
    Call<Map<String, List<CatchUpEpg>>> get_simple_data_table(@Query("username") String username, @Query("password") String password,
                                                             @Query("stream_id") String stream_id);
}
