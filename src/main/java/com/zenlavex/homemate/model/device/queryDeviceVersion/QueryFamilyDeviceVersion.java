/*
 * Queries the latest firmware for a list of family devices in pages of at most 30, sending command
 * 275 once per page and chaining the next request from the result handler. request() resets the
 * accumulated results and the pending queue, cuts the first page and sends it. Each success or
 * failure goes through handle(), which matches uids, appends the page's results and then either
 * sends the next page or reports. The queue, the current page and the result list are instance
 * state shared across these calls, so one instance runs one query at a time, and results reach
 * callers only by overriding onQueryResult.
 */
package com.zenlavex.homemate.model.device.queryDeviceVersion;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.BeanCloneUtil;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询家庭下设备最新版本
 */
public class QueryFamilyDeviceVersion extends BaseRequest {
    //每页最多数量
    private static final int ONE_PAGE_COUNT = 30;
    /**
     * Key of the device array in the request body; the response list is read under the different
     * key DEVICE_NEW_VERSION_LIST.
     */
    private static final String DEVICE_VERSION_ARRAY = "deviceVersionArray";
    private static final String DEVICE_NEW_VERSION_LIST = "deviceNewVersionArray";

    private String familyId;
    private String uid;
    /**
     * Results from every page so far; cleared at the start of request() and cloned before reaching
     * onQueryResult.
     */
    private List<DeviceNewVersionInfo> allDeviceNewVersionInfoList = new ArrayList<>();
    /**
     * Devices not yet sent; sliceOnePageList removes each one as it moves it into the current
     * page, so this list empties as paging goes on.
     */
    private ArrayList<DeviceVersion> allRequestDeviceList = new ArrayList<>();
    /*当前页的设备版本信息列表*/
    private List<DeviceVersion> onePagedeviceVersionList = new ArrayList<>();


