/*
 * Base class holding the shared create time, update time and delete flag of description records.
 * toString turns the object into JSON through Gson.
 */
package com.zenlavex.homemate.bo;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 设备描述的基类,定义了公共字段
 */
public class DeviceDescBaseBo implements Serializable {
    public static final transient String  UPDATE_TIME = "updateTime";
    public static final transient String  CREATE_TIME = "createTime";
    public static final transient String DEL_FLAG = "delFlag";

    private static final long serialVersionUID = 8749785678561866412L;

    /**
     * 数据创建时间
     */
    private String createTime;

    /**
     * 删除标记
     */
    private int delFlag;

    /**
     * 数据更新时间
     */
    private String updateTime;

    public String getCreateTime() {
        return createTime;
    }

    /**
     * delFlag is a primitive int behind Integer accessors. The getter boxes it, and
     * setDelFlag(null) throws NullPointerException when unboxing.
     */
    public Integer getDelFlag() {
        return delFlag;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(Integer delFlag) {
        this.delFlag = delFlag;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call. Gson skips static fields, so the JSON holds the instance
        // fields of the runtime class.
        return new Gson().toJson(this);
    }
}
