/*
 * Lets the user create or edit a timed command for one device: the time comes from three wheels,
 * repeat days from a seven-column grid, and the action from either an on/off pair or a separate
 * action screen. initTitle reads the device and the optional timing from the arguments and, when
 * no timing is passed, builds one seeded with the device's default action. onViewCreated and
 * initTime then fill the grid and wheels from mTiming, so mTiming must already be set, and every
 * picker writes straight back into it. The toolbar save encodes the week and asks the presenter to
 * add or edit; onSuccess posts a refresh event and leaves the screen, while an action chosen on
 * the other screen returns as a sticky TaskEvent.
 */
package com.jalnedex.smart.modules.device.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Timing;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.utils.TimerUtils;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.DeviceEvent;
import com.jalnedex.smart.common.eventbus.TaskEvent;
import com.jalnedex.smart.common.model.device.BindTool;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.contract.DeviceTimingContract;
import com.jalnedex.smart.modules.device.presenter.DeviceTimingPresenterImpl;
import com.jalnedex.smart.modules.scene.adapter.WeekPickAdapter;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddTimeTaskFragment extends BaseSingleFragment<DeviceTimingPresenterImpl> implements DeviceTimingContract.DeviceTimingView {

    /**
     * Argument key for the device; the timing is stored under "param".
     */
    private final static String DEVICE = "device";
    /**
     * One slot per weekday, in the order of R.array.week_number: a checked day holds its position
     * plus one and an unchecked day holds 0, so checking the first and third days gives [1, 0, 3,
     * 0, 0, 0, 0]. getWeekText shows this list and getWeekInt encodes it on save.
     */
    private List<Integer> mIntegers = new ArrayList<>();
    private WeekPickAdapter mAdapter;
    private List<ListItem> mItemList;

    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(R.id.rv_weeks)
    RecyclerView mItemsRv;
    @BindView(R.id.tv_time_repeat)
    TextView mRepeatTv;
    @BindView(R.id.tv_time_execute)
    TextView mExecuteTv;
    @BindView(R.id.trigger_hour_wheel)
    WheelView mHourWheel;
    @BindView(R.id.trigger_min_wheel)
    WheelView mMinWheel;
    @BindView(R.id.trigger_second_wheel)
    WheelView mSecondWheel;
    /**
     * Formatted wheel values shown in mExecuteTv; the wheel listeners keep them in step with
     * mTiming.
     */
    private String hourTime, minuteTime, secondTime;  // 小时、分钟、秒

    private Device mDevice;
    private Timing mTiming;
    @BindView(R.id.iv_open)
    ImageView openIv;
    @BindView(com.symevel.business.R.id.iv_close)
    ImageView closeIv;
    @BindView(R.id.btn_submit)
    Button button;
    @BindView(R.id.tv_action_setting)
    TextView actionSettingTv;
    /**
     * Device types that get the on/off pair in layout1 instead of the action-setting text.
     * Arrays.asList(...).contains compares with Integer.equals, so the autoboxed int device type
     * matches by value.
     */
    private Integer[] switchTimingDevice = new Integer[]{1, 102, 112};
    @BindView(R.id.layout1)
    ConstraintLayout layout;

    /**
     * timing may be null to create a new one; both objects go into the arguments as Serializable
     * and are read back in initTitle.
     */
    public static AddTimeTaskFragment getInstance(Device device, Timing timing) {
        AddTimeTaskFragment fragment = new AddTimeTaskFragment();
        Bundle args = new Bundle();
        args.putSerializable("param", timing);
        args.putSerializable(DEVICE, device);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected DeviceTimingPresenterImpl createPresenter() {
        return new DeviceTimingPresenterImpl(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so each new view registers once and stops
        // receiving events when its view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onViewCreated() {
        EventBus.getDefault().register(this);
        mItemList = new ArrayList<>();
        // An existing timing's stored week is decoded into the per-day list and its text is shown
        // at once; otherwise all seven days start unchecked.
        if (mTiming != null) {
            int week = mTiming.getWeek();
            //转换为int list
            mIntegers = TimerUtils.getWeekRepeat(getContext(), week);
            String weekText = TimerUtils.getWeekText(getActivity(), mIntegers);
            mRepeatTv.setText(weekText);
        } else {
            for (int i = 0; i < 7; i++) {
                mIntegers.add(0);
            }
        }
        String[] weeks = getResources().getStringArray(R.array.week_number);
        // Index i of the week_number array pairs with index i of mIntegers, so the array is read
        // as seven days in the same order.
        for (int i = 0; i < weeks.length; i++) {
            ListItem item = new ListItem<>(weeks[i]);
            mItemList.add(item);
            if (mIntegers.get(i) != 0)
                item.setCheck(true);
        }
        mAdapter = new WeekPickAdapter(mItemList);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 7);
        mItemsRv.setLayoutManager(layoutManager);
        mItemsRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping toggles the cell and writes position plus one or 0, so tapping position
                // 2 on sets its slot to 3. The repeat text is then rebuilt from the whole list,
                // not only the tapped day.
                ListItem mItem = mItemList.get(position);
                mItem.setCheck(!mItem.isCheck());
                if (mItem.isCheck()) {
                    mIntegers.set(position, position + 1);
                } else {
                    mIntegers.set(position, 0);
                }
                mAdapter.setData(position, mItem);
                String selectWeek = TimerUtils.getWeekText(getActivity(), mIntegers);
                mRepeatTv.setText(selectWeek);
            }
        });

        // initTime reads mTiming's id and time, so it runs after mTiming is set.
        initTime();
        if (mTiming != null) {
            // Listed device types show the on/off pair, highlighted from the command; a command
            // other than "on" or "off" leaves both icons as laid out. Other types show the action
            // name as text, which opens the action screen when tapped.
            int deviceType = mDevice.getDeviceType();
            if (Arrays.asList(switchTimingDevice).contains(deviceType)) {
                layout.setVisibility(View.VISIBLE);
                actionSettingTv.setVisibility(View.GONE);
                String command = mTiming.getCommand();
                if ("on".equals(command)) {
                    openIv.setBackgroundResource(R.drawable.icon_pick_selected);
                    closeIv.setBackgroundResource(R.drawable.icon_pick_normal);
                } else if ("off".equals(command)) {
                    openIv.setBackgroundResource(R.drawable.icon_pick_normal);
                    closeIv.setBackgroundResource(R.drawable.icon_pick_selected);
                }
            } else {
                layout.setVisibility(View.GONE);
                actionSettingTv.setVisibility(View.VISIBLE);
                String actionName = DeviceTool.getActionName(getContext(), mTiming);
                actionSettingTv.setText(actionName);
            }
        }
    }


    @OnClick(R.id.tv_action_setting)
    public void settingDeviceAction(View view) {
        //设置设备的动作
        SceneTaskProperty taskProperty = new SceneTaskProperty();
        taskProperty.setTaskType(EnumConstants.ActionTaskType.device);
        // Values move down one slot on the way out (value1 to value, value2 to value1, and so on);
        // updateTaskEvent moves them back the same way when the result arrives.
        taskProperty.setOrder(mTiming.getCommand());
        taskProperty.setValue(mTiming.getValue1());
        taskProperty.setValue1(mTiming.getValue2());
        taskProperty.setValue2(mTiming.getValue3());
        taskProperty.setValue3(mTiming.getValue4());
        taskProperty.setDisplayName(DeviceTool.getActionName(getContext(), mTiming));
        // The action screen is shown through the host activity, which this cast takes to be
        // DeviceActivity.
        Fragment fragment = DeviceTool.getSceneDeviceFragment(mDevice, taskProperty);
        ((DeviceActivity) getActivity()).showHideFragment(fragment);
    }

    private String getTime() {
        // Joins the hour, minute and second parts, each followed by a fixed suffix character, for
        // mExecuteTv.
        return hourTime + "\u65f6" + minuteTime + "\u5206" + secondTime + "\u79d2";
    }


    @OnClick(R.id.btn_submit)
    public void setAction(View view) {
        // The button is shown only for a timing passed in through the arguments, so this deletes
        // an existing timing.
        mPresenter.deleteTiming(mDevice, mTiming);
    }

    @OnClick({R.id.iv_open, com.symevel.business.R.id.iv_close})
    public void command(View view) {
        // Only changes mTiming and the icons; nothing is sent until the toolbar save.
        switch (view.getId()) {
            case R.id.iv_open:
                mTiming.setCommand("on");
                openIv.setBackgroundResource(R.drawable.icon_pick_selected);
                closeIv.setBackgroundResource(R.drawable.icon_pick_normal);
                break;
            case com.symevel.business.R.id.iv_close:
                mTiming.setCommand("off");
                openIv.setBackgroundResource(R.drawable.icon_pick_normal);
                closeIv.setBackgroundResource(R.drawable.icon_pick_selected);
                break;
        }
    }

    @Override
    protected void initTitle() {
        // Both arguments are read here, and mTiming is set on both branches before the view setup
        // uses it.
        mDevice = (Device) getArguments().getSerializable(DEVICE);
        Serializable serializable = getArguments().getSerializable("param");
        if (serializable != null) {
            mTiming = (Timing) getArguments().getSerializable("param");
            button.setVisibility(View.VISIBLE);
            button.setText(getString(R.string.deleteTiming));
            button.setBackgroundResource(R.drawable.shape_bg_cancel);
        } else {
            // New timing: it copies the command and the four values of BindTool.getDefaultAction
            // and the device's id and uid. No timing id is set here, and save reads an empty id as
            // a new timing.
            mTiming = new Timing();
            Action defaultAction = BindTool.getDefaultAction(mDevice);
            mTiming.setValue1(defaultAction.getValue1());
            mTiming.setValue2(defaultAction.getValue2());
            mTiming.setValue3(defaultAction.getValue3());
            mTiming.setValue4(defaultAction.getValue4());
            mTiming.setCommand(defaultAction.getCommand());
            mTiming.setDeviceId(mDevice.getDeviceId());
            mTiming.setUid(mDevice.getUid());
        }
        mToolbar.setCenterText(getString(R.string.addTimeTrigger));
        mToolbar.setLeftItemImage(R.drawable.icon_black_back);
        mToolbar.setRightItemText(getString(cn.aldevia.h5container.R.string.save));
        mToolbar.setRightItemTextColor(getResources().getColor(com.king.app.dialog.R.color.colorAccent));
        mToolbar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save is refused with a failure toast until some command has been chosen.
                if (TextUtils.isEmpty(mTiming.getCommand())) {
                    showEmptyToast(getString(R.string.selectDeviceAction), CustomerToast.ToastType.Fail);
                    return;
                }
                //转换为二进制
                int week = TimerUtils.getWeekInt(mIntegers);
                // A nonzero code gets 128 added, so a code of 5 is sent as 133; with no day
                // checked the week stays 0.
                if (week != 0) {
                    // 有选中的星期时加上128
                    week = week + 128;
                }
                mTiming.setWeek(week);
                // An empty timing id means the timing is not stored yet, so it goes to addTiming;
                // otherwise it goes to editTiming.
                if (TextUtils.isEmpty(mTiming.getTimingId())) {
                    mPresenter.addTiming(mDevice, mTiming);
                } else {
                    mPresenter.editTiming(mDevice, mTiming);
                }
            }
        });
    }

    /**
     * Wheel items are the numbers 0–23 and 0–59 in order, so a wheel index equals its value:
     * setCurrentItem(hour) selects that hour and the listeners can store getCurrentItem directly.
     * A stored timing keeps its own time. A new one takes the current clock time and writes it
     * into mTiming, so saving without touching the wheels keeps the time shown.
     */
    private void initTime() {
        // 时
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.valueOf(i));
        }
        //分钟
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.valueOf(i));
        }
        //秒
        List<String> seconds = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            seconds.add(String.valueOf(i));
        }
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        if (!TextUtils.isEmpty(mTiming.getTimingId())) {
            hour = mTiming.getHour();
            minute = mTiming.getMinute();
            second = mTiming.getSecond();
        } else {
            mTiming.setHour(hour);
            mTiming.setMinute(minute);
            mTiming.setSecond(second);
        }
        hourTime = TimerUtils.formatTime(hour);
        minuteTime = TimerUtils.formatTime(minute);
        secondTime = TimerUtils.formatTime(second);
        mExecuteTv.setText(getTime());
        mHourWheel.setAdapter(new ArrayWheelAdapter(hours));
        mMinWheel.setAdapter(new ArrayWheelAdapter(minutes));
        mSecondWheel.setAdapter(new ArrayWheelAdapter(seconds));
        // 添加联动监听
        mHourWheel.setOnItemSelectedListener(mHourListener);
        mMinWheel.setOnItemSelectedListener(mMinListener);
        mSecondWheel.setOnItemSelectedListener(mSecondListener);
        mHourWheel.setCurrentItem(hour);
        mMinWheel.setCurrentItem(minute);
        mSecondWheel.setCurrentItem(second);
    }


    /**
     * Each listener reads its wheel's current item rather than the callback index, reformats the
     * label part, refreshes mExecuteTv and stores the number in mTiming.
     */
    private OnItemSelectedListener mHourListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            hourTime = TimerUtils.formatTime(mHourWheel.getCurrentItem());
            mExecuteTv.setText(getTime());
            mTiming.setHour(mHourWheel.getCurrentItem());
        }
    };

    private OnItemSelectedListener mMinListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            minuteTime = TimerUtils.formatTime(mMinWheel.getCurrentItem());
            mExecuteTv.setText(getTime());
            mTiming.setMinute(mMinWheel.getCurrentItem());
        }
    };

    private OnItemSelectedListener mSecondListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            secondTime = TimerUtils.formatTime(mSecondWheel.getCurrentItem());
            mExecuteTv.setText(getTime());
            mTiming.setSecond(mSecondWheel.getCurrentItem());
        }
    };

    /**
     * Sticky, so a result posted by the action screen is still delivered after this view registers
     * again; once applied it is removed. Event types not listed are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateTaskEvent(TaskEvent event) {
        // Values come back shifted up one slot, the reverse of settingDeviceAction, and the action
        // name becomes both the label and the timing's name. The sticky event is removed only in
        // the handled branch, so an unlisted type stays posted.
        TaskEvent.TaskEventType eventType = event.getType();
        switch (eventType) {
            case FreshAirAttribute://空气净化器
            case AirConditionAttribute://空调面板
            case DimmingAndColorAttribute://灯
            case CurtainAttribute: {
                SceneTaskProperty data = (SceneTaskProperty) event.getData();
                mTiming.setValue1(data.getValue());
                mTiming.setValue2(data.getValue1());
                mTiming.setValue3(data.getValue2());
                mTiming.setValue4(data.getValue3());
                mTiming.setCommand(data.getOrder());
                actionSettingTv.setText(DeviceTool.getActionName(getContext(), mTiming));
                mTiming.setName(DeviceTool.getActionName(getContext(), mTiming));
                EventBus.getDefault().removeStickyEvent(event);
            }
            break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_add_timing;
    }

    @Override
    public void onSuccess() {
        //通知定时任务数据刷新
        EventBus.getDefault().post(new DeviceEvent(EnumConstants.ActionType.UPDATE));
        popBackCurrent();
    }
}
