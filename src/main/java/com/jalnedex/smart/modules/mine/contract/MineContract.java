/*
 * Pairs a profile view, which displays an avatar URL, with a presenter that loads the avatar and
 * message data.
 */
package com.jalnedex.smart.modules.mine.contract;

import com.jalnedex.smart.base.BaseContract;

public interface MineContract {
    interface MineView extends BaseContract.BaseView {
        void showAvatarUrl(String url);
    }

    interface MinePresenter extends BaseContract.BasePresenter {
        void getAvatarUrl();

        void getMessageCount();

        void getMessage();

        void start();
    }
}
