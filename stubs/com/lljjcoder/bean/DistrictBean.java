// Stand-in for CityPickerView (com.lljjcoder, not served by any registry): one 区县 of the picker's data.
package com.lljjcoder.bean;

/**
 * 选择器数据中的一个区县。
 */
public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
