/*
 * Declares the View and Presenter pair for edit screens. It covers renaming a family, family and
 * member nicknames, lock-bound users, Device and RLDevice objects, adding or renaming floors, and
 * a MixPad wake-up word.
 */
package com.jalnedex.smart.modules.family.contract;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.jalnedex.smart.base.BaseContract;
import com.jalnedex.smart.modules.device.model.RLDevice;

/**
 * Describe:编辑相关的Contract接口类(家庭名\家庭成员的昵称\设备的名字)
 */
public interface EditContract {
  interface View<Presenter> extends BaseContract.BaseView {
    void editSave();

    void initWakeUpWord();
  }

  interface Presenter<View> extends BaseContract.BasePresenter {
    void modifyFamilyName(String familyId, String familyName);

    void modifyFamilyNickName(String familyId, String nickName);

    void modifyNickName(String nickName);

    void editLockDoorUserBind(DoorUserBind doorUserBind, String deviceId, String nickname);

    void modifyDeviceName(Device device);

    /**
     * addFloor and editFloor take the same building id, floor name and floor id arguments.
     */
    void addFloor(String buildingId, String floorName, String floorId);

    void editFloor(String buildingId, String floorName, String floorId);

    void modifyMixPadWakeUpWord(Device device, String newWakeUpWord);

    /**
     * This is the only Presenter method here that returns a value; the rest are void.
     */
    String getWakeUpParam(String deviceId);

    void modifyRLDevice(RLDevice rlDevice);
  }
}
