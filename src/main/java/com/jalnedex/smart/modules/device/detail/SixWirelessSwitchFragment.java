/*
 * Shows which scene or device action is bound to each of a six-key remote's keys, and opens a
 * binding editor when a key is tapped. On view creation the fragment registers as a LoadTable
 * listener and then asks for the current family's "remoteBind" table to be reloaded. A successful
 * table load, an UpdateDataEvent or a device status update each lead to updateData. updateData
 * re-reads the bindings from the local DAOs and rewrites all six key labels. The listener
 * registered in onViewCreated is removed in onDestroyView, so callbacks stop once the views are
 * gone.
 */
package com.jalnedex.smart.modules.device.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.core.load.loadtable.LoadTable;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.RemoteBindDao;
import com.zenlavex.homemate.dao.RoomDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.widgets.CustomerToolBar;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 六路遥控器
 */
public class SixWirelessSwitchFragment extends BaseDeviceFragment implements  LoadTable.OnLoadTableListener, BaseQuickAdapter.OnItemClickListener {



    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;

    @BindView(R.id.tv_key1)
    TextView key1Tv;
    @BindView(R.id.tv_key2)
    TextView key2Tv;
    @BindView(R.id.tv_key3)
    TextView key3Tv;
    @BindView(R.id.tv_key4)
    TextView key4Tv;
    @BindView(R.id.tv_key5)
    TextView key5Tv;
    @BindView(R.id.tv_key6)
    TextView key6Tv;


    /**
     * Builds the fragment with the device stored in its arguments under "device", which requires
     * Device to be Serializable.
     */
    public static SixWirelessSwitchFragment getInstance(Device device) {
        SixWirelessSwitchFragment fragment = new SixWirelessSwitchFragment();
        Bundle args = new Bundle();
        args.putSerializable("device", device);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewCreated() {



        //监听遥控器绑定
        LoadTable.getInstance(MyApplication.getInstance()).addOnLoadTableListener(this);
        // The listener is registered before the load is started, so the completion callback for
        // this request cannot be missed.
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        LoadTable.getInstance(MyApplication.getInstance())
                .load(LoadParam.getLoadFamilySingleTableParam(MyApplication.getInstance(), family.getFamilyId(), "remoteBind"));





        // Toolbar styling only: dark center text, a settings icon on the right and a back icon on
        // the left.
        mToolbar.setCenterTextColor(getResources().getColor(com.symevel.business.R.color.colorText));
        mToolbar.setRightItemImage(R.drawable.icon_setting_black);
        mToolbar.setLeftItemImage(R.drawable.icon_black_back);

        getDeviceStatus();
    }


    @OnClick({R.id.tv_key1, R.id.tv_key2, R.id.tv_key3, R.id.tv_key4, R.id.tv_key5, R.id.tv_key6})
    public void onClick(View view) {
        // keyNo stays 0 for any view id outside the six keys, and the guard below then does
        // nothing; for example, tapping tv_key3 gives 3 and opens KeyRemoteBindFragment for key 3,
        // so key numbers are 1-based.
        int keyNo=0;
        switch (view.getId()) {
            case R.id.tv_key1:
                keyNo =1;
                break;
            case R.id.tv_key2:
                keyNo =2;
                break;
            case R.id.tv_key3:
                keyNo =3;
                break;
            case R.id.tv_key4:
                keyNo =4;
                break;
            case R.id.tv_key5:
                keyNo =5;
                break;
            case R.id.tv_key6:
                keyNo =6;
                break;
        }
        // The cast requires the host activity to be a DeviceActivity, otherwise it throws
        // ClassCastException.
        if(keyNo!=0){
            ((DeviceActivity) getActivity()).showHideFragment(KeyRemoteBindFragment.getInstance(mDevice,keyNo));

        }

    }



    /**
     * ThreadMode.MAIN delivers the event on the main thread, so updateData can set TextView text
     * directly; the event's contents are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(UpdateDataEvent event) {
        updateData();
    }

    /**
     * Fetches the bound key numbers for this remote once, then builds a label for each of keys 1
     * to 6 and writes it to the matching TextView, so every label is rewritten on each call.
     */
    public void updateData() {
        RemoteBindDao remoteBindDao = new RemoteBindDao();
        List<Integer> keyNos = remoteBindDao.selRemoteBindKeyNos(mDevice.getDeviceId());
        // The set gives quick membership checks and collapses duplicate key numbers.
        Set<Integer> keyNoList = new HashSet<>(keyNos);
        String keyBind = getString(R.string.keyBind);
        for (int index = 1; index <= 6; index++) {
            // Default label, kept for any key with no binding: the keyBind format filled with the
            // key index and the not-set text.
            String key = String.format(keyBind, index, getString(R.string.notSetting));
            RemoteBind remoteBind;
            if (keyNoList.contains(index)){
                remoteBind = remoteBindDao.selRemoteBind(mDevice.getDeviceId(), index, 0);
                String deviceId = remoteBind.getBindedDeviceId();
                // Only the exact command "scene control" is treated as a scene binding; any other
                // command is treated as a device binding.
                if ("scene control".equals(remoteBind.getCommand())) {
                    //绑定的是情景
                    Scene scene = new SceneDao().selScene(deviceId);
                    if (scene != null) {
                        key = scene.getSceneName();
                    }else {
                        key = getString(R.string.sceneDeleted);
                    }
                } else {
                    //绑定的是设备
                    Device bindDevice = DeviceDao.getInstance().getDevice(deviceId);
                    if (bindDevice != null) {
                        String actionName = DeviceTool.getActionName(getContext(), remoteBind);
                        // Room name and device name are joined with no separator, then a newline
                        // and the action; e.g. room "Bedroom", device "Lamp", action "On" gives
                        // "BedroomLamp\nOn".
                        key = RoomDao.getInstance().selRoomNameByRoomId(bindDevice.getRoomId()) + bindDevice.getDeviceName() + "\n" + actionName;
                    }else {
                        key = getString(R.string.deviceDeleted);
                    }
                }
            }

            // Maps the 1-based index to its TextView; the loop bounds keep index within 1 to 6.
            switch (index){
                case 1:
                    key1Tv.setText(key);
                    break;
                case 2:
                    key2Tv.setText(key);
                    break;
                case 3:
                    key3Tv.setText(key);
                    break;
                case 4:
                    key4Tv.setText(key);
                    break;
                case 5:
                    key5Tv.setText(key);
                    break;
                case 6:
                    key6Tv.setText(key);
                    break;
            }


        }

    }

    /**
     * Online and offline changes leave the key labels unchanged.
     */
    @Override
    public void online() {

    }

    @Override
    public void offline() {

    }

    /**
     * Any status update causes a full relabel of all six keys, whatever the status holds.
     */
    @Override
    public void updateStatus(DeviceStatus deviceStatus) {
        updateData();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_six_wireless_switch;
    }

    /**
     * Removing the listener before the view is torn down stops LoadTable from calling updateData
     * on views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        LoadTable.getInstance(MyApplication.getInstance()).removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onLoadTableFinish(LoadTarget loadTarget, boolean result, int errorCode) {
        // Relabels only when the load succeeded with error code 0 and a non-null target; the
        // target's table is not checked, so any successful table load triggers a refresh.
        if (errorCode == 0 && result && loadTarget != null) {
            if (isFragmentWork()) {
                updateData();
            }
        }
    }

    /**
     * Adapter positions are 0-based, so position + 1 gives the key number used by onClick.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ((DeviceActivity) getActivity()).showHideFragment(KeyRemoteBindFragment.getInstance(mDevice, position+1));
    }
}
