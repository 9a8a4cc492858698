package com.zenlavex.homemate.event;

import java.util.ArrayList;

/**
 * Security status for one family: the hub count and the devices currently offline.
 */
public class NewSecurityEvent extends BaseEvent {

    private String familyId;
    private ArrayList<String> offList;
    private int hubCount;


    /**
     * NewSecurityEvent constructor.
     *
     * @param cmd    命令
     * @param serial 序列号
     * @param familyId 对应家庭Id
     * @param result 错误码
     * @param hubCount hub数量
     * @param offlist 当前不在线的设备列表
     */
    public NewSecurityEvent(int cmd, long serial,String familyId, int result, int hubCount, ArrayList<String> offlist) {
        // Unlike most events, familyId comes before result in the argument order. offlist is
        // stored as given and may be null.
        super(cmd, serial, result);
        this.familyId = familyId;
        this.offList = offlist;
        this.hubCount = hubCount;
    }

    public String getFamilyId() {
        return familyId;
    }

    public int getHubCount() {
        return hubCount;
    }

    public ArrayList<String> getOffList() {
        return offList;
    }
}
