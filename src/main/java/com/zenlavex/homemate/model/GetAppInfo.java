/*
 * Fetches app configuration lists from a REST endpoint, writes each section into its local table
 * and reports one status code and message to an optional listener. startGetAppInfos fills the
 * fields tagged as optional params and calls request. A successful reply is parsed on a
 * thread-pool task, and dealResult then updates each DAO in a fixed order and clears cached icons
 * for the tab, product-type, my-center and service lists. The outcome is posted to a main-looper
 * Handler, whose handleMessage forwards it to the listener. Network failures and non-zero statuses
 * skip the Handler and call the listener from the HTTP callback itself.
 */
package com.zenlavex.homemate.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.common.http.annotations.RestMethodUrl;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.AppMyCenter;
import com.zenlavex.homemate.bo.AppMyCenterLanguage;
import com.zenlavex.homemate.bo.AppNaviTab;
import com.zenlavex.homemate.bo.AppNaviTabLanguage;
import com.zenlavex.homemate.bo.AppProductType;
import com.zenlavex.homemate.bo.AppProductTypeLanguage;
import com.zenlavex.homemate.bo.AppService;
import com.zenlavex.homemate.bo.AppServiceLanguage;
import com.zenlavex.homemate.bo.AppSetting;
import com.zenlavex.homemate.bo.AppSettingLanguage;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.DataParser;
import com.zenlavex.homemate.dao.AppMyCenterDao;
import com.zenlavex.homemate.dao.AppMyCenterLanguageDao;
import com.zenlavex.homemate.dao.AppNaviTabDao;
import com.zenlavex.homemate.dao.AppNaviTabLanguageDao;
import com.zenlavex.homemate.dao.AppProductTypeDao;
import com.zenlavex.homemate.dao.AppProductTypeLanguageDao;
import com.zenlavex.homemate.dao.AppServiceDao;
import com.zenlavex.homemate.dao.AppServiceLanguageDao;
import com.zenlavex.homemate.dao.AppSettingDao;
import com.zenlavex.homemate.dao.AppSettingLanguageDao;
import com.zenlavex.homemate.data.Conf;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.image.ImageManager;
import com.zenlavex.homemate.model.base.HMHttpRequest;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.PhoneUtil;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * @describe 请求app信息
 */
@HttpMethod("GET")
@RestMethodExtUrlParam("getAppInfo")
@RestMethodUrl("https://api.example/")
public class GetAppInfo extends HMHttpRequest<String> implements Handler.Callback {

    /**
     * Message code that carries dealResult's outcome from the worker thread to handleMessage.
     */
    private static final int WHAT_DEAL_RESULT = 1;
    /**
     * Optional receiver of every result; each reporting path checks it for null, so with no
     * listener set, results are dropped silently.
     */
    private OnGetAppInfoListener onGetAppInfoListener;
    /**
     * The four param fields below are overwritten on each startGetAppInfos call.
     */
    @OptionalParam("source")
    private String source;
    @OptionalParam("lastUpdateTime")
    private String lastUpdateTime;
    @OptionalParam("userId")
    private String userId;
    @OptionalParam("familyId")
    private String familyId;
    @OptionalParam("language")
    private String language;
    /**
     * Bound to the main looper so handleMessage, and with it the listener call made on success or
     * parse failure, runs on the UI thread even though dealResult runs on a pool thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), this);


    /**
     * Removes the cached images for each icon in a list that was just stored, building every cache
     * key from the stored language row's source URL. The list's element type is taken from its
     * first item, so every item must share that type.
     */
    private <T> void clearImageCache(List<T> list) {
        // In SDK mode no cache entry is touched.
        if (Conf.ZENLAVEX_SDK) {
            MyLogger.kLog().d("Sdk模式，不清除图片缓存");
            return;
        }
        AppSettingLanguageDao appSettingLanguageDao = new AppSettingLanguageDao();
        // Looks up the language row for the phone's locale first and falls back to the default
        // language if none is stored. If both lookups return null, nothing is cleared.
        AppSettingLanguage appSettingLanguage = appSettingLanguageDao.getAppSettingLanguage(Constant.SOURCE, PhoneUtil.getLocalLanguage(ViHomeApplication.getAppContext()));
        if (appSettingLanguage == null) {
            appSettingLanguage = appSettingLanguageDao.getAppSettingLanguage(Constant.SOURCE, PhoneUtil.getAppSettingDefaultLanguage());
        }
        // An empty or null list, or an element of any other type, leaves the cache untouched.
        if (!CollectionUtils.isEmpty(list) && appSettingLanguage != null) {
            if (list.get(0) instanceof AppNaviTab) {
                for (AppNaviTab appNaviTab : (List<AppNaviTab>) list) {
                    String defaultIconUrl = appNaviTab.getDefaultIconUrl();
                    String selectedIconUrl = appNaviTab.getSelectedIconUrl();
                    if (!StringUtil.isEmpty(defaultIconUrl)) {
                        // Example: source URL "X/" and icon "Tab_A.PNG" give the key "X/" + SOURCE
                        // + "/tab/Tab_A.PNG". The whole key is lowercased before removal, so the
                        // stored keys must be lowercase too.
                        String s = appSettingLanguage.getSourceUrl() + Constant.SOURCE + "/tab/" + defaultIconUrl;
                        ImageManager.getInstance().removeCache(s.toLowerCase());
                    }
                    if (!StringUtil.isEmpty(selectedIconUrl)) {
                        String s = appSettingLanguage.getSourceUrl() + Constant.SOURCE + "/tab/" + selectedIconUrl;
                        ImageManager.getInstance().removeCache(s.toLowerCase());
                    }
                }
            } else if (list.get(0) instanceof AppProductType) {
                for (AppProductType appProductType : (List<AppProductType>) list) {
                    String smallIconUrl = appProductType.getSmallIconUrl();
                    if (!StringUtil.isEmpty(smallIconUrl)) {
                        // Product-type icons live under a per-level folder, so the level value is
                        // part of the key.
                        String s = appSettingLanguage.getSourceUrl() + Constant.SOURCE + "/list/" + appProductType.getLevel()
                                + "/" + smallIconUrl;
                        ImageManager.getInstance().removeCache(s.toLowerCase());
                    }
                }
            } else if (list.get(0) instanceof AppMyCenter) {
                for (AppMyCenter appMyCenter : (List<AppMyCenter>) list) {
                    String iconUrl = appMyCenter.getIconUrl();
                    if (!StringUtil.isEmpty(iconUrl)) {
                        String s = appSettingLanguage.getSourceUrl() + Constant.SOURCE + "/my/" + iconUrl;
                        ImageManager.getInstance().removeCache(s.toLowerCase());
                    }
                }
            } else if (list.get(0) instanceof AppService) {
                for (AppService appService : (List<AppService>) list) {
                    String iconUrl = appService.getIconUrl();
                    if (!StringUtil.isEmpty(iconUrl)) {
                        // Service icons use the same "/my/" folder as the my-center icons.
                        String s = appSettingLanguage.getSourceUrl() + Constant.SOURCE + "/my/" + iconUrl;
                        ImageManager.getInstance().removeCache(s.toLowerCase());
                    }
                }
            }
        }
    }

