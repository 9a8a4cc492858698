/*
 * Small Android helpers: dp-to-pixel conversion, screen size, drawable lookup by name, phone
 * masking, OS version, network checks and saving a bitmap as a JPEG. ping reuses
 * OkHttpUtils.BASE_URL, so it probes whatever host the HTTP layer uses.
 */
package com.symevel.business.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import com.symevel.business.http.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class CommonUtil {

    /**
     * Milliseconds; used as the socket connect timeout, and plus 500 as the wait for the result.
     */
    private static final int PING_TIMEOUT = 3000;

    public static int convertDIP2PX(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28.
        return (int) (dip * scale + 0.5f);
    }

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 按名字取 drawable 资源 id，找不到返回 0
     */
    public static int getResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * 手机号中间四位显示为*，如 138****0000；不足 11 位原样返回
     */
    public static String settingPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three characters and everything from index 7, so a 12-character input
        // keeps five trailing characters.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 系统版本号，如 "10"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean hasNetWork(Context context) {
        // Reports only whether an active network is connected, not whether the server answers;
        // ping covers that.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 服务器是否可达：在后台线程里向后台服务的主机和端口建一次 TCP 连接，最多等 3 秒
     */
    public static boolean ping() {
        URI uri = URI.create(OkHttpUtils.BASE_URL);
        final String host = uri.getHost();
        // An explicit port wins; otherwise https maps to 443 and any other scheme to 80, so the
        // default address probes 443.
        final int port = uri.getPort() != -1 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
        FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(host, port), PING_TIMEOUT);
                    return true;
                } finally {
                    socket.close();
                }
            }
        });
        // The connect runs on its own thread, but ping itself blocks the caller until the result
        // arrives or the wait ends.
        new Thread(task, "ping").start();
        try {
            // The extra 500 ms lets the connect timeout normally fire first; any failure, whether
            // an unresolved host, a refused connection, a timeout or an interrupt, returns false.
            return task.get(PING_TIMEOUT + 500, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            task.cancel(true);
            return false;
        }
    }

    /**
     * 截图保存到系统图片目录
     */
    public static void saveScreenBitmap(Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            // Write errors are only printed; the caller gets no result to check.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
