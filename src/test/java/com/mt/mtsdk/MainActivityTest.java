package com.mt.mtsdk;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.jalnedex.smart.helper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SDK's MainActivity opens and shows its layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the activity alone: MyApplication.onTerminate ends the JVM after a test
public class MainActivityTest {

    @Test
    public void opensWithItsLayout() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.main_pager));
    }
}
