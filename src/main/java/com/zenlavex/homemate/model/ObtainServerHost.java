/*
 * Finds the server host for a user by calling an HTTP endpoint on a worker thread, and falls back
 * to DNS resolution when that request fails or runs too long. Two delayed messages on a
 * main-looper Handler act as timers. The stage timer starts DNS when it fires, and the overall
 * timer reports failure when it fires. The worker posts its result back to the main thread, where
 * a result is used only if its timer message is still queued. A found address is saved through
 * HostManager before the abstract onServerHost is called. Each call to obtain overwrites the
 * stored context and username that the later steps read.
 */
package com.zenlavex.homemate.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hzy.tvmao.KookongSDK;
import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.UrlManager;
import com.zenlavex.homemate.dao.AccountDao;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.data.HostManager;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.DnsResolver;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.NetUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取服务器主机地址
 */
public abstract class ObtainServerHost implements DnsResolver.DnsCallback {
    /**
     * Overall timer message; if it is delivered, the whole lookup has failed and onServerHost gets
     * error code 10322.
     */
    private static final int WHAT_TIMEOUT = 1;
    /**
     * Stage timer message for the HTTP attempt; whether it is still queued decides whether a
     * worker result is used or dropped.
     */
    private static final int WHAT_OBTAIN_SERVER_HOST = 2;
    private static final int WHAT_TIMEOUT_OBTAIN_SERVER_HOST = 2;

    /**
     * The overall budget equals the HTTP stage plus the DNS stage: 5000 + 5000 = 10000 ms.
     */
    private static final int TIMEOUT_TOTAL = 10000;// 超时时间,单位为毫秒
    /**
     * Used both as the handler delay for the stage timer and as the connection's connect and read
     * timeouts.
     */
    private static final int TIMEOUT_OBTAIN_HOST = 5000;// 超时时间,单位为毫秒
    private static final int TIMEOUT_DNS = 5000;// 超时时间,单位为毫秒
    private static final String REQUEST_TAG = "ObtainServerHost";

    private int idc;
    private String country;
    private String state;
    private String city;
    /**
     * Set by obtain and read later on the main thread when saving hosts and reporting DNS results.
     */
    private Context mContext;
    private Handler mHandler;
    private String mUserName;
    /**
     * When true, the HTTP path and the DNS path both replace the resolved address with
     * Constant.SERVER_TEST before saving and reporting.
     */
    public static boolean isTestServer; // 是否测试环境


