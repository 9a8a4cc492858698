package com.jalnedex.smart.modules.scene.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.jalnedex.smart.modules.scene.adapter.ManualSceneAdapter;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.api.SmartSceneApi;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S1: the Smart tab lists the one-key scenes; running one switches its light on, deleting one takes it off the list. */
@RunWith(RobolectricTestRunner.class)
public class TabManualSceneFragmentTest {

    @Test
    public void runsASceneAndDeletesIt() throws Exception {
        SmartSession session = SmartSession.withDevices("13800001101");
        session.openMain();
        // The 1 is passed as it stands.
        Scene scene = (Scene) CloudSdk.await(l -> SmartSceneApi.createScene("13800001101", session.familyId, "回家", 1, l));
        SceneBind bind = new SceneBind();
        bind.setUid(session.hubUid);
        bind.setDeviceId(session.light);
        bind.setCommand("on");
        List<SceneBind> binds = new ArrayList<>();
        binds.add(bind);
        AtomicReference<BaseEvent> bound = new AtomicReference<>();
        SmartSceneApi.addSceneBind("13800001101", scene.getSceneNo(), binds, bound::set);
        // The wait requires both the bind callback and one bind stored locally, so the tab loads
        // the scene together with its bind.
        CloudSdk.waitFor(() -> bound.get() != null && new SceneBindDao().selSceneBindsByScene(scene.getSceneNo()).size() == 1);
        session.openSmartTab();

        TabManualSceneFragment tab = SmartSession.fragment(session.main, TabManualSceneFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        // onRefresh is called directly so the list reloads with the new scene instead of waiting
        // on its own refresh.
        tab.onRefresh();
        Screens.idle();
        assertEquals("回家", ((TextView) SmartSession.row(list, 0).findViewById(R.id.tv_item_name)).getText().toString());

        SmartSession.row(list, 0).findViewById(R.id.layout_execute).performClick();
        // 控制结果的提示可能晚于灯的状态上报
        CloudSdk.waitFor(() -> DeviceStatusDao.getInstance().selDeviceStatus(session.light).getValue1() == 0
                && !Screens.toast().isEmpty());
        // The cloud's stored status must agree with the local value.
        assertEquals(0, session.cloud.deviceStatus(session.familyId, session.light).getInt("value1"));
        // The toast was already non-empty in the wait, so the exact text can be asserted right
        // away.
        assertEquals("控制成功", Screens.toast());

        SmartSession.row(list, 0).findViewById(R.id.btn_delete).performClick();
        Screens.idle();
        SmartSession.confirm(com.symevel.business.R.id.btn_confirm_sure);
        CloudSdk.waitFor(() -> "删除成功".equals(Screens.toast()));
        // The adapter is checked immediately after the toast, with no further wait. The scene row
        // must be gone from the DAO entirely, not just flagged.
        assertTrue(((ManualSceneAdapter) list.getAdapter()).getData().isEmpty());
        assertNull(new SceneDao().selScene(scene.getSceneNo()));
    }
}
