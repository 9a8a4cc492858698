/*
 * Checks that LinkageCondition keeps hashCode consistent with equals. Two conditions built from
 * the same values but different times must match, and so must an unset relation and an empty one.
 * The static isEqual must also compare two conditions that have nothing but a device id set.
 */
package com.zenlavex.homemate.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Conditions that equals calls the same hash alike. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK alone: MyApplication.onTerminate ends the JVM after a test
public class LinkageConditionTest {

    @Test
    public void sameConditionMadeAtAnotherTimeHashesAlike() {
        // The two constructor calls differ only in the tenth argument, 1000L against 2000L, which
        // both equals and hashCode must ignore for the assertions to hold.
        LinkageCondition first = new LinkageCondition("c1", "l1", 1, 1, "d1", 2, 1, 0, 0, 1000L, "");
        LinkageCondition second = new LinkageCondition("c1", "l1", 1, 1, "d1", 2, 1, 0, 0, 2000L, "");
        assertTrue(first.equals(second));
        assertEquals(first.hashCode(), second.hashCode());
    }

    @Test
    public void unsetRelationHashesLikeAnEmptyOne() {
        LinkageCondition first = new LinkageCondition("c1", "l1", 1, 1, "d1", 2, 1, 0, 0, 1000L, "");
        LinkageCondition second = new LinkageCondition("c1", "l1", 1, 1, "d1", 2, 1, 0, 0, 1000L, "");
        second.setConditionRelation("");
        assertTrue(second.equals(first));
        assertEquals(first.hashCode(), second.hashCode());
    }

    @Test
    public void conditionWithoutAuthorizedIdComparesByContent() {
        LinkageCondition first = new LinkageCondition();
        first.setDeviceId("d1");
        LinkageCondition second = new LinkageCondition();
        second.setDeviceId("d1");
        assertTrue(LinkageCondition.isEqual(first, second));
    }
}
