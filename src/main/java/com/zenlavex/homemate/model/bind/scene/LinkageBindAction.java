/*
 * Sends a linkage create or update request, or a security update, and reports the outcome to
 * subclass hooks, guarding each request with a 40-second timeout posted on a Handler. The linkage
 * bind starts an add request when the linkage has no id, otherwise a batch set request; the
 * security bind always uses the set request. Each request callback cancels its timeout, passes the
 * result to the matching abstract hook, then calls onFinish, which clears every pending timeout.
 * If a timeout fires, the hook gets code 10322 with a null result. Subclasses also get helpers
 * that group outputs acting on the same target at the same delay, and that detect outputs with an
 * empty command.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenlavex.homemate.api.listener.OnLinkageOutputFinishListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.model.AddLinkage;
import com.zenlavex.homemate.model.SetLinkage;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.BindTool;
import com.zenlavex.homemate.util.LibIntelligentSceneTool;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Description :联动绑定操作，包括增加/修改/删除联动，批量设置多条联动
 */
public abstract class LinkageBindAction implements OnLinkageOutputFinishListener{


    /**
     * Each code is both a Handler message id and the key of one timeout slot; handleMessage maps
     * each code back to its hook.
     */
    private static final int WHAT_BIND_ADD = 0;
    private static final int WHAT_BIND_SET = 1;
    private static final int WHAT_BIND_DELETE = 2;
    private Context mContext;
    /**
     * User name and family id are read once, at construction, and stamped on new linkages in
     * addLinkages, so a later user or family switch does not affect this instance.
     */
    private String mUserName;
    private String mFamilyId;
    private Handler mHandler;
    /**
     * Created lazily the first time addConflictLinkageOutput meets a scene-control output.
     */
    private SceneDao sceneDao;

    public LinkageBindAction(Context context) {
        this.mContext = context;
        mUserName = UserCache.getCurrentUserName(mContext);
        mFamilyId = FamilyManager.getCurrentFamilyId();
        // Handler(Callback) binds to the constructing thread's Looper, so that thread needs a
        // Looper, and the timeout callbacks run there.
        mHandler = new Handler(new MyHandlerCallback());
    }
    /**
     * 批量设置联动
     */
    private void SetLinkages(Linkage linkage, List<LinkageCondition> addLinkageConditions,
                            List<LinkageOutput> addLinkageOutputs,
                            List<LinkageCondition> modifyLinkageConditions,
                            List<LinkageOutput> modifyLinkageOutputs,
                            List<LinkageCondition> deleteLinkageConditions,
                            List<LinkageOutput> deleteLinkageOutputs) {
        // Arms the set timeout, replacing any pending one, before the request starts.
        sendTimeOutMsg(WHAT_BIND_SET);
        // The callback cancels the set timeout before calling the hook, so that timeout message
        // can no longer fire once the real result has been handled.
        new SetLinkage(mContext) {
            @Override
            public void onSetLinkageResult(String uid, int result, LinkageBindResult linkageBindResult) {
                MyLogger.commLog().d("onSetLinkageResult()-uid:" + uid + ",result:" + result);
                MyLogger.jLog().d("uid=" + uid + "  result=" + result);
                LinkageBindAction.this.stopTimeOutMsg(WHAT_BIND_SET);
                LinkageBindAction.this.onSetLinkageOutput(result, linkageBindResult);
                LinkageBindAction.this.onFinish();
            }
        }.setLinkage(linkage, addLinkageConditions, addLinkageOutputs,
                modifyLinkageConditions, modifyLinkageOutputs,
                deleteLinkageConditions, deleteLinkageOutputs);

    }

    /**
     * Same flow as SetLinkages but sent through setSecurity, sharing the WHAT_BIND_SET slot, so
     * only one set-type request per instance is timed at a time.
     */
    private void SetSecuritys(Security security, List<LinkageCondition> addLinkageConditions,
                            List<LinkageOutput> addLinkageOutputs,
                            List<LinkageCondition> modifyLinkageConditions,
                            List<LinkageOutput> modifyLinkageOutputs,
                            List<LinkageCondition> deleteLinkageConditions,
                            List<LinkageOutput> deleteLinkageOutputs) {
        sendTimeOutMsg(WHAT_BIND_SET);
        new SetLinkage(mContext) {
            @Override
            public void onSetLinkageResult(String uid, int result, LinkageBindResult linkageBindResult) {
                MyLogger.commLog().d("onSetLinkageResult()-uid:" + uid + ",result:" + result);
                MyLogger.jLog().d("uid=" + uid + "  result=" + result);
                LinkageBindAction.this.stopTimeOutMsg(WHAT_BIND_SET);
                LinkageBindAction.this.onSetLinkageOutput(result, linkageBindResult);
                LinkageBindAction.this.onFinish();
            }
        }.setSecurity(security, addLinkageConditions, addLinkageOutputs,
                modifyLinkageConditions, modifyLinkageOutputs,
                deleteLinkageConditions, deleteLinkageOutputs);

    }
    /**
     * Hooks get the request's result code, or 10322 with a null LinkageBindResult when the timeout
     * fires, so implementations must tolerate a null result.
     */
    public abstract void onDeleteLinkageOutput(int resultCode, LinkageBindResult linkageBindResult);

