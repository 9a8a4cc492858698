package com.zenlavex.homemate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.api.HouseApi;
import com.zenlavex.homemate.api.UserApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.ObtainServerHost;
import com.zenlavex.homemate.model.login.Login;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.model.login.OnLoginListener;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.MD5;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudServer;
import standin.cloud.CloudState;

/** The SDK brought up as the app does (InitZenlavexSdkTask), pointed at the cloud stand-in on loopback. */
public final class CloudSdk {

    /** The SDK keeps its context in statics, as an app process keeps one Application: later tests reuse the first. */
    private static Context context;

    private CloudSdk() {
    }

    /** Starts the stand-in and inits the SDK on this test's application; returns the stand-in's state. */
    public static CloudState start() {
        CloudState cloud = CloudServer.start().state();
        ObtainServerHost.isTestServer = true;
        if (context == null) {
            context = RuntimeEnvironment.getApplication();
        }
        ViHomeApplication.setContext(context);
        ViHomeApplication.build().onCreate();
        UserApi.init(Constant.SOURCE, Constant.SDK);
        return cloud;
    }

    /** Runs the main looper (clock at the pace of real time) until done holds, for at most 30 s. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("no answer in time", i < 600);
            idle(50);
        }
    }

    /** Runs the main looper for a while, its clock at the pace of real time. */
    public static void idle(long millis) {
        for (long i = 0; i < millis; i += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Registers a phone account as the app's register screen does: SMS code, then the code with the MD5 password. */
    public static void register(CloudState cloud, String phone, String password) {
        AtomicReference<BaseEvent> code = new AtomicReference<>();
        UserApi.getSmsCode(phone, 0, "86", code::set);
        waitFor(() -> code.get() != null);
        assertEquals(0, code.get().getResult());
        AtomicReference<BaseEvent> registered = new AtomicReference<>();
        UserApi.registerByPhoneNumber(phone, cloud.smsCode(phone), "86", MD5.encryptMD5(password),
                (event, userId) -> registered.set(event));
        waitFor(() -> registered.get() != null);
        assertEquals(0, registered.get().getResult());
    }

    /** An account's family as the stand-in and, after a load, the SDK hold it. */
    public static final class Home {
        public String userName;
        public String familyId;
        public String roomId;
        public String uid;
        public String[] deviceIds;
    }

    /**
     * Registers and logs in a phone account, makes its family, a floor and a room through the SDK's requests, puts
     * a hub with two lights (off) into the room in the stand-in, and logs in again, which loads it all.
     */
    public static Home home(CloudState cloud, String phone) throws JSONException {
        register(cloud, phone, "secret");
        assertEquals(0, login(phone, "secret"));
        Home home = new Home();
        home.userName = phone;
        home.familyId = ((Family) await(l -> FamilyApi.createFamily(UserCache.getCurrentUserId(ViHomeApplication.getAppContext()), "我的家", l)))
                .getFamilyId();
        String floorId = ((Floor) await(l -> HouseApi.addFloor(phone, "一楼", home.familyId, l))).getFloorId();
        home.roomId = ((Room) await(l -> HouseApi.createRoom(phone, "客厅", floorId, 1, l))).getRoomId();
        home.uid = "hub" + phone;
        JSONArray lights = new JSONArray();
        for (int i = 1; i <= 2; i++) {
            lights.put(new JSONObject().put("deviceName", "灯" + i).put("deviceType", 1).put("extAddr", "00158d000" + i)
                    .put("endpoint", 1).put("model", "light").put("roomId", home.roomId).put("value1", 1));
        }
        cloud.addHub(home.familyId, home.uid, "hub", lights);
        assertEquals(0, login(phone, "secret"));
        home.deviceIds = DeviceDao.getInstance().getDeviceIds(home.uid).toArray(new String[0]);
        return home;
    }

    /** Calls an SDK API with a result listener and returns its data once it answers 0. */
    public static Object await(Consumer<BaseResultListener.DataListener> call) {
        AtomicReference<BaseEvent> event = new AtomicReference<>();
        AtomicReference<Object> data = new AtomicReference<>();
        call.accept((e, d) -> {
            data.set(d);
            event.set(e);
        });
        waitFor(() -> event.get() != null);
        assertEquals(0, event.get().getResult());
        return data.get();
    }

    /** Logs in as HomeMateModel.login does and returns what the login listener is told. */
    public static int login(String userName, String password) {
        LoginParam param = new LoginParam();
        param.userName = userName;
        param.md5Password = MD5.encryptMD5(password);
        Login login = Login.getInstance(ViHomeApplication.getAppContext());
        AtomicReference<Integer> result = new AtomicReference<>();
        OnLoginListener listener = result::set;
        login.addOnLoginListener(listener);
        login.login(param);
        waitFor(() -> result.get() != null);
        login.removeOnLoginListener(listener);
        return result.get();
    }
}
