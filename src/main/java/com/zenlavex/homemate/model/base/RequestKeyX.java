/*
 * Process-wide coordinator for server and gateway key requests that blocks duplicate requests and
 * passes results to listeners. A shared set of pending ids holds KEY_SERVER for a server request
 * and the gateway uid for each hub request. The request methods add the id before calling the
 * single RequestKey, and its result callbacks check and remove the id before notifying listeners.
 * A result whose id is no longer pending, for example after cancelAllRequestKey, is logged and
 * dropped.
 */
package com.zenlavex.homemate.model.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.RequestKey;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Request server or gateway key.
 */
public class RequestKeyX implements IRequestKey {

    /**
     * Marker stored in the pending set for the server request; hub entries use gateway uids
     * instead.
     */
    private static final String KEY_SERVER = "";

    private RequestKey mRequestKey;

    /**
     * Replaced on every getInstance call, but the RequestKey reads it only once, when the single
     * instance is built.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;


    /**
     * Guards the check-and-add in the request methods against the pending checks in the result
     * callbacks.
     */
    private Object LOCK = new Object();

    private CopyOnWriteArraySet<OnRequestServerKeyListener> onRequestServerKeyListeners = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet<OnRequestHubKeyListener> onRequestHubKeyListeners = new CopyOnWriteArraySet<>();

    public static RequestKeyX getInstance(Context context) {
        // The assignment must come before touching the holder. The holder class, and with it the
        // instance and its RequestKey, is created on first access, which happens after sContext is
        // set.
        sContext = context;
        return RequestKeyXHolder.sRequestKeyX;
    }

    private static class RequestKeyXHolder {
        private static RequestKeyX sRequestKeyX = new RequestKeyX();
    }


    private RequestKeyX() {
        initRequestKey();
    }

    /**
     * Copy-on-write so the logging and contains checks can read while other threads add or remove
     * ids.
     */
    private volatile CopyOnWriteArraySet<String> mDoingRequestKeyUids = new CopyOnWriteArraySet<>();

    private void initRequestKey() {
        mRequestKey = new RequestKey(sContext) {


            @Override
            public void onRequestResult(int result, String uid) {
                //server
                boolean mIsDoingRequestServerKey;

                synchronized (RequestKeyX.this.LOCK) {
                    mIsDoingRequestServerKey = RequestKeyX.this.isDoingRequestServerKey();
                }

                // The marker is removed before notifying, so a listener can start a new server key
                // request from inside its callback.
                if (mIsDoingRequestServerKey) {
                    RequestKeyX.this.cancelServerRequestKey();
                    RequestKeyX.this.callback(true, uid, null, result);
                } else {
                    MyLogger.commLog().e("User has been cancelLogin request server key.");
                }
            }

            @Override
            public void onRequestResult(String uid, int result, String hubId) {

                boolean mIsDoingRequestHubKey;

                synchronized (RequestKeyX.this.LOCK) {
                    mIsDoingRequestHubKey = RequestKeyX.this.isDoingRequestHubKey(uid);
                }
                //gateway
                if (mIsDoingRequestHubKey) {
                    RequestKeyX.this.cancelHubRequestKey(uid);
                    RequestKeyX.this.callback(false, hubId, uid, result);
                } else {
                    MyLogger.commLog().e("onRequestResult()-User has been cancelLogin request " + uid + " key.");
                }
            }

        };
    }


    private void callback(boolean isServer, String id, String gatewayUid, int result) {
        // Routing depends on gatewayUid. Server results pass null and go to server listeners; hub
        // results pass the uid and go to hub listeners together with the hub id.
        if (TextUtils.isEmpty(gatewayUid)) {
            if (CollectionUtils.isNotEmpty(onRequestServerKeyListeners)) {
                for (OnRequestServerKeyListener onRequestServerKeyListener : onRequestServerKeyListeners) {
                    if (onRequestServerKeyListener != null) {
                        onRequestServerKeyListener.onServerKeyResult(id, result);
                    }
                }
            } else {
                MyLogger.commLog().e("onRequestServerKeyListeners is empty");
            }
        } else {
            if (CollectionUtils.isNotEmpty(onRequestHubKeyListeners)) {
                for (OnRequestHubKeyListener onRequestHubKeyListener : onRequestHubKeyListeners) {
                    if (onRequestHubKeyListener != null) {
                        onRequestHubKeyListener.onHubKeyResult(gatewayUid, id, result);
                    }

                }
            } else {
                MyLogger.commLog().e("onRequestHubKeyListeners is empty");
            }
        }
    }

