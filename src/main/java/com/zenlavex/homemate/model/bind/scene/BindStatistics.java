/*
 * Base class for sorting binds into add, modify and delete work. resetListWithLocal compares the
 * proxy's bind list, the wanted state, with the locally stored list and fills the proxy's pending
 * lists. Subclasses add, delete and filter binds and find positions.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.bo.group.GroupMember;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BindStatistics<E> {

    public abstract void addBinds(List<E> infraredOutputs);

    public abstract void deleteBinds(E infraredOutput);

    public abstract void filterBinds(List<E> addSuccessList, List<E> outputFailList);

    protected <T> boolean isNotEmpty(List<T> list) {
        return list != null && !list.isEmpty();
    }

    protected abstract int getPositionFromList(E device, List<E> list);

    /**
     * Returns the removed bind. If the bind or the list is null, the list is empty, or
     * getPositionFromList gives a negative position, it returns null.
     */
    protected E removeBindFromList(E bind, List<E> binds) {
        if (bind != null && binds != null && !binds.isEmpty()) {
            int position = getPositionFromList(bind, binds);
            if (position >= 0) {
                return binds.remove(position);
            }
        }
        return null;
    }

    /**
     * Only an id equal to the empty string counts as new; a null id does not.
     */
    protected boolean isNewBind(String id) {
        return "".equals(id);
    }

    protected <T> void resetListWithLocal(BindProxy<T> bindProxy, List<T> localOutputs) {
        bindProxy.clear();
        List<T> linkageOutputs = bindProxy.getBindLists();
        // With no local data, every wanted bind is pending add.
        if (CollectionUtils.isEmpty(localOutputs)) {
            if (!CollectionUtils.isEmpty(linkageOutputs)) {
                bindProxy.getAdd().addAll(linkageOutputs);
            }
        } else {
            printn("LinkageOutput", linkageOutputs);
            printn("LocalOutput", localOutputs);
            if (!CollectionUtils.isEmpty(linkageOutputs)) {
                List<T> localCloneL = new ArrayList<T>(localOutputs);
                List<T> linkageCloneL = new ArrayList<T>(linkageOutputs);

                // 交集
                List<T> localDuplicateList = new ArrayList<T>(linkageOutputs);
                localDuplicateList.retainAll(localCloneL);

                // 处理交集中重复的元素，保留一个，其余放入linkageDelL
                List<T> linkageDelL = new ArrayList<T>();
                List<T> li = new ArrayList<T>();
                // Each repeated item is resolved against the copy already kept. A repeat without
                // an id is set aside. A repeat with an id takes the kept copy's place, and the old
                // copy is set aside. For example, A without an id followed by A with id x keeps
                // A(x).
                for (T t : localDuplicateList) {
                    if (!li.contains(t)) {
                        li.add(t);
                    } else {
                        String id = "";
                        if (t instanceof LinkageOutput) {
                            id = ((LinkageOutput) t).getLinkageOutputId();
                        } else if (t instanceof LinkageCondition) {
                            id = ((LinkageCondition) t).getLinkageConditionId();
                        } else if (t instanceof SceneBind) {
                            id = ((SceneBind) t).getSceneBindId();
                        } else if (t instanceof GroupMember) {
                            id = ((GroupMember) t).getGroupMemberId();
                        }
                        if (TextUtils.isEmpty(id)) {// id为空的直接放入linkageDelL
                            linkageDelL.add(t);
                        } else {// 用当前元素替换已保留的元素，被替换的放入linkageDelL列表
                            T tmp = li.get(li.indexOf(t));
                            li.remove(tmp);
                            li.add(t);
                            linkageDelL.add(tmp);
                        }
                    }
                }
                localDuplicateList.clear();
                localDuplicateList.addAll(li);

                // removeAll drops every copy equal to a kept item from both sides. The set-aside
                // copies then go back to the wanted side, so they are handled again below.
                localCloneL.removeAll(localDuplicateList);
                linkageCloneL.removeAll(localDuplicateList);
                linkageCloneL.addAll(linkageDelL);// 重复的数据放入linkageCloneL

                printn("LocalOutput和LinkageOutput并集", localDuplicateList);
                printn("LocalOutput差集", localCloneL);

                // No unmatched local items remain, so every unmatched wanted item is an add.
                if (CollectionUtils.isEmpty(localCloneL)) {// 全部添加
                    if (!CollectionUtils.isEmpty(linkageCloneL)) {
                        bindProxy.getAdd().addAll(linkageCloneL);
                    }
                } else if (CollectionUtils.isEmpty(linkageCloneL)) {// 全部删除
                    bindProxy.getDelete().addAll(localCloneL);
                } else {
                    // 待添加，待修改，待删除
                    List<BindClone<T>> localBindClones = new ArrayList<BindClone<T>>();
                    List<BindClone<T>> sceneBindClones = new ArrayList<BindClone<T>>();
                    List<BindClone<T>> localDuplicateSceneBindClones = new ArrayList<BindClone<T>>();

                    createBindClones("localOutputs差集", localCloneL, localBindClones);
                    createBindClones("linkageOutputs差集", linkageCloneL, sceneBindClones);
                    // Copied from the wanted side before retainAll, so the modify list holds the
                    // wanted values rather than the local ones.
                    localDuplicateSceneBindClones.addAll(sceneBindClones);
                    localDuplicateSceneBindClones.retainAll(localBindClones);

                    localBindClones.removeAll(localDuplicateSceneBindClones);
                    sceneBindClones.removeAll(localDuplicateSceneBindClones);

                    printn("localBindClones差集", localBindClones);
                    printn("sceneBindClones差集", sceneBindClones);
                    printn("localBindClones和sceneBindClones交集", localDuplicateSceneBindClones);

                    addToBindListClones("增加", bindProxy.getAdd(), sceneBindClones);
                    addToBindListClones("修改", bindProxy.getModify(), localDuplicateSceneBindClones);// 修改
                    addToBindListClones("删除", bindProxy.getDelete(), localBindClones);// 删除
                }
            } else {
                // There is local data but nothing is wanted, so every local bind is pending
                // delete.
                bindProxy.getDelete().addAll(localOutputs);
            }
        }
        printn("增加", bindProxy.getAdd());
        printn("修改", bindProxy.getModify());
        printn("删除", bindProxy.getDelete());

    }

    /**
     * Unwraps each clone into the target list, keeping order.
     */
    private <T> void addToBindListClones(String tag, List<T> sceneBindList, List<BindClone<T>> sceneBindClones) {
        for (int i = 0; i < sceneBindClones.size(); i++) {
            BindClone<T> cloneSceneList = sceneBindClones.get(i);
            sceneBindList.add(cloneSceneList.getT());
        }

    }

    /**
     * Wraps each item for id-based matching. A null item makes the BindClone constructor throw.
     */
    private <T> void createBindClones(String tag, List<T> source, List<BindClone<T>> binds) {
        for (int i = 0; i < source.size(); i++) {
            T t = source.get(i);
            MyLogger.hlog().d(tag + ":" + t);
            binds.add(new BindClone<T>(t));
        }
    }

    protected <T> void printn(String tag, List<T> list) {
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                MyLogger.hlog().d(tag + ":" + list.get(i));
            }
        }
    }
}
