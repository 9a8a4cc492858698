/*
 * Pages the home screen's device fragments one per room and titles each page with the room name at
 * the same index. setData replaces both lists and notifies the pager. getItemPosition reports
 * every page as gone, so each change rebuilds all pages instead of reusing them at their old
 * positions.
 */
package com.jalnedex.smart.modules.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenlavex.homemate.bo.Room;
import com.jalnedex.smart.modules.home.view.TabHomeDeviceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页按房间分页的设备列表，标题为房间名；房间变化后整体刷新
 */
public class TabDeviceAdapter extends FragmentStatePagerAdapter {

    private List<TabHomeDeviceFragment> mFragments = new ArrayList<>();
    private List<Room> mRooms = new ArrayList<>();

    public TabDeviceAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * The two lists are matched by index and are stored by reference, not copied.
     */
    public void setData(List<TabHomeDeviceFragment> fragments, List<Room> rooms) {
        mFragments = fragments;
        mRooms = rooms;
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
        // A room list shorter than the fragment list gives the extra pages empty titles; for
        // example, 3 fragments and 2 rooms give an empty title at position 2.
        return position < mRooms.size() ? mRooms.get(position).getRoomName() : "";
    }

    /**
     * 房间切换或增删后页面重新创建
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
