package com.zenlavex.homemate.util;

/**
 * 音乐名称处理
 */
public class MusicLibUtils {

    /**
     * 去掉歌名中括号（中英文）里的内容，如"歌名(live版)"得到"歌名"；去掉后为空时返回原名
     */
    public static String getMusciNameExceptParentheses(String name) {
        if (StringUtil.isEmpty(name)) {
            return name;
        }
        String result = name.replaceAll("[(（][^)）]*[)）]", "").trim();
        return result.length() == 0 ? name : result;
    }
}
