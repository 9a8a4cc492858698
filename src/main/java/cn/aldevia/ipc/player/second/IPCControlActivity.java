/*
 * Hosts two portrait player fragments in one container, switched by a two-tab bar that shows one
 * and hides the other, plus at most one landscape fragment in a separate container. landSpacePage
 * and closeRotate swap the current tab's portrait fragment for its landscape counterpart and back,
 * forcing the screen orientation and telling both portrait fragments about it. mCurrentTab picks
 * which fragment each step acts on, and mLandFragment is non-null exactly while landscape is
 * shown. Back first leaves landscape, then lets the playback page back out of its own state.
 */
package cn.aldevia.ipc.player.second;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerActivityControlBinding;
import cn.aldevia.ipc.player.second.ui.realtime.IPCHistoryPlayFragment;
import cn.aldevia.ipc.player.second.ui.realtime.IPCHistoryPlayLandFragment;
import cn.aldevia.ipc.player.second.ui.realtime.IPCRealTimePlayerFragment;
import cn.aldevia.ipc.player.second.ui.realtime.IPCRealTimePlayerLandFragment;

import com.google.android.material.tabs.TabLayout;

/**
 * 监控主页（路由 /app/ipc/mainPage）：实时预览和录像回放两个标签页，横屏时换成对应的横屏页。
 * 路由参数 allow_shared 以 allowShared 传给两个竖屏页。
 */
public class IPCControlActivity extends AppCompatActivity {
    /**
     * Read as a boolean, false when absent, and passed on to both portrait fragments as
     * allowShared.
     */
    public static final String EXTRA_ALLOW_SHARED = "allow_shared";

    private static final int TAB_REAL_TIME = 0;
    private static final int TAB_PLAYBACK = 1;

