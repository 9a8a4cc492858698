/*
 * Sends a change to a linkage, or to a security setting that uses the same command, to the cloud
 * and reports the outcome through onSetLinkageResult. The other two setLinkage overloads and
 * setSecurity all end in the twelve-parameter setLinkage. That method records the six condition
 * and output change lists, builds the command with RequestFactory.updateLinkage and starts it
 * asynchronously. Replies arrive as a SetLinkageEvent on the main thread. A failure before any
 * reply is turned into a SetLinkageEvent by onAsyncException and posted, so the same handler
 * processes it; for ordinary linkages, a successful reply also refreshes the locally stored
 * linkage.
 */
package com.zenlavex.homemate.model;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageFail;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.LinkageDao;
import com.zenlavex.homemate.event.LinkageEvent;
import com.zenlavex.homemate.event.SetLinkageEvent;
import com.zenlavex.homemate.model.bind.scene.LinkageBindResult;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置联动。
 *
 */
public abstract class SetLinkage extends BaseRequest {

    /**
     * Context used for every request built and sent by this instance.
     */
    private Context mContext;

    private static final String TAG = "SetLinkage";

    /**
     * Change lists from the most recent twelve-parameter setLinkage call, read by onAsyncException
     * to describe what failed; any of them may be null.
     */
    private List<LinkageCondition> linkageConditionAddList;
    private List<LinkageCondition> linkageConditionModifyList;
    private List<LinkageCondition> linkageConditionDeleteList;
    private List<LinkageOutput> linkageOutputAddList;
    private List<LinkageOutput> linkageOutputModifyList;
    private List<LinkageOutput> linkageOutputDeleteList;
    /**
     * 0 for ordinary linkages and 1 for security. It is read when the reply arrives, so it
     * reflects the last overload that set it. The overload taking IDs and a name sets it to 0.
     */
    private int linkageType = 0;

