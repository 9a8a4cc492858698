// Stand-in for XXPermissions (com.hjq.permissions, not served by any registry): told which permissions were granted or denied.
package com.hjq.permissions;

import java.util.List;

/**
 * 权限申请结果：all 表示全部授予，never 表示被永久拒绝。
 */
public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
