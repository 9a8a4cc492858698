package com.zenlavex.homemate.model.datamigration;

/**
 * 网关替代迁移状态说明
 */

public class ReplaceStatus {
    /**
     * 初始化
     */
    public static final int STATUS_INIT = 0;
    /**
     * 取消单个设备迁移
     */
    public static final int STATUS_USER_CANCEL = 1;
    /**
     * 超时自动取消
     */
    public static final int STATUS_TIMEOUT_CANCEL = 2;
    /**
     * 单个设备完成迁移
     */
    public static final int STATUS_SUCCESS = 3;
    /**
     * 单个设备失败
     */
    public static final int STATUS_FAIL = 4;

}
