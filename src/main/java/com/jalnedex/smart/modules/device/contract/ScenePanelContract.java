/*
 * Declares a presenter for a scene panel's remote bindings and a view with selection callbacks.
 * getInitRemoteBind is overloaded on an Action, a Device or a Scene, the same three types that
 * selectSecurity, selectDevice and selectScene receive. initData and getDefaultSceneTaskProperty
 * return their values directly.
 */
package com.jalnedex.smart.modules.device.contract;

import android.content.Context;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.bo.Scene;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;

import java.util.List;

public interface ScenePanelContract {

    interface RemoteBindPresenter {

        /**
         * 绑定情景面板
         */
        void addRemoteBind(String name);

        /**
         * 修改面板(名字)
         */
        void modifyRemoteBind(String panelUid, String name);

        /**
         * 面板的撤防,布防
         */
        void getInitRemoteBind(Action action, int order, Device remoteDevice);

        /**
         * 获取remoteBind(用于设备拖动，设置设备开的情景)
         */
        void getInitRemoteBind(Device device, int index, Device deviceTemp);

        RemoteBind initData(Device device, int order);

        void getInitRemoteBind(Scene scene, int order, Device deviceTemp);

        SceneTaskProperty getDefaultSceneTaskProperty(Context context, RemoteBind remoteBind);

        /**
         * 判断序列号是否相同
         */
        boolean isEmber(String name);

        /**
         * Removal takes a Context, the panel uid and a list of strings to remove in one call.
         */
        void deleteRemoteBind(Context context, String panelUid, List<String> needRemoveList);

    }

    interface RemoteBindView {

        void onSuccess();

        /**
         * 选择设备
         */
        void selectDevice(Device device);

        /**
         * 选择情景
         */
        void selectScene(Scene scene);

        void selectSecurity(Action action);
    }
}
