/*
 * Checks that the room-management icon on Home starts RoomManageActivity, reading the intent from
 * Main's shadow.
 */
package com.jalnedex.smart.modules.home.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.view.room.RoomManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** H6: Home's room-management button opens room management for the current family. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentRoomManageTest {

    @Test
    public void roomManagementOpens() {
        HomeSession s = HomeSession.open("13800000919");
        s.home.getView().findViewById(R.id.iv_room_manage).performClick();
        // Idling lets the click's startActivity be recorded before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(s.main).getNextStartedActivity();
        assertEquals(RoomManageActivity.class.getName(), intent.getComponent().getClassName());
    }
}
