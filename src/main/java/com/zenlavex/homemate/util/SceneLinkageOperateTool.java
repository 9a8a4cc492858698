/*
 * Answers scene and linkage feature questions by turning a version string into an integer code and
 * comparing it with a threshold. Each version check goes through isVersionAtLeast, which calls
 * getVersionCode. An empty or unparsable version becomes 0, so it fails every check whose
 * threshold is above 0.
 */
package com.zenlavex.homemate.util;

import android.content.Context;

import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.data.Conf;

/**
 * 按主机（网关）版本判断情景、联动支持的功能。
 * 版本号A.B.C.D换算成整数AB(2位)C(2位)D(3位)，如"4.1.0.200"为40100200，与Conf.ProductVersion中的版本码比较。
 */
public class SceneLinkageOperateTool {

    /**
     * 支持T1门锁同步的门锁系统版本
     */
    private static final int VER_CODE_T1_SYNC = Conf.ProductVersion.VER_CODE_SAFE;

    /**
     * 是否支持级联条件
     */
    public static boolean isSupportCascadeCondition(String softwareVersion) {
        return isVersionAtLeast(softwareVersion, Conf.ProductVersion.VER_CODE_CASCADE_CONDITION);
    }

    /**
     * 是否支持多条件联动
     */
    public static boolean isSupportMultiCondition(String softwareVersion) {
        return isVersionAtLeast(softwareVersion, Conf.ProductVersion.VER_CODE_4_1);
    }

    /**
     * 小方是否支持双击
     */
    public static boolean isAlloneSupportDoubleClick(String softwareVersion) {
        return isVersionAtLeast(softwareVersion, Conf.ProductVersion.VER_CODE_4_1);
    }

    /**
     * 主机是否支持T1门锁
     */
    public static boolean isSupportT1(String hubVersion) {
        return isVersionAtLeast(hubVersion, Conf.ProductVersion.VER_CODE_SAFE);
    }

    /**
     * T1门锁是否支持同步
     */
    public static boolean isT1SupportSync(String systemVersion) {
        return isVersionAtLeast(systemVersion, VER_CODE_T1_SYNC);
    }

    /**
     * 主机是否支持在本地执行情景：MixPad都支持，其他主机按版本
     */
    public static boolean isSupportLocalSceneOperate(Context context, String uid) {
        if (StringUtil.isEmpty(uid)) {
            return false;
        }
        // MixPad hubs return true without any version lookup. Other hubs reuse the
        // cascade-condition threshold on the hub version.
        if (ProductManager.isMixPadHub(ProductManager.getInstance().getModel(uid))) {
            return true;
        }
        return isSupportCascadeCondition(LibIntelligentSceneTool.getHubVersion(uid));
    }

    private static boolean isVersionAtLeast(String version, int versionCode) {
        return getVersionCode(version) >= versionCode;
    }

    /**
     * "v4.1.0.200"、"4.1.0.200"转为40100200，无法解析时为0
     */
    static int getVersionCode(String version) {
        if (StringUtil.isEmpty(version)) {
            return 0;
        }
        String[] parts = version.replaceAll("[^0-9.]", "").split("\\.");
        // The weights give 4*10000000 + 1*100000 + 0*1000 + 200 = 40100200. Any parts after the
        // fourth are ignored by the loop bound.
        int[] weights = {10000000, 100000, 1000, 1};
        int code = 0;
        for (int i = 0; i < parts.length && i < weights.length; i++) {
            // Empty pieces, such as from "4..1" or a leading dot, count as 0 instead of failing.
            if (parts[i].length() == 0) {
                continue;
            }
            try {
                // A part too large to parse as an int throws, and the whole version code becomes
                // 0.
                code += Integer.parseInt(parts[i]) * weights[i];
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return code;
    }
}