    public abstract void onSetLinkageOutput(int resultCode, LinkageBindResult linkageBindResult);

    public abstract void onAddLinkageOutput(int resultCode, LinkageBindResult linkageBindResult);

    /**
     * 添加冲突输出项
     */
    private void addConflictLinkageOutput(int i,LinkageOutput linkageOutput,Set<Integer> recordExclude,
                                          HashMap<String, List<LinkageOutput>> result) {
        // recordExclude holds the indices already placed in a group, so an output reached again
        // through another conflicting pair is added only once.
        String key="";
        if(recordExclude.contains(i)){
            return;
        }else{
            recordExclude.add(i);
        }

        // Picks the group key: security or atomic outputs use their own deviceId, scene-control
        // outputs use the scene number looked up by deviceId, and any other output uses the id of
        // the device resolved from its action.
        if(BindTool.isSecurity(linkageOutput.getDeviceId())||BindTool.isAutomic(linkageOutput)){
            key=linkageOutput.getDeviceId();
        }else if("scene control".equals(linkageOutput.getCommand())){

            if(sceneDao==null){
                sceneDao=new SceneDao();
            }
            Scene scene=sceneDao.selScene(linkageOutput.getDeviceId());
            if(scene!=null)
                key=scene.getSceneNo();
        }else{
            Device device=LibIntelligentSceneTool.getDeviceByAction(linkageOutput);
            if(device!=null){
                key=device.getDeviceId();
            }
        }

        // With no key, an app-notification output goes into the shared "custom notification"
        // group; any other output is left out of the map, though its index stays in recordExclude.
        if(!StringUtil.isEmpty(key)){
            if (result.containsKey(key)) {
                result.get(key).add(linkageOutput);
            } else {
                List<LinkageOutput> lst = new ArrayList<LinkageOutput>();
                lst.add(linkageOutput);
                result.put(key, lst);
            }
        }else if(BindTool.isAppNotification(linkageOutput)){
            if (result.containsKey("custom notification")) {
                result.get("custom notification").add(linkageOutput);
            } else {
                List<LinkageOutput> lst = new ArrayList<LinkageOutput>();
                lst.add(linkageOutput);
                result.put("custom notification", lst);
            }
        }
    }

    /**
     * 添加联动
     */
    private void addLinkages(Linkage linkage, List<LinkageCondition> addLinkageConditions, List<LinkageOutput> addLinkageOutputs) {
        // Clears any leftover add timeout first, so the early returns below leave no pending
        // message that would later report 10322.
        stopTimeOutMsg(WHAT_BIND_ADD);

        // Needs at least one condition and one output; otherwise it returns without calling any
        // hook or onFinish, so the caller gets no callback at all.
        if (addLinkageConditions == null || addLinkageConditions.isEmpty()) {
            return;
        }
        if (addLinkageOutputs == null || addLinkageOutputs.isEmpty()) {
            return;
        }
        // The timeout is armed only after validation passes.
        sendTimeOutMsg(WHAT_BIND_ADD);
        linkage.setUserName(mUserName);
        linkage.setFamilyId(mFamilyId);
        new AddLinkage(mContext) {

            @Override
            public void onAddLinkageResult(String uid, int result, LinkageBindResult linkageBindResult) {
                MyLogger.commLog().d("onAddLinkageResult()-uid:" + uid + ",result:" + result);
                LinkageBindAction.this.stopTimeOutMsg(WHAT_BIND_ADD);
                LinkageBindAction.this.onAddLinkageOutput(result, linkageBindResult);
                LinkageBindAction.this.onFinish();
            }
        }.addLinkage(linkage, addLinkageConditions, addLinkageOutputs);
    }

    /**
     * Removing queued messages with the same code before posting restarts the 40000 ms (40 s)
     * timer rather than stacking a second one.
     */
    private void sendTimeOutMsg(int what) {
        stopTimeOutMsg(what);
        mHandler.sendEmptyMessageDelayed(what, 40000);
    }

    /**
     * removeMessages clears only messages of this code; the other slots keep running.
     */
    private void stopTimeOutMsg(int what) {
        mHandler.removeMessages(what);
    }

