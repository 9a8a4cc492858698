package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.model.bind.scene.LinkageBindResult;

/**
 * 联动输出设置完成监听
 */
public interface OnLinkageOutputFinishListener {

    /**
     * 添加联动输出完成
     */
    void onAddLinkageOutput(int resultCode, LinkageBindResult linkageBindResult);

    /**
     * 修改联动输出完成
     */
    void onSetLinkageOutput(int resultCode, LinkageBindResult linkageBindResult);

    /**
     * 删除联动输出完成
     */
    void onDeleteLinkageOutput(int resultCode, LinkageBindResult linkageBindResult);
}
