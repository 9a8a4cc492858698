/*
 * Creates a linkage rule on the server and reports back a LinkageBindResult built from the reply.
 * addLinkage keeps the condition and output lists, builds the create command and sends it, and the
 * reply comes back on the main thread as an AddLinkageEvent matched by serial and command. If
 * sending fails, onAsyncException posts an AddLinkageEvent whose maps hold the lists being added,
 * so the callback can see what was not created. stopAddLinkage cancels the request and
 * unsubscribes.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.AddLinkageEvent;
import com.zenlavex.homemate.event.LinkageEvent;
import com.zenlavex.homemate.model.bind.scene.LinkageBindResult;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加联动规则。
 */
public abstract class AddLinkage extends BaseRequest {
    private Context mContext;
    /**
     * Kept only so onAsyncException can report them as failed; each addLinkage call replaces them,
     * so a failure reports the lists from the latest call.
     */
    private List<LinkageCondition> linkageConditions;
    private List<LinkageOutput> linkageOutputs;

    public AddLinkage(Context context) {
        mContext = context;
    }

    /**
     * Copies the delete map, output and condition maps, linkage and exit list from the event into
     * a fresh result; returns null only for a null event.
     */
    private LinkageBindResult getLinkageBindResult(AddLinkageEvent event) {
        if (event == null) {
            return null;
        }
        LinkageBindResult linkageBindResult = new LinkageBindResult();
        linkageBindResult.setDeleteMap(event.getDeleteMap());
        linkageBindResult.setLinkageOutputMap(event.getLinkageOutputMap());
        linkageBindResult.setLinkageConditionMap(event.getLinkageConditionMap());
        linkageBindResult.setLinkage(event.getLinkage());
        linkageBindResult.setExitList(event.getExitList());
        return linkageBindResult;
    }

    /**
     * 添加联动规则
     *
     * @param linkage         LinkageBo
     * @param linkageConds    LinkageCondition
     * @param linkageOutputs  LinkageOutput
     */
    public void addLinkage(Linkage linkage, List<LinkageCondition> linkageConds, List<LinkageOutput> linkageOutputs) {
        this.linkageConditions = linkageConds;
        this.linkageOutputs = linkageOutputs;
        CommandRequest request = RequestFactory.addLinkage(mContext, linkage, linkageConds, linkageOutputs);
        doRequestAsync(mContext, this, request);
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int errorCode) {
        // 超时转换为对应的错误码
        if (errorCode == 10322) {
            errorCode = 10296;
        }
        // Built as an AddLinkageEvent so the handler below, which subscribes to that type, can
        // receive it; the uid passed in is kept for the callback.
        LinkageEvent linkageEvent = new AddLinkageEvent(164, serial, errorCode, uid);
        Map<String, List<LinkageOutput>> linkageOutputMap = new HashMap<>();
        Map<String, List<LinkageCondition>> linkageConditionMap = new HashMap<>();
        // A null or empty list adds no entry, so with nothing pending both maps are posted empty
        // rather than null.
        if (!CollectionUtils.isEmpty(linkageConditions)) {
            linkageConditionMap.put("linkageConditionAddListFail", linkageConditions);
        }
        if (!CollectionUtils.isEmpty(linkageOutputs)) {
            linkageOutputMap.put("linkageOutputAddListFail", linkageOutputs);
        }
        linkageEvent.setLinkageOutputMap(linkageOutputMap);
        linkageEvent.setLinkageConditionMap(linkageConditionMap);
        EventBus.getDefault().post(linkageEvent);
    }

    public final void onEventMainThread(AddLinkageEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_LINKAGE_SERVICE_CREATE) {
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            stopRequest(serial);
            int result = event.getResult();
            // Called for failures too; the result is passed through unchanged, so the subclass
            // decides what a nonzero code means.
            onAddLinkageResult(event.getUid(), result, getLinkageBindResult(event));
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    public abstract void onAddLinkageResult(String uid, int result, LinkageBindResult linkageBindResult);

    public void stopAddLinkage() {
        stopRequest();
        unregisterEvent(this);
    }
}
