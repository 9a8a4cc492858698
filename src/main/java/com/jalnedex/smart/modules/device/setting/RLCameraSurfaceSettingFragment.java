/*
 * Lists camera image settings on the shared list-fragment base, with rows taken from a string
 * array. Row 0 is a text row with a mirror label, row 1 is a check row for the camera light, and
 * other rows keep the default item type. After building the rows, it asks the presenter for the
 * light status, which sets row 1's check. A click on any row sends a mirror request, and toggling
 * a check sends 1 or 0. The presenter is created here rather than by the base class, and onDestroy
 * releases it.
 */
package com.jalnedex.smart.modules.device.setting;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalnedex.smart.base.BaseLisItemFragment;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.contract.RLDeviceContract;
import com.jalnedex.smart.modules.device.detail.CameraDeviceInfo;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.device.presenter.RLCameraSurfaceSettingPresenterImpl;

public class RLCameraSurfaceSettingFragment extends BaseLisItemFragment implements RLDeviceContract.CameraSurfaceSettingView {

    /**
     * Created in initRecyclerViewData and released in onDestroy.
     */
    private RLCameraSurfaceSettingPresenterImpl presenter;
    private RLDevice mDevice;

    public static RLCameraSurfaceSettingFragment getInstance(RLDevice device) {
        RLCameraSurfaceSettingFragment fragment = new RLCameraSurfaceSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", device);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected String getTitleName() {
        return getString(R.string.cameraSurfaceSetting);
    }

    @Override
    protected String getRightName() {
        return null;
    }

    @Override
    protected int getRightTextColor() {
        return 0;
    }

    @Override
    protected int getBackgroundRes() {
        return 0;
    }

    @Override
    protected int getDiverColor() {
        return com.symevel.business.R.color.colorText;
    }

    @Override
    protected void initRecyclerViewData() {
        presenter = new RLCameraSurfaceSettingPresenterImpl(this);
        // Read here because this is the first place the device is needed, just before the status
        // request.
        mDevice = (RLDevice) getArguments().getSerializable("param");
        String[] ENames = getResources().getStringArray(R.array.cameraSurfaceSettingArray);
        for (int i = 0; i < ENames.length; i++) {
            ListItem item = new ListItem(ENames[i]);
            // Type and label are set by index, so the array's order must put the mirror entry
            // first and the light entry second.
            if (i == 0) {
                item.setType(ListItem.ListType.Text.getValue());
                item.setShowRight(true);
                item.setRightName(getString(R.string.cameraCenterMirror));
            } else if (i == 1) {
                item.setType(ListItem.ListType.CheckText.getValue());
            }
            mItemList.add(item);
        }
        mAdapter.setNewData(mItemList);
        // The reply is applied in getCameraLightStatus, which updates row 1.
        presenter.getCameraLightStatus(mDevice.getDeviceSerial());
    }

    @Override
    protected boolean isRefresh() {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is not checked, so a click on any row sends the mirror request.
        presenter.setSurfaceMirror(mDevice.getDeviceSerial());
    }

    @Override
    public void onCheck(int position, boolean isChecked) {
        // super.onCheck runs first, then the new state is sent as 1 for checked and 0 for
        // unchecked.
        super.onCheck(position, isChecked);
        presenter.setCameraLight(mDevice.getDeviceSerial(), isChecked ? 1 : 0);
    }

    @Override
    protected void update() {

    }

    @Override
    public void getCameraLightStatus(CameraDeviceInfo deviceInfo) {
        int mode = deviceInfo.getEnable();
        // An enable value of 1 checks row 1 and any other value unchecks it; this needs at least
        // two rows in the list.
        mItemList.get(1).setCheck(mode == 1 ? true : false);
        mAdapter.setNewData(mItemList);
    }

    @Override
    public void showDialog() {
        showLoading();
    }

    @Override
    public void hideDialog() {
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the presenter's fragment reference, so late replies are dropped.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected int getBackGroundId() {
        return 0;
    }

    @Override
    protected String getEmptyTip() {
        return null;
    }

}
