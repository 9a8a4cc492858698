package com.seldeno.app.data;

import java.io.Serializable;
import java.util.List;

/**
 * 一个遥控器的红外码数据
 */
public class IrData implements Serializable {
    /**
     * 遥控器类型，1 为单个码库
     */
    public int type;
    /**
     * 遥控器的按键
     */
    public List<IrKey> keys;

    /**
     * 一个按键
     */
    public static class IrKey implements Serializable {
        /**
         * 按键功能id
         */
        public int fid;
    }
}
