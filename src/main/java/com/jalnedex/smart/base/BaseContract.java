/*
 * Minimal view and presenter contracts: showing a tip message, and teardown.
 */
package com.jalnedex.smart.base;

public interface BaseContract {

    interface  BaseView{
        void showTipMsg(String msg);
    }



    interface BasePresenter{
        void onDestroy();
    }
}
