/*
 * Lombok-generated data holder for a city, a time and a vehicle number string.
 */
package com.jalnedex.smart.common.bean;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CarLimitBean {
    private String city;
    private String time;
    private String vehNumber;
}
