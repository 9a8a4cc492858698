/*
 * Provides app-wide leveled logging: static factories hand out cached MyLogger instances, each
 * carrying a label, and every log call builds one line from a timestamp, a level letter, the
 * shared tag, the label and the caller's thread, file, line and method. Two static switches pick
 * the sinks: printing sends the line to logcat, and collecting hands it to LogcatHelper's saved
 * log with the context stored by setContext. When both switches are off, nothing is formatted.
 * Each line passes through EncryptionUtil with the encode flag before it reaches either sink, and
 * the json methods pretty-print JSON text and route it through the same level methods.
 */
package com.zenlavex.homemate.common.lib.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志打印帮助类。
 */
public class MyLogger {

    /**
     * Lazily created loggers behind the named factory methods; each is built on its first factory
     * call and then returned from its field.
     */
    private static MyLogger jlog;
    private static MyLogger smagretlog;
    private static MyLogger debugLog;
    private static MyLogger allenLog;
    private static MyLogger hankLog;
    private static MyLogger weiLog;
    private static MyLogger wuliquanLog;
    private static MyLogger lixiaolongLog;
    private static MyLogger zhangLog;
    private static MyLogger sKeeuLog;
    private static MyLogger sComm;
    private static MyLogger kDebugLog;

    /**
     * Shared by every instance and passed to LogcatHelper.getInstance whenever a line is
     * collected.
     */
    private static Context sContext;
    /**
     * Label placed at the start of the call-site text built by getFunctionName.
     */
    private String mClassName;//Class Name

    /**
     * Cache used by getLogger, keyed by the name passed in.
     */
    private static Hashtable<String, MyLogger> sLoggerTable = new Hashtable<String, MyLogger>();

    /**
     * Static, so it serves as both the logcat tag and the tag inside the line for all loggers at
     * once.
     */
    public static String tag = "HM";
    private static final String COMM = "comm";
    private static final String DEBUG = "HMDebug";

    /**
     * Labels given to the factory loggers; each becomes the mClassName prefix of that logger's
     * call-site text.
     */
    private static final String BIN = "@kato@ ";
    private static final String SMAGRET = "@ferro@ ";
    private static final String KEEU = "comm";
    private static final String KEEU_DEBUG = "KDebug";
    private static final String ALLEN = "rowan";
    private static final String HANK = "perry";
    private static final String WEI = "quinn";
    private static final String WU = "ivor";
    private static final String LLY = "tamsin";
    private static final String Zhang = "odell";


    private static boolean logFlag = false;//默认不打印日志
    private static boolean encodeLogFlag = true;//默认输出加密日志
    private static boolean isCollectLog = false;//默认不收集日志

    private static final int logLevel = Log.VERBOSE;
    private static final int JSON_INDENT = 4;//json格式化缩进


    public static final String LOG_LEVEL_V = "V";
    public static final String LOG_LEVEL_D = "D";
    public static final String LOG_LEVEL_I = "I";
    public static final String LOG_LEVEL_W = "W";
    public static final String LOG_LEVEL_E = "E";

    private MyLogger(String className) {
        mClassName = className;
    }

