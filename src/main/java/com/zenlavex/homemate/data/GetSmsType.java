package com.zenlavex.homemate.data;

/**
 * 获取短信验证码的类型
 *
 */
public class GetSmsType {
    /** 注册 */
    public static final int REGISTER = 0;
    /** 修改密码 */
    public static final int MODIFY_PASSWORD = 1;
    /** 绑定手机号 */
    public static final int BIND_PHONE = 2;
    /** 更换手机号前操作 */
    public static final int BEFORE_CHANGE_PHONE = 3;
    /** 更换手机号后操作 */
    public static final int CHANGE_PHONE = 4;
    /** 注销账户 */
    public static final int WRITTEN_OFF = 6;
}
