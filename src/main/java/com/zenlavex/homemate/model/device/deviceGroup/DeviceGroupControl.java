/*
 * Sends a control command to a device group over either the wide-area or the local network,
 * choosing by network state, group membership and whether the app runs on a MixPad, and reports
 * one result per command through onDeviceGroupControlResult. Each command is recorded in
 * DeviceGroupControlStatistics with its member UIDs and a per-group message code. A delayed
 * handler message with that code reports a timeout after 20 seconds unless a result arrives first.
 * Remote failures can fall back to local control of every member, and local failures are counted
 * until every member has answered.
 */
package com.zenlavex.homemate.model.device.deviceGroup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.RequestConf;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.GroupMemberDao;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.control.ControlDevice;
import com.zenlavex.homemate.model.control.CtrlCmdParam;
import com.zenlavex.homemate.sharedPreferences.MixPadCache;
import com.zenlavex.homemate.sharedPreferences.SocketModeCache;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

/**
 * 设备组控制
 */
public class DeviceGroupControl implements Handler.Callback {

    /**
     * 设备组为空。
     */
    private static final int WHAT_DEVICE_GROUP_EMPTY = 1;
    /**
     * Timeout message codes are allocated above this value, so they cannot collide with
     * WHAT_DEVICE_GROUP_EMPTY. The first code handed out is 101.
     */
    private static final int MIN_WHAT = 100;
    /**
     * 控制超时时长
     */
    private static final int CONTROL_TIMEOUT = 20 * 1000;
    private Context mContext;
    private Handler mHandler;
    private ControlDevice mRemoteControl;
    private ControlDevice mLocalControl;
    private DeviceGroupControlStatistics mDeviceGroupControlStatistics;
    /**
     * Incremented only inside the synchronized getWhat, so each new group gets a distinct code.
     */
    private volatile int mWhat = MIN_WHAT;