    /**
     * The linkage must be non-null because its id is read directly. Each non-null list is logged
     * with its size before dispatch.
     */
    public void bind(Linkage linkage,
                     List<LinkageCondition> addLinkageConditions,
                     List<LinkageCondition> modifyLinkageConditions,
                     List<LinkageCondition> deleteLinkageConditions,
                     List<LinkageOutput> addLinkageOutputs,
                     List<LinkageOutput> modifyLinkageOutputs,
                     List<LinkageOutput> deleteLinkageOutputs) {
        if (addLinkageConditions != null) {
            MyLogger.commLog().d("bind(" + addLinkageConditions.size() + ")-addLinkageConditions:" + addLinkageConditions);
        }
        if (modifyLinkageConditions != null) {
            MyLogger.commLog().d("bind(" + modifyLinkageConditions.size() + ")-modifyLinkageConditions:" + modifyLinkageConditions);
        }
        if (deleteLinkageConditions != null) {
            MyLogger.commLog().d("bind(" + deleteLinkageConditions.size() + ")-deleteLinkageConditions:" + deleteLinkageConditions);
        }
        if (addLinkageOutputs != null) {
            MyLogger.commLog().d("bind(" + addLinkageOutputs.size() + ")-addLinkageOutputs:" + addLinkageOutputs);
        }
        if (modifyLinkageOutputs != null) {
            MyLogger.commLog().d("bind(" + modifyLinkageOutputs.size() + ")-modifyLinkageOutputs:" + modifyLinkageOutputs);
        }
        if (deleteLinkageOutputs != null) {
            MyLogger.commLog().d("bind(" + deleteLinkageOutputs.size() + ")-deleteLinkageOutputs:" + deleteLinkageOutputs);
        }

        // In the add path only the add lists are passed on; the modify and delete lists are not
        // used.
        if (StringUtil.isEmpty(linkage.getLinkageId())) {
            // 没有Id说明是添加联动
            addLinkages(linkage, addLinkageConditions, addLinkageOutputs);
        } else {
            // 批量设置
            SetLinkages(linkage, addLinkageConditions, addLinkageOutputs,
                    modifyLinkageConditions, modifyLinkageOutputs,
                    deleteLinkageConditions, deleteLinkageOutputs);
        }
    }

