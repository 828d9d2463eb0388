package com.bx.vupro.parent.parentmodel;

import io.realm.RealmObject;

/**
 * A live channel, named as in the player API's live streams; url is set for playlist channels,
 * played_time (milliseconds, 0 when never played) orders the recently played ones.
 */
public class EPGChannel extends RealmObject {

    public String name;
    public String stream_id;
    public String stream_icon;
    public String category_id;
    public String category_name;
    /**
     * 1 marks a channel with an archive; only those channels are listed on the catch-up screen.
     */
    public int tv_archive;
    public String url;
    /**
     * The favourites category keeps the channels where this is true.
     */
    public boolean is_favorite;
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

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
