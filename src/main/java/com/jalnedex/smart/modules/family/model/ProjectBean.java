/*
 * Serializable data holder for one project's id, name, address, organization and region; Lombok
 * @Data generates accessors.
 */
package com.jalnedex.smart.modules.family.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProjectBean implements Serializable {
    private String projectId;
    private String address;
    private String projectName;
    private String organizationId;
    private String province;
    private String city;
    private String area;
}
