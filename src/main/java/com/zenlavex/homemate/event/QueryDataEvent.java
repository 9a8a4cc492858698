package com.zenlavex.homemate.event;

import com.zenlavex.homemate.core.load.ReadDataResult;

import org.json.JSONArray;

/**
 * 特定数据查询接口返回事件
 */

public class QueryDataEvent extends BaseEvent {
    /**
     * 用户id
     */
    private String uid;
    /**
     * 用于查询的表名称
     */
    private String tableName;
    /**
     * 本次查询的分页数
     */
    private int pageIndex;
    /**
     * 本次查询最大分页数
     */
    private int tPage;
    /**
     * 区分用户数据还是家庭数据
     */
    private String dataType;
    /**
     * 返回的整个数据表的全部数据
     */
    private JSONArray allJsonArray;
    /**
     * 返回的整个数据表的增加的部数据
     */
    private JSONArray addJsonArray;
    /**
     * 返回的整个数据表修改过的部数据
     */
    private JSONArray modifyJsonArray;
    /**
     * 返回的整个数据表被删除的部数据
     */
    private JSONArray deleteJsonArray;

    /**
     * This is set only by the ReadDataResult constructor and is null for events built with the
     * long constructor.
     */
    private ReadDataResult readDataResult;

    /**
     * readDataResult must be non-null, because its fields are read in the super call. This
     * constructor leaves this class's tableName, paging and JSON arrays null or 0.
     */
    public QueryDataEvent(ReadDataResult readDataResult) {
        super(readDataResult.cmd, readDataResult.serial, readDataResult.uid, readDataResult.result);
        this.uid = readDataResult.uid;
        this.readDataResult = readDataResult;
    }

    public JSONArray getAddJsonArray() {
        return addJsonArray;
    }

    public JSONArray getAllJsonArray() {
        return allJsonArray;
    }

    public String getDataType() {
        return dataType;
    }

    public JSONArray getDeleteJsonArray() {
        return deleteJsonArray;
    }

    public JSONArray getModifyJsonArray() {
        return modifyJsonArray;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public ReadDataResult getReadDataResult() {
        return readDataResult;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * Returns this class's uid field, not the one handed to BaseEvent. Events built from a
     * ReadDataResult copy its uid into this field.
     */
    @Override
    public String getUid() {
        return uid;
    }

    public int gettPage() {
        return tPage;
    }

    @Override
    public String toString() {
        // Prints only readDataResult and the base part. The table name, page numbers and JSON
        // arrays never appear.
        return "QueryDataEvent{" +
                "readDataResult=" + readDataResult +
                '}' +
                " " + super.toString();
    }

    /**
     * uid is kept only in this class's field and not passed to super. readDataResult stays null.
     */
    public QueryDataEvent(String uid, String tableName, int pageIndex, int tPage, int cmd, long serial,
                             int result, String dataType, JSONArray allJsonArray, JSONArray addJsonArray, JSONArray modifyJsonArray, JSONArray deleteJsonArray) {
        super(cmd, serial, result);
        this.uid = uid;
        this.tableName = tableName;
        this.pageIndex = pageIndex;
        this.tPage = tPage;
        this.dataType = dataType;
        this.allJsonArray = allJsonArray;
        this.addJsonArray = addJsonArray;
        this.modifyJsonArray = modifyJsonArray;
        this.deleteJsonArray = deleteJsonArray;
    }
}
