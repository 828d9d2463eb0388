package com.bx.vupro.xc.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A series, named as in the player API's series list (its picture is "cover"); url is set for
 * playlist series.
 */
public class SeriesModel extends RealmObject {

    public String name;
    public String series_id;
    /**
     * The series list names the picture "cover". Mapping it here lets it share the getter name
     * used by movies.
     */
    @SerializedName("cover")
    public String stream_icon;
    /**
     * This starts as empty text rather than null for objects built here that are never given a
     * rating.
     */
    public String rating = "";
    public String category_id;
    public String category_name;
    public String url;
    public boolean is_favorite;
    public long played_time;

    public String getName() {
        return name;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getRating() {
        return rating;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }
}
