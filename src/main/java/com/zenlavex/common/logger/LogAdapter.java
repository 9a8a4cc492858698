package com.zenlavex.common.logger;

/**
 * Logging contract with one method pair per level. v, d, w, i and e each take a message with or
 * without a tag, and e has two more overloads that also carry a Throwable.
 */
public interface LogAdapter {
    /**
     * Verbose 形式的log打印的方法
     * @param message
     */
    void v(String message);
    /**
     * Verbose 形式的log打印的方法
     * @param tag log的标签
     * @param message
     */
    void v(String tag,String message);

    /**
     * Debug 形式的log打印的方法
     * @param message
     */
    void d(String message);

    /**
     * Debug 形式的log打印的方法
     * @param tag log的标签
     * @param message
     */
    void d(String tag,String message);

    /**
     * Warn 形式的log打印的方法
     * @param message
     */
    void w(String message);
    /**
     * Warn 形式的log打印的方法
     * @param tag log的标签
     * @param message
     */
    void w(String tag, String message);

    /**
     * Error 形式的log打印的方法
     * @param message
     */
    void e(String message);

    /**
     * Error 形式的log打印的方法
     * @param tag log的标签
     * @param message
     */
    void e(String tag, String message);

    /**
     * Error 形式的log打印的方法
     * @param tag log的标签
     * @param message
     * @param tr
     */
    void e(String tag, String message, Throwable tr);

    /**
     * Error 形式的log打印的方法
     * @param message
     * @param tr
     */
    void e(String message, Throwable tr);

    /**
     * Info 形式的log打印的方法
     * @param message
     */
    void i(String message);

    /**
     * Info 形式的log打印的方法
     * @param tag log的标签
     * @param message
     */
    void i(String tag, String message);
}
