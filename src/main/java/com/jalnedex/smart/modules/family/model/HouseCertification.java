/*
 * Bundles the chosen project, building, unit and house; serializing it also serializes each
 * non-null bean.
 */
package com.jalnedex.smart.modules.family.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class HouseCertification implements Serializable{
    private ProjectBean projectBean;
    private BuildingBean buildingBean;
    private UnitBean unitBean;
    private HouseBean houseBean;
}
