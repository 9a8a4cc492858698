/*
 * Asks which firmware upgrades are available for a device and hands the parsed list to one
 * listener. query stores isManual, builds the command, records cmd and sends it asynchronously
 * with this object as the handler. Replies arrive as QueryFrimwareVersionEvent through EventBus's
 * onEventMainThread, which parses the firmware array, stamps each entry with the payload's uid and
 * deviceId, and calls back. If the asynchronous send throws, a substitute event with result 255
 * and no payload is posted, so the listener still fires, with result 0 and a null list. queryC1
 * and queryT1 are shortcuts that fix the version types for two device kinds.
 */
package com.zenlavex.homemate.model.firmwareupgrade;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.QueryFrimwareVersionEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryFirmwareVersion extends BaseRequest {
    public OnQueryFirwareVersionListener mOnQueryFirwareVersionListener;

    /**
     * Held per instance and read only when the reply arrives, so if query runs again before a
     * reply, that reply reports the later call's flag.
     */
    private boolean isManual;//是否是手动升级

    public void setOnQueryFirwareVersionListener(OnQueryFirwareVersionListener listener) {
        this.mOnQueryFirwareVersionListener = listener;
    }

    @Override
    protected void onAsyncException(String uid, long sessionId, int cmd) {
        //为了callback回调可以走到
        EventBus.getDefault().post(new QueryFrimwareVersionEvent(255, sessionId, cmd, null));
    }

    /**
     * 使用EventBus，更新在UI线程
     *
     * @param event QueryFrimwareVersionEvent
     */
    public void onEventMainThread(QueryFrimwareVersionEvent event) {
        final JSONObject payloadJson = event.getPayloadJson();
        List<FirmwareUpGrateInfo> firmwares = null;
        if (payloadJson != null) {
            int needUpgrade = 0;
            needUpgrade = payloadJson.optInt(JSON_KEY_NEED_UPGRADE);
            JSONArray jsonArray = payloadJson.optJSONArray(JSON_KEY_FIRMWARE_ARRAY);
            // A missing or empty firmware array leaves firmwares null, which leads to result 0.
            if (jsonArray != null && jsonArray.length() > 0) {
                Type type = new TypeToken<List<FirmwareUpGrateInfo>>() {
                }.getType();
                // Gson maps each array element to FirmwareUpGrateInfo by field name, using the
                // type token to keep the List element type.
                firmwares = new Gson().fromJson(jsonArray.toString(), type);
                if (CollectionUtils.isNotEmpty(firmwares)) {
                    // optString returns an empty string when a key is absent, so entries then
                    // carry "" instead of null for uid or deviceId.
                    String uid = payloadJson.optString("uid");
                    String deviceId = payloadJson.optString("deviceId");
                    for (FirmwareUpGrateInfo firmwareUpGrateInfo : firmwares) {
                        firmwareUpGrateInfo.setUid(uid);
                        firmwareUpGrateInfo.setDeviceId(deviceId);
                    }
                }
            }
        }
        // The result comes only from whether any entries were parsed. For example, an array of two
        // elements gives 1 with both entries, and an empty array gives 0 with null.
        callback(event, CollectionUtils.isNotEmpty(firmwares) ? 1 : 0, firmwares);
    }

    public void queryC1(String deviceId, String uid, String hardWareVer) {
        List<String> types = new ArrayList<String>();
        // C1 queries cover the software and MCU versions, are not manual, and pass the gateway uid
        // through.
        types.add("softwareVersion");
        types.add("mcuVersion");
        query(false, uid, deviceId, hardWareVer, types);
    }

    public void queryT1(String deviceId, String hardWareVer) {
        List<String> types = new ArrayList<String>();
        types.add("softwareVersion");
        types.add("systemVersion");
        // T1 queries send an empty uid and cover the software and system versions.
        query(false, "", deviceId, hardWareVer, types);
    }

    /**
     * 查询固件升级接口。参数是设备
     *
     * @param isManual    是否是手动升级
     * @param uid         网关
     * @param deviceId    id
     * @param hardWareVer 硬件信息有这个字段的传，例如C1 的10.1.04
     * @param types       需要查询的版本类型
     */
    public void query(boolean isManual, String uid, String deviceId, String hardWareVer, List<String> types) {
        // Must be stored before the send, because the reply's callback reads this field.
        this.isManual = isManual;
        CommandRequest commandRequest = RequestFactory.queryFirmwareInfo(mContext, uid, deviceId, hardWareVer, types);
        cmd = commandRequest.getCmd();
        doRequestAsync(mContext, QueryFirmwareVersion.this, commandRequest);
    }

    /**
     * 固件升级回调
     */
    public interface OnQueryFirwareVersionListener {
        /**
         * 固件升级查询回调
         *
         * @param event   BaseEvent
         * @param isManual 是否是手动升级，手动升级时，找不到会进行提示
         * @param result  1:有可升级的固件,0:没有
         * @param firmWare firmWare
         */
        void onQueryFirmwareVersion(BaseEvent event, boolean isManual, int result, List<FirmwareUpGrateInfo> firmWare);
    }

    /**
     * 回调查询结果
     *
     * @param event BaseEvent
     * @param canUpgrade  1:有可升级的固件,0:没有
     * @param firmWare FirmwareUpGrateInfo
     */
    private void callback(BaseEvent event, int canUpgrade, List<FirmwareUpGrateInfo> firmWare) {
        MyLogger.wulog().i("callback");
        if (mOnQueryFirwareVersionListener != null) {
            // The listener receives the original event, so a 255 from the substitute event stays
            // visible in it.
            mOnQueryFirwareVersionListener.onQueryFirmwareVersion(event, isManual, canUpgrade, firmWare);
        } else {
            MyLogger.wulog().i("mOnQueryFirwareVersionListener is null");
        }
    }

    /**
     * Reply keys shared by the parsing code; the type-array key is not read in this class.
     */
    public static final String JSON_KEY_NEED_UPGRADE = "needUpgrade";
    public static final String JSON_KEY_FIRMWARE_ARRAY = "firmwareArray";
    public static final String JSON_KEY_FIRMWARE_TYPE_ARRAY = "typeArr";
}
