/*
 * Shows a water purifier's status screen. It takes the device passed in the launching intent, asks
 * the presenter for the device detail, and when the presenter calls getDeviceDetail back it fills
 * the filter list, the inlet and outlet TDS readings and three water-consumption figures. A sticky
 * event bus subscription renames the toolbar title when an edit event arrives. The toolbar's right
 * item opens settings with the device as JSON, and the wash button sends a control command by
 * serial number.
 */
package com.jalnedex.smart.modules.device.rldevice;

import android.content.Context;
import android.content.Intent;
import android.icu.text.DecimalFormat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.symevel.business.constants.EnumConstants;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.common.eventbus.DeviceEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.adapter.PurifyFilterInfoAdapter;
import com.jalnedex.smart.modules.device.contract.RLDeviceContract;
import com.jalnedex.smart.modules.device.model.PurifyDevice;
import com.jalnedex.smart.modules.device.model.RLCurrencyDevice;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.device.presenter.PurifyWaterDevicePresenterImpl;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.widgets.CustomerToolBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurifyWaterDeviceActivity extends BaseActivity<PurifyWaterDevicePresenterImpl> implements RLDeviceContract.PurifyWaterDeviceView {

    /**
     * Set in initView and cleared in onDestroy only if it still refers to this instance, so
     * destroying an older instance does not wipe a newer one.
     */
    public static PurifyWaterDeviceActivity activity;
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.tv_water_penetration_value)
    TextView penetrationWaterTv; // 穿透
    @BindView(R.id.tv_water_yield_value)
    TextView yieldWaterTv; // 出水
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_yesterday)
    TextView yesterdayConsumptionTv;
    @BindView(R.id.tv_current)
    TextView currentConsumptionTv;
    @BindView(R.id.tv_month)
    TextView monthConsumptionTv;


    /**
     * Last detail response from the presenter; replaced on each getDeviceDetail callback.
     */
    private RLCurrencyDevice<PurifyDevice> deviceRLCurrencyDevice;
    /**
     * Starts as an empty list given to the adapter; the detail callback replaces it with the
     * response's filter list.
     */
    private List<PurifyDevice.FilterInfo> mItemList;
    private PurifyFilterInfoAdapter mAdapter;
    private RLDevice mDevice;
    /**
     * Single-thread scheduler for startQueryStatus's polling; rebuilt there when shut down,
     * because a shut-down executor rejects new tasks.
     */
    private ScheduledExecutorService mScheduler;

    /**
     * The device goes into the extra "param" as a Serializable, which initView reads back with
     * getSerializableExtra.
     */
    public static Intent buildIntent(Context packageContext, RLDevice rldevice) {
        Intent intent = new Intent(packageContext, PurifyWaterDeviceActivity.class);
        intent.putExtra("param", rldevice);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_purify;
    }

    @Override
    public void initView() {
        activity = this;
        if (getIntent() == null) {
            finish();
        }
        // Registration comes before mDevice is read, so a sticky event delivered during
        // registration finds mDevice null and is dropped by updateDeviceEvent's guard.
        EventBus.getDefault().register(PurifyWaterDeviceActivity.this);
        mDevice = (RLDevice) getIntent().getSerializableExtra("param");
        toolBar.setCenterText(mDevice.getDeviceName());
        toolBar.setCenterTextColor(getResources().getColor(com.symevel.business.R.color.colorWhite));
        mItemList = new ArrayList<>();
        // Created with an empty list so the RecyclerView can be attached before any detail has
        // arrived.
        mAdapter = new PurifyFilterInfoAdapter(mItemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mScheduler = Executors.newSingleThreadScheduledExecutor();

        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(DeviceSettingActivity.buildIntent(PurifyWaterDeviceActivity.this,
                        GsonUtils.toJsonString(mDevice),DeviceSettingActivity.DeviceSettingType.RLDeviceSetting));
            }
        });

        // First detail request; its result comes back through getDeviceDetail below.
        presenter.getDeviceDetail(mDevice.getDeviceId());
    }

    /**
     * Sticky means the latest posted DeviceEvent is also delivered on registration; MAIN runs the
     * handler on the UI thread, so it may touch the toolbar.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateDeviceEvent(DeviceEvent event) {
        if (mDevice == null) {
            return;
        }
        // Only EDIT events that carry data rename the title, and that data must be an RLDevice or
        // the cast throws.
        if (event.getData() != null && event.getAction() == EnumConstants.ActionType.EDIT) {
            RLDevice device = (RLDevice) event.getData();
            toolBar.setCenterText(device.getDeviceName());
        }
    }

    private void startQueryStatus() {
        Runnable singleTask = new Runnable() {
            @Override
            public void run() {
                //查询设备状态
                presenter.getDeviceDetail(mDevice.getDeviceId());
            }
        };
        // An earlier stopQueryStatus leaves the executor shut down, and scheduling on it would
        // then be rejected.
        if (mScheduler.isShutdown()) {
            mScheduler = Executors.newSingleThreadScheduledExecutor();
        }
        //立即开始，每隔5分钟执行一次
        mScheduler.scheduleAtFixedRate(singleTask, 0, 5, TimeUnit.MINUTES);
    }

    private void stopQueryStatus() {
        if (mScheduler != null) {
            // shutdownNow cancels the repeating poll and interrupts one in progress;
            // startQueryStatus rebuilds the executor afterwards.
            mScheduler.shutdownNow();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the bus stops holding and calling this
        // destroyed instance.
        EventBus.getDefault().unregister(PurifyWaterDeviceActivity.this);
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected PurifyWaterDevicePresenterImpl createPresenter() {
        return new PurifyWaterDevicePresenterImpl(this);
    }

    @Override
    public void getDeviceDetail(RLCurrencyDevice<PurifyDevice> purifyDeviceRLCurrencyDevice) {
        this.deviceRLCurrencyDevice = purifyDeviceRLCurrencyDevice;
        mItemList = deviceRLCurrencyDevice.getJsonresult().getFilterInfos();
        mAdapter.setNewData(mItemList);

        PurifyDevice device = deviceRLCurrencyDevice.getJsonresult();
        penetrationWaterTv.setText(String.valueOf(device.getTdsIn()));
        yieldWaterTv.setText(String.valueOf(device.getTdsOut()));

        // "#.00" always prints two decimals and drops a leading zero: 12.5 gives "12.50" and 0.5
        // gives ".50".
        DecimalFormat df = new DecimalFormat("#.00");
        String format = getString(R.string.waterConsumptionUnit);

        // An exact zero skips df and is passed as the integer 0, so it does not appear as ".00";
        // any other value goes through df.
        String yesterdayStr = String.format(format, device.getYesterdayUwater() == 0 ? 0 : df.format(device.getYesterdayUwater()));
        // A value such as 123.45 already gives six characters before any unit text, so the text
        // size drops to 22 sp.
        if (yesterdayStr.length() > 5) {
            yesterdayConsumptionTv.setTextSize(22);
        }

        String currentStr = String.format(format, device.getTotalWater() == 0 ? 0 : df.format(device.getTotalWater()));
        if (currentStr.length() > 5) {
            currentConsumptionTv.setTextSize(22);
        }

        String monthStr = String.format(format, device.getTotalUsedWater() == 0 ? 0 : df.format(device.getTotalUsedWater()));
        if (monthStr.length() > 5) {
            monthConsumptionTv.setTextSize(22);
        }

        // setTextStyle sets the final text, so each view shows the spanned string with its
        // enlarged last character.
        setTextStyle(yesterdayConsumptionTv, yesterdayStr);
        setTextStyle(currentConsumptionTv, currentStr);
        setTextStyle(monthConsumptionTv, monthStr);

        // The title is taken from the response, replacing any name set by initView or an edit
        // event.
        toolBar.setCenterText(purifyDeviceRLCurrencyDevice.getDeviceName());
    }

    /**
     * Enlarges only the last character to 40 pixels; text must be non-empty, because the span
     * starts at length minus one.
     */
    private void setTextStyle(TextView textView, String text) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new AbsoluteSizeSpan(40), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(style);
    }

    /**
     * The command addresses the device by serial number, while the detail queries use the device
     * id.
     */
    @OnClick(R.id.btn_wash)
    public void wash(View view) {
        // 清洗模式
        presenter.controlDevice(mDevice.getDeviceSn(), 2);
    }

}
