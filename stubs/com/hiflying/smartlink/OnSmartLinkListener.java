// Stand-in for HiFlying SmartLink (com.hiflying.smartlink, not served by any registry): told how a Wi-Fi configuration ends.
package com.hiflying.smartlink;

/**
 * 配网过程回调：模块入网、配网完成、超时。
 */
public interface OnSmartLinkListener {

    void onLinked(SmartLinkedModule module);

    void onCompleted();

    void onTimeOut();
}
