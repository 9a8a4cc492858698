/*
 * Builds the scene list page. It has a header with the current family's name, a tab bar that swaps
 * the manual and auto scene tabs inside frame_scene, and an add icon whose popup launches
 * SceneActivity to add a manual or auto scene. Family state is read from HomeMateManager. It is
 * read again whenever a sticky FamilyEvent with the SELECT action arrives over EventBus, so the
 * fragment registers in initView and unregisters when the view or the fragment is destroyed. With
 * no current family, a placeholder with an add-family button replaces the scene area.
 */
package com.jalnedex.smart.modules.scene.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.constants.EnumConstants;
import com.jalnedex.smart.base.BaseFragment;
import com.jalnedex.smart.base.BasePresenter;
import com.jalnedex.smart.common.eventbus.FamilyEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.manager.MyFragmentManager;
import com.jalnedex.smart.modules.family.view.FamilyActivity;
import com.jalnedex.smart.widgets.TypePopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneListFragment extends BaseFragment<BasePresenter> {
    /**
     * Both tab fragments are created once in initView, and the same instances are passed to
     * checkFragment on every tab switch.
     */
    private TabAutoSceneFragment mAutoSceneFragment;
    private TabManualSceneFragment mManualSceneFragment;
    @BindView(R.id.tv_family_name)
    TextView mTvFamilyName;
    @BindView(R.id.iv_add_scene)
    ImageView addSceneIv;

    @BindView(R.id.tab_scene)
    TabLayout tabLayout;

    @BindView(R.id.frame_scene)
    FrameLayout sceneLayout;

    @BindView(R.id.cl_no_home)
    ConstraintLayout withoutHomeLayout;

    @BindView(R.id.btn_add_home)
    Button addHomeBtn;

    @BindView(R.id.ll_with_home)
    LinearLayout withHomeLayout;

    /**
     * Created on the first tap of the add icon and kept for later taps.
     */
    private TypePopup mTypePopup;

    public static SceneListFragment getInstance() {
        return new SceneListFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scene_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView (View view, Bundle savedInstanceState) {
        // Because selectFamily is sticky, registering delivers the most recently posted
        // FamilyEvent right away on the main thread.
        EventBus.getDefault().register(this);

        addSceneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow();
            }
        });

        // Runs before the tabs are set up, so the header and the layout visibility match the
        // current family from the start.
        setFamily();

        //加载场景列表
        mAutoSceneFragment = TabAutoSceneFragment.getInstance();
        mManualSceneFragment = TabManualSceneFragment.getInstance();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Position 0 maps to the manual tab and position 1 to the auto tab; any other
                // position is ignored.
                int position = tabLayout.getSelectedTabPosition();
                if (position == 0) {
                    checkFragment(mManualSceneFragment);
                } else if (position == 1) {
                    checkFragment(mAutoSceneFragment);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // 默认加载场景Fragment
        tabLayout.getTabAt(0).select();
        // If tab 0 is already selected, select() reports a reselect, which this listener ignores.
        // This explicit call makes sure the manual tab is shown either way.
        checkFragment(mManualSceneFragment);
    }

    private void showPopupWindow() {
        // The click listener is attached only once, when the popup is first built.
        if (mTypePopup == null) {
            mTypePopup = new TypePopup(getActivity());
            mTypePopup.setOnItemClickListener(new TypePopup.OnItemClickListener() {
                @Override
                public void onItemClickOne() {
                    //普通一键场景
                    Intent intent = SceneActivity.buildIntent(getActivity(), EnumConstants.SceneType.ManualScene,"");
                    startActivity(intent);
                }

                @Override
                public void OnItemClickTwo() {
                    //自动联动场景
                    Intent intent = SceneActivity.buildIntent(getActivity(), EnumConstants.SceneType.AutoScene, "");
                    startActivity(intent);
                }
            });
        }
        // Sets the labels for the two popup items on every show, just before it is anchored under
        // the add icon.
        mTypePopup.setText("添加一键场景", "添加联动场景");
        mTypePopup.showAsDropDown(addSceneIv);
    }

    @OnClick(R.id.btn_add_home)
    public void onclickView(View view) {
        startActivity(FamilyActivity.buildIntent(getActivity()));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void selectFamily(FamilyEvent familyEvent) {
        // Events with any other action type are ignored.
        if (familyEvent.getAction() == EnumConstants.ActionType.SELECT) {
            setFamily();
        }
    }

    private void setFamily() {
        //获取当前家庭
        Family currentFamily = HomeMateManager.getInstance().getCurrentFamily();
        // A null current family switches the page to the no-home layout.
        if (currentFamily != null) {
            withHome(currentFamily);
        } else {
            withoutHome();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void checkFragment(Fragment fragment) {
        // Both tabs share the frame_scene container and are swapped through the activity's
        // fragment manager, not this fragment's child manager.
        MyFragmentManager.navigateTo(fragment, getActivity().getSupportFragmentManager(), R.id.frame_scene, true, false);
    }

    /**
     * 无家庭页面
     */
    private void withoutHome (){
        mTvFamilyName.setText(getString(R.string.withoutFamily));
        withoutHomeLayout.setVisibility(View.VISIBLE);
        withHomeLayout.setVisibility(View.GONE);
    }

    /**
     * 有家庭页面
     */
    private void withHome (Family family) {
        mTvFamilyName.setText(family.getFamilyName());
        withoutHomeLayout.setVisibility(View.GONE);
        withHomeLayout.setVisibility(View.VISIBLE);

        // The admin check takes the cached current user id together with the family being shown.
        String userId = UserCache.getCurrentUserId(getContext());
        int adminRole = HomeMateManager.getInstance().isAdmin(userId, family);
        // A result of 2 hides and disables the add icon; any other value shows and enables it.
        // INVISIBLE keeps the icon's space in the layout.
        if (adminRole == 2) {
            addSceneIv.setVisibility(View.INVISIBLE);
            addSceneIv.setEnabled(false);
        } else {
            addSceneIv.setVisibility(View.VISIBLE);
            addSceneIv.setEnabled(true);
        }
    }
}
