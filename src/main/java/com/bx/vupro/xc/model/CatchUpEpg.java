package com.bx.vupro.xc.model;

/**
 * One programme of the player API's get_simple_data_table: title in Base64, start and end as
 * "yyyy-MM-dd HH:mm:ss"; an epg_id of Integer.MAX_VALUE marks a date separator row.
 */
public class CatchUpEpg {

    /**
     * The date separator row also carries its date in start, and that date is shifted like
     * programme times.
     */
    public int epg_id;
    public String title;
    public String start;
    public String end;
    /**
     * In the full EPG list, 1 shows the catch-up mark and 0 hides it.
     */
    public int has_archive;

    public int getEpg_id() {
        return epg_id;
    }

    public String getTitle() {
        return title;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public int getHas_archive() {
        return has_archive;
    }
}
