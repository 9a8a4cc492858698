/*
 * Base presenter that holds a view of type V and observes its owner's lifecycle. attach supplies
 * the view, the ON_CREATE callback stores the lifecycle owner, and ON_DESTROY drops the view.
 * bindLifecycle turns the stored owner into an AutoDispose converter, so it works only after
 * ON_CREATE has reached this presenter.
 */
package com.jalnedex.smart.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public abstract class SingleBasePresenter<V extends BaseView> implements LifecycleObserver {


    protected V mView;


    public SingleBasePresenter() {

    }

    public void attach(V view) {
        mView = view;
    }



    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner lifecycleOwner) {
        this.mLifecycleOwner = lifecycleOwner;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        mView = null;
    }

    private LifecycleOwner mLifecycleOwner;

    public <T> AutoDisposeConverter<T> bindLifecycle() {
        if (mLifecycleOwner == null) {
            // Thrown when bindLifecycle runs before ON_CREATE has been delivered, for example
            // before the fragment has registered this presenter.
            throw new NullPointerException("lifecycleOwner == null");
        }
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner));
    }
}
