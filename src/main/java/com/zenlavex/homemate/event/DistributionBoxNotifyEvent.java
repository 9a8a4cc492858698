package com.zenlavex.homemate.event;

/**
 * 配电箱属性上报后通知界面刷新的事件，不带数据
 */
public class DistributionBoxNotifyEvent {
}
