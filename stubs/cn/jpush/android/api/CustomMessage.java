// Stand-in for JPush (cn.jpush, not served by any registry): a custom (pass-through) message.
package cn.jpush.android.api;

/**
 * 自定义消息（透传）。
 */
public class CustomMessage {

    public String title;
    public String message;
    public String contentType;
    public String extra;
}
