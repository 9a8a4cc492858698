/*
 * Builds a fragment's view from the binding class given as its type argument, calling that class's
 * static inflate by reflection. onCreate runs onPrepareData then onCreateViewModel, and
 * onCreateView inflates, sets the lifecycle owner and hands the binding to onDataBindingCreated.
 * It also owns one lazily created loading dialog that is dismissed when the fragment is destroyed.
 */
package cn.aldevia.ipc.player.second.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 数据绑定 Fragment 基类：布局由泛型参数里的绑定类的 inflate 生成。
 * 顺序：onCreate 时 onPrepareData、onCreateViewModel，onCreateView 时 onDataBindingCreated（此时 ViewModel 已就绪）。
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {

    private B mDataBinding;
    private ProgressDialog mLoadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPrepareData();
        onCreateViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mDataBinding = inflateBinding(inflater, container);
        // Lets the binding observe LiveData used in layout expressions, tied to this fragment's
        // lifecycle.
        mDataBinding.setLifecycleOwner(this);
        onDataBindingCreated(mDataBinding);
        return mDataBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }

    /**
     * 读取参数等准备工作。
     */
    protected void onPrepareData() {
    }

    /**
     * 绑定对象创建后初始化视图。
     */
    protected abstract void onDataBindingCreated(B dataBinding);

    /**
     * 创建 ViewModel 并订阅数据。
     */
    protected void onCreateViewModel() {
    }

    public B getDataBinding() {
        return mDataBinding;
    }

    /**
     * Does nothing when detached; the dialog is created once, cancelable by back, and reused on
     * later calls.
     */
    protected void showLoading() {
        if (getActivity() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getActivity());
            mLoadingDialog.setCancelable(true);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    protected void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @SuppressWarnings("unchecked")
    private B inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // Walks up from the concrete class until a superclass is parameterized and takes its first
        // type argument. For example, if A extends BaseFragment<XBinding> and B extends A, B's
        // generic superclass is the plain A, so the loop moves to A and finds XBinding.
        Type type = getClass().getGenericSuperclass();
        Class<?> clazz = getClass();
        while (!(type instanceof ParameterizedType)) {
            clazz = clazz.getSuperclass();
            type = clazz.getGenericSuperclass();
        }
        Class<B> bindingClass = (Class<B>) ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            // attachToRoot is false because the fragment manager adds the returned root to the
            // container itself; any reflection failure becomes an IllegalStateException naming the
            // binding class.
            Method inflate = bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            return (B) inflate.invoke(null, inflater, container, false);
        } catch (Exception e) {
            throw new IllegalStateException("无法创建 " + bindingClass.getName(), e);
        }
    }
}
