/*
 * Message-center screen: a ViewPager with a TabLayout holding a general-message tab and an
 * alarm-message tab, titled from R.array.infoType. The selected tab position is kept in index. The
 * popup's clear-record action uses index to choose which local message table to delete for the
 * current family. After deleting, it posts an UpdateDataEvent on the default EventBus so other
 * screens can react. The screen has no presenter.
 */
package com.jalnedex.smart.modules.mine.message.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.dao.MessageCommonDao;
import com.zenlavex.homemate.dao.MessageSecurityDao;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.adapter.TabFragmentAdapter;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.widgets.TypePopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息中心
 */

public class InfoCenterFragment extends BaseSingleFragment {
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_infos)
    ViewPager viewPager;
    @BindView(R.id.rl_back)
    RelativeLayout backRl;
    @BindView(R.id.rl_right)
    RelativeLayout rightRl;
    /**
     * List position equals tab position: 0 is the general list and 1 is the alarm list.
     */
    private List<Fragment> fragments;
    /**
     * Starts at 0 and changes only in onTabSelected. The listener is added after tab 0 is
     * selected, so that first selection does not reach it, but the default 0 already matches.
     */
    private int index;

    private TabFragmentAdapter<Fragment> mTabAdapter;
    private TypePopup mTypePopup;


    public static InfoCenterFragment getInstance() {
        return new InfoCenterFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_info_center;
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onViewCreated() {
        fragments = new ArrayList<>();

        // Only titles at positions 0 and 1 get a fragment; any further title in the array gets
        // none.
        String[] titles = getResources().getStringArray(R.array.infoType);
        for (int i = 0; i < titles.length; i++) {
            if (i == 0) {
                TabInfoListFragment tabInfoListFragment = TabInfoListFragment.getInstance();
                fragments.add(tabInfoListFragment);
            } else if (i == 1) {
                TabAlarmMessageListFragment tabAlarmListFragment = TabAlarmMessageListFragment.getInstance();
                fragments.add(tabAlarmListFragment);
            }

        }
        // The adapter is built on this fragment's child fragment manager.
        mTabAdapter = new TabFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(mTabAdapter);
        mTabAdapter.setData(fragments, titles);
        // Tabs are created from the adapter's page titles, so this must come after setData.
        tabLayout.setupWithViewPager(viewPager);
        // Assumes infoType has at least one entry; otherwise getTabAt(0) returns null and select()
        // fails.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        tab.select();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                index = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected void initTitle() {
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole hosting activity, not just this fragment.
                finishActivity();
            }
        });

        //不显示右侧选项
        rightRl.setVisibility(View.INVISIBLE);

    }

    private void showPopupWindow() {
        // Created once and reused, so the click listener is attached only on the first call.
        if (mTypePopup == null) {
            mTypePopup = new TypePopup(getActivity());
            mTypePopup.setOnItemClickListener(new TypePopup.OnItemClickListener() {
                @Override
                public void onItemClickOne() {
                    // The first item only shows a "not available" toast.
                    showEmptyToast(getString(R.string.notOpenFunction));
                }

                @Override
                public void OnItemClickTwo() {
                    ConfirmDialog dialog = new ConfirmDialog.Builder(getContext())
                            .setButtonName(getString(com.symevel.business.R.string.delete))
                            .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    String userId = UserCache.getCurrentUserId(getContext());
                                    Family family = HomeMateManager.getInstance().getCurrentFamily();
                                    UpdateDataEvent event = new UpdateDataEvent();
                                    // The branch depends on index as last set by tab selection.
                                    // Each branch deletes only when a current family exists.
                                    if (index == 0) {
                                        if (family != null) {
                                            new MessageSecurityDao().deleteMessage(family.getFamilyId());
                                            event.setType(UpdateDataEvent.UpdateType.DeleteMessageSecurity);
                                        }
                                    } else if (index == 1) {
                                        if (family != null) {
                                            MessageCommonDao.getInstance().delMessageCommonsByUserId(userId, family.getFamilyId());
                                            event.setType(UpdateDataEvent.UpdateType.DeleteMessageCommon);
                                        }
                                    }
                                    // Posted in every case, even when no family exists or index is
                                    // neither 0 nor 1; then the event's type stays unset.
                                    EventBus.getDefault().post(event);
                                }
                            }).setMessage("您确认你删除消息记录吗?")
                            .setTitle("删除提示").create();
                    dialog.show();

                }
            });
        }
        // Labels are set again each time the popup is shown, just before it is anchored under
        // rightRl.
        mTypePopup.setText("设置", "清除记录");
        mTypePopup.showAsDropDown(rightRl);
    }
}
