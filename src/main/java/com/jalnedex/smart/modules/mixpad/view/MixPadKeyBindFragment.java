/*
 * Shows six key buttons for one device and labels each with what it is bound to. initTitle reads
 * the device and registers this fragment with EventBus and with the shared LoadTable.
 * onViewCreated maps key numbers to buttons and asks LoadTable to reload the family's remoteBind
 * table. A successful load of that table, or an UpdateRemoteBind event, relabels the buttons from
 * RemoteBindDao, and a tap opens KeyRemoteBindFragment for that key number in the host activity.
 * onDestroyView drops both registrations and clears SelectDataHelper.
 */
package com.jalnedex.smart.modules.mixpad.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.core.load.loadtable.LoadTable;
import com.zenlavex.homemate.dao.RemoteBindDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.symevel.business.R;
import com.symevel.business.constants.EnumConstants;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.common.helper.SelectDataHelper;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.modules.device.detail.KeyRemoteBindFragment;
import com.jalnedex.smart.modules.scene.model.ActionTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MixPadKeyBindFragment extends BaseSingleFragment implements LoadTable.OnLoadTableListener {

    private static final String DEVICE = "device";

    @BindView(R.id.iv_back)
    ImageView backIv;

    @BindView(com.jalnedex.smart.helper.R.id.tv_key1)
    TextView key1Tv;

    @BindView(com.jalnedex.smart.helper.R.id.tv_key2)
    TextView key2Tv;

    @BindView(com.jalnedex.smart.helper.R.id.tv_key3)
    TextView key3Tv;
    @BindView(com.jalnedex.smart.helper.R.id.tv_key4)
    TextView key4Tv;
    @BindView(com.jalnedex.smart.helper.R.id.tv_key5)
    TextView key5Tv;

    @BindView(com.jalnedex.smart.helper.R.id.tv_key6)
    TextView key6Tv;

    //当前的mix pad
    private Device mMixPad;

    /**
     * Maps key number to button, with the same pairs as the switch in onOnClick. It stays empty
     * until onViewCreated fills it, so a relabel before that changes nothing.
     */
    private Map<Integer, TextView> keyViewMap = new HashMap<>();

    /**
     * Stores the device under DEVICE, which initTitle reads back.
     */
    public static Fragment getInStance(Device mixPad) {
        MixPadKeyBindFragment fragment = new MixPadKeyBindFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DEVICE, mixPad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({com.jalnedex.smart.helper.R.id.tv_key1, com.jalnedex.smart.helper.R.id.tv_key2,
            com.jalnedex.smart.helper.R.id.tv_key3, com.jalnedex.smart.helper.R.id.tv_key4,
            com.jalnedex.smart.helper.R.id.tv_key5, com.jalnedex.smart.helper.R.id.tv_key6})
    public void onOnClick(View view) {
        // Stays 0 only for an id outside the six in the annotation; for example, tv_key3 gives
        // 136.
        int keyNo = 0;
        switch (view.getId()) {
            case com.jalnedex.smart.helper.R.id.tv_key1:
                keyNo = 135;
                break;
            case com.jalnedex.smart.helper.R.id.tv_key2:
                keyNo = 132;
                break;
            case com.jalnedex.smart.helper.R.id.tv_key3:
                keyNo = 136;
                break;
            case com.jalnedex.smart.helper.R.id.tv_key4:
                keyNo = 133;
                break;
            case com.jalnedex.smart.helper.R.id.tv_key5:
                keyNo = 137;
                break;
            case com.jalnedex.smart.helper.R.id.tv_key6:
                keyNo = 134;
                break;
        }

        ((MixPadActivity) getActivity()).showHideFragment(KeyRemoteBindFragment.getInstance(mMixPad, keyNo));
    }

    @Override
    protected void onViewCreated() {
        keyViewMap.put(135, key1Tv);
        keyViewMap.put(132, key2Tv);
        keyViewMap.put(136, key3Tv);
        keyViewMap.put(133, key4Tv);
        keyViewMap.put(137, key5Tv);
        keyViewMap.put(134, key6Tv);


        // This table name must match the one checked in onLoadTableFinish, or the buttons are not
        // relabelled when the load ends.
        LoadParam loadParam = LoadParam.getLoadFamilySingleTableParam(getContext(), FamilyManager.getCurrentFamilyId(), "remoteBind");
        LoadTable.getInstance(getContext()).load(loadParam);
    }

    @Override
    public void onDestroyView() {
        // Undoes the EventBus and LoadTable registrations made in initTitle, and empties the
        // SelectDataHelper singleton.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        SelectDataHelper.getInstance().clear();
        LoadTable.getInstance(getContext()).removeListener(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(UpdateDataEvent event) {
        // Other update types are ignored.
        if (event.getType() == UpdateDataEvent.UpdateType.UpdateRemoteBind) {
            refreshMixPadKey();
        }
    }


    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return com.jalnedex.smart.helper.R.layout.fragment_mixpad_key_setting;
    }

    @Override
    protected void initTitle() {
        EventBus.getDefault().register(this);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });

        mMixPad = (Device) getArguments().getSerializable(DEVICE);

        // LoadTable is a shared instance, so this listener also hears loads of other tables and
        // has to be removed in onDestroyView.
        LoadTable.getInstance(getContext()).addOnLoadTableListener(this);

    }


    private void refreshMixPadKey() {
        if (null != mMixPad) {
            // Each entry labels only its own button, so HashMap's unspecified order does not
            // matter. Keys without a bind keep their current text.
            for (Map.Entry<Integer, TextView> entry : keyViewMap.entrySet()) {
                int keyNo = entry.getKey();
                TextView tv = entry.getValue();
                // Every key reruns the DAO query inside getRemoteBindByKeyNo, so one relabel reads
                // the binds six times.
                RemoteBind remoteBind = getRemoteBindByKeyNo(keyNo);
                if (null != remoteBind) {
                    EnumConstants.ActionTaskType actionTaskType = ActionTool.getActionTaskType(remoteBind);
                    String actionName = DeviceTool.getActionName(getContext(), remoteBind);
                    String deviceName = DeviceTool.getDeviceName(remoteBind.getBindedDeviceId());
                    // For a scene bind, bindedDeviceId is looked up as a scene id, and the label
                    // uses that scene's name instead.
                    if (actionTaskType == EnumConstants.ActionTaskType.scene) {//如果绑定场景，显示场景名称
                        deviceName = new SceneDao().selScene(remoteBind.getBindedDeviceId()).getSceneName();
                    }

                    // The label is the name, an empty line, then the action; for example, a name
                    // Lamp and an action On give Lamp above On. With no name, the label is the
                    // action alone.
                    if (!TextUtils.isEmpty(deviceName)) {
                        actionName = deviceName + "\n\n" + actionName;
                    }

                    if (!TextUtils.isEmpty(actionName)) {
                        tv.setText(actionName);
                    } else {
                        // Fixed fallback text for when neither a name nor an action is found.
                        tv.setText("未知");
                    }

                    // The bind is also kept on the button as its tag.
                    tv.setTag(remoteBind);
                }
            }
        }
    }


    //根据keyNo,找到其对应的keyRemoteBind
    private RemoteBind getRemoteBindByKeyNo(int keyNo) {
        // Reads all binds of the device and returns the first with a matching key number, or null
        // when none matches.
        List<RemoteBind> remoteBindList = new RemoteBindDao().selRemoteBinds(mMixPad.getDeviceId());
        for (RemoteBind remoteBind : remoteBindList) {
            if (remoteBind.getKeyNo() == keyNo) {
                return remoteBind;
            }
        }
        return null;
    }

    @Override
    public void onLoadTableFinish(LoadTarget loadTarget, boolean isSuccess, int firstCode) {
        // Only a successful load of the remoteBind table with firstCode 0 relabels; other tables
        // loaded through the shared LoadTable are ignored.
        if (firstCode == 0 && isSuccess) {
            if ("remoteBind".equals(loadTarget.tableName)) {
                refreshMixPadKey();
            }
        }
    }
}
