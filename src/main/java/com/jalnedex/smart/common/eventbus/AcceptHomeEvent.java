package com.jalnedex.smart.common.eventbus;

/**
 * 接受家庭邀请后的事件，主页收到后重新获取家庭列表
 */
public class AcceptHomeEvent {
}