    /**
     * 设置日志的标记，方便过滤，一个项目中建议保持统一。
     * 如果不设置，内部默认会用"HM"作为tag。
     *
     * @param tag 日志标记。
     */
    public void setTag(String tag) {
        // Writes the static field through an instance reference, so the new tag applies to every
        // logger, not just this one.
        this.tag = tag;
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    public static boolean isPrintLog() {
        // Printing is on when either the local switch or LogCache's release-version setting is on.
        if (logFlag || LogCache.isPrintLogAtReleaseVersion()) {
            return true;
        }
        return false;
    }

    public static boolean isLogEnable() {
        // Checked first by every log method, so stack walking and formatting are skipped when
        // neither sink wants the line.
        return isPrintLog() || isCollectLog();
    }

    public static boolean isEncodeLog() {
        return encodeLogFlag;
    }

    public static void setEncodeLog(boolean flag) {
        encodeLogFlag = flag;
    }

    public static void setPrintLog(boolean flag) {
        logFlag = flag;
    }

    public static boolean isCollectLog() {
        // Collection is likewise on when either the local switch or LogCache's release-version
        // setting is on.
        return isCollectLog || LogCache.isCollectionLogAtReleaseVersion();
    }

    public static void setIsCollectLog(boolean isCollect) {
        isCollectLog = isCollect;
    }

    private static MyLogger getLogger(String className) {
        // Returns the cached instance for the key, or creates and stores one, so repeated calls
        // with the same name get the same object.
        MyLogger myLogger = sLoggerTable.get(className);
        if (myLogger == null) {
            myLogger = new MyLogger(className);
            sLoggerTable.put(className, myLogger);
        }
        return myLogger;
    }

    /**
     * 默认tag的logger
     *
     * @return
     */
    public static MyLogger debugLog() {
        // Built on the first call and kept in the static field, so later calls return that
        // instance; the factories below follow the same pattern, each with its own label.
        if (debugLog == null) {
            debugLog = new MyLogger(DEBUG);
        }
        return debugLog;
    }

    public static MyLogger commLog() {
        if (sComm == null) {
            sComm = new MyLogger(COMM);
        }
        return sComm;
    }

    public static MyLogger kDebugLog() {
        if (kDebugLog == null) {
            kDebugLog = new MyLogger(KEEU_DEBUG);
        }
        return kDebugLog;
    }


    public static MyLogger jLog() {
        if (jlog == null) {
            jlog = new MyLogger(BIN);
        }
        return jlog;
    }

    public static MyLogger sLog() {
        if (smagretlog == null) {
            smagretlog = new MyLogger(SMAGRET);
        }
        return smagretlog;
    }

    public static MyLogger kLog() {
        if (sKeeuLog == null) {
            sKeeuLog = new MyLogger(KEEU);
        }
        return sKeeuLog;
    }

    public static MyLogger aLog() {
        if (allenLog == null) {
            allenLog = new MyLogger(ALLEN);
        }
        return allenLog;
    }

    public static MyLogger wlog() {
        if (weiLog == null) {
            weiLog = new MyLogger(WEI);
        }
        return weiLog;
    }

    public static MyLogger hlog() {
        if (hankLog == null) {
            hankLog = new MyLogger(HANK);
        }
        return hankLog;
    }

    public static MyLogger wulog() {
        if (wuliquanLog == null) {
            wuliquanLog = new MyLogger(WU);
        }
        return wuliquanLog;
    }

    public static MyLogger llog() {
        if (lixiaolongLog == null) {
            lixiaolongLog = new MyLogger(LLY);
        }
        return lixiaolongLog;
    }

    public static MyLogger zlog() {
        if (zhangLog == null) {
            zhangLog = new MyLogger(Zhang);
        }
        return zhangLog;
    }

    /**
     * Returns null for null input; otherwise returns the full printStackTrace text, including any
     * causes, captured in memory.
     */
    private static String getExceptionDetailMessage(Throwable ex) {
        if (ex == null) {
            return null;
        }
        String exceptionMessage = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream stream = new PrintStream(baos);
        try {
            ex.printStackTrace(stream);
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Decoded with the platform default charset.
        exceptionMessage = baos.toString();
        return exceptionMessage;
    }

    private String getFunctionName() {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        if (sts == null) {
            return null;
        }

        // Frames run from innermost outward. Skipping native frames, Thread frames (getStackTrace
        // itself) and this class's own frames leaves the code that called the logger as the first
        // match.
        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }

            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }

            if (st.getClassName().equals(this.getClass().getName())) {
                continue;
            }

            return mClassName + "[ " + Thread.currentThread().getName() + ": " + st.getFileName() + ":"
                    + st.getLineNumber() + " " + st.getMethodName() + "() ]";
        }

