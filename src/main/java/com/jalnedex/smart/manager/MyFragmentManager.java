/*
 * Fragment navigation helpers that use each fragment's fully qualified class name as both its tag
 * and its back-stack entry name. That lets findFragment and popBackStack locate entries by class
 * alone. Two instances of the same class share a tag, so a lookup by class cannot tell them apart.
 */
package com.jalnedex.smart.manager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment切换：以类名作为tag和回退栈名称
 */
public class MyFragmentManager {

    /**
     * 显示fragment。hideCurrentFragment为true时隐藏容器中当前的fragment再添加，否则替换
     */
    public static void navigateTo(Fragment fragment, FragmentManager fragmentManager, int containerId,
                                  boolean addBackStack, boolean hideCurrentFragment) {
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment now in the container; hiding it keeps it attached with its state, while
        // replace removes it.
        Fragment current = fragmentManager.findFragmentById(containerId);
        if (hideCurrentFragment && current != null) {
            transaction.hide(current);
            transaction.add(containerId, fragment, tag);
        } else {
            // Also taken when there is nothing in the container to hide.
            transaction.replace(containerId, fragment, tag);
        }
        if (addBackStack) {
            transaction.addToBackStack(tag);
        }
        // commitAllowingStateLoss runs even after onSaveInstanceState without throwing, but the
        // change may be lost if state is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 带切换动画替换容器中的fragment
     */
    public static void navigateTo(Fragment fragment, FragmentManager fragmentManager, int containerId,
                                  boolean addBackStack, int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The animations are set before replace so that they apply to it.
        transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
        transaction.replace(containerId, fragment, tag);
        if (addBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 回退到clazz对应的fragment，includeTarget为true时连同它一起出栈
     */
    public static void popBackStack(FragmentManager fragmentManager, Class<? extends Fragment> clazz, boolean includeTarget) {
        // With flag 0, the stack pops down to the newest entry with this name and keeps that
        // entry; with POP_BACK_STACK_INCLUSIVE, that entry is popped too. If no entry has the
        // name, nothing is popped.
        fragmentManager.popBackStack(clazz.getName(), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T findFragment(FragmentManager fragmentManager, Class<T> clazz) {
        // Returns null when no fragment has that tag; the unchecked cast matches because
        // navigateTo sets the tag to the class name.
        return (T) fragmentManager.findFragmentByTag(clazz.getName());
    }
}
