/*
 * Supplies the common setup for screen fragments: onCreateView inflates the subclass's layout,
 * binds its views with ButterKnife and creates the presenter, and onViewCreated then calls
 * initView. Because of this order, initView can already use the bound views and mPresenter.
 * onDestroyView undoes the binding and closes any open loading dialog. The other methods are
 * helpers for checking permissions, leaving the screen, showing a lazily created loading dialog
 * and showing toasts for messages or error codes.
 */
package com.jalnedex.smart.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.berwin.cocoadialog.CocoaDialog;
import com.symevel.business.http.bean.ErrorCodeBean;
import com.jalnedex.smart.manager.JalnedexManager;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.LoadingDialog;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment{

    public static final String PARAM = "param";

    protected abstract int getLayoutId();
    private Unbinder unbinder;
    /**
     * Replaced with a new presenter each time onCreateView runs, so it belongs to the current view
     * and not to the fragment instance.
     */
    public P mPresenter;

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract P createPresenter();
    private CocoaDialog mLoadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        mPresenter = createPresenter();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound view fields, so subclasses must not touch them after this
        // point.
        unbinder.unbind();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Needs the fragment to be attached, because it checks against getActivity().
     */
    protected boolean checkPermission(final String permission) {
        return ActivityCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Does nothing by default; subclasses override it to handle back presses themselves.
     */
    public void onBackPressed() {
    }

    /**
     * Hides the soft keyboard first, then pops the top back-stack entry; if the stack is empty,
     * popBackStackImmediate returns false and the whole activity finishes.
     */
    public void finishFragment() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && getView() != null) {
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
        if (!getFragmentManager().popBackStackImmediate()) {
            getActivity().finish();
        }
    }

    /**
     * The dialog is built once on first use and reused, so show and dismiss always act on the same
     * instance.
     */
    private CocoaDialog getLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.loading(getContext());
        }
        return mLoadingDialog;
    }

    /**
     * Checking isShowing keeps a second call from showing the dialog again while it is already
     * visible.
     */
    public void showLoadingDialog() {
        if (getLoadingDialog() != null) {
            if (!getLoadingDialog().isShowing()) {
                getLoadingDialog().show();
            }
        }
    }

    public void dismissLoadingDialog() {
        if (getLoadingDialog() != null) {
            if (getLoadingDialog().isShowing()) {
                getLoadingDialog().dismiss();
            }
        }
    }

    /**
     * Looks up the code in the shared error map. An entry with text shows that text, an entry with
     * empty text shows nothing, and a code with no entry shows a generic message, for example code
     * 401 becomes "ERROR:401".
     */
    public void showErrorCode(int code) {
        ErrorCodeBean errorCodeBean = JalnedexManager.getInstance().getErrorCodeBeanMap().get(code);
        if (errorCodeBean != null) {
            if (!TextUtils.isEmpty(errorCodeBean.getValue())) {
                showEmptyToast(errorCodeBean.getValue(), CustomerToast.ToastType.Fail);
            }
        }else{
            showEmptyToast("ERROR:" + code, CustomerToast.ToastType.Fail);
        }

    }

    /**
     * Shows the message even when it is empty, unlike the one-argument form; using the application
     * context keeps the toast from holding the activity.
     */
    public void showEmptyToast(String message, CustomerToast.ToastType type){
        if (getActivity() != null) {
            CustomerToast.getInstance(getActivity().getApplicationContext())
                    .show(message, type);
        }
    }

    /**
     * Skips null or empty messages, and does nothing once the fragment has no activity.
     */
    public void showEmptyToast(String message){
        if (getActivity() != null) {
            if (!TextUtils.isEmpty(message)) {
                CustomerToast.getInstance(getActivity().getApplicationContext())
                        .show(message, CustomerToast.ToastType.Other);
            }
        }
    }
}
