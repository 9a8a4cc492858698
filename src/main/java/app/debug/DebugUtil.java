/*
 * Static debug helpers: a check of the logged-in user name against one fixed account, a shared
 * integer list with a membership test, and a string pass-through for release builds.
 */
package app.debug;

import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.data.Conf;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DebugUtil {

    private static final String EMPTY_STRING = "";

    /**
     * Static and mutable; getIntList hands out this same list, so additions made by callers are
     * what isInIntList sees.
     */
    private static final ArrayList<Integer> intList = new ArrayList<>();

    public static List<Integer> getIntList() {
        return intList;
    }

    /**
     * 当前用户是否为指定的调试账号
     */
    public static boolean isDeveloperUser() {
        final String userName = UserCache.getCurrentUserName(ViHomeApplication.getContext());
        return StringUtil.isEqual(userName, "developer@mail.example");
    }

    /**
     * 判断命令是否在列表内
     */
    public static boolean isInIntList(int cmd) {
        return intList.contains(cmd);
    }

    /**
     * 不是正式发布版本时替换字符串
     *
     * @param str 字符串
     */
    public static String maskIfRelease(String str) {
        // When Conf.MODE_RELEASE is true, the input is returned unchanged.
        if (!Conf.MODE_RELEASE && !TextUtils.isEmpty(EMPTY_STRING)) {
            return EMPTY_STRING;
        } else {
            return str;
        }
    }


}
