package com.bx.vupro.xc.model;

/**
 * The player API's get_vod_info answer; only its info part is read.
 */
public class MovieInfoResponse {

    public Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {
        /**
         * Either this or plot may be the one filled. getDescription prefers this.
         */
        public String description;
        public String plot;
        public String releasedate;
        public String duration;
        public String genre;
        /**
         * This may be null or empty, and the info screen then loads no picture.
         */
        public String cover_big;

        /**
         * Portals give the story as description or as plot.
         */
        public String getDescription() {
            return description != null ? description : plot;
        }

        public String getReleasedate() {
            return releasedate;
        }

        public String getDuration() {
            return duration;
        }

        public String getGenre() {
            return genre;
        }

        public String getCover_big() {
            return cover_big;
        }
    }
}
