/*
 * Runs LAN control traffic over UDP through one DatagramSocket bound to port 7089, which is shared
 * by three worker threads. SendThread sends the single packet waiting in its slot. ReceiveThread
 * puts each datagram and its sender address into the one-slot echoData/echoIP mailbox under lock.
 * DistributeThread polls that mailbox, checks the reply header, trims the reply and passes it by
 * command number to the alarm, ehome or gateway service, together with the callback stored by the
 * last matching send call. start_Comm must succeed before any send method is used, because those
 * methods write through mSendThread.
 */
package com.smarthome.yunctrl.sdk.service;

import android.util.Log;

import com.smarthome.yunctrl.sdk.AbstractYunCtrlCallbackProxy;
import com.smarthome.yunctrl.sdk.entity.YunTransDataHead;
import com.smarthome.yunctrl.sdk.pub.YunCtrlDataFuns;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 系统的网络传输类：包括发送、接受
 */

public class LanCtrlCommService {

    /** ========================网络传输过程中的一些变量======================== */

    private final static String TAG = "LanCtrlCommService";
    public static int mState;

    /**
     * Recreated on every start_Comm and set to null by stop_Comm.
     */
    private DistributeThread mDistributeThread;
    private SendThread mSendThread;
    private ReceiveThread mReceiveThread;

    /**
     * Size of each receive buffer; the whole array is handed on, so bytes past a shorter datagram
     * stay zero.
     */
    private final int bufSize = 1024;
    /**
     * Used both as the local bind port and as the destination port of every outgoing packet.
     */
    private final int hostPort = 7089;

    /**
     * Shared by the send and receive threads: the first constructor that finds it null binds it,
     * and either cancel closes it and sets it back to null.
     */
    private DatagramSocket local = null;

    /**
     * Guards echoData and echoIP, the handoff between ReceiveThread and DistributeThread.
     */
    private Lock lock = new ReentrantLock();

    /**
     * Holds only the newest unconsumed reply; a second reply arriving before the distributor polls
     * replaces the first.
     */
    private byte[] echoData = null;
    private String echoIP = "";

    /**
     * Each callback is replaced by the latest send call of its kind, and replies are delivered to
     * whichever one is current when they are distributed.
     */
    private AbstractYunCtrlCallbackProxy.YunCtrlAlarmCallbackImp alarmCallback;
    private AbstractYunCtrlCallbackProxy.YunCtrlEhomeCallbackImp ehomeCallback;
    private AbstractYunCtrlCallbackProxy.YunCtrlGatewayCallbackImp gatewayCallback;

