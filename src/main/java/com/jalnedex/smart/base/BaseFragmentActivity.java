/*
 * Base activity that hosts fragments in one container, whose id the subclass supplies. Every
 * navigation call passes the support fragment manager and that container id to MyFragmentManager.
 */
package com.jalnedex.smart.base;

import androidx.fragment.app.Fragment;

import com.jalnedex.smart.manager.MyFragmentManager;

public abstract class BaseFragmentActivity<P extends BaseActivityPresenter> extends BaseActivity {

    protected abstract int getContainerId();

    /**
     * Defaults to adding the transaction to the back stack without hiding the current fragment.
     */
    public void navigateTo(Fragment fragment) {
        navigateTo(fragment, true);
    }

    public void navigateTo(Fragment fragment, boolean addBackStack) {
        navigateTo(fragment, addBackStack, false);
    }

    public void navigateTo(Fragment fragment, boolean addBackStack, boolean hideCurrentFragment) {
        MyFragmentManager.navigateTo(fragment, getSupportFragmentManager(), getContainerId(), addBackStack, hideCurrentFragment);
    }

    /**
     * The four animation resources are passed on in order: enter, exit, pop enter and pop exit.
     */
    public void navigateTo(Fragment fragment, boolean addBackStack, int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        MyFragmentManager.navigateTo(fragment, getSupportFragmentManager(), getContainerId(), addBackStack, enterAnim, exitAnim, popEnterAnim, popExitAnim);
    }

    /**
     * includeTarget chooses whether the fragment of the given class is popped as well as the ones
     * above it.
     */
    public void popBackTo(Class<? extends Fragment> clazz, boolean includeTarget) {
        MyFragmentManager.popBackStack(getSupportFragmentManager(), clazz, includeTarget);
    }

    public <T extends Fragment> T findFragment(Class<T> clazz) {
        return MyFragmentManager.findFragment(getSupportFragmentManager(), clazz);
    }
}
