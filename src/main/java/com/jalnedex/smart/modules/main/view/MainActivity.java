package com.jalnedex.smart.modules.main.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.common.eventbus.AcceptHomeEvent;
import com.jalnedex.smart.common.eventbus.ScanQRCodeEvent;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.community.view.CommunityFragment;
import com.jalnedex.smart.modules.device.add.BindMixPadActivity;
import com.jalnedex.smart.modules.device.add.BindQrCodeDeviceActivity;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.home.view.HomeFragment;
import com.jalnedex.smart.modules.main.contract.MainContract;
import com.jalnedex.smart.modules.main.presenter.MainPresenterImpl;
import com.jalnedex.smart.modules.mine.MineFragment;
import com.jalnedex.smart.modules.scene.view.SceneListFragment;
import com.jalnedex.smart.widgets.viewpager.BaseFragmentPagerAdapter;
import com.jalnedex.smart.widgets.viewpager.ControllableViewPager;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainPresenterImpl> implements MainContract.View {
    @BindView(R.id.main_tab)
    TabLayout mMainTab;
    @BindView(R.id.main_pager)
    ControllableViewPager mMainPager;
    private long mExitTime = 0;
    private ImageView tipIv;

    public static Intent buildIntent(Context context, boolean param) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("param", param);
        return intent;
    }


    public static Intent buildIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    private int mCurrentSelectItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCurrentSelectItem = savedInstanceState.getInt("currentSelectItem");
            mMainPager.setCurrentItem(mCurrentSelectItem);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    public void initView() {
        MyApplication.getInstance().removeOtherActivity(MainActivity.class.getSimpleName());
        EventBus.getDefault().register(this);
        List<Fragment> fragments = Arrays.asList(
                CommunityFragment.getInstance(),
                HomeFragment.getInstance(),
                SceneListFragment.getInstance(),
                MineFragment.getInstance());
        List<String> titles = Arrays.asList("社区", "家居", "智能", "我的");
        List<Integer> icons = Arrays.asList(R.drawable.bg_tab_home, R.drawable.bg_tab_room, R.drawable.bg_tab_service, R.drawable.bg_tab_personal);
        BaseFragmentPagerAdapter fragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mMainPager.setOffscreenPageLimit(3);
        mMainPager.setAdapter(fragmentPagerAdapter);
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = mMainTab.newTab();
            View view = getLayoutInflater().inflate(R.layout.item_tab, null);
            TextView title = view.findViewById(R.id.item_title);
            ImageView icon = view.findViewById(R.id.item_icon);
            tipIv = view.findViewById(R.id.item_tip);
            title.setText(titles.get(i));
            icon.setImageResource(icons.get(i));
            tab.setCustomView(view);
            if (i == 3) {
                tipIv.setVisibility(View.VISIBLE);
            }
            if (tab.getCustomView() != null) {
                LinearLayout parent = (LinearLayout) tab.getCustomView().getParent();
                parent.setTag(i);
                parent.setOnClickListener(mTabOnClickListener);
                parent.setGravity(Gravity.BOTTOM);
            }
            mMainTab.addTab(tab);
        }

        mMainTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 2) {
                    TabLayout.Tab corTab = mMainTab.getTabAt(mCurrentSelectItem);
                    if (corTab != null) {
                        corTab.select();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        if (getIntent() != null && getIntent().getBooleanExtra("param", false)) {
            presenter.getHomeList();
        }

        presenter.start();


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isReadMessage(UpdateDataEvent event) {
        if (event.getType() == UpdateDataEvent.UpdateType.UpdateMessageCount) {
            int unReadCount = (int) event.getData();
            if (unReadCount == 0) {
                tipIv.setVisibility(View.INVISIBLE);
            } else
                tipIv.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected MainPresenterImpl createPresenter() {
        return new MainPresenterImpl(this);
    }

    @Override
    public void showTipMsg(String tipMsg) {
        showEmptyToast(tipMsg);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentSelectItem", mCurrentSelectItem);
    }

    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - mExitTime > 2000) {
            showEmptyToast("再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            System.exit(0);
        }
    }

    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            mCurrentSelectItem = index;
            TabLayout.Tab tab = mMainTab.getTabAt(index);
            if (tab != null) {
                tab.select();
                mMainPager.setCurrentItem(index);
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void scanQrCodeEvent(ScanQRCodeEvent event) {
        ScanQRCodeEvent.QrCodeType type = event.getType();
        Intent intent = null;
        switch (type) {
            case HiVision:
            case AnJer:
                intent = BindQrCodeDeviceActivity.buildIntent(this, (RLDevice) event.getData());
                break;
            case MixPad:
                intent = BindMixPadActivity.buildIntent(this, event.getResult());
                break;

        }
        if (intent != null)
            startActivity(intent);
    }

    // 收到新的邀请
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void acceptHome(AcceptHomeEvent event) {
        presenter.getHomeList();
    }
}
