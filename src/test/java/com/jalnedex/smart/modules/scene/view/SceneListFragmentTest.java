package com.jalnedex.smart.modules.scene.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.jalnedex.smart.AppStart;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.common.model.HomeMateModel;
import com.jalnedex.smart.common.model.UserModel;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.family.view.FamilyActivity;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.symevel.business.utils.SPUtils;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.MD5;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudServer;

/** S9: with no family, the Smart tab says so and its button opens the family list. */
@RunWith(RobolectricTestRunner.class)
public class SceneListFragmentTest {

    @Test
    public void withoutFamilyTheButtonOpensTheFamilyList() {
        String phone = "13800001109";
        AppStart.startStandIns();
        // Setting isUsed to true marks consent as already given. This is the flag the splash tests
        // expect after the user agrees.
        SPUtils.keepShared("isUsed", true);
        MyApplication.getInstance().initTask();
        CloudSdk.register(CloudServer.start().state(), phone, "123456");
        AtomicReference<Integer> login = new AtomicReference<>();
        new HomeMateModel().login(phone, MD5.encryptMD5("123456"), login::set);
        CloudSdk.waitFor(() -> login.get() != null);
        AtomicReference<Integer> backend = new AtomicReference<>();
        UserModel userModel = new UserModel();
        String userId = UserCache.getCurrentUserId(RuntimeEnvironment.getApplication());
        // The backend login runs inside the register callback, so it only starts after registering
        // returns. Only the login code is recorded, and the wait needs just that.
        userModel.register(phone, userId, (code, data, msg) -> userModel.login(phone, (loginCode, user, loginMsg) -> backend.set(loginCode)));
        CloudSdk.waitFor(() -> backend.get() != null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.buildIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Main is given a second to finish its startup loading before the test asserts that there
        // is still no current family.
        CloudSdk.idle(1000);
        assertNull(HomeMateManager.getInstance().getCurrentFamily());
        TabLayout tabs = main.findViewById(R.id.main_tab);
        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        Screens.idle();
        SceneListFragment smart = SmartSession.fragment(main, SceneListFragment.class);
        assertEquals(main.getString(R.string.withoutFamily),
                ((TextView) smart.getView().findViewById(R.id.tv_family_name)).getText().toString());
        assertEquals(View.VISIBLE, smart.getView().findViewById(R.id.cl_no_home).getVisibility());

        // Activities started earlier are cleared, so getNextStartedActivity returns the one
        // started by the button.
        shadowOf(main).clearNextStartedActivities();
        smart.getView().findViewById(R.id.btn_add_home).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FamilyActivity.class.getName(), next.getComponent().getClassName());
        // The captured intent is used to build and set up FamilyActivity, which checks that the
        // activity starts with it.
        Robolectric.buildActivity(FamilyActivity.class, next).setup();
    }
}
