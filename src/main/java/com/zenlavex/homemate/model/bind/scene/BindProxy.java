/*
 * Holds one set of binds of type T, along with pending add, modify and delete lists, their
 * succeeded counterparts, and a snapshot of the pending lists from the last resetBindList.
 * isAddChanged, isModifyChanged and isDeleteChanged compare the pending lists with that snapshot
 * through the subclass's isBindChanged. resetSources replaces the pending lists and appends to the
 * success lists. Subclasses supply the counts.
 */
package com.zenlavex.homemate.model.bind.scene;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BindProxy<T> {
    private static final int DEFAULT_SIZE = 4;

    protected int successCount;

    /**
     * 原始绑定数据
     */
    protected List<T> mBindLists = new ArrayList<T>(DEFAULT_SIZE);
    protected List<T> mAddBinds = new ArrayList<T>(DEFAULT_SIZE);
    protected List<T> mAddSuccessBinds = new ArrayList<T>(DEFAULT_SIZE);
    protected List<T> mModifyBinds = new ArrayList<T>(DEFAULT_SIZE);
    protected List<T> mModifySuccessBinds = new ArrayList<T>(DEFAULT_SIZE);
    protected List<T> mDeleteBinds = new ArrayList<T>(DEFAULT_SIZE);
    protected List<T> mDeleteSuccessBinds = new ArrayList<T>(DEFAULT_SIZE);
    /**
     * The snapshots stay null until initLastBinds or resetBindList runs.
     */
    protected List<T> mLastAddBinds;
    protected List<T> mLastModifyBinds;
    protected List<T> mLastDeleteBinds;

    public List<T> getAdd() {
        return mAddBinds;
    }

    public List<T> getModify() {
        return mModifyBinds;
    }

    public List<T> getDelete() {
        return mDeleteBinds;
    }

    /**
     * 该方法返回一个新的列表（新增列表、修改列表、删除列表合在一起的列表）
     */
    public List<T> getFailList() {
        // A new list, so callers can change it without touching the pending lists. Items come in
        // the order adds, modifies, deletes.
        List<T> failList = new ArrayList<T>(1);
        if(!CollectionUtils.isEmpty(mAddBinds)) {
            failList.addAll(mAddBinds);
        }
        if(!CollectionUtils.isEmpty(mModifyBinds)) {
            failList.addAll(mModifyBinds);
        }
        if(!CollectionUtils.isEmpty(mDeleteBinds)) {
            failList.addAll(mDeleteBinds);
        }
        return failList;
    }

    public List<T> getBindLists() {
        return mBindLists;
    }

    /**
     * 将当前待添加、待修改、待删除的数据保存为上一次的数据
     */
    public void resetBindList() {
        MyLogger.commLog().w("resetSceneBind()");
        // The snapshots are cleared before copying, so each call replaces the previous snapshot
        // rather than adding to it.
        initLastBinds();
        mLastAddBinds.addAll(CollectionUtils.clone(mAddBinds));
        mLastModifyBinds.addAll(CollectionUtils.clone(mModifyBinds));
        mLastDeleteBinds.addAll(CollectionUtils.clone(mDeleteBinds));
    }

    /**
     * Clears only the pending lists. The success lists and snapshots are kept.
     */
    public void clear() {
        mAddBinds.clear();
        mModifyBinds.clear();
        mDeleteBinds.clear();
    }

    public void initLastBinds() {
        if (mLastAddBinds == null) {
            mLastAddBinds = new ArrayList<T>(DEFAULT_SIZE);
        }
        if (mLastModifyBinds == null) {
            mLastModifyBinds = new ArrayList<T>(DEFAULT_SIZE);
        }
        if (mLastDeleteBinds == null) {
            mLastDeleteBinds = new ArrayList<T>(DEFAULT_SIZE);
        }
        mLastAddBinds.clear();
        mLastModifyBinds.clear();
        mLastDeleteBinds.clear();
    }

    /**
     * With isLocalChange the pending adds are compared with the snapshot. Without it, any pending
     * add counts as a change.
     */
    public boolean isAddChanged(boolean isLocalChange) {
        if (isLocalChange) {
            return isChanged(mAddBinds, mLastAddBinds);
        } else {
            return mAddBinds != null && !mAddBinds.isEmpty();
        }
    }

    public boolean isModifyChanged(boolean isLocalChange) {
        if (isLocalChange) {
            return isChanged(mModifyBinds, mLastModifyBinds);
        } else {
            return mModifyBinds != null && !mModifyBinds.isEmpty();
        }
    }

    public boolean isDeleteChanged(boolean isLocalChange) {
        if (isLocalChange) {
            return isChanged(mDeleteBinds, mLastDeleteBinds);
        } else {
            return mDeleteBinds != null && !mDeleteBinds.isEmpty();
        }
    }

    /**
     * Nothing pending gives false. Pending items with an empty snapshot give true, and so does a
     * source longer than the target. Otherwise each snapshot item is checked against source
     * through isBindChanged, stopping at the first true; for example, 2 pending against 3 snapped
     * items runs up to 3 checks.
     */
    public boolean isChanged(List<T> source, List<T> target) {
        if (CollectionUtils.isEmpty(source)) return false;
        if (CollectionUtils.isEmpty(target)) {
            return true;
        }

        boolean result = false;

        if (source.size() <= target.size()) {
            Iterator<T> tIterator = target.iterator();
            while (tIterator.hasNext()) {
                T t = tIterator.next();
                result = isBindChanged(t, source);
                if (result) {
                    break;
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    protected abstract boolean isBindChanged(T t, List<T> source);

    /**
     * The pending lists are replaced, but the success lists are only appended to, so successes
     * build up over repeated calls.
     */
    public void resetSources(List<T> addSuccessBinds, List<T> addBinds, List<T> modifySuccessBinds, List<T> modifyBinds,
                             List<T> deleteSuccessBinds, List<T> deleteBinds) {
        mAddBinds.clear();
        mModifyBinds.clear();
        mDeleteBinds.clear();
        mAddBinds.addAll(addBinds);
        mAddSuccessBinds.addAll(addSuccessBinds);
        mModifyBinds.addAll(modifyBinds);
        mModifySuccessBinds.addAll(modifySuccessBinds);
        mDeleteBinds.addAll(deleteBinds);
        mDeleteSuccessBinds.addAll(deleteSuccessBinds);

        resetSuccessCount(addSuccessBinds, modifySuccessBinds, deleteSuccessBinds);

        printn("待添加", mAddBinds);
        printn("成功添加", mAddSuccessBinds);
        printn("待修改", mModifyBinds);
        printn("成功修改", mModifySuccessBinds);
        printn("待删除", mDeleteBinds);
        printn("成功删除", mDeleteSuccessBinds);
    }

    /**
     * A hook for subclasses; the base version ignores its arguments.
     */
    public void resetSuccessCount(List<T> addSuccessBinds, List<T> modifySuccessBinds,
                                  List<T> deleteSuccessBinds) {
        // Do nothing
    }

    /**
     * This method's T shadows the class's T, so a list of any element type can be logged.
     */
    protected <T> void printn(String tag, List<T> list) {
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                MyLogger.hlog().d(tag + ":" + list.get(i));
            }
        }
    }

    public abstract int getSuccessCount();

    public abstract int getFailCount();

    public abstract int getCurrentCount(List<T> source, boolean init);

}
