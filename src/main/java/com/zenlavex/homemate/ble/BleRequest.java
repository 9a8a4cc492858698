/*
 * Base class for a lock command that is sent over UART, resent on a thread pool and answered
 * through EventBus. doRequestAsync(request, command) records the command and its serial, registers
 * the request on EventBus and submits a RequestRunnable, which resends until the serial is no
 * longer pending or the timeout fires. A matching BleEvent arrives in onEventBackgroundThread,
 * which stops the send tasks, unregisters and posts the event to a ResultHandler on the main
 * looper; that handler parses the payload into the subclass's type argument and calls
 * onMainThreadResult. Send-task failures go out as BleEvents too, so they reach subclasses by the
 * same path. Serial bookkeeping uses the shared SerialTracker unless newSerialManage is false, in
 * which case the local mSerials set is used.
 */
package com.zenlavex.homemate.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.ble.core.GatewayPasswords;
import com.zenlavex.homemate.ble.core.serial.SerialTracker;
import com.zenlavex.homemate.ble.listener.OnDataSendCallBack;
import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.bo.lock.BleConnectEvent;
import com.zenlavex.homemate.bo.lock.BleEvent;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.uart.UartManager;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public abstract class BleRequest<T> implements OnDataSendCallBack {
    //sdk最大重连次数
    private static final int RECONNECT_MAX_COUNT = 0;
    /**
     * Pending serials when newSerialManage is false; every access synchronizes on the set itself.
     */
    protected HashSet<Long> mSerials = new HashSet<>();
    /**
     * Send task per serial; an entry means its RequestRunnable may still be looping. The
     * stopRequest overloads cancel and clear all entries.
     */
    protected ConcurrentHashMap<Long, Future> mThreadFutures = new ConcurrentHashMap<>();
    /**
     * Command code of the last dispatched command, -1 before any dispatch; the default
     * onAsyncException stamps it on failure events.
     */
    protected int cmd = -1;
    /**
     * true routes saveSerial, needProcess and stopRequest through SerialTracker; false routes them
     * through mSerials.
     */
    boolean newSerialManage = true;
    /**
     * 重连尝试次数
     */
    private int reconnectCount;

    /**
     * ResultHandler checks the literal 666666 instead of this constant, so the two values must
     * change together.
     */
    private static final int WHAT_RESULT = 666666;
    /**
     * 当前请求的串号
     */
    private long curSerial;
    /**
     * Retry count per key from getReconnectCountKey, read and written under this object's lock.
     */
    private ConcurrentHashMap<String, Integer> mReconnectCounts = new ConcurrentHashMap<>();
    /**
     * Command by serial, read by getCommandBySerial; the stopRequest overloads remove entries.
     */
    private ConcurrentHashMap<Long, BleCommand> mSerialCommands = new ConcurrentHashMap<>();

    /**
     * Shared singleton, so serials saved or returned here are seen by every request instance.
     */
    private final SerialTracker mSerialManage = SerialTracker.getInstance();
    private ZenlavexThreadPool mZenlavexThreadPool = ZenlavexThreadPool.getInstance();
    private String mChildClassName = getClass().getName();
    protected BleCommand commandObj;
    /**
     * 泛型
     */
    protected Type genericityType;

    {
        // Reads the type argument of the direct superclass: for AddUserRequest extends
        // BleRequest<BaseBleResponse> it yields BaseBleResponse, which ResultHandler uses to parse
        // payloads. A class extending AddUserRequest without type arguments sees a plain Class, so
        // this falls back to Object.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            // ((ParameterizedType)type).getActualTypeArguments()获取超类的参数化类型数组
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type[] types = parameterizedType.getActualTypeArguments(); //可能有多个泛型，所以获取一个数组
            genericityType = types[0];//只需要第一个
        } else {
            //没有使用参数化类型,默认为Object
            genericityType = Object.class;
        }
    }

    /**
     * The first call for a key finds no value, treats it as 0 and stores 1; the next call stores
     * 2.
     */
    private void addReconnectCount(BleCommand command) {
        synchronized (this) {
            String key = getReconnectCountKey(command.getUid(), command.getCmd());
            Integer reconnectCount = mReconnectCounts.get(key);
            if (reconnectCount == null) {
                reconnectCount = 0;
            }
            mReconnectCounts.put(key, reconnectCount + 1);
        }
    }

    /**
     * Called by RequestRunnable after the last wait times out. It clears the retry count first,
     * then reports through onAsyncException, which subclasses may override.
     */
    final void callback(String uid, long serial, int failResult, BleCommand command) {
        if (command != null) {
            removeReconnectCount(command);
        }
        onAsyncException(uid, serial, failResult);
    }

    /**
     * Accepts an event only when its serial equals curSerial from the latest dispatch, so replies
     * to earlier commands of the same instance are ignored. An ackFlag of 0 is accepted outright;
     * any other value is accepted only while the serial is still pending.
     */
    protected boolean isProcessResult(BleEvent event) {
        if (event != null) {
            MyLogger.hlog().v("curSerial:" + curSerial + "," + event.getSerial());
            if (curSerial == event.getSerial()) {
                int ackFlag = event.getAckFlag();
                if (ackFlag == 0) {
                    return true;
                } else {
                    return needProcess(event.getSerial());
                }
            }
        }
        return false;
    }

    /**
     * Created lazily and bound to the main looper, so onMainThreadResult runs on the UI thread
     * whichever thread calls processEvent.
     */
    private void initHandler() {
        if (mHander == null) {
            mHander = new ResultHandler(this, Looper.getMainLooper());
        }
    }

    /**
     * 是否能重连
     *
     * @param command 请求命令
     * @return 未达到最大重连次数且命令有效时返回true
     */
    private boolean isCanReconnect(BleCommand command) {
        // The count check runs first; BleCommandValidator is consulted only when the limit has not
        // been reached.
        if (!isReconnect(command)) {
            return false;
        }
        return BleCommandValidator.isValid(command);
    }

    /**
     * 是否为最大sdk重复尝试次数
     *
     * @param command 请求命令
     * @return 如果次数达到最大则返回true
     */
    private boolean isMaxRedoCount(BleCommand command) {
        // A key with no stored count is never at the limit; a stored count counts as at the limit
        // once it is greater than or equal to RECONNECT_MAX_COUNT.
        synchronized (this) {
            String key = getReconnectCountKey(command.getUid(), command.getCmd());
            Integer reconnectCount = mReconnectCounts.get(key);
            if (reconnectCount != null && reconnectCount >= RECONNECT_MAX_COUNT) {
                return true;
            }
            return false;
        }
    }

    private boolean isReconnect(BleCommand command) {
        boolean maxRedoCount = isMaxRedoCount(command);
        if (maxRedoCount) {
            MyLogger.commLog().w("isReconnect()-isMaxRedoCount:" + maxRedoCount + ",mReconnectCounts:" + mReconnectCounts);
            return false;
        }
        return true;
    }

    private Handler mHander;

    /**
     * Retry counts are grouped by device and command code: uid "A1" with cmd 8 gives "A1_8".
     * Subclasses may override this to change the grouping.
     */
    protected String getReconnectCountKey(String uid, int cmd) {
        return uid + "_" + cmd;
    }

    /**
     * 请求是否被取消
     *
     * @param serial 请求串号
     */
    private boolean isRequestCanceled(long serial) {
        // Returns true when no send task is recorded for the serial, including when the map is
        // empty.
        return mThreadFutures == null || mThreadFutures.isEmpty() || !mThreadFutures.containsKey(serial);
    }

    /**
     * Moves the event to the main thread; ResultHandler does the parsing and the subclass
     * callback.
     */
    private void processEvent(BleEvent event) {
        initHandler();
        Message message = mHander.obtainMessage(WHAT_RESULT);
        message.obj = event;
        mHander.sendMessage(message);
    }

    /**
     * Does nothing for a null command. Called from callback and from RequestRunnable when there
     * are zero sends.
     */
    final void removeReconnectCount(BleCommand command) {
        if (command != null) {
            synchronized (this) {
                String key = getReconnectCountKey(command.getUid(), command.getCmd());
                mReconnectCounts.remove(key);
            }
        }
    }


    /**
     * 异步执行事件
     *
     * @param request     请求
     * @param commandObj  请求命令
     */
    protected synchronized void doRequestAsync(BleRequest request, BleCommand commandObj) {
        // Stored before the null check, so after a null command getCommandObj returns null while
        // cmd and curSerial keep their previous values.
        this.commandObj = commandObj;
        if (commandObj != null) {
            cmd = commandObj.getCmd();
            curSerial = commandObj.getSerial();
            // Registration happens before sending, so both the lock's reply and the failure event
            // posted by onAsyncException reach onEventBackgroundThread.
            registerEvent(request);
            MyLogger.commLog().i("doRequestAsync()-registerEvent: " + request);
            commandObj.setBaseRequest(request);
            mSerialCommands.put(commandObj.getSerial(), commandObj);
            // When UART is disconnected no send task starts: a BleConnectEvent with state 0 is
            // posted and status 201 is reported with no uid. The command stays in mSerialCommands.
            if (UartManager.getInstance().isConnected()) {
                doRequestAsync(commandObj);
            } else {
                //异步抛出异常
                BleConnectEvent bleConnectEvent = new BleConnectEvent();
                bleConnectEvent.state = 0;
                EventBus.getDefault().post(bleConnectEvent);
                MyLogger.commLog().e("doRequestAsync()-ble not connected.");
                onAsyncException(null, curSerial, 201);
            }
        } else {
            MyLogger.commLog().e("doRequestAsync()-Can't obtain command.");
            //异步抛出异常
            BleEvent event = new BleEvent(curSerial, "");
            event.setCmd(cmd);
            event.setMac(null);
            event.setStatus(206);
            processEvent(event);
        }
    }

    /**
     * A null request is logged and counts as not registered.
     */
    protected boolean isRegisterEvent(BleRequest request) {
        if (request == null) {
            MyLogger.commLog().e("isRegisterEvent()-request is null");
            return false;
        }
        boolean flag = false;
        synchronized (this) {
            flag = EventBus.getDefault().isRegistered(request);
        }
        return flag;
    }

    /**
     * The payload is empty, so ResultHandler passes a null response and only the status reaches
     * onMainThreadResult.
     */
    protected void onAsyncException(String uid, long serial, int errorResult) {
        //通过EventBus抛出失败结果
        BleEvent event = new BleEvent(serial, "");
        event.setCmd(cmd);
        event.setMac(uid);
        event.setStatus(errorResult);
        EventBus.getDefault().post(event);
    }

    /**
     * EventBus calls this on a background thread for every posted BleEvent, in every registered
     * request. isProcessResult filters the events. Send tasks are stopped and the request
     * unregistered before forwarding, so one accepted event ends the request and later events are
     * not received.
     */
    public final void onEventBackgroundThread(BleEvent event) {
        if (event != null && isProcessResult(event)) {
            stopRequest(event.getSerial());
            unregisterEvent();
            //广播消息并携带消息体
            MyLogger.kLog().d("mChildClassName:" + mChildClassName + ", event:" + event);
            //sdk重连
            if (reconnectCount < RECONNECT_MAX_COUNT && event.getStatus() == 2 && !StringUtil.isEmpty(GatewayPasswords.getCurrentGatewayPassword())) {
                // Taken only while reconnectCount is below RECONNECT_MAX_COUNT, the status is 2
                // and a current gateway password is cached. Otherwise the event is forwarded to
                // the main thread.
                reconnect(getCommandObj(), event);
            } else {
                processEvent(event);
            }
        } else {
            MyLogger.hlog().e(mChildClassName + " event:" + event);
        }
    }

    /**
     * sdk失败时重新发送命令
     *
     * @param commandObj 请求命令
     */
    protected void reconnect(BleCommand commandObj, BleEvent event) {
        // The cached gateway password is cleared before anything else, including the cmd 1 branch,
        // which forwards the event instead of resending.
        MyLogger.commLog().d("reconnect()-command:" + commandObj);
        GatewayPasswords.clearCachedPassword();
        if (commandObj.getCmd() == 1) {
            processEvent(event);
            return;
        }
        // Resends the same command object, and so the same serial, through the send-only overload;
        // reconnectCount grows only after the task is submitted.
        doRequestAsync(commandObj);
        reconnectCount++;
    }


    /**
     * EventBus rejects a second registration of the same subscriber, hence the check under this
     * object's lock.
     */
    protected void registerEvent(BleRequest request) {
        synchronized (this) {
            if (!isRegisterEvent(request)) {
                EventBus.getDefault().register(request);
            }
        }
    }

    /**
     * 保存请求串号
     *
     * @param serial 请求串号
     */
    protected void saveSerial(long serial) {
        // Must run before the send task starts, because the task's needProcess check looks for
        // this serial.
        if (newSerialManage) {
            mSerialManage.putSendSerial(serial);
        } else {
            synchronized (mSerials) {
                mSerials.add(serial);
            }
        }
    }

    /**
     * 停止注册和订阅
     */
    public void stopProcessResult() {
        // Unregisters first, so no result is delivered while the send tasks are being cancelled.
        MyLogger.kLog().w(getClass().getSimpleName() + " stop request and stop process result");
        unregisterEvent();
        stopRequest();
    }

    /**
     * 停止发送，并移除串号对应的命令
     *
     * @param serial 请求串号
     */
    protected void stopRequest(long serial) {
        // Cancels every send task, not only the one for this serial. cancel(true) interrupts a
        // sleeping RequestRunnable, which then returns without its timeout callback.
        for (Map.Entry<Long, Future> entry : mThreadFutures.entrySet()) {
            Future future = entry.getValue();
            if (future != null) {
                future.cancel(true);
            }
        }
        mThreadFutures.clear();
        // Once the serial is returned, needProcess stops the resend loop if a task survived
        // cancellation.
        if (newSerialManage) {
            mSerialManage.putReturnSerial(serial);
        } else {
            synchronized (mSerials) {
                mSerials.remove(serial);
            }
        }
        mSerialCommands.remove(serial);
    }

    /**
     * 停止发送
     *
     * @param serial 请求串号
     */
    protected void stopSendTask(long serial) {
        // Cancels only this serial's task; the serial stays pending and its command stays in
        // mSerialCommands.
        Future future = null;
        try {
            future = mThreadFutures.remove(serial);
            if (future != null) {
                future.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void unregisterEvent(BleRequest request) {
        synchronized (this) {
            if (isRegisterEvent(request)) {
                EventBus.getDefault().unregister(request);
            }
        }
    }

    /**
     * 取消订阅
     */
    public void unregisterEvent() {
        // Checks under the same lock as registerEvent, so a concurrent register and unregister
        // cannot interleave.
        synchronized (this) {
            if (isRegisterEvent(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }


    /**
     * 是否需要继续处理,当用户取消注册或者请求任务完成
     *
     * @param serial 请求串号
     * @return true 代表继续处理
     */
    protected boolean needProcess(long serial) {
        // RequestRunnable calls this before every send; a false result ends its loop. With
        // newSerialManage false it is plain membership in mSerials.
        if (newSerialManage) {
            boolean needProcess = mSerialManage.isSerialPending(serial);
            MyLogger.commLog().d("needProcess()-" + serial + " is need process[" + needProcess + "]");
            return needProcess;
        } else {
            synchronized (mSerials) {
                return mSerials.contains(serial);
            }
        }
    }

    /**
     * Clears mSerials only when newSerialManage is false, but returns curSerial, and every serial
     * in mThreadFutures, to SerialTracker in either mode.
     */
    protected void stopRequest() {
        if (!newSerialManage) {
            synchronized (mSerials) {
                mSerials.clear();
            }
        } else {
            mSerialManage.putReturnSerial(curSerial);
        }
        if (mThreadFutures != null) {
            for (Map.Entry<Long, Future> entry : mThreadFutures.entrySet()) {
                Future future = entry.getValue();
                mSerialManage.putReturnSerial(entry.getKey());
                if (future != null) {
                    future.cancel(true);
                }
            }
            mThreadFutures.clear();
        }
        if (mSerialCommands != null) {
            mSerialCommands.clear();
        }
    }

    /**
     * ResultHandler calls this for every message whose what is not 666666.
     */
    protected void onHandleMessage(Message msg) {
    }

    protected void onMainThreadResult(int result, T response) {
    }

    protected void onReconnectResult(String uid, int result) {
    }

    public BleCommand getCommandObj() {
        return commandObj;
    }

    /**
     * Returns null once a stopRequest overload has run for that serial.
     */
    public final BleCommand getCommandBySerial(long serial) {
        return mSerialCommands.get(serial);
    }


    /**
     * ble发送控制指令
     *
     * @param command 请求命令
     */
    protected void doRequestAsync(BleCommand command) {
        // A null command is logged and ignored, and no task is submitted.
        if (command == null) {
            MyLogger.hlog().e("command is null");
            return;
        }
        //发送前回收过期的串号
        SerialTracker.getInstance().recycleExpiredSerials();
        //下发的payload字节数组
        final byte[] payload = command.getMessage();
        long serial = command.getSerial();
        RequestRunnable requestRunnable = new RequestRunnable(this, command, serial, payload);
        Future future = null;
        try {
            // Cancels any earlier task with the same serial, as when reconnect resends a command,
            // so only one loop resends each serial.
            future = mThreadFutures.remove(serial);
            if (future != null) {
                future.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //保存发送的串号
        saveSerial(serial);
        // The future is stored under the serial so the stopRequest overloads and stopSendTask can
        // cancel it later.
        future = mZenlavexThreadPool.submitSocketTask(requestRunnable);
        mThreadFutures.put(serial, future);
    }

    /**
     * Logs only; a request that sends several packets overrides this and onProgress.
     */
    @Override
    public void onFinish() {
        //传递多包，则重载此方法
        MyLogger.hlog().i("onFinish()");
    }

    @Override
    public void onProgress(String bleAddress, long size, long totalSize) {
        //传递多包，则重载此方法
        MyLogger.hlog().i("onProgress() address:" + bleAddress + ",progress:" + size + ",total:" + totalSize);
    }

}
