// Stand-in for CityPickerView (com.lljjcoder, not served by any registry): one 区县 of the picker's data.
package com.lljjcoder.bean;

/**
 * 选择器数据中的一个区县。
 */
public class DistrictBean {

    private final String id;
    private final String name;

    public DistrictBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
