/*
 * Each test wraps a JSON string in an InfoPushMsg and hands it to a typed push info through
 * setPushMsg. It then calls processData and checks the getters, so the message must be set before
 * parsing. The three cases cover a countdown's start time, time and pause flag, a nested payload
 * object in a property report, and a program push whose time is beyond the int range.
 */
package com.zenlavex.homemate.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.zenlavex.homemate.model.push.InfoPushMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Typed push messages read their values from the push's JSON text (InfoPush cases 10 and the
 * property report).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK alone: MyApplication.onTerminate ends the JVM after a test
public class InfoPushParseTest {

    /**
     * Builds the raw message with only its JSON text set, leaving every other field at its
     * default.
     */
    private static InfoPushMsg push(String json) {
        InfoPushMsg msg = new InfoPushMsg();
        msg.setJsonData(json);
        return msg;
    }

    @Test
    public void countdownPushKeepsTimeAndPause() {
        InfoPushCountdownInfo info = new InfoPushCountdownInfo();
        info.setPushMsg(push("{\"countdownId\":\"c1\",\"status\":1,\"startTime\":600,\"time\":1800,\"isPause\":1}"));
        info.processData();
        assertEquals(600, info.getStartTime());
        assertEquals(1800, info.getTime());
        assertEquals(1, info.getIsPause());
    }

    @Test
    public void propertyReportPushKeepsPayload() {
        InfoPushPropertyReportInfo info = new InfoPushPropertyReportInfo();
        info.setPushMsg(push("{\"deviceId\":\"d1\",\"time\":100,\"payload\":{\"type\":3,\"name\":\"n\"}}"));
        info.processData();
        assertNotNull(info.getPayloadData());
        assertEquals(3, info.getPayloadData().getType());
    }

    @Test
    public void programPushKeepsMillisecondTime() {
        InfoPushProgram info = new InfoPushProgram();
        info.setPushMsg(push("{\"uid\":\"u1\",\"deviceId\":\"d1\",\"time\":1700000000000}"));
        info.processData();
        // 1700000000000 does not fit in an int, so this passes only if the time is kept as a long
        // without truncation.
        assertEquals(1700000000000L, info.getTime());
    }
}
