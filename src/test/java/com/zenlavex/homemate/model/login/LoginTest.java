/*
 * Drives the SDK's register and login calls against the cloud state that CloudSdk.start returns,
 * and checks the result codes they give. Each test starts a fresh cloud and uses phone numbers
 * that no other test uses. The settle step then waits out late replies. CloudSdk.login returns an
 * int: 0 means success, and refusals are ErrorCode constants.
 */
package com.zenlavex.homemate.model.login;

import static org.junit.Assert.assertEquals;

import com.zenlavex.homemate.CloudSdk;
import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.api.UserApi;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.MD5;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudState;

/** Register (49, 50, 51) and login (0, 2, 201) through the SDK against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void settle() {
        // replies and pushes still on their way reach the SDK before Robolectric clears the main looper
        CloudSdk.idle(1000);
    }

    @Test
    public void registeredPhoneLogsIn() {
        CloudState cloud = CloudSdk.start();
        CloudSdk.register(cloud, "13800000001", "secret1");
        assertEquals(0, CloudSdk.login("13800000001", "secret1"));
    }

    @Test
    public void wrongPasswordAndUnknownAccountAreRefused() {
        CloudState cloud = CloudSdk.start();
        CloudSdk.register(cloud, "13800000002", "secret2");
        // Both refusals come before the correct login, which still succeeds afterwards: a wrong
        // password or an unknown number leaves the registered account usable.
        assertEquals(ErrorCode.USER_PASSWORD_ERROR, CloudSdk.login("13800000002", "wrong"));
        assertEquals(ErrorCode.USER_NOT_EXIST_ERROR, CloudSdk.login("13800000003", "secret2"));
        assertEquals(0, CloudSdk.login("13800000002", "secret2"));
    }

    /** A family switch's listener gets its own login's result only: a later login's isn't handed to it. */
    @Test
    public void laterLoginIsNotHandedToAnOldSwitch() {
        CloudState cloud = CloudSdk.start();
        CloudSdk.register(cloud, "13800000006", "secret6");
        assertEquals(0, CloudSdk.login("13800000006", "secret6"));
        // The family is created for whatever user id UserCache holds after the login above.
        Family family = (Family) CloudSdk.await(l -> FamilyApi.createFamily(
                UserCache.getCurrentUserId(RuntimeEnvironment.getApplication()), "家", l));
        AtomicInteger switched = new AtomicInteger();
        FamilyApi.switchFamilyByMd5Password("13800000006", MD5.encryptMD5("secret6"), family.getFamilyId(),
                event -> switched.incrementAndGet());
        CloudSdk.waitFor(() -> switched.get() == 1);
        // This second login comes after the switch has already reported. The 500 ms idle gives its
        // reply time to arrive, and the count staying at 1 shows that reply was not passed to the
        // switch's listener.
        assertEquals(0, CloudSdk.login("13800000006", "secret6"));
        CloudSdk.idle(500);
        assertEquals(1, switched.get());
    }

    @Test
    public void registerRefusesWrongSmsCodeAndTakenPhone() {
        CloudState cloud = CloudSdk.start();
        AtomicReference<BaseEvent> event = new AtomicReference<>();
        UserApi.getSmsCode("13800000004", 0, "86", event::set);
        CloudSdk.waitFor(() -> event.get() != null);
        // Picks a code that cannot match the one the cloud issued: 111111 if the issued code is
        // 000000, otherwise 000000.
        String wrongCode = cloud.smsCode("13800000004").equals("000000") ? "111111" : "000000";
        // Cleared so that the wait below sees the register's event, not the SMS request's.
        event.set(null);
        UserApi.registerByPhoneNumber("13800000004", wrongCode, "86", MD5.encryptMD5("secret4"),
                (e, userId) -> event.set(e));
        CloudSdk.waitFor(() -> event.get() != null);
        assertEquals(ErrorCode.PHONE_CODE_NOT_MATCH, event.get().getResult());
        // The refused register created no account, so logging in with its password finds no user.
        assertEquals(ErrorCode.USER_NOT_EXIST_ERROR, CloudSdk.login("13800000004", "secret4"));

        CloudSdk.register(cloud, "13800000005", "secret5");
        event.set(null);
        UserApi.getSmsCode("13800000005", 0, "86", event::set);
        CloudSdk.waitFor(() -> event.get() != null);
        // A code request for a phone that is already registered is refused with
        // USER_REGISTER_ERROR.
        assertEquals(ErrorCode.USER_REGISTER_ERROR, event.get().getResult());
    }
}
