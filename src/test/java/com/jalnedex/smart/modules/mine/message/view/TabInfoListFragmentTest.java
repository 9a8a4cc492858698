package com.jalnedex.smart.modules.mine.message.view;

import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.modules.family.view.FamilyScreens;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.mine.personal.CommonFragmentActivity;
import com.zenlavex.homemate.CloudSdk;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message centre's info tab: once left, its presenter is not kept (and called) by the table loads that follow. */
@RunWith(RobolectricTestRunner.class)
public class TabInfoListFragmentTest {

    @Test
    public void leftMessageCentreIsNotKeptByTableLoads() throws Exception {
        MainSession.start();
        MainSession.loggedInWithFamily("13800001292");
        MainActivity main = MainSession.openMain();

        CommonFragmentActivity center = FamilyScreens.mineRow(main, 0, CommonFragmentActivity.class);
        // the info tab is the message centre's first (child) fragment
        Field presenter = BaseSingleFragment.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        WeakReference<Object> left = new WeakReference<>(presenter.get(
                FamilyScreens.topFragment(center).getChildFragmentManager().getFragments().get(0)));
        Screens.close(center);

        // opening it again loads the message types once more
        FamilyScreens.mineRow(main, 0, CommonFragmentActivity.class);
        CloudSdk.waitFor(() -> {
            System.gc();
            return left.get() == null;
        });
    }
}
