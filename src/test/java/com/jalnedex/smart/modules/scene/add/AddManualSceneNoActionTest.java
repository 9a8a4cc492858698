/*
 * Drives the add flow for a one-key scene through the UI with only a name entered, then checks the
 * refusal three ways: the toast, the activity still open, and an empty scene table for the family.
 * The steps must run in order: open the smart tab, tap the add icon, pick the second popup item,
 * then find the add page inside the activity that opens.
 */
package com.jalnedex.smart.modules.scene.add;

import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static com.jalnedex.smart.modules.scene.SmartSession.toolbarRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.jalnedex.smart.modules.scene.view.SceneActivity;
import com.jalnedex.smart.modules.scene.view.SceneListFragment;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.dao.SceneDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S3: a one-key scene with a name but no action is not saved; the page asks for an action and stays. */
@RunWith(RobolectricTestRunner.class)
public class AddManualSceneNoActionTest {

    @Test
    public void aSceneWithoutActionsIsRefused() {
        SmartSession session = SmartSession.withDevices("13800001105").openSmartTab();
        fragment(session.main, SceneListFragment.class).getView().findViewById(R.id.iv_add_scene).performClick();
        idle();
        SmartSession.popupItem(1);
        SceneActivity activity = Screens.next(session.main, SceneActivity.class);
        AddManualSceneFragment add = fragment(activity, AddManualSceneFragment.class);
        ((EditText) add.getView().findViewById(R.id.et_scene_name)).setText("空情景");
        toolbarRight(add);
        // A fixed wait is used here rather than waitFor, because no success toast will ever
        // appear; it gives any save attempt time to show its toast before the checks run.
        CloudSdk.idle(500);

        assertEquals("请设置要执行的动作", Screens.toast());
        assertFalse(activity.isFinishing());
        assertTrue(new SceneDao().selScenes(session.familyId, true).isEmpty());
    }
}
