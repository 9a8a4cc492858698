/*
 * Fills the SSID field from the current connection and asks for location permissions when the SSID
 * cannot be read, reading it again after a grant or after return from Wi-Fi settings.
 * onViewCreated and initTitle each read the SSID, and initTitle starts the permission request when
 * the result is empty or the placeholder. next requires both fields to be non-empty after trimming
 * before forwarding them.
 */
package com.jalnedex.smart.modules.device.add;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.constants.Constants;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.model.CategoryBean;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.widgets.CustomerToolBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the SSID and password, then hands them to the Zenlavex or AnJel add flow depending on the
 * argument type.
 */
public class WifiPairFragment extends BaseSingleFragment {

    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(R.id.btn_next)
    Button mNextBtn;
    @BindView(R.id.et_wifi_name)
    EditText mNameEt;
    @BindView(R.id.et_wifi_password)
    EditText mPasswordEt;

    /**
     * Set only in next, from the argument, just before it is forwarded.
     */
    private CategoryBean.Product mProductInfo;

    /**
     * Placeholder getSSID returns when no SSID could be read. It matches the text WifiInfo.getSSID
     * reports when the SSID is hidden from the app, so the field is not filled with it.
     */
    private static final String UNKNOW = "<unknown ssid>";
    /**
     * Request code that onRequestPermissionsResult checks to pick out this fragment's own
     * permission request.
     */
    private static final int PERMISSION_CODE = 0x1001;

    /**
     * Both factories store their argument under the same "param" key; next tells them apart by
     * runtime type.
     */
    public static WifiPairFragment getInstance(CategoryBean.Product params){
        WifiPairFragment fragment = new WifiPairFragment();
        Bundle args = new Bundle();
        args.putSerializable("param", params);
        fragment.setArguments(args);
        return fragment;
    }

    public static WifiPairFragment getInstance(RLDevice params){
        WifiPairFragment fragment = new WifiPairFragment();
        Bundle args = new Bundle();
        args.putSerializable("param", params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewCreated() {
        // Leaves the field empty when only the placeholder came back.
        String name = getSSID();
        if (!UNKNOW.equals(name)) {
            mNameEt.setText(name);
        }
    }

    private String getSSID() {
        String ssidStr = UNKNOW;
        // SDK 26 and lower, and 28 and higher, read WifiManager; exactly 27 reads the active
        // network's extra info. On 27 a missing or disconnected network leaves the placeholder.
        if (Build.VERSION.SDK_INT <= 26 || Build.VERSION.SDK_INT >= 28) {
            WifiManager wm = (WifiManager) getActivity()
                    .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wm.getConnectionInfo();
            // Below 19 the raw value is kept. From 19 on, surrounding quotes are stripped, e.g.
            // "\"Home\"" becomes Home, and the quote-free placeholder passes through unchanged.
            if (Build.VERSION.SDK_INT < 19) {//android4.4以下版本
                ssidStr = wifiInfo.getSSID();
            } else {//android4.4以上版本
                String extraSSID = wifiInfo.getSSID();
                ssidStr = extraSSID.replace("\"", "");
            }
        } else if (Build.VERSION.SDK_INT == 27) {
            ConnectivityManager connManager = (ConnectivityManager) getActivity()
                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getExtraInfo() != null) {
                    // Extra info carries the SSID in quotes as well, so they are stripped the same
                    // way.
                    ssidStr = networkInfo.getExtraInfo().replace("\"", "");
                }
            }
        }
        return ssidStr;
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_wifi_ssid;
    }

    @OnClick(R.id.tv_setting_wifi)
    public void settingWifi(View view) {

        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // The result comes back to onActivityResult, which reads the SSID again.
        startActivityForResult(intent, Constants.WIFI_SETTING_CODE);
    }

