/*
 * Pager adapter over a caller-supplied fragment list and title array, which setData replaces
 * together.
 */
package com.jalnedex.smart.common.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * TabLayout + ViewPager 的页面适配器，标题来自字符串数组
 */
public class TabFragmentAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

    private List<T> mFragments = new ArrayList<>();
    private String[] mTitles = new String[0];

    public TabFragmentAdapter(FragmentManager fm) {
        // With this behavior only the current page's fragment reaches the resumed state, while the
        // others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setData(List<T> fragments, String[] titles) {
        // The list is stored rather than copied, so after changing it the caller should call
        // setData again to notify the pager.
        mFragments = fragments;
        mTitles = titles;
        notifyDataSetChanged();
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
        // If the title array is shorter than the list, the extra pages get empty titles instead of
        // an index error.
        return position < mTitles.length ? mTitles[position] : "";
    }
}
