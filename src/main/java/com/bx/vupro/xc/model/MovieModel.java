package com.bx.vupro.xc.model;

import io.realm.RealmObject;

/**
 * A movie, named as in the player API's vod streams; url is set for playlist movies, played_time
 * (milliseconds, 0 when never played) orders the recently played ones.
 */
public class MovieModel extends RealmObject {

    public String name;
    /**
     * This is kept as text. The player finds a movie by comparing it with equals against the
     * passed stream id.
     */
    public String stream_id;
    public String stream_icon;
    public String rating;
    public String category_id;
    public String category_name;
    /**
     * Read through getExtension, this becomes the file ending of the player-API movie URL.
     */
    public String container_extension;
    public String url;
    public boolean is_favorite;
    /**
     * setPlayed sets this. The home screen shows the movie played last.
     */
    public long played_time;

    public String getName() {
        return name;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getRating() {
        return rating;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getExtension() {
        return container_extension;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }
}
