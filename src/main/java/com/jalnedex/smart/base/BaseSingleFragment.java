/*
 * Base fragment that inflates a subclass layout, binds its views and wires a presenter of type P
 * into the fragment lifecycle. It also offers shared UI helpers for toasts, loading and confirm
 * dialogs, error-code lookup and back-stack navigation. The setup order is fixed: onCreate asks
 * createPresenter for the presenter, then onViewCreated attaches this view, registers the
 * presenter as a lifecycle observer, binds views, and runs initTitle followed by the subclass
 * onViewCreated hook. Error texts come from a map held by JalnedexManager, which showErrorCode
 * fills from error.json on first need. A one-shot intercept flag lets the hosting
 * SingleFragmentActivity route the back key to this fragment.
 */
package com.jalnedex.smart.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aliyun.alink.linksdk.tools.ThreadTools;
import com.berwin.cocoadialog.CocoaDialog;
import com.google.gson.reflect.TypeToken;
import com.symevel.business.http.bean.ErrorCodeBean;
import com.symevel.business.utils.GsonUtils;
import com.symevel.business.utils.JsonUtils;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.manager.JalnedexManager;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.LoadingDialog;
import com.jalnedex.smart.widgets.TipDialog;

import java.util.List;
import java.util.Map;

public abstract class BaseSingleFragment<P extends SingleBasePresenter> extends Fragment implements BaseView {

