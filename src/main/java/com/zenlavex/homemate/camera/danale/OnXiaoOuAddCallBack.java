package com.zenlavex.homemate.camera.danale;

/**
 * Result callback for adding a camera: success or failure.
 */
public interface OnXiaoOuAddCallBack {
    /**
     * 添加成功
     */
    void addSuccess();

    /**
     * 添加失败
     */
    void addFail();
}
