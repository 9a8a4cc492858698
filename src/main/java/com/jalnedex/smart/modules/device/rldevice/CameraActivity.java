/*
 * Shows a camera's live view with the recordings stored on the camera for one selected day listed
 * below it; the user can step or pick days and tap a recording to play it back. initView reads the
 * RLDevice from the intent, opens the live-play fragment in the frame, and asks
 * CameraPresenterImpl for device, storage and record data. The presenter answers through the
 * CameraView callbacks, which switch to the main thread before touching the list. startCalendar
 * and endCalendar hold the selected day and feed each record query, while isRealPlay and
 * currentIndex track whether the frame shows live view or playback and which row is highlighted.
 * EventBus events rename the title, refresh records after SD changes and toggle full screen.
 */
package com.jalnedex.smart.modules.device.rldevice;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.utils.DateUtil;
import com.symevel.business.utils.GsonUtils;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseFragmentActivity;
import com.jalnedex.smart.common.eventbus.DeviceEvent;
import com.jalnedex.smart.common.eventbus.FullScreenEvent;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.adapter.RecordFileAdapter;
import com.jalnedex.smart.modules.device.contract.RLDeviceContract;
import com.jalnedex.smart.modules.device.model.CameraRecordFileBean;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.device.presenter.CameraPresenterImpl;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.modules.utils.ThreadUtil;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.RecyclerViewSpacesItemDecoration;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZStorageStatus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the stream-download callback that toasts the outcome, the pull-to-refresh
 * listener that re-queries records, and the click listener for the record grid.
 */
