/*
 * Sends canned command replies for debugging. For a request, the JSON text is read from the asset
 * debug/<cmd>.json, and the cmd, serial and a status of 0 are written into it. The result is
 * logged and handed to a ReportHandler with the stored server session id and a fixed host and
 * port. One shared instance keeps the Context it was first created with.
 */
package app.debug;

import android.content.Context;
import android.util.Log;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.ReportHandler;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON调试
 */

public class JsonDebugSender {

    private static final String ASSET_DIR = "debug/";

    private static JsonDebugSender instance;
    private ReportHandler sender;
    private Context context;


    private JsonDebugSender(Context context) {
        this.context = context;
        sender = new ReportHandler(context);
    }

    /**
     * Later calls ignore their context argument and return the instance built with the first one.
     */
    public static JsonDebugSender getInstance(Context context) {
        if (instance == null) {
            instance = new JsonDebugSender(context);
        }
        return instance;
    }

    public void send(CommandRequest request) {
        JSONObject json = buildJson(request);
        // Null means the asset was missing or unreadable, or its text was not valid JSON; nothing
        // is sent then.
        if (json != null) {
            MyLogger.kLog().json(json.toString(), Log.INFO);
            String sessionId = SessionIdCache.getServerSessionId(context);
            sender.dispatchCommand(json, sessionId, "203.0.113.10", 10002);
        }
    }

    public JSONObject buildJson(CommandRequest request) {
        try {
            int cmd = request.getCmd();
            String jsonString = readAssetJson(cmd);
            JSONObject jsonObject = new JSONObject(jsonString);
            return addFields(jsonObject, cmd, request.getSerial());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private JSONObject addFields(JSONObject jsonObject, int cmd, long serial) throws JSONException {
        // put replaces any same-named key already in the asset, so these three values win over the
        // file's own.
        jsonObject.put("cmd", cmd);
        jsonObject.put("serial", serial);
        jsonObject.put("status", 0);
        return jsonObject;
    }

    private String readAssetJson(int cmd) throws IOException {
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            // Cmd 15 opens debug/15.json; the file's lines are joined with no separator.
            inputReader = new InputStreamReader(context.getAssets().open(ASSET_DIR + cmd + ".json"), "UTF-8");
            bufReader = new BufferedReader(inputReader);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } finally {
            // Each close failure is printed and swallowed, so the other reader is still closed and
            // the read result or original exception stands.
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
