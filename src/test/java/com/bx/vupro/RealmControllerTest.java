/*
 * Plain JUnit tests of how RealmController answers channel queries. Before each test, three
 * channels are saved, two in category 1 and one in category 2, with empty movie and series lists.
 * names runs getXCLiveChannelsByCategory and keeps only the names in order. This covers the all,
 * recent and favourite categories, a real category matched by name or by id depending on is_m3u,
 * case-insensitive search, and sort 1 by name. The controller is the shared instance from
 * RealmController.with; the size check of 3 asserts that saveAll leaves exactly these channels.
 */
package com.bx.vupro;

import static org.junit.Assert.assertEquals;

import com.bx.vupro.parent.apps.Constants;
import com.bx.vupro.parent.parentmodel.CategoryModel;
import com.bx.vupro.parent.parentmodel.EPGChannel;
import com.bx.vupro.parent.remote.RealmController;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The store's rules that the screens rest on.
 */
public class RealmControllerTest {

    private final RealmController controller = RealmController.with();
    private EPGChannel bbc, cnn, arte;

    private static EPGChannel channel(String name, String categoryId, String categoryName) {
        EPGChannel channel = new EPGChannel();
        channel.name = name;
        channel.category_id = categoryId;
        channel.category_name = categoryName;
        return channel;
    }

    @Before
    public void setUp() {
        bbc = channel("BBC World", "1", "News");
        cnn = channel("CNN", "1", "News");
        arte = channel("Arte", "2", "Culture");
        controller.saveAll(new ArrayList<>(Arrays.asList(bbc, cnn, arte)), new ArrayList<>(), new ArrayList<>());
    }

    private List<String> names(CategoryModel category, String search, boolean is_m3u, int sort) {
        List<String> names = new ArrayList<>();
        // Names are collected in result order, so assertions check ordering as well as membership.
        for (EPGChannel channel : controller.getXCLiveChannelsByCategory(category, search, is_m3u, sort)) names.add(channel.getName());
        return names;
    }

    @Test
    public void allKeepsStoredOrderAndSortOrdersByName() {
        // Sort 0 keeps insertion order; sort 1 orders by name, moving the third stored channel
        // first.
        assertEquals(Arrays.asList("BBC World", "CNN", "Arte"), names(Constants.ALL_CATEGORY, "", false, 0));
        assertEquals(Arrays.asList("Arte", "BBC World", "CNN"), names(Constants.ALL_CATEGORY, "", false, 1));
        assertEquals(3, controller.getAllEpgChannelSize());
        assertEquals(0, controller.getAllMovieModelsSize());
        assertEquals(0, controller.getAllSeriesModelsSize());
    }

    @Test
    public void recentlyPlayedIsNewestFirst() throws InterruptedException {
        controller.setPlayed(arte);
        // The pause makes the two play times differ, so newest-first order is decided.
        Thread.sleep(5);
        controller.setPlayed(bbc);
        assertEquals(Arrays.asList("BBC World", "Arte"), names(Constants.RECENT_CATEGORY, "", false, 0));
    }

    @Test
    public void favouritesAreTheMarkedOnes() {
        controller.setFavorite(cnn, true);
        assertEquals(Arrays.asList("CNN"), names(Constants.FAVORITE_CATEGORY, "", false, 0));
        controller.setFavorite(cnn, false);
        assertEquals(Arrays.asList(), names(Constants.FAVORITE_CATEGORY, "", false, 0));
    }

    @Test
    public void categoryMatchesByNameOnPlaylistsAndByIdOtherwise() {
        // With is_m3u true, id x is ignored and the name Culture matches. With false, the same
        // model matches nothing, while id 1 matches and name x is ignored.
        assertEquals(Arrays.asList("Arte"), names(new CategoryModel("x", "Culture"), "", true, 0));
        assertEquals(Arrays.asList(), names(new CategoryModel("x", "Culture"), "", false, 0));
        assertEquals(Arrays.asList("BBC World", "CNN"), names(new CategoryModel("1", "x"), "", false, 0));
    }

    @Test
    public void searchKeepsNamesContainingItIgnoringCase() {
        // Lowercase world finds the mixed-case name. Inside category 1, cn keeps only the one
        // matching channel of the two.
        assertEquals(Arrays.asList("BBC World"), names(Constants.ALL_CATEGORY, "world", false, 0));
        assertEquals(Arrays.asList("CNN"), names(new CategoryModel("1", "News"), "cn", false, 0));
    }
}
