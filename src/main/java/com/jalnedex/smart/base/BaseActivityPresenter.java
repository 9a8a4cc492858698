/*
 * Presenter base tied to a BaseActivity view; its string lookups go through that activity, so
 * presenters need no Context of their own.
 */
package com.jalnedex.smart.base;

public class BaseActivityPresenter<V extends BaseActivity> extends BasePresenter<V> {
    protected String TAG = getClass().getName();

    public BaseActivityPresenter(V v) {
        super(v);
    }


    protected String getString(int resId) {
        return ((BaseActivity) getView()).getString(resId);
    }

    protected String getString(int resId, Object... formatArgs) {
        return ((BaseActivity) getView()).getString(resId, formatArgs);
    }
}
