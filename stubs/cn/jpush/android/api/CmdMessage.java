// Stand-in for JPush (cn.jpush, not served by any registry): the result of an SDK command.
package cn.jpush.android.api;

/**
 * SDK 命令的结果。
 */
public class CmdMessage {

    public String msg;
}
