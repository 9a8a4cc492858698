/*
 * Pairs an untyped data object with an UpdateType, so receivers must cast data according to the
 * type.
 */
package com.jalnedex.smart.common.eventbus;

import lombok.Data;

//通知相关界面刷新的数据
@Data
public class UpdateDataEvent {

    private Object data;

    private UpdateType type;

    public enum UpdateType {
        UpdateRemoteBind,

    SelectUsedTime,
        SelectUsedCount,

        UpdateAuthLockUser,

        UpdateBindPhone,

        //更新用户昵称回调
        UpdateUserNickName,

        UpdateSensorLog,

        DeleteMessageCommon,

        DeleteMessageSecurity,

        UpdateUpgradeList,

        UpdateMessageCount,

        //更新关联的成员
        UpdateLockRelateMember,

        //更新头像显示
        UpdateAvatar,

        //更新sd卡状态
        UpdateSDState,

        /**
         * The trailing comma after the last constant is legal Java, so new values can be added
         * below it.
         */
        CheckWifi,
    }
}
