package com.zenlavex.homemate.bo;

import java.io.Serializable;

public class RemoteCount implements Serializable {
    /**
     * Plain ints, so an absent count reads as 0, the same as a real zero.
     */
    private int tvCount;// int: 电视模版个数
    private int stbCount;// int: 机顶盒模版个数
    private int acCount;// int: 空调模版个数
    private int selfDefineCount;// int: 自定义模版个数

    /**
     * All four counts start at 0 until set.
     */
    public RemoteCount() {

    }

    public int getAcCount() {
        return acCount;
    }

    public int getSelfDefineCount() {
        return selfDefineCount;
    }

    public int getStbCount() {
        return stbCount;
    }

    public int getTvCount() {
        return tvCount;
    }

    public void setAcCount(int acCount) {
        this.acCount = acCount;
    }

    public void setSelfDefineCount(int selfDefineCount) {
        this.selfDefineCount = selfDefineCount;
    }

    public void setStbCount(int stbCount) {
        this.stbCount = stbCount;
    }

    public void setTvCount(int tvCount) {
        this.tvCount = tvCount;
    }

    @Override
    public String toString() {
        // Prints all four counts in field order.
        return "RemoteCount{" +
                "tvCount=" + tvCount +
                ", stbCount=" + stbCount +
                ", acCount=" + acCount +
                ", selfDefineCount=" + selfDefineCount +
                '}';
    }

    /**
     * Instantiates a new Remote count.
     *
     * @param tvCount         the tv count
     * @param stbCount        the stb count
     * @param acCount         the ac count
     * @param selfDefineCount the self define count
     */
    public RemoteCount(int tvCount, int stbCount, int acCount, int selfDefineCount) {
        // Calls Object's constructor; the counts are stored with no check that they are
        // non-negative.
        super();
        this.tvCount = tvCount;
        this.stbCount = stbCount;
        this.acCount = acCount;
        this.selfDefineCount = selfDefineCount;
    }
}
