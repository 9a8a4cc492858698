/*
 * Pager adapter over caller-supplied fragment and title lists, which it keeps by reference; the
 * page count follows the fragment list.
 */
package com.jalnedex.smart.widgets.viewpager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 固定页面的适配器(主页四个标签)，页面常驻内存
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;
    private final List<String> mTitles;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // Legacy behavior: fragments receive setUserVisibleHint calls on page changes instead of
        // lifecycle limits.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        mFragments = fragments;
        mTitles = titles;
    }

    @NonNull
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
        // A missing or short title list yields an empty title rather than an exception.
        return mTitles == null || position >= mTitles.size() ? "" : mTitles.get(position);
    }
}