    private CnXlinkIpcPlayerActivityControlBinding mBinding;
    private IPCRealTimePlayerFragment mRealTimeFragment;
    private IPCHistoryPlayFragment mHistoryFragment;
    /**
     * Non-null only between landSpacePage and closeRotate; both methods use it as a guard against
     * running twice.
     */
    private Fragment mLandFragment;
    private int mCurrentTab = TAB_REAL_TIME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.cn_aldevia_ipc_player_activity_control);

        Bundle args = new Bundle();
        args.putBoolean("allowShared", getIntent().getBooleanExtra(EXTRA_ALLOW_SHARED, false));
        // After recreation the fragment manager has already restored the fragments, so they are
        // picked up here instead of being added a second time.
        if (savedInstanceState != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                // Only the two portrait fragments live in fl_content; fragments in other
                // containers are skipped.
                if (f.getId() != R.id.fl_content) {
                    continue;
                }
                if (f instanceof IPCRealTimePlayerFragment) {
                    mRealTimeFragment = (IPCRealTimePlayerFragment) f;
                } else if (f instanceof IPCHistoryPlayFragment) {
                    mHistoryFragment = (IPCHistoryPlayFragment) f;
                }
            }
        }
        FragmentTransaction initTransaction = getSupportFragmentManager().beginTransaction();
        if (mRealTimeFragment == null) {
            mRealTimeFragment = new IPCRealTimePlayerFragment();
            mRealTimeFragment.setArguments(args);
            initTransaction.add(R.id.fl_content, mRealTimeFragment);
        }
        if (mHistoryFragment == null) {
            mHistoryFragment = new IPCHistoryPlayFragment();
            // Each fragment gets its own copy of the arguments bundle.
            mHistoryFragment.setArguments(new Bundle(args));
            initTransaction.add(R.id.fl_content, mHistoryFragment);
        }
        // commitNow runs the transaction at once, so both fragments are attached before the tabs
        // and listeners below use them; a recreated activity also comes back on the real-time tab,
        // matching the default mCurrentTab.
        initTransaction.show(mRealTimeFragment)
                .hide(mHistoryFragment)
                .commitNow();

        // Tabs are added in the order of TAB_REAL_TIME and TAB_PLAYBACK, so a tab's position is
        // used directly as the tab constant.
        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(R.string.cn_aldevia_ipc_player_real_time_video));
        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(R.string.cn_aldevia_ipc_player_playback));
        mBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBinding.llChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scale button acts on the real-time fragment only.
                mRealTimeFragment.changeSelectScale();
            }
        });
        mBinding.flLand.setVisibility(View.GONE);
    }

    /**
     * Any position other than TAB_REAL_TIME is treated as playback; this transaction is committed
     * asynchronously.
     */
    private void switchTab(int tab) {
        mCurrentTab = tab;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (tab == TAB_REAL_TIME) {
            transaction.show(mRealTimeFragment).hide(mHistoryFragment);
        } else {
            transaction.show(mHistoryFragment).hide(mRealTimeFragment);
            // The 1/4 scale button belongs to real-time preview, so it is hidden on the playback
            // tab.
            showChangeSelectScale(false);
        }
        transaction.commit();
    }

    /**
     * 实时预览页选中画面后显示切换 1/4 画面的按钮。
     */
    public void showChangeSelectScale(boolean show) {
        // A show request is ignored while playback is current, so a call from the hidden real-time
        // page cannot bring the button back.
        mBinding.setIsShowChangeSelectScale(show && mCurrentTab == TAB_REAL_TIME);
    }

    /**
     * 切到横屏：先隐藏竖屏页（其播放器随方向变化暂停），再显示当前标签对应的横屏页。
     */
    public void landSpacePage() {
        if (mLandFragment != null) {
            return;
        }
        Fragment portrait = mCurrentTab == TAB_REAL_TIME ? mRealTimeFragment : mHistoryFragment;
        mLandFragment = mCurrentTab == TAB_REAL_TIME ? new IPCRealTimePlayerLandFragment() : new IPCHistoryPlayLandFragment();
        getSupportFragmentManager().beginTransaction()
                .hide(portrait)
                .add(R.id.fl_land, mLandFragment)
                .commitNow();
        mBinding.flContent.setVisibility(View.GONE);
        mBinding.flLand.setVisibility(View.VISIBLE);
        // The orientation is requested first, then both portrait fragments are told about
        // landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        notifyOrientation(Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * 退出横屏：去掉横屏页，竖屏页在仍隐藏时收到方向变化恢复播放，然后重新显示。
     */
    public void closeRotate() {
        if (mLandFragment == null) {
            return;
        }
        // Portrait fragments are notified before the show below, while the current one is still
        // hidden.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        notifyOrientation(Configuration.ORIENTATION_PORTRAIT);
        Fragment portrait = mCurrentTab == TAB_REAL_TIME ? mRealTimeFragment : mHistoryFragment;
        getSupportFragmentManager().beginTransaction()
                .remove(mLandFragment)
                .show(portrait)
                .commitNow();
        mLandFragment = null;
        mBinding.flLand.setVisibility(View.GONE);
        mBinding.flContent.setVisibility(View.VISIBLE);
    }

    /**
     * Both portrait fragments are told, not only the current one, since both exist from onCreate
     * onward.
     */
    private void notifyOrientation(int orientation) {
        if (mRealTimeFragment != null) {
            mRealTimeFragment.onIPCPlayerOrientationChange(orientation);
        }
        if (mHistoryFragment != null) {
            mHistoryFragment.onIPCPlayerOrientationChange(orientation);
        }
    }

    @Override
    public void onBackPressed() {
        if (mLandFragment != null) {
            // The playback landscape page gets its onBack before the landscape fragment is
            // removed.
            if (mLandFragment instanceof IPCHistoryPlayLandFragment) {
                ((IPCHistoryPlayLandFragment) mLandFragment).onBack();
            }
            closeRotate();
            return;
        }
        // A non-zero result from the playback page means it handled back itself, so the activity
        // stays.
        if (mCurrentTab == TAB_PLAYBACK && mHistoryFragment.onBack() != 0) {
            // 回放页先从选择状态退回
            return;
        }
        super.onBackPressed();
    }
}
