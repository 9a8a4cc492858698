/*
 * Edits a dimmable light scene action with an on/off checkbox and one brightness slider, both
 * stored in a SceneTaskProperty. initTitle reads the property, sets up the toolbar and slider
 * range, restores the controls and wires the confirm button. onViewCreated only installs the
 * slider's release listener. Confirm writes value and the order text from the checkbox, then posts
 * a DimmingAndColorAttribute TaskEvent and pops the fragment.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.eventbus.TaskEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.VerticalSeekBar;

import org.greenrobot.eventbus.EventBus;

public class DimmingLightAttributeFragment extends BaseSingleFragment {
    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(R.id.seekbar_color)
    VerticalSeekBar mSeekBar;
    @BindView(R.id.tv_color_temp)
    TextView colorTv;
    @BindView(com.symevel.business.R.id.cb_check)
    CheckBox mCheckBox;

    /**
     * Assigned in initTitle and written again by the slider listener and the confirm button.
     */
    private SceneTaskProperty mSceneTaskProperty;

    public static Fragment getInstance(SceneTaskProperty sceneTaskProperty) {
        DimmingLightAttributeFragment fragment = new DimmingLightAttributeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", sceneTaskProperty);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onViewCreated() {
        // Only the release callback stores brightness, so the property changes only after the user
        // lets go of the slider.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //记录亮度
                int progress = mSeekBar.getProgress();
                // Progress 0 to 250 is stored as 5 to 255. initTitle subtracts the same 5 when it
                // restores the slider.
                int brightLever = progress + 5;
                mSceneTaskProperty.setValue1(brightLever);

                //显示百分比
                int brightPercent = progress * 100;
                // The percentage comes from the raw progress, not the stored level. Example:
                // progress 125 gives 12500 / 250 = 50%, and progress 250 gives 100%.
                int percent = brightPercent / 250;
                colorTv.setText(percent + "%");
            }
        });

    }

    @Override
    protected void initTitle() {
        mToolbar.setCenterTextColor(getResources().getColor(com.symevel.business.R.color.colorText));
        mToolbar.setRightItemTextColor(getResources().getColor(com.symevel.business.R.color.colorText));
        mToolbar.setRightItemText(getString(com.symevel.business.R.string.sure));
        mToolbar.setCenterText(getString(R.string.settingAction));
        // The maximum is set before setProgress further down, so a stored level of up to 255 is
        // not clamped.
        mSeekBar.setMax(250);

        mSceneTaskProperty = (SceneTaskProperty) getArguments().getSerializable("param");
        // A value of 1 means off, so the box is checked for any other value. Unlike the color
        // fragment, no checkbox listener exists here, so value changes only on confirm.
        boolean onOff = mSceneTaskProperty.getValue() == 1 ? false : true;
        mCheckBox.setChecked(onOff);

        mToolbar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });

        mToolbar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecked sets value 1 with order "off"; checked sets value 0 with order "move
                // to level". The brightness in value1 stays as the slider last set it.
                boolean checked = mCheckBox.isChecked();
                if (!checked) {
                    mSceneTaskProperty.setValue(1);
                    mSceneTaskProperty.setOrder("off");
                } else {
                    mSceneTaskProperty.setValue(0);
                    mSceneTaskProperty.setOrder("move to level");
                }

                TaskEvent event = new TaskEvent();
                event.setData(mSceneTaskProperty);
                event.setType(TaskEvent.TaskEventType.DimmingAndColorAttribute);
                EventBus.getDefault().post(event);
                popBackCurrent();
            }
        });

        int brightValue = mSceneTaskProperty.getValue1();
        int progress = brightValue - 5;
        mSeekBar.setProgress(progress);
        // Uses the same integer formula as the release listener, so the restored label matches
        // what the user last saw. For example, a stored level of 130 gives progress 125 and shows
        // 50%.
        int percent = progress * 100;
        int brightness = percent / 250;
        colorTv.setText(brightness + "%");
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_color_light;
    }
}
