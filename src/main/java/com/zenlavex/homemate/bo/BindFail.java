/*
 * Records a single failed item of a scene or remote-control binding: the binding id, the item's
 * index, the failure code and, for scenes, the scene binding object itself. It only stores these
 * values; no method interprets the code.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 绑定失败的记录
 */
public class BindFail implements Serializable {
    private static final long serialVersionUID = 1024087897110421107L;
    /**
     * 绑定ID（情景绑定或遥控器绑定的ID）
     */
    private String bindId;
    /**
     * 绑定项的序号
     */
    private int itemId;
    /**
     * 失败的错误码
     */
    private int result;
    /**
     * 失败的情景绑定
     */
    private SceneBind sceneBind;

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    /**
     * Holds the raw error code; as an int it reads 0 until a setter is called.
     */
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public SceneBind getSceneBind() {
        return sceneBind;
    }

    public void setSceneBind(SceneBind sceneBind) {
        this.sceneBind = sceneBind;
    }
}
