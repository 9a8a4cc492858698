/*
 * Holds process-wide app state: an access token, an error-code table parsed lazily from
 * error.json, and device and home caches keyed by their ids. The caches are filled from server
 * lists through the put methods and emptied by clear at logout. saveUserInfo copies the token and
 * user id into UserManager and persists the token.
 */
package com.jalnedex.smart.manager;

import com.google.gson.reflect.TypeToken;
import com.symevel.business.http.bean.ErrorCodeBean;
import com.symevel.business.utils.GsonUtils;
import com.symevel.business.utils.JsonUtils;
import com.symevel.business.utils.SPUtils;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.common.bean.User;
import com.jalnedex.smart.common.http.UserManager;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.family.model.HouseBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JalnedexManager {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile JalnedexManager instance;
    private String accessToken;
    /**
     * 错误map
     */
    private Map<Integer, ErrorCodeBean> errorCodeBeanMap = new HashMap<>();
    /**
     * Devices live in a ConcurrentHashMap; homeMap below is a plain HashMap.
     */
    private Map<String, RLDevice> deviceMap = new ConcurrentHashMap<>();
    private Map<String, HouseBean> homeMap = new HashMap<>();

    public void clear() {
        deviceMap.clear();
        homeMap.clear();
    }

    private JalnedexManager() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public static JalnedexManager getInstance() {
        if (instance == null) {
            synchronized (JalnedexManager.class) {
                if (instance == null) {
                    instance = new JalnedexManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取error的map
     */
    public Map<Integer, ErrorCodeBean> getErrorCodeBeanMap() {
        // The table is parsed on first use only. If error.json yields an empty list, the size
        // stays 0 and the file is parsed again on every call.
        if (errorCodeBeanMap.size() == 0) {
            String json = JsonUtils.getJson("error.json", MyApplication.getInstance());
            Type type = new TypeToken<List<ErrorCodeBean>>(){}.getType();
            List<ErrorCodeBean> errorCodeBeans = (List<ErrorCodeBean>) GsonUtils.parseJson(json, type);
            for (ErrorCodeBean errorCodeBean : errorCodeBeans) {
                errorCodeBeanMap.put(errorCodeBean.getCode(), errorCodeBean);
            }
        }
        return errorCodeBeanMap;
    }

    public void putDeviceData(List<RLDevice> list) {
        for (RLDevice rlDevice : list) {
            // Entries with a duplicate device id replace earlier ones. Devices missing from the
            // list are not removed.
            deviceMap.put(rlDevice.getDeviceId(), rlDevice);
        }
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(User user) {
        UserManager.getInstance().setToken(user.getToken());
        UserManager.getInstance().setUserId(user.getUserId());
        // Only the token is also written to shared preferences, under the key "token".
        SPUtils.keepShared("token", user.getToken());
    }

    public Map<String, HouseBean> getHomeMap() {
        // Returns the live map, so changes made by callers alter the cache itself.
        return homeMap;
    }

    public void putHomeData(List<HouseBean> list) {
        for (HouseBean homeBean : list) {
            // Keyed by getOhomeId; a later bean with the same id overwrites the earlier one.
            homeMap.put(homeBean.getOhomeId(), homeBean);
        }
    }
}
