/*
 * Checks that ViewPagerAdapter returns fragments and titles in the order they were added.
 */
package com.bx.vupro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bx.vupro.xc.adapter.ViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerAdapterTest {

    @Test
    public void pagesKeepTheirTitles() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The adapter takes the support FragmentManager of a Robolectric activity brought through
        // setup.
        ViewPagerAdapter adapter = new ViewPagerAdapter(activity.getSupportFragmentManager());
        Fragment live = new Fragment();
        Fragment movies = new Fragment();
        adapter.addFragment(live, "Live");
        adapter.addFragment(movies, "Movies");
        // Index 1 must give the second fragment itself and index 0 the first title, so pages and
        // titles stay paired by position.
        assertEquals(2, adapter.getCount());
        assertSame(movies, adapter.getItem(1));
        assertEquals("Live", adapter.getPageTitle(0));
    }
}
