/*
 * Shows and changes one integer device setting, stored under the key "voice_control_scope", as a
 * choice between two image checkboxes. A value of 0 marks the "all" box and any other value marks
 * the "part" box. initTitle unpacks the device from the fragment arguments, and onViewCreated then
 * reads the cached setting through DeviceSettingDao and paints the boxes. A tap sends the new
 * value with DeviceSettingRequest, holds it in the field at once, and restores the old value if
 * the result reports failure. Leaving through the toolbar's left item posts an editRange
 * MixPadEvent and then pops the fragment.
 */
package com.jalnedex.smart.modules.mixpad.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.DeviceSettingRequest;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.eventbus.MixPadEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;

import org.greenrobot.eventbus.EventBus;

public class MixPadVoiceRangeSettingFragment extends BaseSingleFragment {
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.checkbox_all)
    ImageView checkBoxAll;
    @BindView(R.id.checkbox_part)
    ImageView checkBoxPart;

    private Device mMixPad;
    /**
     * Current selection, read from the cache or sent to the device: 0 for all, 1 for part. It is
     * the only state updateCheckBoxUI reads.
     */
    private int voiceControlParamValue;

    /**
     * Packs the device under the "param" key, which is the same key initTitle reads back, so the
     * two must stay in step.
     */
    public static Fragment getInstance(Device device) {
        MixPadVoiceRangeSettingFragment fragment = new MixPadVoiceRangeSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_mixpad_voice_range_setting;
    }

    @Override
    protected void onViewCreated() {
        // Reset before reading so that a missing setting falls back to 0. The lookup uses mMixPad,
        // which initTitle assigns from the arguments, so it relies on initTitle having run first.
        this.voiceControlParamValue = 0;
        DeviceSetting voiceControlSetting = DeviceSettingDao.getInstance().getDeviceSetting(mMixPad.getDeviceId(), "voice_control_scope");
        if (voiceControlSetting != null) {
            try {
                // If the value cannot be parsed, the field still holds 0 and "all" is shown as
                // selected.
                this.voiceControlParamValue = Integer.valueOf(voiceControlSetting.getParamValue());
                updateCheckBoxUI();
            } catch (NumberFormatException e) {
                // unparsable value: show the checkboxes for the default 0
                updateCheckBoxUI();
            }
        } else {
            updateCheckBoxUI();
        }
    }

    /**
     * Exactly one box gets the selected drawable. Any non-zero value, such as 2, shows as part.
     */
    private void updateCheckBoxUI() {
        if (voiceControlParamValue == 0) {
            checkBoxAll.setBackgroundResource(R.drawable.icon_pick_selected);
            checkBoxPart.setBackgroundResource(R.drawable.icon_pick_normal);
        } else {
            checkBoxAll.setBackgroundResource(R.drawable.icon_pick_normal);
            checkBoxPart.setBackgroundResource(R.drawable.icon_pick_selected);
        }
    }

    @OnClick({R.id.checkbox_all, R.id.checkbox_part})
    public void onRangeCheck(View view) {
        // Starts from the current value, so an unknown view id keeps the value unchanged. In that
        // case changed stays true and the same value is still sent.
        int finalParamValue = voiceControlParamValue;
        boolean changed = true;
        // Example: with the field at 0, tapping part gives changed = true and finalParamValue = 1.
        // Tapping all again gives changed = false and returns before any request is built.
        switch (view.getId()) {
            case R.id.checkbox_all:
                changed = voiceControlParamValue != 0;
                finalParamValue = 0;
                break;
            case R.id.checkbox_part:
                changed = voiceControlParamValue != 1;
                finalParamValue = 1;
                break;
            default:
                break;
        }
        if (!changed) {
            return;
        }
        final int previousParamValue = voiceControlParamValue;
        // The field takes the new value before the reply arrives, but the boxes are repainted only
        // in the callback, so until then they still show the old choice.
        voiceControlParamValue = finalParamValue;
        showLoading();
        // The listener is set on the request before setDeviceParam is called, so the result comes
        // back to this callback.
        DeviceSettingRequest deviceSettingRequest = new DeviceSettingRequest(MyApplication.getInstance());
        deviceSettingRequest.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                // Runs on both outcomes: loading is hidden and the boxes are repainted from
                // whatever the field holds after the possible rollback.
                hideLoading();
                if (!baseEvent.isSuccess()) {
                    showErrorCode(baseEvent.getResult());
                    // The rollback restores the value held before the click.
                    voiceControlParamValue = previousParamValue;
                }
                updateCheckBoxUI();

            }
        });
        String userName = UserCache.getCurrentUserName(getContext());
        // The value goes out as its decimal string, typed with the ordinal of
        // DeviceSetting.ParmType.INT, under the same key that onViewCreated reads.
        deviceSettingRequest.setDeviceParam(mMixPad.getUid(), userName, mMixPad.getDeviceId(), "voice_control_scope", DeviceSetting.ParmType.INT.ordinal(), String.valueOf(finalParamValue), false, null);
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.MixPadVoiceRange));
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent with post rather than postSticky, so only subscribers registered at this
                // moment receive it; the wake-up screen uses postSticky instead.
                MixPadEvent mixPadEvent = new MixPadEvent();
                mixPadEvent.setAction(MixPadEvent.Action.editRange);
                EventBus.getDefault().post(mixPadEvent);
                popBackCurrent();

            }
        });
        // mMixPad is assigned here and not in onViewCreated, which reads it, so this assignment
        // has to come first.
        mMixPad = (Device) getArguments().getSerializable("param");
    }
}