    @OnClick(R.id.btn_next)
    public void next(View view) {
        // Both values are trimmed, so a password of only spaces counts as empty and is rejected.
        String ssid = mNameEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString().trim();

        if (TextUtils.isEmpty(ssid)) {
            showEmptyToast(getString(R.string.wifiTip1));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showEmptyToast(getString(R.string.wifiTip2));
            return;
        }

        // An argument of any other type, or none, falls through both branches and the tap does
        // nothing further.
        Serializable serializable = getArguments().getSerializable("param");

        if (serializable instanceof CategoryBean.Product) {
            // Each branch casts the host to a different activity, so this fragment must be shown
            // by the activity that matches its argument type.
            mProductInfo = (CategoryBean.Product) serializable;
            ((AddDeviceActivity) getActivity()).showHideFragment(AddZenlavexWifiDeviceFragment.getInstance(mProductInfo, ssid, password));
        } else if (serializable instanceof RLDevice) {
            RLDevice device = (RLDevice) serializable;
            ((AddAnJelDeviceActivity) getActivity()).showHideFragment(AddAnJelDeviceFragment.getInstance(device, ssid, password));
        }
    }

    @Override
    protected void initTitle() {
        // Without arguments the toolbar is left as laid out and no SSID read or permission request
        // happens.
        if (getArguments() == null) return;

        getArguments().getSerializable("param");

        mToolbar.setCenterTextColor(getResources().getColor(com.symevel.business.R.color.colorText));
        mToolbar.setCenterText(getString(R.string.settingWifi));
        mToolbar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
        // An empty value or the placeholder means the SSID is not readable yet, so permissions are
        // requested; otherwise the field is filled.
        String ssid = getSSID();

        if (TextUtils.isEmpty(ssid) || UNKNOW.equals(ssid)) {
            checkPermission();
        } else {

            mNameEt.setText(ssid);
        }

    }

    /**
     * From SDK 23 through 28 the two location permissions are checked; above 28
     * ACCESS_LOCATION_EXTRA_COMMANDS is checked as well. Below 23 the array stays null and nothing
     * is requested.
     */
    private void checkPermission(){
        String[] permissions = null;
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 28) {        //6.0才用动态权限
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
        } else if (Build.VERSION.SDK_INT > 28) {
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
            };
        }
        if (permissions != null && permissions.length > 0) {
            List<String> permissionsList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                boolean per = checkPermission(permission);
                // Only permissions not yet granted are collected, e.g. with coarse already granted
                // on SDK 28 only fine is requested.
                if (!per) {
                    permissionsList.add(permission);
                }
            }

            String[] permissionArr = new String[permissionsList.size()];
            permissionsList.toArray(permissionArr);
            // If everything is already granted, no request is made and onRequestPermissionsResult
            // is not called.
            if (permissionArr.length > 0) {
                requestPermissions(permissionArr, PERMISSION_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CODE) {
            // Any denied entry clears the flag. An empty grantResults leaves it true, so the SSID
            // is read again.
            boolean isAll = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isAll = false;
                }
            }

            if (isAll) {
                String ssid = getSSID();
                if (!TextUtils.isEmpty(ssid)) {
                    mNameEt.setText(ssid);
                }
            } else {
                //并不是全部允许
                new ConfirmDialog.Builder(getContext())
                        .setTitle(getString(com.symevel.business.R.string.tip))
                        .setMessage("权限申请失败，是否设置?")
                        .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Opens this app's details page in system settings so the
                                // permissions can be granted there by hand.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                intent.setData(uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(intent);
                            }
                        })
                        .setOnDialogCancelListener(new ConfirmDialog.OnDialogCancelListener() {
                            @Override
                            public void onCancel() {
                                // Declining to open settings closes this screen.
                                popBackCurrent();
                            }
                        })
                        .setButtonName(getString(com.symevel.business.R.string.setting))
                        .setCancelButtonName(getString(cn.aldevia.h5container.R.string.back))
                        .create();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.WIFI_SETTING_CODE) {

            // The SSID is read again after returning from Wi-Fi settings, whatever the result
            // code, since the user may have joined another network.
            String ssid = getSSID();
            if (!TextUtils.isEmpty(ssid)) {
                mNameEt.setText(ssid);
            }
        }
    }

    /**
     * True only when the permission is currently granted to this app's context.
     */
    public boolean checkPermission(String permission) {
        int checkPermission = ActivityCompat.checkSelfPermission(getContext(),
                permission);
        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
}
