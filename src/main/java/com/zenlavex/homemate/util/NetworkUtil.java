/*
 * Gathers static network helpers for the device. They send broadcast intents to switch the wired
 * interface, run shell commands through su and collect their output lines, read the preferred APN
 * from the telephony provider, derive a download file name from a URL, read the eth0 MAC from
 * sysfs, and check connectivity. isEth0Enable builds on execRootCmd. All execRootCmd calls share
 * the static curPwd: each call enters it first, and any command starting with "cd " replaces it,
 * so the directory carries over from one call to the next.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public class NetworkUtil {

    public static final String NETWORK_TYPE_WIFI = "WIFI";
    public static final String NETWORK_TYPE_NONE = "unknow";
    public static final String NETWORK_TYPE_MOBILE = "mobile";
    public static final String NERWORK_TYPE_ETH = "eth";
    //手动wifi开关键值
    public static final String MANUAL_WIFI_ENABLE_KEY = "wifiStatus";
    /**
     * getCurrentAPN queries this URI first and tries the second one only when this query gives no
     * cursor or no row.
     */
    private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    private static Uri PREFERRED_APN_URI2 = Uri.parse("content://telephony/carriers/preferapn2");
    //打开以太网操作
    private static String ENABLE_ENTH0 = "com.android.action.enable_ethernet";
    //关闭终端以太网接口
    private static String DISABLE_ETH0 = "com.android.action.disable_ethernet";
    /**
     * sysfs file whose first line getWireMacAddr returns as the eth0 MAC.
     */
    private static final String ETH0_MAC_ADDR = "/sys/class/net/eth0/address";

    /**
     * 关闭或打开有线网
     *
     * @param context
     * @param enable
     */
    public static void enableEtho(Context context, boolean enable) {
        // Sends an implicit broadcast with only the action set; a receiver elsewhere on the device
        // does the switching, and sendBroadcast returns nothing, so success is not reported back.
        Intent intent = new Intent();
        intent.setAction(enable ? ENABLE_ENTH0 : DISABLE_ETH0);
        context.sendBroadcast(intent);
    }

    /**
     * Working directory shared by every execRootCmd call; it starts at "/" and is overwritten as
     * soon as a "cd " command is seen, before the shell has run that command.
     */
    public static String curPwd = "/";

    /**
     * Starts a su shell, changes into curPwd, runs cmd, then sends exit. The returned list holds a
     * header line with the command followed by each stdout line; stderr is not read. Any exception
     * is printed and the list gathered so far is returned, so a failure to start su gives an empty
     * list.
     */
    public static ArrayList<String> execRootCmd(String cmd) {
        ArrayList<String> result = new ArrayList<>();
        Process p;
        DataOutputStream dos = null;
        DataInputStream dis = null;
        String line;
        try {
            p = Runtime.getRuntime().exec("su");
            dos = new DataOutputStream(p.getOutputStream());
            dis = new DataInputStream(p.getInputStream());
            // Each call opens a new shell, so the remembered directory must be entered again
            // before cmd runs.
            dos.writeBytes("cd " + curPwd + "\n");
            dos.flush();
            result.add("执行命令： " + cmd);
            // 判断 cmd 是否是 cd 命令，如果是 cd 需要记录相关路径
            int index = cmd.startsWith("cd ") ? 0 : -1;
            // Only a cmd that starts with "cd " counts. The new path is the text from three characters past
            // the match, e.g. "cd /data" gives index 0 and a 5-char path "/data".
            if (-1 != index) {
                char[] clist = new char[cmd.length() - (index + 3)];
                System
                        .arraycopy(cmd.toCharArray(), index + 3, clist, 0,
                                cmd.length() - (index + 3));
                curPwd = new String(clist);
            }
            dos.writeBytes(cmd + "\n");
            dos.flush();
            // Without exit the shell would keep waiting for input, and the read loop below would
            // never reach end of stream.
            dos.writeBytes("exit\n");
            dos.flush();
            while ((line = dis.readLine()) != null) {
                result.add(line);
            }
            // The output is drained before waiting, so the shell cannot block on a full pipe while
            // this thread waits for it.
            p.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (dis != null) {
                    dis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取apn
     *
     * @param context 上下文
     * @return apn
     */
    public static String getCurrentAPN(Context context) {
        // Returns the "apn" column of the first row, or null when neither URI yields a row; any
        // exception is swallowed and leaves whatever value was read so far.
        String curAPN = null;
        Cursor c = null;//查询当前正在使用的APN设置。
        try {
            c = context.getContentResolver().query(PREFERRED_APN_URI, null,
                    null, null, null);//获取APN列表
            if (c != null && c.moveToFirst()) {//取得游标第一条数据
                curAPN = c.getString(c.getColumnIndex("apn"));//获取当前APN值
            } else {
                // The first cursor is closed here because the variable is reused for the fallback
                // query, and the finally block closes only the last cursor.
                if (c != null) {
                    c.close();
                }
                c = context.getContentResolver().query(PREFERRED_APN_URI2,
                        null, null, null, null);//获取APN列表
                if (c != null && c.moveToFirst()) {//取得游标第一条数据
                    curAPN = c.getString(c.getColumnIndex("apn"));//获取当前APN值
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                // c can still be null here; the empty catch absorbs that case as well as any close
                // error.
                c.close();
            } catch (Exception e) {
            }
        }
        return curAPN;
    }

    /**
     * 从url中得到文件名
     *
     * @param url
     * @return
     */
    public static String getFileNameFromUrl(String url) {

        String filename;
        int i = url.lastIndexOf('?');
        if (i > 1) {
            filename = url.substring(url.lastIndexOf('/') + 1, i);
        } else {
            // With no '/', lastIndexOf returns -1, so the whole url becomes the name.
            filename = url.substring(url.lastIndexOf('/') + 1);
        }

        // 处理URL或URI没有filename的情况
        if (null == filename || "".equals(filename.trim())) {// 如果获取不到文件名称
            filename = UUID.randomUUID() + ".apk";// 默认取一个文件名
        }
        return filename;
    }

    /**
     * 获取有线mac地址
     *
     * @return eth0 的 mac 地址, 读取失败返回空字符串
     */
    public static String getWireMacAddr() {
        // Stays empty if the file cannot be read, but an empty file makes readLine return null,
        // and that null is passed through.
        String macSerial = "";
        try {
            macSerial = readLine(ETH0_MAC_ADDR);
        } catch (IOException ex) {
            MyLogger.kLog().e(ex);
        }
        return macSerial;
    }

    //读取文件内容
    private static String readLine(String filename) throws IOException {
        //noinspection resource
        BufferedReader reader = new BufferedReader(new FileReader(filename),
                256);
        // Only the first line is returned, without its terminator; the finally block closes the
        // reader whether the read succeeds or throws.
        try {
            return reader.readLine();
        } finally {
            reader.close();
        }
    }

    //判断当前有线网络是否开启
    public static boolean isEth0Enable() {
        // Counts eth0 as enabled when any ifconfig output line starts with "eth0"; the header line
        // that execRootCmd adds begins with other text, so it cannot match.
        ArrayList<String> text = execRootCmd("busybox ifconfig");
        boolean ethEnable = false;
        if (!CollectionUtils.isEmpty(text)) {
            for (int i = 0; i < text.size(); i++) {
                if (text.get(i).indexOf("eth0") == 0) {
                    ethEnable = true;
                }
            }
        }

        return ethEnable;
    }

    /**
     * 判断当前是否有可用网络
     *
     * @param context 上下文
     * @return 如果网络不可用, 返回false. 如果网络可用, 返回true.
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true at the first network reported as CONNECTED or CONNECTING, so a network that
        // is still connecting already counts; returns false when the service is missing or no
        // network qualifies.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED
                        || info[i].getState() == NetworkInfo.State.CONNECTING) {
                    return true;
                }
            }
        }

        return false;
    }


}
