/*
 * Presses Back three times on Main, with a real 2.1 s pause between the first two presses. The
 * app's exit is turned into a SecurityException, so the quit can be seen without ending the test
 * JVM.
 */
package com.jalnedex.smart.modules.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A7: Back on Main asks for a second press; a second press within two seconds quits, a later one only asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityBackTest {

    @Test
    public void doubleBackQuits() throws InterruptedException {
        MainSession.loggedInWithFamily("13800000032");
        MainActivity activity = MainSession.openMain();

        // checkPermission allows everything, so only exit is blocked, and the finally block can
        // remove the manager again.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onBackPressed();
            assertEquals("再按一次退出程序", Screens.toast());
            // 两秒后再按只是再提示一次（MainActivity 用的是真实时间）
            Thread.sleep(2100);
            activity.onBackPressed();
            assertEquals("再按一次退出程序", Screens.toast());

            try {
                activity.onBackPressed();
                fail("a second Back within two seconds did not quit");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
        } finally {
            System.setSecurityManager(null);
        }
    }
}
