/*
 * Validates account form input against fixed regular expressions, each compiled once into a static
 * Pattern. Every check returns false for null or empty text before its pattern runs, so a matcher
 * is never built on null.
 */
package com.symevel.business.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks for account forms. Each matches method returns true when the text is valid.
 */
public class Validations {

    // 手机号：1开头的11位数字
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");
    // 注册/修改密码：6~16位字母或数字
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    // 登录密码：6~16位，不含空白
    private static final Pattern LOGIN_PASSWORD = Pattern.compile("^\\S{6,16}$");
    // 短信验证码：4~6位数字
    private static final Pattern VALIDATE_CODE = Pattern.compile("^\\d{4,6}$");
    // 图形验证码：4位字母或数字
    private static final Pattern VALIDATE_IMAGE_CODE = Pattern.compile("^[A-Za-z0-9]{4}$");
    // 特殊字符：字母、数字、汉字和空白以外的字符
    private static final Pattern SPECIAL_CODE = Pattern.compile("[^A-Za-z0-9\\u4e00-\\u9fa5\\s]");

    /**
     * The match is over the whole text and needs a second digit of 3 to 9, so 13812345678 passes
     * while 12345678901 fails.
     */
    public static boolean matchesPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE_NUMBER.matcher(phone).matches();
    }

    public static boolean matchesPassword(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    /**
     * Looser than matchesPassword: any six to sixteen non-whitespace characters pass, so abc#12
     * passes here but fails there.
     */
    public static boolean matchPassword(String password) {
        return !TextUtils.isEmpty(password) && LOGIN_PASSWORD.matcher(password).matches();
    }

    public static boolean matchesValidateCode(String code) {
        return !TextUtils.isEmpty(code) && VALIDATE_CODE.matcher(code).matches();
    }

    public static boolean matchesValidateImageCode(String code) {
        return !TextUtils.isEmpty(code) && VALIDATE_IMAGE_CODE.matcher(code).matches();
    }

    /**
     * True when the text holds a special character; blanks are not counted.
     */
    public static boolean checkSpecialCodeExceptBlank(String text) {
        // Uses find, so one disallowed character anywhere is enough: abc_1 returns true because of
        // the underscore, while text of only letters, digits, Chinese characters and whitespace
        // returns false.
        return !TextUtils.isEmpty(text) && SPECIAL_CODE.matcher(text).find();
    }
}
