/*
 * Builds retry and timeout settings for outgoing commands: an attempt count plus an interval time
 * and a last-timeout time. The static factories start from hub defaults, server defaults or caller
 * values, correct negative or too-small input, and pass both times through NetTimeoutAdjuster. The
 * CommandRequest constructor picks hub or server defaults from the request's RequestConfig state
 * and target. It then overrides them from a chain keyed on the command number, reading the device
 * DAOs for some commands. It applies the same network adjustment last.
 */
package com.zenlavex.homemate.bo;

import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.NetTimeoutAdjuster;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.StringUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class RequestConf implements Serializable {
    //默认指令请求次数
    public static final int DEFAULT_REQUEST_COUNT = 2;

    //普通时间延时机制
    public static final int UNIT_TIME_500 = 500;
    public static final int UNIT_TIME_1000 = 1000;

    /**
     * Hub defaults are shorter than server defaults: an interval of 2000 and a last timeout of
     * 3000, against 3500 and 5000.
     */
    public static final int DEFAULT_HUB_INTERVAL_TIME = 2000;
    public static final int DEFAULT_HUB_LAST_TIME = 3000;
    private static final int SERVER_INTERVAL_TIME = 3500;
    /**
     * Public alias of the private 3500 value; the negative-interval fallback in getRequestsConf
     * uses the same number as a literal.
     */
    public static final int DEFAULT_SERVER_INTERVAL_TIME = SERVER_INTERVAL_TIME;
    public static final int DEFAULT_SERVER_LAST_TIME = 5000;

    /**
     * Attempt count: getRequestsConf keeps it at 1 or more, and the request constructor sets it to
     * 1 or 2 whenever the request is non-null.
     */
    public int totalCount;
    /**
     * Both times hold the values returned by NetTimeoutAdjuster, not the raw literals assigned in
     * this class.
     */
    public int lastTimeoutTime;
    public int intervalTime;

    /**
     * The field initialisers run before either constructor body, so both DAOs are ready when the
     * tag 15 branch reads them.
     */
    private DeviceStatusDao mDeviceStatusDao = DeviceStatusDao.getInstance();
    private DeviceDao mDeviceDao = DeviceDao.getInstance();

    /**
     * Leaves all three settings at 0; getRequestsConf fills them in after calling it.
     */
    public RequestConf() {

    }


    /**
     * Example: a count of 2, an interval of 2000 and a last timeout of 3000 pass every clamp
     * unchanged, so only the network adjustment can alter them.
     */
    public static RequestConf getHubDefaultRequestConf() {
        return getRequestsConf(DEFAULT_REQUEST_COUNT, DEFAULT_HUB_INTERVAL_TIME, DEFAULT_HUB_LAST_TIME);
    }

    public static RequestConf getServerDefaultRequestConf() {
        return getRequestsConf(DEFAULT_REQUEST_COUNT, DEFAULT_SERVER_INTERVAL_TIME,
                DEFAULT_SERVER_LAST_TIME);
    }

    /**
     * A count below 1 becomes 1. A negative interval becomes 3500 only when more than one attempt
     * is asked for. A negative last timeout becomes 5000. Example: (0, -1, -1) gives count 1 and
     * last timeout 5000, and the interval stays -1 because the count is no longer above 1.
     */
    public static RequestConf getRequestsConf(int count, int intervalTime,
                                              int lastTimeoutTime) {
        RequestConf requestConf = new RequestConf();
        if (count < 1) {
            count = 1;
        }
        if (count > 1 && intervalTime < 0) {
            intervalTime = 3500;
        }
        if (lastTimeoutTime < 0) {
            lastTimeoutTime = 5000;
        }
        // Both times go through the adjuster with the application context; totalCount is stored as
        // given.
        requestConf.intervalTime = NetTimeoutAdjuster.adjustTimeoutForNetwork(ViHomeApplication.getContext(), intervalTime);
        requestConf.lastTimeoutTime = NetTimeoutAdjuster.adjustTimeoutForNetwork(ViHomeApplication.getContext(), lastTimeoutTime);
        requestConf.totalCount = count;
        return requestConf;
    }

    @Override
    public String toString() {
        return "RequestConf{" +
                "totalCount=" + totalCount +
                ", intervalTime=" + intervalTime +
                ", lastTimeoutTime=" + lastTimeoutTime +
                '}';
    }

    /**
     * A null request leaves every setting at 0. isOffline is true when config.state is 2, or when
     * state is 0 and target is 1, and then the server defaults apply; any other state gets the hub
     * defaults. The tag chain below overrides these, and tags it does not list keep them.
     */
    public RequestConf(CommandRequest request) {
        if (request != null) {
            int tag = request.getCmd();
            boolean isOffline = false;
            RequestConfig config = request.getRequestConfig();
            boolean isHub = config.state == 2;
            if (isHub) {
                isOffline = true;
            }
            if (config.state == 0) {
                if (config.target == 1) {
                    isOffline = true;
                }
            }

            //默认连接请求
            if (isOffline) {
                totalCount = DEFAULT_REQUEST_COUNT;
                intervalTime = DEFAULT_SERVER_INTERVAL_TIME;
                lastTimeoutTime = DEFAULT_SERVER_LAST_TIME;
            } else {
                totalCount = DEFAULT_REQUEST_COUNT;
                intervalTime = DEFAULT_HUB_INTERVAL_TIME;
                lastTimeoutTime = DEFAULT_HUB_LAST_TIME;
            }
            // Tag 0 allows one attempt, with 5000 for both times when isOffline and 4000
            // otherwise.
            if (tag == 0) {
                totalCount = 1;
                if (isOffline) {
                    intervalTime = 5000;
                    lastTimeoutTime = 5000;
                } else {
                    intervalTime = 4000;
                    lastTimeoutTime = 4000;
                }
            } else if (tag == 4 || tag == 3) {
                totalCount = 1;
                intervalTime = 5500;
                lastTimeoutTime = 7000;
            } else if (tag == 52) {
                totalCount = 1;
                intervalTime = 14000;
                lastTimeoutTime = intervalTime;
            } else if (tag == 17) {
                totalCount = 1;
                intervalTime = 14000;
                lastTimeoutTime = intervalTime;
            } else if (tag == 22) {
                totalCount = 1;
                intervalTime = 40000;
                lastTimeoutTime = 40000;
            } else if (tag == 23 || tag == 24 || tag == 21) {
                totalCount = 1;
                intervalTime = 40000;
                lastTimeoutTime = 40000;
            } else if (tag == 60 || tag == 61) {
                totalCount = 1;
                intervalTime = 7000;
                lastTimeoutTime = 18000;
            } else if (tag == 164 || tag == 165 || tag == 167 || tag == 166) {
                totalCount = 1;
                intervalTime = 7000;
                lastTimeoutTime = 18000;
            } else if (tag == 191 || tag == 192 || tag == 193 || tag == 194 || tag == 195 || tag == 196
                    || tag == 197 || tag == 219 || tag == 220 || tag == 221 || tag == 310 || tag == 311) {
                totalCount = 1;
                intervalTime = 7000;
                lastTimeoutTime = 18000;
            } else if (tag == 25) {
                totalCount = 2;
                intervalTime = 3500;
                lastTimeoutTime = 3500;
            } else if (tag == 215) {
                totalCount = 1;
                intervalTime = 15000;
                lastTimeoutTime = 20000;
            } else if (tag == 15) {
                //设备控制，按指令和设备调整超时
                totalCount = 2;
                // These tag 15 values stand when deviceId or order is empty, when order is scene
                // control, or when a lookup throws before an override.
                intervalTime = 3000;
                lastTimeoutTime = 5000;
                JSONObject payload = request.getJsonObject();
                try {
                    String order = payload.optString("order");
                    String deviceId = null;
                    // A JSON null deviceId stays Java null rather than becoming a string from
                    // optString, so the emptiness check below rejects it.
                    if (!payload.isNull("deviceId")) {
                        deviceId = payload.optString("deviceId");
                    }
                    // deviceType is used only by the colour branch (type 116) and the last branch
                    // (type 6).
                    int deviceType = mDeviceDao.getDeviceType(deviceId);
                    if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(order)
                            && !"scene control".equals(order)) {
                        boolean online = mDeviceStatusDao.isOnline(deviceId);
                        Device device = mDeviceDao.getDevice(deviceId);
                        // The order of checks matters. An offline device gets 1 attempt whatever
                        // the order. Colour, colour temperature and level orders come next. A VRV
                        // air conditioner then gets 5000 for both times with 2 attempts, before
                        // the on/off/open/stop/close check can apply. Example: an online VRV unit
                        // sent off ends with 2, 5000 and 5000.
                        if (!online) {
                            totalCount = 1;
                        } else if ("color control".equals(order) || "color temperature".equals(order)
                                || "move to level".equals(order)) {
                            totalCount = 1;
                            if (isOffline) {
                                intervalTime = 5000;
                            } else {
                                intervalTime = 3000;
                            }
                            // Type 116 overrides both the interval just chosen and the last
                            // timeout, giving 1, 10000 and 10000.
                            if (deviceType == 116) {
                                intervalTime = 10000;
                                lastTimeoutTime = 10000;
                            }
                        } else if (ProductManager.isVrvAc(device)) {
                            intervalTime = 5000;
                            lastTimeoutTime = 5000;
                        } else if ("on".equals(order) || "off".equals(order) || "open".equals(order)
                                || "stop".equals(order) || "close".equals(order)) {
                            // Only open and close raise the interval to 5000; on, off and stop
                            // keep 2, 3000 and 5000.
                            if (StringUtil.isEqual(order, "open") || StringUtil.isEqual(order, "close")) {
                                intervalTime = 5000;
                            }
                        } else if (deviceType == 6) {
                            totalCount = 1;
                        }
                    }
                } catch (Exception e) {
                    // The fields keep whatever the branch had set before the exception, and
                    // construction still completes.
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                }
            } else if (tag == 49 || tag == 68) {
                totalCount = 1;
                intervalTime = 8000;
                lastTimeoutTime = 10000;
            } else if (tag == 69 || tag == 50) {
                totalCount = 2;
                intervalTime = 3500;
                lastTimeoutTime = 5000;
            } else if (tag == 5) {
                totalCount = 2;
                intervalTime = 4000;
                lastTimeoutTime = 5000;
            } else if (tag == 147) {
                totalCount = 1;
                intervalTime = 6000;
                lastTimeoutTime = 6000;
            } else if (tag == 105) {
                totalCount = 1;
                intervalTime = 10000;
                lastTimeoutTime = 10000;
            } else if (tag == 63) {
                // Tags 63, 137 and 148 share the same split: 1 attempt at 10000 and 10000 when
                // isOffline, otherwise 2 attempts at 3000 and 4000.
                if (isOffline) {
                    totalCount = 1;
                    intervalTime = 10000;
                    lastTimeoutTime = 10000;
                } else {
                    totalCount = 2;
                    intervalTime = 3000;
                    lastTimeoutTime = 4000;
                }
            } else if (tag == 137) {
                if (isOffline) {
                    totalCount = 1;
                    intervalTime = 10000;
                    lastTimeoutTime = 10000;
                } else {
                    totalCount = 2;
                    intervalTime = 3000;
                    lastTimeoutTime = 4000;
                }
            } else if (tag == 148) {
                if (isOffline) {
                    totalCount = 1;
                    intervalTime = 10000;
                    lastTimeoutTime = 10000;
                } else {
                    totalCount = 2;
                    intervalTime = 3000;
                    lastTimeoutTime = 4000;
                }
            } else if (tag == 198) {
                totalCount = 1;
                intervalTime = 10000;
                lastTimeoutTime = 10000;
            } else if (tag == 238) {
                totalCount = 1;
                intervalTime = 5000;
                lastTimeoutTime = 5000;
            } else if (tag == 128) {
                totalCount = 2;
                intervalTime = 5000;
                lastTimeoutTime = 5000;
            } else if (tag == 271) {
                totalCount = 2;
                intervalTime = 5000;
                lastTimeoutTime = 5000;
            } else if (tag == 18) {
                // Tag 18 keeps the count and times from the isOffline defaults, unless the device
                // is a distribution box, which gets 20000 for both times.
                String deviceId = request.getJsonObject().optString("deviceId");
                Device device = DeviceDao.getInstance().getDevice(deviceId);
                boolean distributionBox = DeviceUtil.isDistributionBox(device);
                if (distributionBox) {
                    intervalTime = 20000;
                    lastTimeoutTime = 20000;
                }
            } else if (tag == 250) {
                totalCount = 1;
                intervalTime = 8000;
                lastTimeoutTime = 8000;
            } else if (tag == 289) {
                totalCount = 1;
                intervalTime = 8000;
                lastTimeoutTime = 8000;
            } else if (tag == 246) {
                totalCount = 1;
                intervalTime = 6000;
                lastTimeoutTime = 6000;
            } else if (tag == 171) {
                totalCount = 1;
                intervalTime = 30000;
                lastTimeoutTime = 30000;
            }

            // Runs after every branch, so the table values are inputs to the adjuster rather than
            // final values; totalCount is not adjusted.
            intervalTime = NetTimeoutAdjuster.adjustTimeoutForNetwork(ViHomeApplication.getContext(), intervalTime);
            lastTimeoutTime = NetTimeoutAdjuster.adjustTimeoutForNetwork(ViHomeApplication.getContext(), lastTimeoutTime);
        }
    }
}
