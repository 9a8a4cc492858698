/*
 * Lets the user build or edit a timer condition for a scene linkage: a grid of seven day toggles
 * picks the repeat days and three wheels pick hour, minute and second. onViewCreated loads the
 * condition passed in the arguments, or a default one when none is passed, fills the day list from
 * it and then calls initTime, which decodes the stored value into wheel positions. The wheel
 * listeners and day clicks update the shared hourTime, minuteTime, secondTime and mIntegers state
 * and the two text views. The toolbar confirm action encodes that state into the condition value,
 * stores the condition with LinkageHelper, posts events and leaves the screen.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.symevel.business.eventbus.CloseEvent;
import com.symevel.business.utils.TimerUtils;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.LinkageConditionEvent;
import com.jalnedex.smart.common.helper.LinkageHelper;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.adapter.WeekPickAdapter;
import com.jalnedex.smart.modules.scene.model.LinkageConditionBean;
import com.jalnedex.smart.widgets.CustomerToolBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TimeTriggerFragment extends BaseSingleFragment {

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.rv_weeks)
    RecyclerView mItemsRv;
    @BindView(R.id.tv_time_repeat)
    TextView mRepeatTv;
    @BindView(R.id.tv_time_execute)
    TextView mExecuteTv;
    @BindView(R.id.btn_next)
    Button mNextBtn;

    @BindView(R.id.trigger_hour_wheel)
    WheelView mHourWheel;
    @BindView(R.id.trigger_min_wheel)
    WheelView mMinWheel;
    @BindView(R.id.trigger_second_wheel)
    WheelView mSecondWheel;

    /**
     * One entry per weekday in grid order: 0 when the day is off, position + 1 when it is on, so
     * selecting the third cell stores 3 at index 2.
     */
    List<Integer> mIntegers = new ArrayList<>();
    private List<ListItem> mItemList;
    private WeekPickAdapter mAdapter;
    /**
     * Text forms of the chosen hour, minute and second, set by initTime and the wheel listeners
     * and parsed back to numbers on confirm.
     */
    private String hourTime, minuteTime, secondTime;

    private LinkageConditionBean mConditionBean;
    /**
     * The condition being edited; on confirm its value becomes the time in seconds shifted left by
     * 8 plus a week number.
     */
    private LinkageCondition mCondition;


    /**
     * Stores the bean, which may be null, under the "param" key; passing null makes the fragment
     * create a new timer condition instead of editing one.
     */
    public static TimeTriggerFragment getInstance(LinkageConditionBean conditionBean) {
        TimeTriggerFragment triggerFragment = new TimeTriggerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", conditionBean);
        triggerFragment.setArguments(bundle);
        return triggerFragment;
    }

    @Override
    protected void onViewCreated() {
        if (getArguments().getSerializable("param") != null) {
            mConditionBean = (LinkageConditionBean) getArguments().getSerializable("param");
        }
        // Editing: only the first condition of the bean is used, so its list must not be empty,
        // and the repeat days are read from its value.
        if (mConditionBean != null) {
            mCondition = mConditionBean.getConditionList().get(0);
            mIntegers = TimerUtils.getWeekRepeat(getActivity(), mCondition.getValue());
            String weekText = TimerUtils.getWeekText(getActivity(), mIntegers);
            mRepeatTv.setText(weekText);
        } else {
            // New condition: all seven days start unselected, so the repeat text keeps its layout
            // value until a day is tapped.
            mCondition = LinkageHelper.getInstance().getDefaultTimeLinkageCondition("or");
            for (int i = 0; i < 7; i++) {
                mIntegers.add(0);
            }
        }
        mNextBtn.setVisibility(View.GONE);
        mItemList = new ArrayList<>();
        String[] weekRes = getResources().getStringArray(R.array.week_number);
        for (int i = 0; i < weekRes.length; i++) {
            ListItem listItem = new ListItem(weekRes[i]);
            // Marks cells checked from mIntegers, which needs at least as many entries as the
            // week_number array has names.
            if (mIntegers.get(i) == 0) {
                listItem.setCheck(false);
            } else {
                listItem.setCheck(true);
            }
            mItemList.add(listItem);
        }
        mAdapter = new WeekPickAdapter(mItemList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 7);
        mItemsRv.setLayoutManager(gridLayoutManager);
        mItemsRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ListItem listItem = mItemList.get(position);
                // Toggles the tapped day and writes position + 1 or 0 into mIntegers, then
                // refreshes that cell and the repeat summary.
                listItem.setCheck(!listItem.isCheck());
                if (listItem.isCheck()) {
                    mIntegers.set(position, position + 1);
                } else {
                    mIntegers.set(position, 0);
                }
                mAdapter.setData(position, listItem);
                String weekText = TimerUtils.getWeekText(getActivity(), mIntegers);
                mRepeatTv.setText(weekText);
            }
        });
        initTime();
    }

    /**
     * No presenter is created; this screen keeps all its state in its own fields.
     */
    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_time_trigger;
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.addTimeTrigger));
        toolBar.setRightItemTextColor(getResources().getColor(com.king.app.dialog.R.color.colorAccent));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        //返回点击
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
        toolBar.setRightItemText(getString(com.symevel.business.R.string.sure));
        //确定
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Packs the time as seconds since midnight shifted left 8 bits: 08:30:05 gives
                // 30605 seconds, and 30605 << 8 = 7834880.
                int second = (Integer.valueOf(hourTime) * 3600 + Integer.valueOf(minuteTime) * 60 + Integer.valueOf(secondTime)) << 8;
                int week = TimerUtils.getWeekInt(mIntegers);
                // A nonzero week number other than 128 gets 128 added; 0 and 128 pass through
                // unchanged, and the result is then added to the shifted seconds.
                if (week != 0 && week != 128) {
                    week = week + 128;
                }
                int value = second + week;
                mCondition.setValue(value);
                // Summary text for the condition: the repeat text followed by the formatted time.
                String conditionInfo = mRepeatTv.getText().toString() + getTime();

                List<LinkageCondition> conditionList = new ArrayList<>();
                conditionList.add(mCondition);
                // A new condition is added through LinkageHelper, while an edited bean is updated
                // in place and stored under the Timer key of the condition map, replacing any
                // entry already there.
                if (mConditionBean == null) {
                    LinkageHelper.getInstance().addConditionBean(conditionList);
                } else {
                    mConditionBean.setConditionContent(conditionInfo);
                    mConditionBean.setConditionList(conditionList);
                    LinkageHelper.getInstance().getConditionBeanMap().put(LinkageConditionBean.ConditionKeyId.Timer.toString(), mConditionBean);
                }
                // Tells listeners a condition changed; then this screen closes and a sticky
                // CloseEvent naming SceneConditionTypeFragment is posted, so a subscriber that
                // registers later still receives it.
                LinkageConditionEvent conditionEvent = new LinkageConditionEvent();
                conditionEvent.setLimitCondition(false);
                EventBus.getDefault().post(conditionEvent);

                popBackCurrent();
                EventBus.getDefault().postSticky(new CloseEvent(SceneConditionTypeFragment.class.getSimpleName()));

            }
        });
    }

    /**
     * Builds the wheel labels 0 to 23 and 0 to 59, decodes the start time and shows it. With no
     * condition the current clock time is used; otherwise value >> 8 drops the week bits and the
     * seconds are split, e.g. 7834880 >> 8 = 30605, giving hour 8, minute 30, second 5.
     */
    private void initTime() {

        List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(String.valueOf(i));
        }
        List<String> minList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minList.add(String.valueOf(i));
        }

        List<String> secondList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            secondList.add(String.valueOf(i));
        }

        int hour, min, second;
        if (mCondition == null) {
            Calendar calendar = Calendar.getInstance();
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            min = calendar.get(Calendar.MINUTE);
            second = calendar.get(Calendar.SECOND);
        } else {
            int value = mCondition.getValue();
            int seconds = value >> 8;
            hour = seconds / 3600;
            min = seconds % 3600 / 60;
            second = seconds % 3600 % 60;
        }

        // The strings are set here as well as in the listeners, so confirming without moving a
        // wheel still parses a time instead of passing null to Integer.valueOf.
        hourTime = TimerUtils.formatTime(hour);
        minuteTime = TimerUtils.formatTime(min);
        secondTime = TimerUtils.formatTime(second);

        mExecuteTv.setText(getTime());

        mHourWheel.setTextSize(15);
        mMinWheel.setTextSize(15);
        mSecondWheel.setTextSize(15);

        mHourWheel.setCurrentItem(hour);
        mMinWheel.setCurrentItem(min);
        mSecondWheel.setCurrentItem(second);

        // The adapters list the numbers in index order, so each wheel position equals the value it
        // shows and setCurrentItem(hour) selects that hour.
        mHourWheel.setAdapter(new ArrayWheelAdapter(hourList));
        mMinWheel.setAdapter(new ArrayWheelAdapter(minList));
        mSecondWheel.setAdapter(new ArrayWheelAdapter(secondList));

        mHourWheel.setOnItemSelectedListener(mHourListener);
        mMinWheel.setOnItemSelectedListener(mMinListener);
        mSecondWheel.setOnItemSelectedListener(mSecondListener);


        mHourWheel.setCurrentItem(hour);
        mMinWheel.setCurrentItem(min);


    }

    /**
     * Each wheel listener reads the wheel's current item rather than the index argument, stores
     * its formatted text and refreshes the execute-time label.
     */
    private OnItemSelectedListener mHourListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            hourTime = TimerUtils.formatTime(mHourWheel.getCurrentItem());
            mExecuteTv.setText(getTime());
        }
    };

    private OnItemSelectedListener mMinListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            minuteTime = TimerUtils.formatTime(mMinWheel.getCurrentItem());
            mExecuteTv.setText(getTime());
        }
    };

    private OnItemSelectedListener mSecondListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            secondTime = TimerUtils.formatTime(mSecondWheel.getCurrentItem());
            mExecuteTv.setText(getTime());
        }
    };

    /**
     * Joins the three stored time strings with separators; the result fills the execute label and
     * is appended to the repeat text on confirm.
     */
    private String getTime() {
        StringBuilder sb = new StringBuilder();
        sb.append(hourTime).append(" ：").append(minuteTime).append(" : ").append(secondTime);
        return sb.toString();
    }


}
