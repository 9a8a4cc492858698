/*
 * Carries a load data type, uid, result code and a list of table names in public fields that
 * callers may set directly. Constructors chain through ViewEvent(uid, result), and postViewEvent
 * builds an event and posts it on EventBus's default bus.
 */
package com.zenlavex.homemate.event;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Function:最前端联网更新UI,本地数据库变更UI事件
 */
public class ViewEvent implements Serializable {
    public int loadDataType;
    public String uid;
    public int result;
    /**
     * Starts as an empty list, so readers get no tables rather than null unless a constructor or
     * caller assigns null.
     */
    public List<String> tableNames = new ArrayList<>(0);
    public boolean isNoticeDataChanged = false;//通知调用者(非本界面)，数据已经更新

    public ViewEvent(int loadDataType) {
        this.loadDataType = loadDataType;
    }

    public ViewEvent(int loadDataType, String uid, int result) {
        this(uid, result);
        this.loadDataType = loadDataType;
    }

    public ViewEvent(String uid, int loadDataType, List<String> tableNames, int result) {
        this(loadDataType, uid, result);
        this.tableNames = tableNames;
    }

    /**
     * Wraps tableName in a one-element list only when result is 0: result 0 with "device" gives
     * [device], while any other result keeps the empty starting list.
     */
    public ViewEvent(String uid, int loadDataType, String tableName, int result) {
        this(loadDataType, uid, result);
        if (result == 0) {
            List<String> tableNames = new ArrayList<String>();
            tableNames.add(tableName);
            this.tableNames = tableNames;
        }
    }

    public ViewEvent(String uid, int result) {
        this.uid = uid;
        this.result = result;
    }

    public ViewEvent() {
    }

    /**
     * Does nothing for a null or empty argument, so postViewEvent() posts no event; otherwise the
     * posted event has result 0, loadDataType 0 and a null uid.
     */
    public static void postViewEvent(String... tableNames) {
        if (tableNames != null && tableNames.length > 0) {
            ViewEvent viewEvent = new ViewEvent();
            viewEvent.result = 0;
            List<String> tnames = new ArrayList<String>();
            for (String table : tableNames) {
                tnames.add(table);
            }
            viewEvent.tableNames = tnames;
            EventBus.getDefault().post(viewEvent);
        }
    }

    @Override
    public String toString() {
        return "ViewEvent{" +
                "loadDataType=" + loadDataType +
                ", uid='" + uid + '\'' +
                ", result=" + result +
                ", tableNames=" + tableNames +
                '}';
    }
}
