/*
 * Drives the community screen. It fetches weather for a fixed default city at once, then asks for
 * location permission and finds the device's position. It reverse-geocodes that position on a
 * worker thread and matches the locality against the server's city list to fetch that city's
 * weather. It also switches the current family through the remote API and reads the stored
 * families. Callbacks can land after the screen is gone, so they check getView() and, where
 * homeModel is used, whether onDestroy has cleared it.
 */
package com.jalnedex.smart.modules.community.presenter;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.http.OnResultCallBack;
import com.symevel.business.utils.SPUtils;
import com.jalnedex.smart.base.BasePresenter;
import com.jalnedex.smart.common.bean.CityBean;
import com.jalnedex.smart.common.bean.WeatherBean;
import com.jalnedex.smart.common.eventbus.FamilyEvent;
import com.jalnedex.smart.common.model.HomeModel;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.community.contract.CommunityContract;
import com.jalnedex.smart.modules.community.view.CommunityFragment;
import com.jalnedex.smart.widgets.CustomerToast;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CommunityPresenterImpl extends BasePresenter<CommunityFragment> implements CommunityContract.Presenter {
    /**
     * City id that start() passes to getWeather before any location is known; initCity uses the
     * same literal as its fallback.
     */
    private static final  String CITY_TIAN_JIN ="793409507844820992";
    /**
     * Source of weather and city data. onDestroy sets it to null, and the async callbacks test it
     * before fetching again.
     */
    private HomeModel homeModel = new HomeModel();
    /**
     * City chosen by a successful getCityList. It is never reset, so it carries over between
     * calls.
     */
    private CityBean currentCityBean;
    /**
     * initCity replaces this with the geocoded locality, minus its 市 suffix.
     */
    private String mCityName = "天津";
    private int permissionSize = 0;
    /**
     * Set only by getLocation and null until then, which onPause checks.
     */
    private LocationManager locationManager;
    private LocationListener listener;
    /**
     * Main-looper handler that brings geocoding results back to the UI thread.
     */
    private Handler mHandler;

    public CityBean getCurrentCityBean() {
        return currentCityBean;
    }

    public CommunityPresenterImpl(CommunityFragment view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        // With the model gone, pending geocode and city-list callbacks stop before they request
        // weather.
        homeModel = null;
    }

    @Override
    public void getWeather(String cityId,boolean isShowDialog) {
        // The dialog is shown only when isShowDialog is set, and each callback dismisses it under
        // the same flag, so background refreshes stay silent.
        if(isShowDialog){
            getView().showLoadingDialog();
        }

        homeModel.getWeather(cityId, new OnResultCallBack<WeatherBean>() {
            @Override
            public void onResult(WeatherBean weatherBean) {
                // The request can finish after the fragment has gone, so the view is checked
                // before it is touched.
                if(getView() != null){
                    if(isShowDialog){
                        getView().dismissLoadingDialog();
                    }
                    getView().getWeather(weatherBean);
                }
            }

            @Override
            public void onFailed(String error) {
                if(getView() != null){
                    if(isShowDialog){
                        getView().dismissLoadingDialog();
                    }
                    getView().showEmptyToast(error);
                }
            }
        });
    }

    @Override
    public void switchFamily(Family family) {
        getView().showLoadingDialog();
        // The MD5 of the password kept at login is sent.
        FamilyApi.switchFamilyByMd5Password(UserCache.getCurrentUserName(getContext()), UserCache.getMd5Password(getContext(), UserCache.getCurrentUserName(getContext())),
                family.getFamilyId(), new BaseResultListener() {
                    @Override
                    public void onResultReturn(BaseEvent baseResult) {
                        // If the view is gone the result is dropped, even a successful one, so the
                        // manager, the cache and the event are all skipped.
                        if(getView() == null) return;
                        getView().dismissLoadingDialog();
                        // A result of 0 means success. The family becomes current in
                        // HomeMateManager, its id is cached under homeIdHomeMate, and a SELECT
                        // FamilyEvent is posted so EventBus subscribers reload. Any other code
                        // goes to the view's error display.
                        if(baseResult.getResult() == 0){
                            HomeMateManager.getInstance().setCurrentFamily(family);
                            BaseCache.putString("homeIdHomeMate",family.getFamilyId());
                            getView().showEmptyToast("切换家庭成功", CustomerToast.ToastType.Success);
                            FamilyEvent event = new FamilyEvent(EnumConstants.ActionType.SELECT);
                            EventBus.getDefault().post(event);
                        }else {
                            getView().showErrorCode(baseResult.getResult());
                        }
                    }
        });
    }

    @Override
    public List<Family> queryAllFamilyList() {
        // Synchronous read from the local store for the logged-in user, with no network call.
        String userId = UserCache.getCurrentUserId(getContext());
        return FamilyDao.getInstance().getFamilies(userId);
    }

    @Override
    public void getLocation() {
        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are returned, so a disabled GPS falls through to network.
        List<String> providers  = locationManager.getProviders(true);
        String locationProvider = "";
        if(providers != null && providers.size() != 0){
            // GPS is preferred over network. If neither is enabled, even with some other provider
            // enabled, the first deny tip is shown and no request is made.
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                locationProvider = LocationManager.GPS_PROVIDER;
            } else if(providers.contains(LocationManager.NETWORK_PROVIDER)){
                locationProvider = LocationManager.NETWORK_PROVIDER;
            }else {
                getView().showEmptyToast(getView().getString(R.string.locationDenyTip));
                return;
            }
            // getLastLocation scans all providers, disabled ones included, so a cached fix can be
            // used even when fresh updates would come from locationProvider.
            Location lastLocation = getLastLocation();
            if(lastLocation == null){
                // With no cached fix, updates are requested at most every 1800000 ms (30 minutes)
                // or 600 m of movement. Each update goes to listener for geocoding until onPause
                // removes them.
                locationManager.requestLocationUpdates(locationProvider, 1800000, 600, listener);
            }else if(lastLocation != null) {
                // Geocoded off the main thread, as a location update is.
                listener.onLocationChanged(lastLocation);
            }

        }else {
            // No enabled provider at all gets a different tip from the one above.
            getView().showEmptyToast(getView().getString(R.string.locationDenyTip1));
            return;
        }
    }

    @Override
    public void checkPermission() {
        String[] PERMISSIONS = null;
        // API 23 to 28 ask for fine and coarse location, and above 28 the extra-commands
        // permission is added. Below 23 the array stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};
        }
        //检查是否已经拥有权限
        if (XXPermissions.isGranted(getContext(), PERMISSIONS)) {
            //表示该权限已存在
            getLocation();
        } else {
            // An earlier denial persists this flag through SPUtils, so later calls return here
            // without prompting again.
            if(SPUtils.queryBooleanValue("noLocationAccess")){
                return;
            }
            // Only the permissions still missing are requested.
            List<String> permissions = XXPermissions.getDenied(getContext(), PERMISSIONS);
            if(permissions == null){
                return;
            }
            String[] deniedPermissions = permissions.toArray(new String[permissions.size()]);
            XXPermissions.with(getContext())
                    .permission(deniedPermissions)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // all is false when only part of the set was granted. Location is then
                            // not fetched, and a failure toast appears instead.
                            if (all) {
                                getLocation();
                            }else {
                                if(getView() != null){
                                    getView().showEmptyToast("您已拒绝应用获取定位权限,不能获取当前所在地天气信息",CustomerToast.ToastType.Fail);
                                }

                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // Each denial persists noLocationAccess, which the check above reads
                            // on later calls.
                            permissionSize++;
                            SPUtils.keepShared("noLocationAccess",true);
                            if(getView() != null){
                                getView().showEmptyToast("您已拒绝授权获取\"手机定位信息\"权限,无法获取手机当前位置天气信息");
                            }
                        }
                    });
        }
    }

    @Override
    public void initCity(Address address) {
        String city = address.getLocality();
        String subLocality = address.getSubLocality();
        StringBuilder stringBuilder = new StringBuilder();
        // Example: locality 天津市 with a sub-locality gives mCityName 天津 for the city lookup, and a
        // label of 天津市 followed by the sub-locality. An empty locality skips the lookup; the label
        // becomes the default name and weather is fetched by the fixed id.
        if(!TextUtils.isEmpty(city)){
            mCityName = city.replace("市","");
            getCityList(mCityName);
            stringBuilder.append(city);
            if(!TextUtils.isEmpty(subLocality)){
                stringBuilder.append(subLocality);
            }
        }else {
            stringBuilder.append("天津");
            getWeather("793409507844820992",false);
        }
        if(getView() != null){
            getView().getLocationName(stringBuilder.toString());
        }
    }

    @Override
    public void getCityList(String city) {
        // The whole city list is fetched on each call and matched locally.
        homeModel.getCityList(new OnResultCallBack<List<CityBean>>() {
            @Override
            public void onResult(List<CityBean> cityBeans) {
                if(!TextUtils.isEmpty(city)){
                    for(CityBean cityBean: cityBeans){
                        // Matching works in either direction and the first hit wins: the name 天津
                        // matches an entry 天津 or 天津市, and a longer name also matches a shorter
                        // entry it contains.
                        if(city.contains(cityBean.getCity()) || cityBean.getCity().contains(city)){
                            currentCityBean = cityBean;
                            break;
                        }
                    }
                }else {
                    currentCityBean = cityBeans.get(0);
                }
                // Because a city from an earlier call is kept, this fallback to the first entry
                // applies only when no city was ever set.
                if(currentCityBean == null) {
                    currentCityBean = cityBeans.get(0);
                }
                // After onDestroy homeModel is null, so no weather request follows.
                if(currentCityBean != null && homeModel != null){
                    getWeather(currentCityBean.getCityId(),false);
                }
            }
            @Override
            public void onFailed(String error) {

            }
        });

    }

    @Override
    public void start() {
        // The listener is built first because checkPermission may call getLocation at once, and
        // getLocation hands locations to it. The default city's weather is requested immediately
        // so the screen has data before the location-based request replaces it.
        initLocationListener();
        checkPermission();
        getWeather(CITY_TIAN_JIN,false);
    }

    @Override
    public void initLocationListener() {
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Geocoder.getFromLocation blocks, so each location gets its own thread, and only
                // the first matching address is asked for.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(location != null){
                                Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
                                List<Address> result = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                                // initCity touches the view and the model, so it is posted to the
                                // main thread.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Skipped after onDestroy or when the geocoder found no
                                        // address.
                                        if(homeModel != null && result != null && result.size() > 0){
                                            initCity(result.get(0));
                                        }
                                    }
                                });

                            }
                        } catch (Exception e) {
                            // Geocoding failures are only logged, and the screen keeps its current
                            // city.
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Assigned before any location can arrive, because locations reach the listener only
        // through getLocation, which start() calls afterwards.
        mHandler = new Handler(Looper.getMainLooper());

    }

    @Override
    public void onPause() {
        // locationManager is still null if getLocation never ran, for example when permission was
        // refused.
        if(locationManager!=null){
            locationManager.removeUpdates(listener); //停止监听位置信息
        }
    }

    @Override
    public Location getLastLocation() {
        Location bestLocation = null;
        List<String> providers = locationManager.getAllProviders();
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // A smaller getAccuracy() means a tighter radius, so a 10 m GPS fix beats a 50 m
            // network fix. Providers with no cached fix are skipped, and null is returned if none
            // has one.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }

}
