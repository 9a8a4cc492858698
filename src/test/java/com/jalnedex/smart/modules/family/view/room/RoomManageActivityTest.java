/*
 * Walks Home's room management through a floor and a room, from creation to deletion. Every name
 * is typed on an edit screen and saved. The test waits for that screen to finish and then for the
 * floor list to show the new text, since each change comes back asynchronously. Floors use
 * EditActivity through edit, rooms use RoomNameEditActivity, and each deletion passes through a
 * ConfirmDialog. rowOfType finds rows by adapter view type instead of by text.
 */
package com.jalnedex.smart.modules.family.view.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.view.EditActivity;
import com.jalnedex.smart.modules.family.view.FamilyScreens;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.symevel.business.widget.ConfirmDialog;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * F10, F11: Home's room management adds a floor and renames it, adds a room on it and renames it, then deletes the
 * room and the floor, each after its confirm dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomManageActivityTest {

    @Test
    public void floorsAndRooms() {
        MainSession.loggedInWithFamily("13800001241");
        MainActivity main = MainSession.openMain();
        Fragment home = MainSession.tab(main, 1);
        // Home is tab 1 of Main; its room-management icon starts RoomManageActivity.
        home.getView().findViewById(R.id.iv_room_manage).performClick();
        RoomManageActivity rooms = Screens.next(main, RoomManageActivity.class);
        RecyclerView list = rooms.findViewById(R.id.floorRv);

        rooms.findViewById(R.id.tv_add_floor).performClick();
        edit(rooms, "一楼");
        CloudSdk.waitFor(() -> FamilyScreens.rowWithText(list, "一楼") >= 0);
        // Clicking the floor's row opens EditActivity again, this time to rename the floor.
        FamilyScreens.clickRow(list, FamilyScreens.rowWithText(list, "一楼"));
        edit(rooms, "二楼");
        CloudSdk.waitFor(() -> FamilyScreens.rowWithText(list, "二楼") >= 0);

        // Clicking the first row of view type 3 opens RoomNameEditActivity for a new room on the
        // floor.
        FamilyScreens.clickRow(list, rowOfType(list, 3));
        RoomNameEditActivity add = Screens.next(rooms, RoomNameEditActivity.class);
        FamilyScreens.save(add, "客厅");
        CloudSdk.waitFor(add::isFinishing);
        Screens.close(add);
        CloudSdk.waitFor(() -> FamilyScreens.rowWithText(list, "客厅") >= 0);
        FamilyScreens.clickRow(list, FamilyScreens.rowWithText(list, "客厅"));
        RoomNameEditActivity rename = Screens.next(rooms, RoomNameEditActivity.class);
        FamilyScreens.save(rename, "主卧");
        CloudSdk.waitFor(rename::isFinishing);
        Screens.close(rename);
        CloudSdk.waitFor(() -> FamilyScreens.rowWithText(list, "主卧") >= 0);

        // The delete icon sits inside the row's item view, so it is reached through the view
        // holder at that adapter position; the row must be laid out for the holder to exist.
        list.findViewHolderForAdapterPosition(FamilyScreens.rowWithText(list, "主卧")).itemView
                .findViewById(R.id.iv_room_delete).performClick();
        FamilyScreens.dialog(ConfirmDialog.class).findViewById(com.symevel.business.R.id.btn_confirm_sure).performClick();
        CloudSdk.waitFor(() -> FamilyScreens.rowWithText(list, "主卧") < 0);
        // Deleting the room must leave its floor in place.
        assertTrue(FamilyScreens.rowWithText(list, "二楼") >= 0);
        list.findViewHolderForAdapterPosition(FamilyScreens.rowWithText(list, "二楼")).itemView
                .findViewById(R.id.iv_delete_floor).performClick();
        FamilyScreens.dialog(ConfirmDialog.class).findViewById(com.symevel.business.R.id.btn_confirm_sure).performClick();
        CloudSdk.waitFor(() -> FamilyScreens.rowWithText(list, "二楼") < 0);
        // Once the only floor is deleted, no row of view type 0 is left.
        assertEquals(-1, rowOfType(list, 0));
    }

    /** EditActivity opened from the room screen, the text saved, back on the room screen. */
    private static void edit(RoomManageActivity rooms, String text) {
        // The wait on isFinishing makes sure the save has finished before Screens.close tears the
        // edit screen down.
        EditActivity edit = Screens.next(rooms, EditActivity.class);
        FamilyScreens.save(edit, text);
        CloudSdk.waitFor(edit::isFinishing);
        Screens.close(edit);
    }

    /**
     * Scans the adapter in order and returns the first position whose view type matches, or -1
     * when none does or the list is empty.
     */
    private static int rowOfType(RecyclerView list, int type) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type) {
                return i;
            }
        }
        return -1;
    }
}
