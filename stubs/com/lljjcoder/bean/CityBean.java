// Stand-in for CityPickerView (com.lljjcoder, not served by any registry): one 市 of the picker's data.
package com.lljjcoder.bean;

/**
 * 选择器数据中的一个市。
 */
public class CityBean {

    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
