/*
 * Small scene helpers: a process-wide increasing item id, a JSON payload built from the logged-in
 * account and a play list, and a reordering of scenes by on/off flag.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.Scene;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibSceneTool {

    private static final String LOCK = "ObtainItemIdLock";

    /**
     * Starts at 1, so the first getItemId call returns 2; it is changed only inside the LOCK
     * block.
     */
    private static volatile int sItemId = 1;

    public static int getItemId() {
        synchronized (LOCK) {
            // The synchronized block makes the increment and read one step across threads, so
            // concurrent callers get distinct ids.
            return ++sItemId;
        }
    }

    /**
     * 灯光调节参数
     *
     * @param playList
     * @return
     */
    public static String getPluseData(ArrayList<Integer> playList) {
        String playListString = "";
        String[] loginData = AccountUtils.getLoginAccount();
        JSONObject jsonObject = new JSONObject();
        if (playList != null) {
            JSONArray jsonArray = new JSONArray(playList);
            playListString = jsonArray.toString();
        }
        try {
            // Index 0 of the login account array is sent as userId and index 1 as userAccount.
            jsonObject.put("userId", loginData[0]);
            jsonObject.put("userAccount", loginData[1]);
            // playList is stored as the string form of a JSON array, e.g. "[1,2]", not as a nested
            // array; a null list stores an empty string.
            jsonObject.put("playList", playListString);
        } catch (JSONException e) {
            // On a JSONException the object is still returned, with whatever keys were already
            // put.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 给场景列表按全开全关排序
     *
     * @param scenes 场景列表
     * @return
     */
    public static List<Scene> sortScenes(List<Scene> scenes) {
        List<Scene> scenes1;
        if (scenes != null && !scenes.isEmpty()) {
            scenes1 = new ArrayList<Scene>();
            Scene scene0 = null;
            Scene scene1 = null;
            List<Scene> scene2 = new ArrayList<Scene>();
            int onOff;
            // Only the last scene with flag 0 and the last with flag 1 are kept, flag 1 first. All
            // other flags follow in input order. Example: flags [2, 0, 1, 3] give [1, 0, 2, 3].
            for (Scene scene : scenes) {
                onOff = scene.getOnOffFlag();
                if (onOff == 0) {
                    scene0 = scene;
                } else if (onOff == 1) {
                    scene1 = scene;
                } else {
                    scene2.add(scene);
                }
            }
            if (scene1 != null) {
                scenes1.add(scene1);
            }
            if (scene0 != null) {
                scenes1.add(scene0);
            }
            scenes1.addAll(scene2);
        } else {
            scenes1 = new ArrayList<Scene>();
        }

        return scenes1;
    }

    public static boolean isSystemScene(int sceneType) {
        return sceneType == 0 || sceneType == 1;
    }
}
