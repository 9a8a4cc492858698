/*
 * Lets the user enter a new phone number and a verification code, asks the presenter to send a
 * code to that number and then to check it, and on success broadcasts the new number and closes
 * the hosting activity. The presenter gets no arguments from the click handlers; getPhone and
 * getCode are how this view hands over the field values. Two signals drive button state: the phone
 * field's text watcher enables the code button, and ButtonEnableUtil enables the submit button.
 */
package com.jalnedex.smart.modules.mine.personal;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.symevel.business.utils.Validations;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.interfaces.EditTextChangeListener;
import com.jalnedex.smart.modules.mine.contract.PersonalContract;
import com.jalnedex.smart.modules.mine.presenter.ModifyPhoneNewPresenterImpl;
import com.jalnedex.smart.widgets.ButtonEnableUtil;
import com.jalnedex.smart.widgets.CountDownUtils;
import com.jalnedex.smart.widgets.CustomerToolBar;

import org.greenrobot.eventbus.EventBus;

public class BindNewPhoneFragment extends BaseSingleFragment<ModifyPhoneNewPresenterImpl> implements PersonalContract.ModifyPhoneView {
    @BindView(R.id.btn_modify_phone)
    Button modifyBtn;
    @BindView(R.id.et_new_phone)
    EditText newPhoneEt;
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.btn_verify_code)
    Button mBtnVerify;
    @BindView(R.id.et_verify_code)
    EditText verifyCodeEt;

    /**
     * Created in onViewCreated around the verify-code button, so getVerifyCode depends on
     * onViewCreated having run first.
     */
    private CountDownUtils countDownTimer;

    public static BindNewPhoneFragment getInstance() {
        return new BindNewPhoneFragment();
    }

    @Override
    protected ModifyPhoneNewPresenterImpl createPresenter() {
        return new ModifyPhoneNewPresenterImpl();
    }

    @Override
    protected void onViewCreated() {
        newPhoneEt.setHint(getString(R.string.newPhoneTip));

        countDownTimer = new CountDownUtils(mBtnVerify);

        ButtonEnableUtil buttonEnableUtil = new ButtonEnableUtil(modifyBtn);
        buttonEnableUtil.addEditText(newPhoneEt, verifyCodeEt);
        // Submit is enabled only when both fields have content, the trimmed code has exactly 6
        // characters and the trimmed phone exactly 11; for example, an 11-digit phone with a
        // 5-digit code keeps it disabled.
        buttonEnableUtil.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean hasAllContent) {
                if (hasAllContent && getCode().length() == 6 && getPhone().length() == 11) {
                    modifyBtn.setEnabled(true);
                } else {
                    modifyBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * Called by the binding's text watcher after every edit of the new-phone field. Spaces are
     * stripped before validation, so digits typed in groups are checked as one joined number. The
     * enabled state follows each edit, so clearing a valid number disables the button again.
     */
    public void onAccountChanged(Editable s) {
        String phone = s.toString().replace(" ", "");
        mBtnVerify.setEnabled(Validations.matchesPhoneNumber(phone));
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_new_phone;
    }

    @Override
    protected void initTitle() {
        // The back arrow calls popBackCurrent, unlike modifySuccess, which finishes the whole
        // activity.
        toolBar.setCenterText(getString(R.string.modifyPhoneTitle));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
    }

    @OnClick(R.id.btn_modify_phone)
    public void modifyPhone(View view) {
        // No values are passed; the entered phone and code are exposed through getPhone and
        // getCode.
        mPresenter.checkCode();
    }

    @OnClick(R.id.btn_verify_code)
    public void getVerifyCode(View view) {

        // The countdown starts before the request is sent and whatever the request's outcome,
        // using the phone as it stands at click time.
        countDownTimer.start();
        mPresenter.getVerifyCode(getPhone());
    }

    @Override
    public String getPhone() {
        // Only leading and trailing whitespace is trimmed here, unlike onAccountChanged, which
        // removes every space before validating.
        return newPhoneEt.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return verifyCodeEt.getText().toString().trim();
    }

    @Override
    public void modifySuccess() {
        // Called after the change succeeds; the new number is read from the field and posted on
        // the default EventBus as an UpdateBindPhone event before the activity is finished.
        UpdateDataEvent event = new UpdateDataEvent();
        event.setType(UpdateDataEvent.UpdateType.UpdateBindPhone);
        event.setData(getPhone());
        EventBus.getDefault().post(event);

        finishActivity();
    }
}
