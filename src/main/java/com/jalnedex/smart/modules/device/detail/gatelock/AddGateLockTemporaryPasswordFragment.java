/*
 * Lets the user create a temporary password for a gate lock. It reads a phone number, an optional
 * name and two choices shown in text views, turns those choices into numbers, and asks the
 * presenter to authorise the lock. The two choices are picked on separate list screens opened
 * through the host DeviceActivity. The picks come back as UpdateDataEvent messages on the EventBus
 * and overwrite the text views. The fragment is registered on the bus from onViewCreated until
 * onDestroyView, and on success it posts an UpdateAuthLockUser event and pops itself.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.Device;
import com.jalnedex.smart.base.BaseLisItemFragment;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.contract.GateLockContract;
import com.jalnedex.smart.modules.device.detail.DeviceActivity;
import com.jalnedex.smart.modules.device.presenter.AddAuthLockUserPresenterImpl;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddGateLockTemporaryPasswordFragment extends BaseSingleFragment<AddAuthLockUserPresenterImpl> implements GateLockContract.AddUserLockView {
    @BindView(R.id.et_lock_phone)
    EditText lockPhoneEt;
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.et_lock_name)
    EditText lockNameEt;
    @BindView(R.id.tv_password_count)
    TextView countTv;
    @BindView(R.id.tv_password_time)
    TextView timeTv;
    /**
     * Option labels loaded from resources in onViewCreated. getPassword maps the chosen label back
     * to a number by comparing strings at fixed indexes, so the time array needs at least five
     * entries and the count array at least two.
     */
    private String[] itemUsedTimeStr;
    private String[] itemUsedCountStr;
    private Device mDevice;
    /**
     * Base multiplier for the count sent to the presenter.
     */
    private static final int TIME = 60;

    /**
     * The device goes into the arguments under "param", which initTitle reads back into mDevice.
     */
    public static Fragment getInstance(Device device) {
        AddGateLockTemporaryPasswordFragment addKeyFragment = new AddGateLockTemporaryPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", device);
        addKeyFragment.setArguments(bundle);
        return addKeyFragment;
    }

    @Override
    protected AddAuthLockUserPresenterImpl createPresenter() {
        return new AddAuthLockUserPresenterImpl(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_add_lock_auth_password;
    }

    @Override
    protected void onViewCreated() {
        EventBus.getDefault().register(this);
        itemUsedCountStr = getResources().getStringArray(R.array.lockUsedCountArray);
        itemUsedTimeStr = getResources().getStringArray(R.array.lockUsedTimeArray);
        // Both views start on the first entry of their array; with neither changed, getPassword
        // sends count 1440 and type 1.
        timeTv.setText(itemUsedTimeStr[0]);
        countTv.setText(itemUsedCountStr[0]);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(UpdateDataEvent event) {
        UpdateDataEvent.UpdateType type = event.getType();
        // The cast runs before the type check, so every UpdateDataEvent delivered here must carry
        // String data or null; types other than the two below are ignored.
        String content = (String) event.getData();
        if (type == UpdateDataEvent.UpdateType.SelectUsedTime) {
            timeTv.setText(content);
        } else if (type == UpdateDataEvent.UpdateType.SelectUsedCount) {
            countTv.setText(content);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated; without it the bus would keep a reference
        // to, and deliver events to, a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_get_password)
    public void getPassword(View view) {
        String phone = lockPhoneEt.getText().toString().trim();
        // Phone is mandatory; a blank name falls back to the phone number.
        if (TextUtils.isEmpty(phone)) {
            showEmptyToast(getString(R.string.addLockTip1));
            return;
        }
        String name = lockNameEt.getText().toString().trim();
        name = TextUtils.isEmpty(name) ? phone : name;
        String countStr = countTv.getText().toString();
        String timeStr = timeTv.getText().toString();
        // Fallback used when the time label matches no entry; it equals the value for the first
        // entry.
        int count = TIME * 24;
        int type;
        // Type is 0 only when the count label equals the second array entry, otherwise 1.
        if (itemUsedCountStr[1].equals(countStr)) {
            type = 0;
        } else {
            type = 1;
        }
        // Each time entry maps to TIME times a factor, so entries 0 to 4 give 1440, 720, 360, 120
        // and 60.
        if (itemUsedTimeStr[0].equals(timeStr)) {
            count = TIME * 24;
        } else if (itemUsedTimeStr[1].equals(timeStr)) {
            count = TIME * 12;
        } else if (itemUsedTimeStr[2].equals(timeStr)) {
            count = TIME * 6;
        } else if (itemUsedTimeStr[3].equals(timeStr)) {
            count = TIME * 2;
        } else if (itemUsedTimeStr[4].equals(timeStr)) {
            count = TIME;
        }
        mPresenter.authLock(mDevice, name, phone, count, type);
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.getLockPassword));
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
        // mDevice is read here rather than in onViewCreated; getPassword relies on it having been
        // set.
        Bundle bundle = getArguments();
        mDevice = (Device) bundle.get("param");
    }

    /**
     * Opens the matching picker and passes it the current label; the picker reports its choice
     * back through UpdateDataEvent, which updateData applies.
     */
    @OnClick({R.id.tv_password_count, R.id.tv_password_time})
    public void onClick(View view) {
        BaseLisItemFragment fragment = null;
        switch (view.getId()) {
            case R.id.tv_password_count:
                String countStr = countTv.getText().toString();
                fragment = SelectUsedCountFragment.getInstance(countStr);
                break;
            case R.id.tv_password_time:
                String timeStr = timeTv.getText().toString();
                fragment = SelectUsedTimeFragment.getInstance(timeStr);
                break;
        }
        ((DeviceActivity) getActivity()).showHideFragment(fragment);
    }

    @Override
    public void authLockUserSuccess(AuthUnlockData authUnlockData) {
        showEmptyToast(getString(R.string.addSuccess), CustomerToast.ToastType.Success);
        UpdateDataEvent event = new UpdateDataEvent();
        event.setType(UpdateDataEvent.UpdateType.UpdateAuthLockUser);
        EventBus.getDefault().post(event);
        popBackCurrent();
    }
}
