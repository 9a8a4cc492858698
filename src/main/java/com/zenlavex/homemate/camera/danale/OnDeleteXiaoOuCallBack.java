package com.zenlavex.homemate.camera.danale;

/**
 * Result callback for deleting a camera: success with its uid, or failure.
 */
public interface OnDeleteXiaoOuCallBack {
    /**
     * 删除成功
     *
     * @param uid 设备uid
     */
    void deleteSuccess(String uid);

    /**
     * 删除失败
     */
    void deleteFail();
}
