/*
 * Supplies a fixed list of fragments to a view pager at the top of the home screen, by position.
 * With the resume-only-current behavior, only the visible page is resumed.
 */
package com.jalnedex.smart.modules.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalnedex.smart.base.BaseFragment;

import java.util.List;

/**
 * 首页顶部(安防等)的页面适配器
 */
public class TabHomeTopFragmentAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> mFragments;

    public TabHomeTopFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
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
}
