/*
 * Lombok data holder for one city entry, with area, pinyin, province, city and cityId strings.
 */
package com.jalnedex.smart.common.bean;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CityBean {
    private String area;
    private String pinyin;
    private String province;
    private String city;
    private String cityId;
}
