/*
 * Lets the user type the text for a voice linkage condition on one device and returns it as a
 * ConditionEvent. The device and an optional existing LinkageCondition arrive as serialized
 * arguments. onViewCreated shows the device name and fills the field from the condition's
 * authorizedId, or builds a default condition through LinkageHelper when none was passed.
 * Confirming on the toolbar stores the trimmed text as the condition's authorizedId, posts the
 * event and pops the fragment; empty text shows a failure toast instead.
 */
package com.jalnedex.smart.modules.mixpad.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.eventbus.ConditionEvent;
import com.jalnedex.smart.common.helper.LinkageHelper;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.EditTextWatcher;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectMixPadVoiceConditionFragment extends BaseSingleFragment {
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.tv_mixPad_name)
    TextView mixPadNameTv;
    @BindView(R.id.textInputLayout)
    TextInputLayout textInputLayout;
    @BindView(R.id.et_voice_content)
    EditText contentEt;

    /**
     * Argument key for the device; the condition is stored under the literal key "param".
     */
    private static final String DEVICE= "device";

    private Device mDevice;
    private LinkageCondition mLinkageCondition;

    public static SelectMixPadVoiceConditionFragment getInstance(Device device, LinkageCondition linkageCondition) {
        SelectMixPadVoiceConditionFragment fragment = new SelectMixPadVoiceConditionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DEVICE, device);
        bundle.putSerializable("param", linkageCondition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_voice_attribute;
    }

    @Override
    protected void onViewCreated() {
        // Arguments are read here, so the confirm handler set up in initTitle depends on this
        // method having run before a confirm tap.
        mLinkageCondition = (LinkageCondition) getArguments().getSerializable("param");
        mDevice = (Device) getArguments().getSerializable(DEVICE);
        new EditTextWatcher(contentEt).setLetterEditText(120);
        mixPadNameTv.setText(mDevice.getDeviceName());
        if(mLinkageCondition!= null ) {
            // The placeholder literal counts as no content and leaves the field empty; any other
            // stored text is shown for editing.
            if(!mLinkageCondition.getAuthorizedId().equals("请设置播报内容")) {
                contentEt.setText(mLinkageCondition.getAuthorizedId());
            }
        }else {
            // With no condition passed in, a default one is created for this device, so the
            // confirm step has a condition to fill.
            mLinkageCondition = LinkageHelper.getInstance().getDefaultIndividuationLinkageCondition(mDevice);
        }
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.individuationTip));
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
                //开始确定响应
                String msg = contentEt.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    showEmptyToast(getString(R.string.voiceSettingTip), CustomerToast.ToastType.Fail);
                } else {
                    // authorizedId carries the typed text, and the same text also becomes the
                    // event's name.
                    mLinkageCondition.setAuthorizedId(msg);
                    // The event carries a one-element list that holds the edited condition.
                    List<LinkageCondition> conditions = new ArrayList<>();
                    conditions.add(mLinkageCondition);
                    ConditionEvent conditionEvent = new ConditionEvent();
                    conditionEvent.setType(ConditionEvent.ConditionType.Individuation);
                    conditionEvent.setName(msg);
                    conditionEvent.setConditionList(conditions);
                    // Sent with post, so only subscribers registered at this moment receive the
                    // condition before the screen is popped.
                    EventBus.getDefault().post(conditionEvent);
                    popBackCurrent();
                }

            }
        });

    }


}
