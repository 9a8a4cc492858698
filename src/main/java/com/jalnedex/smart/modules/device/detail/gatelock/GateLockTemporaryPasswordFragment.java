/*
 * Shows the details of one temporary lock authorization and lets the user cancel it. The device
 * and the authorization arrive through the arguments bundle and are read in initTitle;
 * onViewCreated then fills the phone, authorizer, usage-count, bound-user-name and expiry views,
 * plus a row of six masked password slots. The cancel button hands both objects to
 * AuthLockUserPresenterImpl. When the presenter reports success, an UpdateAuthLockUser event is
 * posted so the list screen reloads, and this fragment pops itself off the back stack.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.symevel.business.utils.DateUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.adapter.AuthDataAdapter;
import com.jalnedex.smart.modules.device.contract.GateLockContract;
import com.jalnedex.smart.modules.device.presenter.AuthLockUserPresenterImpl;
import com.jalnedex.smart.widgets.CustomerToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GateLockTemporaryPasswordFragment extends BaseSingleFragment<AuthLockUserPresenterImpl> implements GateLockContract.UserAuthLockView {

    /**
     * Bundle key for the authorization; the device is stored under the literal "param" key
     * instead.
     */
    private static final String DATA = "data";
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.et_lock_phone)
    EditText lockPhoneEt;
    @BindView(R.id.et_lock_name)
    EditText lockNameEt;
    @BindView(R.id.rv_password)
    RecyclerView passwordRv;
    @BindView(R.id.tv_password_count)
    TextView countTv;
    @BindView(R.id.tv_password_author)
    TextView authorTv;
    @BindView(R.id.tv_auth_expire_time)
    TextView expireTimeTv;
    private AuthDataAdapter authDataAdapter;
    private Device mDevice;
    /**
     * Labels from lockUsedCountArray; index 0 is shown for a number of 1 and index 1 for a number
     * of 0.
     */
    private String[] itemUsedCountStr;
    /**
     * Set only in initTitle, so initTitle must have run before onViewCreated or cancelAuth read
     * it.
     */
    private AuthUnlockData lockAuthUnLock;

    /**
     * Both objects are stored as Serializable, so Device and AuthUnlockData must be serializable
     * for the bundle to hold them.
     */
    public static Fragment getInstance(Device device, AuthUnlockData data) {
        GateLockTemporaryPasswordFragment fragment = new GateLockTemporaryPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", device);
        bundle.putSerializable(DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected AuthLockUserPresenterImpl createPresenter() {
        return new AuthLockUserPresenterImpl(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_lock_temporary_password;
    }

    @Override
    protected void onViewCreated() {
        itemUsedCountStr = getResources().getStringArray(R.array.lockUsedCountArray);
        String[] itemMeesure = getResources().getStringArray(R.array.lockUsedCountArray);

        // The door user is looked up by the authorization's authorizedId among the users bound to
        // this device's extAddr.
        DoorUserBind doorUserBind = getDoorUserBind(lockAuthUnLock.getAuthorizedId());
        String phone = lockAuthUnLock.getPhone();
        lockPhoneEt.setText(phone);
        authorTv.setText(lockAuthUnLock.getAuthorizer());

        // Only the values 1 and 0 are mapped; any other number leaves countTv with its layout
        // text.
        int number = lockAuthUnLock.getNumber();
        if (number == 1) {
            countTv.setText(itemUsedCountStr[0]);
        } else if (number == 0) {
            countTv.setText(itemUsedCountStr[1]);
        }
        if (doorUserBind != null) {
            lockNameEt.setText(doorUserBind.getName());
        }

        // authorizeStatus is used directly as an index into the string array, so it must be below
        // the array length or this throws. A status of 0 replaces the label with a computed end
        // time.
        String leftTime = itemMeesure[lockAuthUnLock.getAuthorizeStatus()];
        if (lockAuthUnLock.getAuthorizeStatus() == 0) {
            // startTime is in seconds and time is in minutes, so time * 60 converts it to seconds.
            // For example, a startTime of 1000 with a time of 30 gives 1000 + 1800 = 2800.
            int finishTime = lockAuthUnLock.getStartTime() + lockAuthUnLock.getTime() * 60;
            leftTime = DateUtil.formatData(DateUtil.dateFormatYMDHMofChinese, finishTime);
        }
        expireTimeTv.setText(leftTime);

        // The real password is never shown; six "*" entries stand in for its digits.
        List<String> passwords = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            passwords.add("*");
        }
        authDataAdapter = new AuthDataAdapter(passwords);
        // A span count of 6 matches the six entries, so they lay out as a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 6);
        passwordRv.setLayoutManager(gridLayoutManager);
        passwordRv.setAdapter(authDataAdapter);
    }

    /**
     * Linear scan that returns the first user whose authorizedId matches. It returns null when
     * none match, so callers must check the result before using it.
     */
    public DoorUserBind getDoorUserBind(int authorizedId) {
        List<DoorUserBind> bindPwds = DoorUserBindDao.getInstance().getAllUsers(mDevice.getExtAddr());
        for (DoorUserBind bindPwd : bindPwds) {
            if (bindPwd.getAuthorizedId() == authorizedId) {
                return bindPwd;
            }
        }
        return null;
    }

    @OnClick({R.id.btn_cancel_auth})
    public void cancelAuth(View v) {
        // The presenter answers through cancelAuthSuccess once the cancel completes.
        mPresenter.cancelAuth(mDevice, lockAuthUnLock);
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
        // The arguments are read here rather than in onViewCreated, and both fields stay null
        // until this runs.
        mDevice = ((Device) getArguments().getSerializable("param"));
        lockAuthUnLock = ((AuthUnlockData) getArguments().getSerializable(DATA));
    }

    @Override
    public void cancelAuthSuccess() {
        // The list fragment subscribes to this event type and reloads its data when it arrives, so
        // it drops the cancelled entry.
        UpdateDataEvent updateDataEvent = new UpdateDataEvent();
        updateDataEvent.setType(UpdateDataEvent.UpdateType.UpdateAuthLockUser);
        EventBus.getDefault().post(updateDataEvent);
        popBackCurrent();
    }
}
