/*
 * Follows an account with no family from Main to a created family. Main must not leave a
 * CocoaDialog showing, and Home's add button must start FamilyActivity. There, the right-hand
 * button and the popup's 创建家庭 entry must start CreateFamilyActivity, where submitting with no name
 * toasts a refusal and submitting 新家 finishes the screen. The new family must then be current in
 * HomeMateManager and shown on the same Home fragment, which switches from its no-family layout to
 * the home layout. Each started screen is built by hand from the intent its parent's click
 * recorded.
 */
package com.jalnedex.smart.modules.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.family.view.CreateFamilyActivity;
import com.jalnedex.smart.modules.family.view.FamilyActivity;
import com.jalnedex.smart.modules.family.view.FamilyScreens;
import com.berwin.cocoadialog.CocoaDialog;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A3, F2: an account without a family gets Main with its loading dialog closed; Home's "add a family" opens the
 * family list, whose "创建家庭" opens the create screen; a name left empty is refused, a name makes the family, which
 * becomes the current one.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityWithoutFamilyTest {

    @Test
    public void mainIsUsableAndAFamilyIsCreated() {
        MainSession.loggedIn("13800001201");
        MainActivity main = MainSession.openMainWithoutFamily();
        // Every shown dialog is checked; only a CocoaDialog that is still showing fails, with its
        // class name as the message.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.getClass().getName(), dialog instanceof CocoaDialog && dialog.isShowing());
        }

        ViewPager pager = main.findViewById(R.id.main_pager);
        // Page 1 of the pager is Home; the same fragment instance is checked again at the end.
        Fragment home = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        home.getView().findViewById(R.id.btn_add_home).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FamilyActivity.class.getName(), intent.getComponent().getClassName());
        FamilyActivity families = Robolectric.buildActivity(FamilyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        families.findViewById(R.id.rl_right).performClick();
        // Runs the looper so the popup opened by the right-hand button is up before its entry is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.clickText(FamilyScreens.popup(), "创建家庭");
        intent = shadowOf(families).getNextStartedActivity();
        assertEquals(CreateFamilyActivity.class.getName(), intent.getComponent().getClassName());

        CreateFamilyActivity create = Robolectric.buildActivity(CreateFamilyActivity.class, intent).setup().get();
        create.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入家庭名称", Screens.toast());

        ((TextView) create.findViewById(R.id.et_home_name)).setText("新家");
        // Lets the name field's queued text handling run before the second submit.
        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.btn_submit).performClick();
        CloudSdk.waitFor(create::isFinishing);
        assertEquals("新家", HomeMateManager.getInstance().getCurrentFamily().getFamilyName());
        // Runs what the family change queued on the main thread, so Home has updated before its
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新家", ((TextView) home.getView().findViewById(R.id.tv_family_name)).getText().toString());
        assertEquals(View.GONE, home.getView().findViewById(R.id.cl_no_home).getVisibility());
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.layout_home).getVisibility());
    }
}
