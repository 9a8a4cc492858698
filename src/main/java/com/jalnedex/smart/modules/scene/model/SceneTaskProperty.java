/*
 * Generic serializable Lombok holder for one action property: an order string, four int values, a
 * display name, the task type and a payload of type T.
 */
package com.jalnedex.smart.modules.scene.model;

import com.symevel.business.constants.EnumConstants;

import java.io.Serializable;

import lombok.Data;

@Data
public class SceneTaskProperty<T> implements Serializable {
    private String order;
    private int value;
    private int value1;
    private int value2;
    private int value3;
    private String displayName;//属性中文名称
    private EnumConstants.ActionTaskType taskType;
    private T data;
}
