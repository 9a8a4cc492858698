package com.zenlavex.homemate.data;

/**
 * 获取邮箱验证码的类型
 * 
 */
public class GetEmailType {
    /** 注册 */
    public static final int REGISTER = 0;
    /** 修改密码 */
    public static final int MODIFY_PASSWORD = 1;
    /** 绑定邮箱 */
    public static final int BIND_EMAIL = 2;
    /** 更换邮箱前操作 */
    public static final int BEFORE_CHANGE_EMAIL = 3;
    /** 更换邮箱后操作 */
    public static final int CHANGE_EMAIL = 4;
    /** 注销账户 */
    public static final int WRITTEN_OFF = 6;
}
