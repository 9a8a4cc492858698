/*
 * Runs the community home screen, showing the current family name, a one-image banner, a
 * four-column grid of H5 services, weather, location and a network-error strip. initView builds
 * the views, registers with the default EventBus and calls mPresenter.start(). The presenter
 * reports back through the CommunityContract.View callbacks, such as getWeather, getLocationName
 * and showSelectFamilyDialog. A family change arrives either from the family popup, which calls
 * mPresenter.switchFamily, or as a sticky FamilyEvent, which refreshes the name and the service
 * grid. The EventBus registration in initView is paired with the unregistration in onDestroy.
 */
package com.jalnedex.smart.modules.community.view;

import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Family;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.eventbus.NetworkErrorEvent;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.utils.DateUtil;
import com.jalnedex.smart.base.BaseFragment;
import com.jalnedex.smart.common.bean.CarLimitBean;
import com.jalnedex.smart.common.bean.CityBean;
import com.jalnedex.smart.common.bean.WeatherBean;
import com.jalnedex.smart.common.eventbus.FamilyEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.manager.ParkServiceManager;
import com.jalnedex.smart.modules.community.contract.CommunityContract;
import com.jalnedex.smart.modules.community.presenter.CommunityPresenterImpl;
import com.jalnedex.smart.modules.h5.H5Activity;
import com.jalnedex.smart.modules.service.adapter.CommanFunctionAdapter;
import com.jalnedex.smart.modules.service.model.ParkService;
import com.jalnedex.smart.modules.service.model.ParkServiceModel;
import com.jalnedex.smart.modules.video.VideoPlayActivity;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.GlideImageLoader;
import com.jalnedex.smart.widgets.SpaceItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityFragment extends BaseFragment<CommunityPresenterImpl> implements CommunityContract.View, OnBannerListener {


    @BindView(R.id.tv_family_name)
    TextView mTvFamilyName;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.rv_common_functions)
    RecyclerView commandFunctionsRv;
    @BindView(R.id.iv_weather)
    ImageView weatherIv;
    @BindView(R.id.tv_weather_temp)
    TextView weatherTempTv;
    @BindView(R.id.tv_weather)
    TextView weatherTv;
    @BindView(R.id.tv_humidty_unity)
    TextView humidityTv;
    @BindView(R.id.tv_weather_pm_unity)
    TextView pmTv;
    @BindView(R.id.tv_family_location)
    TextView locationTv;
    @BindView(R.id.tv_weather_update)
    TextView weatherUpdateTv;
    @BindView(R.id.tv_network_error)
    TextView networkErrorTv;
    @BindView(R.id.iv_app_handbook)
    ImageView handbookIv;

    /**
     * Created once in initCommandFunctions. refreshCommandFunctions swaps its list in place
     * instead of building a new adapter, so the click listener set there stays attached.
     */
    private CommanFunctionAdapter commanFunctionAdapter;

    /**
     * Created in initView and used only to handle taps on service grid items.
     */
    private ParkServiceManager mParkServiceManager;

    public static CommunityFragment getInstance() {
        return new CommunityFragment();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mParkServiceManager=new ParkServiceManager();
        // Registering here lets networkEvent and selectFamily receive events, and EventBus
        // redelivers the last sticky FamilyEvent to selectFamily at this point.
        EventBus.getDefault().register(this);
        initBanner();
        initCommandFunctions();
        // Shows the family name from HomeMateManager right away, before the presenter has loaded
        // anything.
        setTvFamilyName();
        // Starts the loading whose results come back through the View callbacks. networkEvent
        // calls this again when connectivity returns.
        mPresenter.start();
        // Glide applies a RoundedCorners transform with a 20 px radius to the handbook drawable
        // before it is shown.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20));
        Glide.with(this).load(R.drawable.iv_app_handbook).apply(options).into(handbookIv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    protected CommunityPresenterImpl createPresenter() {
        return new CommunityPresenterImpl(this);
    }


    /**
     * Clicks on these four views are routed here and dispatched by view id. An id that has no case
     * reaches default and does nothing.
     */
    @OnClick({R.id.tv_family_name, R.id.tv_weather_update,R.id.iv_weather,R.id.layout_app_handbook})
    public void onclickView(View view) {
        switch (view.getId()) {
            case R.id.tv_family_name:
                // With no current family there is nothing to switch, so a failure toast is shown
                // and the family list is never queried.
                if (HomeMateManager.getInstance().getCurrentFamily() == null) {
                    showEmptyToast("暂无家庭,请先添加家庭", CustomerToast.ToastType.Fail);
                    return;
                }
                List<Family> families = mPresenter.queryAllFamilyList();
                showSelectFamilyDialog(families);
                break;
            case R.id.tv_weather_update:
                // true marks this refresh as requested by the user and is passed unchanged to
                // mPresenter.getWeather.
                updateWeather(true);
                break;
            case R.id.layout_app_handbook:
                // Opens the handbook page in H5Activity with a fixed title and address.
                startActivity(H5Activity.getInstance(getContext(),"安家生活APP使用说明","https://app-guide.example/handbook"));
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the strip in line with connectivity each time the fragment resumes. networkEvent
        // keeps it in step after that.
        if(!CommonUtil.hasNetWork(getContext())){
            networkErrorTv.setVisibility(View.VISIBLE);
        }else {
            networkErrorTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the presenter.
        mPresenter.onPause();
    }


    /**
     * On reconnect this hides the strip and restarts the presenter to reload data. On loss it only
     * shows the strip and leaves the data already displayed in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void networkEvent(NetworkErrorEvent event) {
        if (event.isConnected()) {
            networkErrorTv.setVisibility(View.GONE);
            mPresenter.start();
        } else {
            networkErrorTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes weather with false only when the fragment becomes visible while resumed.
        // Hiding the fragment does nothing.
        if (!hidden && isResumed()) {
            updateWeather(false);
        }
    }

    private void updateWeather(boolean isUpdateWeather) {

        // Uses the presenter's current city id when a city is known, and otherwise falls back to a
        // fixed id. The flag is passed through unchanged.
        if (null != mPresenter.getCurrentCityBean()) {
            CityBean temp = mPresenter.getCurrentCityBean();
            mPresenter.getWeather(temp.getCityId(), isUpdateWeather);
        } else
            mPresenter.getWeather("793409507844820992", isUpdateWeather);
    }


    @Override
    public void showTipMsg(String msg) {
        // Toasts only while the fragment is user-visible and resumed, so messages that arrive
        // while it is hidden or paused are dropped.
        if (getUserVisibleHint() && isResumed())
            showEmptyToast(msg);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void initCommandFunctions() {
        // Four columns, so services fill rows of four: six services give one full row and a second
        // row of two.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        commandFunctionsRv.addItemDecoration(new SpaceItemDecoration(5,0));
        commandFunctionsRv.setLayoutManager(manager);
        // Both decorations stay on the list. This one converts 10 dp and 1 dp to pixels for the
        // current screen density.
        commandFunctionsRv.addItemDecoration(new SpaceItemDecoration(CommonUtil.convertDIP2PX(getActivity(),10.0F),CommonUtil.convertDIP2PX(getActivity(),1.0F)));
        List<ParkService> parkServices = ParkServiceModel.getInstance().getAllH5Services();
        commanFunctionAdapter = new CommanFunctionAdapter(parkServices);
        commandFunctionsRv.setAdapter(commanFunctionAdapter);
        commanFunctionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes the list the adapter shows now (refreshCommandFunctions
                // replaces it).
                ParkService parkService = commanFunctionAdapter.getData().get(position);
                // Hands the tapped service and the host activity to ParkServiceManager, which
                // decides what the tap opens.
                mParkServiceManager.dealH5ServiceClick(getActivity(),parkService);
            }
        });
    }

    /**
     * 服务列表随当前家庭的房屋认证状态变化(虚拟房屋才有开门、访客等服务)
     */
    private void refreshCommandFunctions() {
        // Fetches a fresh list from ParkServiceModel on each call. It is reached from selectFamily
        // when the selection is cleared or an UPDATE arrives, and it depends on the adapter built
        // in initCommandFunctions.
        commanFunctionAdapter.setNewData(ParkServiceModel.getInstance().getAllH5Services());
    }

    @Override
    public void initBanner() {
        // The banner holds one image and one title, so OnBannerClick only ever sees position 0.
        List<Integer> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        images.add(R.drawable.iv_banner1);
        titles.add("青松置业");
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setBannerAnimation(Transformer.ZoomOutSlide);
        // Waits 3000 ms between pages during autoplay.
        mBanner.setDelayTime(3000);
        mBanner.isAutoPlay(true);
        mBanner.setIndicatorGravity(6);
        mBanner.setBannerTitles(titles);
        //添加圆角
        mBanner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Rounds the banner outline with a 20 px radius, using the view's current size
                // each time the outline is requested.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 20);
            }
        });
        // Without clipping, the rounded outline would only shape the shadow, and the images would
        // still draw square corners.
        mBanner.setClipToOutline(true);
        // The listener and images must be set before start(), which begins display with this
        // configuration. Clicks go to OnBannerClick.
        mBanner.setImages(images).setOnBannerListener(this).start();
    }

    @Override
    public void getWeather(WeatherBean bean) {
        weatherTv.setText(bean.getCondition());
        StringBuilder sb = new StringBuilder();
        sb.append(bean.getTemp()).append("℃");
        weatherTempTv.setText(sb.toString());
        StringBuilder sb2 = new StringBuilder();
        // The unit is wrapped in small tags and parsed by Html.fromHtml so it renders smaller than
        // the number: humidity 65 becomes "65<small>%</small>".
        sb2.append(bean.getHumidity()).append("<small>%</small>");
        humidityTv.setText(Html.fromHtml(sb2.toString()));
        StringBuilder sb3 = new StringBuilder();
        sb3.append(bean.getPm25()).append("<small>μg/m³</small>");
        pmTv.setText(Html.fromHtml(sb3.toString()));
        // The "updated" time is the device's current time when the data is displayed, not a time
        // carried in the bean.
        weatherUpdateTv.setText(DateUtil.getCurrentDate(DateUtil.dateFormatMDHMofChinese) + "更新");

    }

    @Override
    public void showSelectFamilyDialog(List<Family> resultList) {
        // With exactly one family there is nowhere to switch, so a toast is shown and no popup
        // opens.
        if (resultList.size() == 1) {
            showEmptyToast("暂无可切换家庭");
            return;
        }
        Family currentFamily = HomeMateManager.getInstance().getCurrentFamily();
        SelectFamilyPopup popup = new SelectFamilyPopup(getActivity(), resultList);
        popup.setOnItemClickListener(new SelectFamilyPopup.OnItemClickListener() {
            @Override
            public void selectFamily(Family family) {
                mPresenter.switchFamily(family);
            }
        });
        // The popup drops down below the family name. Picking an entry hands that family to
        // mPresenter.switchFamily.
        popup.showAsDropDown(mTvFamilyName);
    }

    @Override
    public void getCarLimit(List<CarLimitBean> limitBeans) {
        try {
            // Acts only on a list of exactly two entries, the first for today and the second for
            // tomorrow. Anything else is ignored.
            if (null != limitBeans && limitBeans.size() == 2) {
                CarLimitBean currentCarLimitBean = limitBeans.get(0);
                CarLimitBean tomorrowCarLimitBean = limitBeans.get(1);
                String currentDate = DateUtil.dateFormatData(DateUtil.dateWeek, System.currentTimeMillis());
                // Tomorrow is now plus 24*60*60*1000 = 86,400,000 ms, which fits in an int before
                // it is widened to long.
                long tomorrowTime = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
                String tomorrowDate = DateUtil.dateFormatData(DateUtil.dateWeek, tomorrowTime);
                String currentCarLimit = String.format(getString(R.string.todayCarLimit), currentDate, currentCarLimitBean.getVehNumber());
                String tomorrowCarLimit = String.format(getString(R.string.tomorrowCarLimit), tomorrowDate, tomorrowCarLimitBean.getVehNumber());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getLocationName(String locationName) {
        locationTv.setText(locationName);
    }

    @Override
    public void OnBannerClick(int position) {
        // Every banner position opens the same video with a fixed title and address.
        startActivity(VideoPlayActivity.buildIntent(getActivity(),"安家智慧人居","http://media.example/app/app_publicity.mp4"));
    }

    /**
     * Because the subscription is sticky, the last FamilyEvent posted before registration is
     * delivered here too, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void selectFamily(FamilyEvent familyEvent) {
        EnumConstants.ActionType action = familyEvent.getAction();
        // Only SELECT and UPDATE actions are handled. Every other action type is ignored.
        if (action == EnumConstants.ActionType.SELECT) {
            Family family = familyEvent.getSelectFamily();
            // A SELECT event with no family means the selection was cleared. The name is re-read
            // from HomeMateManager and the grid is reloaded, and a non-null family is handed to
            // the presenter to switch to.
            if (null == family) {
                setTvFamilyName();
                refreshCommandFunctions();
            } else {
                mPresenter.switchFamily(family);
            }
        } else if (action == EnumConstants.ActionType.UPDATE) {
            // 后台的家庭(房屋认证状态)已取回
            refreshCommandFunctions();
        }
    }

    private void setTvFamilyName() {
        // Shows the current family's name, or the withoutFamily placeholder string when
        // HomeMateManager has none.
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family == null) {
            mTvFamilyName.setText(getString(R.string.withoutFamily));
        } else {
            mTvFamilyName.setText(family.getFamilyName());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The flag starts true and is cleared by any denied result. An empty grantResults array
        // therefore counts as granted.
        boolean granted = true;
        // Only request code 12 is handled. Other codes fall through to the superclass call alone.
        if (requestCode == 12) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }

            if (granted) {//允许权限后获取定位信息
                // Once permission is granted the presenter fetches the location, whose name comes
                // back through getLocationName. On denial, locationTv shows the permission tip
                // instead.
                mPresenter.getLocation();
            } else {
                locationTv.setText(getString(R.string.locationPermissionTip));
            }
        }
    }

}