    /**
     * Created once and bound to the main looper, so timer handling and posted worker results all
     * run on the main thread.
     */
    private void initHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    int what = msg.what;
                    if (what == WHAT_OBTAIN_SERVER_HOST) {
                        MyLogger.commLog().e("Obtain server host timeout,try dns.");
                        // Drops any earlier DNS registration before getIpByDNS adds this instance
                        // again.
                        DnsResolver.getInstance().removeCallback(ObtainServerHost.this);
                        String url = "homemate.server.example";
                        getIpByDNS(url);
                    } else if (what == WHAT_TIMEOUT) {
                        MyLogger.commLog().e("Obtain server ip timeout.");
                        // Unregisters so that no further DNS answers are delivered to this
                        // instance after the failure is reported.
                        DnsResolver.getInstance().removeCallback(ObtainServerHost.this);
                        onServerHost(mUserName, null, 10322);
                    }
                }
            };
        }
    }

    private void checkObtainServerIpTimeout() {
        // Clears any queued stage message first, so repeated obtain calls leave exactly one
        // pending.
        cancelCheckObtainServerIpTimeout();
        mHandler.sendEmptyMessageDelayed(WHAT_OBTAIN_SERVER_HOST, TIMEOUT_OBTAIN_HOST);
    }

    private void cancelCheckObtainServerIpTimeout() {
        if (mHandler != null) {
            mHandler.removeMessages(WHAT_OBTAIN_SERVER_HOST);
        }
    }

    private void checkTimeout() {
        // Clears any queued overall message first, so repeated obtain calls leave exactly one
        // pending.
        cancelCheckTimeout();
        mHandler.sendEmptyMessageDelayed(WHAT_TIMEOUT, TIMEOUT_TOTAL);
    }

    private void cancelCheckTimeout() {
        if (mHandler != null) {
            mHandler.removeMessages(WHAT_TIMEOUT);
        }
    }

    /**
     * Takes region data from the stored account; an empty username or no stored account falls back
     * to idc 0 and null country, state and city.
     */
    public void obtain(Context context, String username, String familyId) {
        if (!TextUtils.isEmpty(username)) {
            Account account = AccountDao.getInstance().selAccountdByUserName(username);
            if (account == null) {
                obtain(context, username, 0, null, null, null, familyId);
            } else {
                obtain(context, username,
                        account.getIdc(),
                        account.getCountry(),
                        account.getState(),
                        account.getCity(), familyId);
            }
        } else {
            obtain(context, username, 0, null, null, null, familyId);
        }
    }

    /**
     * @param familyId 家庭id。通过家庭id获取区服，家庭id为空时，用当前用户所选择的家庭。
     */

    public void obtain(final Context context, final String username, final int defaultIdc, final String country, final String state, final String city, final String familyId) {
        // The handler must exist before the timers below are started, because both of them send
        // messages through mHandler.
        mContext = context;
        initHandler();
        mUserName = username;
        this.country = country;
        this.state = state;
        this.city = city;
        String familyId1 = familyId;
        if (TextUtils.isEmpty(familyId)) {  // 为空时，用当前用户所选择的家庭。
            MyLogger.kLog().d("没有带familyId，使用当前家庭id");
            familyId1 = FamilyManager.getCurrentFamilyId();
        }

        int idc;
        // A non-empty family id, whether passed in or taken from the current family, decides the
        // idc, and defaultIdc is then ignored; defaultIdc is used only when both are empty.
        if(!TextUtils.isEmpty(familyId1)) {
            idc = FamilyManager.getFamilyIdc(familyId1);
        } else {
            idc = defaultIdc;
        }
        this.idc = idc;
        String url = UrlManager.getObtainServerHostUrl(AppTool.getSource(context), idc,
                country, state, city, username, familyId1);
        // URL中的空格需要进行编码。
        if (!TextUtils.isEmpty(url)) {
            // Only spaces are encoded; for example a city "San Jose" becomes "San%20Jose", and
            // other special characters pass through unchanged.
            url = url.replaceAll(" ", "%20");
        }

        MyLogger.commLog().d("Start to obtain server ip from url:" + url);
        // Both timers start before the request thread, so a fast worker result still finds the
        // stage message queued and is not dropped.
        checkObtainServerIpTimeout();
        checkTimeout();
        sendRequestWithHttpURLConnection(username, url);
    }

    /**
     * 通过DNS解析获取服务器地址，无网络时直接回调失败。
     *
     * @param url
     */
    private void getIpByDNS(String url) {
        // With no network, both timers are cancelled and error code 1 is reported at once instead
        // of waiting for the DNS timeout.
        if (!NetUtil.isNetworkEnable(mContext)) {
            cancelCheckTimeout();
            cancelCheckObtainServerIpTimeout();
            onServerHost(mUserName, null, 1);
        } else {
            // Registers before calling resolve, so the answer reaches onDNSAddressess.
            DnsResolver.getInstance().addCallback(this);
            DnsResolver.getInstance().resolve(url, TIMEOUT_DNS);
        }
    }

    /**
     * 保存服务器ip
     */
    private void saveServerIp(String serverIp) {
        // A null or empty address is ignored and leaves any previously saved host in place.
        if (!TextUtils.isEmpty(serverIp)) {
            // 保存服务器地址
            HostManager.saveHost(mContext, mUserName, serverIp);
            HostManager.saveCurrentServerHost(serverIp);
        }
    }

    /**
     * 通过HttpURLConnection请求区服信息，失败或超时前未拿到ip时改用DNS获取。
     */
    private void sendRequestWithHttpURLConnection(final String username, final String url) {
        // Network I/O runs on a new thread, and all decisions about the result are posted back to
        // mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                // Stays 1 when the request throws, when the body is empty or is not JSON, or when
                // the JSON has no errorCode.
                int errorCode = 1;
                StringBuilder response = new StringBuilder();
                String ip = null;
                try {
                    URL localUrl = new URL(url);
                    connection = (HttpURLConnection) localUrl.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(TIMEOUT_OBTAIN_HOST);
                    connection.setReadTimeout(TIMEOUT_OBTAIN_HOST);
                    InputStream in = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                } finally {
                    if (connection != null) {
                        try {
                            connection.disconnect();
                        } catch (Exception e) {
                            MyLogger.commLog().e(e);
                        }
                    }
                    MyLogger.kLog().d("Finish to get server host." + response.toString());

                    try {
                        // An empty body skips parsing, so errorCode stays 1, ip stays null, and
                        // the posted step below tries DNS.
                        if (response.length() > 0) {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            errorCode = jsonObject.optInt("errorCode", 1);
                            if (errorCode == 0) {
                                ip = jsonObject.optString("ip");

                                String recordDns = jsonObject.optString("recordUrl");
                                String channelUrl = jsonObject.optString("channelUrl");
                                String familyId = jsonObject.optString("familyId");
                                // The server's family id replaces the current family only when it
                                // is non-empty.
                                if (!TextUtils.isEmpty(familyId)) {
                                    FamilyManager.saveCurrentFamilyId(familyId);
                                }
                                UserCache.saveRecordDns(recordDns);
                                if (isTestServer) {
                                    ip = Constant.SERVER_TEST;
                                }
                                // Runs on the worker thread before the timer check, so the host is
                                // stored even when the result is later dropped as late.
                                saveServerIp(ip);
                                KookongSDK.setChannelUrl(channelUrl);
                            } else {
                                ip = null;
                            }
                        }
                    } catch (JSONException e) {
                        MyLogger.commLog().e(e);
                    }
                    final int finalErrorCode = errorCode;
                    final String finalIp = ip;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (finalErrorCode != 0 || TextUtils.isEmpty(finalIp)) {  // 未拿到ip时改用DNS获取
                                // isInTimeout is true while the stage timer is still queued. If it has
                                // already fired, the handler has started DNS, so this result is dropped to
                                // avoid a second lookup and callback.
                                if (!isInTimeout(WHAT_OBTAIN_SERVER_HOST)) {
                                    MyLogger.commLog().e("Has been timout.");
                                    return;
                                } else {
                                    // The stage timer is cancelled before DNS starts, so the
                                    // handler does not start a second lookup; the overall timer
                                    // keeps running and limits the DNS stage.
                                    cancelCheckObtainServerIpTimeout();
                                    String url = "homemate.server.example";
                                    getIpByDNS(url);
                                }
                            } else {
                                // 保存服务器地址
                                saveServerIp(finalIp);
                                if (!isInTimeout(WHAT_OBTAIN_SERVER_HOST)) {
                                    MyLogger.commLog().e("Has been timout.");
                                    return;
                                } else {
                                    // On success both timers are cleared, so neither the DNS
                                    // fallback nor the timeout failure fires later.
                                    cancelCheckObtainServerIpTimeout();
                                    onServerHost(username, finalIp, finalErrorCode);
                                    cancelCheckTimeout();
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Gets a non-null host with errorCode 0 on success; on failure the host is null with error
     * code 1 or 10322.
     */
    public abstract void onServerHost(String username, String serverHost, int errorCode);

    @Override
    public void onDNSAddressess(String[] ipv4Addresses, String[] ipv6Addresses) {
        // A DNS answer counts only while the overall timer is still queued; once that timer has
        // fired, the failure has already been reported.
        if (!isInTimeout(WHAT_TIMEOUT)) {
            MyLogger.commLog().e("Has been timout.");
            return;
        }
        cancelCheckTimeout();
        DnsResolver.getInstance().removeCallback(this);
        String ip = null;
        // The first IPv4 address is preferred; for example, with no IPv4 entries and the IPv6 list
        // ["::1"], "::1" is used.
        if (ipv4Addresses != null && ipv4Addresses.length > 0) {
            ip = ipv4Addresses[0];
        } else if (ipv6Addresses != null && ipv6Addresses.length > 0) {
            ip = ipv6Addresses[0];
        }

        if (isTestServer) { // 测试服的ip不同
            ip = Constant.SERVER_TEST;
        }
        if (TextUtils.isEmpty(ip)) { // 加个不为空的判断
            onServerHost(mUserName, null, 1);
        } else {
            MyLogger.kLog().i("Obtain server ip[" + ip + "] by DNS");
            // 保存服务器地址
            saveServerIp(ip);
            onServerHost(mUserName, ip, 0);
        }
    }

    /**
     * Returns true while a message with this what is still queued, meaning that timer has not
     * fired yet; returns false when no handler exists.
     */
    private boolean isInTimeout(int what) {
        if (mHandler != null) {
            return mHandler.hasMessages(what);
        }
        return false;
    }
}
