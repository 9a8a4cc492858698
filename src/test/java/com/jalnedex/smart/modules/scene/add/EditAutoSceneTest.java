/*
 * Creates an automation through SmartSceneApi before the smart tab is opened, then renames and
 * deletes it through the UI. The test keeps the automation's linkage id, read from the list
 * adapter, and uses it to check the local linkage table after each step: the new name after
 * saving, and after deleting either no record or one flagged as deleted. Each UI step waits on a
 * toast or on the adapter's data, since saving and deleting finish asynchronously.
 */
package com.jalnedex.smart.modules.scene.add;

import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static com.jalnedex.smart.modules.scene.SmartSession.row;
import static com.jalnedex.smart.modules.scene.SmartSession.toolbarRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.jalnedex.smart.modules.scene.adapter.AutoSceneAdapter;
import com.jalnedex.smart.modules.scene.view.SceneActivity;
import com.jalnedex.smart.modules.scene.view.TabAutoSceneFragment;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.api.SmartSceneApi;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.dao.LinkageDao;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S6: an automation opened from the list, renamed and saved; then deleted from its page. */
@RunWith(RobolectricTestRunner.class)
public class EditAutoSceneTest {

    @Test
    public void renamesAnAutomationThenDeletesIt() {
        // The main screen is opened first and the smart tab only after the automation has been
        // added, so the automation already exists when the tab loads.
        SmartSession session = SmartSession.withDevices("13800001110");
        session.openMain();
        LinkageCondition condition = new LinkageCondition();
        condition.setDeviceId(session.sensor);
        condition.setStatusType(1);
        condition.setValue(1);
        LinkageOutput output = new LinkageOutput();
        output.setDeviceId(session.light);
        output.setCommand("on");
        List<LinkageCondition> conditions = new ArrayList<>();
        conditions.add(condition);
        List<LinkageOutput> outputs = new ArrayList<>();
        outputs.add(output);
        AtomicReference<BaseEvent> added = new AtomicReference<>();
        SmartSceneApi.addLinkageTask("13800001110", session.familyId, "有人开灯", "or", conditions, outputs,
                (event, data) -> added.set(event));
        // Waits for the API callback; only its event is kept, and any event, successful or not,
        // ends the wait.
        CloudSdk.waitFor(() -> added.get() != null);
        session.openSmartTab();
        TabLayout tabs = session.main.findViewById(R.id.tab_scene);
        // The second tab holds the automation list.
        tabs.getTabAt(1).select();
        idle();
        RecyclerView list = fragment(session.main, TabAutoSceneFragment.class).getView().findViewById(R.id.recyclerView);
        // Waits until the adapter holds exactly one automation, so index 0 below is the one
        // created above.
        CloudSdk.waitFor(() -> ((AutoSceneAdapter) list.getAdapter()).getData().size() == 1);
        String linkageId = ((AutoSceneAdapter) list.getAdapter()).getData().get(0).getLinkage().getLinkageId();

        row(list, 0).findViewById(com.symevel.business.R.id.layout).performClick();
        SceneActivity activity = Screens.next(session.main, SceneActivity.class);
        AddAutoSceneFragment edit = fragment(activity, AddAutoSceneFragment.class);
        EditText name = edit.getView().findViewById(R.id.et_scene_name);
        assertEquals("有人开灯", name.getText().toString());
        name.setText("来人开灯");
        toolbarRight(edit);
        CloudSdk.waitFor(() -> "修改成功".equals(Screens.toast()));
        // The toast alone does not prove the local table changed, so the stored name is awaited
        // separately.
        CloudSdk.waitFor(() -> "来人开灯".equals(new LinkageDao().selLinkageByLinkageId(linkageId).getLinkageName()));

        // The list must show the new name before its first row is opened again for deletion.
        CloudSdk.waitFor(() -> "来人开灯".equals(((AutoSceneAdapter) list.getAdapter()).getData().get(0).getLinkage().getLinkageName()));
        row(list, 0).findViewById(com.symevel.business.R.id.layout).performClick();
        activity = Screens.next(session.main, SceneActivity.class);
        fragment(activity, AddAutoSceneFragment.class).getView().findViewById(R.id.btn_submit).performClick();
        idle();
        // Deletion asks for confirmation; the dialog's confirm button is pressed before waiting
        // for the result toast.
        SmartSession.confirm(com.symevel.business.R.id.btn_confirm_sure);
        CloudSdk.waitFor(() -> "删除成功".equals(Screens.toast()));
        Linkage gone = new LinkageDao().selLinkageByLinkageId(linkageId);
        assertTrue(gone == null || gone.getDelFlag() == 1);
    }
}
