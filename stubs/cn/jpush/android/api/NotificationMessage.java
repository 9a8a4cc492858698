// Stand-in for JPush (cn.jpush, not served by any registry): a notification shown in the status bar.
package cn.jpush.android.api;

/**
 * 通知栏消息。
 */
public class NotificationMessage {

    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{title=" + notificationTitle + ", content=" + notificationContent + "}";
    }
}
