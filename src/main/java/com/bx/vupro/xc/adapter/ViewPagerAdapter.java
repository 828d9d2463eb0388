/*
 * Supplies fragments and their tab titles to a view pager from two parallel lists that addFragment
 * fills in step. getItem and getPageTitle read the same position from each list, so the title at
 * an index belongs to the fragment at that index.
 */
package com.bx.vupro.xc.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Fragments in the order they were added; the index here is the page position.
     */
    public ArrayList<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Titles kept aligned with mFragmentList: entry n is the title of fragment n.
     */
    public ArrayList<String> mFragmentTitleList = new ArrayList<>();

    public ViewPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends to both lists together, which keeps their sizes and indexes matched.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }
    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mFragmentList==null?0:mFragmentList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
