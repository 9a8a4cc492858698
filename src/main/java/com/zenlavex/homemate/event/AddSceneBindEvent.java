/*
 * Reports the outcome of binding items to a scene: the scene number plus three lists. The lists
 * hold the successful SceneBind entries, the BindFail entries for failures, and the strings
 * reported as duplicates. Each list is stored by reference and is null whenever the sender passed
 * null.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;

import java.util.List;

public class AddSceneBindEvent extends BaseEvent {

    /**
     * 场景Id
     */
    private String sceneNo;

    /**
     * 成功列表
     */
    private List<SceneBind> successList;

    /**
     * 失败列表
     */
    private List<BindFail> failList;
    /**
     * 重复列表
     */
    private List<String> exitList;

    /**
     * @param cmd
     * @param serial
     * @param result
     * @param sceneNo
     * @param successList
     * @param failList
     * @param exitList
     */
    public AddSceneBindEvent(int cmd, long serial, int result, String sceneNo, List<SceneBind> successList, List<BindFail> failList, List<String> exitList) {
        // The base uid is not set here, so getUid returns null unless setUid is called.
        super(cmd, serial, result);
        this.sceneNo = sceneNo;
        this.successList = successList;
        this.failList = failList;
        this.exitList = exitList;
    }

    public List<String> getExitList() {
        return exitList;
    }

    public List<BindFail> getFailList() {
        return failList;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public List<SceneBind> getSuccessList() {
        return successList;
    }

    public void setExitList(List<String> exitList) {
        this.exitList = exitList;
    }

    public void setFailList(List<BindFail> failList) {
        this.failList = failList;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }

    public void setSuccessList(List<SceneBind> successList) {
        this.successList = successList;
    }

    @Override
    public String toString() {
        // Fields are printed in the order sceneNo, successList, failList, exitList. Inherited
        // fields such as cmd, serial and result are not included.
        return "AddSceneBindEvent{" +
                "sceneNo='" + sceneNo + '\'' +
                ", successList=" + successList +
                ", failList=" + failList +
                "," +
                "exitList=" + exitList +
                '}';
    }
}
