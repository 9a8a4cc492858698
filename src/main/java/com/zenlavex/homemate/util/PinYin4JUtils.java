/*
 * Converts Chinese text to pinyin with pinyin4j. getPinYin replaces each character in
 * U+4E00–U+9FA5 with its first lowercase, toneless reading followed by a space, writing ü as v,
 * and copies other characters as they are. getPinYinHeadChar keeps only the first letter of each
 * character's first reading.
 */
package com.zenlavex.homemate.util;

import android.text.TextUtils;
import android.util.Log;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYin4JUtils {

    /**
     * 以空格单位翻译字符
     *
     * @param chinese
     * @return
     */
    public static String getPinYin(String chinese) {

        if (TextUtils.isEmpty(chinese)) {
            return "";
        }

        char[] nameChar = chinese.toCharArray();
        String[] strings = new String[nameChar.length];

        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        StringBuffer buffer = new StringBuffer();
        try {
            for (int i = 0; i < nameChar.length; i++) {
                // Example: "张3" gives "zhang 3". A character with several readings takes index 0,
                // and one with no reading is logged and dropped.
                if (Character.toString(nameChar[i]).matches("[\u4E00-\u9FA5]+")) {
                    strings = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                    if (strings != null && strings.length > 0) {
                        buffer.append(strings[0]);
                        buffer.append(" ");
                    } else {
                        MyLogger.hlog().w("该字符是空的: " + nameChar[i]);
                    }
                } else {
                    buffer.append(Character.toString(nameChar[i]));
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // If the format is rejected, the loop stops and the text converted so far is returned.
            Log.i("pinyin", e.toString());
            e.printStackTrace();
        }

        return buffer.toString();


    }

    /**
     * 获取拼音首字母
     *
     * @param chinese
     * @return
     */
    public static String getPinYinHeadChar(String chinese) {
        // chinese must not be null. Characters without a reading are copied as they are, so "张三"
        // gives "zs" and "A张" gives "Az".
        String pinyinName = "";
        char[] nameChar = chinese.toCharArray();
        for (int i = 0; i < nameChar.length; i++) {
            char ch = nameChar[i];
            String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(ch);
            if (pinyinArray != null) {
                pinyinName += pinyinArray[0].charAt(0);
            } else {
                pinyinName += ch;
            }
        }


        return pinyinName;

    }

}
