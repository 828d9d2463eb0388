package com.bx.vupro.parent.parentmodel;

import java.util.List;

/**
 * The app info that the device-activation server gives: the playlists, the expiry date and the
 * trial flag.
 */
public class AppInfoModel {

    /**
     * Gson fills these fields by name. A field absent from the JSON leaves result null and
     * is_trial 0.
     */
    public List<UrlModel> result;
    public String expired_date;
    public int is_trial;

    public List<UrlModel> getResult() {
        return result;
    }

    public String getExpiredDate() {
        return expired_date;
    }

    public int getIs_trial() {
        return is_trial;
    }

    public static class UrlModel {
        public String name;
        public String url;

        public String getName() {
            return name;
        }
    }
}
