/*
 * Presenter for the room-name edit screen, which creates or renames rooms. addRoom and modifyRoom
 * go through the house API with a loading indicator, while addRealRoom goes through HomeModel
 * without one. On success each closes the activity and posts a sticky FloorEvent, so screens
 * listing floors and rooms can refresh, even ones that subscribe afterwards. On failure the error
 * is shown on the still-open screen. Every callback first checks that the view still exists, so
 * results arriving after the activity is gone are dropped.
 */
package com.jalnedex.smart.modules.family.presenter;

import com.zenlavex.homemate.api.HouseApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.event.BaseEvent;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.http.OnResultCallBack;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.common.eventbus.FloorEvent;
import com.jalnedex.smart.common.model.HomeModel;
import com.jalnedex.smart.modules.family.contract.FamilyContract;
import com.jalnedex.smart.modules.family.view.room.RoomNameEditActivity;
import com.jalnedex.smart.widgets.CustomerToast;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑房间的实现类
 */
public class UpdateRoomPresenterImpl extends BaseActivityPresenter<RoomNameEditActivity> implements FamilyContract.RoomNameEditPresenter {

    private HomeModel mHomeModel;

    public UpdateRoomPresenterImpl(RoomNameEditActivity baseActivity) {
        super(baseActivity);
        this.mHomeModel = new HomeModel();
    }


    @Override
    public void addRoom(String familyId, String roomName,String floorId,int iconId) {
        this.showLoading();
        HouseApi.createRoom(familyId, roomName, floorId,iconId, new BaseResultListener.DataListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent, Object obj) {
                dismissLoading();
                // Loading is dismissed before the view check, so it is cleared even when the view
                // is gone.
                if (getView() == null) return;
                // Result 0 is success; other codes are shown as errors and the screen stays open.
                if (baseEvent.getResult() == 0) {
                    getView().finish();
                    // The event is sticky, so a subscriber that registers after this activity
                    // finishes still receives the UPDATE action.
                    EventBus.getDefault().postSticky(new FloorEvent(EnumConstants.ActionType.UPDATE));
                } else {
                    getView().showErrorCode(baseEvent.getResult());
                }
            }
        });
    }

    @Override
    public void modifyRoom(Room room) {
        showLoading();
        HouseApi.modifyRoom(room, new BaseResultListener.DataListener() {

            @Override
            public void onResultReturn(BaseEvent baseEvent, Object obj) {
                dismissLoading();
                // This follows the same flow as addRoom: dismiss loading, drop the result if the
                // view is gone, then either finish and post UPDATE or show the error code.
                if (getView() == null) return;
                if (baseEvent.getResult() == 0) {
                    getView().finish();
                    EventBus.getDefault().postSticky(new FloorEvent(EnumConstants.ActionType.UPDATE));
                } else {
                    getView().showErrorCode(baseEvent.getResult());
                }

            }

        });
    }

    @Override
    public void addRealRoom(String parent, String roomName, String image) {
        // Unlike the HouseApi calls, no loading indicator is shown here, and success posts ADD
        // instead of UPDATE.
        mHomeModel.addRoom(parent, roomName, image, new OnResultCallBack<String>() {
            @Override
            public void onResult(String o) {
                if (getView() == null) return;
                    getView().finish();
                    EventBus.getDefault().postSticky(new FloorEvent(EnumConstants.ActionType.ADD));

            }

            @Override
            public void onFailed(String message) {
              if (getView() == null) return;
              // The model's failure message is shown as a fail toast, and the screen is not
              // closed.
              getView().showEmptyToast(message,CustomerToast.ToastType.Fail);
            }
        });
    }


    @Override
    public void onDestroy() {

    }


}
