/*
 * Lets the user pick an hour and a minute on two wheels and stores the result as seconds in the
 * LinkageCondition passed as "param". The wheel listeners keep hourTime and minuteTime current and
 * refresh the displayed "hour : minute" text. The toolbar's confirm button converts those strings
 * into seconds, posts a TimePick ConditionEvent and closes the screen. The condition code decides
 * whether the title reads start time or end time.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.symevel.business.utils.TimerUtils;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.eventbus.ConditionEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TimePickFragment extends BaseSingleFragment {
    private static final String TITLE = "title";
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.action_hour_wheel)
    WheelView mHourWheel;
    @BindView(R.id.action_min_wheel)
    WheelView mMinWheel;
    @BindView(R.id.tv_delay_time)
    TextView mDelayTimeTv;
    @BindView(R.id.tv_time_desc)
    TextView mTimeDescTv;
    /**
     * Produced by TimerUtils.formatTime from a wheel index and parsed back with Integer.valueOf on
     * confirm, so both strings must stay numeric.
     */
    private String hourTime;
    private String minuteTime;
    private LinkageCondition mLinkageCondition;

    public static TimePickFragment getInstance(LinkageCondition linkageCondition) {
        TimePickFragment fragment = new TimePickFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", linkageCondition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_time_pick;
    }

    @Override
    protected void onViewCreated() {
        initTime();
        mDelayTimeTv.setText(getTime());
    }

    /**
     * Also used as the event name on confirm, so the on-screen label and the posted name match.
     */
    private String getTime() {
        return hourTime + " : " + minuteTime;
    }

    /**
     * Both wheels start at index 0 and both strings start as formatTime(0), so confirming without
     * scrolling stores 0 seconds.
     */
    private void initTime() {
        List<String> hourData = new ArrayList<>();
        // The wheel index equals the value: hours run 0 to 23 and minutes 0 to 59.
        for (int i = 0; i < 24; i++) {
            hourData.add(i + "");
        }
        List<String> minuteData = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
           minuteData.add(i+"");
        }
        mHourWheel.setAdapter(new ArrayWheelAdapter(hourData));
        mMinWheel.setAdapter(new ArrayWheelAdapter(minuteData));
        mHourWheel.setOnItemSelectedListener(mHourListener);
        mMinWheel.setOnItemSelectedListener(mMinListener);
        mHourWheel.setCurrentItem(0);
        mMinWheel.setCurrentItem(0);
        hourTime = TimerUtils.formatTime(0);
        minuteTime = TimerUtils.formatTime(0);
        mDelayTimeTv.setText(getTime());
    }

    private OnItemSelectedListener mHourListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            // Formats the wheel's current item rather than the callback index.
            hourTime = TimerUtils.formatTime(mHourWheel.getCurrentItem());
            mDelayTimeTv.setText(getTime());
        }
    };
    private OnItemSelectedListener mMinListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            minuteTime = TimerUtils.formatTime(mMinWheel.getCurrentItem());
            mDelayTimeTv.setText(getTime());
        }
    };

    @Override
    protected void initTitle() {
        // Without a condition argument the method returns before the toolbar is wired, so neither
        // back nor confirm gets a listener and mLinkageCondition stays null.
        if(getArguments().getSerializable("param") == null){
            return;
        }
        mLinkageCondition = (LinkageCondition) getArguments().getSerializable("param");
        int condition = mLinkageCondition.getCondition();
        // 3 is the start time, 4 is the end time
        if (condition == 3) {
            toolBar.setCenterText(getString(R.string.startTime));
            mTimeDescTv.setText(getString(R.string.startTime));
        } else if (condition == 4) {
            toolBar.setCenterText(getString(R.string.endTime));
            mTimeDescTv.setText(getString(R.string.endTime));
        }
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        // Back pops the screen without posting, which discards the wheel choice.
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
        toolBar.setRightItemText(getString(R.string.sure));
        toolBar.setRightItemTextColor(0xFF4048EF);
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, wheels at 7 and 30 give 7*3600 + 30*60 = 27000 seconds.
                int delayTime = Integer.valueOf(hourTime) * 3600 + Integer.valueOf(minuteTime) * 60;
                // The condition object taken from the arguments is changed in place and then
                // posted.
                mLinkageCondition.setValue(delayTime);
                List<LinkageCondition> conditionList = new ArrayList<>();
                conditionList.add(mLinkageCondition);
                ConditionEvent event = new ConditionEvent();
                event.setName(getTime());
                event.setType(ConditionEvent.ConditionType.TimePick);
                event.setConditionList(conditionList);
                EventBus.getDefault().post(event);
                popBackCurrent();
            }
        });
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }
}
