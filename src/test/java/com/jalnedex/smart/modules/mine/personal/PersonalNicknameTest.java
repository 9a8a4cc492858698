/*
 * Edits the nickname from the personal page's first row. EditActivity saves "小明", and the test
 * waits for it to finish and then closes it. The row list and Mine's name view must then both show
 * the new nickname. The Mine fragment is taken before the edit, and its view is read again at the
 * end.
 */
package com.jalnedex.smart.modules.mine.personal;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.view.EditActivity;
import com.jalnedex.smart.modules.family.view.FamilyScreens;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.mine.MineFragment;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Mi3: the personal page's nickname row edits the nickname; the page and Mine's header show the new one. */
@RunWith(RobolectricTestRunner.class)
public class PersonalNicknameTest {

    @Test
    public void nicknameChanges() {
        MainSession.loggedInWithFamily("13800001261");
        MainActivity main = MainSession.openMain();
        MineFragment mine = (MineFragment) MainSession.tab(main, 3);
        mine.getView().findViewById(R.id.constrainlayout_mine).performClick();
        PersonalInfoActivity personal = Screens.next(main, PersonalInfoActivity.class);
        RecyclerView rows = personal.findViewById(R.id.rv_personal_items);
        // Row 0 is the row that starts EditActivity.
        FamilyScreens.clickRow(rows, 0);
        EditActivity edit = Screens.next(personal, EditActivity.class);
        FamilyScreens.save(edit, "小明");
        // Saving finishes the edit screen; waiting for that means the save has completed.
        CloudSdk.waitFor(edit::isFinishing);
        // Closing the edit screen returns to the personal page before its list is read.
        Screens.close(edit);

        // The new nickname must sit in row 0, the row that was tapped to edit it.
        assertEquals(0, FamilyScreens.rowWithText(rows, "小明"));
        assertEquals("小明", ((TextView) mine.getView().findViewById(R.id.tv_mine_name)).getText().toString());
    }
}
