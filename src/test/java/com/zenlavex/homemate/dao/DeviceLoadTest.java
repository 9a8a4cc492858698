/*
 * Each test turns JSON rows into objects with DataParser.parseDataByType and writes them for
 * family f1 through LoadDataHelper.updateTableToDB, then reads them back through a DAO. setUp must
 * run first: it sets the application context, builds and starts the SDK, initialises UserApi and
 * makes f1 the current family. The cases cover unbound lock filtering, update times and delete
 * flags on device and message rows, and uid and update time surviving a round trip.
 */
package com.zenlavex.homemate.dao;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.zenlavex.homemate.api.UserApi;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.CustomChannel;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.WarningMember;
import com.zenlavex.homemate.core.DataParser;
import com.zenlavex.homemate.core.load.loadtable.LoadDataHelper;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.model.family.FamilyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Server table rows written through DataParser/LoadDataHelper into DBHelper's database and read back by DeviceDao,
 * whose list goes through ChainFilter with UnboundLockFilter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK alone: MyApplication.onTerminate ends the JVM after a test
public class DeviceLoadTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ViHomeApplication.setContext(context);
        ViHomeApplication.build().onCreate();
        UserApi.init(Constant.SOURCE, Constant.SDK);
        FamilyManager.saveCurrentFamilyId("f1");
    }

    /**
     * One call parses and writes a whole batch of rows for a table name such as device or message,
     * all under family f1.
     */
    private void load(String table, String rows) throws Exception {
        List<?> list = DataParser.parseDataByType(context, null, table, new JSONArray(rows));
        LoadDataHelper.updateTableToDB(context, "f1", table, list);
    }

    /**
     * Reduces devices to id:name strings, so a whole list, order included, can be compared as one
     * string.
     */
    private static List<String> names(List<Device> devices) {
        List<String> names = new ArrayList<>();
        for (Device device : devices) {
            names.add(device.getDeviceId() + ":" + device.getDeviceName());
        }
        return names;
    }

    @Test
    public void loadedDevicesReadBackWithUnboundLocksFiltered() throws Exception {
        // This bind row ties lockHub to the family; d2 names it as blueExtAddr, d3 names an
        // address with no bind and d4 none, so d2 is the only type 107 lock that survives.
        load("userGatewayBind", "[{bindId:'b1',uid:'lockHub',familyId:'f1',userId:'u1',updateTime:'100'}]");
        load("device", "[{deviceId:'d1',uid:'hub1',deviceName:'灯',deviceType:0,updateTime:'100'},"
                + "{deviceId:'d2',uid:'hub1',deviceName:'门锁',deviceType:107,blueExtAddr:'lockHub',updateTime:'100'},"
                + "{deviceId:'d3',uid:'hub1',deviceName:'解绑锁',deviceType:107,blueExtAddr:'gone',updateTime:'100'},"
                + "{deviceId:'d4',uid:'hub1',deviceName:'无蓝牙锁',deviceType:107,updateTime:'100'}]");
        DeviceDao dao = DeviceDao.getInstance();
        // d1 is expected before d2, consistent with ordering by device type, 0 before 107.
        assertEquals("[d1:灯, d2:门锁]", names(dao.getAllDevicesOrderDeviceType("hub1")).toString());

        // a newer row replaces the stored one; an older delete is ignored; a newer delete hides the row
        load("device", "[{deviceId:'d1',uid:'hub1',deviceName:'客厅灯',deviceType:0,updateTime:'200'},"
                + "{deviceId:'d1',uid:'hub1',deviceName:'客厅灯',deviceType:0,delFlag:1,updateTime:'150'},"
                + "{deviceId:'d2',uid:'hub1',deviceName:'门锁',deviceType:107,blueExtAddr:'lockHub',delFlag:1,"
                + "updateTime:'300'}]");
        // d1 keeps the name from update time 200 because its delete at 150 is older; d2's delete
        // at 300 is newer than its row at 100, so d2 drops out.
        assertEquals("[d1:客厅灯]", names(dao.getAllDevicesOrderDeviceType("hub1")).toString());
    }

    @Test
    public void loadedWarningMemberKeepsBaseColumns() throws Exception {
        load("warningMember", "[{warningMemberId:'m1',secWarningId:'w1',memberName:'妈妈',uid:'hub1',updateTime:'100'}]");
        WarningMember member = new WarningMemberDao().selWarningMembers("w1").get(0);
        // The uid and update time come back as hub1:100, so both base columns are stored with the
        // row.
        assertEquals("hub1:100", member.getUid() + ":" + member.getUpdateTime());
    }

    @Test
    public void loadedMessageIsUpdatedThenRemovedByTheServersDelete() throws Exception {
        load("message", "[{messageId:'m1',userId:'u1',deviceId:'d1',text:'门已打开',updateTime:'100'}]");
        load("message", "[{messageId:'m1',userId:'u1',deviceId:'d1',text:'门已关闭',updateTime:'200'}]");
        MessageDao dao = new MessageDao();
        assertEquals("门已关闭", dao.selMessageByMessageId("m1").getText());
        // This delete at 300 is newer than the update at 200, so isMessageExist reports false
        // afterwards.
        load("message", "[{messageId:'m1',userId:'u1',deviceId:'d1',text:'门已关闭',delFlag:1,updateTime:'300'}]");
        assertEquals(false, dao.isMessageExist("m1"));
    }

    @Test
    public void storedCustomChannelKeepsBaseColumns() {
        CustomChannel channel = new CustomChannel();
        channel.setCustomChannelId("c1");
        channel.setDeviceId("d1");
        channel.setUid("hub1");
        channel.setUpdateTime(100L);
        // Written straight through the DAO without the parser, so this checks the DAO's own column
        // mapping.
        CustomChannelDao.getInstance().updateListData(Collections.singletonList(channel));
        CustomChannel read = CustomChannelDao.getInstance().getCustomChannelList("d1").get(0);
        assertEquals("hub1:100", read.getUid() + ":" + read.getUpdateTime());
    }
}
