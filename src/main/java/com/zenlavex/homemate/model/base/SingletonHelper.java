/*
 * Keeps a set of action strings, guarded by the instance lock, so each action can be registered
 * once and later checked. addAction returns false for an empty or already-present action, which
 * tells the caller the registration did not happen.
 */
package com.zenlavex.homemate.model.base;

import android.text.TextUtils;

import com.zenlavex.homemate.util.CollectionUtils;

import java.util.concurrent.CopyOnWriteArraySet;

public class SingletonHelper {
    private CopyOnWriteArraySet<String> actions = new CopyOnWriteArraySet<>();

    public synchronized boolean addAction(String action) {
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        boolean hasAction = hasAction(action);
        if (hasAction) {//当前action在观察列表中已存在
            return false;
        }
        actions.add(action);
        return true;
    }

    public synchronized boolean hasAction(String action) {
        if (actions != null) {
            return actions.contains(action);
        }
        return false;
    }

    /**
     * Also true for an action that was never added.
     */
    public synchronized boolean isActionRemoved(String action) {
        return !hasAction(action);
    }

    public synchronized void removeAction(String action) {
        if (CollectionUtils.isNotEmpty(actions) && !TextUtils.isEmpty(action)) {
            actions.remove(action);
        }
    }

    public synchronized void removeAllActions() {
        actions.clear();
    }
}
