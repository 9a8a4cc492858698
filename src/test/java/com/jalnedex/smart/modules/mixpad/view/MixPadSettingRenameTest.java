/*
 * Renames the MixPad, moves it to a room and unbinds it, all from its settings list. A floor and a
 * room are created first through HouseApi, so the room picker has a row to choose. Each edit
 * leaves the centre for EditActivity or TransferRoomActivity, and success is read from the
 * settings rows' text; the new name is also checked in DeviceDao. Unbinding goes through a confirm
 * dialog and ends with the centre finishing and the device gone from the local table.
 */
package com.jalnedex.smart.modules.mixpad.view;

import static com.jalnedex.smart.modules.main.view.Screens.hasText;
import static com.jalnedex.smart.modules.main.view.Screens.idle;
import static com.jalnedex.smart.modules.scene.SmartSession.clickRow;
import static com.jalnedex.smart.modules.scene.SmartSession.fragment;
import static com.jalnedex.smart.modules.scene.SmartSession.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.view.EditActivity;
import com.jalnedex.smart.modules.home.view.TransferRoomActivity;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.scene.SmartSession;
import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.api.HouseApi;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.dao.DeviceDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** X7: the MixPad renamed (14) and moved to a room (73) from its settings, then unbound (18): the centre closes. */
@RunWith(RobolectricTestRunner.class)
public class MixPadSettingRenameTest {

    @Test
    public void renamesMovesAndUnbinds() {
        String phone = "13800001132";
        SmartSession session = SmartSession.withDevices(phone);
        // The room needs the floor's id, so the floor is created and awaited first.
        String floorId = ((Floor) CloudSdk.await(l -> HouseApi.addFloor(phone, "一楼", session.familyId, l))).getFloorId();
        CloudSdk.await(l -> HouseApi.createRoom(phone, "卧室", floorId, 1, l));
        FragmentActivity centre = (FragmentActivity) session.openMixPadCentre();
        fragment(centre, MixPadFragment.class).getView().findViewById(R.id.iv_setting).performClick();
        idle();
        MixPadSettingFragment settings = fragment(centre, MixPadSettingFragment.class);
        RecyclerView rows = settings.getView().findViewById(R.id.rv_list);
        String mixPad = session.mixPads[0];

        clickRow(rows, "设备名称");
        // Screens.next hands back the activity started from the centre, here the name editor.
        EditActivity edit = Screens.next(centre, EditActivity.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("书房炫音盘");
        edit.findViewById(R.id.toolbar_right_item).performClick();
        // The row text changes only after the save completes, so the check idles inside the wait
        // on each attempt.
        CloudSdk.waitFor(() -> {
            idle();
            return hasText(rowWith(rows, "设备名称"), "书房炫音盘");
        });

        clickRow(rows, "所属房间");
        TransferRoomActivity transfer = Screens.next(centre, TransferRoomActivity.class);
        CloudSdk.waitFor(() -> {
            idle();
            // The room list fills after TransferRoomActivity opens, so the row is waited for
            // before it is clicked.
            return rowWith(transfer.findViewById(R.id.recycleview), "卧室") != null;
        });
        clickRow(transfer.findViewById(R.id.recycleview), "卧室");
        CloudSdk.waitFor(() -> {
            idle();
            return hasText(rowWith(rows, "所属房间"), "卧室");
        });
        // This is read after the move, so the stored device record keeps the new name through both
        // edits.
        assertEquals("书房炫音盘", DeviceDao.getInstance().getDevice(mixPad).getDeviceName());

        settings.getView().findViewById(R.id.btn).performClick();
        idle();
        // btn_confirm_sure, taken from the business module's R, confirms the unbind dialog.
        SmartSession.confirm(com.symevel.business.R.id.btn_confirm_sure);
        CloudSdk.waitFor(() -> {
            idle();
            return centre.isFinishing();
        });
        // The local device row can go after the centre closes, so it gets its own wait before the
        // assert.
        CloudSdk.waitFor(() -> DeviceDao.getInstance().getDevice(mixPad) == null);
        assertNull(DeviceDao.getInstance().getDevice(mixPad));
    }
}
