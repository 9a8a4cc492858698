/*
 * Reads UDP datagrams from a DatagramChannel with a Selector on this thread and passes each one to
 * a Handler running on a separate looper thread. The constructor stores the channel and starts
 * LooperThread, which publishes looperHandler once its Looper is prepared. run() then waits on
 * select, copies each datagram into a new array and posts it with the sender's ip and port.
 * stopReceive() or any exception in the loop ends run(), which closes the selector and quits the
 * looper.
 */
package com.zenlavex.homemate.socket;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;
import java.util.Set;

public class NioReceiveThread extends Thread {
    private String threadName = "NioReceiveThread";
    Context appContext;
    MessageDispatcher dispatcher;
    private static DatagramSocket socket;
    /**
     * Static: building another NioReceiveThread replaces the channel for every instance.
     */
    private static DatagramChannel channel;
    private volatile boolean running = true;
    /**
     * Written by LooperThread and read here, hence volatile. It stays null until that thread has
     * prepared its Looper, and datagrams read before then are dropped.
     */
    private volatile Handler looperHandler;

    public NioReceiveThread(Context context, DatagramChannel channel) {
        appContext = context.getApplicationContext();
        NioReceiveThread.channel = channel;
        dispatcher = new MessageDispatcher(context);
        new LooperThread().start();
    }

    @Override
    public void run() {
        running = true;
        MyLogger.commLog().d("run()-start receive thread");
        Selector selector = null;
        try {
            // If Selector.open throws, selector stays null and the first select throws, which ends
            // the loop through the outer catch.
            selector = Selector.open();
            if (channel != null) {
                channel.register(selector, SelectionKey.OP_READ);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }

        // One 5120-byte buffer is reused for every datagram. DatagramChannel.receive discards
        // whatever does not fit.
        ByteBuffer receiveBuffer = ByteBuffer.wrap(new byte[5120]);
        while (running) {
            try {
                // select(0) blocks with no timeout until a key is ready, the selector is woken, or
                // this thread is interrupted.
                int select = selector.select(0);
                if (select == 0) {
                    // 0 means the call woke without a ready key, so the loop goes back to check
                    // running.
                    continue;
                }
                if (select > 0) {
                    Set<SelectionKey> selectedKeys = selector.selectedKeys();
                    Iterator<SelectionKey> iterator = selectedKeys.iterator();
                    while (iterator.hasNext()) {
                        SelectionKey key = iterator.next();
                        // The selector never removes a key from the selected set on its own;
                        // without this, the key would stay there across passes.
                        iterator.remove();
                        if (key.isReadable()) {
                            DatagramChannel datagramChannel = (DatagramChannel) key.channel();
                            String ip = null;
                            int port = 0;
                            try {
                                // receive returns null when no datagram is waiting; the resulting
                                // exception leaves ip null and port 0, and the buffer is still
                                // handled below.
                                InetSocketAddress inetSocketAddress = (InetSocketAddress) datagramChannel.receive(receiveBuffer);
                                ip = inetSocketAddress.getAddress().getHostAddress().trim();
                                try {
                                    port = inetSocketAddress.getPort();
                                } catch (Exception e) {
                                    // 端口未知时保持0
                                }
                            } catch (Exception e) {
                                // 地址未知时ip为null，端口为0
                            }
                            // flip sets position 0 and limit to the bytes received, so a 37-byte
                            // datagram yields a 37-byte buf.
                            receiveBuffer.flip();
                            int limit = receiveBuffer.limit();
                            byte[] buf = new byte[limit];
                            receiveBuffer.get(buf, receiveBuffer.position(), receiveBuffer.limit());
                            try {
                                Handler handler = looperHandler;
                                // Empty datagrams and datagrams read while no handler exists are
                                // not posted.
                                if (handler != null && limit > 0) {
                                    Message msg = handler.obtainMessage();
                                    Bundle data = msg.getData();
                                    data.putString("ip", ip);
                                    data.putInt("port", port);
                                    // The handler reads the sender and the data under the keys
                                    // "ip", "port" and "buf".
                                    data.putByteArray("buf", buf);
                                    msg.setData(data);
                                    handler.sendMessage(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                MyLogger.commLog().e(e);
                            }
                            // After get, no space remains in the buffer. Without clear, the next
                            // receive would have no room and would discard its datagram.
                            receiveBuffer.clear();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
                // Any exception here, including one from select, stops the thread for good;
                // nothing restarts it.
                running = false;
                break;
            }
        }
        running = false;
        if (selector != null) {
            try {
                selector.close();
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            }
        }
        if (looperHandler != null) {
            // Quitting ends LooperThread's loop; quit drops messages still queued.
            looperHandler.getLooper().quit();
            looperHandler = null;
        }
        MyLogger.commLog().w("run()-" + threadName + " has been stop.");
    }

    /**
     * Can be called from another thread. It clears the flag, stops the looper and interrupts so
     * that a blocked select returns.
     */
    public void stopReceive() {
        running = false;
        if (looperHandler != null) {
            try {
                looperHandler.getLooper().quit();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            looperHandler = null;
        }
        try {
            // A thread interrupted while blocked in a Selector returns from select at once, so
            // run() sees running false without waiting for a datagram.
            this.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        MyLogger.commLog().d("stopReceive()");
    }

    class LooperThread extends Thread {
        // 外部接收线程，供ReceiveHandler使用
        final NioReceiveThread receiver = NioReceiveThread.this;

        private LooperThread() {
        }

        @Override
        public void run() {
            Looper.prepare();
            looperHandler = new ReceiveHandler(LooperThread.this);
            // The handler is published before loop() starts, so posts can arrive at once; they are
            // handled as soon as the loop runs.
            Looper.loop();
        }
    }
}
