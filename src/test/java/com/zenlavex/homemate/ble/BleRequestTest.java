/*
 * Checks that a BleRequest whose command cannot be built reports result 206. The test sets the
 * SDK's context, starts an async request with a null command, and idles the main looper so the
 * result is delivered to the subclass on the main thread.
 */
package com.zenlavex.homemate.ble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zenlavex.homemate.application.ViHomeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK alone: MyApplication.onTerminate ends the JVM after a test
public class BleRequestTest {

    static class Request extends BleRequest<Object> {
        /**
         * Stays -1 until onMainThreadResult runs, so a missed delivery fails the assertion.
         */
        int status = -1;

        @Override
        protected void onMainThreadResult(int result, Object response) {
            status = result;
        }
    }

    @Test
    public void commandThatCannotBeBuiltFailsWith206() {
        ViHomeApplication.setContext(RuntimeEnvironment.getApplication());
        Request request = new Request();
        // The null second argument gives no command to build.
        request.doRequestAsync(request, null);
        // The result is posted to the main looper, and idling runs it before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(206, request.status);
    }
}
