/*
 * Builds JSON music-control commands and sends them through the inherited request path under
 * command code 289. Most public methods put uid at the top level and put a "data" object inside.
 * In that object, type picks the operation: 2 for playback control, 4 for a playlist page, 5 for
 * removal, 13 for a status query. For type 2, value1 picks the action and value2/value3 refine it.
 * playSongList, stopPlay and unmute instead use getCommonParam, which puts these fields at the top
 * level. A JSONException is logged and reported through callbackFail(1). Both success and failure
 * replies end in the onMusicControlResult hook.
 */
package com.zenlavex.homemate.model.device.music;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.GsonImpl;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.ForwardMixPadApp;
import com.zenlavex.homemate.model.base.RequestConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicControl extends ForwardMixPadApp {
    /**
     * Shared JSON keys. THIRD_ID holds the same text that playSongList writes as a literal.
     */
    public static final String DATA_KEY = "data";
    public static final String TYPE_KEY = "type";
    public static final String ORDER_KEY = "order";
    public static final String THIRD_ID = "thirdId";

    /**
     * Codes placed under value2 when value1 is 1 (play). The builders below use 0 and 3 by name,
     * and write 1, 2 and 4 as literals in playSongList, startPlaySong and playAssignSong.
     */
    public static final int VALUE2_PLAY_SINGLE = 0;//单曲播放
    public static final int VALUE2_PLAY_LIST = 1;
    public static final int VALUE2_PLAY = 2;
    public static final int VALUE2_PLAY_TAG = 3;
    public static final int VALUE2_PLAY_INDEX = 4;

    public MusicControl() {
        super();
        // Sets the inherited cmd field to 289 when the object is built, before any method below
        // prepares a request.
        cmd = 289;
    }

    @Override
    protected final void onMainThreadFailResult(BaseEvent baseEvent) {
        // The base class handles the failure first. Only then does the hook see the event, so both
        // paths reach subclasses the same way.
        super.onMainThreadFailResult(baseEvent);
        onMusicControlResult(baseEvent);
    }

    @Override
    protected final void onMainThreadSuccessResult(BaseEvent baseEvent) {
        super.onMainThreadSuccessResult(baseEvent);
        // For a reply whose data.type is 2, a state value in that data replaces the event's
        // result. For example, {"data":{"type":2,"state":0}} sets the result to 0. A missing state
        // reads as the default -1 and leaves the result as it was.
        JSONObject jsonObject = baseEvent.getPayloadJson();
        if (jsonObject != null) {
            JSONObject extra = jsonObject.optJSONObject("data");
            if (extra != null) {
                int type = extra.optInt(TYPE_KEY);
                if (type == 2) {
                    int result = extra.optInt("state", -1);
                    if (result != -1) {
                        baseEvent.setResult(result);
                    }
                }
            }
        }
        onMusicControlResult(baseEvent);
    }

    /**
     * Empty hook run after every success and failure reply on the main thread. Subclasses override
     * it to react to a command's outcome.
     */
    public void onMusicControlResult(BaseEvent baseEvent) {

    }

    /**
     * Builds a flat payload with no "data" sub-object. deviceId, order, delayTime,
     * qualityOfService and both response flags all sit at the top level, and callers add
     * value1/value2 next to them.
     */
    private JSONObject getCommonParam(String uid, String deviceId) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("deviceId", deviceId);
        jsonObject.put("order", "song control");
        jsonObject.put("delayTime", 0);
        jsonObject.put("qualityOfService", 1);
        jsonObject.put("defaultResponse", 0);
        jsonObject.put("propertyResponse", 0);
        return jsonObject;
    }

    private CommandRequest getMusicControlCommand(String uid, JSONObject jsonObject) {
        // Every builder ends here. It wraps the payload with the request configuration that
        // RequestConfig.getAllRequestStateConfig returns for this uid and mContext.
        return getCommand(jsonObject, RequestConfig.getAllRequestStateConfig(mContext, uid));
    }

    /**
     * 查询音乐控制信息
     *
     * @param uid
     * @param property 查询字段
     */
    public void checkMusicStatus(String uid, String property) {
        // Status query, with data.type 13 and the requested property name. No order key is sent.
        // property is passed as given.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject0 = null;
        try {
            jsonObject.put("uid", uid);
            jsonObject0 = new JSONObject();
            jsonObject0.put("type", 13);
            jsonObject0.put("property", property);//查询字段
            jsonObject.put(DATA_KEY, jsonObject0);
            CommandRequest commandRequest = getMusicControlCommand(uid, jsonObject);
            request(commandRequest);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            // Every builder below handles a JSON error the same way: log it and report failure
            // code 1 instead of sending.
            callbackFail(1);
        }
    }


    /**
     * 分页获取当前播放列表
     */
    public void getCurrentPlayList(String uid, int limit, int pageIndex) {
        // Playlist page request, with data.type 4. limit and pageIndex go out unchecked, so range
        // rules are the receiver's concern.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject0 = null;
        try {
            jsonObject.put("uid", uid);
            jsonObject0 = new JSONObject();
            jsonObject0.put(TYPE_KEY, 4);
            jsonObject0.put(ORDER_KEY, "song control");
            jsonObject0.put("delayTime", 0);
            jsonObject0.put("limit", limit);
            jsonObject0.put("pageIndex", pageIndex);
            jsonObject.put(DATA_KEY, jsonObject0);
            CommandRequest commandRequest = getMusicControlCommand(uid, jsonObject);
            request(commandRequest);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 静音
     */
    public void mute(String uid, String deviceId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject0 = null;
        try {
            jsonObject.put("uid", uid);
            jsonObject0 = new JSONObject();
            jsonObject0.put(TYPE_KEY, 2);
            jsonObject0.put(ORDER_KEY, "song control");
            // value1 3 means mute inside the nested data object. The matching unmute uses value1
            // 4, but in the flat getCommonParam layout.
            jsonObject0.put("value1", 3);
            jsonObject.put(DATA_KEY, jsonObject0);
            CommandRequest commandRequest = getMusicControlCommand(uid, jsonObject);
            request(commandRequest);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 暂停播放
     */
    public void pause(String uid, String deviceId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject0 = null;
        try {
            jsonObject.put("uid", uid);
            jsonObject0 = new JSONObject();
            jsonObject0.put(ORDER_KEY, "song control");
            jsonObject0.put(TYPE_KEY, 2);
            // value1 0 under type 2 is the pause action.
            jsonObject0.put("value1", 0);
            jsonObject.put(DATA_KEY, jsonObject0);
            CommandRequest commandRequest = getMusicControlCommand(uid, jsonObject);
            request(commandRequest);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 播放全部收藏歌曲
     */
    public void playAllFavoriteSong(String uid) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject0 = null;
        try {
            jsonObject.put("uid", uid);
            jsonObject0 = new JSONObject();
            jsonObject0.put(TYPE_KEY, 2);
            jsonObject0.put(ORDER_KEY, "song control");
            // Play by tag, with value1 1 and value2 VALUE2_PLAY_TAG (3). The tag sits in
            // custom.musicTag. The builder has the same shape as playMusicTag with a fixed tag,
            // but without its delayTime.
            jsonObject0.put("value1", 1);
            jsonObject0.put("value2", VALUE2_PLAY_TAG);
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("musicTag", "favorite");
            jsonObject0.put("custom", jsonObject1);
            jsonObject.put(DATA_KEY, jsonObject0);
            CommandRequest commandRequest = getMusicControlCommand(uid, jsonObject);
            request(commandRequest);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 播放全部本地歌曲
     *
     * @param uid
     */
    public void playAllLocalSong(String uid) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject0 = null;
        try {
            jsonObject.put("uid", uid);
            jsonObject0 = new JSONObject();
            jsonObject0.put(TYPE_KEY, 2);
            jsonObject0.put(ORDER_KEY, "song control");
            jsonObject0.put("value1", 1);
            jsonObject0.put("value2", VALUE2_PLAY_TAG);
            JSONObject jsonObject1 = new JSONObject();
            // Same command as playAllFavoriteSong, with the tag "local" in place of "favorite".
            jsonObject1.put("musicTag", "local");
            jsonObject0.put("custom", jsonObject1);
            jsonObject.put(DATA_KEY, jsonObject0);
            CommandRequest commandRequest = getMusicControlCommand(uid, jsonObject);
            request(commandRequest);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }


    /**
     * 指定播放
     */
    public void playAssignSong(String uid, Music curMusic, JSONArray musicArr) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject0 = null;
        try {
            jsonObject.put("uid", uid);
            jsonObject0 = new JSONObject();
            jsonObject0.put(TYPE_KEY, 2);
            jsonObject0.put(ORDER_KEY, "song control");
            jsonObject0.put("value1", 1);
            // value2 4 equals VALUE2_PLAY_INDEX. custom carries the chosen track as curMusic and
            // the whole list as musicArr, and musicArr is passed in as given.
            jsonObject0.put("value2", 4);
            JSONObject custom = null;
            JSONObject curMusicObject = new JSONObject();
            // curMusic must be non-null. A null throws NullPointerException, and the catch below
            // handles only JSONException.
            curMusicObject.put("musicId", curMusic.getMusicId());
            curMusicObject.put("title", curMusic.getTitle());
            curMusicObject.put("singer", curMusic.getSinger());
            curMusicObject.put("albums", curMusic.getAlbums());
            curMusicObject.put("imageUrl", curMusic.getImageUrl());
            custom = new JSONObject();
            custom.put("curMusic", curMusicObject);
            custom.put("musicArr", musicArr);
            jsonObject0.put("custom", custom);
            jsonObject.put(DATA_KEY, jsonObject0);
            CommandRequest commandRequest = getMusicControlCommand(uid, jsonObject);
            request(commandRequest);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }


    /**
     * 播放指定标签的音乐
     */
    public void playMusicTag(String uid, String tagName) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject0 = null;
        JSONObject jsonObject1 = null;
        try {
            jsonObject.put("uid", uid);
            jsonObject0 = new JSONObject();
            jsonObject1 = new JSONObject();
            // tagName is written into custom.musicTag as given, so passing "favorite" or "local"
            // sends the same custom value as the two dedicated methods.
            jsonObject1.put("musicTag", tagName);
            jsonObject0.put(TYPE_KEY, 2);
            jsonObject0.put(ORDER_KEY, "song control");
            jsonObject0.put("delayTime", 0);
            jsonObject0.put("value1", 1);
            jsonObject0.put("value2", VALUE2_PLAY_TAG);
            jsonObject0.put("custom", jsonObject1);
            jsonObject.put(DATA_KEY, jsonObject0);
            CommandRequest commandRequest = getMusicControlCommand(uid, jsonObject);
            request(commandRequest);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }


    /**
     * 播放下一首
     */
    public void playNextSong(String uid, String deviceId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject0 = null;
        try {
            jsonObject.put("uid", uid);
            jsonObject0 = new JSONObject();
            jsonObject0.put(TYPE_KEY, 2);
            jsonObject0.put(ORDER_KEY, "song control");
            jsonObject0.put("delayTime", 0);
            // value1 7 selects the next track. playPreSong differs only in using value1 6.
            jsonObject0.put("value1", 7);
            jsonObject.put(DATA_KEY, jsonObject0);
            CommandRequest commandRequest = getMusicControlCommand(uid, jsonObject);
            request(commandRequest);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 播放上一首
     */
    public void playPreSong(String uid, String deviceId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject0 = null;
        try {
            jsonObject.put("uid", uid);
            jsonObject0 = new JSONObject();
            jsonObject0.put(TYPE_KEY, 2);
            jsonObject0.put(ORDER_KEY, "song control");
            jsonObject0.put("delayTime", 0);
            // value1 6 selects the previous track.
            jsonObject0.put("value1", 6);
            jsonObject.put(DATA_KEY, jsonObject0);
            CommandRequest commandRequest = getMusicControlCommand(uid, jsonObject);
            request(commandRequest);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }


    /**
     * 播放音乐
     *
     * @param uid
     * @param deviceId
     * @param music
     */
    public void playSong(String uid, String deviceId, Music music) {
        // Passes VALUE2_PLAY_SINGLE as the cycle value, so the request carries value2 0 and value3
        // 0.
        playSong(uid, deviceId, music, VALUE2_PLAY_SINGLE);
    }

    /**
     * 播放音乐
     *
     * @param uid
     * @param deviceId
     * @param music
     * @param playCycleValue
     */
    public void playSong(String uid, String deviceId, Music music, int playCycleValue) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject0 = null;
        try {
            jsonObject.put("uid", uid);
            jsonObject0 = new JSONObject();
            jsonObject0.put(TYPE_KEY, 2);
            jsonObject0.put(ORDER_KEY, "song control");
            jsonObject0.put("value1", 1);
            // value2 is always VALUE2_PLAY_SINGLE here. The caller's cycle goes to value3. custom
            // is the JSON text from GsonImpl.toJson, a string rather than a nested object, or ""
            // when music is null.
            jsonObject0.put("value2", VALUE2_PLAY_SINGLE);
            jsonObject0.put("value3", playCycleValue);
            jsonObject0.put("custom", music == null ? "" : new GsonImpl().toJson(music));
            jsonObject.put(DATA_KEY, jsonObject0);
            CommandRequest commandRequest = getMusicControlCommand(uid, jsonObject);
            request(commandRequest);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 播放音乐
     *
     * @param uid
     * @param deviceId
     * @param music
     */
    public void startPlaySong(String uid, String deviceId, Music music) {
        // Delegates to startPlaySong(uid), so only uid reaches the payload.
        startPlaySong(uid);
    }

    /**
     * 播放音乐
     */
    public void startPlaySong(String uid) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject0 = null;
        try {
            jsonObject.put("uid", uid);
            jsonObject0 = new JSONObject();
            jsonObject0.put(TYPE_KEY, 2);
            jsonObject0.put(ORDER_KEY, "song control");
            jsonObject0.put("value1", 1);
            // value2 2 equals VALUE2_PLAY. No custom is sent, so no track or list is named.
            jsonObject0.put("value2", 2);
            jsonObject.put(DATA_KEY, jsonObject0);
            CommandRequest commandRequest = getMusicControlCommand(uid, jsonObject);
            request(commandRequest);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 播放歌单
     *
     * @param uid
     * @param deviceId
     * @param thirdId
     */
    public void playSongList(String uid, String deviceId, String thirdId) {
        JSONObject jsonObject = null;
        try {
            // Uses the flat layout. value1 1 and value2 1 (VALUE2_PLAY_LIST) go at the top level
            // next to thirdId, which names the list.
            jsonObject = getCommonParam(uid, deviceId);
            jsonObject.put("value1", 1);
            jsonObject.put("value2", 1);
            jsonObject.put("thirdId", thirdId);
            CommandRequest commandRequest = getMusicControlCommand(uid, jsonObject);
            request(commandRequest);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 删除音乐
     *
     * @param uid
     * @param list
     */
    public void removeMusic(String uid, List<String> list) {
        JSONObject jsonObject = null;
        JSONObject jsonObject0 = null;
        try {
            JSONArray jsonArray = new JSONArray(list);
            jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject0 = new JSONObject();
            jsonObject0.put(TYPE_KEY, 5);
            // musicIds is sent as JSON text, not as a nested array. A list of "a" and "b" becomes
            // the string ["a","b"].
            jsonObject0.put("musicIds", jsonArray.toString());
            jsonObject.put(DATA_KEY, jsonObject0);
            CommandRequest commandRequest = getMusicControlCommand(uid, jsonObject);
            request(commandRequest);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /***
     * 设置播放模式
     */
    public void setPlayMode(String uid, String deviceId, int playCycle) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject0 = null;
        try {
            jsonObject.put("uid", uid);
            jsonObject0 = new JSONObject();
            jsonObject0.put(TYPE_KEY, 2);
            jsonObject0.put(ORDER_KEY, "song control");
            // value1 2 sets the play mode, and playCycle goes out unchecked as value2.
            jsonObject0.put("value1", 2);
            jsonObject0.put("value2", playCycle);
            jsonObject.put(DATA_KEY, jsonObject0);
            CommandRequest commandRequest = getMusicControlCommand(uid, jsonObject);
            request(commandRequest);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 设置相对位置<br> * 根据设置的时间设置歌曲相对位置
     *
     * @param time
     */
    public void setSongSchedule(String uid, String deviceId, long time) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject0 = null;
        try {
            jsonObject.put("uid", uid);
            jsonObject0 = new JSONObject();
            jsonObject0.put(TYPE_KEY, 2);
            jsonObject0.put(ORDER_KEY, "song control");
            jsonObject0.put("delayTime", 0);
            jsonObject0.put("value1", 11);
            // A negative time is clamped to 0, so -500 becomes 0. There is no upper bound, so a
            // time past the track's end goes out as is.
            if (time < 0) {
                time = 0;
            }
            jsonObject0.put("value2", time);
            jsonObject.put(DATA_KEY, jsonObject0);
            CommandRequest commandRequest = getMusicControlCommand(uid, jsonObject);
            request(commandRequest);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }


    /**
     * 设置音量
     *
     * @param value
     */
    public void setVolume(String uid, String deviceId, int value) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject0 = null;
        try {
            jsonObject.put("uid", uid);
            jsonObject0 = new JSONObject();
            jsonObject0.put(ORDER_KEY, "song control");
            jsonObject0.put("delayTime", 0);
            jsonObject0.put(TYPE_KEY, 2);
            // value1 5 sets the volume, and the value goes out unchecked as value2.
            jsonObject0.put("value1", 5);
            jsonObject0.put("value2", value);
            jsonObject.put(DATA_KEY, jsonObject0);
            CommandRequest commandRequest = getMusicControlCommand(uid, jsonObject);
            request(commandRequest);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay(String uid, String deviceId) {
        JSONObject jsonObject = null;
        try {
            jsonObject = getCommonParam(uid, deviceId);
            // value1 8 stops playback, written at the top level by getCommonParam rather than
            // inside data.
            jsonObject.put("value1", 8);
            CommandRequest commandRequest = getMusicControlCommand(uid, jsonObject);
            request(commandRequest);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 不静音
     */
    public void unmute(String uid, String deviceId) {
        JSONObject jsonObject = null;
        try {
            jsonObject = getCommonParam(uid, deviceId);
            // value1 4 unmutes, in the flat layout, unlike mute's nested value1 3.
            jsonObject.put("value1", 4);
            CommandRequest commandRequest = getMusicControlCommand(uid, jsonObject);
            request(commandRequest);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * Returns true only for cmd 626 or 630. Two more conditions must hold: the device's uid also
     * owns a type-114 device, and one of the product checks matches. The isMixPadSe and
     * isMixPadMini checks test that type-114 device, while isMixPadE and isMixPadFlagShip test the
     * passed device. For example, cmd 626 with a MixPad E device and a type-114 device present
     * returns true. A null device, a missing type-114 device or any other cmd returns false.
     */
    public static boolean isNotTipBlueTooth(int cmd, Device device) {
        if (device != null) {
            Device blueToothDevice = DeviceDao.getInstance().getDeviceByUidAndDeviceType(device.getUid(), 114);
            if (blueToothDevice != null && (ProductManager.getInstance().isMixPadSe(blueToothDevice) ||
                    ProductManager.getInstance().isMixPadE(device) || ProductManager.getInstance().isMixPadFlagShip(device) || ProductManager.getInstance().isMixPadMini(blueToothDevice))) {
                switch (cmd) {
                    case 626:
                    case 630:
                        return true;
                }
            }
        }
        return false;
    }
}
