/*
 * Language codes as strings, plus two full-word names for English and Chinese.
 */
package com.zenlavex.homemate.constant;

/**
 *语言
 */
public class HMLanguage {
    /**
     * DEFAULT and ENGLISH are both "en", so comparing against either one gives the same result.
     */
    public static final String DEFAULT = "en";
    public static final String SIMPLIFIED_CHINESE = "zh";
    /**
     * Some codes are bare language tags, while others add a region after an underscore, as in
     * "zh_TW" and "pt_BR".
     */
    public static final String TRADITIONAL_CHINESE="zh_TW";
    public static final String ENGLISH = "en";
    public static final String JAPANESE = "ja";

    public static final String GERMAN = "de";
    /** 捷克 */
    public static final String CS  = "cs_CZ";
    public static final String FRENCH = "fr";
    public static final String SPANISH = "es";

    public static final String PORTUGAL = "pt";
    public static final String PORTUGAL_BRAZIAL = "pt_BR";
    public static final String KOREA = "ko";
    public static final String RU = "ru";

    public static final String VI_VN = "vi_VN";
    public static final String TR_TR = "tr_TR";

    public static final String ENGLISH_FULL = "english";
    public static final String SIMPLIFIED_CHINESE_FULL = "chinese";
}