    /**
     * @return 全局通信 函数
     */
    public synchronized boolean start_Comm() {
        try {

            // Cancel any running threads
            if (mSendThread != null) {
                mSendThread.cancel();
                mSendThread = null;
            }
            if (mReceiveThread != null) {
                mReceiveThread.cancel();
                mReceiveThread = null;
            }
            if (mDistributeThread != null) {
                mDistributeThread.cancel();
                mDistributeThread = null;
            }

            // UDP接受和回送初始化
            mSendThread = new SendThread();
            // A null socket here means binding port 7089 failed in the SendThread constructor, so
            // no thread is started.
            if (local == null)
                return false;
            mSendThread.start();
            // Its constructor finds local already bound and reuses the same socket.
            mReceiveThread = new ReceiveThread();
            mReceiveThread.start();
            mDistributeThread = new DistributeThread();
            mDistributeThread.start();

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * @return 停止UDP通信函数
     */
    public synchronized boolean stop_Comm() {

        try {
            // Cancel any running threads
            if (mSendThread != null) {
                mSendThread.cancel();
                mSendThread = null;
            }
            if (mReceiveThread != null) {
                mReceiveThread.cancel();
                mReceiveThread = null;
            }
            if (mDistributeThread != null) {
                mDistributeThread.cancel();
                mDistributeThread = null;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * The callback is stored before the packet is queued, so the reply to this request reaches cb.
     */
    public void sendAlarm(byte[] data, String IP, AbstractYunCtrlCallbackProxy.YunCtrlAlarmCallbackImp cb) {
        alarmCallback = cb;
        mSendThread.write(data, IP, hostPort);
    }

    public void sendEhome(byte[] data, String IP, AbstractYunCtrlCallbackProxy.YunCtrlEhomeCallbackImp cb) {
        ehomeCallback = cb;
        mSendThread.write(data, IP, hostPort);
    }

    public void sendGateway(byte[] data, String IP, AbstractYunCtrlCallbackProxy.YunCtrlGatewayCallbackImp cb) {
        gatewayCallback = cb;
        mSendThread.write(data, IP, hostPort);
    }

    private class SendThread extends Thread {
        private InetAddress remoteIP = null;
        private volatile DatagramPacket cPacket;
        /**
         * Set by cancel; checked once per loop pass.
         */
        private volatile Boolean isSendStop = false;

        public SendThread() {
            Log.d(TAG, "Create send");
            try {
                if (local == null)
                    local = new DatagramSocket(hostPort);
            } catch (Exception e) {
                Log.e(TAG, "Send sockets not created", e);
            }
        }

        @Override
        public void run() {
            Log.d(TAG, "Begin SendThread");
            try {

                while (!isSendStop) {
                    DatagramPacket packet;
                    // Taking and clearing the slot in one step means each queued packet is sent at
                    // most once.
                    synchronized (this) {
                        packet = cPacket;
                        cPacket = null;
                    }
                    if (packet != null) {
                        local.send(packet);
                        // After each send the thread pauses 100 ms, so at most about ten packets
                        // per second leave.
                        Thread.sleep(100);
                    }
                }
            } catch (Exception e) {
                // A send on a closed socket throws, which ends the loop here.
                Log.e(TAG, "SendThread stopped", e);
            }
        }

        public void write(byte[] buffer, String strremoteIP, int iremotePort) {
            try {
                // A name that cannot be resolved is logged and nothing is queued.
                remoteIP = InetAddress.getByName(strremoteIP);
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length,
                        remoteIP, iremotePort);
                synchronized (this) {
                    // Overwrites any packet not yet sent, so of two writes within one send pause
                    // only the later goes out.
                    cPacket = packet;
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception during write", e);
            }
        }

        public void cancel() {

            try {
                isSendStop = true;
                if (local != null) {
                    local.close();
                    local = null;
                }
            } catch (Exception e) {
                Log.e(TAG, "close() of send socket failed", e);
            }
        }

    }

    /**
     * Blocks in receive() until a datagram arrives or the socket is closed.
     */
    private class ReceiveThread extends Thread {
        private DatagramPacket sPacket;
        private volatile Boolean isRevStop = false;

        public ReceiveThread() {
            Log.d(TAG, "Create receive");
            try {
                if (local == null)
                    local = new DatagramSocket(hostPort);
            } catch (Exception e) {
                Log.e(TAG, "Receive sockets not created", e);
            }
        }

        @Override
        public void run() {
            Log.d(TAG, "Begin ReceiveThread");
            try {
                while (!isRevStop) {
                    // A new array for each datagram keeps the buffer already passed to
                    // DistributeThread from being overwritten by the next receive.
                    byte[] receiveData = new byte[bufSize];
                    sPacket = new DatagramPacket(receiveData,
                            receiveData.length);
                    local.receive(sPacket);
                    // getData returns the full 1024-byte array, not only the received length; the
                    // distributor trims it using the header's length field.
                    byte[] data = sPacket.getData();
                    lock.lock();
                    echoData = data;
                    echoIP = sPacket.getAddress().getHostAddress();
                    Log.d("Receive from:", sPacket.getAddress().getHostAddress());
                    lock.unlock();
                }
            } catch (Exception e) {
            }
        }

        public void cancel() {

            try {
                isRevStop = true;

                if (local != null) {
                    local.close();
                    local = null;
                }
            } catch (Exception e) {
                Log.e(TAG, "close() of receive socket failed", e);
            }
        }
    }

    /**
     * 将收到的应答数据按命令号分发给报警、家居和网关的解析服务
     */
    private class DistributeThread extends Thread {
        private volatile Boolean isDistributeStop = false;
        private byte[] data = null;
        private String ip = "";

        /**
         * Used only for its header length when bounding and trimming replies.
         */
        private YunTransDataHead head;
        private YunCtrlAlarmService alarm;
        private YunCtrlEhomeService ehome;
        private YunCtrlGatewayService gateway;

        public DistributeThread() {
            Log.d(TAG, "Create Distribute");
            try {
                head = new YunTransDataHead();
                alarm = new YunCtrlAlarmService();
                ehome = new YunCtrlEhomeService();
                gateway = new YunCtrlGatewayService();
            } catch (Exception e) {
                Log.e(TAG, "DistributeThread not created", e);
            }
        }

        @Override
        public void run() {
            Log.d(TAG, "Begin Distribute Thread");
            try {
                while (!isDistributeStop) {
                    // Takes the reply and clears the mailbox in one locked step, so each reply is
                    // dispatched once.
                    lock.lock();
                    data = echoData;
                    ip = echoIP;
                    echoData = null;
                    echoIP = "";
                    lock.unlock();
                    if (data != null) {
                        // Header integers are read at byte offsets 0, 4, 8 and 16; offset 12 is
                        // not read here.
                        int cmdType = YunCtrlDataFuns.bytes2int(data, 0);
                        int cmdOrder = YunCtrlDataFuns.bytes2int(data, 4);
                        int cmdSubOrder = YunCtrlDataFuns.bytes2int(data, 8);
                        int dataLen = YunCtrlDataFuns.bytes2int(data, 16);
                        // Only type-3 replies with sub-order 0 are dispatched, and the payload
                        // length must fit in the buffer after the header; with the 1024-byte
                        // buffer a dataLen of -1, or one larger than 1024 minus the header length,
                        // is dropped.
                        if (cmdType == 3 && cmdSubOrder == 0 && dataLen >= 0
                                && dataLen <= data.length - head.getLength()) {
                            // The copy keeps the header plus dataLen payload bytes and drops the
                            // zero padding left in the receive buffer.
                            byte[] returnData = new byte[head.getLength()
                                    + dataLen];
                            System.arraycopy(data, 0, returnData, 0,
                                    head.getLength() + dataLen);
                            Log.d("===========", "应答数据长度="
                                    + returnData.length);
                            // Command numbers not listed below are ignored without notice.
                            switch (cmdOrder) {
                            /* Alarm */
                            case 32:
                            case 33:
                            case 34:
                            case 35:
                            case 80:
                            case 81:
                                alarm.getAlarmAnalysis(alarmCallback, returnData);
                                break;
                            /* Ehome */
                            case 16:
                            case 17:
                            case 18:
                            case 64:
                            case 65:
                            case 66:
                            case 67:
                            case 74:
                            case 75:
                            case 176:
                            case 177:
                                ehome.getEhomeAnalysis(ehomeCallback,
                                        returnData);
                                break;
                            /* Gateway */
                            case 240:
                            case 241:
                                gateway.getGatewayAnalysisWithIp(gatewayCallback,
                                        returnData, ip);
                                break;
                            case 97:
                            case 98:
                            case 99:
                            case 100:
                            case 101:
                            case 102:
                            case 103:
                            case 160:
                            case 161:
                            case 162:
                                gateway.getGatewayAnalysis(gatewayCallback,
                                        returnData);
                                break;
                            }
                        }

                    }
                    // The mailbox is polled every 10 ms, so replies arriving faster than the poll
                    // can overwrite one another.
                    Thread.sleep(10);

                }
            } catch (Exception e) {

            }
        }

        /**
         * Only sets the flag; the loop sees it after its current pass and its 10 ms sleep.
         */
        public void cancel() {

            try {
                isDistributeStop = true;
            } catch (Exception e) {
                Log.e(TAG, "close() of Distribute Thread failed", e);
            }
        }

    }
}
