/*
 * Sets up a cloud home and registers an OOReport listener that records the uid and online flag. It
 * then makes the cloud report the home's uid as offline and waits until the listener has been
 * called. The listener is removed in finally, so a failed wait does not leave it registered on the
 * shared OOReport instance.
 */
package com.zenlavex.homemate.model;

import static org.junit.Assert.assertEquals;

import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.application.ViHomeApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudState;

/** A hub's online report (53) reaches the listeners registered with OOReport. */
@RunWith(RobolectricTestRunner.class)
public class OOReportTest {

    @After
    public void settle() {
        // replies and pushes still on their way reach the SDK before Robolectric clears the main looper
        CloudSdk.idle(1000);
    }

    @Test
    public void hubGoingOfflineReachesTheRegisteredListener() throws Exception {
        CloudState cloud = CloudSdk.start();
        CloudSdk.Home home = CloudSdk.home(cloud, "13800000361");
        // A copy-on-write list lets the listener add to it from another thread while waitFor reads
        // it on the test thread.
        List<String> reports = new CopyOnWriteArrayList<>();
        OOReport.OOReportListener listener = (uid, deviceId, online) -> reports.add(uid + ":" + online);
        OOReport.getInstance(ViHomeApplication.getAppContext()).registerOOReport(listener);
        try {
            cloud.devices().online(home.familyId, home.uid, null, false);
            CloudSdk.waitFor(() -> !reports.isEmpty());
            // An offline report arrives with online 0, giving the string uid:0.
            assertEquals(home.uid + ":0", reports.get(0));
        } finally {
            OOReport.getInstance(ViHomeApplication.getAppContext()).removeOOReport(listener);
        }
    }
}
