/*
 * Drives the certification form of an uncertified family: each picker is opened by a click and
 * answered, and its loading dialog is awaited before the chosen text is checked. Submit is checked
 * to be disabled with place, project, name and phone filled but no house, and enabled once the
 * house is picked. After submitting, the test waits for the detail list and checks that it holds
 * the chosen fields and the current family's name. click and tapRowBelowCenter idle the main
 * looper after acting, so dialogs and posted callbacks have run before the next step reads the
 * screen.
 */
package com.jalnedex.smart.modules.family.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.community.CommunityScreens;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * F12: the family's certification row: place, project, the house (building, unit, floor, house), the owner's name and
 * phone; submitting certifies the family with the house, and the certified house is shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthFamilyFragmentTest {

    @Test
    public void certifiesTheHouse() {
        MainSession.familyOnBackend("13800001312");
        FamilyActivity family = AuthFamilyScreens.familyManagement(MainSession.openMain(), "我的家");
        AuthFamilyScreens.manageRow(family, "家庭认证");

        // 所在地区：城市选择器，确定
        click(family.findViewById(R.id.tv_family_place));
        // The picker is read as the latest dialog, so this must come right after the click that
        // opened it and before any other dialog appears.
        Dialog picker = ShadowDialog.getLatestDialog();
        Screens.clickText(picker.getWindow().getDecorView(), "确定");
        // Confirming starts a load. waitLoaded takes whatever dialog is latest now as the loading
        // one, so it must run right after the action that shows it.
        waitLoaded();
        assertEquals("北京市北京市大兴区", ((TextView) family.findViewById(R.id.tv_family_place)).getText().toString());

        // 小区：转到第二个项目
        click(family.findViewById(R.id.tv_family_project));
        Dialog projects = ShadowDialog.getLatestDialog();
        WheelView wheel = projects.findViewById(R.id.wheelView);
        // Tapping one row below the centred row selects the wheel's next entry, which the
        // assertion expects to be CommunityScreens.PROJECT.
        tapRowBelowCenter(wheel);
        waitLoaded();
        assertEquals(CommunityScreens.PROJECT, ((TextView) family.findViewById(R.id.tv_family_project)).getText().toString());

        ((EditText) family.findViewById(com.symevel.business.R.id.et_username)).setText(CommunityScreens.OWNER_NAME);
        ((EditText) family.findViewById(R.id.et_card)).setText(CommunityScreens.OWNER_PHONE);
        // With no house picked, submit must still be off even though name and phone are filled.
        assertTrue(!family.findViewById(R.id.btn_submit).isEnabled());

        // 房屋：楼栋、单元、楼层、房号
        click(family.findViewById(R.id.tv_family_detail));
        Dialog houses = ShadowDialog.getLatestDialog();
        View list = houses.findViewById(R.id.recyclerView);
        // The four levels are picked in order from the same list, whose content changes after each
        // pick. Each pick waits for its text to show before it is clicked.
        for (String pick : new String[]{"1号楼", "1单元", "1层", "101"}) {
            CloudSdk.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                return Screens.texts(list).contains(pick);
            });
            Screens.clickText(list, pick);
        }
        // Picking the last level closes the house dialog and writes the joined path into the
        // detail field.
        assertTrue(!houses.isShowing());
        assertEquals("1号楼1单元1层101", ((TextView) family.findViewById(R.id.tv_family_detail)).getText().toString());

        View submit = family.findViewById(R.id.btn_submit);
        assertTrue(submit.isEnabled());
        click(submit);
        CloudSdk.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return family.findViewById(R.id.rv) != null && AuthFamilyScreens.shownTexts(family).contains("业主姓名");
        });
        List<String> detail = Screens.texts(family.findViewById(R.id.rv));
        assertTrue(detail.toString(), detail.contains(CommunityScreens.OWNER_NAME));
        assertTrue(detail.toString(), detail.contains(CommunityScreens.OWNER_PHONE));
        assertTrue(detail.toString(), detail.contains("北京市大兴区青松路1号"));
        assertTrue(detail.toString(), detail.contains(CommunityScreens.PROJECT));
        assertTrue(detail.toString(), detail.contains("1号楼1单元1层101"));
        // The family name is read from HomeMateManager rather than written out, so the check
        // follows whichever family is current.
        assertTrue(detail.toString(), detail.contains(HomeMateManager.getInstance().getCurrentFamily().getFamilyName()));
    }

    /**
     * performClick runs the listener synchronously. Idling afterwards runs anything it posted to
     * the main looper, such as showing a dialog.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits while the screen's loading dialog shows. */
    private static void waitLoaded() {
        // The dialog is captured once, before polling, so a dialog shown later cannot replace the
        // one being waited on.
        Dialog loading = ShadowDialog.getLatestDialog();
        CloudSdk.waitFor(() -> !loading.isShowing());
    }

    /** A tap on the wheel's row below the chosen one. */
    private static void tapRowBelowCenter(WheelView wheel) {
        // The wheel shows five rows
        float y = wheel.getHeight() / 2f + wheel.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        // y sits one fifth of the height below the centre. For a wheel 500 px high that is 250 +
        // 100 = 350, the middle of the row under the centred one (rows 200–300 and 300–400). DOWN
        // and UP at the same point 50 ms apart form a tap.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
