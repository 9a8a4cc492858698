/*
 * Checks the launcher with a saved account that has no family. The account is registered and
 * logged in once, and no family is ever made. The launcher then shows WithoutHomeDialog, and its
 * create button must start CreateFamilyActivity from the launcher.
 */
package com.jalnedex.smart.modules.splash.view;

import static com.jalnedex.smart.modules.splash.view.SplashScreens.next;
import static com.jalnedex.smart.modules.splash.view.SplashScreens.savedAccount;
import static com.jalnedex.smart.modules.splash.view.SplashScreens.showing;
import static org.junit.Assert.assertEquals;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.view.CreateFamilyActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.widgets.WithoutHomeDialog;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A2: a saved account without a family gets the without-home dialog; its "create" opens CreateFamilyActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashWithoutHomeTest {

    @Test
    public void accountWithoutFamilyShowsTheDialogWhoseCreateOpensCreateFamily() {
        // savedAccount registers the phone and logs it in through the SDK, so a saved account
        // exists before the launcher starts.
        savedAccount(MainSession.start(), "13800000203");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog appears only after the launcher's asynchronous checks answer, so the looper
        // is pumped until showing finds it.
        CloudSdk.waitFor(() -> showing(WithoutHomeDialog.class) != null);
        showing(WithoutHomeDialog.class).findViewById(R.id.btn_create_framily).performClick();

        // The click starts the next screen from the launcher activity itself, so next reads it
        // from splash.
        assertEquals(CreateFamilyActivity.class.getName(), next(splash));
    }
}
