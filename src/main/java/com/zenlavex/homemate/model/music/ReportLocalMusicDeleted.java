/*
 * Sends command 290 with a uid and a list of music ids through the inherited
 * request(getCommand(...)) path. The result code of both success and failure goes to
 * onReportResult. The two result handlers are final, so subclasses can only react through
 * onReportResult, which is empty here.
 */
package com.zenlavex.homemate.model.music;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传本地音乐已被删除至服务器
 */

public class ReportLocalMusicDeleted extends BaseRequest {

    public ReportLocalMusicDeleted() {
        // The command number is set at construction, before report() builds and sends the command.
        cmd = 290;
    }

    @Override
    protected final void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        onReportResult(event.getResult());
    }

    @Override
    protected final void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        onReportResult(event.getResult());
    }

    public void report(String uid, JSONArray musicIds) {
        try {
            JSONObject cmd = new JSONObject();
            cmd.put("uid", uid);
            // The array is stored as its JSON text, a single string value, not as a nested array.
            cmd.put("musicIdList", musicIds.toString());
            request(getCommand(cmd));
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            // If building the JSON throws, nothing is sent and failure code 1 is reported.
            callbackFail(1);
        }
    }

    public void onReportResult(int result) {
    }
}
