/*
 * Holds one filter usage record as a plain serializable data object with a getter and setter per
 * field. Instances arrive inside the list in FilterRecordResponseBean, filled by Gson from the
 * response JSON.
 */
package com.zenlavex.homemate.model.thirdplatform.filter;

import java.io.Serializable;

/**
 * 过滤器使用记录
 */
public class FilterRecordBean implements Serializable {

    /**
     * Creation time stored as a raw long; createdTimeDesc is a separate string that this class
     * never derives from it.
     */
    private long created_at;
    private String text;
    private String filterType;
    private String filterName;
    private String createdTimeDesc;

    public String getCreatedTimeDesc() {
        return createdTimeDesc;
    }

    public long getCreated_at() {
        return created_at;
    }

    public String getFilterName() {
        return filterName;
    }

    public String getFilterType() {
        return filterType;
    }

    public String getText() {
        return text;
    }

    public void setCreatedTimeDesc(String createdTimeDesc) {
        this.createdTimeDesc = createdTimeDesc;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public void setText(String text) {
        this.text = text;
    }
}
