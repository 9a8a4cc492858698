/*
 * Base for fragments that load their data only once they become visible to the user, driven by
 * setUserVisibleHint, as in paged screens. The root view is kept across onDestroyView, so
 * inflation, presenter creation and initView happen once and later view creations only rebind.
 * lazyLoad runs a single time, when the view exists and the hint is visible. Later visibility and
 * onResume while visible call refreshLoad. The isCreateView, isVisible and isLoaded flags carry
 * this state between the callbacks.
 */
package com.jalnedex.smart.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.berwin.cocoadialog.CocoaDialog;
import com.symevel.business.R;
import com.symevel.business.http.bean.ErrorCodeBean;
import com.jalnedex.smart.manager.JalnedexManager;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.LoadingDialog;

public abstract class BaseLazyFragment<P extends BasePresenter> extends Fragment{

    private boolean isCreateView;
    protected abstract int getLayoutId();

    /**
     * True from a visible hint until an invisible hint or onDestroyView; onResume uses it to
     * decide whether to refresh.
     */
    public boolean isVisible;
    /**
     * Set just before lazyLoad runs and never reset, so lazyLoad runs at most once per fragment
     * instance.
     */
    private boolean isLoaded;
    private Unbinder unbinder;
    public P mPresenter;
    private CocoaDialog mLoadingDialog;

    protected abstract void lazyLoad();

    protected abstract void initView(View view);

    protected abstract P createPresenter();

    private View mRoot;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached root is rebound and returned, so inflation, presenter creation and initView
        // run only the first time.
        if (mRoot != null) {
            unbinder = ButterKnife.bind(this, mRoot);
            return mRoot;
        }
        mRoot = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, mRoot);
        mPresenter = createPresenter();
        isCreateView = true;
        initView(mRoot);
        // Covers a hint that arrived before the view existed: that earlier onVisible could not
        // load because isCreateView was still false.
        if (getUserVisibleHint()) {
            onVisible();
        }
        return mRoot;
    }

    /**
     * On first display isLoaded is false, so only lazyLoad runs. On later displays isLoaded is
     * true and only refreshLoad runs. After the first onCreateView, an onResume while visible also
     * calls refreshLoad right after lazyLoad.
     */
    protected void onVisible() {
        isVisible = true;
        if (isLoaded) {
            refreshLoad();
        }
        if (!isLoaded && isCreateView && getUserVisibleHint()) {
            isLoaded = true;
            lazyLoad();
        }
    }

    protected void refreshLoad() {
        // 刷新加载当前数据，由子类重写
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible) {
            refreshLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The super call must come first, because the branch reads the value back through
        // getUserVisibleHint().
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }

    }

    protected void onInvisible() {
        isVisible = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cleared so that an onResume after the view is recreated does not refresh until the
        // fragment is reported visible again.
        isVisible = false;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private CocoaDialog getLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.loading(getContext());
        }
        return mLoadingDialog;
    }

    public void showLoadingDialog() {
        if (getLoadingDialog() != null) {
            if (!getLoadingDialog().isShowing()) {
                getLoadingDialog().show();
            }
        }
    }

    /**
     * Calling this before anything was shown still creates the dialog, because getLoadingDialog
     * builds it on demand.
     */
    public void hideLoadingDialog() {
        if (getLoadingDialog() != null) {
            if (getLoadingDialog().isShowing()) {
                getLoadingDialog().dismiss();
            }
        }
    }

    /**
     * Unlike BaseFragment, a code missing from the map shows nothing, while an entry with empty
     * text shows the httpError string followed by the code.
     */
    public void showErrorCode(int code) {
        ErrorCodeBean errorCodeBean = JalnedexManager.getInstance().getErrorCodeBeanMap().get(code);
        if (errorCodeBean != null) {
            if (!TextUtils.isEmpty(errorCodeBean.getValue())) {
                showEmptyToast(errorCodeBean.getValue(), CustomerToast.ToastType.Fail);
            } else {
                showEmptyToast(getString(R.string.httpError) + code, CustomerToast.ToastType.Fail);
            }
        }
    }

    public void showEmptyToast(String message, CustomerToast.ToastType type) {
        if (getActivity() != null) {
            CustomerToast.getInstance(getActivity().getApplicationContext())
                    .show(message, type);
        }
    }

    public void showEmptyToast(String message) {
        if (getActivity() != null) {
            if (!TextUtils.isEmpty(message)) {
                CustomerToast.getInstance(getActivity().getApplicationContext())
                        .show(message, CustomerToast.ToastType.Other);
            }
        }
    }
}