    public SetLinkage(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * Copies the event's four result collections into a LinkageBindResult for the callback; a null
     * event gives null.
     */
    private LinkageBindResult getLinkageBindResult(SetLinkageEvent event) {
        if (event == null) return null;
        LinkageBindResult result = new LinkageBindResult();
        result.setDeleteMap(event.getDeleteMap());
        result.setLinkageOutputMap(event.getLinkageOutputMap());
        result.setLinkageConditionMap(event.getLinkageConditionMap());
        result.setExitList(event.getExitList());
        return result;
    }

    /**
     * 异步请求异常失败，可先发送失败事件到主线程处理
     *
     * @param uid    用户ID
     * @param serial 请求序列号
     * @param result 请求结果值
     */
    @Override
    protected final void onAsyncException(String uid, long serial, int result) {
        // Builds the failure event from 165, the serial, the result and the UID. The remaining
        // constructor arguments are zero or empty, so the event names no particular linkage.
        LinkageEvent linkageEvent = new SetLinkageEvent(165, serial, result, uid, 0L, "", "", 0);
        // Three maps group the failures. Pending add and modify lists are echoed unchanged, while
        // deletions are reduced to LinkageFail entries that carry only an ID and the result.
        Map<String, List<LinkageOutput>> linkageOutputListMap = new HashMap<String, List<LinkageOutput>>();
        Map<String, List<LinkageCondition>> linkageConditionListMap = new HashMap<String, List<LinkageCondition>>();
        Map<String, List<LinkageFail>> linkageDeleteFailListMap = new HashMap<String, List<LinkageFail>>();
        if (!CollectionUtils.isEmpty(linkageConditionAddList)) {
            linkageConditionListMap.put("linkageConditionAddListFail", linkageConditionAddList);
        }
        if (!CollectionUtils.isEmpty(linkageConditionModifyList)) {
            linkageConditionListMap.put("linkageConditionModifyListFail", linkageConditionModifyList);
        }
        // Each condition queued for deletion becomes one LinkageFail, with its condition ID stored
        // through setLinkageId. For example, three deleted conditions with result 2 give a
        // three-entry list under linkageConditionDeleteListFail, each holding result 2.
        if (!CollectionUtils.isEmpty(linkageConditionDeleteList)) {
            List<LinkageFail> linkageFailList = new ArrayList<LinkageFail>();
            for (int i = 0; i < linkageConditionDeleteList.size(); i++) {
                LinkageFail linkageFail = new LinkageFail();
                linkageFail.setLinkageId(linkageConditionDeleteList.get(i).getLinkageConditionId());
                linkageFail.setResult(result);
                linkageFailList.add(linkageFail);
            }
            linkageDeleteFailListMap.put("linkageConditionDeleteListFail", linkageFailList);
        }

        if (!CollectionUtils.isEmpty(linkageOutputAddList)) {
            linkageOutputListMap.put("linkageOutputAddListFail", linkageOutputAddList);
        }
        if (!CollectionUtils.isEmpty(linkageOutputModifyList)) {
            linkageOutputListMap.put("linkageOutputModifyListFail", linkageOutputModifyList);
        }

        // Applies the same conversion to outputs, using each output ID, under
        // linkageOutputDeleteListFail; a null or empty list leaves the key out.
        if (!CollectionUtils.isEmpty(linkageOutputDeleteList)) {
            List<LinkageFail> linkageFailList = new ArrayList<LinkageFail>();
            for (int i = 0; i < linkageOutputDeleteList.size(); i++) {
                LinkageFail linkageFail = new LinkageFail();
                linkageFail.setLinkageId(linkageOutputDeleteList.get(i).getLinkageOutputId());
                linkageFail.setResult(result);
                linkageFailList.add(linkageFail);
            }
            linkageDeleteFailListMap.put("linkageOutputDeleteListFail", linkageFailList);
        }


        ((SetLinkageEvent) linkageEvent).setLinkageOutputMap(linkageOutputListMap);
        ((SetLinkageEvent) linkageEvent).setLinkageConditionMap(linkageConditionListMap);
        ((SetLinkageEvent) linkageEvent).setDeleteMap(linkageDeleteFailListMap);
        // Posting the event instead of calling the handler directly sends it through
        // onEventMainThread with the same serial checks as a server reply.
        EventBus.getDefault().post(linkageEvent);
    }

    /**
     * Logs and ignores events for serials this instance did not send. For its own serial it
     * unsubscribes first, lets isUpdateData end processing, and stops the serial before touching
     * local data.
     */
    public final void onEventMainThread(SetLinkageEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial)) {
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) return;
            stopRequest(serial);
            int result = event.getResult();
            // The local update runs only when the result is 0 or 71 and linkageType is 0. For
            // example, result 71 after the ID-and-name overload updates the stored row, while
            // result 71 after setSecurity does not, because setSecurity set linkageType to 1.
            if ((result == 0 || result == 71) && linkageType == 0) {
                LinkageDao linkageDao = new LinkageDao();
                // Looks the row up by the linkage ID in the reply; when no local row exists,
                // nothing is inserted.
                Linkage linkage = linkageDao.selLinkageByLinkageId(event.getLinkageId());
                if (linkage != null) {
                    // An empty name or condition relation in the reply leaves the stored value
                    // unchanged, so a reply carrying only one of them does not blank the other.
                    if (!StringUtil.isEmpty(event.getLinkageName())) {
                        linkage.setLinkageName(event.getLinkageName());
                    }
                    if (!StringUtil.isEmpty(event.getConditionRelation())) {
                        linkage.setConditionRelation(event.getConditionRelation());
                    }
                    linkageDao.updLinkage(linkage);
                }
            }
            // The callback runs for every matched result, success or failure, after the local
            // update step.
            onSetLinkageResult(event.getUid(), result, getLinkageBindResult(event));
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" +
                    serial + ",serial:" + mSerials);
        }
    }

    /**
     * @param uid                        用户ID
     * @param userName                   用户名称
     * @param type                       联动类型
     * @param linkageId                  联动ID
     * @param linkageName                联动名称
     * @param conditionRelation          条件关系
     * @param linkageConditionAddList    参考{@link LinkageCondition}
     * @param linkageOutputAddList       参考{@link LinkageOutput}
     * @param linkageConditionModifyList 参考{@link LinkageCondition}
     * @param linkageOutputModifyList    参考{@link LinkageOutput}
     * @param linkageConditionDeleteList 参考{@link LinkageCondition}
     * @param linkageOutputDeleteList    参考{@link LinkageOutput}
     */
    public void setLinkage(String uid, String userName, int type, String linkageId, String linkageName, String conditionRelation, List<LinkageCondition> linkageConditionAddList, List<LinkageOutput> linkageOutputAddList, List<LinkageCondition> linkageConditionModifyList,
                           List<LinkageOutput> linkageOutputModifyList, List<LinkageCondition> linkageConditionDeleteList, List<LinkageOutput> linkageOutputDeleteList) {
        // The lists are kept before sending so onAsyncException can echo them, and a later call
        // replaces them even while this request is still running. This overload leaves linkageType
        // untouched; the wrappers set it.
        this.linkageConditionAddList = linkageConditionAddList;
        this.linkageConditionModifyList = linkageConditionModifyList;
        this.linkageConditionDeleteList = linkageConditionDeleteList;
        this.linkageOutputAddList = linkageOutputAddList;
        this.linkageOutputModifyList = linkageOutputModifyList;
        this.linkageOutputDeleteList = linkageOutputDeleteList;
        CommandRequest request = RequestFactory.updateLinkage(mContext, uid, userName, type, linkageId, linkageName, conditionRelation, linkageConditionAddList,
                linkageOutputAddList, linkageConditionModifyList,
                linkageOutputModifyList, linkageConditionDeleteList,
                linkageOutputDeleteList);
        doRequestAsync(mContext, this, request);
    }

    /**
     * setSecurity
     *
     * @param security                   Security
     * @param linkageConditionAddList    参考{@link LinkageCondition}
     * @param linkageOutputAddList       参考{@link LinkageOutput}
     * @param linkageConditionModifyList 参考{@link LinkageCondition}
     * @param linkageOutputModifyList    参考{@link LinkageOutput}
     * @param linkageConditionDeleteList 参考{@link LinkageCondition}
     * @param linkageOutputDeleteList    参考{@link LinkageOutput}
     */
    public void setSecurity(Security security, List<LinkageCondition> linkageConditionAddList, List<LinkageOutput> linkageOutputAddList, List<LinkageCondition> linkageConditionModifyList,
                            List<LinkageOutput> linkageOutputModifyList, List<LinkageCondition> linkageConditionDeleteList, List<LinkageOutput> linkageOutputDeleteList) {
        // A missing UID is replaced by an empty string. The security ID is then sent as the
        // linkage ID with type 1 and an empty name and condition relation.
        String uid = security.getUid();
        if (TextUtils.isEmpty(uid)) uid = "";
        // Marks the request as a security one so the reply handler skips the local linkage update.
        linkageType = 1;
        setLinkage(uid, security.getUserName(), 1, security.getSecurityId(), "", "", linkageConditionAddList, linkageOutputAddList,
                linkageConditionModifyList, linkageOutputModifyList, linkageConditionDeleteList,
                linkageOutputDeleteList);
    }

    /**
     * 停止向云端发送命令
     */
    public void stopSetLinkage() {
        // Stops the outstanding request and drops the EventBus subscription; linkageType and the
        // stored lists keep their values.
        stopRequest();
        unregisterEvent(this);
    }

    /**
     * 设置联动，只是普通联动
     *
     * @param uid                        用户ID
     * @param userName                   用户名称
     * @param linkageId                  联动ID
     * @param linkageName                联动名称
     * @param linkageConditionAddList    参考{@link LinkageCondition}
     * @param linkageOutputAddList       参考{@link LinkageOutput}
     * @param linkageConditionModifyList 参考{@link LinkageCondition}
     * @param linkageOutputModifyList    参考{@link LinkageOutput}
     * @param linkageConditionDeleteList 参考{@link LinkageCondition}
     * @param linkageOutputDeleteList    参考{@link LinkageOutput}
     */
    public void setLinkage(String uid, String userName, String linkageId, String linkageName, List<LinkageCondition> linkageConditionAddList, List<LinkageOutput> linkageOutputAddList, List<LinkageCondition> linkageConditionModifyList,
                           List<LinkageOutput> linkageOutputModifyList, List<LinkageCondition> linkageConditionDeleteList, List<LinkageOutput> linkageOutputDeleteList) {
        // Sends type 0 with an empty condition relation. linkageType is reset to 0 so an
        // earlier setSecurity call does not suppress the local update.
        linkageType = 0;
        setLinkage(uid, userName, 0, linkageId, linkageName, "", linkageConditionAddList, linkageOutputAddList,
                linkageConditionModifyList, linkageOutputModifyList, linkageConditionDeleteList,
                linkageOutputDeleteList);
    }

    /**
     * setLinkage
     *
     * @param linkage                    Linkage
     * @param linkageConditionAddList    参考{@link LinkageCondition}
     * @param linkageOutputAddList       参考{@link LinkageOutput}
     * @param linkageConditionModifyList 参考{@link LinkageCondition}
     * @param linkageOutputModifyList    参考{@link LinkageOutput}
     * @param linkageConditionDeleteList 参考{@link LinkageCondition}
     * @param linkageOutputDeleteList    参考{@link LinkageOutput}
     */
    public void setLinkage(Linkage linkage, List<LinkageCondition> linkageConditionAddList, List<LinkageOutput> linkageOutputAddList, List<LinkageCondition> linkageConditionModifyList,
                           List<LinkageOutput> linkageOutputModifyList, List<LinkageCondition> linkageConditionDeleteList, List<LinkageOutput> linkageOutputDeleteList) {
        // The UID is passed as it is, without the empty-string substitution that setSecurity
        // applies; the name and condition relation come from the linkage object.
        String uid = linkage.getUid();
        // Resetting linkageType here lets a successful reply update the local copy, whatever an
        // earlier setSecurity call set.
        linkageType = 0;
        setLinkage(uid, linkage.getUserName(), 0, linkage.getLinkageId(), linkage.getLinkageName(), linkage.getConditionRelation(), linkageConditionAddList, linkageOutputAddList,
                linkageConditionModifyList, linkageOutputModifyList, linkageConditionDeleteList,
                linkageOutputDeleteList);
    }


    /**
     * 向云端设置联动，布防或者撤防返回结果
     *
     * @param uid        设备ID
     * @param status     状态
     * @param bindResult 设置结果
     */
    public abstract void onSetLinkageResult(String uid, int status, LinkageBindResult bindResult);
}