    public DeviceGroupControl(Context context) {
        this.mContext = context;
        mDeviceGroupControlStatistics = new DeviceGroupControlStatistics();
        initDeviceControl();
        // The handler runs on the main looper, so timeout and empty-group results are delivered on
        // the main thread.
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * 初始化局域网、广域网设备控制。<br>
     * 分别监听控制结果。
     */
    private void initDeviceControl() {
        if (mRemoteControl == null) {
            mRemoteControl = new ControlDevice(mContext) {
                @Override
                public void onControlAction(String uid, String groupId, Action action) {
                    super.onControlAction(uid, groupId, action);
                    callbackResult(0, groupId, action);
                }

                @Override
                public void onControlDeviceResult(String uid, String id, int result) {
                    // Only failures are handled here, because success is reported through
                    // onControlAction.
                    if (result != 0) {
                        // Missing-data and protocol errors are reported directly, with no local
                        // retry. Any other failure falls back to local control only if the group
                        // ID is known and canTryLocal allows it.
                        if (ErrorCode.isDataNotExit(result)) {
                            callbackResult(result, id, null);
                        } else if (ErrorCode.isProtocolErrorCode(result)) {
                            callbackResult(result, id, null);
                        } else if (TextUtils.isEmpty(id) || !canTryLocal(mDeviceGroupControlStatistics.getUidList(id))) {
                            callbackResult(result, id, null);
                        } else {
                            //广域网控制失败，尝试局域网控制
                            localControl(id);
                        }
                    }
                }
            };
        }
        if (mLocalControl == null) {
            mLocalControl = new ControlDevice(mContext) {
                @Override
                public void onControlAction(String uid, String groupId, Action action) {
                    super.onControlAction(uid, groupId, action);
                    callbackResult(0, groupId, action);
                }

                /**
                 * 记录每个成员的局域网控制结果，收到全部结果后回调。
                 * @param uid
                 * @param groupId
                 * @param result
                 *
                 */
                @Override
                public void onControlDeviceResult(String uid, String groupId, int result) {
                    // Each member gets its own local request, so one failure is not final. The
                    // result is reported only once the statistics show that every member's outcome
                    // has arrived, and the failure code that completes the set is the one passed
                    // on.
                    if (result != 0) {//失败或超时
                        if (mDeviceGroupControlStatistics.recordLocalControlResult(uid, groupId, result)) {
                            if (mDeviceGroupControlStatistics.isReceiveAllLocalConotrlResult(groupId)) {
                                callbackResult(result, groupId, null);
                            }
                        }
                    }
                }
            };
        }
    }

    /**
     * 返回设备组控制结果
     *
     * @param result  控制结果
     * @param groupId 设备组ID
     * @param action  不为null，表示做了控制。
     */
    private void callbackResult(int result, String groupId, Action action) {
        //释放资源
        if (!TextUtils.isEmpty(groupId)) {
            // Clearing the group's timeout message first stops a later timeout from reporting the
            // same command a second time.
            release(groupId);
        }
        onDeviceGroupControlResult(result, groupId, action);
    }

    /**
     * 是否可以尝试局域网控制
     *
     * @param uidList 设备组成员UID
     * @return
     */
    private boolean canTryLocal(List<String> uidList) {
        // Local fallback needs at least one member, plus either a Wi-Fi or Ethernet link, or a
        // MixPad build with a member whose socket mode is off. Because && binds tighter than ||,
        // the MixPad check and the member check go together.
        return CollectionUtils.isNotEmpty(uidList)
                && (NetUtil.isWifiOrEthernet(mContext) || AppTool.isMixPadBySource() && isGroupMemberAtLocalMode(uidList));
    }

    /**
     * 设备组控制命令。
     * 根据当前网络连通情况或设备组内成员来确定控制方式。
     *
     * @param ctrlCmdParam
     */
    public void deviceGroupControl(CtrlCmdParam ctrlCmdParam) {
        String groupId = ctrlCmdParam.getGroupId();
        //记录控制指令
        mDeviceGroupControlStatistics.ctrlDeviceGroup(ctrlCmdParam);
        //控制超时，处理msg.what
        int what = getWhat(groupId);
        // Reusing the group's existing code lets removeMessages cancel the previous command's
        // timeout, so only the newest command on a group can time out.
        mDeviceGroupControlStatistics.setWhat(groupId, what);
        //移除上一次控制的超时消息
        mHandler.removeMessages(what);
        Message msg = mHandler.obtainMessage(what, ctrlCmdParam);
        mHandler.sendMessageDelayed(msg, CONTROL_TIMEOUT);
        //获取设备组成员。
        List<String> uidList = GroupMemberDao.getInstance().getGroupMemberUidList(groupId);
        //记录设备组成员
        mDeviceGroupControlStatistics.addUidList(groupId, uidList);
        // An empty group goes to the remote controller only. On a MixPad, a group whose only
        // member is this MixPad goes local; otherwise it goes remote when the server is connected
        // and local to every member when not. Elsewhere, it goes local to every member when the
        // server is down but Wi-Fi or Ethernet is up, and remote in all other cases.
        if (CollectionUtils.isEmpty(uidList)) {
            //空组只发送广域网即可。
            mRemoteControl.startControlDevice(ctrlCmdParam, RequestConfig.getOnlyRemoteConfig());
        } else if (AppTool.isMixPadBySource()) {
            if (isAllGroupMemberAtCurrentMixPad(uidList)) { //只有一个设备，且UID为当前Mix Pad时
                mLocalControl.startControlDevice(ctrlCmdParam, RequestConfig.getOnlyLocalConfig(true));
            } else {
                if (MinaSocket.getInstance().isServerConnected()) { //连接上广域网
                    mRemoteControl.startControlDevice(ctrlCmdParam, getRequestConfig(true, ctrlCmdParam));
                } else {
                    localLocal(uidList, ctrlCmdParam);
                }
            }
        } else if (!MinaSocket.getInstance().isServerConnected() && NetUtil.isWifiOrEthernet(mContext)) {//未连接广域网，但连接到本地网络
            //局域网将命令发给所有成员设备。
            localLocal(uidList, ctrlCmdParam);
        } else {
            mRemoteControl.startControlDevice(ctrlCmdParam, getRequestConfig(true, ctrlCmdParam));
        }
    }

    /**
     * 获得网络请求控制
     *
     * @param isRemote true，远程控制。false，局域网控制。
     * @return
     */
    private RequestConfig getRequestConfig(boolean isRemote, CtrlCmdParam ctrlCmdParam) {
        RequestConfig requestConfig = null;
        // With isNoProcess set, the request is sent once with a 5-second timeout. It keeps the
        // chosen target, copies it into originalTarget and sets type 1.
        if (ctrlCmdParam.isNoProcess()) {
            //禁止重试,但还是要执行一个控制
            if (isRemote) {
                requestConfig = RequestConfig.getOnlyRemoteConfig();
                requestConfig.originalTarget = requestConfig.target;
                requestConfig.type = 1;
            } else {
                requestConfig = RequestConfig.getOnlyLocalConfig();
                requestConfig.originalTarget = requestConfig.target;
                requestConfig.type = 1;
            }
            requestConfig.requestConf = RequestConf.getRequestsConf(1, 5000, 5000);//发一包，超时5秒
        } else if (isRemote) {
            //发往广域网
            requestConfig = RequestConfig.getOnlyRemoteConfig();
        } else {
            //发往局域网
            requestConfig = RequestConfig.getOnlyLocalConfig();
        }
        return requestConfig;
    }

    /**
     * 向设备组每个成员发送局域网控制指令。
     *
     * @param uidList
     * @param ctrlCmdParam
     */
    private void localLocal(List<String> uidList, CtrlCmdParam ctrlCmdParam) {
        if (CollectionUtils.isNotEmpty(uidList)) {
            CtrlCmdParam localCtrlCmdParam;
            RequestConfig requestConfig;
            for (String uid : uidList) {
                // Each member gets its own copy of the command, addressed to its UID.
                localCtrlCmdParam = CtrlCmdParam.getNewCtrlCmd(ctrlCmdParam, uid);
                //每个成员都要发一次控制指令
                requestConfig = getRequestConfig(false, localCtrlCmdParam);
                //当前Mix Pad无需网络
                if (StringUtil.isEqual(uid, MixPadCache.getMixPadUid())) {
                    // The member that is this MixPad itself is flagged as needing no network.
                    requestConfig.isNoNeedNetwork = true;
                }
                mLocalControl.startControlDevice(localCtrlCmdParam, requestConfig);
            }
        } else {
            // With no members nothing can be sent, so the group is released at once and an
            // empty-group message is posted. handleMessage then reports result 520.
            MyLogger.kLog().w("Some thing wrong,device group member uid is empty.");
            String groupId = ctrlCmdParam.getGroupId();
            //释放资源
            release(groupId);
            Message msg = mHandler.obtainMessage(WHAT_DEVICE_GROUP_EMPTY, ctrlCmdParam);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 本地局域网进行控制。
     *
     * @param groupId 设备组ID
     */
    private void localControl(String groupId) {
        MyLogger.kLog().d("Start local control device group." + "groupId:" + groupId);
        List<String> uidList = mDeviceGroupControlStatistics.getUidList(groupId);
        CtrlCmdParam ctrlCmdParam = mDeviceGroupControlStatistics.getCtrlCmd(groupId);
        localLocal(uidList, ctrlCmdParam);

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any code above MIN_WHAT is a timeout and is reported as 10322. Returning false lets the
        // Handler's own handleMessage run as well.
        if (msg.what > MIN_WHAT) {
            //设备组控制超时了。
            CtrlCmdParam ctrlCmdParam = (CtrlCmdParam) msg.obj;
            String groupId = ctrlCmdParam.getGroupId();
            MyLogger.kLog().w("Device group control timeout." + ctrlCmdParam);
            callbackResult(10322, groupId, null);
        } else if (msg.what == WHAT_DEVICE_GROUP_EMPTY) {
            //空组，未做任何发送指令处理。
            CtrlCmdParam ctrlCmdParam = (CtrlCmdParam) msg.obj;
            String groupId = ctrlCmdParam.getGroupId();
            MyLogger.kLog().w("Device group is empty." + ctrlCmdParam);
            callbackResult(520, groupId, null);
        }
        return false;
    }

    /**
     * 是否仅当前Mix Pad为设备组成员
     *
     * @param uidList
     * @return
     */
    private boolean isAllGroupMemberAtCurrentMixPad(List<String> uidList) {
        String mixPadUid = MixPadCache.getMixPadUid();
        // True only for a one-member group holding this MixPad's UID: [mixPadUid] gives true, and
        // [mixPadUid, other] gives false.
        return uidList.size() == 1 && uidList.contains(mixPadUid);
    }

    /**
     * 是否有设备组成员工作在本地模式
     *
     * @param uidList
     * @return
     */
    private boolean isGroupMemberAtLocalMode(List<String> uidList) {
        if (uidList == null) {
            return false;
        }
        for (String uid : uidList) {
            if (SocketModeCache.isSocketModeOff(mContext, uid)) {
                return true;
            }
        }
        return false;
    }

    private synchronized int getWhat() {
        return ++mWhat;
    }

    /**
     * 获得设备组的控制超时what.
     *
     * @param groupId
     * @return
     */
    private int getWhat(String groupId) {
        int what = mDeviceGroupControlStatistics.getWhat(groupId);
        // A code of zero or less means the group has no code yet, so a new one is taken.
        if (what <= 0) {
            what = getWhat();
        }
        return what;
    }

    /**
     * 停止联网请求，释放资源
     */
    public void release() {
        // Stops both controllers' requests, clears all groups, and drops every pending handler
        // message, including timeouts.
        BaseRequest.stopRequests(mRemoteControl, mLocalControl);
        mDeviceGroupControlStatistics.release();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 释放资源
     *
     * @param groupId
     */
    private void release(String groupId) {
        // The code must be read before the group's statistics are released, because it is read
        // from them.
        mHandler.removeMessages(mDeviceGroupControlStatistics.getWhat(groupId));
        mDeviceGroupControlStatistics.release(groupId);
    }

    /**
     * Empty by default. It receives each command's outcome, where a non-null action means the
     * control was carried out and 10322 comes from the timeout path.
     */
    public void onDeviceGroupControlResult(int result, String id, Action action) {

    }


}
