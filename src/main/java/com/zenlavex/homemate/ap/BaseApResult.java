/*
 * Outcome of one AP-mode command, echoing that command's cmd, serial and uid together with any
 * JSON body.
 */
package com.zenlavex.homemate.ap;

import org.json.JSONObject;

/**
 * AP直连请求的结果，status为0表示成功
 */
public class BaseApResult {

    public int status;
    public int cmd;
    public long serial;
    public String uid;
    public JSONObject jsonObject;

    /**
     * 以请求命令的cmd、流水号和uid生成结果
     */
    public static BaseApResult getResult(ApCommand command) {
        // A null command leaves cmd and serial at 0 and uid null; status also starts at 0, so
        // isSuccess stays true until status is set.
        BaseApResult result = new BaseApResult();
        if (command != null) {
            result.cmd = command.getCmd();
            result.serial = command.getSerial();
            result.uid = command.getUid();
        }
        return result;
    }

    public boolean isSuccess() {
        return status == 0;
    }

    @Override
    public String toString() {
        return "BaseApResult{" +
                "status=" + status +
                ", cmd=" + cmd +
                ", serial=" + serial +
                ", uid='" + uid + '\'' +
                ", jsonObject=" + jsonObject +
                '}';
    }
}