    @Override
    public boolean isDoingRequestServerKey() {
        return mDoingRequestKeyUids.contains(KEY_SERVER);
    }

    @Override
    public boolean isDoingRequestHubKey(String uid) {
        // An empty uid never counts as pending.
        return !TextUtils.isEmpty(uid) && mDoingRequestKeyUids.contains(uid);
    }

    @Override
    public void requestServerKey(String accountId, boolean isLogined, boolean isNeedCallback, String flagUid) {
        MyLogger.kLog().d(mDoingRequestKeyUids);
        boolean mIsDoingRequestServerKey;
        synchronized (LOCK) {
            // Set.add returns false when the marker is already present, meaning a request is in
            // flight, so the second call only logs. For example, two quick calls send a single
            // request.
            mIsDoingRequestServerKey = !mDoingRequestKeyUids.add(KEY_SERVER);
        }
        if (mIsDoingRequestServerKey) {
            MyLogger.commLog().e(accountId + " is doing request server key.");
        } else {
            // Marked above, before sending, so the result handler finds the request pending.
            mRequestKey.requestServerKey(isLogined, accountId, flagUid, isNeedCallback);
        }
    }

    @Override
    public void requestHubKey(String uid, boolean isLogined, RequestConfig requestConfig) {
        MyLogger.kLog().d("uid:" + uid + ",mDoingRequestKeyUids:" + mDoingRequestKeyUids);
        boolean mIsDoingRequestHubKey;
        synchronized (LOCK) {
            // An empty uid skips the add and goes straight to the key request without being
            // marked, so its result is logged rather than delivered.
            mIsDoingRequestHubKey = !TextUtils.isEmpty(uid) && !mDoingRequestKeyUids.add(uid);
        }
        if (mIsDoingRequestHubKey) {
            MyLogger.commLog().e("requestHubKey()-" + uid + " is doing request key.");
        } else {
            // Marked above, before sending, so the result handler finds the uid pending.
            mRequestKey.requestGatewayKey(uid, requestConfig);
        }
    }

    public void cancelServerRequestKey() {
        mDoingRequestKeyUids.remove(KEY_SERVER);
    }

    public void cancelHubRequestKey(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            mDoingRequestKeyUids.remove(uid);
        }
    }

    public void cancelAllRequestKey() {
        MyLogger.kLog().e("Cancel all request key action.");
        // The RequestKey is cancelled before the pending set is cleared, so late results find
        // nothing pending and are logged.
        mRequestKey.cancel();
        mDoingRequestKeyUids.clear();
    }

    public void addRequestServerKeyListener(OnRequestServerKeyListener onRequestServerKeyListener) {
        // Null listeners are ignored, and adding the same listener twice keeps one copy because
        // the set holds each element once.
        if (onRequestServerKeyListener != null) {
            onRequestServerKeyListeners.add(onRequestServerKeyListener);
        }
    }

    public void removeRequestServerKeyListener(OnRequestServerKeyListener onRequestServerKeyListener) {
        if (onRequestServerKeyListener != null) {
            onRequestServerKeyListeners.remove(onRequestServerKeyListener);
        }
    }

    public void addRequestHubKeyListener(OnRequestHubKeyListener onRequestHubKeyListener) {
        if (onRequestHubKeyListener != null) {
            onRequestHubKeyListeners.add(onRequestHubKeyListener);
        }
    }

    public void removeRequestHubKeyListener(OnRequestHubKeyListener onRequestHubKeyListener) {
        if (onRequestHubKeyListener != null) {
            onRequestHubKeyListeners.remove(onRequestHubKeyListener);
        }
    }


}
