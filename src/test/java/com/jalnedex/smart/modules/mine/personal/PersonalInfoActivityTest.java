/*
 * Logs out from the personal page. Mine's header click must start PersonalInfoActivity, which the
 * test builds itself from that intent, and the logout button's confirm dialog is then accepted.
 * The login intent must clear the task and the page must finish. The current family must be null,
 * and the user id in UserCache is polled until it is empty.
 */
package com.jalnedex.smart.modules.mine.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.user.view.LoginActivity;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Mi4: Mine's header opens the personal page; logging out there and confirming goes back to Login in a new task,
 * with no account and no family left.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    @Test
    public void logoutGoesBackToLogin() {
        MainSession.loggedInWithFamily("13800000034");
        MainActivity main = MainSession.openMain();
        // The header is looked up in Main's own view tree, not through the tab fragment.
        main.findViewById(R.id.constrainlayout_mine).performClick();
        Intent personal = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), personal.getComponent().getClassName());
        // Robolectric does not launch a started intent, so the activity is built and set up from
        // that intent here.
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class, personal).setup().get();

        activity.findViewById(R.id.btn_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(com.symevel.business.R.id.btn_confirm_sure).performClick();
        // Runs the work the confirm click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK has to be set so that Login opens in a new task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
        assertNull(HomeMateManager.getInstance().getCurrentFamily());
        // The user id is polled rather than asserted at once, so clearing it may finish after the
        // other checks.
        CloudSdk.waitFor(() -> TextUtils.isEmpty(UserCache.getCurrentUserId(RuntimeEnvironment.getApplication())));
    }
}
