/*
 * Lombok data holder for one scene icon: its id plus a category whose constants carry int codes 0
 * to 3 in declaration order, read through getValue.
 */
package com.jalnedex.smart.modules.scene.model;

import lombok.Data;

@Data
public class SceneIconBean {

    public enum IconType{
        trigger(0),//触发条件
        action(1),//动作
        more(2),//更多
        orientation(3);//方位
        IconType(int value) {
            this.value = value;
        }

        private int value;

        public int getValue() {
            return value;
        }
    }

    private int iconId;//图标id
    private IconType type;//是触发条件，还是动作，或者是更多
}
