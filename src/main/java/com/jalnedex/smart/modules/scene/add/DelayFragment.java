/*
 * Lets the user pick a delay on three wheels (hours, minutes, seconds) and returns it inside a
 * scene task property. getInstance stores the property in the arguments. onViewCreated fills the
 * wheels, turns the property's stored value into wheel positions and shows a text label. Each
 * wheel's selection listener rebuilds that label from all three wheels. The toolbar's confirm
 * button turns the wheels back into a value, posts a Delay TaskEvent on the default EventBus and
 * pops the fragment.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.eventbus.TaskEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;
import com.jalnedex.smart.widgets.CustomerToolBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The annotated view fields are package-private so the binding class in this package can assign
 * them before onViewCreated and initTitle use them.
 */
public class DelayFragment extends BaseSingleFragment {
    @BindView(R.id.action_hour_wheel)
    WheelView mHourWheel;
    @BindView(R.id.action_min_wheel)
    WheelView mMinWheel;
    @BindView(R.id.action_second_wheel)
    WheelView mSecondWheel;

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.tv_delay_time)
    TextView mDelayTimeTv;
    /**
     * The property being edited. Its value holds the delay at ten units per second, and on confirm
     * it also receives the label text as its display name.
     */
    private SceneTaskProperty taskProperty;

    /**
     * Stores the property under the "param" key, which onViewCreated reads back from the
     * arguments.
     */
    public static DelayFragment getInstance(SceneTaskProperty sceneTaskProperty) {
        DelayFragment fragment = new DelayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", sceneTaskProperty);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onViewCreated() {
        // Adapters and listeners are installed first so that each wheel already holds its 24 or 60
        // entries when setCurrentItem runs below.
        initTime();
        // The wheels stay at zero when no property was passed or its value is below 10.
        int H = 0, M = 0, S = 0;
        Serializable serializable = getArguments().getSerializable("param");
        if (serializable != null) {
            taskProperty = (SceneTaskProperty) getArguments().getSerializable("param");
            // Integer division drops any remainder below ten units. Example: a value of 37230
            // gives 3723 seconds, so S = 3, tMin = 62, M = 2 and H = 1.
            int totalSecond = taskProperty.getValue() / 10;
            if (totalSecond != 0) {
                S = totalSecond % 60;
                int tMin = totalSecond / 60;
                M = tMin % 60;
                H = tMin / 60;
            }
        }

        mHourWheel.setCurrentItem(H);
        mMinWheel.setCurrentItem(M);
        mSecondWheel.setCurrentItem(S);
        // Sets the label once here, because the selection listeners only refresh it after the user
        // moves a wheel.
        mDelayTimeTv.setText(getTime());
    }

    /**
     * Joins the hour, minute and second parts in that order, leaving out any zero part. For
     * example, 1, 0 and 5 give "1小时5秒". If all three parts are zero, it returns the fixed
     * immediate label instead of an empty string.
     */
    private String getTime() {
        StringBuilder builder = null;
        try {
            builder = new StringBuilder();
            builder.append(getHourTime());
            builder.append(getMinuteTime());
            builder.append(getSecondTime());
            // The text can only be empty when every wheel is at position 0.
            if (TextUtils.isEmpty(builder.toString())) {
                return "立刻";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Wheel positions equal the numbers shown because the adapter lists start at 0. An empty
     * string leaves this unit out of the label.
     */
    private String getHourTime() {
        if (mHourWheel.getCurrentItem() == 0) {
            return "";
        } else {
            return mHourWheel.getCurrentItem() + "小时";
        }
    }

    private String getMinuteTime() {
        if (mMinWheel.getCurrentItem() == 0) {
            return "";
        } else {
            return mMinWheel.getCurrentItem() + "分";
        }
    }

    private String getSecondTime() {
        if (mSecondWheel.getCurrentItem() == 0) {
            return "";
        } else {
            return mSecondWheel.getCurrentItem() + "秒";
        }
    }

    /**
     * Hours run 0 to 23; minutes and seconds run 0 to 59. A wheel's index is therefore its value.
     */
    private void initTime() {
        final List<String> hour_list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hour_list.add(String.valueOf(i));
        }

        List<String> minute_list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minute_list.add(String.valueOf(i));
        }

        List<String> second_list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            second_list.add(String.valueOf(i));
        }

        mHourWheel.setAdapter(new ArrayWheelAdapter<String>(hour_list));
        mMinWheel.setAdapter(new ArrayWheelAdapter<String>(minute_list));
        mSecondWheel.setAdapter(new ArrayWheelAdapter<String>(second_list));

        mHourWheel.setOnItemSelectedListener(mHourListener);
        mMinWheel.setOnItemSelectedListener(mMinListener);
        mSecondWheel.setOnItemSelectedListener(mSecondListener);
    }

    /**
     * All three listeners ignore the index passed in and rebuild the label from every wheel's
     * current item. This keeps the text consistent whichever wheel moved.
     */
    private OnItemSelectedListener mHourListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            mDelayTimeTv.setText(getTime());
        }
    };

    private OnItemSelectedListener mMinListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            mDelayTimeTv.setText(getTime());
        }
    };

    private OnItemSelectedListener mSecondListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            mDelayTimeTv.setText(getTime());
        }
    };

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.delayExecute));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackCurrent();
            }
        });

        toolBar.setRightItemText(getString(com.symevel.business.R.string.sure));
        toolBar.setRightItemTextColor(0xFFDC8867);
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: wheels at 1, 2 and 3 give 3600 + 120 + 3 = 3723 seconds, stored as
                // 37230. That matches the division by 10 in onViewCreated.
                int totalSecond = mHourWheel.getCurrentItem() * 3600 + mMinWheel.getCurrentItem() * 60 + mSecondWheel.getCurrentItem();
                taskProperty.setValue(totalSecond * 10);
                // The property and the event both receive the same label text, and getTime is
                // computed separately for each.
                taskProperty.setDisplayName(getTime());
                TaskEvent event = new TaskEvent();
                event.setDisplayName(getTime());
                event.setType(TaskEvent.TaskEventType.Delay);
                event.setData(taskProperty);
                // Listeners subscribed to TaskEvent on the default bus receive the edited
                // property. The fragment is popped only after the post.
                EventBus.getDefault().post(event);
                popBackCurrent();
            }
        });
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_delay_execute;
    }
}