    protected P mPresenter;
    /**
     * Back-press intercept flag, set by setInterceptBackPressed and cleared each time
     * onInterceptBackPressed reads it.
     */
    private boolean mIntercept = false;
    /**
     * Loading dialog created on the first showLoading and reused afterwards; it is dismissed in
     * hideLoading and onDestroyView.
     */
    private CocoaDialog mLoading;
    public static final String PARAM = "param";
    private Unbinder mUnbinder;
    /**
     * Last confirm dialog built by either showConfirmDialog overload; each new call dismisses it
     * if it is still showing.
     */
    public ConfirmDialog confirmDialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter may return null, and every later use of the presenter checks for that.
        mPresenter = createPresenter();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adding the presenter as an observer after the fragment is already created replays
        // ON_CREATE to it, which gives the presenter the lifecycle owner that bindLifecycle needs.
        if (mPresenter != null) {
            mPresenter.attach(this);
            getLifecycle().addObserver(mPresenter);
        }
        // Views are bound before initTitle and onViewCreated so both hooks can use bound fields;
        // the Unbinder is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        initTitle();
        onViewCreated();
    }

    @Override
    public void showToast(String msg) {
        if (getContext() != null) {
            // Goes through the one-argument showEmptyToast, so an empty or null message shows
            // nothing.
            showEmptyToast(msg);
        }
    }

    /**
     * Uses the application context so the toast does not hold the activity; nothing happens once
     * the fragment has no activity.
     */
    public void showEmptyToast(String msg, CustomerToast.ToastType type) {

        if (getActivity() != null) {
            CustomerToast.getInstance(getActivity().getApplicationContext()).show(msg, type);
        }
    }
    /**
     * Reads the shared map without loading it, so before showErrorCode has filled the map this
     * returns an empty string for every code.
     */
    public String getErrorCodeStr(int code){
        Map<Integer, ErrorCodeBean> errorCodeBeanMap = JalnedexManager.getInstance().getErrorCodeBeanMap();
        ErrorCodeBean errorCodeBean = errorCodeBeanMap.get(code);
        if (errorCodeBean != null){
            return errorCodeBean.getValue();
        }
        return "";
    }
    /**
     * Empty or null messages are skipped; all others use the Other toast type.
     */
    public void showEmptyToast(String msg) {
        if (getActivity() != null) {
            if (!TextUtils.isEmpty(msg)){
                CustomerToast.getInstance(getActivity().getApplicationContext()).show(msg, CustomerToast.ToastType.Other);
            }

        }
    }

    @Override
    public void showLoading() {
        if (mLoading == null) {
            mLoading = LoadingDialog.loading(getActivity());
        }
        mLoading.show();
    }

    @Override
    public void hideLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }

    @Override
    public void showTipDialog(String msg) {
        new TipDialog.Builder(getActivity())
                .setMessage(msg).create().show();
    }

    /**
     * True only while the host activity is usable, the fragment is added and it is not detached;
     * useful before touching the UI from async callbacks.
     */
    protected boolean isFragmentWork() {
        return isActivityWork() && isAdded() && !isDetached();
    }

    /**
     * A host that is not a BaseActivity counts as working whenever it is present. For a
     * BaseActivity the result is the negation of isFinishingOrDestroyed, and an exception from
     * that check yields false.
     */
    protected boolean isActivityWork() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (activity instanceof BaseActivity) {
                boolean isFinishDestr;
                try {
                    isFinishDestr = ((BaseActivity) activity).isFinishingOrDestroyed();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return !isFinishDestr;
            }
            return true;
        }
        return false;
    }

    public void showTipDialog(String msg, View.OnClickListener listener) {
        new TipDialog.Builder(getActivity())
                .setMessage(msg)
                .setOnClickListener(listener)
                .create().show();
    }

    /**
     * The dialog work runs inside ThreadTools.runOnUiThread, so a caller on another thread still
     * gets the dialog shown on the UI thread.
     */
    public void showConfirmDialog(final String str, final String buttonText,final ConfirmDialog.OnDialogConfirmListener confirmListener) {
        ThreadTools.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new dialog is built on each call with the given message, button and listener,
                // replacing any earlier one that is still showing.
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                confirmDialog = new ConfirmDialog.Builder(getContext())
                        .setMessage(str).setConfirmListener(confirmListener)
                        .setButtonName(buttonText)
                        .create();
                if (confirmDialog != null && !confirmDialog.isShowing()) {
                    confirmDialog.show();
                }
            }
        });
    }

    /**
     * Works like the three-argument overload, but also sets a title on the builder.
     */
    public void showConfirmDialog(final String title, final String str, final String buttonText,final ConfirmDialog.OnDialogConfirmListener confirmListener) {
        ThreadTools.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                confirmDialog = new ConfirmDialog.Builder(getContext())
                        .setTitle(title)
                        .setMessage(str).setConfirmListener(confirmListener)
                        .setButtonName(buttonText)
                        .create();
                if (confirmDialog != null && !confirmDialog.isShowing()) {
                    confirmDialog.show();
                }
            }
        });
    }

    /**
     * Passes data to the fragment set by setTargetFragment as RESULT_OK with the stored request
     * code, then pops this fragment. With no target nothing happens, not even the pop.
     */
    public void onActivityResult(Intent data) {
        if (getTargetFragment() == null) return;
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);

        popBackCurrent();
    }

    /**
     * Pops the top back-stack entry at once; when there is nothing to pop, the whole activity
     * finishes instead.
     */
    public void popBackCurrent() {
        if (getActivity() == null) return;
        if (!getActivity().getSupportFragmentManager().popBackStackImmediate()) {
            getActivity().finish();
        }
    }

    /**
     * Returns null when there is no activity or the back stack is empty; otherwise index must lie
     * between zero and the entry count minus one.
     */
    public FragmentManager.BackStackEntry getBackStackEntryAt(int index){
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null
        || getActivity().getSupportFragmentManager().getBackStackEntryCount() == 0){
            return  null;
        }
        return getActivity().getSupportFragmentManager().getBackStackEntryAt(index);
    }

    /**
     * Pops back to and including the entry named tag, and SingleFragmentActivity names entries by
     * the fragment's simple class name. If nothing is popped, the activity finishes.
     */
    public void popBackCurrentWithTag(String tag) {
        if (getActivity() == null) return;
        if (!getActivity().getSupportFragmentManager().popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
            getActivity().finish();
        }
    }

    /**
     * The pop is only scheduled and the activity finishes right after, so the host closes whatever
     * the back stack holds.
     */
    public void finishCurrent() {
        if (getActivity() == null) return;
        getActivity().getSupportFragmentManager().popBackStack();
        getActivity().finish();
    }


    public void finishActivity() {
        if (getActivity() == null) return;
        getActivity().finish();
    }

    /**
     * On first use the shared map is empty, so error.json is parsed and each entry is stored under
     * its code; later calls and getErrorCodeStr reuse these entries. Example: for code 1001 with
     * an entry, that entry's value appears as a Fail toast; without one, the fallback text
     * followed by 1001 appears.
     */
    public void showErrorCode(int errorCode){

            Map<Integer, ErrorCodeBean> errorCodeBeanMap = JalnedexManager.getInstance().getErrorCodeBeanMap();
            if (errorCodeBeanMap.size() == 0){
                String json = JsonUtils.getJson("error.json", getContext());
                List<ErrorCodeBean> list = GsonUtils.parseJson(json, new TypeToken<List<ErrorCodeBean>>() {
                }.getType());
                for (ErrorCodeBean errorCodeBean : list){
                    errorCodeBeanMap.put(errorCodeBean.getCode(), errorCodeBean);
                }
            }

            ErrorCodeBean errorCodeBean = errorCodeBeanMap.get(errorCode);
            if (errorCodeBean != null){
                showEmptyToast(errorCodeBean.getValue(), CustomerToast.ToastType.Fail);
            } else {

                showEmptyToast("发生错误: " + errorCode, CustomerToast.ToastType.Fail);
            }
    }

    /**
     * Prefers the table text for errorCode and falls back to errorMsg; when both are empty no
     * toast appears.
     */
    public void showError(int errorCode, String errorMsg){
        String errorCodeStr = getErrorCodeStr(errorCode);
        showEmptyToast(TextUtils.isEmpty(errorCodeStr) ? errorMsg : errorCodeStr);
    }

    protected void setInterceptBackPressed(boolean result) {
        mIntercept = result;
    }

    /**
     * Returns the flag and resets it, so one setInterceptBackPressed(true) diverts a single back
     * press.
     */
    protected boolean onInterceptBackPressed() {
        boolean result = mIntercept;
        mIntercept = false;
        return result;
    }

    /**
     * SingleFragmentActivity calls this only when onInterceptBackPressed returned true; the
     * default does nothing.
     */
    public void onBackPressed() {

    }

    protected abstract P createPresenter();

    protected abstract int getLayout();

    /**
     * Runs after view binding and before onViewCreated().
     */
    protected abstract void initTitle();

    protected abstract void onViewCreated();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound here because a fragment on the back stack can outlive its view.
        mUnbinder.unbind();
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) {
            mPresenter = null;
        }
    }


    /**
     * Returning false lets SingleFragmentActivity fall back to its default key handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