    /**
     * 解析app信息并保存到数据库
     *
     * @param result
     */
    private void dealResult(JSONObject result) {

        // Used only to log how long parsing and saving took.
        long costTimesBegin = System.currentTimeMillis();
        // 0 means every section present was saved; 1 is set only by the catch below.
        int status = 0;
        String error = "";
        try {
            // isNull is true both for a missing key and for an explicit JSON null. Either way that
            // table is left as it was.
            if (!result.isNull("appSettingInfoList")) {
                List<AppSetting> appSettings = DataParser.parseAppSettingList(result.getJSONArray("appSettingInfoList"));
                for (AppSetting appSetting : appSettings) {
                    MyLogger.kLog().d("appSetting:" + appSetting);
                }
                AppSettingDao appSettingDao = new AppSettingDao();
                appSettingDao.updateListData(appSettings);
            }

            // Setting-language rows are stored before any icon list, so clearImageCache reads the
            // source URL from the freshly received data.
            if (!result.isNull("appSettingLanguageList")) {
                List<AppSettingLanguage> appSettingLanguages = DataParser.parseAppSettingLanguageList(result.getJSONArray("appSettingLanguageList"));
                new AppSettingLanguageDao().updateListData(appSettingLanguages);
            }

            if (!result.isNull("appNaviTabList")) {
                List<AppNaviTab> appNaviTabs = DataParser.parseAppNaviTabList(result.getJSONArray("appNaviTabList"));
                new AppNaviTabDao().updateListData(appNaviTabs);
                // The cache is cleared after the new rows are saved, so the next image load
                // fetches the updated icon instead of reusing the stale one.
                clearImageCache(appNaviTabs);
            }

            if (!result.isNull("appNaviTabLanguageList")) {
                List<AppNaviTabLanguage> appNaviTabLanguages = DataParser.parseAppNaviTabLanguageList(result.getJSONArray("appNaviTabLanguageList"));
                new AppNaviTabLanguageDao().updateListData(appNaviTabLanguages);
            }

            if (!result.isNull("appProductTypeList")) {
                List<AppProductType> appProductTypes = DataParser.parseAppProductTypeList(result.getJSONArray("appProductTypeList"));
                new AppProductTypeDao().updateListData(appProductTypes);
                clearImageCache(appProductTypes);
            }

            if (!result.isNull("appProductTypeLanguageList")) {
                List<AppProductTypeLanguage> appProductTypeLanguages = DataParser.parseAppProductTypeLanguageList(result.getJSONArray("appProductTypeLanguageList"));
                new AppProductTypeLanguageDao().updateListData(appProductTypeLanguages);
            }

            if (!result.isNull("appMyCenterList")) {
                List<AppMyCenter> appMyCenters = DataParser.parseAppMyCenterList(result.getJSONArray("appMyCenterList"));
                new AppMyCenterDao().updateListData(appMyCenters);
                clearImageCache(appMyCenters);
            }

            if (!result.isNull("appMyCenterLanguageList")) {
                List<AppMyCenterLanguage> appMyCenterLanguages = DataParser.parseAppMyCenterLanguageList(result.getJSONArray("appMyCenterLanguageList"));
                new AppMyCenterLanguageDao().updateListData(appMyCenterLanguages);
            }

            if (!result.isNull("appServiceList")) {
                List<AppService> appServices = DataParser.parseAppServiceList(result.getJSONArray("appServiceList"));
                new AppServiceDao().updateListData(appServices);
                clearImageCache(appServices);
            }

            if (!result.isNull("appServiceLanguageList")) {
                List<AppServiceLanguage> appServiceLanguages = DataParser.parseAppServiceLanguageList(result.getJSONArray("appServiceLanguageList"));
                new AppServiceLanguageDao().updateListData(appServiceLanguages);
            }
            long costTimes = System.currentTimeMillis() - costTimesBegin;
            MyLogger.kLog().d("Deal app info data cost " + costTimes + " ms");
        } catch (Exception e) {
            MyLogger.commLog().e(e);
            status = 1;
            error = "fail to save app info.";
        }
        // The outcome is handed to the main thread instead of calling the listener from the worker
        // thread.
        Message msg = mHandler.obtainMessage(WHAT_DEAL_RESULT);
        msg.arg1 = status;
        msg.obj = error;
        mHandler.sendMessage(msg);

    }

