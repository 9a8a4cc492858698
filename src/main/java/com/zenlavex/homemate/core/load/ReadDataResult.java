/*
 * Holds one page of a table read: routing fields (cmd, serial, uid), result code, table and data
 * type, page position, the table's latest update time and the parsed rows.
 */
package com.zenlavex.homemate.core.load;

import java.util.List;

/**
 * 读表（cmd 4）一页的结果
 */
public class ReadDataResult {

    public int cmd;
    public long serial;
    public String uid;
    /**
     * 0 成功，其他为错误码
     */
    public int result;
    public String tableName;
    /**
     * 数据类型，如"all"
     */
    public String dataType;
    /**
     * 当前页，-1表示没有收到数据
     */
    public int pageIndex;
    /**
     * 总页数，-1表示没有收到数据
     */
    public int tPage;
    /**
     * 表的最新更新时间（毫秒），-1表示不修改
     */
    public long latestTableUpdateTime;
    /**
     * 解析后的数据
     */
    public List datas;

    @Override
    public String toString() {
        // Leaves out datas, so the text stays short however many rows a page holds.
        return "ReadDataResult{" +
                "cmd=" + cmd +
                ", serial=" + serial +
                ", uid='" + uid + '\'' +
                ", result=" + result +
                ", tableName='" + tableName + '\'' +
                ", dataType='" + dataType + '\'' +
                ", pageIndex=" + pageIndex +
                ", tPage=" + tPage +
                ", latestTableUpdateTime=" + latestTableUpdateTime +
                '}';
    }
}
