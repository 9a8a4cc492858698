/*
 * Creates 老家 through the app's create screen and opens Main with a kept ActivityController. It
 * renames the family from the manage page's first row through EditActivity. The controller is
 * paused and resumed so Main refreshes on coming back, then both tabs and a reopened manage page
 * are checked for the new name. Finally the page's button dismisses the family after the confirm
 * dialog, and the test waits until FamilyDao, the list and BackendServer's state no longer hold
 * it.
 */
package com.jalnedex.smart.modules.family.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.symevel.business.widget.ConfirmDialog;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.dao.FamilyDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.BackendServer;

/**
 * F4, F5: the creator renames the family from its manage page (the list shows the new name; back on Main, Home and
 * Community show it, and so does the manage page the list opens again), then dismisses it after confirming: the
 * family leaves the list, the cloud and the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyManageFragmentTest {

    @Test
    public void renameThenDismiss() throws Exception {
        String userId = MainSession.loggedIn("13800001221");
        FamilyScreens.createFamily("老家");
        // Main is built here rather than through MainSession.openMain so that the controller is
        // kept for the pause and resume later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                MainActivity.buildIntent(RuntimeEnvironment.getApplication())).setup();
        MainActivity main = controller.get();
        CloudSdk.waitFor(() -> HomeMateManager.getInstance().getCurrentFamily() != null);
        // get(0) relies on 老家 being the account's first listed family. The id is kept so the test
        // can poll for its removal later.
        String familyId = FamilyDao.getInstance().getFamilies(userId).get(0).getFamilyId();

        FamilyActivity families = FamilyScreens.mineRow(main, 2, FamilyActivity.class);
        RecyclerView list = families.findViewById(R.id.rv_familys);
        CloudSdk.waitFor(() -> FamilyScreens.rowWithText(list, "老家") >= 0);
        FamilyScreens.clickRow(list, FamilyScreens.rowWithText(list, "老家"));
        RecyclerView rows = families.findViewById(R.id.rv_family_manage);
        // Row 0 of the manage page is the name row, which starts EditActivity.
        FamilyScreens.clickRow(rows, 0);
        EditActivity edit = Screens.next(families, EditActivity.class);
        FamilyScreens.save(edit, "新家名");
        // The edit screen finishes after saving. Waiting for that before closing it lets the
        // rename reach the manage rows, which then show it in row 0.
        CloudSdk.waitFor(edit::isFinishing);
        Screens.close(edit);
        assertEquals(0, FamilyScreens.rowWithText(rows, "新家名"));

        // 回到首页：首页、社区显示新名字；再进家庭列表，打开的管理页也是新名字
        Screens.close(families);
        // Pausing and resuming Main replays a return to it, which is when the tabs pick up the new
        // name. They are read without waiting afterwards.
        controller.pause().resume();
        for (int tab : new int[]{1, 0}) {
            assertEquals("新家名", ((TextView) MainSession.tab(main, tab).getView()
                    .findViewById(R.id.tv_family_name)).getText().toString());
        }
        // A new FamilyActivity is started, so its list and manage page are built anew from the
        // renamed data.
        families = FamilyScreens.mineRow(main, 2, FamilyActivity.class);
        RecyclerView again = families.findViewById(R.id.rv_familys);
        CloudSdk.waitFor(() -> FamilyScreens.rowWithText(again, "新家名") >= 0);
        FamilyScreens.clickRow(again, FamilyScreens.rowWithText(again, "新家名"));
        rows = families.findViewById(R.id.rv_family_manage);
        assertEquals(0, FamilyScreens.rowWithText(rows, "新家名"));

        // For the family's creator, this button leads to dismissing. The confirm dialog must show
        // the dismissHomeTip text.
        families.findViewById(R.id.btn_transfer_member).performClick();
        ConfirmDialog confirm = FamilyScreens.dialog(ConfirmDialog.class);
        assertEquals(families.getString(R.string.dismissHomeTip),
                ((TextView) confirm.findViewById(com.symevel.business.R.id.tv_confirm_message)).getText().toString());
        confirm.findViewById(com.symevel.business.R.id.btn_confirm_sure).performClick();
        CloudSdk.waitFor(() -> FamilyDao.getInstance().getFamily(familyId) == null);
        // again belongs to the second FamilyActivity. Once the dismissal lands, it holds at most
        // one row and none with the new name.
        CloudSdk.waitFor(() -> again.getAdapter().getItemCount() <= 1 && FamilyScreens.rowWithText(again, "新家名") < 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The backend state lists no homes for the user, so the family is gone on the server side
        // too.
        assertEquals(0, BackendServer.start().state().homes(userId).length());
    }
}
