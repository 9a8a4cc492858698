/*
 * Activity base that hosts one visible fragment at a time in its container view and routes back
 * and key events to it. onCreate adds the fragment from createFragment unless the container
 * already holds one, then calls onFragmentCreated. Navigation either replaces the container's
 * fragment or hides the current one and shows another, tagging each by its simple class name and
 * by default pushing a back-stack entry under that tag. findShownFragment decides which fragment
 * counts as current for back presses, key events and getCurrentFragment.
 */
package com.jalnedex.smart.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.symevel.business.R;

public abstract class SingleFragmentActivity<P extends BaseActivityPresenter> extends BaseActivity {

    private FragmentManager mFragmentManager;

    @BindView(R.id.container)
    protected FrameLayout mContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFragmentManager = getSupportFragmentManager();
        Fragment fragment = mFragmentManager.findFragmentById(R.id.container);
        // After recreation the fragment manager has already restored the container's fragment, so
        // a new one is added only when none is found.
        if (fragment == null) {
            fragment = createFragment();
            if (fragment != null) {
                mFragmentManager.beginTransaction().add(R.id.container, fragment, fragment.getClass().getSimpleName()).commit();
            }
        }
        onFragmentCreated();
    }

    public void replaceFragment(@NonNull Fragment newFragment){
        replaceFragment(newFragment,true);
    }
    public void replaceFragment(@NonNull Fragment newFragment, boolean addToBackStack) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        String newFragTag = newFragment.getClass().getSimpleName();
        transaction.replace(R.id.container, newFragment, newFragTag);

        if (addToBackStack)
            transaction.addToBackStack(newFragTag);
        // Commits even after state has been saved, so a replace made then can be lost if the
        // activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    public void showHideFragment(@NonNull Fragment newFragment) {
        showHideFragment(newFragment, true);
    }

    public void showHideFragment(@NonNull Fragment newFragment, boolean addToBackStack) {
        Fragment curFragment = findShownFragment();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Nothing changes when no fragment is showing or the requested one is already the current
        // one.
        if (curFragment == null || curFragment == newFragment) {
            return;
        } else {
            transaction.hide(curFragment);
        }

        String newFragTag = newFragment.getClass().getSimpleName();
        // A fragment that is already added is only shown again, not added a second time.
        if (!newFragment.isAdded())
            transaction.add(R.id.container, newFragment, newFragTag);

        if (addToBackStack)
            transaction.addToBackStack(newFragTag);
        transaction.show(newFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns the last non-hidden fragment in the container in the manager's list order, and falls
     * back to findFragmentById when every one is hidden.
     */
    private Fragment findShownFragment() {
        Fragment shown = null;
        for (Fragment f : mFragmentManager.getFragments()) {
            if (f != null && f.getId() == R.id.container && !f.isHidden()) {
                shown = f;
            }
        }
        return shown != null ? shown : mFragmentManager.findFragmentById(R.id.container);
    }

    /**
     * Setting the target lets the new fragment's onActivityResult(Intent) hand data back to
     * targetFragment with requestCode.
     */
    public void showHideWithTarget(Fragment newFragment, @NonNull Fragment targetFragment, int requestCode) {
        newFragment.setTargetFragment(targetFragment, requestCode);
        showHideFragment(newFragment);
    }

    public void showHideWithTarget(Fragment newFragment, @NonNull Fragment targetFragment, int requestCode, boolean addToBackStack) {
        newFragment.setTargetFragment(targetFragment, requestCode);
        showHideFragment(newFragment, addToBackStack);
    }

    public void popBackStack() {
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            finish();
        }
    }

    public Fragment getCurrentFragment() {
        return findShownFragment();
    }

    @Override
    public void onBackPressed() {
        // Expects the current fragment to be a BaseSingleFragment; its one-shot intercept flag
        // decides whether it or the activity handles this press.
        BaseSingleFragment currFragment = ((BaseSingleFragment) findShownFragment());
        if (currFragment != null && currFragment.onInterceptBackPressed()) {
            currFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseSingleFragment currFragment = ((BaseSingleFragment) getCurrentFragment());
        // The activity's default key handling runs only when the fragment does not consume the
        // key.
        boolean bResult = currFragment != null && currFragment.onKeyDown(keyCode, event);
        if (bResult)
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return com.jalnedex.smart.helper.R.layout.fragment_container;
    }

    @Override
    protected abstract boolean isDarkMode();

    protected abstract void onFragmentCreated();

    protected abstract Fragment createFragment();
}
