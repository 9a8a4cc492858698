package com.zenlavex.homemate.util;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.socket.MinaSocket;

/**
 * 主机（网关）和wifi设备的本地数据处理
 */
public class GatewayTool {

    /**
     * 删除家庭中的wifi设备或主机：绑定关系、主机下的所有设备和主机本身
     */
    public static void deleteWifiDeviceOrHub(Context context, String familyId, String uid) {
        MyLogger.kLog().w("Delete " + uid + " from family " + familyId);
        if (StringUtil.isEmpty(uid)) {
            return;
        }
        UserGatewayBindDao.getInstance().deleteDeviceBind(familyId, uid);
        DeviceDao.getInstance().delDeviceByUid(uid);
        GatewayDao.getInstance().delGateway(context, uid);
    }

    /**
     * 清除家庭中的主机：删除它的本地数据并断开与它的局域网连接
     */
    public static void clearGateway(Context context, String familyId, String uid) {
        if (StringUtil.isEmpty(uid)) {
            return;
        }
        deleteWifiDeviceOrHub(context, familyId, uid);
        MinaSocket.getInstance().disconnect(uid);
    }

    /**
     * 主机是否被重置过：主机登录返回的版本号与本地保存的不同
     *
     * @param newVersionId 主机登录返回的版本号，-1表示没有返回
     */
    public static boolean isResetGateway(Context context, String uid, int newVersionId) {
        if (newVersionId == -1) {
            return false;
        }
        int oldVersionId = GatewayDao.getInstance().selVersionId(uid);
        MyLogger.kLog().d("uid:" + uid + ",oldVersionId:" + oldVersionId + ",newVersionId:" + newVersionId);
        return oldVersionId != -1 && oldVersionId != newVersionId;
    }
}
