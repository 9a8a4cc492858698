/*
 * Receives LAN encryption keys pushed under command 281 and acknowledges each one. A single lazily
 * built instance registers itself for events. For each event, onEventMainThread reads familyId and
 * cryptKey from the payload and saves them in FamilyUdpCache. It then calls returnRequest to send
 * back a status packet that carries the payload's serial.
 */
package com.zenlavex.homemate.model.lan;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.sharedPreferences.FamilyUdpCache;

import org.json.JSONObject;

/**
 * 下发lan communication的加解密方式和密钥。
 */
public class DistributeLanCommunicationKey extends BaseRequest {

    private final static String TAG = DistributeLanCommunicationKey.class.getSimpleName();
    private static volatile DistributeLanCommunicationKey sDistributeLanCommunicationKey;

    private DistributeLanCommunicationKey(Context context) {
        super();
        // Throws only when both the argument and mContext are null; a null argument with a context
        // already in mContext keeps that earlier context.
        if (context == null && mContext == null) {
            throw new NullPointerException("Context is null.Please call resetContext(Context " +
                    "context) first.");
        }
        if (context != null) {
            mContext = context;
        }
        // Command code for this push; the query request in this package uses 282.
        cmd = 281;
        // Registers the instance so pushed events reach onEventMainThread.
        registerEvent(this);
    }

    public static DistributeLanCommunicationKey getInstance(Context context) {
        return getObj(context);
    }

    private static DistributeLanCommunicationKey getObj(Context context) {
        // Double-checked creation: a cheap unsynchronized check, then a second check inside the
        // synchronized initializer; the volatile field makes the finished instance visible to
        // other threads.
        if (sDistributeLanCommunicationKey == null) {
            initDistributeLanCommunicationKey(context);
        }
        return sDistributeLanCommunicationKey;
    }

    private static synchronized void initDistributeLanCommunicationKey(Context context) {
        if (sDistributeLanCommunicationKey == null) {
            sDistributeLanCommunicationKey = new DistributeLanCommunicationKey(context);
        }
    }

    /**
     * 回复服务器下发密钥的请求
     */
    private void returnRequest(final int serial) {
        // The status packet echoes the push's serial with status 0.
        CommandRequest commandRequest = RequestFactory.sendStatusPacket(mContext, serial, 0);
        doRequestAsync(mContext, this, commandRequest);
    }

    public final void onEventMainThread(BaseEvent event) {
        // Locks the instance so concurrent events save and reply one at a time.
        synchronized (this) {
            JSONObject json = event.getPayloadJson();
            int cryptMethod = json.optInt("cryptMethod");
            // optInt gives 0 when the key is missing, and optString gives an empty string, so a
            // partial payload still reaches the cache call.
            int serial = json.optInt("serial");
            String familyId = json.optString("familyId");
            String cryptKey = json.optString("cryptKey");
            FamilyUdpCache.saveFamilyUdp(familyId,
                    cryptKey);
            // Replies only after the key has been saved.
            returnRequest(serial);
        }
    }
}
