/*
 * Holds a floor id and name with Lombok-generated accessors; unlike BuildingBean, it is not
 * Serializable.
 */
package com.jalnedex.smart.modules.family.model;

import lombok.Data;

@Data
public class FloorBean {
    private String floorId;
    private String floorName;
}
