/*
 * JSON key names and two fixed values for third-party requests. QueryAuthorizationRequest sends
 * versionValue and languageValue, and the key names duplicate those in ThirdPlatformParam.
 */
package com.zenlavex.homemate.model.thirdplatform;

public interface ThirdFields {
    String namespace = "namespace";
    String requestId = "requestId";
    String version = "version";
    String versionValue = "1"; //协议版本
    String familyId = "familyId";//家庭Id
    String language = "language";
    String languageValue = "zh";
    String request = "request";
    String prefixId = "prefixId";
    String userId="userId";
    String pageNum="pageNum";
    String pageSize="pageSize";
    String clientId="clientId";
}
