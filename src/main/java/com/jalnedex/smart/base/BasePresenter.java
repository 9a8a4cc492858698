/*
 * Base presenter that reaches its view only through a weak reference, so it does not keep the view
 * in memory. getView returns null when the view has been collected or detached, when an activity
 * view is finishing, or when a fragment view has no activity or its activity is finishing. The
 * context, finish and loading methods build on this reference. After detachView, all of them
 * return null or do nothing.
 */
package com.jalnedex.smart.base;

import android.app.Activity;
import android.content.Context;

import com.jalnedex.smart.manager.IntentManager;

import java.lang.ref.WeakReference;

public class BasePresenter<V> {
    protected WeakReference<V> weakReference;

    public BasePresenter(V tView) {
        weakReference = new WeakReference<>(tView);
    }

    protected V getView() {
        if (weakReference == null || weakReference.get() == null) {
            return null;
        }
        // An activity view counts as gone as soon as it is finishing, even though it still exists.
        if (weakReference.get() instanceof BaseActivity) {
            return ((BaseActivity) weakReference.get()).isFinishing() ? null : weakReference.get();
        } else if (weakReference.get() instanceof BaseFragment) {
            // A BaseFragment view is checked through its host activity. Views of other types,
            // including BaseLazyFragment, are returned without any lifecycle check.
            if (((BaseFragment) weakReference.get()).getActivity() == null || ((BaseFragment) weakReference.get()).getActivity().isFinishing()) {
                return null;
            }
        }
        return weakReference.get();
    }

    /**
     * Each instanceof test calls getView again. A fragment view supplies its activity as the
     * context, and any other view type gives null.
     */
    protected Context getContext() {
        if (getView() instanceof BaseActivity) {
            return (Context) getView();
        } else if (getView() instanceof BaseFragment) {
            return ((BaseFragment) getView()).getActivity();
        }
        return null;
    }

    /**
     * Clearing and dropping the reference makes every later call see a null reference.
     */
    public void detachView() {
        if (weakReference != null) {
            weakReference.clear();
            weakReference = null;
        }
    }

    /**
     * Only an activity view is closed; a fragment view is left as it is.
     */
    public void finish() {
        if (weakReference != null && weakReference.get() instanceof Activity) {
            IntentManager.closeActivity((Activity) weakReference.get());
        }
    }

    /**
     * Only a BaseActivity view shows the loading indicator; for any other view this call does
     * nothing.
     */
    public void showLoading() {
        if (weakReference != null && weakReference.get() != null && weakReference.get() instanceof BaseActivity) {
            ((BaseActivity) weakReference.get()).showLoading();
        }
    }

    public void dismissLoading() {
        if (weakReference != null && weakReference.get() != null && weakReference.get() instanceof BaseActivity) {
            ((BaseActivity) weakReference.get()).dismissLoading();
        }
    }
}
