/*
 * Shows a form with three text fields for a car and a submit button, plus a toolbar whose back
 * arrow pops this fragment. The @BindView fields are filled from the layout by
 * AddCarFragment_ViewBinding. In onViewCreated the fields and the button are handed to a
 * ButtonEnableUtil, and its listener sets whether submit is enabled. A tap on submit is passed to
 * onViewClicked, which calls showHideFragment on the hosting CarActivity.
 */
package com.jalnedex.smart.modules.mine.car;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.interfaces.EditTextChangeListener;
import com.jalnedex.smart.widgets.ButtonEnableUtil;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class AddCarFragment extends BaseSingleFragment {
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.et_car_number)
    EditText mCarNumberEt;
    @BindView(R.id.et_car_owner)
    EditText mCarOwnerEt;
    @BindView(R.id.et_remove_car)
    EditText mRemoveCarEt;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    public static AddCarFragment buildIntent(Context context) {
        return new AddCarFragment();
    }
    @Override
    protected com.jalnedex.smart.base.SingleBasePresenter createPresenter() {
        return null;
    }
    @Override
    protected int getLayout() {
        return R.layout.fragment_add_car;
    }
    @Override
    protected void onViewCreated() {
        // The util gets the button and all three fields, and the listener below decides the
        // button's state from the flag the util passes in.
        ButtonEnableUtil buttonEnableUtil = new ButtonEnableUtil(mBtnSubmit);
        buttonEnableUtil.addEditText(mCarNumberEt);
        buttonEnableUtil.addEditText(mCarOwnerEt);
        buttonEnableUtil.addEditText(mRemoveCarEt);

        //注册监听后，判断
        buttonEnableUtil.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean allHasContent) {
                // A true flag is not enough. checkEditText tests the trimmed text again, so a
                // field that holds only spaces still keeps the button disabled. For example, an
                // owner of "  " trims to "" and the button stays off.
                if(allHasContent){
                    if(checkEditText()){
                        mBtnSubmit.setEnabled(true);
                    }else {
                        mBtnSubmit.setEnabled(false);
                    }
                }else {
                    mBtnSubmit.setEnabled(false);
                }
            }
        });
    }
    @Override
    protected void initTitle() {
        toolBar.setCenterText("添加车辆");
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
    }
    private boolean isInputValid() {
        return true;
    }
    /**
     * Trims each field and returns false at the first one that is empty, or true only when all
     * three hold text after trimming. It reads the bound views directly, so it must run only while
     * they are bound.
     */
    public boolean checkEditText() {
        String carNumber = mCarNumberEt.getText().toString().trim();
        String carOwner = mCarOwnerEt.getText().toString().trim();
        String removeCar = mRemoveCarEt.getText().toString().trim();

        if (TextUtils.isEmpty(carNumber)) {
            return false;
        }
        if (TextUtils.isEmpty(carOwner)) {
            return false;
        }
        if (TextUtils.isEmpty(removeCar)) {
            return false;
        }

        return true;
    }
    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        ((CarActivity)getActivity()).showHideFragment(AddCarFragment.buildIntent(getActivity()));
    }

}
