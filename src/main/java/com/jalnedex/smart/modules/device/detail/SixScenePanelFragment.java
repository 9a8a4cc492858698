/*
 * Shows which scene or device each of a six-key panel's keys is bound to, and opens the binding
 * screen for a tapped key. onViewCreated registers for table-load callbacks and requests a sync of
 * the family's remoteBind table. A successful first load, any UpdateDataEvent and every status
 * update all rerun updateData, which reads the local bind tables and rewrites the six key labels.
 * The listener added in onViewCreated is removed in onDestroyView.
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

public class SixScenePanelFragment extends BaseDeviceFragment implements LoadTable.OnLoadTableListener, BaseQuickAdapter.OnItemClickListener {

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
     * The device travels in the arguments under the key "device".
     */
    public static SixScenePanelFragment getInstance(Device device) {
        SixScenePanelFragment fragment = new SixScenePanelFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void online() {

    }

    @Override
    public void offline() {

    }

    @Override
    protected void onViewCreated() {
        MyApplication myApplication = MyApplication.getInstance();
        // The listener is added before the load is requested, so the finish callback for this load
        // can reach the fragment.
        LoadTable.getInstance(myApplication).addOnLoadTableListener(this);
        //同步遥控绑定表，用于显示六孔面板绑定信息
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        LoadParam param = LoadParam.getLoadFamilySingleTableParam(myApplication, family.getFamilyId(), "remoteBind");
        LoadTable.getInstance(myApplication).load(param);

        mToolbar.setCenterTextColor(getResources().getColor(com.symevel.business.R.color.colorText));
        mToolbar.setRightItemImage(R.drawable.icon_setting_black);
        mToolbar.setLeftItemImage(R.drawable.icon_black_back);

        getDeviceStatus();
    }

    /**
     * All six key labels share this handler, which maps the view id to key number 1 to 6 and opens
     * KeyRemoteBindFragment for that key in DeviceActivity.
     */
    @OnClick({R.id.tv_key1, R.id.tv_key2, R.id.tv_key3, R.id.tv_key4, R.id.tv_key5, R.id.tv_key6})
    public void onClick(View v) {
        // Ids outside the six keys leave keyNo at 0, and nothing opens.
        int keyNo = 0;
        switch (v.getId()) {
            case R.id.tv_key1:
                keyNo = 1;
                break;
            case R.id.tv_key2:
                keyNo = 2;
                break;
            case R.id.tv_key3:
                keyNo = 3;
                break;
            case R.id.tv_key4:
                keyNo = 4;
                break;
            case R.id.tv_key5:
                keyNo = 5;
                break;
            case R.id.tv_key6:
                keyNo = 6;
                break;
            default:
                break;
        }
        //打开各孔绑定界面
        if (keyNo != 0) {
            ((DeviceActivity) getActivity()).showHideFragment(KeyRemoteBindFragment.getInstance(mDevice, keyNo));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(UpdateDataEvent event) {
        // Every event type triggers a full relabel; the event's contents are not read.
        updateData();
    }

    public void updateData() {
        RemoteBindDao remoteBindDao = new RemoteBindDao();
        List<Integer> keyNos = remoteBindDao.selRemoteBindKeyNos(mDevice.getDeviceId());
        // A set gives constant-time lookups in the loop below and collapses repeated key numbers.
        Set<Integer> keyNoSet = new HashSet<>(keyNos);

        String keyBindFormatString = getString(R.string.keyBind);
        for (int keyNo = 1; keyNo <= 6; keyNo++) {

            // Unbound keys show the keyBind format filled with the key number and the not-set
            // text, e.g. key 4 gets 4 and that text.
            String keyBindDescription = String.format(keyBindFormatString, keyNo, getString(R.string.notSetting));

            //如果有绑定记录的数据库，就查询并显示内容
            if (keyNoSet.contains(keyNo)) {
                // A bound key's label replaces the default entirely, so it no longer shows the key
                // number.
                RemoteBind remoteBind = remoteBindDao.selRemoteBind(mDevice.getDeviceId(), keyNo, 0);
                String bindUserDeviceId = remoteBind.getBindedDeviceId();
                // A "scene control" command treats the bound id as a scene id; any other command
                // treats it as a device id.
                if ("scene control".equals(remoteBind.getCommand())) {
                    Scene bindedScene = new SceneDao().selScene(bindUserDeviceId);
                    // A bind pointing to a scene or device that is no longer found shows the
                    // matching deleted text.
                    if (bindedScene != null) {
                        keyBindDescription = bindedScene.getSceneName();
                    } else {
                        keyBindDescription = getString(R.string.sceneDeleted);
                    }
                } else {
                    Device bindedDevice = DeviceDao.getInstance().getDevice(bindUserDeviceId);
                    if (bindedDevice != null) {
                        String action = DeviceTool.getActionName(getContext(), remoteBind);
                        // Device binds show two lines, e.g. a device named Lamp with action text
                        // On becomes Lamp, a newline, then On.
                        keyBindDescription = bindedDevice.getDeviceName() + "\n" + action;
                    } else {
                        keyBindDescription = getString(R.string.deviceDeleted);
                    }
                }

            }

            //显示按键绑定内容
            switch (keyNo) {
                case 1:
                    key1Tv.setText(keyBindDescription);
                    break;
                case 2:
                    key2Tv.setText(keyBindDescription);
                    break;
                case 3:
                    key3Tv.setText(keyBindDescription);
                    break;
                case 4:
                    key4Tv.setText(keyBindDescription);
                    break;
                case 5:
                    key5Tv.setText(keyBindDescription);
                    break;
                case 6:
                    key6Tv.setText(keyBindDescription);
                    break;
            }
        }

    }

    @Override
    public void updateStatus(DeviceStatus deviceStatus) {
        // The status itself is ignored; any status update just relabels the keys.
        updateData();
    }

    @Override
    public void onLoadTableFinish(LoadTarget loadTarget, boolean result, int loadTimes) {
        // Relabels only after a successful load with a non-null target, on the first attempt
        // (loadTimes 0), and only while the fragment is still usable.
        if (loadTimes == 0 && result && loadTarget != null) {
            if (isFragmentWork()) { //根据表同步结果更新数据
                updateData();
            }
        }

    }

    /**
     * List positions are zero-based, so position 0 opens key 1's binding screen.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ((DeviceActivity) getActivity()).showHideFragment(KeyRemoteBindFragment.getInstance(mDevice, position + 1));
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_six_scene_pancel;
    }

    @Override
    public void onDestroyView() {
        // Drops the callback added in onViewCreated before the view goes away, so later load
        // results no longer reach this fragment.
        LoadTable.getInstance(MyApplication.getInstance()).removeListener(this);
        super.onDestroyView();
    }
}
