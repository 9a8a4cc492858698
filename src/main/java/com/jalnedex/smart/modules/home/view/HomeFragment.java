/*
 * Shows the home screen for the current family: its rooms appear as tabs over a pager of per-room
 * device pages, and a top pager holds the guard summary. The presenter is started on every resume
 * and on a sticky family-select event. getRoomList replaces the room list and calls updateHome to
 * rebuild the pages. The selected room lives in HomeMateManager: tab taps, page swipes and
 * updateHome all write it, and updateHome reads it back to restore the selection. initData,
 * withFamily and withoutFamily switch between the family and no-family layouts, and onAuthority
 * shows or hides the admin-only controls.
 */
package com.jalnedex.smart.modules.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.R;
import com.symevel.business.constants.EnumConstants;
import com.jalnedex.smart.base.BaseFragment;
import com.jalnedex.smart.common.eventbus.DeviceEvent;
import com.jalnedex.smart.common.eventbus.FamilyEvent;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.manager.QRCodeManager;
import com.jalnedex.smart.modules.device.add.ProductActivity;
import com.jalnedex.smart.modules.family.view.FamilyActivity;
import com.jalnedex.smart.modules.family.view.room.RoomManageActivity;
import com.jalnedex.smart.modules.home.adapter.TabDeviceAdapter;
import com.jalnedex.smart.modules.home.adapter.TabHomeTopFragmentAdapter;
import com.jalnedex.smart.modules.home.contract.HomeContract;
import com.jalnedex.smart.modules.home.presenter.HomePresenterImpl;
import com.jalnedex.smart.widgets.TypePopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<HomePresenterImpl> implements HomeContract.View {
    @BindView(com.jalnedex.smart.helper.R.id.tv_family_name)
    TextView mTvFamilyName;
    @BindView(R.id.iv_add)
    ImageView addDeviceLayout;
    @BindView(com.jalnedex.smart.helper.R.id.cl_no_home)
    ConstraintLayout noHomeLayout;
    @BindView(com.jalnedex.smart.helper.R.id.layout_home)
    CoordinatorLayout homeLayout;
    @BindView(com.jalnedex.smart.helper.R.id.iv_room_manage)//房间管理
    ImageView manageRoomIv;
    @BindView(com.jalnedex.smart.helper.R.id.viewpager)
    ViewPager devicesViewPager;
    @BindView(com.jalnedex.smart.helper.R.id.viewpager_home_top)
    ViewPager mViewpager;
    @BindView(com.jalnedex.smart.helper.R.id.tab_room)
    TabLayout tabRoomLayout;
    @BindView(com.jalnedex.smart.helper.R.id.appbarLayout)
    AppBarLayout appBarLayout;
    /**
     * Created on the first tap of the add icon and reused for every later tap.
     */
    private TypePopup mTypePopup;
    private TabDeviceAdapter mTabAdapter;
    /**
     * One device page per room, in the same order as mRoomBeans; both lists are always handed to
     * mTabAdapter together.
     */
    private List<TabHomeDeviceFragment> tabHomeDeviceFragments;//设备
    /**
     * Rooms in tab order; the listeners index it by tab or page position, so it must be as long as
     * the page list.
     */
    private List<Room> mRoomBeans;

    /**
     * Pages for the top pager; only the guard fragment is added.
     */
    private List<BaseFragment> tabEnvironmentFragments;

    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return com.jalnedex.smart.helper.R.layout.fragment_home;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // selectFamily is a sticky subscriber, so registering here also delivers a FamilyEvent
        // that was posted earlier; onDestroyView undoes this registration.
        EventBus.getDefault().register(this);

        initTabEnvironment();
        initTabHome();
        onSelectTab();
    }

    private void initTabEnvironment() {
        tabEnvironmentFragments = new ArrayList<>();
        int[] location = new int[2];
        appBarLayout.getLocationOnScreen(location);
        tabEnvironmentFragments.add(TabGuardFragment.getInstance());
        TabHomeTopFragmentAdapter mTabHomeTopFragmentAdapter = new TabHomeTopFragmentAdapter(getChildFragmentManager(), tabEnvironmentFragments);
        mViewpager.setAdapter(mTabHomeTopFragmentAdapter);
        mViewpager.setCurrentItem(0);

    }

    private void initTabHome() {
        tabHomeDeviceFragments = new ArrayList<>();
        mRoomBeans = new ArrayList<>();
        mTabAdapter = new TabDeviceAdapter(getChildFragmentManager());
        devicesViewPager.setAdapter(mTabAdapter);
        // Starts with two empty lists; updateHome passes the rebuilt lists in again through
        // setData.
        mTabAdapter.setData(tabHomeDeviceFragments, mRoomBeans);
        tabRoomLayout.setupWithViewPager(devicesViewPager);
        // Keeps one device page on each side of the current page alive.
        devicesViewPager.setOffscreenPageLimit(1);
    }

    @Override
    protected HomePresenterImpl createPresenter() {
        return new HomePresenterImpl(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        mPresenter.start();
    }

    private void onSelectTab() {
        // Tab taps and page swipes both store the room at the new position, so HomeMateManager
        // tracks the selection whichever way it changes.
        tabRoomLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                Room room = mRoomBeans.get(position);
                HomeMateManager.getInstance().setCurrentRoom(room);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        devicesViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                Room room = mRoomBeans.get(position);
                HomeMateManager.getInstance().setCurrentRoom(room);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    /**
     * Rebuilds the device pages from mRoomBeans and restores the selected room. For rooms [A, B,
     * C] with B as the current room, i becomes 1, B is stored again and tab 1 is selected. If the
     * current room is null or missing from the list, i stays 0 and A becomes the current room.
     * With no rooms, the old pages are only cleared.
     */
    private void updateHome() {//更新房间界面
        if (tabHomeDeviceFragments != null) {
            // The old pages are cleared and the adapter notified before new pages are added.
            tabHomeDeviceFragments.clear();
            mTabAdapter.notifyDataSetChanged();
        } else
            tabHomeDeviceFragments = new ArrayList<>();

        if (mRoomBeans != null && mRoomBeans.size() != 0) {

            int i = 0;
            for (int j = 0; j < mRoomBeans.size(); j++) {
                Room room = mRoomBeans.get(j);
                String roomId = room.getRoomId();

                // The current room does not change inside the loop, so every iteration compares
                // against the same value.
                Room currentRoom = HomeMateManager.getInstance().getCurrentRoom();
                if (currentRoom == null) {
                    i = 0;
                } else if (roomId.equals(currentRoom.getRoomId())) {
                    i = j;
                }

                // Each page gets its position j and the room id it shows.
                tabHomeDeviceFragments.add(TabHomeDeviceFragment.getInstance(j, roomId));
            }

            if (mTabAdapter != null) {
                // Storing the chosen room makes sure the current room is one that still exists.
                HomeMateManager.getInstance().setCurrentRoom(mRoomBeans.get(i));
                mTabAdapter.setData(tabHomeDeviceFragments, mRoomBeans);
                if (tabRoomLayout != null) {
                    // getTabAt(i) needs the tab layout to already hold a tab for every room;
                    // setupWithViewPager builds the tabs from the pager adapter, which setData has
                    // just refreshed.
                    tabRoomLayout.getTabAt(i).select();
                }
            }

            // Posted only when at least one room exists, after the pages and the selection are in
            // place.
            EventBus.getDefault().post(new DeviceEvent(EnumConstants.ActionType.REFRESH));
        }
    }

    /**
     * Runs on the main thread; only the SELECT action restarts the presenter, and other family
     * actions are ignored here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void selectFamily(FamilyEvent event) {//选择家庭
        if (event.getAction() == EnumConstants.ActionType.SELECT) {
            mPresenter.start();
        }
    }

    @OnClick({com.jalnedex.smart.helper.R.id.btn_add_home, R.id.iv_add, com.jalnedex.smart.helper.R.id.iv_room_manage})
    public void onclickView(View view) {

        // Dispatches by view id; the ids come from two different R classes, matching the @OnClick
        // list.
        int id = view.getId();
        if (id == com.jalnedex.smart.helper.R.id.btn_add_home) {
            Intent i = FamilyActivity.buildIntent(getActivity());
            startActivity(i);
        } else if (id == R.id.iv_add) {// 设备添加
            showPopupWindow();
        } else if (id == com.jalnedex.smart.helper.R.id.iv_room_manage) {//房间管理
            Family current = HomeMateManager.getInstance().getCurrentFamily();
            Intent intent1 = RoomManageActivity.buildIntent(getActivity(), current);
            startActivity(intent1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showTipMsg(String msg) {
        // Shows the message only while this fragment is visible to the user and resumed.
        if (getUserVisibleHint() && isResumed()) {
            showEmptyToast(msg);
        }
    }

    private void showPopupWindow() {
        // A single popup instance is kept; its listener is set only when it is created.
        if (mTypePopup == null) {
            mTypePopup = new TypePopup(getActivity());
            mTypePopup.setOnItemClickListener(new TypePopup.OnItemClickListener() {
                @Override
                public void onItemClickOne() {
                    // The first item starts a QR scan with a hint text.
                    QRCodeManager.startScan(getActivity(), getString(com.jalnedex.smart.helper.R.string.addDeviceTip));
                }

                @Override
                public void OnItemClickTwo() {
                    Intent intent = ProductActivity.buildIntent(getActivity());
                    getActivity().startActivity(intent);
                }
            });
        }

        // The first label goes with onItemClickOne (the scan) and the second with OnItemClickTwo
        // (the product list); labels are set again on every show.
        mTypePopup.setText("扫一扫", "手动添加");
        mTypePopup.showAsDropDown(addDeviceLayout);
    }

    @Override
    public void getRoomList(List<Room> roomBeans) {//更新UI
        // Replaces the list reference, so the tab and page listeners index into the new list from
        // now on.
        mRoomBeans = roomBeans;
        updateHome();
    }

    @Override
    public void onAuthority() {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        // With no current family, the controls keep whatever state they already had.
        if (family == null)
            return;

        String userName = UserCache.getCurrentUserId(getContext());
        int isAdmin = HomeMateManager.getInstance().isAdmin(userName, family);
        // 2 hides the add-device and room-management entries
        if (isAdmin == 2) {
            // The add icon becomes INVISIBLE and keeps its layout space, while the room-management
            // icon becomes GONE; any other value shows and enables both again.
            addDeviceLayout.setEnabled(false);
            addDeviceLayout.setVisibility(View.INVISIBLE);
            manageRoomIv.setVisibility(View.GONE);
            manageRoomIv.setEnabled(false);
        } else {
            addDeviceLayout.setVisibility(View.VISIBLE);
            addDeviceLayout.setEnabled(true);
            manageRoomIv.setVisibility(View.VISIBLE);
            manageRoomIv.setEnabled(true);
        }
    }

    @Override
    public void initData() {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        // Picks the layout by whether a current family exists.
        if (family != null)
            withFamily();
        else
            withoutFamily();
    }

    @Override
    public void withFamily() {
        noHomeLayout.setVisibility(View.GONE);
        homeLayout.setVisibility(View.VISIBLE);
        // Reads the family again without a null check, so this must only run when a current family
        // exists, which initData makes sure of.
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        mTvFamilyName.setText(family.getFamilyName());

        // Permissions are applied after the family layout is shown.
        onAuthority();
    }

    @Override
    public void withoutFamily() {
        // Only the layouts and the title change; the room list and pages are left as they were.
        noHomeLayout.setVisibility(View.VISIBLE);
        homeLayout.setVisibility(View.GONE);
        mTvFamilyName.setText(getString(com.jalnedex.smart.helper.R.string.withoutFamily));
    }

}
