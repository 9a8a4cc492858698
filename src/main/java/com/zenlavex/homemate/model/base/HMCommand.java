/*
 * Keeps sent CommandRequest objects by serial in a static concurrent map, so every caller of
 * getInstance shares one store. Saving under an existing serial replaces the old command, null
 * commands are not saved, and looking up an unknown serial gives null.
 */
package com.zenlavex.homemate.model.base;

import com.zenlavex.homemate.bo.CommandRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * HomeMate 命令处理类。
 *
 */
public class HMCommand {

    private static Map<Long, CommandRequest> sCommands = new ConcurrentHashMap();

    private static HMCommand sHMCommand;

    /**
     * Created on the first call; later calls return that same object.
     */
    public static HMCommand getInstance() {
        if (sHMCommand == null) {
            sHMCommand = new HMCommand();
        }
        return sHMCommand;
    }

    /**
     * 获取保存的指令。
     *
     * @param serial 指令序号。
     * @return 如果存在则返回CommandRequest。不存在则返回null。
     */
    public CommandRequest getCommand(long serial) {
        return sCommands.get(serial);
    }

    /**
     * 移除保存的指令。
     *
     * @param serial 指令序号。
     * @return 返回被移除的指令。
     */
    public CommandRequest removeCommand(long serial) {
        try {
            // Any exception during removal is printed and reported as null, the same result as a
            // missing serial.
            return sCommands.remove(serial);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存指令。
     *
     * @param serial          指令序号。
     * @param commandRequest CommandRequest
     */
    public void saveCommand(long serial, CommandRequest commandRequest) {
        if (commandRequest != null)
            sCommands.put(serial, commandRequest);
    }


    /**
     * 保存指令。
     *
     * @param commandRequest CommandRequest
     */
    public void saveCommand(CommandRequest commandRequest) {
        if (commandRequest != null)
            sCommands.put(commandRequest.getSerial(), commandRequest);
    }


}
