/*
 * Serializable record for one community service entry; Lombok generates getters, setters, equals,
 * hashCode and toString for its fields.
 */
package com.jalnedex.smart.modules.service.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 社区服务(H5服务或情景服务)
 */
@Data
public class ParkService implements Serializable {

    private String serviceId;
    private String name;//服务名称
    private int iconResource;//图标资源
    private String content;//H5内容，不为空时点击不做处理
    private String sceneId;//情景服务的情景id
    private boolean added;//是否已添加到我的服务
}
