// Stand-in for CityPickerView (com.lljjcoder, not served by any registry): one 省 of the picker's data.
package com.lljjcoder.bean;

/**
 * 选择器数据中的一个省。
 */
public class ProvinceBean {

    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
