/*
 * Holds Bluetooth commands for sending in first-in, first-out order, on a concurrent queue that
 * several threads can use without locking.
 */
package com.zenlavex.homemate.uart;

import com.zenlavex.homemate.bo.lock.BleCommand;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 待发送的蓝牙命令队列，先进先出
 */
public class CommandQueue {

    private final ConcurrentLinkedQueue<BleCommand> commands = new ConcurrentLinkedQueue<>();

    public void add(BleCommand command) {
        // Null commands are ignored, so a null from poll always means the queue was empty.
        if (command != null) {
            commands.add(command);
        }
    }

    /**
     * 取出队首命令，队列为空时返回null
     */
    public BleCommand poll() {
        return commands.poll();
    }

    public int size() {
        // ConcurrentLinkedQueue counts by walking the queue, and the count can be out of date
        // while other threads add or poll.
        return commands.size();
    }

    public void clear() {
        commands.clear();
    }
}
