/*
 * Seeds a one-key scene through SmartSceneApi with two binds, one for the session's light and one
 * for its curtain, then edits and deletes it through the UI. The edit removes one action row and
 * renames the scene, and the local scene and bind tables are then checked for the new name and a
 * single curtain bind. The scene is then reopened from the refreshed list and deleted, after which
 * the local scene lookup returns null.
 */
package com.jalnedex.smart.modules.scene.add;

import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static com.jalnedex.smart.modules.scene.SmartSession.row;
import static com.jalnedex.smart.modules.scene.SmartSession.rowWith;
import static com.jalnedex.smart.modules.scene.SmartSession.toolbarRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.jalnedex.smart.modules.scene.view.SceneActivity;
import com.jalnedex.smart.modules.scene.view.TabManualSceneFragment;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.api.SmartSceneApi;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S3: a one-key scene opened from the list, renamed with one of its two actions removed; then deleted from its page. */
@RunWith(RobolectricTestRunner.class)
public class EditManualSceneTest {

    @Test
    public void editsASceneThenDeletesIt() {
        SmartSession session = SmartSession.withDevices("13800001104").openMain();
        // The result of await is cast to Scene; its scene number ties the binds and every later
        // lookup to this scene.
        Scene scene = (Scene) CloudSdk.await(l -> SmartSceneApi.createScene("13800001104", session.familyId, "回家", 8, l));
        List<SceneBind> binds = new ArrayList<>();
        for (String deviceId : new String[]{session.light, session.curtain}) {
            SceneBind bind = new SceneBind();
            bind.setUid(session.hubUid);
            bind.setDeviceId(deviceId);
            // Both binds are built in the same loop; only the command and value1 differ between
            // the curtain and the light.
            bind.setCommand(deviceId.equals(session.curtain) ? "open" : "on");
            bind.setValue1(deviceId.equals(session.curtain) ? 100 : 0);
            binds.add(bind);
        }
        AtomicReference<BaseEvent> bound = new AtomicReference<>();
        SmartSceneApi.addSceneBind("13800001104", scene.getSceneNo(), binds, bound::set);
        // Waits both for the callback and for two binds in the local table, so the edit page below
        // opens with both actions present.
        CloudSdk.waitFor(() -> bound.get() != null && new SceneBindDao().selSceneBindsByScene(scene.getSceneNo()).size() == 2);
        session.openSmartTab();
        TabManualSceneFragment tab = fragment(session.main, TabManualSceneFragment.class);
        // The list is refreshed because the scene was created through the API, not through this
        // tab.
        tab.onRefresh();
        idle();

        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        row(list, 0).findViewById(com.symevel.business.R.id.layout).performClick();
        SceneActivity activity = Screens.next(session.main, SceneActivity.class);
        AddManualSceneFragment edit = fragment(activity, AddManualSceneFragment.class);
        EditText name = edit.getView().findViewById(R.id.et_scene_name);
        assertEquals("回家", name.getText().toString());
        RecyclerView tasks = edit.getView().findViewById(R.id.rv_scene_tasks);
        // Removing the 吊灯 row must drop the light's bind, since the checks below expect only the
        // curtain's bind to remain.
        rowWith(tasks, "吊灯").findViewById(R.id.iv_scene_action_delete).performClick();
        idle();
        name.setText("回家模式");
        toolbarRight(edit);
        CloudSdk.waitFor(() -> "情景修改成功".equals(Screens.toast()));
        assertEquals("回家模式", new SceneDao().selScene(scene.getSceneNo()).getSceneName());
        List<SceneBind> left = new SceneBindDao().selSceneBindsByScene(scene.getSceneNo());
        assertEquals(1, left.size());
        assertEquals(session.curtain, left.get(0).getDeviceId());

        // Refreshed again so that row 0 carries the renamed scene before it is opened for
        // deletion.
        tab.onRefresh();
        idle();
        row(list, 0).findViewById(com.symevel.business.R.id.layout).performClick();
        activity = Screens.next(session.main, SceneActivity.class);
        fragment(activity, AddManualSceneFragment.class).getView().findViewById(R.id.btn_submit).performClick();
        idle();
        // Deletion is confirmed in a dialog; the scene disappears from the local table only after
        // that confirmation.
        SmartSession.confirm(com.symevel.business.R.id.btn_confirm_sure);
        CloudSdk.waitFor(() -> "删除成功".equals(Screens.toast()));
        assertNull(new SceneDao().selScene(scene.getSceneNo()));
    }
}