        // Reached only when every frame was skipped; callers then concatenate the text null into
        // the line.
        return null;
    }

    public void i(Object msg) {
        if (isLogEnable()) {
            String functionName = getFunctionName();
            // Line shape is date, two spaces, level letter, tag, call site, a dash, then the
            // message; a null message becomes empty text.
            String message = LogcatHelper.getDateEN() + "  " + getLogLevelStr(Log.INFO) + " " + tag + " "
                    + functionName + " - " + (msg == null ? "" : msg.toString());
            // The encode flag and the finished line go to EncryptionUtil, and its result is what
            // both sinks receive, so logcat and the saved log carry identical text.
            String encryptMsg = EncryptionUtil.encryptedString(isEncodeLog(), message);
            if (isPrintLog()) {
                Log.i(tag, encryptMsg);
            }
            if (isCollectLog()) {
                LogcatHelper.getInstance(sContext).saveLog(encryptMsg);
            }
        }
    }

    public void d(Object msg) {
        if (isLogEnable()) {
            String functionName = getFunctionName();
            String message = LogcatHelper.getDateEN() + "  " + getLogLevelStr(Log.DEBUG) + " " + tag + " "
                    + functionName + " - " + (msg == null ? "" : msg.toString());
            String encryptMsg = EncryptionUtil.encryptedString(isEncodeLog(), message);
            if (isPrintLog()) {
                Log.d(tag, encryptMsg);
            }
            if (isCollectLog()) {
                LogcatHelper.getInstance(sContext).saveLog(encryptMsg);
            }
        }
    }

    /**
     * Debug line that carries only the call site with an empty message.
     */
    public void d() {
        if (isLogEnable()) {
            String functionName = getFunctionName();
            String message = LogcatHelper.getDateEN() + "  " + getLogLevelStr(Log.DEBUG) + " " + tag + " "
                    + functionName + " - " + "";
            String encryptMsg = EncryptionUtil.encryptedString(isEncodeLog(), message);
            if (isPrintLog()) {
                Log.d(tag, encryptMsg);
            }
            if (isCollectLog()) {
                LogcatHelper.getInstance(sContext).saveLog(encryptMsg);
            }
        }
    }


    public void v(Object msg) {
        if (isLogEnable()) {
            String functionName = getFunctionName();
            String message = LogcatHelper.getDateEN() + "  " + getLogLevelStr(Log.VERBOSE) + " " + tag + " "
                    + functionName + " - " + (msg == null ? "" : msg.toString());
            String encryptMsg = EncryptionUtil.encryptedString(isEncodeLog(), message);
            if (isPrintLog()) {
                Log.v(tag, encryptMsg);
            }
            if (isCollectLog()) {
                LogcatHelper.getInstance(sContext).saveLog(encryptMsg);
            }
        }
    }

    public void w(Object msg) {
        if (isLogEnable()) {
            String functionName = getFunctionName();
            String message = LogcatHelper.getDateEN() + "  " + getLogLevelStr(Log.WARN) + " " + tag + " "
                    + functionName + " - " + (msg == null ? "" : msg.toString());
            String encryptMsg = EncryptionUtil.encryptedString(isEncodeLog(), message);
            if (isPrintLog()) {
                Log.w(tag, encryptMsg);
            }
            if (isCollectLog()) {
                LogcatHelper.getInstance(sContext).saveLog(encryptMsg);
            }
        }
    }

    /**
     * A Throwable whose static type is not Exception resolves to this overload and is logged
     * through toString, without a stack trace.
     */
    public void e(Object msg) {
        if (isLogEnable()) {
            String functionName = getFunctionName();
            String message = LogcatHelper.getDateEN() + "  " + getLogLevelStr(Log.ERROR) + " " + tag + " "
                    + functionName + " - " + (msg == null ? "" : msg.toString());
            String encryptMsg = EncryptionUtil.encryptedString(isEncodeLog(), message);
            if (isPrintLog()) {
                Log.e(tag, encryptMsg);
            }
            if (isCollectLog()) {
                LogcatHelper.getInstance(sContext).saveLog(encryptMsg);
            }
        }
    }

    /**
     * Unlike e(Object), this skips the call-site text; the saved line has the form date, E, tag,
     * then error: followed by the trace.
     */
    public void e(Exception e) {
        if (isLogEnable()) {
            if (isPrintLog()) {
                // When printing is on, the trace also goes to standard error, separately from any
                // logcat line written below.
                e.printStackTrace();
            }

            if (isCollectLog()) {
                // The full trace is preferred, and getMessage is used only when the trace text is
                // empty.
                String msg = getExceptionDetailMessage(e);
                if (TextUtils.isEmpty(msg)) {
                    msg = e.getMessage();
                }
                String message = LogcatHelper.getDateEN() + "  " + getLogLevelStr(Log.ERROR) + " " + tag
                        + " error:" + msg;
                String encryptMsg = EncryptionUtil.encryptedString(isEncodeLog(), message);
                if (isPrintLog()) {
                    // This logcat write happens only when collection is also on, because it sits
                    // inside the collection branch.
                    Log.e(tag, encryptMsg);
                }
                if (isCollectLog()) {
                    LogcatHelper.getInstance(sContext).saveLog(encryptMsg);
                }
            }
        }
    }

    /**
     * Error line combining a caller message with the throwable's trace, marked with the thread
     * name, the label and the call site, then the message, .error: and the trace.
     */
    public void e(String message, Throwable e) {
        if (isLogEnable()) {
            // Computed before either branch, so the stack is walked even when only printing is on.
            String functionName = getFunctionName();

            if (isPrintLog()) {
                e.printStackTrace();
            }

            if (isCollectLog()) {
                String msg = getExceptionDetailMessage(e);
                if (TextUtils.isEmpty(msg)) {
                    msg = e.getMessage();
                }
                String detailMessage = LogcatHelper.getDateEN() + "  " + getLogLevelStr(Log.ERROR) + " " + tag + " {Thread:"
                        + Thread.currentThread().getName() + "}" + "[" + mClassName + functionName + ":] " + message
                        + ".error:" + msg;
                String encryptMsg = EncryptionUtil.encryptedString(isEncodeLog(), detailMessage);
                if (isPrintLog()) {
                    Log.e(tag, encryptMsg);
                }
                if (isCollectLog()) {
                    LogcatHelper.getInstance(sContext).saveLog(encryptMsg);
                }
            }
        }
    }

    public void json(String json) {
        json(json, Log.DEBUG);
    }

    /**
     * Pretty-prints JSON with four-space indentation and logs it at the given level through
     * printLog.
     */
    public void json(String json, int logLevel) {
        if (!isLogEnable()) {
            return;
        }

        // Empty or null input logs a fixed debug notice instead of parsing.
        if (TextUtils.isEmpty(json)) {
            d("Empty/Null json content");
            return;
        }
        try {
            // Dispatch looks only at the first character; text starting with anything else,
            // including leading whitespace, matches neither branch and logs nothing.
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                String message = jsonObject.toString(JSON_INDENT);
                printLog(logLevel, message);
                return;
            }
            if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                String message = jsonArray.toString(JSON_INDENT);
                printLog(logLevel, message);
                return;
            }
        } catch (JSONException e) {
            // A parse failure logs the parser message and the raw input as an error line.
            e(e.getMessage() + "\n" + json);
        } catch (Exception e) {
            e(e.getMessage() + "\n" + json);
        }
    }

    /**
     * Routes formatted JSON to the matching level method, so it still goes through the enable
     * checks and encoding.
     */
    private void printLog(int logLevel, String message) {
        // Unknown levels match no case and print nothing.
        switch (logLevel) {
            case Log.VERBOSE:
                v(message);
                break;
            case Log.DEBUG:
                d(message);
                break;
            case Log.INFO:
                i(message);
                break;
            case Log.WARN:
                w(message);
                break;
            case Log.ERROR:
                e(message);
                break;
        }
    }

    /**
     * Parses the same way as json(String, int), but this tag parameter hides the static one: it is
     * only prefixed to the message text, the logcat tag stays the static tag, and the level is
     * always debug.
     */
    public void json(String tag, String json) {
        if (!isLogEnable()) {
            return;
        }

        if (TextUtils.isEmpty(json)) {
            d("Empty/Null json content");
            return;
        }
        try {
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                String message = jsonObject.toString(JSON_INDENT);
                d(tag + "  " + message);
                return;
            }
            if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                String message = jsonArray.toString(JSON_INDENT);
                d(tag + "  " + message);
                return;
            }
        } catch (JSONException e) {
            e(e.getMessage() + "\n" + tag + "  " + json);
        } catch (Exception e) {
            // This branch leaves out the tag prefix that the JSONException branch includes.
            e(e.getMessage() + "\n" + json);
        }
    }

    /**
     * Maps Android levels to the single letters used in each line; any other value, such as
     * Log.ASSERT, falls back to D.
     */
    public static String getLogLevelStr(int level) {
        switch (level) {
            case Log.VERBOSE:
                return LOG_LEVEL_V;
            case Log.DEBUG:
                return LOG_LEVEL_D;
            case Log.INFO:
                return LOG_LEVEL_I;
            case Log.WARN:
                return LOG_LEVEL_W;
            case Log.ERROR:
                return LOG_LEVEL_E;
            default:
                return LOG_LEVEL_D;
        }
    }
}
