// Stand-in for CityPickerView (com.lljjcoder, not served by any registry): one 市 of the picker's data.
package com.lljjcoder.bean;

/**
 * 选择器数据中的一个市。
 */
public class CityBean {

    private final String id;
    private final String name;

    public CityBean(String id, String name) {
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
