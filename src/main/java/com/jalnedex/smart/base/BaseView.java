/*
 * Contract that presenters use to show toasts, loading state and tip dialogs.
 */
package com.jalnedex.smart.base;

public interface BaseView {
    void showToast(String msg);

    void showLoading();

    void hideLoading();


    void showTipDialog(String msg);
}
