package com.jalnedex.smart.modules.family.view;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the family and mine tests read from and click on the screens: popups, rows found by their text. */
public final class FamilyScreens {

    private FamilyScreens() {
    }

    /** Mine's row (0 messages, 1 MixPad, 2 family, 3 devices, 4 settings) tapped: the activity it starts, created. */
    public static <T extends Activity> T mineRow(MainActivity main, int row, Class<T> type) {
        Fragment mine = MainSession.tab(main, 3);
        clickRow(mine.getView().findViewById(R.id.rv_mine), row);
        return Screens.next(main, type);
    }

    /** Waits for the next activity that {@code from} starts (the system's permission requests are passed over). */
    public static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        CloudSdk.waitFor(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Lays a list out on a phone-sized screen and taps its row at that position. */
    public static void clickRow(RecyclerView list, int position) {
        Screens.idle();
        Screens.layOut(list, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            fail("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        Screens.click(holder.itemView);
    }

    /** The row of a list that shows that text, or -1. */
    public static int rowWithText(RecyclerView list, String text) {
        Screens.idle();
        Screens.layOut(list, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.findText(list.getChildAt(i), text) != null) {
                return list.getChildAdapterPosition(list.getChildAt(i));
            }
        }
        return -1;
    }

    /** The view of the fragment an activity shows on top (its others are hidden). */
    public static View top(FragmentActivity activity) {
        return topFragment(activity).getView();
    }

    /** The fragment an activity shows on top. */
    public static Fragment topFragment(FragmentActivity activity) {
        Screens.idle();
        Fragment top = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                top = fragment;
            }
        }
        return top;
    }

    /** The last shown dialog of that type if it is still showing, else null. */
    public static <T extends Dialog> T showing(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /** The dialog showing last, of that type; fails if none. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        Screens.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!type.isInstance(dialog) || !dialog.isShowing()) {
            fail("no " + type.getSimpleName() + " showing: " + dialog);
        }
        return type.cast(dialog);
    }

    /** Creates a family through the app's create screen (name only), as a logged-in user does; waits for it. */
    public static void createFamily(String name) {
        ActivityController<CreateFamilyActivity> controller = Robolectric.buildActivity(CreateFamilyActivity.class,
                CreateFamilyActivity.buildIntent(RuntimeEnvironment.getApplication())).setup();
        CreateFamilyActivity create = controller.get();
        ((TextView) create.findViewById(R.id.et_home_name)).setText(name);
        Screens.idle();
        create.findViewById(R.id.btn_submit).performClick();
        CloudSdk.waitFor(create::isFinishing);
        controller.pause().stop().destroy();
        Screens.idle();
    }

    /** Types text into EditActivity's field and taps its toolbar's save. */
    public static void save(Activity edit, String text) {
        ((TextView) edit.findViewById(R.id.et_name)).setText(text);
        Screens.idle();
        Screens.click(edit.findViewById(R.id.toolbar_right_item));
    }

    /** The content of the last popup window shown. */
    public static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            fail("no popup showing");
        }
        return popup.getContentView();
    }
}
