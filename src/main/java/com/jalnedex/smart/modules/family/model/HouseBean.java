/*
 * Holds one house's ids, names, status, address, owner and project details. @Data generates
 * accessors, equals, hashCode and toString, and Serializable lets it go through Java
 * serialization.
 */
package com.jalnedex.smart.modules.family.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class HouseBean implements Serializable{
    private String houseId;
    private String houseName;
    private String fullName;
    private String floorId;
    private String projectId;
    private String homeName;
    private String ohomeId;
    private String status;
    private String projectAddress;
    private String detailInfo;
    private String ownerName;
    private String phone;
    private String projectName;
}
