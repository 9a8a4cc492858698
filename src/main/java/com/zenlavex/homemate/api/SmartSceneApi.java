/*
 * Static entry points for scenes and linkages: creating, editing, deleting and running scenes,
 * managing scene bindings, and adding, editing, deleting and pausing linkages. Each method builds
 * a context-bound model, registers a listener, then starts the request, so results arrive
 * asynchronously. Some calls read the local database first, either to keep a scene's image URL or
 * to find a linkage's uid. Adding and setting a linkage wrap the caller's listener so the typed
 * event is unpacked into an array or into lists. setLinkageTask reports through its own
 * AddLinkageListener: merged successes, failed ids and the deletions it requested.
 */
package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.AddLinkageListener;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.dao.LinkageDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.event.AddLinkageEvent;
import com.zenlavex.homemate.event.AddSceneEvent;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.LinkageEvent;
import com.zenlavex.homemate.event.SetLinkageEvent;
import com.zenlavex.homemate.model.ActivateLinkage;
import com.zenlavex.homemate.model.AddLinkage;
import com.zenlavex.homemate.model.AddScene;
import com.zenlavex.homemate.model.DeleteLinkage;
import com.zenlavex.homemate.model.DeleteScene;
import com.zenlavex.homemate.model.ModifyScene;
import com.zenlavex.homemate.model.SceneControl;
import com.zenlavex.homemate.model.SetLinkage;
import com.zenlavex.homemate.model.bind.scene.AddSceneBind;
import com.zenlavex.homemate.model.bind.scene.DeleteSceneBind;
import com.zenlavex.homemate.model.bind.scene.LinkageBindResult;
import com.zenlavex.homemate.model.bind.scene.ModifySceneBind;

import java.util.ArrayList;
import java.util.List;

/**
 * 情景、联动接口
 */
public class SmartSceneApi extends ZenlavexApi {

    /**
     * Only static methods are offered; the private constructor stops instances from being made.
     */
    private SmartSceneApi() {
    }

