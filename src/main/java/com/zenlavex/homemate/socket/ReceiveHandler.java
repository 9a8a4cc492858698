/*
 * Handles messages that carry a received datagram in a Bundle under "buf", "ip" and "port". It
 * drops ones that came from this phone's own address and passes the rest to the owning receiver's
 * MessageDispatcher.
 */
package com.zenlavex.homemate.socket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.StringUtil;

/**
 * @ClassName: ReceiveHandler
 * @Description: 使用Handler来处理接受到的数据
 */
class ReceiveHandler extends Handler {

    /**
     * With no Looper argument, the handler binds to the Looper of the thread that constructs it,
     * so messages are handled on that thread.
     */
    ReceiveHandler(NioReceiveThread.LooperThread looperThread) {
        this.owner = looperThread;
    }

    private final NioReceiveThread.LooperThread owner;

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        byte[] buf = data.getByteArray("buf");
        String ip = data.getString("ip");
        int port = data.getInt("port");
        MyLogger.commLog().d("handleMessage()-buf:" + StringUtil.bytesToHexString(buf) + ",ip:" + ip + ",port:" + port);
        if (buf != null) {
            try {
                if (NetUtil.isWifiOrEthernet(owner.receiver.appContext)) {
                    String localIp = NetUtil.getPhoneIpv4(owner.receiver.appContext);
                    // When a local IPv4 is known, a missing sender ip is treated like the phone's
                    // own address and the message is also dropped.
                    if (localIp != null && (ip == null || ip.equals(localIp))) {
                        MyLogger.commLog().w("handleMessage()-Receive myself data.");
                        return;
                    }
                }
                owner.receiver.dispatcher.dispatchMessage(owner.receiver.appContext, buf, ip, port);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }
}
