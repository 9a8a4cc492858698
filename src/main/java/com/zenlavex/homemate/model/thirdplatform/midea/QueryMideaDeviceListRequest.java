/*
 * Queries the devices listed under a third-party client account and reports the ones that can
 * still be added. queryMideaDeviceList sends a packet built by the inherited getCmd. On success
 * the response string is parsed with Gson, filterHadAddDevice prunes the device list in place, and
 * onPlatformResult receives the status and list. Each path ends in an onPlatformResult call: the
 * event result on transport failure, the server status on a matched reply, and 1 on parse errors
 * or a foreign namespace.
 */
package com.zenlavex.homemate.model.thirdplatform.midea;

import android.content.Context;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.HMGson;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.family.FamilyCache;
import com.zenlavex.homemate.model.thirdplatform.QueryPlatformBaseRequest;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询美的的第三方授权账号下的所有设备
 */
public class QueryMideaDeviceListRequest extends QueryPlatformBaseRequest {

    private static final String REQUEST_SPACE = "Skill.DeviceListRefresh";

    public void queryMideaDeviceList(Context context, String clientId) {
        cmd = 313;
        request(getCmd(context, clientId));
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        stopProcessResult();
        // Forwards the event's own result code as the status, with no device list.
        onPlatformResult(event.getResult(), null);
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        stopProcessResult();
        try {
            JSONObject payload = event.getPayloadJson();
            String responseJson = payload.optString("response");
            QueryMideaDeviceListResponseBean bean = HMGson.getInstance().getGson().fromJson(responseJson, QueryMideaDeviceListResponseBean.class);
            if (bean != null && REQUEST_SPACE.equals(bean.getNamespace())) {
                int status = bean.getStatus();
                if (status == 0) {
                    List<MideaDeviceBean> deviceBeanList = bean.getDevices();
                    filterHadAddDevice(deviceBeanList);
                    MyLogger.wlog().i("新添加美的设备列表：" + deviceBeanList);
                    onPlatformResult(status, deviceBeanList);
                } else {
                    onPlatformResult(status, null);
                }
                // Returning here stops the fallback call below from firing after a matched reply.
                return;
            }
            MyLogger.wlog().w("查询美的设备列表返回异常");
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
        // Reached after a null or foreign-namespace reply, or after any exception; reports status
        // 1 with no list.
        onPlatformResult(1, null);
    }

    /**
     * Removes entries in place from the list that is later passed to onPlatformResult. Unsupported
     * device types are dropped, and supported ones are dropped too when DeviceDao already holds
     * that deviceId under the current family. For example, with type 19999001 already added, type
     * 19999002 not yet added and any other code, only the second entry remains. A null or empty
     * list is left as is, so status 0 can arrive with a null list.
     */
    private void filterHadAddDevice(List<MideaDeviceBean> deviceBeanList) {
        if (CollectionUtils.isNotEmpty(deviceBeanList)) {
            Iterator<MideaDeviceBean> iterator = deviceBeanList.iterator();
            String currentFamilyId = FamilyCache.getCurrentFamilyId();
            while (iterator.hasNext()) {
                MideaDeviceBean midea = iterator.next();

                int deviceType = midea.getDeviceType();
                if (isSupportMideaDeviceType(deviceType)) {
                    // 已添加到当前家庭的设备不再展示
                    Device device = DeviceDao.getInstance().getDevice(currentFamilyId, midea.getDeviceId());
                    if (device != null) {
                        iterator.remove();
                        MyLogger.wlog().i("过滤掉设备，deviceId = " + device.getDeviceId());
                    }
                } else {
                    iterator.remove();
                    MyLogger.wlog().i("不支持的美的设备类型，过滤，deviceId = " + midea.getDeviceId());
                }
            }
        }
    }

    private boolean isSupportMideaDeviceType(int deviceCategory) {
        if (deviceCategory == 19999002 || deviceCategory == 19999001 || deviceCategory == 19999012) {
            return true;
        }
        return false;
    }


    @Override
    public String getNameSpace() {
        return REQUEST_SPACE;
    }


    public void onPlatformResult(int status, List<MideaDeviceBean> midea) {

    }
}
