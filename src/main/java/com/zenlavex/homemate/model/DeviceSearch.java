/*
 * Opens or closes device search for a family by sending one request whose action is "open" or
 * "close", then reports the outcome through overridable hooks. The isOpen flag is set before each
 * request; on a successful reply it decides whether onOpened or onClosed runs, and any other
 * result goes to onError. familyId is replaced by each start call and by stopSearchByApi.
 * stopSearch reads it to decide whether a close request can be sent at all. Requests use a
 * remote-only config, and when the network is off nothing is sent and onError is called instead.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.DeviceSearchEvent;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * @Description 设备搜索，打开或关闭搜索
 */
public class DeviceSearch extends BaseRequest {
    private Context mContext;


    /**
     * Family used when building the request; replaced by startDeviceSearch and stopSearchByApi.
     */
    private volatile String familyId;

    /**
     * 标志开关是否打开
     */
    private volatile boolean isOpen = false;

    public DeviceSearch(Context context, String familyId) {
        this.mContext = context;
        this.familyId = familyId;
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int errorCode) {
        MyLogger.commLog().e("onAsyncException()-uid:" + uid
                + ",serial:" + serial + ",errorCode:" + errorCode);
        // Errors are posted with command 5, the same value the handler checks for, so they can be
        // processed like a reply.
        EventBus.getDefault().post(new DeviceSearchEvent(5, serial, uid, errorCode));
    }

    /**
     * 搜索已打开
     */
    public void onOpened() {
    }

    /**
     * 搜索已关闭
     */
    public void onClosed() {
    }

    /**
     * 未成功请求
     */
    public void onError(int result) {
    }

    public final void onEventMainThread(DeviceSearchEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == 5) {
            unregisterEvent(this);
            MyLogger.commLog().w("onEventMainThread()-unregisterEvent DeviceSearchEvent");
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            //结束计时和通信超时判断
            stopRequest(serial);
            int result = event.getResult();
            MyLogger.commLog().d("onEventMainThread( " + result + ")-isOpen:" + isOpen);
            // On success the hook follows isOpen as it is now. For example, if a start is followed
            // by stopSearch and the open reply is still accepted, onClosed runs.
            if (result == 0) {
                //请求成功
                if (isOpen) {
                    //查询开关打开
                    onOpened();
                } else {
                    //查询开关关闭
                    onClosed();
                }
            } else {
                //请求失败
                onError(result);
            }
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." +
                    "reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    public void startDeviceSearch(String familyId, boolean isOpen) {
        // -1 is passed as the language type.
        startDeviceSearch(familyId, -1, isOpen);
    }

    public void stopSearch() {
        // isOpen is cleared first, so a success reply calls onClosed.
        isOpen = false;
        if (!StringUtil.isEmpty(familyId)) {
            request("close", -1, null);
        } else {
            //没有家庭时只取消本地请求
            unregisterEvent(this);
            stopRequest();
        }
    }

    public void stopSearchByApi(String familyId) {
        this.familyId = familyId;
        isOpen = false;
        request("close", -1, null);
    }

    public void startDeviceSearch(String familyId, List<String> auxiliaryList) {
        startDeviceSearch(familyId, -1, auxiliaryList);
    }

    public void startDeviceSearch(String familyId, int langType, boolean isOpen) {
        // false routes to stopSearchByApi, which sends "close" for the given family.
        if (isOpen) {
            startDeviceSearch(familyId, langType, null);
        } else {
            stopSearchByApi(familyId);
        }
    }

    public void startDeviceSearch(String familyId, int langType, List<String> auxiliaryList) {
        // The flag and the family are set before the request, so the reply handler and a later
        // stopSearch see them.
        isOpen = true;
        this.familyId = familyId;
        request("open", langType, auxiliaryList);
    }

    private void request(String action, int langType, List<String> auxiliaryList) {
        // With no network nothing is sent and onError gets 10319 at once, so no event follows for
        // this call.
        if (NetUtil.isNetworkEnable(mContext)) {
            MyLogger.commLog().i("request()-registerEvent DeviceSearchEvent");
            String userName = UserCache.getCurrentUserName(mContext);
            CommandRequest request = RequestFactory.queryFamilyDataList(mContext, familyId, userName,
                    action, langType, auxiliaryList);
            // Every search request gets the remote-only config from RequestConfig.
            request.setRequestConfig(RequestConfig.getOnlyRemoteConfig());
            doRequestAsync(mContext,this,request);
        } else {
            onError(10319);
        }
    }


}
