/*
 * Edits a lamp scene action with an on/off checkbox, a brightness slider and a color-temperature
 * slider, all stored in one SceneTaskProperty. initTitle reads the property from the arguments and
 * sets up the toolbar. onViewCreated sets the slider ranges, installs listeners and loads the
 * current values into the controls. Slider listeners write value1 (brightness) and value2 (color)
 * when the user lets go. The confirm button fixes value and the order text from the checkbox,
 * posts a DimmingAndColorAttribute TaskEvent and pops the fragment.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.eventbus.TaskEvent;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.VerticalSeekBar;

import org.greenrobot.eventbus.EventBus;

public class DimmingAndColorAttributeFragment extends BaseSingleFragment {
    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(R.id.seekbar_brightness)
    VerticalSeekBar brightnessSeekBar;
    @BindView(R.id.seekbar_color_temp)
    VerticalSeekBar colorSeekBar;
    @BindView(R.id.tv_color_temp)
    TextView colorTempTv;
    @BindView(R.id.tv_brightness)
    TextView brightTv;
    @BindView(com.al.open.R.id.checkbox)
    CheckBox checkBox;

    /**
     * Assigned only in initTitle, yet read throughout onViewCreated and the listeners, so
     * initTitle must run before onViewCreated.
     */
    private SceneTaskProperty mSceneTaskProperty;

    /**
     * Stores the property under the "param" key that initTitle reads.
     */
    public static Fragment getInstance(SceneTaskProperty sceneTaskProperty) {
        DimmingAndColorAttributeFragment fragment = new DimmingAndColorAttributeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", sceneTaskProperty);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onViewCreated() {
        // The ranges must be set before the setProgress calls at the end of this method; otherwise
        // values above the default maximum would be clamped.
        colorSeekBar.setMax(216);
        brightnessSeekBar.setMax(250);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox is inverted: checked stores 0 and unchecked stores 1. The confirm
                // button repeats the same mapping.
                int onOff = !isChecked ? 1 : 0;
                mSceneTaskProperty.setValue(onOff);
            }
        });
        colorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Only the release callback writes to the property, so dragging changes nothing until
            // the user lets go.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = colorSeekBar.getProgress();
                int value2 = DeviceTool.getValueByProgress(progress);
                mSceneTaskProperty.setValue2(value2);

                // The label is computed from 370 minus the progress. The initial label at the end
                // of onViewCreated instead passes the stored value2 to getColorTemp.
                int colorProgress = 370 - progress;
                int colorTemp = DeviceTool.getColorTemp(colorProgress);
                colorTempTv.setText(colorTemp + "K");
            }
        });

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = brightnessSeekBar.getProgress();
                // Progress 0 to 250 maps to brightness 5 to 255; for example, progress 100 stores
                // 105. onViewCreated subtracts the same 5 when it restores the slider.
                int brightValue = progress + 5;
                mSceneTaskProperty.setValue1(brightValue);

                int percent = DeviceTool.getPercent(brightValue);
                brightTv.setText(percent + "%");
            }
        });

        int onOff = mSceneTaskProperty.getValue();
        // Applies the same inverse mapping as the listener: a value of 1 leaves the box unchecked.
        checkBox.setChecked(onOff == 1 ? false : true);

        int brightValue = mSceneTaskProperty.getValue1();
        int progress = brightValue - 5;
        brightnessSeekBar.setProgress(progress);

        int percent = DeviceTool.getPercent(brightValue);
        brightTv.setText(percent + "%");

        int colorValue = mSceneTaskProperty.getValue2();
        // value2 is turned back into a slider position through DeviceTool, the reverse of what the
        // release listener does.
        int colorProgress = DeviceTool.getProgressByValue(colorValue);
        colorSeekBar.setProgress(colorProgress);

        int colorTemp = DeviceTool.getColorTemp(colorValue);
        colorTempTv.setText(colorTemp + "K");
    }

    @Override
    protected void initTitle() {
        // The property must be present in the arguments; otherwise the getValue call below fails.
        mSceneTaskProperty = (SceneTaskProperty) getArguments().getSerializable("param");
        int onOff = mSceneTaskProperty.getValue();
        checkBox.setChecked(onOff == 1 ? false : true);

        mToolbar.setCenterTextColor(getResources().getColor(com.symevel.business.R.color.colorText));
        mToolbar.setRightItemText(getString(com.symevel.business.R.string.sure));
        mToolbar.setCenterText(getString(R.string.settingAction));

        mToolbar.setRightItemTextColor(getResources().getColor(com.king.app.dialog.R.color.colorAccent));
        mToolbar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });

        mToolbar.setOnRightItemClick( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecked sets value 1 with order "off", and checked sets value 0 with order
                // "color temperature". Brightness and color stay as the sliders last wrote them.
                boolean checked = checkBox.isChecked();
                if (!checked) {
                    mSceneTaskProperty.setValue(1);
                    mSceneTaskProperty.setOrder("off");
                } else {
                    mSceneTaskProperty.setValue(0);
                    mSceneTaskProperty.setOrder("color temperature");
                }

                TaskEvent event = new TaskEvent();
                event.setData(mSceneTaskProperty);
                event.setType(TaskEvent.TaskEventType.DimmingAndColorAttribute);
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
        return R.layout.fragment_dimming_and_color;
    }
}
