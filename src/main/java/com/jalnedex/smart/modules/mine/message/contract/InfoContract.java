/*
 * Declares the presenter and view pairs for two message lists, general messages and alarm
 * messages. Each presenter asks for a new or a further list, either remotely or locally. Each view
 * receives the resulting items along with a flag telling which kind of load produced them. The
 * general pair also reports update and delete completion and can query a message type by function.
 */
package com.jalnedex.smart.modules.mine.message.contract;

import com.zenlavex.homemate.bo.MessageCommon;
import com.zenlavex.homemate.bo.MessageSecurity;
import com.jalnedex.smart.base.BaseContract;

import java.util.List;

public interface InfoContract {
    interface InfoPresenter<View> extends BaseContract.BasePresenter {
        void getLoadNewMessageList(int familyId);
        void getLoadMoreMessageList(int familyId);
        void getLocalMoreMessageList(int page);
        void getLocalNewMessageList(int page);
        void getMessageType(String function);
    }

    interface AlarmInfoPresenter<View> extends BaseContract.BasePresenter {
        void getLoadNewAlarmInfoList();
        void getLoadMoreAlarmInfoList();
        /**
         * Unlike the general presenter, the local alarm loads take a family id rather than a page
         * number.
         */
        void getLocalMoreAlarmInfoList(int familyId);
        void getLocalNewAlarmInfoList(int familyId);
    }

    interface InfoView<Presenter> extends BaseContract.BaseView {
        void updateSuccess();
        void deleteSuccess();
        /**
         * isNew separates results of the New loads from those of the More loads, so the view can
         * tell a fresh list from further items.
         */
        void getMessageList(List<MessageCommon> messageCommons, boolean isNew);
    }

    interface AlarmInfoView<Presenter> extends BaseContract.BaseView {
        void loadMessageList(List<MessageSecurity> messageSecurities, boolean isNew);
    }
}
