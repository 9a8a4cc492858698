/*
 * Query-string constants and parameter names. The client joins the base url to its parameters with
 * CONCACT, links each key to its value with EQUATE and separates pairs with AND, then trims the
 * final separator.
 */
package com.zenlavex.common.client;

/**
 * <p>File descripition:常量配置</p>
 */
class Url {
    /**
     * http请求url中的参数
     */
    public final static class PARAMS {
        public final static String CLICK_TIME = "clickTime";
        public final static String SESSION_ID = "sessionId";
        public final static String USER_ID = "userId";
        public final static String TOKEN = "token";
        public final static String VIEW_ID = "viewId";
        public final static String ADV_ID = "advId";
        public final static String PROVINCE = "province";
        public final static String CITY = "city";
        public final static String CONCACT = "?";
        public final static String AND = "&";
        public final static String EQUATE = "=";
    }
}
