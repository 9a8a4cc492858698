package com.jalnedex.smart.modules.family.view;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.zenlavex.homemate.CloudSdk;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the family and mine tests read from and click on the screens: popups, rows found by their text. */
public final class FamilyScreens {

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    private FamilyScreens() {
    }

    /** Opens Main's tab (0 community .. 3 mine) as the user taps it; returns its fragment. */
    public static Fragment tab(MainActivity main, int index) {
        TabLayout tabs = main.findViewById(R.id.main_tab);
        ((View) tabs.getTabAt(index).getCustomView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.main_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** Mine's row (0 messages, 1 MixPad, 2 family, 3 devices, 4 settings) tapped: the activity it starts, created. */
    public static <T extends Activity> T mineRow(MainActivity main, int row, Class<T> type) {
        Fragment mine = tab(main, 3);
        clickRow(mine.getView().findViewById(R.id.rv_mine), row);
        return next(main, type);
    }

    /** The activity that {@code from} started last, created as Android would; fails if it is another. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + (intent == null ? "nothing" : intent.getComponent().getClassName()) + ", not " + type.getName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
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

    /** Finishes an activity that {@link #next} opened and takes it down as Android does (pause, stop, destroy). */
    public static void close(Activity activity) {
        activity.finish();
        CONTROLLERS.remove(activity).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a list out on a phone-sized screen and taps its row at that position. */
    public static void clickRow(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            fail("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list that shows that text, or -1. */
    public static int rowWithText(RecyclerView list, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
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
        shadowOf(Looper.getMainLooper()).idle();
        Fragment top = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                top = fragment;
            }
        }
        return top;
    }

    /** The text of the app's last toast, or "" before the first. */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : MainSession.latestToastText();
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
        shadowOf(Looper.getMainLooper()).idle();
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
        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.btn_submit).performClick();
        CloudSdk.waitFor(create::isFinishing);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text into EditActivity's field and taps its toolbar's save. */
    public static void save(Activity edit, String text) {
        ((TextView) edit.findViewById(R.id.et_name)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.toolbar_right_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the last popup window shown. */
    public static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            fail("no popup showing");
        }
        return popup.getContentView();
    }

    /** Clicks the shown view holding exactly that text (or its nearest clickable parent), then runs the main looper. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            fail("no view showing \"" + text + "\"");
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown text view holding exactly that text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