    /**
     * Unpacks the status from arg1 and the message from obj, as packed by dealResult or by the
     * parse-failure path.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_DEAL_RESULT:
                int status = msg.arg1;
                String error = (String) msg.obj;
                if (onGetAppInfoListener != null) {
                    onGetAppInfoListener.onGetAppInfoResult(status, error);
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well; a plain Handler does
        // nothing there.
        return false;
    }

    /**
     * 获取app信息监听
     */
    public interface OnGetAppInfoListener {
        /**
         * Status is 0 on success. Otherwise it is 1 for local failures, or the code passed by the
         * HTTP layer or the reply's status.
         */
        public void onGetAppInfoResult(int status, String error);
    }

    /**
     * 设置app信息监听
     *
     * @param onGetAppInfoListener
     */
    public void setOnGetAppInfoListener(OnGetAppInfoListener onGetAppInfoListener) {
        this.onGetAppInfoListener = onGetAppInfoListener;
    }

    /**
     * 开始获取app信息
     *
     * @param source         数据来源
     * @param lastUpdateTime 数据最后更新时间
     */
    public void startGetAppInfos(String source, long lastUpdateTime) {
        // Sets the request params and starts the request; the result arrives asynchronously
        // through the listener.
        this.source = source;
        // The long is sent as its decimal text, e.g. 0 becomes "0".
        this.lastUpdateTime = lastUpdateTime + "";
        // User, family and language are read at call time, so a later switch of user or family
        // needs a new call.
        this.userId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
        this.familyId = FamilyManager.getCurrentFamilyId();
        this.language = PhoneUtil.getLocalLanguage(ViHomeApplication.getContext());
        request(new HttpCallBack<String>() {
            @Override
            public void onFail(int i, String msg) {
                // The failure is logged only when a listener exists, and the HTTP layer's code and
                // message are passed through unchanged.
                if (onGetAppInfoListener != null) {
                    MyLogger.sLog().e("errorCode:" + i + " msg:" + msg);
                    onGetAppInfoListener.onGetAppInfoResult(i, msg);
                }
            }

            @Override
            public void onSuccess(final HttpResult<String> result) {

                // A null result is reported as status 1 without touching the database.
                if (result == null) {
                    if (onGetAppInfoListener != null) {
                        onGetAppInfoListener.onGetAppInfoResult(1, "http result is null.");
                    }
                } else if (result.getStatus() == 0) {
                    // Parsing and the database writes run on the pool's JSON task queue rather
                    // than in the HTTP callback.
                    ZenlavexThreadPool.getInstance().submitJsonTask(new Runnable() {
                        @Override
                        public void run() {
                            //请求成功
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(result.getRawData());
                                dealResult(jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Raw data that is not a JSON object, or any exception thrown out
                                // of dealResult, is reported as status 1 through the same
                                // main-thread message.
                                Message msg = mHandler.obtainMessage(WHAT_DEAL_RESULT);
                                msg.arg1 = 1;
                                msg.obj = "response data fail to cast to json.";
                                mHandler.sendMessage(msg);
                            }
                        }
                    });

                } else {
                    // A non-zero reply status is reported as is, and no table is written.
                    if (onGetAppInfoListener != null) {
                        onGetAppInfoListener.onGetAppInfoResult(result.getStatus(), result.getMessage());
                    }
                }
            }
        });
    }
}
