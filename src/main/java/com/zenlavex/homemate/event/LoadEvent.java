/*
 * Signals that a table load has finished, recording the family id, an int load type and the names
 * of the tables loaded, along with the serial.
 */
package com.zenlavex.homemate.event;

import java.util.List;

/**
 * 读表结束事件，随广播发给等待读表完成的请求
 */
public class LoadEvent extends BaseEvent {
    private String familyId;
    private int loadType;
    private List<String> tableNames;

    public LoadEvent(String familyId, long serial, int loadType, List<String> tableNames) {
        // cmd and result are both fixed at 0 here; only the serial given by the caller is passed
        // on to the base event.
        super(0, serial, 0);
        this.familyId = familyId;
        this.loadType = loadType;
        this.tableNames = tableNames;
    }

    @Override
    public String toString() {
        // Prints familyId, loadType and tableNames, then appends the base event's text.
        return "LoadEvent{" +
                "familyId=" + familyId +
                ", loadType=" + loadType +
                ", tableNames=" + tableNames +
                "}" + super.toString();
    }
}
