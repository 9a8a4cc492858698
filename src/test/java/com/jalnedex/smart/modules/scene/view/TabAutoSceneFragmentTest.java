/*
 * Creates one automation directly through the SDK, with a sensor condition and a light output, and
 * then opens the automation tab of the Smart page. It checks the row's name and switch, then
 * toggles the switch off and on. After each toggle it waits for both the toast and the isPause
 * value in the local DAO. Finally it deletes the automation through the confirm dialog and checks
 * that the list and the database no longer hold it as live.
 */
package com.jalnedex.smart.modules.scene.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.jalnedex.smart.modules.scene.adapter.AutoSceneAdapter;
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

/** S2: the Smart tab's automation list; switching one off and on again, then deleting it. */
@RunWith(RobolectricTestRunner.class)
public class TabAutoSceneFragmentTest {

    @Test
    public void pausesActivatesAndDeletesAnAutomation() {
        SmartSession session = SmartSession.withDevices("13800001102");
        session.openMain();
        LinkageCondition condition = new LinkageCondition();
        // The condition fields are passed as they stand.
        condition.setLinkageType(0);
        condition.setDeviceId(session.sensor);
        condition.setStatusType(0);
        condition.setCondition(0);
        condition.setValue(1);
        LinkageOutput output = new LinkageOutput();
        output.setDeviceId(session.light);
        output.setCommand("on");
        List<LinkageCondition> conditions = new ArrayList<>();
        conditions.add(condition);
        List<LinkageOutput> outputs = new ArrayList<>();
        outputs.add(output);
        AtomicReference<BaseEvent> added = new AtomicReference<>();
        // The callback delivers the event, whose result must be 0 before the UI is opened.
        SmartSceneApi.addLinkageTask("13800001102", session.familyId, "有人开灯", "", conditions, outputs,
                (event, data) -> added.set(event));
        CloudSdk.waitFor(() -> added.get() != null);
        assertEquals(0, added.get().getResult());
        session.openSmartTab();

        TabLayout tabs = session.main.findViewById(R.id.tab_scene);
        // The automation list sits at tab index 1. Selecting it and idling builds
        // TabAutoSceneFragment.
        tabs.getTabAt(1).select();
        Screens.idle();
        TabAutoSceneFragment tab = SmartSession.fragment(session.main, TabAutoSceneFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        // The wait is for exactly one item in the adapter data, so a leftover linkage would stall
        // it.
        CloudSdk.waitFor(() -> ((AutoSceneAdapter) list.getAdapter()).getData().size() == 1);
        assertEquals("有人开灯", ((TextView) SmartSession.row(list, 0).findViewById(R.id.tv_item_name)).getText().toString());
        CheckBox enabled = SmartSession.row(list, 0).findViewById(R.id.cb_switch);
        assertTrue(enabled.isChecked());
        // The id is kept before deletion so the DAO can still be queried for it afterwards.
        String linkageId = ((AutoSceneAdapter) list.getAdapter()).getData().get(0).getLinkage().getLinkageId();

        // The first click pauses the automation and the second reactivates it. The toast and the
        // stored isPause are awaited separately because they can arrive at different times.
        enabled.performClick();
        CloudSdk.waitFor(() -> "关闭成功".equals(Screens.toast()));
        CloudSdk.waitFor(() -> new LinkageDao().selLinkageByLinkageId(linkageId).getIsPause() == 1);
        enabled.performClick();
        CloudSdk.waitFor(() -> "激活成功".equals(Screens.toast()));
        CloudSdk.waitFor(() -> new LinkageDao().selLinkageByLinkageId(linkageId).getIsPause() == 0);

        SmartSession.row(list, 0).findViewById(R.id.btn_delete).performClick();
        Screens.idle();
        // Deleting asks for confirmation first. The confirm button's id comes from the business
        // library's R.
        SmartSession.confirm(com.symevel.business.R.id.btn_confirm_sure);
        CloudSdk.waitFor(() -> "删除成功".equals(Screens.toast()));
        CloudSdk.waitFor(() -> ((AutoSceneAdapter) list.getAdapter()).getData().isEmpty());
        Linkage gone = new LinkageDao().selLinkageByLinkageId(linkageId);
        // Either outcome passes: the linkage is removed outright or left with delFlag 1.
        assertTrue(gone == null || gone.getDelFlag() == 1);
    }
}