    /**
     * Runs on the Handler's thread; returning true marks every message as handled, including
     * unknown codes.
     */
    class MyHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // 10322: 超时结果码
            switch (msg.what) {
                // After each timeout hook, onFinish clears the remaining timeout slots as well.
                case WHAT_BIND_ADD:
                    onAddLinkageOutput(10322, null);
                    onFinish();
                    break;
                case WHAT_BIND_SET:
                    onSetLinkageOutput(10322, null);
                    onFinish();
                    break;
                case WHAT_BIND_DELETE:
                    onDeleteLinkageOutput(10322, null);
                    onFinish();
                    break;
            }
            return true;
        }
    }

    /**
     * 获取冲突的设备（输出）
     *
     * @return key为设备id、场景编号或自定义通知，value:为控制同一对象的执行项
     */
    protected LinkedHashMap<String, List<LinkageOutput>> getConflictIrDevice(LinkageBindStatistics linkageBindStatistics) {
        // A null input returns null, not an empty map, so callers must check for null.
        if (linkageBindStatistics == null) {
            return null;
        }
        // Compares the full output list from getLinkageOutputs, which must be non-null.
        List<LinkageOutput> addLinkageOutputs = linkageBindStatistics.getLinkageOutputs();
        // LinkedHashMap keeps the groups in the order their first member was found.
        LinkedHashMap<String, List<LinkageOutput>> error=new LinkedHashMap<>();
        DeviceDao deviceDao=DeviceDao.getInstance();
        Set<Integer> recordExclude=new HashSet<>();
        boolean isIrRepeaterDeviceId;
        // Compares each index i with every later index j. The outer loop stops at len-2 because
        // the last output has no later partner, and an i that is already grouped is skipped as a
        // starting point.
        for (int i = 0, len = addLinkageOutputs.size()
                ; i < len - 1; i++) {

            if(recordExclude.contains(i))
                continue;
            for (int j = i + 1,lenIn=addLinkageOutputs.size(); j < lenIn; j++) {
                LinkageOutput ot1=addLinkageOutputs.get(i);
                LinkageOutput ot2=addLinkageOutputs.get(j);


                //延时不同不做冲突验证
                if (ot1.getDelayTime() != ot2.getDelayTime()) {
                    continue;
                }

                String id1=ot1.getDeviceId();
                String id2=ot2.getDeviceId();
                // An output with no device id never counts as conflicting.
                if (TextUtils.isEmpty(id1) || TextUtils.isEmpty(id2)) {
                    continue;
                }

                // 不冲突：设备不同，且同为应用通知或互不关联
                isIrRepeaterDeviceId = !(!ot1.getDeviceId().equals(ot2.getDeviceId())
                        && (BindTool.isAppNotification(ot1) && BindTool.isAppNotification(ot2)
                        || !deviceDao.isEqualIrRepeater(ot1.getDeviceId(), ot2.getDeviceId())
                        && !ot1.getDeviceId().equals(ot2.getDeviceId())
                        && !ProductManager.isSameAlloneOrAlloneProSunDevice(ot1, ot2)
                        && !BindTool.isLinkageBindConflictDeviceGroup(ot1, ot2)));
                // && binds tighter than ||. A pair conflicts when both ids are equal, or when the
                // ids differ, both outputs are not app notifications, and they share an IR
                // repeater, count as the same Allone device, or form a conflicting device group.
                // Example: outputs 0 and 2 on device "A", both at delay 0, conflict and are
                // grouped by their resolved key. Members of one pair can land in different groups
                // when their resolved keys differ.
                if (isIrRepeaterDeviceId) {
                    addConflictLinkageOutput(i, ot1, recordExclude, error);
                    addConflictLinkageOutput(j, ot2, recordExclude, error);
                }
            }
        }
        return error;
    }

    /**
     * 判断联动输出中是否有空命令
     */
    public boolean hasEmptyAction(LinkageBindStatistics linkageBindStatistics) {
        // A null input counts as having an empty action and returns true. Only the add and modify
        // outputs are checked, never the delete outputs.
        if (linkageBindStatistics == null) {
            return true;
        }
        List<LinkageOutput> addList = linkageBindStatistics.getAddLinkageOutputs();
        List<LinkageOutput> modifyList = linkageBindStatistics.getModifyLinkageOutputs();
        return hasEmptyOutput(addList) || hasEmptyOutput(modifyList);
    }

    /**
     * 校验联动输出中是否有空输出
     */
    protected boolean hasEmptyOutput(List<LinkageOutput> lst) {
        // A null or empty list has no empty output, so it returns false.
        if (lst == null || lst.isEmpty()) {
            return false;
        }
        for (LinkageOutput o : lst) {
            // Returns true at the first output whose command is empty.
            if (StringUtil.isEmpty(o.getCommand())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 联动绑定结束处理
     */
    protected void onFinish() {
        // A subclass that overrides onFinish must still call stop, or pending timeouts will later
        // call the hooks with 10322.
        stop();
    }

    /**
     * Calling this with no timeout pending has no effect.
     */
    public void stop() {
        stopTimeOutMsg(WHAT_BIND_ADD);
        stopTimeOutMsg(WHAT_BIND_SET);
        stopTimeOutMsg(WHAT_BIND_DELETE);
    }

    /**
     * Unlike the linkage bind, there is no add branch and no id check: the call always goes to the
     * set request, and security is passed on without being read here.
     */
    public void bind(Security security,
                     List<LinkageCondition> addLinkageConditions,
                     List<LinkageCondition> modifyLinkageConditions,
                     List<LinkageCondition> deleteLinkageConditions,
                     List<LinkageOutput> addLinkageOutputs,
                     List<LinkageOutput> modifyLinkageOutputs,
                     List<LinkageOutput> deleteLinkageOutputs) {
        if (addLinkageConditions != null) {
            MyLogger.commLog().d("bind(" + addLinkageConditions.size() + ")-addLinkageConditions:" + addLinkageConditions);
        }
        if (modifyLinkageConditions != null) {
            MyLogger.commLog().d("bind(" + modifyLinkageConditions.size() + ")-modifyLinkageConditions:" + modifyLinkageConditions);
        }
        if (deleteLinkageConditions != null) {
            MyLogger.commLog().d("bind(" + deleteLinkageConditions.size() + ")-deleteLinkageConditions:" + deleteLinkageConditions);
        }
        if (addLinkageOutputs != null) {
            MyLogger.commLog().d("bind(" + addLinkageOutputs.size() + ")-addLinkageOutputs:" + addLinkageOutputs);
        }
        if (modifyLinkageOutputs != null) {
            MyLogger.commLog().d("bind(" + modifyLinkageOutputs.size() + ")-modifyLinkageOutputs:" + modifyLinkageOutputs);
        }
        if (deleteLinkageOutputs != null) {
            MyLogger.commLog().d("bind(" + deleteLinkageOutputs.size() + ")-deleteLinkageOutputs:" + deleteLinkageOutputs);
        }
        SetSecuritys(security, addLinkageConditions, addLinkageOutputs,
                modifyLinkageConditions, modifyLinkageOutputs,
                deleteLinkageConditions, deleteLinkageOutputs);
    }
}
