// Stand-in for JPush (cn.jpush, not served by any registry): the result of a tag / alias / mobile number operation.
package cn.jpush.android.api;

/**
 * 标签、别名、手机号操作的结果。
 */
public class JPushMessage {

    private String alias;

    public String getAlias() {
        return alias;
    }
}
