package com.seldeno.app.data;

/**
 * 空调按指令生成的红外码
 */
public class AcIr {
}