public class CameraActivity extends BaseFragmentActivity<CameraPresenterImpl> implements RLDeviceContract.CameraView,
    EZOpenSDKListener.EZStreamDownloadCallback, SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.iv_camera_sd_status)
    ImageView statusIv;
    @BindView(R.id.tv_select_date)
    TextView dateSelectTv;
    @BindView(R.id.rv_records)
    RecyclerView recyclerView;
    @BindView(R.id.frame_camera)
    FrameLayout videoLayout;
    @BindView(R.id.layout1)
    ConstraintLayout layout1;
    /**
     * Camera number sent with the device serial on every record list request.
     */
    private static final int CameraNo = 1;
    /**
     * Device read from the launching intent's "param" extra; every presenter call uses its serial,
     * so it must be set before initRecycleView runs.
     */
    private RLDevice mCameraBean;
    private CameraPresenterImpl presenter;

    /**
     * Year, month and day last read from endCalendar or the date picker; they only serve as
     * scratch values while a new date is built.
     */
    private int currentDay;
    private int currentMonth;
    private int currentYear;

    /**
     * Bounds of the selected day's record query; each date change moves both to the same calendar
     * day.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;

    private RecordFileAdapter mAdapter;
    /**
     * Flattened rows for the adapter: each group bean is followed by its RecordFile entries, so an
     * adapter position indexes straight into this list.
     */
    private List<MultiItemEntity> mItemList;
    /**
     * True while the frame shows the live-play fragment, false once a recording has been opened
     * for playback.
     */
    private boolean isRealPlay;
    /**
     * Position in mItemList of the recording being played, or -1 when no row is highlighted.
     */
    private int currentIndex = -1;
    /**
     * Most recent instance, set in initView and cleared in onDestroy only if it still points at
     * that instance.
     */
    public static CameraActivity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected int getContainerId() {
        return R.id.frame_camera;
    }

    /**
     * Puts the device in as a Serializable extra under "param", the key initView reads back.
     */
    public static Intent buildIntent(Context context, RLDevice data) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("param", data);
        return intent;
    }

    @Override
    public void initView() {
        activity = this;
        if (getIntent() == null) {
            this.finish();
        }
        presenter = new CameraPresenterImpl(this);
        // Needed for the @Subscribe handlers below; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mCameraBean = (RLDevice) getIntent().getSerializableExtra("param");
        if (mCameraBean != null) {
            toolBar.setCenterText(mCameraBean.getDeviceName());
        }
        // Must come after mCameraBean is read, because it requests device and storage status by
        // serial.
        initRecycleView();
        // The right toolbar item opens device settings and passes the device as JSON.
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = DeviceSettingActivity.buildIntent(CameraActivity.this, GsonUtils.toJsonString(mCameraBean), DeviceSettingActivity.DeviceSettingType.RLDeviceSetting);
                startActivity(intent);
            }
        });
        // The left toolbar item steps back one level: from playback it restores the live fragment
        // and clears the highlighted row, and from live view it closes the screen.
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRealPlay) {
                    finish();
                } else {
                    isRealPlay = true;
                    currentIndex = -1;
                    mAdapter.setIndex(currentIndex);
                    mAdapter.setNewData(mItemList);
                    navigateTo(CameraRealPlayFragment.getInstance(mCameraBean));
                }
            }
        });
        // Both calendars start at the current time, so the first query covers today.
        endCalendar = Calendar.getInstance();
        currentYear = endCalendar.get(Calendar.YEAR);
        currentMonth = endCalendar.get(Calendar.MONTH);
        currentDay = endCalendar.get(Calendar.DAY_OF_MONTH);

        startCalendar = Calendar.getInstance();
        dateSelectTv.setText(DateUtil.getMonthAndDay(endCalendar));

        // Live view is shown first, and isRealPlay is set to match it.
        navigateTo(CameraRealPlayFragment.getInstance(mCameraBean), false);
        isRealPlay = true;

        presenter.getRecordList(mCameraBean.getDeviceSerial(), CameraNo, DateUtil.getStartCalendar(startCalendar), DateUtil.getEndCalendar(endCalendar));
    }

    /**
     * Date-row controls. Any exception thrown while stepping or picking is printed and swallowed,
     * so a click cannot crash the screen.
     */
    @OnClick({R.id.iv_date_pre, R.id.iv_date_next, R.id.tv_select_date})
    public void controlCamera(View view) {
        try {
            switch (view.getId()) {
                case R.id.iv_date_pre:
                    preDay();
                    break;
                case R.id.iv_date_next:
                    nextDay();
                    break;
                case R.id.tv_select_date:
                    selectTime();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Opens a date picker prefilled with the current end date; a copy is used so the dialog never
     * edits endCalendar directly.
     */
    private void selectTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endCalendar.getTime());
        // No date-set listener is passed here; the positive button below reads the picker itself.
        DatePickerDialog dialog = new DatePickerDialog(this, null,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setCancelable(true);
        dialog.setTitle(R.string.selectDate);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(com.symevel.business.R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finds the dialog's picker by reflection, looking for a declared field named
                // mDatePicker. If no such field exists or reading it fails, datePicker stays null
                // and the selection is ignored.
                DatePicker datePicker = null;
                Field[] fields = dialog.getClass().getDeclaredFields();
                for (Field fd : fields) {
                    fd.setAccessible(true);
                    if (fd.getName().equals("mDatePicker")) {
                        try {
                            datePicker = (DatePicker) fd.get(dialog);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (datePicker != null) {
                    datePicker.clearFocus();
                    currentDay = datePicker.getDayOfMonth();
                    currentMonth = datePicker.getMonth();
                    currentYear = datePicker.getYear();
                    // Both bounds move to the chosen day and pass through DateUtil before the
                    // label is updated and records are fetched.
                    endCalendar.set(currentYear, currentMonth, currentDay);
                    endCalendar = DateUtil.getEndCalendar(endCalendar);
                    startCalendar.set(currentYear, currentMonth, currentDay);
                    startCalendar = DateUtil.getStartCalendar(startCalendar);
                    dateSelectTv.setText(DateUtil.getMonthAndDay(startCalendar));

                    presenter.getRecordList(mCameraBean.getDeviceSerial(), CameraNo, DateUtil.getStartCalendar(startCalendar), DateUtil.getEndCalendar(endCalendar));
                }

            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(com.symevel.business.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses only while the activity is not finishing.
                if (!isFinishing())
                    dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Landscape hides the toolbar, date row and record list so the video frame fills the screen;
     * portrait brings them back.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolBar.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolBar.setVisibility(View.GONE);
            layout1.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected CameraPresenterImpl createPresenter() {
        return new CameraPresenterImpl(this);
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    /**
     * Only edits that carry data rename the title, and events that arrive before the device is
     * known are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceEvent(DeviceEvent event) {
        if (mCameraBean == null) return;
        if (event.getData() != null && event.getAction() == EnumConstants.ActionType.EDIT) {
            RLDevice bean = (RLDevice) event.getData();
            toolBar.setCenterText(bean.getDeviceName());
        }
    }

    /**
     * SD state changes trigger a fresh record query for the selected day.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSDStatus(UpdateDataEvent event) {
        if(event.getType() == UpdateDataEvent.UpdateType.UpdateSDState) {
            onRefresh();
        }
    }


    /**
     * Full-screen events switch between the landscape and portrait layouts set up below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fullScreen(FullScreenEvent event){
        if (event.isFull()) {
            setFullScreen();
        } else {
            setHalfScreen();
        }
    }

    /**
     * Clears the full-screen flag and the no-limits layout, locks portrait, and gives the video
     * frame full width and a height of 280dp.
     */
    private void setHalfScreen() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attr);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.convertDIP2PX(this, 280));
        videoLayout.setLayoutParams(layoutParams);
    }

    /**
     * Locks landscape and sizes the video frame to the display. On API 17 and up, getRealSize
     * includes the system bar area, which getSize leaves out.
     */
    private void setFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point outPoint = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(outPoint);
        } else {
            display.getSize(outPoint);
        }
        int height = outPoint.y;
        int width = outPoint.x;

        ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
        params.height = height;
        params.width = width;
        videoLayout.setLayoutParams(params);
    }


    /**
     * Unregisters from EventBus and clears the static reference, unless a newer instance has
     * already replaced it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (activity == this) {
            activity = null;
        }
    }

    /**
     * Sets up a three-column grid for the record list and starts the status queries, whose answers
     * come back through getCameraInfo and getStorageStatusList.
     */
    @Override
    public void initRecycleView() {
        mItemList = new ArrayList<>();
        mAdapter = new RecordFileAdapter(mItemList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(RecyclerViewSpacesItemDecoration.getMargin(10)));
        recyclerView.setLayoutManager(layoutManager);
        // Rows of view type 0 span all 3 columns and other rows take one cell; for example, a
        // type-0 row followed by five other rows lays out as one full-width row, then rows of 3
        // and 2.
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return (mAdapter.getItemViewType(position)
                        == 0)
                        ? 3 : 1;
            }

        });
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        //获取设备状态
        presenter.getDeviceStatus(mCameraBean.getDeviceSerial());

        //获取存储状态
        presenter.getStorageStatus(mCameraBean.getDeviceSerial());

        // The default empty view offers previous-day and next-day buttons until a storage or
        // record callback replaces it.
        emptyUI();
    }


    private void emptyUI() {
        View view = View.inflate(this, R.layout.layout_empty_camera, null);
        mAdapter.setEmptyView(view);
        view.findViewById(R.id.btn_pre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preDay();
            }
        });
        view.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextDay();
            }
        });

    }

    /**
     * Runs on the main thread. A device status of 0 shows the offline message dialog, and its
     * button closes the screen.
     */
    @Override
    public void getCameraInfo(EZDeviceInfo deviceInfo) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (deviceInfo.getStatus() == 0) {
                    new ConfirmDialog.Builder(CameraActivity.this).setTitle(mCameraBean.getDeviceName()).setMessage(getString(R.string.deviceOffline))
                        .setButtonName(getString(cn.aldevia.h5container.R.string.back))
                        .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }
                        }).create().show();
                }
            }
        });

    }

    /**
     * Only the first storage entry is examined. A null or empty list shows the no-SD empty view
     * and icon and skips the record query.
     */
    @Override
    public void getStorageStatusList(final List<EZStorageStatus> deviceStatusList) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (deviceStatusList == null || deviceStatusList.size() <= 0) {
                    View view = View.inflate(CameraActivity.this, R.layout.layout_empty_view, null);
                    mAdapter.setEmptyView(view);
                    view.findViewById(R.id.iv_empty).setBackgroundResource(R.drawable.icon_camera_without_sd);
                    ((TextView) view.findViewById(R.id.tv_empty_tip)).setText(getString(R.string.withoutSD));
                    statusIv.setImageResource(R.drawable.icon_camera_sd_without);
                    return;
                } else {
                    // Statuses other than 0, 1 and 2 leave the current empty view unchanged.
                    switch (deviceStatusList.get(0).getStatus()) {
                        case 0: //存储正常
                            presenter.getRecordList(mCameraBean.getDeviceSerial(), CameraNo, DateUtil.getStartCalendar(startCalendar), DateUtil.getEndCalendar(endCalendar));
                            break;
                        // Unformatted storage offers a button that opens the SD-card settings
                        // screen.
                        case 2://存储未格式化
                            View view = View.inflate(CameraActivity.this, R.layout.layout_empty_camera_unformat, null);
                            mAdapter.setEmptyView(view);
                            ((Button) view.findViewById(R.id.btn_format)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = DeviceSettingActivity.buildIntent(CameraActivity.this, GsonUtils.toJsonString(mCameraBean), DeviceSettingActivity.DeviceSettingType.CameraSDSetting);
                                    startActivity(intent);
                                }
                            });
                            break;
                        case 1: //存储不存在
                            View noExistView = View.inflate(CameraActivity.this, R.layout.layout_empty_view, null);
                            mAdapter.setEmptyView(noExistView);
                            ((ImageView) noExistView.findViewById(R.id.iv_empty)).setBackgroundResource(R.drawable.icon_camera_without_sd);
                            ((TextView) noExistView.findViewById(R.id.tv_empty_tip)).setText(getString(R.string.withoutSD));
                            break;
                    }
                }
            }
        });

    }

    /**
     * Rebuilds mItemList from the response: each group bean is added, then one RecordFile row for
     * each recording it holds. For example, two groups with 3 and 0 recordings yield 5 rows. The
     * highlight is reset because positions change.
     */
    @Override
    public void getRecordList(final List<CameraRecordFileBean> recordFileList) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mItemList.clear();
                for (CameraRecordFileBean bean : recordFileList) {
                    mItemList.add(bean);
                    if(bean.getRecordFiles() != null) {
                        for (EZDeviceRecordFile it : bean.getRecordFiles()) {
                            CameraRecordFileBean.RecordFile file = new CameraRecordFileBean.RecordFile();
                            file.setRecordFile(it);
                            mItemList.add(file);
                        }
                    }
                }
                dismissLoading();
                currentIndex = -1;
                mAdapter.setIndex(currentIndex);
                mAdapter.setNewData(mItemList);
            }
        });

    }

    /**
     * Empties the list and shows a failure view; tapping its tip text retries the query.
     */
    @Override
    public void getRecordFail() {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mItemList.clear();
                dismissLoading();
                mAdapter.setNewData(mItemList);
                View view = View.inflate(CameraActivity.this, R.layout.layout_empty_camera_fail, null);
                mAdapter.setEmptyView(view);
                view.findViewById(R.id.tv_empty_tip).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRefresh();
                    }
                });
            }
        });

    }

    // 前一天
    @Override
    public void preDay() {
        // Moves both bounds one day back from endCalendar. Calendar is lenient by default, so day
        // 0 rolls over; for example, 1 March becomes the last day of February.
        currentYear = endCalendar.get(Calendar.YEAR);
        currentMonth = endCalendar.get(Calendar.MONTH);
        currentDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        endCalendar.set(currentYear, currentMonth, currentDay - 1);
        endCalendar = DateUtil.getEndCalendar(endCalendar);
        startCalendar.set(currentYear, currentMonth, currentDay - 1);
        startCalendar = DateUtil.getStartCalendar(startCalendar);
        dateSelectTv.setText(DateUtil.getMonthAndDay(endCalendar));
        presenter.getRecordList(mCameraBean.getDeviceSerial(), CameraNo, startCalendar, endCalendar);
    }

    // 后一天
    @Override
    public void nextDay() {
        // Works like preDay but one day forward; for example, 31 December becomes 1 January of the
        // next year.
        currentYear = endCalendar.get(Calendar.YEAR);
        currentMonth = endCalendar.get(Calendar.MONTH);
        currentDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        endCalendar.set(currentYear, currentMonth, currentDay + 1);
        endCalendar = DateUtil.getEndCalendar(endCalendar);
        startCalendar.set(currentYear, currentMonth, currentDay + 1);
        startCalendar = DateUtil.getStartCalendar(startCalendar);
        dateSelectTv.setText(DateUtil.getMonthAndDay(endCalendar));
        presenter.getRecordList(mCameraBean.getDeviceSerial(), CameraNo, DateUtil.getStartCalendar(startCalendar), DateUtil.getEndCalendar(endCalendar));
    }

    /**
     * The download success and error callbacks only show a toast with the message or the error's
     * enum name.
     */
    @Override
    public void onSuccess(String Success) {
        showEmptyToast(Success);
    }

    @Override
    public void onError(EZOpenSDKListener.EZStreamDownloadError error) {
        showEmptyToast(error.name());
    }

    /**
     * Re-queries the selected day; pull-to-refresh, SD-state events and the failure view's retry
     * tap all use it.
     */
    @Override
    public void onRefresh() {
        presenter.getRecordList(mCameraBean.getDeviceSerial(), CameraNo, DateUtil.getStartCalendar(startCalendar), DateUtil.getEndCalendar(endCalendar));
    }

    /**
     * Only recording rows respond, and tapping the row already playing does nothing. From live
     * view, the playback fragment replaces the frame; during playback, the file is posted on
     * EventBus instead of a new fragment being created. The tapped row then becomes the
     * highlighted one.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity data = mItemList.get(position);
        if (data instanceof CameraRecordFileBean.RecordFile) {
            if (currentIndex == position)
                return;
            EZDeviceRecordFile recordFile = ((CameraRecordFileBean.RecordFile) data).getRecordFile();
            if (isRealPlay) {
                // 播放

                navigateTo(CameraPlayBackFragment.getInstance(mCameraBean, recordFile), false);
            } else {
                // 刷新

                EventBus.getDefault().post(recordFile);
            }
            isRealPlay = false;
            currentIndex = position;
            mAdapter.setIndex(currentIndex);
            mAdapter.setNewData(mItemList);
        }
    }
}
