/*
 * Edits one floor-heating scene task: an on/off switch plus a setpoint from 10 to 30 in steps of
 * one. The task's SceneTaskProperty comes in through the fragment arguments, and its stored value
 * is the shown temperature minus 10. The switch state lives in the check image's tag, which open
 * and close write and the click handler and save read. Confirm writes value, order and display
 * name back into the same property object, posts it in a TaskEvent and leaves the screen.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.symevel.business.R;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.eventbus.TaskEvent;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;
import com.jalnedex.smart.widgets.CustomerToolBar;

import org.greenrobot.eventbus.EventBus;

public class FloorHeatingAttributeFragment extends BaseSingleFragment {

    @BindView(com.jalnedex.smart.helper.R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(R.id.cb_check)
    ImageView mCheckBox;

    @BindView(com.jalnedex.smart.helper.R.id.tv_temp_value)
    TextView tempSettingValueTv;

    @BindView(com.jalnedex.smart.helper.R.id.iv_off)
    ImageView mOffIv;
    @BindView(com.jalnedex.smart.helper.R.id.tv_temp)
    TextView tempTv;
    @BindView(com.jalnedex.smart.helper.R.id.layout_on)
    ConstraintLayout mOnLayout;
    @BindView(com.jalnedex.smart.helper.R.id.btn_timing)
    Button timingBtn;

    /**
     * Read from the arguments in onViewCreated and changed in place by save.
     */
    private SceneTaskProperty sceneTaskProperty;

    /**
     * Stores the property under "param", the key that onViewCreated reads back.
     */
    public static Fragment getInstance(SceneTaskProperty sceneTaskProperty){
        Fragment fragment = new FloorHeatingAttributeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param",sceneTaskProperty);
        fragment.setArguments(bundle);
        return fragment;
    }
    @OnClick({com.jalnedex.smart.helper.R.id.iv_temp_add, com.jalnedex.smart.helper.R.id.iv_temp_reduce})
    public void tempClick(View view) {
        // The label must hold a plain integer, otherwise Integer.valueOf throws.
        int tempValue = Integer.valueOf(tempSettingValueTv.getText().toString().trim());
        switch (view.getId()) {
            case com.jalnedex.smart.helper.R.id.iv_temp_add:
                // The upper bound is 30: at 30 a tap on add leaves the value unchanged; the lower
                // bound of 10 works the same way for reduce.
                if (tempValue < 30) {
                    tempValue += 1;
                }
                break;
            case com.jalnedex.smart.helper.R.id.iv_temp_reduce:
                if (tempValue > 10) {
                    tempValue -= 1;
                }
                break;
            default:
                break;
        }
        tempSettingValueTv.setText(String.valueOf(tempValue));
    }
    @Override
    protected void onViewCreated() {
        // Timing is not offered on this screen.
        timingBtn.setVisibility(View.GONE);

        sceneTaskProperty = ((SceneTaskProperty) getArguments().getSerializable("param"));
        int value = sceneTaskProperty.getValue();
        // A stored 0 means off, unless its display name shows 10 degrees. Any other value v is
        // shown as v + 10, e.g. 12 shows 22.
        String tenDegrees = "10" + getString(com.jalnedex.smart.helper.R.string.tempUnit);
        if (value == 0 && !tenDegrees.equals(sceneTaskProperty.getDisplayName())) {
            close();
        } else {
            open();
            tempSettingValueTv.setText(String.valueOf(value + 10));
        }

        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the switch state; a missing tag counts as off.
                boolean isopen = mCheckBox.getTag() != null ? (boolean) mCheckBox.getTag() : false;
                if (isopen) {
                    close();
                } else {
                    open();
                }
            }
        });
    }

    /**
     * Shows the temperature controls and marks the switch as on in its tag.
     */
    private void open(){
        mOnLayout.setVisibility(View.VISIBLE);
        mOffIv.setVisibility(View.GONE);
        mCheckBox.setTag(true);
        mCheckBox.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.ic_switch_on);
    }

    private void close(){
        // INVISIBLE rather than GONE keeps the layout's space while off.
        mOnLayout.setVisibility(View.INVISIBLE);
        mOffIv.setVisibility(View.VISIBLE);
        mCheckBox.setTag(false);
        mCheckBox.setBackgroundResource(com.jalnedex.smart.helper.R.drawable.ic_switch_off);
    }

    @Override
    protected void initTitle() {
        mToolbar.setCenterTextColor(getResources().getColor(R.color.colorWhite));
        mToolbar.setRightItemText(getString(R.string.sure));
        mToolbar.setRightItemTextColor(getResources().getColor(R.color.colorWhite));
        mToolbar.setRightItemImage(0);
        mToolbar.setCenterText(getString(com.jalnedex.smart.helper.R.string.action_not_set));

        mToolbar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });

        mToolbar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // Hidden for this screen; the setpoint label is the only temperature shown.
        tempTv.setVisibility(View.INVISIBLE);

    }

    /**
     * When on, a label of 22 saves value 12 and display name 22 plus the unit; when off, it saves
     * value 0 with the off order and name.
     */
    private void save(){
        boolean isopen = mCheckBox.getTag() != null ? (boolean) mCheckBox.getTag() : false;
        if (isopen) {
            String value = tempSettingValueTv.getText().toString().trim();
            int realValue = Integer.valueOf(value);
            sceneTaskProperty.setValue(realValue - 10);
            sceneTaskProperty.setOrder("temperature setting");
            sceneTaskProperty.setDisplayName((value)+ getString(com.jalnedex.smart.helper.R.string.tempUnit));
        } else {
            sceneTaskProperty.setValue(0);
            sceneTaskProperty.setOrder("off");
            sceneTaskProperty.setDisplayName("关闭");
        }

        // The event carries the same property object that was just edited.
        TaskEvent<Object> taskEvent = new TaskEvent<>();
        taskEvent.setType(TaskEvent.TaskEventType.FloorHeatingAttribute);
        taskEvent.setData(sceneTaskProperty);
        taskEvent.setDisplayName(sceneTaskProperty.getDisplayName());
        EventBus.getDefault().post(taskEvent);

        popBackCurrent();
    }

    @Override
    protected int getLayout() {
        return com.jalnedex.smart.helper.R.layout.fragment_floor_heating;
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }
}
