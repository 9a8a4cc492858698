/*
 * Holds no fields; the event's type alone carries the signal.
 */
package com.symevel.business.eventbus;

/**
 * webView页面加载完成事件
 */
public class WebViewPageFinishEvent {

    public WebViewPageFinishEvent(){

    }
}
