/*
 * Holds one order record: a trace number, a name, an int totalFee, an int status and three long
 * time fields. It has plain accessors and a toString that prints every field. It is the element
 * type of the list carried by MusicService.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

/**
 * 描述:订单
 */

public class Order implements Serializable {
    private static final long serialVersionUID = -6823782434475013635L;
    /**
     * NAME, TRACENO and TOTALFEE hold the literal names of the name, traceNo and totalFee fields,
     * so those strings are kept in one place. As statics, they are not serialized.
     */
    public static final transient String NAME = "name";
    public static final transient String TRACENO="traceNo";
    public static final transient String TOTALFEE="totalFee";

    private String traceNo;
    private String name;
    /**
     * An int amount with no conversion applied here. It defaults to 0 when unset.
     */
    private int totalFee;
    private int status;
    /**
     * The three long time fields are independent, and nothing here checks that startTimeSec comes
     * before endTimeSec.
     */
    private long createTimeSec;
    private long startTimeSec;
    private long endTimeSec;

    public long getCreateTimeSec() {
        return createTimeSec;
    }

    public long getEndTimeSec() {
        return endTimeSec;
    }

    public String getName() {
        return name;
    }

    public long getStartTimeSec() {
        return startTimeSec;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public void setCreateTimeSec(long createTimeSec) {
        this.createTimeSec = createTimeSec;
    }

    public void setEndTimeSec(long endTimeSec) {
        this.endTimeSec = endTimeSec;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTimeSec(long startTimeSec) {
        this.startTimeSec = startTimeSec;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    @Override
    public String toString() {
        return "Order{" +
                "traceNo='" + traceNo + '\'' +
                ", name='" + name + '\'' +
                ", totalFee=" + totalFee +
                ", status=" + status +
                ", createTimeSec=" + createTimeSec +
                ", startTimeSec=" + startTimeSec +
                ", endTimeSec=" + endTimeSec +
                '}';
    }
}