    /**
     * 创建情景
     *
     * @param userName          用户名
     * @param familyId          家庭id
     * @param sceneName         情景名称
     * @param pic               图标编号
     * @param eventDataListener 返回结果及新建的情景
     */
    public static void createScene(String userName, String familyId, String sceneName, int pic, final BaseResultListener.DataListener eventDataListener) {
        AddScene addScene = new AddScene(context) {
            @Override
            public void onAddSceneResult(BaseEvent event, String uid, Scene returnScene, int result) {
            }
        };
        addScene.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (eventDataListener != null) {
                    // Only an AddSceneEvent carries the created scene, and other events yield
                    // null.
                    Object scene = event instanceof AddSceneEvent ? ((AddSceneEvent) event).getScene() : null;
                    eventDataListener.onResultReturn(event, scene);
                }
            }
        });
        // The third argument is null and the last is fixed at -1 for every scene created here.
        addScene.addScene(userName, familyId, null, sceneName, pic, -1);
    }

    /**
     * 修改情景名称和图标
     *
     * @param userName          用户名
     * @param sceneNo           情景编号
     * @param sceneName         情景名称
     * @param pic               图标编号
     * @param updateTime        更新时间
     * @param eventDataListener 返回结果监听
     */
    public static void modifyScene(String userName, String sceneNo, String sceneName, int pic, int updateTime, BaseResultListener eventDataListener) {
        ModifyScene modifyScene = new ModifyScene(context) {
            @Override
            public void onModifySceneResult(String uid, int result) {
            }
        };
        modifyScene.setEventDataListener(eventDataListener);
        // 图片地址保持本地情景原有的
        Scene scene = new SceneDao().selScene(sceneNo);
        // If the scene is not in the local table, null is sent as the image URL.
        String imgUrl = scene != null ? scene.getImgUrl() : null;
        // The local lookup runs before the request is sent, so the URL reflects local state at
        // call time.
        modifyScene.modifyScene(userName, sceneNo, sceneName, pic, imgUrl, updateTime);
    }

    /**
     * 删除情景
     *
     * @param userName          用户名
     * @param familyId          家庭id
     * @param sceneNo           情景编号
     * @param type              类型
     * @param eventDataListener 返回结果监听
     */
    public static void deleteScene(String userName, String familyId, String sceneNo, int type, BaseResultListener eventDataListener) {
        DeleteScene deleteScene = new DeleteScene(context) {
            @Override
            public void onDeleteSceneResult(String uid, String sceneNo, int result) {
            }
        };
        deleteScene.setEventDataListener(eventDataListener);
        // The model takes familyId before userName, the reverse of this method's parameter order.
        deleteScene.delete(familyId, userName, sceneNo, type);
    }

    /**
     * 执行情景
     *
     * @param userName          用户名
     * @param sceneNo           情景编号
     * @param eventDataListener 返回结果监听
     */
    public static void controlScene(String userName, String sceneNo, BaseResultListener eventDataListener) {
        // SceneControl is created directly rather than as an anonymous subclass; the listener
        // alone carries the result.
        SceneControl sceneControl = new SceneControl(context);
        sceneControl.setEventDataListener(eventDataListener);
        sceneControl.startControl(userName, sceneNo);
    }

    /**
     * 添加情景绑定
     *
     * @param userName          用户名
     * @param sceneNo           情景编号
     * @param sceneBinds        绑定列表
     * @param eventDataListener 返回结果监听
     */
    public static void addSceneBind(String userName, String sceneNo, List<SceneBind> sceneBinds, BaseResultListener eventDataListener) {
        AddSceneBind addSceneBind = new AddSceneBind(context) {
            @Override
            public void onAddSceneResult(String uid, int result, List<SceneBind> successBinds, List<BindFail> failBindList, List<String> exitUserList) {
            }
        };
        addSceneBind.setEventDataListener(eventDataListener);
        // The hook's split into successful binds, failures and a user list is not forwarded; the
        // caller gets only the event.
        addSceneBind.addSceneBind(userName, sceneNo, sceneBinds);
    }

    /**
     * 修改情景绑定
     *
     * @param userName          用户名
     * @param sceneNo           情景编号
     * @param sceneBinds        绑定列表
     * @param eventDataListener 返回结果监听
     */
    public static void modifySceneBind(String userName, String sceneNo, List<SceneBind> sceneBinds, BaseResultListener eventDataListener) {
        ModifySceneBind modifySceneBind = new ModifySceneBind(context) {
            @Override
            public void onModifySceneBindResult(String uid, int errorCode, List<SceneBind> successList, List<BindFail> failList, List<String> exitList) {
            }
        };
        modifySceneBind.setEventDataListener(eventDataListener);
        // modify takes sceneNo before userName.
        modifySceneBind.modify(sceneNo, userName, sceneBinds);
    }

    /**
     * 删除情景绑定
     *
     * @param userName          用户名
     * @param sceneNo           情景编号
     * @param sceneBinds        要删除的绑定列表
     * @param eventDataListener 返回结果监听
     */
    public static void deleteSceneBind(String userName, String sceneNo, List<SceneBind> sceneBinds, BaseResultListener eventDataListener) {
        DeleteSceneBind deleteSceneBind = new DeleteSceneBind(context) {
            @Override
            public void onDeleteResult(String uid, int result, List<String> sceneBindIds, List<BindFail> failBindList) {
            }
        };
        deleteSceneBind.setEventDataListener(eventDataListener);
        // delete takes userName, then the binds, and sceneNo last.
        deleteSceneBind.delete(userName, sceneBinds, sceneNo);
    }

    /**
     * 添加联动
     *
     * @param userName          用户名
     * @param familyId          家庭id
     * @param linkageName       联动名称
     * @param conditionRelation 条件之间的关系
     * @param conditions        联动条件
     * @param outputs           联动输出
     * @param eventDataListener 返回结果，datas依次为新联动、添加成功的条件、添加成功的输出
     */
    public static void addLinkageTask(String userName, String familyId, String linkageName, String conditionRelation,
                                      List<LinkageCondition> conditions, List<LinkageOutput> outputs,
                                      BaseResultListener.DataListListener eventDataListener) {
        // Convenience form: uid is null, and type and mode are 0, which per the other overload's
        // doc is normal mode.
        addLinkageTask(userName, familyId, linkageName, null, 0, 0, conditionRelation, conditions, outputs, eventDataListener);
    }

    /**
     * 添加联动
     *
     * @param userName          用户名
     * @param familyId          家庭id
     * @param linkageName       联动名称
     * @param uid               设备uid
     * @param type              联动类型
     * @param mode              联动模式：0：为普通模式；1：为看家模式
     * @param conditionRelation 条件之间的关系
     * @param conditions        联动条件
     * @param outputs           联动输出
     * @param eventDataListener 返回结果，datas依次为新联动、添加成功的条件、添加成功的输出
     */
    public static void addLinkageTask(String userName, String familyId, String linkageName, String uid, int type, int mode,
                                      String conditionRelation, List<LinkageCondition> conditions, List<LinkageOutput> outputs,
                                      final BaseResultListener.DataListListener eventDataListener) {
        // The Linkage is assembled locally from the arguments with no id set; the created linkage
        // is read back from the event.
        Linkage linkage = new Linkage();
        linkage.setUserName(userName);
        linkage.setUid(uid);
        linkage.setFamilyId(familyId);
        linkage.setLinkageName(linkageName);
        linkage.setType(type);
        linkage.setMode(mode);
        linkage.setConditionRelation(conditionRelation);
        AddLinkage addLinkage = new AddLinkage(context) {
            @Override
            public void onAddLinkageResult(String uid, int result, LinkageBindResult linkageBindResult) {
            }
        };
        addLinkage.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (eventDataListener != null) {
                    Object[] datas = null;
                    if (event instanceof AddLinkageEvent) {
                        AddLinkageEvent addLinkageEvent = (AddLinkageEvent) event;
                        // The order is fixed: index 0 is the new linkage, 1 the conditions added
                        // and 2 the outputs added, and callers index into datas by these
                        // positions. Any other event type gives null datas.
                        datas = new Object[]{addLinkageEvent.getLinkage(), addLinkageEvent.getLinkageConditionAddList(), addLinkageEvent.getLinkageOutputAddList()};
                    }
                    eventDataListener.onResultReturn(event, datas);
                }
            }
        });
        // The conditions and outputs are sent with the linkage in the same request.
        addLinkage.addLinkage(linkage, conditions, outputs);
    }

    /**
     * 修改联动
     *
     * @param linkage            要修改的联动
     * @param linkageName        新的联动名称，为空时不修改
     * @param addConditions      新增的条件
     * @param addOutputs         新增的输出
     * @param modifyConditions   修改的条件
     * @param modifyOutputs      修改的输出
     * @param deleteConditions   删除的条件
     * @param deleteOutputs      删除的输出
     * @param addLinkageListener 返回结果监听
     */
    public static void setLinkageTask(Linkage linkage, String linkageName,
                                      List<LinkageCondition> addConditions, List<LinkageOutput> addOutputs,
                                      List<LinkageCondition> modifyConditions, List<LinkageOutput> modifyOutputs,
                                      final List<LinkageCondition> deleteConditions, final List<LinkageOutput> deleteOutputs,
                                      final AddLinkageListener addLinkageListener) {
        // The caller's Linkage object is renamed in place before the request, and a null name
        // keeps the current one. The rename stays on the object whether or not the request
        // succeeds.
        if (linkageName != null) {
            linkage.setLinkageName(linkageName);
        }
        SetLinkage setLinkage = new SetLinkage(context) {
            @Override
            public void onSetLinkageResult(String uid, int status, LinkageBindResult bindResult) {
            }
        };
        setLinkage.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (addLinkageListener == null) {
                    return;
                }
                // The id and name come only from a SetLinkageEvent; otherwise both stay null.
                String linkageId = null;
                String newLinkageName = null;
                if (event instanceof SetLinkageEvent) {
                    linkageId = ((SetLinkageEvent) event).getLinkageId();
                    newLinkageName = ((SetLinkageEvent) event).getLinkageName();
                }
                // The result lists start empty rather than null, so the listener always receives
                // non-null lists for conditions, outputs and failed ids.
                List<LinkageCondition> conditions = new ArrayList<>();
                List<LinkageOutput> outputs = new ArrayList<>();
                List<String> failedConditionUpdateIds = new ArrayList<>();
                List<String> failedOutputUpdateIds = new ArrayList<>();
                // LinkageEvent is checked separately from SetLinkageEvent, so these lists are
                // filled whenever the event is a LinkageEvent, independent of the id and name
                // above.
                if (event instanceof LinkageEvent) {
                    LinkageEvent linkageEvent = (LinkageEvent) event;
                    // Added items go in before modified ones, so each merged list holds adds
                    // first, then modifies. For example, 2 added conditions and 1 modified
                    // condition give a list of 3 with the modified one last.
                    addAll(conditions, linkageEvent.getLinkageConditionAddList());
                    addAll(conditions, linkageEvent.getLinkageConditionModifyList());
                    addAll(outputs, linkageEvent.getLinkageOutputAddList());
                    addAll(outputs, linkageEvent.getLinkageOutputModifyList());
                    // Failed modifications are reduced to their ids, and null fail lists are
                    // skipped.
                    List<LinkageCondition> failConditions = linkageEvent.getLinkageConditionModifyFailList();
                    if (failConditions != null) {
                        for (LinkageCondition condition : failConditions) {
                            failedConditionUpdateIds.add(condition.getLinkageConditionId());
                        }
                    }
                    List<LinkageOutput> failOutputs = linkageEvent.getLinkageOutputModifyFailList();
                    if (failOutputs != null) {
                        for (LinkageOutput output : failOutputs) {
                            failedOutputUpdateIds.add(output.getLinkageOutputId());
                        }
                    }
                }
                // The delete lists handed back are the caller's own request lists, echoed only on
                // success; on failure both are null. For example, a successful deletion of 2
                // conditions returns that same 2-item list.
                boolean success = event.isSuccess();
                addLinkageListener.onResultReturn(event, linkageId, newLinkageName, conditions, outputs,
                        success ? deleteConditions : null, success ? deleteOutputs : null,
                        failedConditionUpdateIds, failedOutputUpdateIds);
            }
        });
        // All six change lists go in one request. deleteConditions and deleteOutputs are also
        // captured by the listener above.
        setLinkage.setLinkage(linkage, addConditions, addOutputs, modifyConditions, modifyOutputs, deleteConditions, deleteOutputs);
    }

    /**
     * 删除联动
     *
     * @param userName          用户名
     * @param linkageId         联动id
     * @param eventDataListener 返回结果监听
     */
    public static void deleteLinkageTask(String userName, String linkageId, BaseResultListener eventDataListener) {
        DeleteLinkage deleteLinkage = new DeleteLinkage(context) {
            @Override
            public void onDeleteLinkageResult(String uid, String linkageId, int result) {
            }
        };
        deleteLinkage.setEventDataListener(eventDataListener);
        // The uid is looked up in the local database first, so a linkage that is absent locally
        // sends null as the uid.
        deleteLinkage.deleteLinkage(getLinkageUid(linkageId), userName, linkageId);
    }

    /**
     * 启用或暂停联动
     *
     * @param userName          用户名
     * @param linkageId         联动id
     * @param isPause           0：启用，1：暂停
     * @param eventDataListener 返回结果监听
     */
    public static void activateLinkageTask(String userName, String linkageId, int isPause, BaseResultListener eventDataListener) {
        ActivateLinkage activateLinkage = new ActivateLinkage(context) {
            @Override
            public void onActivateLinkageResult(String uid, long reSerial, int result) {
            }
        };
        activateLinkage.setEventDataListener(eventDataListener);
        // isPause is forwarded as given: 0 enables and 1 pauses, per the parameter doc.
        activateLinkage.startActivateLinkage(getLinkageUid(linkageId), userName, linkageId, isPause);
    }

    /**
     * 本地联动的uid，找不到时为null
     */
    private static String getLinkageUid(String linkageId) {
        // A new LinkageDao is made for each lookup.
        Linkage linkage = new LinkageDao().selLinkageByLinkageId(linkageId);
        return linkage != null ? linkage.getUid() : null;
    }

    /**
     * Null-safe addAll: a null source list leaves the target unchanged instead of throwing.
     */
    private static <T> void addAll(List<T> target, List<T> source) {
        if (source != null) {
            target.addAll(source);
        }
    }
}
