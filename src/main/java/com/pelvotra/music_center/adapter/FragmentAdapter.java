/*
 * Feeds a ViewPager from two parallel lists held by reference: fragment n is page n, and title n
 * is its tab label.
 */
package com.pelvotra.music_center.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelvotra.music_center.support.BaseFragment;

import java.util.List;

/**
 * Pages of a tabbed screen: fragment n under title n.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<String> mTitles;
    private final List<BaseFragment> mFragments;

    public FragmentAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
