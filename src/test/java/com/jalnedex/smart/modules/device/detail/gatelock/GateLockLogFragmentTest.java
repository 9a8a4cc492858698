package com.jalnedex.smart.modules.device.detail.gatelock;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lock's record list page is re-created by the system (rotation, restored process) from its class name. */
@RunWith(RobolectricTestRunner.class)
public class GateLockLogFragmentTest {

    @Test
    public void recreatedFromItsClassName() {
        Fragment fragment = new FragmentFactory().instantiate(GateLockLogFragment.class.getClassLoader(),
                GateLockLogFragment.class.getName());
        assertTrue(fragment instanceof GateLockLogFragment);
    }
}
