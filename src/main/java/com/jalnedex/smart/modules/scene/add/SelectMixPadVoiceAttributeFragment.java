/*
 * Lets the user enter the text a MixPad speaks as a scene action. The device and an optional
 * existing task property arrive as arguments; the device name is shown, and any earlier text is
 * filled in. Confirm trims the input and rejects an empty value with a toast. It then posts a
 * TaskEvent on the EventBus, as a new voice action if no property was given or as an edit
 * otherwise, pops this fragment, and posts a CloseEvent naming SceneActionTypeFragment. No
 * presenter is used.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;
import com.zenlavex.homemate.bo.Device;
import com.symevel.business.eventbus.CloseEvent;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.eventbus.TaskEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.EditTextWatcher;

import org.greenrobot.eventbus.EventBus;

/**
 * Description MixPad：设置语音播报内容
 */

public class SelectMixPadVoiceAttributeFragment extends BaseSingleFragment {

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;

    @BindView(R.id.et_voice_content)
    EditText contentEt;

    @BindView(R.id.tv_mixPad_name)
    TextView mixPadNameTv;

    @BindView(R.id.textInputLayout)
    TextInputLayout textInputLayout;

    /**
     * The device is stored under this key and the task property under "param".
     */
    private final static String DEVICE = "device";
    private SceneTaskProperty mSceneTaskProperty;

    /**
     * property may be null, meaning a new voice action. device is needed, because its name is read
     * in onViewCreated.
     */
    public static SelectMixPadVoiceAttributeFragment getInstance(Device device, SceneTaskProperty property) {
        SelectMixPadVoiceAttributeFragment fragment = new SelectMixPadVoiceAttributeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", property);
        bundle.putSerializable(DEVICE, device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_voice_attribute;
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onViewCreated() {
        // Arguments must exist, so the fragment has to be created through getInstance.
        mSceneTaskProperty = (SceneTaskProperty) getArguments().getSerializable("param");
        Device device = (Device) getArguments().getSerializable(DEVICE);

        new EditTextWatcher(contentEt).setLetterEditText(120);
        mixPadNameTv.setText(device.getDeviceName());
        // Earlier text is filled in only when a property exists and its display name differs from
        // the fixed prompt literal.
        if (mSceneTaskProperty != null && !mSceneTaskProperty.getDisplayName().equals("请设置播报内容")) {
            contentEt.setText(mSceneTaskProperty.getDisplayName());
        }

    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.voiceSettingTip1));
        toolBar.setRightItemText(getString(com.symevel.business.R.string.sure));
        toolBar.setRightItemTextColor(getResources().getColor(com.king.app.dialog.R.color.colorAccent));
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed first, so text made only of spaces counts as empty and keeps
                // the screen open.
                String content = contentEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showEmptyToast(getString(R.string.voiceSettingTip), CustomerToast.ToastType.Fail);
                    return;
                }
                TaskEvent<SceneTaskProperty> event = new TaskEvent<>();
                // A missing property means a new voice action, so a fresh property is created and
                // the event type is addIndividuationVoice. An existing one is edited in place and
                // sent as setVoiceAction.
                if (mSceneTaskProperty == null) {
                    mSceneTaskProperty = new SceneTaskProperty();
                    event.setType(TaskEvent.TaskEventType.addIndividuationVoice);
                } else {
                    event.setType(TaskEvent.TaskEventType.setVoiceAction);
                }
                mSceneTaskProperty.setDisplayName(content);
                // Every saved voice action carries the order "tts play" together with the entered
                // text as its display name.
                mSceneTaskProperty.setOrder("tts play");
                event.setData(mSceneTaskProperty);
                EventBus.getDefault().post(event);
                popBackCurrent();
                EventBus.getDefault().post(new CloseEvent(SceneActionTypeFragment.class.getSimpleName()));
            }
        });
    }
}
