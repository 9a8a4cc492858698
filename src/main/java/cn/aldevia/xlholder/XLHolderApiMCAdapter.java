/*
 * Holds the user-type enum whose integer value the auth-sync request sends as user_type.
 */
package cn.aldevia.xlholder;

/**
 * 平台成员中心的适配定义：同步授权时的用户类型。
 */
public class XLHolderApiMCAdapter {

    /**
     * 用户类型，同步授权时以 getValue() 发送。
     */
    public enum UserType {
        /** 普通用户（业主） */
        USER(1);

        private final int value;

        UserType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
