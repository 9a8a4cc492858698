/*
 * Checks that SceneBind keeps hashCode consistent with equals in two cases built through the bind
 * helper. The first pairs a bind with an empty bind id against its saved copy. The second pairs
 * two group binds that share a tag id but differ in both bind id and device id.
 */
package com.zenlavex.homemate.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Bindings that equals calls the same hash alike. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK alone: MyApplication.onTerminate ends the JVM after a test
public class SceneBindTest {

    /**
     * Every bind from this helper shares uid u1 and command on, so the tests vary only the bind id
     * and the device.
     */
    private static SceneBind bind(String sceneBindId, String deviceId) {
        SceneBind bind = new SceneBind();
        bind.setUid("u1");
        bind.setSceneBindId(sceneBindId);
        bind.setDeviceId(deviceId);
        bind.setCommand("on");
        return bind;
    }

    @Test
    public void unsavedBindHashesLikeTheSavedOne() {
        SceneBind unsaved = bind("", "d1");
        SceneBind saved = bind("b1", "d1");
        assertTrue(unsaved.equals(saved));
        assertEquals(unsaved.hashCode(), saved.hashCode());
    }

    @Test
    public void groupBindsOfOneGroupHashAlike() {
        SceneBind first = bind("b1", "d1");
        SceneBind second = bind("b2", "d2");
        for (SceneBind bind : new SceneBind[]{first, second}) {
            bind.setSceneBindTag(SceneBind.SCENE_BIND_GROUP);
            bind.setSceneBindTagId("g1");
        }
        assertTrue(first.equals(second));
        assertEquals(first.hashCode(), second.hashCode());
    }
}
