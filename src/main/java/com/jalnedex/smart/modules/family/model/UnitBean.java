/*
 * Serializable holder for a unit's id and name; Lombok @Data generates accessors.
 */
package com.jalnedex.smart.modules.family.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class UnitBean implements Serializable {
    private String unitId;
    private String unitName;
}
