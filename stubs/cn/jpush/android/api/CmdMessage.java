// Stand-in for JPush (cn.jpush, not served by any registry): the result of an SDK command.
package cn.jpush.android.api;

/**
 * SDK 命令的结果。
 */
public class CmdMessage {

    public int cmd;
    public int errorCode;
    public String msg;

    public CmdMessage(int cmd, int errorCode, String msg) {
        this.cmd = cmd;
        this.errorCode = errorCode;
        this.msg = msg;
    }
}
