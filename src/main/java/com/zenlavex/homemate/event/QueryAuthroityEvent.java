/*
 * Holds the result of a paged authority query: total, start and limit, the returned objects, and
 * the query type and authority type. The constructor copies only the BaseEvent part of an existing
 * event, so every field declared here stays 0 or null until its setter is called.
 */
package com.zenlavex.homemate.event;

import java.io.Serializable;
import java.util.List;

/**
 * Function:查询用户详细权限回调事件
 */
public class QueryAuthroityEvent extends BaseEvent implements Serializable {
    /**
     * Their values equal the names of the type and authorityType fields.
     */
    public static final String TYPE = "type";
    public static final String AUTHORITY_TYPE = "authorityType";
    private int total;
    private int start;
    private int limit;
    /**
     * Declared with a wildcard element type, so readers must cast each element to the type they
     * expect.
     */
    private List<?> authorityObjectList;
    /**
     * 查询类型
     */
    private int type;
    /**
     * 请求的权限类型
     */
    private int authorityType;

    public QueryAuthroityEvent(BaseEvent event) {
        super(event);
    }

    public List<?> getAuthorityObjectList() {
        return authorityObjectList;
    }

    public int getAuthorityType() {
        return authorityType;
    }

    public int getLimit() {
        return limit;
    }

    public int getStart() {
        return start;
    }

    public int getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public void setAuthorityObjectList(List<?> authorityObjectList) {
        this.authorityObjectList = authorityObjectList;
    }

    public void setAuthorityType(int authorityType) {
        this.authorityType = authorityType;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }
}
