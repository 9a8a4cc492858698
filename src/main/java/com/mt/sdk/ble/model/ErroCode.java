/*
 * Defines an error value made of a code and a message, plus a fixed, read-only table of them built
 * once in the static block and looked up by string key such as "OK" or "bleunable". Callers share
 * these table instances, and get with an unknown key returns null.
 */
package com.mt.sdk.ble.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 错误码：code 为 0 表示成功。ERROMAP 以英文关键字取对应的错误码
 */
public class ErroCode {

    public static final Map<String, ErroCode> ERROMAP;

    static {
        Map<String, ErroCode> map = new HashMap<String, ErroCode>();
        put(map, "OK", 0, "成功");
        put(map, "unknow", 1, "未知错误");
        put(map, "busy", 2, "繁忙");
        put(map, "null", 3, "参数为空");
        put(map, "timeout", 4, "超时");
        put(map, "bleunable", 5, "蓝牙不可用");
        put(map, "macerro", 6, "MAC地址错误");
        put(map, "unconnect", 7, "未连接");
        put(map, "connnectfail", 8, "连接失败");
        put(map, "unforturedis", 9, "断开失败");
        put(map, "scanerro", 10, "扫描失败");
        put(map, "cantfinddevice", 11, "未找到设备");
        put(map, "lostdatas", 12, "数据丢失");
        put(map, "getcharacterro", 13, "获取特征失败");
        put(map, "enablenotifyerro", 14, "打开通知失败");
        put(map, "pwdfail", 15, "密码验证失败");
        put(map, "pwderro", 16, "密码错误");
        put(map, "readuuiderro", 17, "读取UUID失败");
        put(map, "readmajorerro", 18, "读取major失败");
        put(map, "readminorerro", 19, "读取minor失败");
        put(map, "readmeasurederro", 20, "读取measured power失败");
        put(map, "readsendpowerderro", 21, "读取发射功率失败");
        put(map, "readsendhzderro", 22, "读取广播间隔失败");
        put(map, "readversionderro", 23, "读取版本失败");
        put(map, "setmajorerro", 24, "设置major失败");
        put(map, "setminorerro", 25, "设置minor失败");
        put(map, "setuuiderro", 26, "设置UUID失败");
        // Wrapping makes any later put or remove on ERROMAP throw UnsupportedOperationException.
        ERROMAP = Collections.unmodifiableMap(map);
    }

    private static void put(Map<String, ErroCode> map, String key, int code, String msg) {
        map.put(key, new ErroCode(code, msg));
    }

    private final int code;
    private final String msg;

    /**
     * Public, so codes can also be built outside the table; equals is not overridden, so compare
     * results with getCode rather than ==, except against the same table entry.
     */
    public ErroCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // The message is exposed only through this string; code 4, for example, prints
        // ErroCode{code=4, msg='超时'}.
        return "ErroCode{code=" + code + ", msg='" + msg + "'}";
    }
}