    @Override
    protected final JSONObject getRequestObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);//家id
            json.put("uid", uid);//发送请求用户的id
            JSONArray deviceVersionArray = new JSONArray();
            // With an empty page the body still carries an empty deviceVersionArray, which happens
            // when request() gets an empty list.
            if (!CollectionUtils.isEmpty(onePagedeviceVersionList)) {
                for (DeviceVersion deviceVersion : onePagedeviceVersionList) {
                    JSONObject deviceVersionJson = new JSONObject();
                    deviceVersionJson.put("targetType", deviceVersion.getTargetType());//设备目标类型
                    deviceVersionJson.put("target", deviceVersion.getTarget());//设备目标
                    deviceVersionJson.put("firmwareTypeArray", deviceVersion.getFirmwareArray());//固件类型列表
                    deviceVersionArray.put(deviceVersionJson);
                }
            }
            json.put(DEVICE_VERSION_ARRAY, deviceVersionArray);//家庭下设备版本列表
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent result) {
        super.onMainThreadFailResult(result);
        handle(result);
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent result) {
        super.onMainThreadSuccessResult(result);
        handle(result);
    }

    private void handle(BaseEvent result) {
        // Unregisters first, since a following page is sent again with this same object passed to
        // doRequestAsync.
        unregisterEvent(this);
        // A null event counts as error code 1; any non-zero code skips parsing and ends the query
        // with what earlier pages gathered.
        int errorCode = result != null ? result.getResult() : 1;
        List<DeviceNewVersionInfo> deviceNewVersionInfoList = null;
        if (result != null && result.getResult() == 0) {
            JSONObject payloadJson = result.getPayloadJson();
            if (payloadJson != null) {
                String deviceNewVersion = payloadJson.optString(DEVICE_NEW_VERSION_LIST);
                // A missing key or an empty JSON array both leave the page list null, which
                // matchUid and the addAll check treat as nothing found.
                if (!TextUtils.isEmpty(deviceNewVersion) && !deviceNewVersion.equals("[]")) {
                    deviceNewVersionInfoList = Json.get().toList(deviceNewVersion, DeviceNewVersionInfo[].class);
                }
            }
        }

        // Matches against the page just answered; onePagedeviceVersionList is refilled only
        // afterwards by sliceOnePageList.
        matchUid(onePagedeviceVersionList, deviceNewVersionInfoList);
        if (CollectionUtils.isNotEmpty(deviceNewVersionInfoList)) {
            allDeviceNewVersionInfoList.addAll(deviceNewVersionInfoList);
        }
        //已查询结束或请求出错，则回调给使用者结果
        if (!CollectionUtils.isNotEmpty(allRequestDeviceList) || errorCode != 0) {
            // Reports when the queue is empty or the page failed; for 65 devices the pages are 30,
            // 30 and 5 and the report follows the third reply, while an error on the second page
            // reports only the first page's results.
            onQueryResult(errorCode, BeanCloneUtil.cloneTo(allDeviceNewVersionInfoList));
        } else {//还有数据，循环继续查询
            sliceOnePageList();
            // Rebuilds the body from the newly sliced page and records the command in the
            // inherited cmd field before sending, as request() does.
            CommandRequest cr = RequestFactory.buildWithAppContext(275, getRequestObject());
            cmd = cr.getCmd();
            doRequestAsync(mContext, this, cr);
        }
    }

    /**
     * 将zigbee设备和对应的版本号通过target绑定
     */
    private void matchUid(List<DeviceVersion> deviceVersionList, List<DeviceNewVersionInfo> deviceNewVersionInfoList) {
        // Returns without change if either list is empty.
        if (!CollectionUtils.isNotEmpty(deviceVersionList) || !CollectionUtils.isNotEmpty(deviceNewVersionInfoList)) {
            return;
        }
        for (DeviceNewVersionInfo deviceNewVersionInfo : deviceNewVersionInfoList) {
            // 只针对zigbee设备
            if (deviceNewVersionInfo.getTargetType() == DeviceVersion.ZIGBEE_TARGET) {
                String target = deviceNewVersionInfo.getTarget();
                for (DeviceVersion deviceVersion : deviceVersionList) {
                    // If several requested devices share a target, the uid of the last one in the
                    // page wins.
                    if (target.equals(deviceVersion.getTarget())) {
                        deviceNewVersionInfo.setUid(deviceVersion.getUid());
                    }
                }
            }
        }
    }

    /**
     * 把查询所有设备最新版本的list切分为每份最多30条的子list
     */
    private void sliceOnePageList() {
        // Moves up to 30 devices from the front in order. If nothing remains, the current page is
        // left empty.
        onePagedeviceVersionList.clear();
        if (CollectionUtils.isNotEmpty(allRequestDeviceList)) {
            Iterator<DeviceVersion> sourceIterator = allRequestDeviceList.iterator();
            int i = 0;
            while (sourceIterator.hasNext() && i < ONE_PAGE_COUNT) {
                onePagedeviceVersionList.add(sourceIterator.next());
                //移除已取出的设备
                sourceIterator.remove();
                i++;
            }
        }
    }

    /**
     * 查询指定设备最新版本
     *
     * @param familyId         家id
     * @param uid              发送请求用户的id
     * @param deviceVersionList 需要查询的设备版本信息列表
     */
    public void request(String familyId, String uid, List<DeviceVersion> deviceVersionList) {
        this.familyId = familyId;
        this.uid = uid;
        // Both lists are cleared so a reused instance starts fresh; the caller's list is copied
        // into the queue, not consumed.
        allDeviceNewVersionInfoList.clear();
        allRequestDeviceList.clear();
        allRequestDeviceList.addAll(deviceVersionList);
        sliceOnePageList();
        CommandRequest cr = RequestFactory.buildWithAppContext(275, getRequestObject());
        cmd = cr.getCmd();
        doRequestAsync(mContext, this, cr);
    }

    /**
     * 返回查询结果
     *
     * @param errorCode               结果状态码
     * @param newDeviceVersionInfoList 设备最新版本信息
     */
    public void onQueryResult(int errorCode, List<DeviceNewVersionInfo> newDeviceVersionInfoList) {

    }
}
