package com.bx.vupro.xc.model;

import java.util.List;
import java.util.Map;

/**
 * The player API's get_series_info answer; only its episodes are read, by season number.
 */
public class SeriesInfoResponse {

    /**
     * Keys are season numbers as text. Which season counts as first depends on this map's
     * iteration order.
     */
    public Map<String, List<Episode>> episodes;

    public static class Episode {
        public String id;
        public String container_extension;
    }
}
