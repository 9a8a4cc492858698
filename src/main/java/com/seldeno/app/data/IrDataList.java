/*
 * Wraps a list of IrData records, filled only through setIrDataList.
 */
package com.seldeno.app.data;

import java.util.List;

/**
 * 多个遥控器的红外码数据
 */
public class IrDataList {
    private List<IrData> irDataList;

    public void setIrDataList(List<IrData> irDataList) {
        this.irDataList = irDataList;
    }
}
