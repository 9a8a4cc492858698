/*
 * Lombok @Data generates accessors, equals, hashCode and toString for the building id and name.
 */
package com.jalnedex.smart.modules.family.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class BuildingBean implements Serializable{
    private String buildingId;
    private String buildingName;
}
