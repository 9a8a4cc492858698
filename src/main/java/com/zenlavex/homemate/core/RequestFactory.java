/*
 * Turns app operations into encrypted command packets for the server or a hub. Each public builder
 * fills a JSONObject with the fields of one command and passes it to buildPacketWithRouting, or to
 * buildUdpPacket for UDP control. buildPacketWithRouting stamps cmd, serial, version and debug
 * fields onto that same object and picks the hub's local session or the server session, using the
 * request state, cached socket mode and login state. It then encrypts the UTF-8 JSON with that
 * session's key and puts the 42-byte head from buildHead in front. The wrappers catch
 * JSONException and return null. A non-null result can still carry no message when no key was
 * found or encryption failed.
 */
package com.zenlavex.homemate.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.ble.record.BleLockRecord;
import com.zenlavex.homemate.bo.ChannelCollection;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceIr;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.bo.FrequentlyMode;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.bo.SpecialTimingGroup;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.bo.TimingGroup;
import com.zenlavex.homemate.bo.WarningMember;
import com.zenlavex.homemate.bo.authority.AuthorityChangeDevice;
import com.zenlavex.homemate.bo.authority.AuthorityChangeUser;
import com.zenlavex.homemate.bo.authority.BaseAuthority;
import com.zenlavex.homemate.bo.group.DeviceGroup;
import com.zenlavex.homemate.bo.group.GroupMember;
import com.zenlavex.homemate.bo.lock.BleLockAuthUnLock;
import com.zenlavex.homemate.common.lib.PhoneUniqueId;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.core.load.loadtable.LoadTableCache;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.Conf;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.control.CtrlCmdParam;
import com.zenlavex.homemate.model.family.FamilyCache;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.firmwareupgrade.FirmwareVersionInfo;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.sharedPreferences.AppNameCache;
import com.zenlavex.homemate.sharedPreferences.FamilyUdpCache;
import com.zenlavex.homemate.sharedPreferences.MixPadCache;
import com.zenlavex.homemate.sharedPreferences.ServerKeyCache;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;
import com.zenlavex.homemate.sharedPreferences.SocketModeCache;
import com.zenlavex.homemate.sharedPreferences.UpdateTimeCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.AuthorityJsonTool;
import com.zenlavex.homemate.util.CmdTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.ConverterUtils;
import com.zenlavex.homemate.util.DateUtil;
import com.zenlavex.homemate.util.GroupTool;
import com.zenlavex.homemate.util.LinkageTool;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.PhoneBrandUtils;
import com.zenlavex.homemate.util.PhoneUtil;
import com.zenlavex.homemate.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Every member is static, so no instance is needed. Besides the key-name constants, the builders
 * share only appContext and noSerial; all other state is read through caches and managers at call
 * time.
 */
public class RequestFactory {

    /**
     * Captured once when the class loads. Every builder that takes no Context parameter, such as
     * the family, authority and voice methods, hands this value to buildPacketWithRouting, where
     * it feeds the version name, the debug info and the cache lookups.
     */
    private static Context appContext = ViHomeApplication.getContext();

    /**
     * The head is 2 prefix bytes + length from index 2 + 2 key-type bytes at indices 4 and 5 + 4
     * crc bytes at indices 6 to 9 + a 32-byte session id at indices 10 to 41 = 42. The builders
     * add this to the encrypted body length, so a 100-byte body gives a 142-byte packet.
     */
    public static final int headLength = 42;
    /**
     * The two characters that buildHead copies into bytes 0 and 1 of every head.
     */
    private static final String headPrefix = "hd";

    /**
     * Public names for JSON keys. Of this group, the builders here reference uidKey; they write
     * the other keys, such as "cmd" and "serial", as literals.
     */
    public static final String cmdKey = "cmd";
    public static final String verKey = "ver";
    public static final String serialKey = "serial";
    public static final String statusKey = "status";
    public static final String sessionIdKey = "SessionId";

    public static final String uidKey = "uid";
    public static final String lastUpdateTimeKey = "lastUpdateTime";

    public static final String crcKey = "CRC";
    public static final String debugInfoKey = "debugInfo";

    private static final String legacyTag = "e";

    public static final String dataKey = "data";
    public static final String dataListKey = "dataList";
    public static final String failListKey = "failList";
    public static final String limitCountKey = "limitCount";


    /**
     * Sentinel that means "allocate a serial": buildPacketWithRouting and buildUdpPacket replace
     * -1 with AppTool.getSerial(). An int reply serial widens to long before the comparison, so a
     * caller that passes -1 as a reply serial also gets a fresh serial instead of an echo.
     */
    public static int noSerial = -1;

    /**
     * Builds a packet for a body the caller has already filled, under any cmd and serial. It
     * returns null only when building throws, and it catches all exceptions, not just
     * JSONException. A non-null result has no message set when no session key was found or
     * encryption returned null, so callers must check the message and not only test for null.
     */
    public static CommandRequest sendSafely(Context context, JSONObject jsonObject, int cmd,
                                            long serial, RequestConfig requestConfig) {
        CommandRequest commandRequest = null;
        try {
            commandRequest = buildPacketWithRouting(context, jsonObject, cmd, serial, requestConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return commandRequest;
    }

    /**
     * Builds the 42-byte packet head: prefix, total length, key type, crc and a 32-byte session id.
     */
    private static byte[] buildHead(int length, String version, String crc, String sessionId) {
        // headByte is a scratch buffer. Only its first 10 bytes (prefix, length, key type and crc)
        // are copied into the returned array. Anything the crc loop writes past index 9 therefore
        // never reaches the packet.
        byte[] headByte = new byte[headLength];

        char[] charHead = headPrefix.toCharArray();
        // Casting a char to byte keeps its low 8 bits, so each ASCII prefix character becomes one
        // byte.
        headByte[0] = (byte) charHead[0];
        headByte[1] = (byte) charHead[1];
        // Writes the total packet length, starting at index 2. Callers pass encryptedBytes.length
        // + headLength, for example 100 + 42 = 142. The key type written next overwrites indices 4
        // and 5.
        StringUtil.intTobyte(headByte, length, 2);

        // The version argument is really the two-character key type: "pk" or "dk" from
        // buildPacketWithRouting, and always "dk" from buildUdpPacket. A string shorter than two
        // characters would fail on the index-1 read.
        charHead = version.toCharArray();
        headByte[4] = (byte) charHead[0];
        headByte[5] = (byte) charHead[1];

        // The crc hex text becomes raw bytes starting at index 6. Eight hex digits give four
        // bytes, which fill exactly indices 6 to 9 that the 10-byte copy below carries over.
        byte[] crcByte = StringUtil.hexStringToBytes(crc);
        int crcByteLength = crcByte.length;
        for (int i = 6; i < crcByteLength + 6; i++) {
            headByte[i] = crcByte[i - 6];
        }

        // A null session id arrives for pk commands, for UDP packets, and whenever the session
        // cache returned null. It becomes 32 spaces, so the id field holds space bytes instead of
        // zeros.
        if (sessionId == null) {
            sessionId = "";
            for (int i = 0; i < 32; i++) {
                sessionId += " ";
            }
        }

        byte[] totalByte = new byte[headLength];
        // totalByte starts zero-filled. Copying just the first 10 bytes means the session-id field
        // stays zero unless the branch below fills it.
        System.arraycopy(headByte, 0, totalByte, 0, 10);
        // An empty but non-null session id skips the copy and only logs a warning, which leaves
        // bytes 10 to 41 all zero.
        if (!StringUtil.isEmpty(sessionId)) {
            byte[] sessionIdByte = new byte[0];
            try {
                // The id must encode to at least 32 UTF-8 bytes. The arraycopy below takes exactly
                // 32 and throws IndexOutOfBoundsException on a shorter array, including the empty
                // array kept if encoding fails. Bytes beyond the 32nd are dropped.
                sessionIdByte = sessionId.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            System.arraycopy(sessionIdByte, 0, totalByte, 10, 32);
        } else {
            MyLogger.commLog().w("getHead()-sessionId is empty");
        }
        return totalByte;
    }


    /**
     * Sends the full room record under Cmd.VIHOME_CMD_MR. Android's org.json removes a key when
     * put is given a null Object, so a null roomId, roomName or floorId simply does not appear in
     * the body. With no uid key, routing takes the server session.
     */
    public static CommandRequest modifyRoom(Context context, String userName, String roomId,
                         String roomName, String floorId, int roomType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("roomId", roomId);
            jsonObject.put("roomName", roomName);
            jsonObject.put("floorId", floorId);
            jsonObject.put("roomType", roomType);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_MR, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Identifies the room by roomId alone. Without a uid in the body, buildPacketWithRouting skips
     * every local-hub check and uses the server session.
     */
    public static CommandRequest deleteRoom(Context context, String userName, String roomId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("roomId", roomId);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_DR, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Carries the same fields as modifyRoom except roomId, and is sent under Cmd.VIHOME_CMD_AR.
     * The int roomType is always written; the string fields drop out when null.
     */
    public static CommandRequest createRoom(Context context, String userName, String roomName, String floorId,
                                            int roomType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("roomName", roomName);
            jsonObject.put("floorId", floorId);
            jsonObject.put("roomType", roomType);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_AR, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The floor is named only by floorId. No uid is present, so this routes through the server
     * session.
     */
    public static CommandRequest deleteFloor(Context context, String userName, String floorId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("floorId", floorId);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_DF, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * A null uid leaves the key out, so the body holds only the fields that packet building adds.
     * Without a uid the request takes the server route. An empty but non-null uid is still
     * written, and routing treats it the same as a missing one.
     */
    public static CommandRequest queryShareUsers(Context context, String uid) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (uid != null) {
                jsonObject.put(uidKey, uid);
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_QUERY_SHARE_USERS, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Parameters come in the order sceneNo then userName, the reverse of addSceneBinds. The binds
     * become JSON through LinkageTool.getDeleteSceneBindJsonArray and are sent under the
     * scene-service delete-bind command.
     */
    public static CommandRequest removeSceneBinds(Context context, String sceneNo, String userName,
                               List<SceneBind> sceneBindIds) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("sceneNo", sceneNo);
            JSONArray jsonArray = LinkageTool.getDeleteSceneBindJsonArray(sceneBindIds);
            jsonObject.put("sceneBindList", jsonArray);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SCENE_SERVICE_DELETE_BIND, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The push token goes out as phoneToken and also drives the brand code, which PhoneBrandUtils
     * derives from that token. appName is read from AppNameCache when the request is built, not
     * when it is sent.
     */
    public static CommandRequest reportPhoneInfo(Context context, String language, String phoneType, String content) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("language", language);
            jsonObject.put("os", phoneType);
            jsonObject.put("phoneToken", content);
            int brand = PhoneBrandUtils.getBrandByToken(content);
            jsonObject.put("brand", brand);
            jsonObject.put("appName", AppNameCache.getAppName());
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_TR, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Only the nickname is sent. No uid is present, so the server session is used.
     */
    public static CommandRequest updateNickname(Context context, String nickname) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("nickname", nickname);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SN, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * A null uid becomes an empty string so the uid key is still present in the body. An empty uid
     * counts as missing during routing, so the request then goes through the server session.
     */
    public static CommandRequest queryUserInfo(Context context, String uid) {
        try {
            if (uid == null) {
                uid = "";
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(uidKey, uid);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_UDP, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }


    /**
     * The scene is identified by sceneNo together with userName. With no uid in the body, it
     * routes through the server session.
     */
    public static CommandRequest deleteSceneByNo(Context context, String userName, String sceneNo, int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("sceneNo", sceneNo);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SCENE_SERVICE_DELETE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Reports app and device identity under Cmd.VIHOME_CMD_RK. The source comes from AppTool, and
     * uid is added only when non-empty. The caller's RequestConfig, which may be null, is passed
     * through unchanged for routing.
     */
    public static CommandRequest sendAppSource(Context context, String uid, String softwareVersion,
                        String sysVersion, String hardwareVersion, String language, RequestConfig requestConfig) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("source", AppTool.getSource(context));
            if (!TextUtils.isEmpty(uid)) {
                jsonObject.put(uidKey, uid);
            }
            jsonObject.put("softwareVersion", softwareVersion);
            jsonObject.put("sysVersion", sysVersion);
            jsonObject.put("hardwareVersion", hardwareVersion);
            jsonObject.put("language", language);
            // identifier is sent only when a unique id was obtained and it does not read "null" in
            // any letter case. "NULL" lowercases to "null" and is skipped, while an id such as
            // "AB12" is sent unchanged, in its original case.
            String phoneUuid = PhoneUniqueId.getPhoneUniqueId(context);
            if (TextUtils.isEmpty(phoneUuid)) {
                MyLogger.kLog().w("Could not get phone uuid.");
            } else {
                String tmpUuid;
                // The lowercase form is used only for the comparison below. If lowercasing throws,
                // the original string is compared instead and the method still continues.
                try {
                    tmpUuid = phoneUuid.toLowerCase();
                } catch (Exception e) {
                    MyLogger.kLog().w(e.getMessage());
                    tmpUuid = phoneUuid;
                }
                if (!StringUtil.isEqual("null", tmpUuid)) {
                    jsonObject.put("identifier", phoneUuid);
                } else {
                    MyLogger.kLog().w("Phone uuid is null." + phoneUuid);
                }
            }
            // phoneName is always put. If PhoneUtil returns null, org.json drops the key.
            String phoneName = PhoneUtil.getPhoneName(context);
            jsonObject.put("phoneName", phoneName);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_RK, noSerial, requestConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Although it carries userId and familyId, this is sent under
     * Cmd.VIHOME_CMD_FAMILY_INVITE_RESPONSE. handleFamilyInviteById uses the same command with
     * familyInviteId and type instead. It uses the shared appContext.
     */
    public static CommandRequest queryUserAccount(String userId, String familyId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("familyId", familyId);
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_FAMILY_INVITE_RESPONSE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The hub language and the zone and DST offsets are read when the request is built, so they
     * describe the phone at that moment. The uid key makes the hub's local session a possible
     * route.
     */
    public static CommandRequest bindHost(Context context, String uid, String familyId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("familyId", familyId);
            jsonObject.put("language", PhoneUtil.getHubLanguage(context));
            jsonObject.put("zoneOffset", DateUtil.getZoneOffset());
            jsonObject.put("dstOffset", DateUtil.getDstOffset());
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_BIND_HOST, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Sends only the name to invite, under Cmd.VIHOME_CMD_INVITE_USER; the server session is used
     * because there is no uid.
     */
    public static CommandRequest inviteUserByName(Context context, String userName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_INVITE_USER, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The password is upper-cased before sending. A null password throws NullPointerException out
     * of this method, because only JSONException is caught.
     */
    public static CommandRequest verifyPassword(Context context, String password) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("password", password.toUpperCase());
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_RSP, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Both passwords are upper-cased, so a null in either one throws NullPointerException past the
     * JSONException handler.
     */
    public static CommandRequest changePassword(Context context, String oldPassword, String newPassword) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("oldPassword", oldPassword.toUpperCase());
            jsonObject.put("newPassword", newPassword.toUpperCase());
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_MP, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Sends just the third-party account id under the account-unbind command, through the server
     * session.
     */
    public static CommandRequest unbindThirdAccount(Context context, String thirdAccountId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("thirdAccountId", thirdAccountId);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_ACCOUNT_UNBIND, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Deletes one remote bind by id, under remoteBindId. It writes "uid" directly rather than
     * through uidKey; the key is the same. Because uid is present, routing may choose the hub's
     * local session.
     */
    public static CommandRequest deleteRemoteBind(Context context, String uid, String userName, String bindId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("remoteBindId", bindId);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_DELETE_REMOTE_BIND_NEW, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * mobile and email are both put. Whichever one is null drops out, so only the address actually
     * given appears in the body. type and areaCode are always written, with areaCode dropping out
     * when null.
     */
    public static CommandRequest sendVerifyCodeByKind(Context context, int type, String mobile, String email, String areaCode) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("mobile", mobile);
            jsonObject.put("email", email);
            jsonObject.put("areaCode", areaCode);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_UB, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The caller's RequestConfig goes straight to buildPacketWithRouting. A null config lets
     * CmdTool pick the state for Cmd.VIHOME_CMD_GEC.
     */
    public static CommandRequest sendEmailCode(Context context, String email, int type, RequestConfig requestConfig) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", email);
            jsonObject.put("type", type);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_GEC, noSerial, requestConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Pairs the code with the email it was sent to; the server session is used.
     */
    public static CommandRequest verifyEmailCode(Context context, String email, String code) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);
            jsonObject.put("email", email);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_CEC, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Sends code, phone and area code under Cmd.VIHOME_CMD_CSC. Any null among them drops out of
     * the body.
     */
    public static CommandRequest sendCodeToPhone(Context context, String phone, String code, String areaCode) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);
            jsonObject.put("phone", phone);
            jsonObject.put("areaCode", areaCode);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_CSC, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * An empty or null password returns null before any JSON is built. Callers see the same null
     * as for a JSON failure.
     */
    public static CommandRequest registerAccount(Context context, String phone, String email, String password,
                          String country, String state, String city, String areaCode) {
        if (TextUtils.isEmpty(password)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phone);
            jsonObject.put("email", email);
            jsonObject.put("password", password.toUpperCase());
            // Null location and area fields become empty strings, so those four keys are always
            // present. phone and email are not defaulted and disappear when null.
            if (country == null) {
                country = "";
            }
            if (state == null) {
                state = "";
            }
            if (city == null) {
                city = "";
            }
            if (areaCode == null) {
                areaCode = "";
            }
            jsonObject.put("country", country);
            jsonObject.put("state", state);
            jsonObject.put("city", city);
            jsonObject.put("areaCode", areaCode);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_RST, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Optional fields are tested in different ways. Names and ids are left out when empty,
     * deviceType when it is -1, and roomId only when it is null, so an empty roomId is still sent.
     * isPreset is left out when negative, so 0 and 1 go through and -1 does not.
     */
    public static CommandRequest addDeviceWithPreset(Context context, String uid, String userName, String deviceId,
                          String deviceName, int deviceType, String roomId, String irDeviceId, String extAddr,
                          int isPreset) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(uidKey, uid);
            jsonObject.put("userName", userName);
            if (!StringUtil.isEmpty(deviceName)) {
                jsonObject.put("deviceName", deviceName);
            }
            if (!StringUtil.isEmpty(deviceId)) {
                jsonObject.put("deviceId", deviceId);
            }
            if (!StringUtil.isEmpty(extAddr)) {
                jsonObject.put("extAddr", extAddr);
            }
            if (deviceType != -1) {
                jsonObject.put("deviceType", deviceType);
            }
            if (roomId != null) {
                jsonObject.put("roomId", roomId);
            }
            if (!StringUtil.isEmpty(irDeviceId)) {
                jsonObject.put("irDeviceId", irDeviceId);
            }
            if (isPreset >= 0) {
                jsonObject.put("isPreset", isPreset);
            }
            int cmd;
            // The command depends on the product behind the uid. When ProductManager.isHubByUid is
            // true the request uses Cmd.VIHOME_CMD_MD; any other uid, including an unknown one,
            // uses Cmd.VIHOME_CMD_MDEVICE.
            if (ProductManager.getInstance().isHubByUid(uid)) {
                cmd = Cmd.VIHOME_CMD_MD;
            } else {
                cmd = Cmd.VIHOME_CMD_MDEVICE;
            }
            return buildPacketWithRouting(context, jsonObject, cmd, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Sent under Cmd.VIHOME_CMD_MIK, which updateIrKeys also uses with an array of entries instead
     * of single ids. Empty deviceIrId or kkIrId values are left out; keyName is always put.
     */
    public static CommandRequest addKkIrDevice(Context context, String uid, String userName,
                                               String deviceIrId, String kkIrId, String keyName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(uidKey, uid);
            jsonObject.put("userName", userName);
            if (!TextUtils.isEmpty(deviceIrId)) {
                jsonObject.put("deviceIrId", deviceIrId);
            }
            if (!TextUtils.isEmpty(kkIrId)) {
                jsonObject.put("kkIrId", kkIrId);
            }
            jsonObject.put("keyName", keyName);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_MIK, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * roomId is written only when deviceType is not -1, yet deviceType itself is sent even when it
     * is -1. deviceId and irDeviceId are always put and drop out only when null. company is added
     * only when non-empty.
     */
    public static CommandRequest addDevice(Context context, String uid, String userName, int appDeviceId, String deviceName,
                                           int deviceType, String roomId, String irDeviceId, String deviceId, String company) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(uidKey, uid);
            jsonObject.put("userName", userName);
            jsonObject.put("appDeviceId", appDeviceId);
            jsonObject.put("deviceId", deviceId);
            if (!StringUtil.isEmpty(deviceName)) {
                jsonObject.put("deviceName", deviceName);
            }
            jsonObject.put("deviceType", deviceType);
            if (deviceType != -1) {
                jsonObject.put("roomId", roomId);
            }
            if (!TextUtils.isEmpty(company)) {
                jsonObject.put("company", company);
            }
            jsonObject.put("irDeviceId", irDeviceId);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_ADD_DEVICE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * A non-empty md5 password is upper-cased. An empty one is sent as is, and a null one drops
     * out of the JSON. Every Exception is caught here, so a null loginParam returns null instead
     * of throwing.
     */
    public static CommandRequest login(Context context, LoginParam loginParam, RequestConfig requestConfig) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", loginParam.userName);
            if (!TextUtils.isEmpty(loginParam.md5Password)) {
                jsonObject.put("password", loginParam.md5Password.toUpperCase());
            } else {
                jsonObject.put("password", loginParam.md5Password);
            }
            if (!TextUtils.isEmpty(loginParam.familyId)) {
                jsonObject.put("familyId", loginParam.familyId);
            }
            jsonObject.put("type", loginParam.loginType);
            if (!TextUtils.isEmpty(loginParam.hubUid)) {
                jsonObject.put("uid", loginParam.hubUid);
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_CL, noSerial, requestConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Uses the same create command as addSceneWithRoom, but without roomId or onOffFlag; pic is
     * always sent.
     */
    public static CommandRequest addScene(Context context, String userName, String familyId,
                                                    String sceneName, int pic) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("familyId", familyId);
            jsonObject.put("sceneName", sceneName);
            jsonObject.put("pic", pic);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SCENE_SERVICE_CREATE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The device account's name, room, user and password are each added only when non-empty. uid,
     * userName and deviceId are always put.
     */
    public static CommandRequest addDeviceAccount(Context context, String uid, String userName, String deviceId,
                                                  String deviceName, String roomId, String user, String password) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(uidKey, uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceId", deviceId);
            if (!StringUtil.isEmpty(deviceName)) {
                jsonObject.put("deviceName", deviceName);
            }
            if (!StringUtil.isEmpty(roomId)) {
                jsonObject.put("roomId", roomId);
            }
            if (!StringUtil.isEmpty(user)) {
                jsonObject.put("user", user);
            }
            if (!StringUtil.isEmpty(password)) {
                jsonObject.put("password", password);
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_MC, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The timing object supplies only the id and the type. A null timing throws
     * NullPointerException out of the method.
     */
    public static CommandRequest deleteTiming(Context context, String uid, String userName,
                        Timing timing) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(uidKey, uid);
            jsonObject.put("userName", userName);
            jsonObject.put("timingId", timing.getTimingId());

            // Timing types 3, 4 and 6 are deleted with the security-scene command, while any other
            // type, for example 1, keeps Cmd.VIHOME_CMD_DT. modifyTiming, addTiming(Timing) and
            // updateTimingPause make the same split.
            int cmd = Cmd.VIHOME_CMD_DT;
            if (timing.getTimingType() == 3 || timing.getTimingType() == 4 || timing.getTimingType() == 6) {
                cmd = Cmd.VIHOME_CMD_DELETE_SECURITY_SCENE;
            }
            return buildPacketWithRouting(context, jsonObject, cmd, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Every field comes from the MessagePush and none is optional. The push task id goes out under
     * the deviceId key. The uid taken from the object makes a local route possible.
     */
    public static CommandRequest updateMessagePush(Context context, MessagePush messagePush) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(uidKey, messagePush.getUid());
            jsonObject.put("type", messagePush.getType());
            jsonObject.put("deviceId", messagePush.getTaskId());
            jsonObject.put("authorizedId", messagePush.getAuthorizedId());
            jsonObject.put("startTime", messagePush.getStartTime());
            jsonObject.put("endTime", messagePush.getEndTime());
            jsonObject.put("week", messagePush.getWeek());
            jsonObject.put("isPush", messagePush.getIsPush());
            jsonObject.put("familyId", messagePush.getFamilyId());
            jsonObject.put("day", messagePush.getDay());
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SP, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The caller's RequestConfig decides routing. With null, CmdTool chooses the state for
     * Cmd.VIHOME_CMD_GSC.
     */
    public static CommandRequest sendPhoneVerifyCode(Context context, String phone, int type, String areaCode,
                                                     RequestConfig requestConfig) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phone);
            jsonObject.put("type", type);
            jsonObject.put("areaCode", areaCode);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_GSC, noSerial, requestConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Null country, state, city and phone become empty strings. thirdUserName, thirdId, token and
     * file are not defaulted and drop out when null.
     */
    public static CommandRequest registerThirdPhone(Context context, String thirdUserName, String thirdId,
                        String token, int registerType, String file, String country,
                        String state, String city, String phone) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("thirdUserName", thirdUserName);
            jsonObject.put("thirdId", thirdId);
            jsonObject.put("token", token);
            jsonObject.put("registerType", registerType);
            jsonObject.put("file", file);
            if (country == null) {
                country = "";
            }
            if (state == null) {
                state = "";
            }
            if (city == null) {
                city = "";
            }
            if (phone == null) {
                phone = "";
            }
            jsonObject.put("country", country);
            jsonObject.put("state", state);
            jsonObject.put("city", city);
            jsonObject.put("phone", phone);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_THIRD_REG, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Links a third-party identity to an existing userId. Only phone is defaulted to an empty
     * string; the other strings drop out when null.
     */
    public static CommandRequest bindThirdAccount(Context context, String userId, String thirdUserName,
                        String thirdId, String token, int registerType, String file, String phone) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("thirdUserName", thirdUserName);
            jsonObject.put("thirdId", thirdId);
            jsonObject.put("token", token);
            jsonObject.put("registerType", registerType);
            jsonObject.put("file", file);
            if (phone == null) {
                phone = "";
            }
            jsonObject.put("phone", phone);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_THIRD_BIND, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Asks whether a third-party id is registered for the given registerType. The server session
     * is used.
     */
    public static CommandRequest queryThirdRegister(Context context, String thirdId, int registerType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("thirdId", thirdId);
            jsonObject.put("registerType", registerType);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_THIRD_VERIFY, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The body is empty apart from what packet building adds, and it has no uid, so the heartbeat
     * takes the server session (or none for a pk command). hubHeartbeat uses the same cmd with a
     * uid, which makes a local hub session possible.
     */
    public static CommandRequest serverHeartbeat(Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_HB, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * remoteBindIdsToJson wraps each id as {"remoteBindId": id}. A null list throws
     * NullPointerException inside that helper, which is not caught here.
     */
    public static CommandRequest deleteRemoteBindList(Context context, String uid, String userName, List<String> remoteBindIds) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(uidKey, uid);
            jsonObject.put("userName", userName);
            JSONArray jsonArray = remoteBindIdsToJson(remoteBindIds);
            jsonObject.put("remoteBindList", jsonArray);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_DM, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * false makes remoteBindsToJson include each remoteBindId and leave out itemId, so every entry
     * is identified by its existing bind id under Cmd.VIHOME_CMD_MM.
     */
    public static CommandRequest modifyRemoteBindList(Context context, String uid, String userName, List<RemoteBind> remoteBindList) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(uidKey, uid);
            jsonObject.put("userName", userName);
            JSONArray jsonArray = remoteBindsToJson(remoteBindList, false);
            jsonObject.put("remoteBindList", jsonArray);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_MM, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * true makes remoteBindsToJson omit remoteBindId and add the bind's itemId to each entry
     * instead, under Cmd.VIHOME_CMD_AM.
     */
    public static CommandRequest addRemoteBindList(Context context, String uid, String userName, List<RemoteBind> remoteBindList) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(uidKey, uid);
            jsonObject.put("userName", userName);
            JSONArray jsonArray = remoteBindsToJson(remoteBindList, true);
            jsonObject.put("remoteBindList", jsonArray);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_AM, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * One request carries both halves of a replace: the old bind's id under deleteRemoteBindId,
     * and the same object as the new bind without its id but with delayTime. A null remoteBind
     * throws NullPointerException.
     */
    public static CommandRequest deleteAndAddRemoteBind(Context context, String uid, String userName, RemoteBind remoteBind) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(uidKey, uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deleteRemoteBindId", remoteBind.getRemoteBindId());
            jsonObject.put("remoteBind", remoteBindToJsonNoId(remoteBind));
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_MODIFY_REMOTE_BIND_NEW, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Sends a single bind in the id-less form from remoteBindToJsonNoId, which includes delayTime,
     * unlike the list form used by addRemoteBindList.
     */
    public static CommandRequest addRemoteBind(Context context, String uid, String userName, RemoteBind remoteBind) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(uidKey, uid);
            jsonObject.put("userName", userName);
            JSONObject jsonObject1 = remoteBindToJsonNoId(remoteBind);
            jsonObject.put("remoteBind", jsonObject1);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_ADD_REMOTE_BIND_NEW, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * deviceId and extAddr are each optional. If both are empty, only uid and userName are sent
     * under Cmd.VIHOME_CMD_DD.
     */
    public static CommandRequest unbindRemote(Context context, String uid, String userName, String deviceId, String deviceExtAddr) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(uidKey, uid);
            jsonObject.put("userName", userName);
            if (!StringUtil.isEmpty(deviceId)) {
                jsonObject.put("deviceId", deviceId);
            }
            if (!StringUtil.isEmpty(deviceExtAddr)) {
                jsonObject.put("extAddr", deviceExtAddr);
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_DD, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The type selects the kind of reset; it is sent as given. uid makes a local route possible.
     */
    public static CommandRequest restoreFactorySettings(Context context, String uid, String userName, int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(uidKey, uid);
            jsonObject.put("userName", userName);
            jsonObject.put("type", type);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_RS, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Acknowledges a message. The caller's serial is written into the body and also reused as the
     * packet serial, and the caller chooses cmd, so one method serves several commands.
     */
    public static CommandRequest sendMessageStatus(Context context, int cmd, String messageId, long serial, int notifyStatus) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("serial", serial);
            jsonObject.put("status", notifyStatus);
            jsonObject.put("messageId", messageId);
            return buildPacketWithRouting(context, jsonObject, cmd, serial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Same Cmd.VIHOME_CMD_HB as serverHeartbeat, but with uid and userName, so routing can pick
     * the hub's local session when the hub is logged in and connected.
     */
    public static CommandRequest hubHeartbeat(Context context, String uid, String userName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(uidKey, uid);
            jsonObject.put("userName", userName);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_HB, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The inner object is turned into text with toString, so "request" holds JSON text such as
     * {"cmd":"ApplyServiceAndBind",...} rather than a nested object. service_id is the fixed value
     * 10.
     */
    public static CommandRequest applyDanaleService(Context context, int requestId, String danaleUid, int timeLen, String deviceId, int chanNo) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject requestJson = new JSONObject();
            requestJson.put("cmd", "ApplyServiceAndBind");
            requestJson.put("request_id", requestId);
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("danale_uid", danaleUid);
            bodyJson.put("service_id", 10);
            bodyJson.put("time_len", timeLen);
            bodyJson.put("device_id", deviceId);
            bodyJson.put("chan_no", chanNo);
            requestJson.put("body", bodyJson);
            jsonObject.put("request", requestJson.toString());
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_DANA_APPLY, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Uses the same field rules as addDevice: roomId only when deviceType is not -1, company only
     * when non-empty. It has no appDeviceId and is sent under Cmd.VIHOME_CMD_AD.
     */
    public static CommandRequest addBindDevice(Context context, String uid, String userName, String deviceName,
                         int deviceType, String roomId, String irDeviceId, String deviceId, String company) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceId", deviceId);
            if (!StringUtil.isEmpty(deviceName)) {
                jsonObject.put("deviceName", deviceName);
            }
            jsonObject.put("deviceType", deviceType);
            if (deviceType != -1) {
                jsonObject.put("roomId", roomId);
            }
            if (!TextUtils.isEmpty(company)) {
                jsonObject.put("company", company);
            }
            jsonObject.put("irDeviceId", irDeviceId);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_AD, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The cmd is read from the object's own "cmd" field. A missing or non-numeric value makes
     * getInt throw JSONException, and the method returns null. The same object is then changed in
     * place by buildPacketWithRouting.
     */
    public static CommandRequest buildSendPacket(Context context, JSONObject jsonObject, long serial) {
        CommandRequest commandRequest = null;
        try {
            int cmd = jsonObject.getInt("cmd");
            commandRequest = buildPacketWithRouting(context, jsonObject, cmd, serial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }

        return commandRequest;
    }

    /**
     * deviceIrId and deviceId are each added only when non-empty; the request goes out under
     * Cmd.VIHOME_CMD_DI.
     */
    public static CommandRequest addDeviceIrInfo(Context context, String uid, String userName, String deviceIrId, String deviceId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            if (!StringUtil.isEmpty(deviceIrId)) {
                jsonObject.put("deviceIrId", deviceIrId);
            }
            if (!StringUtil.isEmpty(deviceId)) {
                jsonObject.put("deviceId", deviceId);
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_DI, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Every field is put as given, and the string ones drop out when null.
     */
    public static CommandRequest addGeneralOrder(Context context, String uid, String userName, String deviceId, String order,
                         int fid, String fKey, String fName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("order", order);
            jsonObject.put("fid", fid);
            jsonObject.put("fKey", fKey);
            jsonObject.put("fName", fName);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SL, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Unlike sendMessageStatus, the serial is used only as the packet serial and is not written
     * into the body. The caller picks the cmd being answered.
     */
    public static CommandRequest sendStatusByCmd(Context context, String uid, long serial, int cmd, int status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("status", status);
            return buildPacketWithRouting(context,jsonObject, cmd, serial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Maps a device IR id to a kkIrId. All five fields are always put, with nulls dropping out.
     */
    public static CommandRequest addIrMapping(Context context, String uid, String userName, String deviceIrId, String kkIrId, int type) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceIrId", deviceIrId);
            jsonObject.put("kkIrId", kkIrId);
            jsonObject.put("type", type);
            return buildPacketWithRouting(context,jsonObject, Cmd.VIHOME_CMD_DIK, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Sends one learned key with its binding and the rid and fid numbers under Cmd.VIHOME_CMD_AIK.
     */
    public static CommandRequest addIrKeys(Context context, String uid, String userName, String deviceId, String keyName,
                         int keyType, String bindDeviceId, int rid, int fid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("keyName", keyName);
            jsonObject.put("keyType", keyType);
            jsonObject.put("bindDeviceId", bindDeviceId);
            jsonObject.put("rid", rid);
            jsonObject.put("fid", fid);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_AIK, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;

    }

    /**
     * familyId is omitted when empty. A JSONException is only printed here and not passed to
     * MyLogger.
     */
    public static CommandRequest queryLanCommunication(Context context, String familyId) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(familyId)) {
                jsonObject.put("familyId", familyId);
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_QUERY_LAN_COMMUNICATION, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes a member by familyUserId, using appContext; there is no uid, so the server session
     * is used.
     */
    public static CommandRequest deleteFamilyUsers(String familyUserId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("familyUserId", familyUserId);
            return buildPacketWithRouting(appContext, jsonObject,
                                          Cmd.VIHOME_CMD_DELETE_FAMILY_USERS,
                                          noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Only userName is sent, under Cmd.VIHOME_CMD_QUERY_ADMIN_FAMILY.
     */
    public static CommandRequest queryUserFamilies(String userName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            return buildPacketWithRouting(appContext, jsonObject,
                                          Cmd.VIHOME_CMD_QUERY_ADMIN_FAMILY,
                                          noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Renames the family; all three ids go through the server session.
     */
    public static CommandRequest updateFamilyName(String userId, String familyId,
                                                  String familyName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("familyId", familyId);
            jsonObject.put("familyName", familyName);
            return buildPacketWithRouting(appContext, jsonObject,
                                          Cmd.VIHOME_CMD_MODIFY_FAMILY,
                                          noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Sets the member's nickname inside one family, identified by familyUserId.
     */
    public static CommandRequest setFamilyNickname(String familyUserId,
                                                   String nicknameInFamily) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("familyUserId", familyUserId);
            jsonObject.put("nicknameInFamily", nicknameInFamily);
            return buildPacketWithRouting(appContext, jsonObject,
                                          Cmd.VIHOME_CMD_MODIFY_FAMILY_USERS, noSerial,
                                          null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * For userType 1 an authority object is always attached. It holds roomList and deviceList only
     * for non-empty lists, so {} is sent when both are empty. Other user types send no authority
     * key at all.
     */
    public static CommandRequest inviteFamily(String userId, String userName, String familyId, int userType,
                                                     List<Room> authorityRooms, List<Device> devices) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("userName", userName);
            jsonObject.put("familyId", familyId);
            jsonObject.put("userType", userType);
            if (userType == 1) {
                JSONObject json = new JSONObject();
                if (authorityRooms != null && authorityRooms.size() > 0) {
                    JSONArray roomArray = AuthorityJsonTool.getAuthorityRoomJsonArray(authorityRooms);
                    json.put("roomList", roomArray);
                }
                if (devices != null && devices.size() > 0) {
                    JSONArray deviceArray = AuthorityJsonTool.getAuthorityDeviceJsonArray(devices);
                    json.put("deviceList", deviceArray);
                }
                jsonObject.put("authority", json);
            }
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_FAMILY_INVITE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Same as the previous overload, with a sceneList added for non-empty scenes.
     */
    public static CommandRequest inviteFamily(String userId, String userName, String familyId, int userType,
                                                     List<Room> authorityRoom, List<Device> devices, List<Scene> scenes) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("userName", userName);
            jsonObject.put("familyId", familyId);
            jsonObject.put("userType", userType);
            if (userType == 1) {
                JSONObject json = new JSONObject();
                if (authorityRoom != null && authorityRoom.size() > 0) {
                    JSONArray roomArray = AuthorityJsonTool.getAuthorityRoomJsonArray(authorityRoom);
                    json.put("roomList", roomArray);
                }
                if (devices != null && devices.size() > 0) {
                    JSONArray deviceArray = AuthorityJsonTool
                            .getAuthorityDeviceJsonArray(devices);
                    json.put("deviceList", deviceArray);
                }
                if (scenes != null && scenes.size() > 0) {
                    JSONArray sceneArray = AuthorityJsonTool
                            .getAuthoritySceneJsonArray(scenes);
                    json.put("sceneList", sceneArray);
                }
                jsonObject.put("authority", json);
            }
            return buildPacketWithRouting(appContext, jsonObject,
                                          Cmd.VIHOME_CMD_FAMILY_INVITE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Writes into the caller's JSON object when one is given, so any fields already in it are sent
     * too. After the call, that object also holds cmd, serial and the other fields that
     * buildPacketWithRouting adds.
     */
    public static CommandRequest inviteFamily(String userId, String userName, String familyId, int userType,
                                                     List<Room> authorityRoom, List<Device> devices, JSONObject json) {
        try {
            if (json == null) {
                json = new JSONObject();
            }
            json.put("userId", userId);
            json.put("userName", userName);
            json.put("familyId", familyId);
            json.put("userType", userType);
            if (userType == 1) {
                JSONObject authorityJson = new JSONObject();
                if (authorityRoom != null && authorityRoom.size() > 0) {
                    JSONArray roomArray = AuthorityJsonTool.getAuthorityRoomJsonArray(authorityRoom);
                    authorityJson.put("roomList", roomArray);
                }
                if (devices != null && devices.size() > 0) {
                    JSONArray deviceArray = AuthorityJsonTool
                            .getAuthorityDeviceJsonArray(devices);
                    authorityJson.put("deviceList", deviceArray);
                }
                json.put("authority", authorityJson);
            }
            return buildPacketWithRouting(appContext, json,
                                          Cmd.VIHOME_CMD_FAMILY_INVITE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Like the other overloads, but it also sends scenes and splits devices of type -2 into a
     * separate groupList. A non-null json argument is filled in place.
     */
    public static CommandRequest inviteFamilyFull(String userId, String userName, String familyId, int userType,
                        List<Room> authorityRoom, List<Device> devices, List<Scene> scenes, JSONObject json) {
        try {
            if (json == null) {
                json = new JSONObject();
            }
            json.put("userId", userId);
            json.put("userName", userName);
            json.put("familyId", familyId);
            json.put("userType", userType);
            if (userType == 1) {
                JSONObject authorityJson = new JSONObject();
                if (authorityRoom != null && authorityRoom.size() > 0) {
                    JSONArray roomArray = AuthorityJsonTool.getAuthorityRoomJsonArray(authorityRoom);
                    authorityJson.put("roomList", roomArray);
                }
                if (devices != null && devices.size() > 0) {

                    // Works on a copy because extractGatewayDevices removes entries from the list
                    // it is given. The caller's devices list is left unchanged.
                    ArrayList<Device> deviceList = new ArrayList<>();
                    deviceList.addAll(devices);
                    // Example: devices [A type 1, B type -2, C type 3] leave deviceList [A, C] and
                    // groupList [B]. If every device is type -2, no deviceList key is written.
                    List<Device> groupList = extractGatewayDevices(deviceList);

                    if (CollectionUtils.isNotEmpty(deviceList)) {
                        JSONArray deviceArray = AuthorityJsonTool.getAuthorityDeviceJsonArray(deviceList);
                        authorityJson.put("deviceList", deviceArray);
                    }

                    if (CollectionUtils.isNotEmpty(groupList)) {
                        JSONArray groupArray = AuthorityJsonTool.getAuthorityGroupJsonArray(groupList);
                        authorityJson.put("groupList", groupArray);
                    }
                }
                if (scenes != null && scenes.size() > 0) {
                    JSONArray sceneArray = AuthorityJsonTool
                            .getAuthoritySceneJsonArray(scenes);
                    authorityJson.put("sceneList", sceneArray);
                }
                json.put("authority", authorityJson);
            }
            return buildPacketWithRouting(appContext, json,
                                          Cmd.VIHOME_CMD_FAMILY_INVITE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Moves the devices of type -2 out of the given list and returns them.
     */
    private static List<Device> extractGatewayDevices(ArrayList<Device> deviceList) {
        // Removal goes through the iterator, so the list can shrink during the scan without
        // ConcurrentModificationException. An empty input returns an empty list.
        List<Device> groupList = new ArrayList<Device>();
        if (CollectionUtils.isNotEmpty(deviceList)) {
            Iterator<Device> iterator = deviceList.iterator();
            while (iterator.hasNext()) {
                Device device = iterator.next();
                if (device.getDeviceType() == -2) {
                    groupList.add(device);
                    iterator.remove();
                }
            }
        }
        return groupList;
    }


    /**
     * The status argument is sent as isAuthorized for one room of the family.
     */
    public static CommandRequest setRoomAuthorized(String userId, String familyId, String roomId, int status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("familyId", familyId);
            jsonObject.put("roomId", roomId);
            jsonObject.put("isAuthorized", status);
            return buildPacketWithRouting(appContext, jsonObject,
                                          Cmd.VIHOME_CMD_MODIFY_FAMILY_AUTHORITY_ROOM, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * userType is sent under authorityType, and the changes go in dataList. The same command is
     * used by updateAuthorityDevices.
     */
    public static CommandRequest updateAuthorityUsers(String userId,
                                                      String familyId, int userType, List<AuthorityChangeUser> modifyAuthorityUserId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("familyId", familyId);
            jsonObject.put("authorityType", userType);
            JSONArray modifyArr = AuthorityJsonTool.getModifyAuthorityUserJsonArray(modifyAuthorityUserId);
            jsonObject.put("dataList", modifyArr);
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_MODIFY_FAMILY_USER_AUTHORITY, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }


    /**
     * Shares Cmd.VIHOME_CMD_MODIFY_FAMILY_USER_AUTHORITY with updateAuthorityUsers. This variant
     * adds uid, which also makes the hub's local session a routing option.
     */
    public static CommandRequest updateAuthorityDevices(String userId,
                        String familyId, String uid, int authorityType,
                        List<BaseAuthority> modifyAuthorityDevices) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("familyId", familyId);
            jsonObject.put("uid", uid);
            jsonObject.put("authorityType", authorityType);
            JSONArray array = AuthorityJsonTool.getModifyAuthorityJsonArray(modifyAuthorityDevices);
            jsonObject.put("dataList", array);
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_MODIFY_FAMILY_USER_AUTHORITY, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Asks for the notification authority of one object, identified by objId and authorityType.
     */
    public static CommandRequest queryCustomNotificationAuthority(String familyId, int authorityType, String objId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("familyId", familyId);
            jsonObject.put("authorityType", authorityType);
            jsonObject.put("objId", objId);
            return buildPacketWithRouting(appContext, jsonObject,
                                          Cmd.VIHOME_CMD_QUERY_CUSTOM_NOTIFICATION_AUTHORITY, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Only status is in the body. Because serial is an int, a -1 argument equals noSerial after
     * widening, and a fresh serial is allocated instead of echoing one.
     */
    public static CommandRequest sendStatusPacket(Context context, int serial, int status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            // The int serial is reused for the reply. This shares cmd 282 with queryLanCommunication.
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_QUERY_LAN_COMMUNICATION, serial, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets the sub-device type of one device on the hub named by uid.
     */
    public static CommandRequest updateSubDeviceFamily(Context context, String userName, String uid, String deviceId, int subDeviceType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("uid", uid);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("subDeviceType", subDeviceType);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SET_SUB_DEVICE_TYPE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * deviceFlag is 1 when AppTool.isMixPadBySource is true and 0 otherwise. The paging and
     * lastUpdateTime values come from the caller, and there is no uid, so the server session is
     * used.
     */
    public static CommandRequest queryDeviceList(Context context, String userName, String userId, String familyId, long lastUpdateTime,
                                                 int pageIndex, String dataType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("userId", userId);
            jsonObject.put("familyId", familyId);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("dataType", dataType);
            jsonObject.put("lastUpdateTime", lastUpdateTime);
            int isMixPad = AppTool.isMixPadBySource() ? 1 : 0;
            jsonObject.put("deviceFlag", isMixPad);
            return buildPacketWithRouting(context, jsonObject, Cmd.QUERY_WIFI_DEVICE_DATA, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * deviceType is added only when positive. uidList is added only when non-empty, for example
     * ["a","b"], with each uid written as a plain string.
     */
    public static CommandRequest queryFamilyDataList(Context context, String familyId, String userName, String type,
                        int deviceType, List<String> uidList) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("familyId", familyId);
            jsonObject.put("userName", userName);
            jsonObject.put("type", type);
            if (deviceType > 0) {
                jsonObject.put("deviceType", deviceType);
            }
            if (CollectionUtils.isNotEmpty(uidList)) {
                JSONArray array = new JSONArray();
                for (String uid : uidList) {
                    array.put(uid);
                }
                jsonObject.put("uidList", array);
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_DC, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * roomId and groupName are sent only when non-empty. The add and delete member lists are each
     * added only when non-empty, with GroupTool receiving the tag string shown for each list.
     */
    public static CommandRequest updateDeviceGroup(Context context, DeviceGroup deviceGroup, List<GroupMember> addList, List<GroupMember> deleteList) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", deviceGroup.getUid());
            json.put("userId", deviceGroup.getUserId());
            json.put("groupId", deviceGroup.getGroupId());
            if (!TextUtils.isEmpty(deviceGroup.getRoomId())) {
                json.put("roomId", deviceGroup.getRoomId());
            }
            if (!TextUtils.isEmpty(deviceGroup.getGroupName())) {
                json.put("groupName", deviceGroup.getGroupName());
            }
            if (addList != null && addList.size() > 0) {
                JSONArray memberArray = GroupTool.getGroupMemberJsonArray(addList, "add_group_member");
                json.put("groupMemberAddList", memberArray);
            }
            if (deleteList != null && deleteList.size() > 0) {
                JSONArray memberArray = GroupTool.getGroupMemberJsonArray(deleteList, "delete_group_mamber");
                json.put("groupMemberDeleteList", memberArray);
            }
            return buildPacketWithRouting(context, json, Cmd.VIHOME_CMD_SET_GROUP, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The group's fields are always put. groupMemberList is added only when there are members,
     * built with the add_group_member tag.
     */
    public static CommandRequest addDeviceGroup(Context context, DeviceGroup deviceGroup, List<GroupMember> addGroupMembers) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", deviceGroup.getUid());
            json.put("userId", deviceGroup.getUserId());
            json.put("familyId", deviceGroup.getFamilyId());
            json.put("roomId", deviceGroup.getRoomId());
            json.put("groupType", deviceGroup.getGroupType());
            json.put("groupName", deviceGroup.getGroupName());
            json.put("pic", deviceGroup.getPic());
            if (addGroupMembers != null && addGroupMembers.size() > 0) {
                JSONArray jsonMembers = GroupTool.getGroupMemberJsonArray(addGroupMembers, "add_group_member");
                json.put("groupMemberList", jsonMembers);
            }
            return buildPacketWithRouting(context, json, Cmd.VIHOME_CMD_ADD_GROUP, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * musicIdList is sent as the array's text, such as "[1,2]", not as a JSON array. A null array
     * throws NullPointerException out of the method. The context comes straight from
     * ViHomeApplication.getContext().
     */
    public static CommandRequest queryMusicInfo(String uid, JSONArray musicIds) {
        try {
            JSONObject json = new JSONObject();
            json.put("musicIdList", musicIds.toString());
            json.put("uid", uid);
            return buildPacketWithRouting(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_REPORT_LOCAL_MUSIC_DELETED, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * isAdmin is sent as given for the user within the family.
     */
    public static CommandRequest setFamilyAdmin(String userId,
                                                String familyId, int isAdmin) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userId);
            json.put("familyId", familyId);
            json.put("isAdmin", isAdmin);
            return buildPacketWithRouting(appContext, json, Cmd.VIHOME_CMD_MODIFY_FAMILY_ADMIN_AUTHORITY, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Answers an invite by id; type carries the caller's choice.
     */
    public static CommandRequest handleFamilyInviteById(Context context, String familyInviteId, int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("familyInviteId", familyInviteId);
            jsonObject.put("type", type);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_FAMILY_INVITE_RESPONSE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * familyId is optional; without it the body only holds the fields that packet building adds.
     */
    public static CommandRequest getSecurityCallCount(Context context, String familyId) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (!StringUtil.isEmpty(familyId)) {
                jsonObject.put("familyId", familyId);
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_GET_SECURITY_CALL_COUNT, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * deviceIdList is built with JSONArray's collection constructor, so the ids go in as plain
     * strings. The request is sent under Cmd.VIHOME_CMD_POWER_SORT.
     */
    public static CommandRequest removeDevices(Context context, String userName, String uid, List<String> deviceIds) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            JSONArray array = new JSONArray(deviceIds);
            jsonObject.put("deviceIdList", array);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_POWER_SORT, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Asks about the upgrade status of all hubs in one family, through the server session.
     */
    public static CommandRequest checkMultiHubsUpgradeStatus(Context context, String familyId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("familyId", familyId);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_CHECK_MULTI_HUBS_UPGRADE_STATUS, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * pageCount is sent as limit, next to start. With no uid in the body, the request routes
     * through the server session whatever state the remote-only config carries.
     */
    public static CommandRequest queryFamilyRecords(Context context, String familyId, long lastUpdateTime, int start, int pageCount) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("familyId", familyId);
            jsonObject.put("lastUpdateTime", lastUpdateTime);
            jsonObject.put("start", start);
            jsonObject.put("limit", pageCount);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_QUERY_LAST_MESSAGE, noSerial, RequestConfig.getOnlyRemoteConfig());
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * userId comes from UserCache for the current user rather than from a parameter. type is sent
     * as the int that ConverterUtils parses from the string, and is omitted when empty.
     */
    public static CommandRequest queryTableRecords(Context context, String familyId, String reservedId, String type,
                        String tableName, String reservedValue, int maxSequence, int minSequence, int readCount) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", UserCache.getCurrentUserId(context));
            jsonObject.put("familyId", familyId);
            if (!TextUtils.isEmpty(type)) {
                jsonObject.put("type", ConverterUtils.toInt(type).intValue());
            }
            jsonObject.put("tableName", tableName);
            jsonObject.put("maxSequence", maxSequence);
            jsonObject.put("minSequence", minSequence);
            jsonObject.put("readCount", readCount);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_QUERY_USER_MESSAGE, noSerial, RequestConfig.getOnlyRemoteConfig());
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * requestColumns is sent unchanged as conditionList together with readCount.
     */
    public static CommandRequest queryConditionRecords(Context context, String familyId, String userId, JSONArray requestColumns, int readCount) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("familyId", familyId);
            jsonObject.put("userId", userId);
            jsonObject.put("conditionList", requestColumns);
            jsonObject.put("readCount", readCount);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SEARCH_SPECIFIED_DATA, noSerial, RequestConfig.getOnlyRemoteConfig());
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Each DeviceIr becomes {deviceIrId, deviceId, keyName}. An empty list leaves the
     * deviceIrArray key out.
     */
    public static CommandRequest updateIrKeys(Context context, String uid, String userName, List<DeviceIr> deviceIrs) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            if (!CollectionUtils.isEmpty(deviceIrs)) {
                JSONArray array = new JSONArray();
                for (DeviceIr deviceIr : deviceIrs) {
                    JSONObject json = new JSONObject();
                    json.put("deviceIrId", deviceIr.getDeviceIrId());
                    json.put("deviceId", deviceIr.getDeviceId());
                    json.put("keyName", deviceIr.getKeyName());
                    array.put(json);
                }
                jsonObject.put("deviceIrArray", array);
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_MIK, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Picks the command the same way as deleteTiming, but from a plain timingType. 3, 4 or 6 use
     * the security-scene activate command; for example 2 uses Cmd.VIHOME_CMD_ACT.
     */
    public static CommandRequest updateTimingPause(Context context, String uid, String userName, int timingType, String timingId, int isPause) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("timingId", timingId);
            jsonObject.put("isPause", isPause);
            int cmd = Cmd.VIHOME_CMD_ACT;
            if (timingType == 4 || timingType == 3 || timingType == 6) {
                cmd = Cmd.VIHOME_CMD_ACTIVATE_SECURITY_SCENE;
            }
            return buildPacketWithRouting(context, jsonObject, cmd, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }


    /**
     * buildPacketWithRouting returns a non-null request unless it throws, so setUid does not hit
     * null. That call repeats the uid the builder already copied from the body.
     */
    public static CommandRequest unbindDevice(Context context, String uid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(uidKey, uid);
            CommandRequest cmdRequest = buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_DUB, noSerial, null);
            cmdRequest.setUid(uid);
            return cmdRequest;
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The type argument is sent as pic. onOffFlag of -1 and an empty roomId are left out.
     */
    public static CommandRequest addSceneWithRoom(Context context, String userName, String familyId, String roomId,
                        String sceneName, int type, int onOffFlag) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("familyId", familyId);
            if (!TextUtils.isEmpty(roomId)) {
                jsonObject.put("roomId", roomId);
            }
            jsonObject.put("sceneName", sceneName);
            jsonObject.put("pic", type);
            if (onOffFlag != -1) {
                jsonObject.put("onOffFlag", onOffFlag);
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SCENE_SERVICE_CREATE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * imgUrl is always put. An empty sceneName and a pic of -1 are left out, so the other scene
     * fields are kept.
     */
    public static CommandRequest updateSceneImage(Context context, String userName, String sceneNo, String sceneName,
                        int pic, String imgUrl, int onOffFlag) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("sceneNo", sceneNo);
            jsonObject.put("imgUrl", imgUrl);
            if (!StringUtil.isEmpty(sceneName)) {
                jsonObject.put("sceneName", sceneName);
            }
            if (pic != -1) {
                jsonObject.put("pic", pic);
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SCENE_SERVICE_MODIFY, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The parameters come in the order userName then sceneNo, the reverse of modifySceneBinds and
     * removeSceneBinds.
     */
    public static CommandRequest addSceneBinds(Context context, String userName, String sceneNo,
                        List<SceneBind> addSceneBinds) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("sceneNo", sceneNo);
            // true leaves out each sceneBindId (cmd 194); modifySceneBinds passes false for cmd 195.
            JSONArray jsonArray = LinkageTool.getSceneBindJsonArray(addSceneBinds, true);
            jsonObject.put("sceneBindList", jsonArray);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SCENE_SERVICE_ADD_BIND, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The bind list is built with includeId false so each entry keeps its sceneBindId for the
     * modify command.
     */
    public static CommandRequest modifySceneBinds(Context context, String sceneNo, String userName,
                        List<SceneBind> addSceneBinds) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("sceneNo", sceneNo);
            JSONArray jsonArray = LinkageTool.getSceneBindJsonArray(addSceneBinds, false);
            jsonObject.put("sceneBindList", jsonArray);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SCENE_SERVICE_MODIFY_BIND, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Serializes the group and the timings with Gson, then copies each timing's command into an
     * order field. For example {"command":"on"} gains "order":"on" and keeps command. A timing
     * whose command is missing or JSON null gets no order.
     */
    public static CommandRequest updateTimingGroup(Context context, TimingGroup timingGroup, List<Timing> timingList) {
        try {
            JSONObject json = new JSONObject();
            Gson gson = new Gson();
            // A null timingList serializes to the text "null", which the JSONArray constructor
            // rejects with JSONException, so the method returns null.
            String groupString = gson.toJson(timingGroup);
            String timingString = gson.toJson(timingList);
            JSONArray temps = new JSONArray(timingString);
            for (int i = 0; i < temps.length(); i++) {
                JSONObject temp = temps.getJSONObject(i);
                if (!temp.isNull("command")) {
                    temp.put("order", temp.getString("command"));
                }
            }
            json.put("timingGroup", new JSONObject(groupString));
            json.put("timingList", temps);
            return buildPacketWithRouting(context, json, Cmd.VIHOME_CMD_MODIFY_TIMEMODEL, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Applies the same Gson conversion and command-to-order copy to a SpecialTimingGroup, under
     * the same modify command.
     */
    public static CommandRequest updateSpecialTimingGroup(Context context, SpecialTimingGroup timingGroup,
                        List<Timing> timingList) {
        try {
            JSONObject json = new JSONObject();
            Gson gson = new Gson();
            String groupString = gson.toJson(timingGroup);
            String timingString = gson.toJson(timingList);
            JSONArray temps = new JSONArray(timingString);
            for (int i = 0; i < temps.length(); i++) {
                JSONObject temp = temps.getJSONObject(i);
                if (!temp.isNull("command")) {
                    temp.put("order", temp.getString("command"));
                }
            }
            json.put("timingGroup", new JSONObject(groupString));
            json.put("timingList", temps);
            return buildPacketWithRouting(context, json, Cmd.VIHOME_CMD_MODIFY_TIMEMODEL, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Pauses or resumes a whole timing group by id.
     */
    public static CommandRequest pauseTimingGroup(Context context, String timingGroupId, int isPause) {
        try {
            JSONObject json = new JSONObject();
            json.put("timingGroupId", timingGroupId);
            json.put("isPause", isPause);
            return buildPacketWithRouting(context, json, Cmd.VIHOME_CMD_ACTIVATE_TIMEMODEL, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Same as pauseTimingGroup, plus a type field.
     */
    public static CommandRequest pauseTimingGroupType(Context context, String timingGroupId, int isPause, int type) {
        try {
            JSONObject json = new JSONObject();
            json.put("timingGroupId", timingGroupId);
            json.put("isPause", isPause);
            json.put("type", type);
            return buildPacketWithRouting(context, json, Cmd.VIHOME_CMD_ACTIVATE_TIMEMODEL, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Deletes the timing group with its id as the only field.
     */
    public static CommandRequest deleteTimingGroupById(Context context, String timingGroupId) {
        try {
            JSONObject json = new JSONObject();
            json.put("timingGroupId", timingGroupId);
            return buildPacketWithRouting(context, json, Cmd.VIHOME_CMD_DELETE_TIMEMODEL, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Deletes a group by groupId together with the userId.
     */
    public static CommandRequest deleteDeviceGroup(Context context, String userId, String groupId) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userId);
            json.put("groupId", groupId);
            return buildPacketWithRouting(context, json, Cmd.VIHOME_CMD_DELETE_GROUP, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Removes one saved channel by its collection id.
     */
    public static CommandRequest deleteChannelCollectionById(Context context,
                        String channelCollectionId) {
        try {
            JSONObject json = new JSONObject();
            json.put("channelCollectionId", channelCollectionId);
            return buildPacketWithRouting(context, json, Cmd.VIHOME_CMD_COLLECTION_CHANNEL_CANCLE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Every field comes from the ChannelCollection. Its uid makes a local hub route possible.
     */
    public static CommandRequest addChannelCollection(Context context,
                        ChannelCollection channelCollection) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", channelCollection.getUid());
            json.put("deviceId", channelCollection.getDeviceId());
            json.put("channelId", channelCollection.getChannelId());
            json.put("isHd", channelCollection.getIsHd());
            json.put("countryId", channelCollection.getCountryId());
            json.put("updateTime", channelCollection.getUpdateTime());
            return buildPacketWithRouting(context, json, Cmd.VIHOME_CMD_COLLECTION_CHANNEL, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * triggerType carries the caller's type. sceneId is looked up in the local scene table and
     * added only when the scene exists with an id above 0. Otherwise a warning is logged and only
     * sceneNo identifies the scene.
     */
    public static CommandRequest executeScene(Context context, String userName, String scenno, int
                        type, RequestConfig requestConfig) {
        try {
            JSONObject json = new JSONObject();
            json.put("sceneNo", scenno);
            json.put("userName", userName);
            json.put("triggerType", type);
            SceneDao sceneDao = new SceneDao();
            Scene scene = sceneDao.selScene(scenno);
            int sceneId = 0;
            if (scene != null && scene.getSceneId() > 0) {
                sceneId = scene.getSceneId();
                json.put("sceneId", sceneId);
            } else {
                MyLogger.kLog().w("找不到情景或者sceneId<1，sceneNo:" + scenno + ",scene:" + scene);
            }
            // A local request needs the MixPad uid; without it the scene is executed through the server.
            if (requestConfig != null && requestConfig.state == 1) {
                // buildPacketWithRouting routes locally only when the body has a uid. That is why
                // the MixPadCache uid must be present for state 1 to be honoured.
                String mixPadId = MixPadCache.getMixPadUid();
                if (TextUtils.isEmpty(mixPadId)) {
                    MyLogger.kLog().w("获取不到MixPad uid，不能本地通信");
                    requestConfig = RequestConfig.getOnlyRemoteConfig();
                } else {
                    json.put("uid", mixPadId);
                }
            }
            // The caller's config, or its remote-only replacement, is passed on and has its target
            // overwritten during building.
            return buildPacketWithRouting(context, json, Cmd.VIHOME_CMD_SCENE_SERVICE_EXECUTE, noSerial, requestConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Applies the same Gson conversion and command-to-order copy as updateTimingGroup, under the
     * add command.
     */
    public static CommandRequest addTimingGroup(Context context,
                        TimingGroup timingGroup, List<Timing> timingList) {
        try {
            JSONObject json = new JSONObject();
            Gson gson = new Gson();
            String groupString = gson.toJson(timingGroup);
            String timingString = gson.toJson(timingList);
            JSONArray temps = new JSONArray(timingString);
            for (int i = 0; i < temps.length(); i++) {
                JSONObject temp = temps.getJSONObject(i);
                if (!temp.isNull("command")) {
                    temp.put("order", temp.getString("command"));
                }
            }
            json.put("timingGroup", new JSONObject(groupString));
            json.put("timingList", temps);
            return buildPacketWithRouting(context, json, Cmd.VIHOME_CMD_ADD_TIMEMODEL, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Applies the same conversion for a SpecialTimingGroup, sharing Cmd.VIHOME_CMD_ADD_TIMEMODEL
     * with addTimingGroup.
     */
    public static CommandRequest addSpecialTimingGroup(Context context,
                        SpecialTimingGroup timingGroup, List<Timing> timingList) {
        try {
            JSONObject json = new JSONObject();
            Gson gson = new Gson();
            String groupString = gson.toJson(timingGroup);
            String timingString = gson.toJson(timingList);
            JSONArray temps = new JSONArray(timingString);
            for (int i = 0; i < temps.length(); i++) {
                JSONObject temp = temps.getJSONObject(i);
                if (!temp.isNull("command")) {
                    temp.put("order", temp.getString("command"));
                }
            }
            json.put("timingGroup", new JSONObject(groupString));
            json.put("timingList", temps);
            return buildPacketWithRouting(context, json, Cmd.VIHOME_CMD_ADD_TIMEMODEL, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Deletes a linkage by id on the hub named by uid.
     */
    public static CommandRequest deleteLinkage(Context context, String uid, String userName,
                        String linkageId) {
        try {
            JSONObject json = new JSONObject();

            json.put("uid", uid);
            json.put("userName", userName);
            json.put("linkageId", linkageId);
            return buildPacketWithRouting(context, json, Cmd.VIHOME_CMD_LINKAGE_SERVICE_DELETE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Only non-empty change lists are sent. LinkageTool tags each one with add_linkage,
     * modify_linkage or delete_linkage. linkageName and conditionRelation are left out when empty.
     */
    public static CommandRequest updateLinkage(Context context, String uid, String userName, int
                        type, String linkageId, String linkageName, String conditionRel,
                                               List<LinkageCondition> conditionAddL, List<LinkageOutput> outputAddL, List<LinkageCondition>
                                                       conditionModL, List<LinkageOutput> outputModL, List<LinkageCondition> conditionDelL,
                                               List<LinkageOutput> outputDelL) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("type", type);
            jsonObject.put("linkageId", linkageId);
            if (!TextUtils.isEmpty(linkageName)) {
                jsonObject.put("linkageName", linkageName);
            }
            if (!TextUtils.isEmpty(conditionRel)) {
                jsonObject.put("conditionRelation", conditionRel);
            }
            if (conditionAddL != null && conditionAddL.size() > 0) {
                JSONArray array = LinkageTool.getLinkageConditionJsonArray(conditionAddL, "add_linkage");
                jsonObject.put("linkageConditionAddList", array);
            }
            if (conditionModL != null && conditionModL.size() > 0) {
                JSONArray array = LinkageTool.getLinkageConditionJsonArray(conditionModL, "modify_linkage");
                jsonObject.put("linkageConditionModifyList", array);

                // When the first modified condition has linkageType 3, its uid replaces the
                // top-level uid. That changes which hub buildPacketWithRouting reads from "uid"
                // for routing and session selection.
                LinkageCondition condition = conditionModL.get(0);
                if (condition.getLinkageType() == 3) {
                    String targetUid = condition.getUid();
                    jsonObject.put("uid", targetUid);
                }
            }
            if (conditionDelL != null && conditionDelL.size() > 0) {
                JSONArray array = LinkageTool.getLinkageConditionJsonArray(conditionDelL, "delete_linkage");
                jsonObject.put("linkageConditionDeleteList", array);
            }

            if (outputAddL != null && outputAddL.size() > 0) {
                JSONArray array = LinkageTool.getLinkageOutputJsonArray(outputAddL, "add_linkage");
                jsonObject.put("linkageOutputAddList", array);
            }
            if (outputModL != null && outputModL.size() > 0) {
                JSONArray array = LinkageTool.getLinkageOutputJsonArray(outputModL, "modify_linkage");
                jsonObject.put("linkageOutputModifyList", array);
            }
            if (outputDelL != null && outputDelL.size() > 0) {
                JSONArray array = LinkageTool.getLinkageOutputJsonArray(outputDelL, "delete_linkage");
                jsonObject.put("linkageOutputDeleteList", array);
            }

            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_LINKAGE_SERVICE_SET, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Pauses or resumes one linkage. isPause is sent as given.
     */
    public static CommandRequest setLinkagePause(Context context, String uid, String userName,
                                                 String linkageId, int isPause) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("linkageId", linkageId);
            jsonObject.put("isPause", isPause);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_LINKAGE_SERVICE_ACTIVE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The top-level fields come from the Linkage. Conditions and outputs go in
     * linkageConditionList and linkageOutputList, not the *AddList names updateLinkage uses, and
     * only when non-empty.
     */
    public static CommandRequest addLinkage(Context context, Linkage linkage, List<LinkageCondition> addConditionList,
                        List<LinkageOutput> addOutList) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", linkage.getUid());
            jsonObject.put("userName", linkage.getUserName());
            jsonObject.put("familyId", linkage.getFamilyId());
            jsonObject.put("linkageName", linkage.getLinkageName());
            jsonObject.put("type", linkage.getType());
            jsonObject.put("conditionRelation", linkage.getConditionRelation());
            jsonObject.put("mode", linkage.getMode());
            if (addConditionList != null && addConditionList.size() > 0) {
                JSONArray array = LinkageTool.getLinkageConditionJsonArray(addConditionList, "add_linkage");
                jsonObject.put("linkageConditionList", array);
            }
            if (addOutList != null && addOutList.size() > 0) {
                JSONArray temp = LinkageTool.getLinkageOutputJsonArray(addOutList, "add_linkage");
                jsonObject.put("linkageOutputList", temp);
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_LINKAGE_SERVICE_CREATE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Arms or disarms one security entry on a hub, with the given delay.
     */
    public static CommandRequest armSecurity(Context context, String uid, String userName,
                        String securityId, int isArm, int delay) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("securityId", securityId);
            jsonObject.put("isArm", isArm);
            jsonObject.put("delay", delay);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SCR, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }


    /**
     * Carries familyId instead of uid, so routing uses the server session. checkOnline is passed
     * through as given under Cmd.VIHOME_CMD_NEW_SECURITY.
     */
    public static CommandRequest armSecurityWithCheck(Context context, String userName, String familyId,
                                       String securityId, int isArm, int delay, int checkOnline) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("familyId", familyId);
            jsonObject.put("userName", userName);
            jsonObject.put("securityId", securityId);
            jsonObject.put("isArm", isArm);
            jsonObject.put("delay", delay);
            jsonObject.put("checkOnline", checkOnline);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_NEW_SECURITY, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * A generic reply: serial is written into the body and also reused as the packet serial for
     * the caller's cmd.
     */
    public static CommandRequest sendUidStatus(Context context, String uid, int cmd,
                        long serial, int status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("serial", serial);
            jsonObject.put("status", status);
            return buildPacketWithRouting(context, jsonObject, cmd, serial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * type is sent as dataType. The remote-only config is passed, so the routing state comes from
     * it and not from CmdTool.
     */
    public static CommandRequest queryDeviceData(Context context, String uid, String familyId, String deviceId, int type) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("uid", uid);
            jo.put("familyId", familyId);
            jo.put("deviceId", deviceId);
            jo.put("dataType", type);
            return buildPacketWithRouting(context, jo, Cmd.VIHOME_CMD_QUERY_SENSOR_AVERAGE, noSerial, RequestConfig.getOnlyRemoteConfig());
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * dateType is sent under deviceType, payload is nested as an object, and familyId is the
     * current family when the request is built.
     */
    public static CommandRequest sendWirelessPayload(Context context, String uid, String dateType, String ssid, JSONObject payLoad) {
        try {
            JSONObject jo = new JSONObject();
            jo.put(uidKey, uid);
            jo.put("familyId", FamilyManager.getCurrentFamilyId());
            jo.put("ssid", ssid);
            jo.put("deviceType", dateType);
            jo.put("payload", payLoad);
            return buildPacketWithRouting(context, jo, Cmd.VIHOME_CMD_DBD, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Same as sendWirelessPayload, without ssid.
     */
    public static CommandRequest sendPayload(Context context, String uid, String dateType, JSONObject paiLoad) {
        try {
            JSONObject jo = new JSONObject();
            jo.put(uidKey, uid);
            jo.put("familyId", FamilyManager.getCurrentFamilyId());
            jo.put("deviceType", dateType);
            jo.put("payload", paiLoad);
            return buildPacketWithRouting(context, jo, Cmd.VIHOME_CMD_DBD, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The crc argument is sent as command for the host remote-debug cmd. A JSONException is only
     * printed.
     */
    public static CommandRequest sendCommandToUid(Context context, String uid, String crc, RequestConfig requestConfig) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            json.put("command", crc);
            return buildPacketWithRouting(context, json, Cmd.VIHOME_CMD_HOST_REMOTE_DEBUG, noSerial, requestConfig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Renames a floor by floorId.
     */
    public static CommandRequest modifyFloor(Context context, String userName, String floorId, String floorName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("floorId", floorId);
            jsonObject.put("floorName", floorName);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_MF, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The serial is echoed in the body and also used as the packet serial. The uid lets the reply
     * use the hub's local session when routing allows it.
     */
    public static CommandRequest replyIrLearning(Context context, String uid, long serial, int status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("serial", serial);
            jsonObject.put("status", status);
            // Replies reuse the serial of the message they answer; the same holds for the
            // reply methods of other commands.
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_LR, serial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Stops learning on one device of the hub named by uid.
     */
    public static CommandRequest stopLearning(Context context, String uid, String userName, String deviceId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceId", deviceId);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SO, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Queries average power for one device.
     */
    public static CommandRequest queryAveragePower(Context context, String uid, String deviceId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("deviceId", deviceId);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_QUERY_AVERAGE_POWER, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Queries the current power for one device; the body has the same shape as queryAveragePower.
     */
    public static CommandRequest queryPower(Context context, String uid, String deviceId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("deviceId", deviceId);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_QUERY_POWER, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Sends the device type and ssid under the cloud query command. No uid is present, so the
     * server session is used.
     */
    public static CommandRequest queryUnbinds(Context context, String deviceType, String ssid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceType", deviceType);
            jsonObject.put("ssid", ssid);
            return buildPacketWithRouting(context, jsonObject, Cmd.CLOUD_CMD_QUB, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * familyId only, with the remote-only config passed for routing.
     */
    public static CommandRequest queryHubOnlineStatus(Context context, String familyId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("familyId", familyId);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_GET_HUB_ONLINE_STATUS, noSerial, RequestConfig.getOnlyRemoteConfig());
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The password is sent as given, not upper-cased, together with the lock's blueExtAddr.
     */
    public static CommandRequest sendBlueLockPassword(Context context, String uid, String blueExtAddr, String password) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("blueExtAddr", blueExtAddr);
            jsonObject.put("password", password);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_UPDATE_GATEWAY_PASSWORD, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Follows the same reply pattern as replyIrLearning, for Cmd.VIHOME_CMD_ND.
     */
    public static CommandRequest replyMagicDeviceReport(Context context, String uid, long serial, int status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("serial", serial);
            jsonObject.put("status", status);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_ND, serial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The deviceId is only sent when no extAddr is given.
     */
    public static CommandRequest searchLastAttribute(Context context, String uid, String deviceId, String extAddr) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            // If extAddr is null, the extAddr key drops out and only deviceId identifies the
            // device. If extAddr is "", both deviceId and an empty extAddr are sent. Any other
            // extAddr omits deviceId.
            if (TextUtils.isEmpty(extAddr)) {
                jsonObject.put("deviceId", deviceId);
            }
            jsonObject.put("extAddr", extAddr);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SEARCH_LAST_ATTRIBUTE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Queries power-config data for the device with this extAddr.
     */
    public static CommandRequest queryPowerConfigDevice(Context context, String uid, String extAddr) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("extAddr", extAddr);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_QUERY_POWERCONFIG_DEVICE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Follows the reply pattern for Cmd.VIHOME_CMD_SM.
     */
    public static CommandRequest replyMagicDeviceStatusReport(Context context, String uid, long serial, int status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("serial", serial);
            jsonObject.put("status", status);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SM, serial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Restores a deleted family for the given user.
     */
    public static CommandRequest recoverFamily(String userId, String familyId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("familyId", familyId);
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_RESTORE_FAMILY_DELETED, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Follows the reply pattern for Cmd.VIHOME_CMD_PR.
     */
    public static CommandRequest replyIrCodeParsing(Context context, String uid, long serial, int status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("serial", serial);
            jsonObject.put("status", status);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_PR, serial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Queries scene authority for a user in one family.
     */
    public static CommandRequest queryFamilySceneAuthority(String userId, String familyId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("familyId", familyId);
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_FAMILY_AUTHORITY_SCENE_QUERY, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Queries room authority, with the same fields as queryFamilySceneAuthority.
     */
    public static CommandRequest queryFamilyRoomAuthority(String userId, String familyId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("familyId", familyId);
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_FAMILY_AUTHORITY_ROOM_QUERY, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Follows the reply pattern for Cmd.VIHOME_CMD_RD.
     */
    public static CommandRequest replyDeviceRemoteBindDeletion(Context context, String uid, long serial, int status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("serial", serial);
            jsonObject.put("status", status);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_RD, serial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Lists the members of one family.
     */
    public static CommandRequest queryFamilyUsers(String userId, String familyId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("familyId", familyId);
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_QUERY_FAMILY_USERS, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Checks a QR-code token for a user. A JSONException is only printed.
     */
    public static CommandRequest queryQrCodeToken(String userId, String token) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("token", token);
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_QUERY_QR_CODE_TOKEN, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The first argument is sent under the userName key.
     */
    public static CommandRequest setGeneralGate(Context context, String userName, String uid, String deviceId,
                                                String generalGate) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("uid", uid);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("generalGate", generalGate);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SET_GENERAL_GATE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Follows the reply pattern for Cmd.VIHOME_CMD_RM.
     */
    public static CommandRequest replyHubRemoteBindDeletion(Context context, String uid, long serial, int status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("serial", serial);
            jsonObject.put("status", status);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_RM, serial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Marks one message read for the user; the server session is used.
     */
    public static CommandRequest reportMixPadMessageRead(Context context, String userId, String messageId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("messageId", messageId);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_MIXPAD_MESSAGE_READ_REPORT, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * familyId and code are both optional. With neither, the body holds only the fields that
     * packet building adds.
     */
    public static CommandRequest familyCodeRequest(Context context, String familyId, String code) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (!StringUtil.isEmpty(familyId)) {
                jsonObject.put("familyId", familyId);
            }
            if (!StringUtil.isEmpty(code)) {
                jsonObject.put("code", code);
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_GET_DANA_TOKEN, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * uid is optional, so without it logout routes through the server session.
     */
    public static CommandRequest logout(Context context, String userName, String uid, int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (!StringUtil.isEmpty(uid)) {
                jsonObject.put("uid", uid);
            }
            jsonObject.put("userName", userName);
            jsonObject.put("type", type);
            CommandRequest commandRequest = buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_LO, noSerial, null);
            if (commandRequest != null) {
                // buildPacketWithRouting created the config itself because null was passed, so it
                // is non-null here. type 1 is set only on the request object; it is not part of
                // the encrypted body.
                commandRequest.getRequestConfig().type = 1;
            }
            return commandRequest;
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The caller's lastUpdateTime may be replaced during building if CmdTool.canLoadCmd accepts
     * Cmd.VIHOME_CMD_QS.
     */
    public static CommandRequest queryStatistics(Context context, String uid, String userName, long lastUpdateTime,
                                                       RequestConfig requestConfig) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("lastUpdateTime", lastUpdateTime);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_QS, noSerial, requestConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * target supplies uid, familyId and tableName, plus deviceId and extAddr only when non-empty.
     * The paging fields come from the caller. A cached lastUpdateTime replaces the caller's value
     * if CmdTool.canLoadCmd accepts Cmd.VIHOME_CMD_QD.
     */
    public static CommandRequest loadTable(Context context, LoadTarget target, String userName, long lastUpdateTime,
                                           int pageIndex, String dataType, RequestConfig requestConfig) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", target.uid);
            if (!TextUtils.isEmpty(target.deviceId)) {
                jsonObject.put("deviceId", target.deviceId);
            }
            if (!TextUtils.isEmpty(target.extAddr)) {
                jsonObject.put("extAddr", target.extAddr);
            }
            jsonObject.put("userName", userName);
            jsonObject.put("lastUpdateTime", lastUpdateTime);
            jsonObject.put("familyId", target.familyId);
            jsonObject.put("tableName", target.tableName);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("dataType", dataType);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_QD, noSerial, requestConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Follows the reply pattern for Cmd.VIHOME_CMD_SA.
     */
    public static CommandRequest replyHubUpgradeProgress(Context context, String uid, long serial, int status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("serial", serial);
            jsonObject.put("status", status);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SA, serial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Reads one attribute of a device, identified by attributeId.
     */
    public static CommandRequest queryDeviceAttribute(Context context, String uid, String deviceId, int attributeId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("attributeId", attributeId);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SEARCH_ATTRIBUTE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Removes the user from the family, using appContext.
     */
    public static CommandRequest leaveFamily(String userId, String familyId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("familyId", familyId);
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_LEAVE_FAMILYS, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Checks for an upgrade of the hub named by uid.
     */
    public static CommandRequest checkHubUpgrade(Context context, String uid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            return buildPacketWithRouting(context, jsonObject, Cmd.CHECK_HUB_UPGRADE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Each id is wrapped as {"deviceId": id}. A null list throws NullPointerException out of the
     * method.
     */
    public static CommandRequest queryDryingRackStatus(Context context, List<String> deviceIds) {
        try {
            JSONArray array = new JSONArray();
            int size = deviceIds.size();
            for (int i = 0; i < size; i++) {
                JSONObject item = new JSONObject();
                item.put("deviceId", deviceIds.get(i));
                array.put(item);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceList", array);
            return buildPacketWithRouting(context, jsonObject, Cmd.CLOTHESHORSE_CMD_STATUS_QUERY, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Sends the full timing, with command written as order. Unlike addTiming(Timing), it has no
     * resourceId, typeId or isHD, but it does carry timingId. Types 3, 4 and 6 use the
     * modify-security-scene command.
     */
    public static CommandRequest modifyTiming(Context context, String uid, String userName, Timing timing) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceId", timing.getDeviceId());
            jsonObject.put("timingId", timing.getTimingId());
            jsonObject.put("name", timing.getName());
            jsonObject.put("order", timing.getCommand());
            jsonObject.put("value1", timing.getValue1());
            jsonObject.put("value2", timing.getValue2());
            jsonObject.put("value3", timing.getValue3());
            jsonObject.put("value4", timing.getValue4());
            jsonObject.put("hour", timing.getHour());
            jsonObject.put("minute", timing.getMinute());
            jsonObject.put("second", timing.getSecond());
            jsonObject.put("week", timing.getWeek());
            jsonObject.put("freq", timing.getFreq());
            jsonObject.put("pluseNum", timing.getPluseNum());
            jsonObject.put("pluseData", timing.getPluseData());
            jsonObject.put("themeId", timing.getThemeId());
            jsonObject.put("timingType", timing.getTimingType());
            int cmd = Cmd.VIHOME_CMD_MT;
            if (timing.getTimingType() == 3 || timing.getTimingType() == 4 || timing.getTimingType() == 6) {
                cmd = Cmd.VIHOME_CMD_MODIFY_SECURITY_SCENE;
            }
            return buildPacketWithRouting(context, jsonObject, cmd, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Deletes a countdown by id.
     */
    public static CommandRequest deleteCountdown(Context context, String uid, String userName, String countdownId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("countdownId", countdownId);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_DCD, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The remote-only config is passed, so the routing state comes from it.
     */
    public static CommandRequest setMuteStatus(Context context, String userName, String uid, String deviceId,
                                               int muteStatus, int delayTime) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("muteStatus", muteStatus);
            jsonObject.put("delayTime", delayTime);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_ALARMVOICE_QUIET, noSerial, RequestConfig.getOnlyRemoteConfig());
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Sends timezone, dst and time as given.
     */
    public static CommandRequest setTimezone(Context context, String uid, String userName, String timezone, int dst,
                                             long time) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("timezone", timezone);
            jsonObject.put("dst", dst);
            jsonObject.put("time", time);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_CS, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * uidList is always present. It is an empty array when the list is null or empty.
     */
    public static CommandRequest searchFamilyInLan(Context context, List<String> uidList) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray array = new JSONArray();
            if (CollectionUtils.isNotEmpty(uidList)) {
                for (String uid : uidList) {
                    array.put(uid);
                }
            }
            jsonObject.put("uidList", array);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SEARCH_FAMILY_IN_LAN, noSerial, RequestConfig.getOnlyRemoteConfig());
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * homeName, country and countryCode are each added only when non-empty.
     */
    public static CommandRequest setHomeName(Context context, String uid, String userName, String homeName,
                                             String countryCode, String country) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            if (!StringUtil.isEmpty(homeName)) {
                jsonObject.put("homeName", homeName);
            }
            if (!TextUtils.isEmpty(country)) {
                jsonObject.put("country", country);
            }
            if (!TextUtils.isEmpty(countryCode)) {
                jsonObject.put("countryCode", countryCode);
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_MN, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Queries one family by id through the server session.
     */
    public static CommandRequest queryFamilyById(String familyId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("familyId", familyId);
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_QUERY_FAMILY_BY_FAMILYID, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Same command as logout, but with no uid and no type-1 marking on the request config.
     */
    public static CommandRequest userTypeRequest(Context context, String userName, int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("type", type);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_LO, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * A null list leaves accessTokenList out, while an empty list sends [].
     */
    public static CommandRequest queryUserNames(Context context, List<String> accessTokens) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (accessTokens != null) {
                JSONArray array = new JSONArray();
                for (String accessToken : accessTokens) {
                    array.put(accessToken);
                }
                jsonObject.put("accessTokenList", array);
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_QUERY_USERNAME, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Adds a floor to the family.
     */
    public static CommandRequest addFloor(Context context, String familyId, String userName, String floorName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("familyId", familyId);
            jsonObject.put("userName", userName);
            jsonObject.put("floorName", floorName);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_AF, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Cancels one authorized unlock on the hub named by uid.
     */
    public static CommandRequest cancelAuthorizedUnlock(Context context, String userName, String uid,
                                                         String authorizedUnlockId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("authorizedUnlockId", authorizedUnlockId);
            jsonObject.put("userName", userName);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_AUC, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The remote-only config is passed, the same as for setMuteStatus.
     */
    public static CommandRequest setAlarmLevel(Context context, String userName, String uid, String deviceId,
                                               int alarmLevel, int delayTime) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("alarmLevel", alarmLevel);
            jsonObject.put("delayTime", delayTime);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_ALARMLEVEL_SELECT, noSerial, RequestConfig.getOnlyRemoteConfig());
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    public static CommandRequest addCamera(Context context, String uid, String userName, int type, String cameraUid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("type", type);
            jsonObject.put("cameraUid", cameraUid);
            jsonObject.put("user", "admin");
            jsonObject.put("password", "123456");
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_AC, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Clears the records of the given type for one device.
     */
    public static CommandRequest clearAuthRecord(Context context, String userName, String uid, int type,
                                                      String deviceId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("type", type);
            jsonObject.put("deviceId", deviceId);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_DDR, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Renames a door user by doorUserId.
     */
    public static CommandRequest setDoorUserName(Context context, String userName, String uid, String doorUserId,
                                                 String name) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("doorUserId", doorUserId);
            jsonObject.put("name", name);
            jsonObject.put("userName", userName);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SDUN, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Same body as addBindDevice, but sent under Cmd.VIHOME_CMD_ADD_DEVICE, like the appDeviceId
     * overload.
     */
    public static CommandRequest addDevice(Context context, String uid, String userName, String deviceName,
                                           int deviceType, String roomId, String irDeviceId, String deviceId, String company) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceId", deviceId);
            if (!StringUtil.isEmpty(deviceName)) {
                jsonObject.put("deviceName", deviceName);
            }
            jsonObject.put("deviceType", deviceType);
            if (deviceType != -1) {
                jsonObject.put("roomId", roomId);
            }
            if (!TextUtils.isEmpty(company)) {
                jsonObject.put("company", company);
            }
            jsonObject.put("irDeviceId", irDeviceId);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_ADD_DEVICE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Builds a packet encrypted with the current family's UDP key.
     */
    public static CommandRequest buildUdpPacket(Context context, JSONObject jsonObject, int cmd, long serial,
                                                RequestConfig requestConfig) throws JSONException {
        // Follows buildPacketWithRouting without any routing. The key is the current family's UDP
        // key, the head uses key type dk with a null session id, and neither clientType nor an app
        // version lookup is added.
        CommandRequest commandRequest = new CommandRequest();
        if (serial == noSerial) {
            serial = AppTool.getSerial();
        }
        commandRequest.setSerial(serial);
        commandRequest.setJsonObject(jsonObject);
        commandRequest.setCmd(cmd);
        if (jsonObject == null) {
            MyLogger.commLog().e("jsonObject is empty.");
            return commandRequest;
        }
        String uid;
        // uid is only recorded on the request here; it does not choose a session.
        if (jsonObject.has("uid")) {
            uid = jsonObject.getString("uid");
        } else {
            uid = null;
        }
        // A default config still gets its state from CmdTool, but that state plays no part in how
        // this packet is built.
        if (requestConfig == null) {
            int requestState = CmdTool.getRequestState(cmd, jsonObject);
            RequestConfig defaultConfig = new RequestConfig();
            defaultConfig.state = requestState;
            defaultConfig.type = 0;
            requestConfig = defaultConfig;
        }
        commandRequest.setUid(uid);
        commandRequest.setSerial(serial);
        jsonObject.put("cmd", cmd);
        jsonObject.put("serial", serial);
        // The version field is always Conf.ProductVersion.VER_CURRENT here.
        jsonObject.put("ver", Conf.ProductVersion.VER_CURRENT);
        jsonObject.put("debugInfo", PhoneUtil.getPhoneDebugMsg(context));
        if (CmdTool.canLoadCmd(cmd)) {
            jsonObject.put("lastUpdateTime",
                    UpdateTimeCache.getUpdateTime(context,
                            LoadTarget.getServerUpdateTimeKey(FamilyManager.getCurrentFamilyId())));
        }
        // target 2 sets these requests apart from the 0 (local) and 1 (server) values that
        // buildPacketWithRouting writes. As there, the caller's own config object is modified.
        requestConfig.target = 2;
        commandRequest.setRequestConfig(requestConfig);
        String jsonString = jsonObject.toString();
        byte[] jsonBytes = new byte[0];
        try {
            jsonBytes = jsonString.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        byte[] encryptedBytes;
        try {
            // This looks up the key with FamilyCache.getCurrentFamilyId, whereas the
            // lastUpdateTime above uses FamilyManager.getCurrentFamilyId. An empty key returns the
            // request without a message.
            String key = FamilyUdpCache.getFamilyUdp(FamilyCache.getCurrentFamilyId());
            commandRequest.setCmd(cmd);
            if (StringUtil.isEmpty(key)) {
                MyLogger.commLog().e("Can't obtain dk.uid:" + uid + ",cmd:" + cmd + ",context:" + context
                        + ",command:" + commandRequest);
                return commandRequest;
            }
            // false selects PacketEncryptor's non-pk mode with the family key.
            encryptedBytes = PacketEncryptor.encrypt(jsonBytes, key, false);
            if (encryptedBytes == null) {
                MyLogger.commLog().e("JsonBytes is empty after encrypt.");
                return commandRequest;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            return commandRequest;
        }
        String crc = AppTool.getCrc32(encryptedBytes);
        int length = encryptedBytes.length + headLength;
        // A null session id makes bytes 10 to 41 of the head 32 space bytes.
        byte[] head = buildHead(length, "dk", crc, null);
        byte[] packet = new byte[length];
        System.arraycopy(head, 0, packet, 0, headLength);
        System.arraycopy(encryptedBytes, 0, packet, headLength, encryptedBytes.length);
        commandRequest.setMessage(packet);
        commandRequest.setCmd(cmd);
        commandRequest.setCrc(crc);
        return commandRequest;
    }

    /**
     * Queries scene authority for one hub of the family.
     */
    public static CommandRequest querySceneAuthority(String userId, String familyId, String uid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("familyId", familyId);
            jsonObject.put("uid", uid);
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_QUERY_SCENE_AUTHORITY, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The changes go under deviceList, built by AuthorityJsonTool.
     */
    public static CommandRequest modifyAuthorityDevices(String userId, String familyId,
                                                        List<AuthorityChangeDevice> devices) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("familyId", familyId);
            jsonObject.put("deviceList", AuthorityJsonTool.getModifyAuthorityDeviceJsonArray(devices));
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_MODIFY_FAMILY_AUTHORITY_DEVICE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Every field is put as given, with time as a single int. Null strings such as pluseData drop
     * out.
     */
    public static CommandRequest addCountdown(Context context, String uid, String userName, String deviceId,
                        String order, int value1, int value2, int value3, int value4, int time, String name,
                        int freq, int pluseNum, String pluseData, String themeId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("name", name);
            jsonObject.put("order", order);
            jsonObject.put("value1", value1);
            jsonObject.put("value2", value2);
            jsonObject.put("value3", value3);
            jsonObject.put("value4", value4);
            jsonObject.put("time", time);
            jsonObject.put("freq", freq);
            jsonObject.put("pluseNum", pluseNum);
            jsonObject.put("pluseData", pluseData);
            jsonObject.put("themeId", themeId);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_ACD, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Has the same fields as addCountdown, keyed by countdownId instead of deviceId.
     */
    public static CommandRequest modifyCountdown(Context context, String uid, String userName, String countdownId,
                        String order, int value1, int value2, int value3, int value4, int time, String name,
                        int freq, int pluseNum, String pluseData, String themeId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("countdownId", countdownId);
            jsonObject.put("name", name);
            jsonObject.put("order", order);
            jsonObject.put("value1", value1);
            jsonObject.put("value2", value2);
            jsonObject.put("value3", value3);
            jsonObject.put("value4", value4);
            jsonObject.put("time", time);
            jsonObject.put("freq", freq);
            jsonObject.put("pluseNum", pluseNum);
            jsonObject.put("pluseData", pluseData);
            jsonObject.put("themeId", themeId);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_MCD, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Pauses or resumes one countdown.
     */
    public static CommandRequest setCountdownPause(Context context, String uid, String userName, String countdownId,
                                                   int isPause) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("countdownId", countdownId);
            jsonObject.put("isPause", isPause);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_ACCD, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Requests to join a family.
     */
    public static CommandRequest joinFamily(String userId, String familyId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("familyId", familyId);
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_REQUEST_JOIN_FAMILY, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * useCurrentIdc is always sent here, while createFamily sends it only when positive.
     */
    public static CommandRequest joinFamilyAsAdmin(String userId, String familyId, int useCurrentIdc) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("familyId", familyId);
            jsonObject.put("useCurrentIdc", useCurrentIdc);
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_REQUEST_JOIN_FAMILY_AS_ADMIN, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Follows the reply pattern for Cmd.VIHOME_CMD_RA.
     */
    public static CommandRequest replyRemoteBind(Context context, String uid, long serial, int status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("serial", serial);
            jsonObject.put("status", status);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_RA, serial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Starts from the object's full Json serialization and removes userId when it is present and
     * not null. Fields the serializer leaves out stay out.
     */
    public static CommandRequest modifyBleLockAuthUnlock(Context context, BleLockAuthUnLock authUnLock) {
        try {
            String jsonString = Json.get().toJson(authUnLock);
            JSONObject jsonObject = new JSONObject(jsonString);
            if (!jsonObject.isNull("userId")) {
                jsonObject.remove("userId");
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SET_AUTHORITY_UNLOCK, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes delFlag from the serialized bind. userUpdateTime is added only when positive, and
     * familyId is set to the current family.
     */
    public static CommandRequest deleteDoorUserBind(Context context, DoorUserBind doorUserBind, long userUpdateTime) {
        try {
            String jsonString = Json.get().toJson(doorUserBind);
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonObject.remove("delFlag");
            if (userUpdateTime > 0L) {
                jsonObject.put("userUpdateTime", userUpdateTime);
            }
            jsonObject.put("familyId", FamilyManager.getCurrentFamilyId());
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_ZENLAVEX_LOCK_DELETE_USER, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * withItemId picks the isNew form of remoteBindToJson and also adds itemId. The flag therefore
     * switches between the new-entry shape {itemId, no remoteBindId} and the existing-entry shape
     * {remoteBindId, no itemId}.
     */
    private static JSONArray remoteBindsToJson(List<RemoteBind> remoteBinds, boolean withItemId) throws JSONException {
        JSONArray array = new JSONArray();
        int size = remoteBinds.size();
        for (int i = 0; i < size; i++) {
            RemoteBind remoteBind = remoteBinds.get(i);
            JSONObject jsonObject = remoteBindToJson(remoteBind, withItemId);
            if (withItemId) {
                jsonObject.put("itemId", remoteBind.getItemId());
            }
            array.put(jsonObject);
        }
        return array;
    }

    /**
     * The remoteBindId is only included when the bind is not a new item.
     */
    private static JSONObject remoteBindToJson(RemoteBind remoteBind, boolean isNew) throws JSONException {
        // command is sent as order and deviceType as deviceIdType. Unlike remoteBindToJsonNoId,
        // this form has no delayTime field.
        JSONObject jsonObject = new JSONObject();
        if (!isNew) {
            jsonObject.put("remoteBindId", remoteBind.getRemoteBindId());
        }
        jsonObject.put("deviceId", remoteBind.getDeviceId());
        jsonObject.put("keyNo", remoteBind.getKeyNo());
        jsonObject.put("keyAction", remoteBind.getKeyAction());
        jsonObject.put("bindedDeviceId", remoteBind.getBindedDeviceId());
        jsonObject.put("order", remoteBind.getCommand());
        jsonObject.put("value1", remoteBind.getValue1());
        jsonObject.put("value2", remoteBind.getValue2());
        jsonObject.put("value3", remoteBind.getValue3());
        jsonObject.put("value4", remoteBind.getValue4());
        jsonObject.put("deviceIdType", remoteBind.getDeviceType());
        jsonObject.put("actionName", remoteBind.getActionName());
        jsonObject.put("freq", remoteBind.getFreq());
        jsonObject.put("pluseNum", remoteBind.getPluseNum());
        jsonObject.put("pluseData", remoteBind.getPluseData());
        jsonObject.put("themeId", remoteBind.getThemeId());
        return jsonObject;
    }

    /**
     * Each record's userId goes out as authorizedId. records must be non-null because the loop
     * iterates it directly; an empty list sends allList [].
     */
    public static CommandRequest uploadBleLockRecords(Context context, String deviceId, int deviceType, int tPage,
                                                      int pageIndex, int count, List<BleLockRecord> records) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("deviceType", deviceType);
            jsonObject.put("tPage", tPage);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("count", count);
            JSONArray array = new JSONArray();
            for (BleLockRecord record : records) {
                JSONObject recordJson = new JSONObject();
                recordJson.put("authorizedId", record.getUserId());
                recordJson.put("type", record.getType());
                recordJson.put("time", record.getTime());
                recordJson.put("mode", record.getMode());
                array.put(recordJson);
            }
            jsonObject.put("allList", array);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_UPLOAD_DEVICE_STATUS_RECORD, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null list throws NullPointerException at size().
     */
    private static JSONArray remoteBindIdsToJson(List<String> remoteBindIds) throws JSONException {
        JSONArray array = new JSONArray();
        int size = remoteBindIds.size();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("remoteBindId", remoteBindIds.get(i));
            array.put(jsonObject);
        }
        return array;
    }

    /**
     * Requests a QR-code token for the user.
     */
    public static CommandRequest getQrCodeToken(String userId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_GET_QR_CODE_TOKEN, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Used for the single binds in addRemoteBind and deleteAndAddRemoteBind. It has the same keys
     * as remoteBindToJson without remoteBindId, but adds delayTime.
     */
    private static JSONObject remoteBindToJsonNoId(RemoteBind remoteBind) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceId", remoteBind.getDeviceId());
        jsonObject.put("keyNo", remoteBind.getKeyNo());
        jsonObject.put("keyAction", remoteBind.getKeyAction());
        jsonObject.put("bindedDeviceId", remoteBind.getBindedDeviceId());
        jsonObject.put("order", remoteBind.getCommand());
        jsonObject.put("value1", remoteBind.getValue1());
        jsonObject.put("value2", remoteBind.getValue2());
        jsonObject.put("value3", remoteBind.getValue3());
        jsonObject.put("value4", remoteBind.getValue4());
        jsonObject.put("deviceIdType", remoteBind.getDeviceType());
        jsonObject.put("actionName", remoteBind.getActionName());
        jsonObject.put("freq", remoteBind.getFreq());
        jsonObject.put("pluseNum", remoteBind.getPluseNum());
        jsonObject.put("pluseData", remoteBind.getPluseData());
        jsonObject.put("delayTime", remoteBind.getDelayTime());
        jsonObject.put("themeId", remoteBind.getThemeId());
        return jsonObject;
    }

    public static CommandRequest controlDevice(Context context, String uid, String userName, String deviceId,
                        int addrMode, int groupId, String order, int value1, int value2, int value3, int value4,
                        int delayTime, int qualityOfService, int defaultResponse, boolean forWholeDevice,
                        RequestConfig requestConfig) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceId", deviceId);
            // With group addressing, groupId is sent whenever addrMode is 1. addrMode itself is
            // sent only for a non-empty order other than "add group" or "delete group", ignoring
            // case. For example, "on" sends both fields, and "Add Group" sends only groupId.
            if (addrMode == 1) {
                if (!TextUtils.isEmpty(order) && !order.equalsIgnoreCase("add group")
                        && !order.equalsIgnoreCase("delete group")) {
                    jsonObject.put("addrMode", addrMode);
                }
                jsonObject.put("groupId", groupId);
            }
            jsonObject.put("order", order);
            jsonObject.put("value1", value1);
            jsonObject.put("value2", value2);
            jsonObject.put("value3", value3);
            jsonObject.put("value4", value4);
            // forWholeDevice replaces the caller's delayTime with the light delay stored in
            // DeviceSettingDao for this device.
            if (forWholeDevice) {
                delayTime = DeviceSettingDao.getInstance().getLightDelayTime(deviceId);
                jsonObject.put("forWholeDevice", forWholeDevice);
            }
            jsonObject.put("delayTime", delayTime);
            jsonObject.put("qualityOfService", qualityOfService);
            jsonObject.put("defaultResponse", defaultResponse);
            // When the app-source check and ProductManager.isMixPadHub both hold, a local-only
            // config replaces the caller's. Otherwise the caller's config, possibly null, is used.
            RequestConfig config = AppTool.isMixPadBySource() && ProductManager.isMixPadHub(context, uid)
                    ? RequestConfig.getOnlyLocalConfig(true) : requestConfig;
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_CD, noSerial, config);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Unlike the other overload, groupId is always sent and addrMode never is. propertyResponse is
     * added, and themeParameter when it is present.
     */
    public static CommandRequest controlDevice(Context context, CtrlCmdParam param, RequestConfig requestConfig) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", param.getUid());
            jsonObject.put("userName", param.getUserName());
            jsonObject.put("deviceId", param.getDeviceId());
            jsonObject.put("groupId", param.getGroupId());
            jsonObject.put("order", param.getOrder());
            jsonObject.put("value1", param.getValue1());
            jsonObject.put("value2", param.getValue2());
            jsonObject.put("value3", param.getValue3());
            jsonObject.put("value4", param.getValue4());
            int delayTime = param.getDelayTime();
            if (param.isForAllDevice()) {
                delayTime = DeviceSettingDao.getInstance().getLightDelayTime(param.getDeviceId());
                jsonObject.put("forWholeDevice", param.isForAllDevice());
            }
            jsonObject.put("delayTime", delayTime);
            jsonObject.put("qualityOfService", param.getQualityOfService());
            jsonObject.put("defaultResponse", param.getDefaultResponse());
            jsonObject.put("propertyResponse", param.getPropertyResponse());
            if (param.getThemeParameter() != null) {
                jsonObject.put("themeParameter", param.getThemeParameter());
            }
            RequestConfig config = AppTool.isMixPadBySource() && ProductManager.isCurrentMixPad(param.getUid())
                    ? RequestConfig.getOnlyLocalConfig(true) : requestConfig;
            // UDP requests skip session routing and the state chosen above; buildUdpPacket sets
            // the config's target to 2.
            if (param.isUDP()) {
                return buildUdpPacket(context, jsonObject, Cmd.VIHOME_CMD_CD, noSerial, config);
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_CD, noSerial, config);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Same Cmd.VIHOME_CMD_CD as controlDevice, with the IR fields freq, pluseNum and pluseData, no
     * group fields, and default routing.
     */
    public static CommandRequest controlIrDevice(Context context, String uid, String userName, String deviceId,
                        String order, int value1, int value2, int value3, int value4, int delayTime,
                        int qualityOfService, int defaultResponse, int freq, int pluseNum, String pluseData) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("order", order);
            jsonObject.put("value1", value1);
            jsonObject.put("value2", value2);
            jsonObject.put("value3", value3);
            jsonObject.put("value4", value4);
            jsonObject.put("delayTime", delayTime);
            jsonObject.put("qualityOfService", qualityOfService);
            jsonObject.put("defaultResponse", defaultResponse);
            jsonObject.put("freq", freq);
            jsonObject.put("pluseNum", pluseNum);
            jsonObject.put("pluseData", pluseData);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_CD, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Each control string is put as given, so any null control drops out of the body.
     */
    public static CommandRequest controlDryingRack(Context context, String uid, String userName, String deviceId,
                        String motorCtrl, String lightingCtrl, String sterilizingCtrl, String heatDryingCtrl,
                        String windDryingCtrl, String mainSwitchCtrl, String queryState) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("motorCtrl", motorCtrl);
            jsonObject.put("lightingCtrl", lightingCtrl);
            jsonObject.put("sterilizingCtrl", sterilizingCtrl);
            jsonObject.put("heatDryingCtrl", heatDryingCtrl);
            jsonObject.put("windDryingCtrl", windDryingCtrl);
            jsonObject.put("mainSwitchCtrl", mainSwitchCtrl);
            jsonObject.put("queryState", queryState);
            return buildPacketWithRouting(context, jsonObject, Cmd.CLOTHESHORSE_CMD_CONTROL, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * A null mode sends only uid and userName, without type. Otherwise name and order are added
     * when non-empty and pic when at least 0.
     */
    public static CommandRequest setFrequentlyMode(Context context, String userName, String uid,
                                                   FrequentlyMode frequentlyMode, int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            if (frequentlyMode != null) {
                jsonObject.put("frequentlyModeId", frequentlyMode.getFrequentlyModeId());
                if (!StringUtil.isEmpty(frequentlyMode.getName())) {
                    jsonObject.put("name", frequentlyMode.getName());
                }
                if (!StringUtil.isEmpty(frequentlyMode.getCommand())) {
                    jsonObject.put("order", frequentlyMode.getCommand());
                }
                jsonObject.put("value1", frequentlyMode.getValue1());
                jsonObject.put("value2", frequentlyMode.getValue2());
                jsonObject.put("value3", frequentlyMode.getValue3());
                jsonObject.put("value4", frequentlyMode.getValue4());
                if (frequentlyMode.getPic() >= 0) {
                    jsonObject.put("pic", frequentlyMode.getPic());
                }
                jsonObject.put("type", type);
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SFM, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * A time of -1 leaves that field out, so one call can set only the timers the caller passes.
     */
    public static CommandRequest setDryingRackTimes(Context context, String userName, String uid, String deviceId,
                        int lightingTime, int sterilizingTime, int heatDryingTime, int windDryingTime) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceId", deviceId);
            if (lightingTime != -1) {
                jsonObject.put("lightingTime", lightingTime);
            }
            if (sterilizingTime != -1) {
                jsonObject.put("sterilizingTime", sterilizingTime);
            }
            if (heatDryingTime != -1) {
                jsonObject.put("heatDryingTime", heatDryingTime);
            }
            if (windDryingTime != -1) {
                jsonObject.put("windDryingTime", windDryingTime);
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.CLOTHESHORSE_CMD_COUNTDOWN_SETTING, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Adds time, taken from the effect time, to the object's own serialized fields.
     */
    public static CommandRequest addBleLockAuthUnlock(Context context, BleLockAuthUnLock authUnLock) {
        try {
            String jsonString = Json.get().toJson(authUnLock);
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonObject.put("time", authUnLock.getEffectTime());
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_AUU, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * useCurrentIdc is added only when positive.
     */
    public static CommandRequest createFamily(String userId, String familyName, int useCurrentIdc) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("familyName", familyName);
            if (useCurrentIdc > 0) {
                jsonObject.put("useCurrentIdc", useCurrentIdc);
            }
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_ADD_FAMILY, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The caller's RequestConfig, which may be null, controls routing.
     */
    public static CommandRequest deleteFamily(String userId, String familyId, RequestConfig requestConfig) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("familyId", familyId);
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_DELETE_FAMILY, noSerial, requestConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * isEnable is sent as a JSON boolean.
     */
    public static CommandRequest setDeviceEnable(Context context, String userName, String uid, String deviceId,
                                                 boolean isEnable) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("isEnable", isEnable);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_POWER_ONOFF, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Sends the protection switch together with its value and time.
     */
    public static CommandRequest setDeviceProtection(Context context, String userName, String uid, String deviceId,
                                                     boolean isEnable, int protectVal, int protectTime) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("isEnable", isEnable);
            jsonObject.put("protectVal", protectVal);
            jsonObject.put("protectTime", protectTime);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_POWER_CUR, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Sets the phone number for one device.
     */
    public static CommandRequest setDevicePhone(Context context, String userName, String uid, String deviceId,
                                                String phone) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("phone", phone);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_RSAS, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * This explicit-field form always uses Cmd.VIHOME_CMD_AT. It carries no timingType, so the
     * security-scene commands are reachable only through the Timing overload.
     */
    public static CommandRequest addTiming(Context context, String uid, String userName, String deviceId,
                        String order, int value1, int value2, int value3, int value4, int hour, int minute,
                        int second, int week, String name, int freq, int pluseNum, String pluseData) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("name", name);
            jsonObject.put("order", order);
            jsonObject.put("value1", value1);
            jsonObject.put("value2", value2);
            jsonObject.put("value3", value3);
            jsonObject.put("value4", value4);
            jsonObject.put("hour", hour);
            jsonObject.put("minute", minute);
            jsonObject.put("second", second);
            jsonObject.put("week", week);
            jsonObject.put("freq", freq);
            jsonObject.put("pluseNum", pluseNum);
            jsonObject.put("pluseData", pluseData);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_AT, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Adds resourceId, typeId, isHD, timingType and themeId to the fields of the other overload.
     * Types 3, 4 and 6 switch to the add-security-scene command.
     */
    public static CommandRequest addTiming(Context context, String uid, String userName, Timing timing) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceId", timing.getDeviceId());
            jsonObject.put("name", timing.getName());
            jsonObject.put("order", timing.getCommand());
            jsonObject.put("value1", timing.getValue1());
            jsonObject.put("value2", timing.getValue2());
            jsonObject.put("value3", timing.getValue3());
            jsonObject.put("value4", timing.getValue4());
            jsonObject.put("hour", timing.getHour());
            jsonObject.put("minute", timing.getMinute());
            jsonObject.put("second", timing.getSecond());
            jsonObject.put("week", timing.getWeek());
            jsonObject.put("freq", timing.getFreq());
            jsonObject.put("pluseNum", timing.getPluseNum());
            jsonObject.put("pluseData", timing.getPluseData());
            jsonObject.put("timingType", timing.getTimingType());
            jsonObject.put("resourceId", timing.getResourceId());
            jsonObject.put("typeId", timing.getTypeId());
            jsonObject.put("isHD", timing.getIsHD());
            jsonObject.put("themeId", timing.getThemeId());
            int cmd = Cmd.VIHOME_CMD_AT;
            if (timing.getTimingType() == 3 || timing.getTimingType() == 4 || timing.getTimingType() == 6) {
                cmd = Cmd.VIHOME_CMD_ADD_SECURITY_SCENE;
            }
            return buildPacketWithRouting(context, jsonObject, cmd, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * With deviceSettings given, the single setting fields are removed again.
     */
    public static CommandRequest setDeviceSetting(Context context, String userName, String uid, String deviceId,
                        String paramId, int paramType, String paramValue, boolean isOnlyToServer,
                        JSONArray deviceSettings) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            // uid is written only when non-empty. Without it, routing uses the server session.
            if (!TextUtils.isEmpty(uid)) {
                jsonObject.put("uid", uid);
            }
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("paramId", paramId);
            jsonObject.put("paramType", paramType);
            jsonObject.put("paramValue", paramValue);
            jsonObject.put("isOnlyToServer", isOnlyToServer);
            // In the batch form the body keeps userName, uid, isOnlyToServer and deviceSettings.
            if (deviceSettings != null) {
                jsonObject.put("deviceSettings", deviceSettings);
                jsonObject.remove("deviceId");
                jsonObject.remove("paramId");
                jsonObject.remove("paramType");
                jsonObject.remove("paramValue");
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SET_DEVICE_PARAM, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * brightness and delayTime are sent as given.
     */
    public static CommandRequest setBrightness(Context context, String uid, String userName, String deviceId,
                                               int brightness, int delayTime) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("brightness", brightness);
            jsonObject.put("delayTime", delayTime);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_BRIGHTNESS_CONTROL, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * inviteType 0 is left out, and uid is added only when non-empty.
     */
    public static CommandRequest inviteUser(Context context, String userName, int inviteType, String uid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            if (inviteType != 0) {
                jsonObject.put("inviteType", inviteType);
            }
            if (!TextUtils.isEmpty(uid)) {
                jsonObject.put("uid", uid);
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_IFM, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Adds userId when non-empty and uses Cmd.VIHOME_CMD_DFM instead of Cmd.VIHOME_CMD_IFM.
     */
    public static CommandRequest inviteUserWithId(Context context, String userName, int inviteType, String userId,
                                                  String uid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            if (inviteType != 0) {
                jsonObject.put("inviteType", inviteType);
            }
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put("userId", userId);
            }
            if (!TextUtils.isEmpty(uid)) {
                jsonObject.put("uid", uid);
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_DFM, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * org.json rejects non-finite doubles, so a NaN or infinite coordinate throws JSONException
     * and the method returns null.
     */
    public static CommandRequest queryWeather(Context context, String userName, double longitude, double latitude) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_QW, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * paramId is optional. The config comes from RequestConfig.getAllRequestStateConfig for this
     * uid rather than from CmdTool.
     */
    public static CommandRequest setDelayTimeWithParam(Context context, String uid, String userName, String deviceId,
                                                       int delayTime, boolean isEnable, String paramId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("delayTime", delayTime);
            jsonObject.put("isEnable", isEnable);
            if (!StringUtil.isEmpty(paramId)) {
                jsonObject.put("paramId", paramId);
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_LD, noSerial,
                    RequestConfig.getAllRequestStateConfig(context, uid));
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Same fields as setDelayTimeWithParam, minus paramId, under Cmd.VIHOME_CMD_OD with default
     * routing.
     */
    public static CommandRequest setDelayTime(Context context, String uid, String userName, String deviceId,
                                              int delayTime, boolean isEnable) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("delayTime", delayTime);
            jsonObject.put("isEnable", isEnable);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_OD, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The remote-only config is passed, and the sequence bounds and readCount page through the
     * records.
     */
    public static CommandRequest queryDeviceRecords(Context context, String uid, String familyId, String userName,
                        String deviceId, int maxSequence, int minSequence, int readCount, int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("familyId", familyId);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("maxSequence", maxSequence);
            jsonObject.put("minSequence", minSequence);
            jsonObject.put("readCount", readCount);
            jsonObject.put("type", type);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_STATUS_RECORD, noSerial, RequestConfig.getOnlyRemoteConfig());
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The lastUpdateTime is added to the request's json only after the packet has been built.
     */
    public static CommandRequest setWarningMembers(Context context, String userId, String securityId, int warningType,
                        List<WarningMember> addList, List<WarningMember> modifyList, List<WarningMember> deleteList) {
        // Each non-null list is sent, even an empty one as []. DataParser.warningMemberToJson
        // converts the members.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("securityId", securityId);
            jsonObject.put("warningType", warningType);
            if (addList != null) {
                JSONArray array = new JSONArray();
                for (WarningMember member : addList) {
                    array.put(DataParser.warningMemberToJson(member));
                }
                jsonObject.put("warningMemberAddList", array);
            }
            if (modifyList != null) {
                JSONArray array = new JSONArray();
                for (WarningMember member : modifyList) {
                    array.put(DataParser.warningMemberToJson(member));
                }
                jsonObject.put("warningMemberModifyList", array);
            }
            if (deleteList != null) {
                JSONArray array = new JSONArray();
                for (WarningMember member : deleteList) {
                    array.put(DataParser.warningMemberToJson(member));
                }
                jsonObject.put("warningMemberDeleteList", array);
            }
            CommandRequest commandRequest = buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SET_SECURITY_WARNING, noSerial, null);
            // Serialization and encryption happened inside buildPacketWithRouting, so this value
            // is not in the packet bytes. It is the later of the two tables' update times; for
            // example 120 and 95 give 120.
            jsonObject.put("lastUpdateTime",
                    Math.max(LoadTableCache.getTableLatestUpdateTime(context,
                            LoadTarget.getFamilySingleTableTarget(FamilyManager.getCurrentFamilyId(), "securityWarning")
                                    .getUpdateTimeKey()),
                            LoadTableCache.getTableLatestUpdateTime(context,
                                    LoadTarget.getFamilySingleTableTarget(FamilyManager.getCurrentFamilyId(), "warningMember")
                                            .getUpdateTimeKey())));
            return commandRequest;
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Sent under Cmd.VIHOME_CMD_ALARM_CLEAR with the remote-only config.
     */
    public static CommandRequest setDelayTimeRemote(Context context, String uid, String deviceId, int delayTime) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("delayTime", delayTime);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_ALARM_CLEAR, noSerial, RequestConfig.getOnlyRemoteConfig());
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * uidList is always present and is empty when the list is null or empty. The remote-only
     * config is passed.
     */
    public static CommandRequest queryHubBindStatus(Context context, List<String> uidList) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray array = new JSONArray();
            if (CollectionUtils.isNotEmpty(uidList)) {
                for (String uid : uidList) {
                    array.put(uid);
                }
            }
            jsonObject.put("uidList", array);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_QUERY_BIND_STATUS, noSerial, RequestConfig.getOnlyRemoteConfig());
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Builds the packet and decides whether it goes to the hub locally or through the server,
     * which selects the session id and key used for encryption.
     */
    public static CommandRequest buildPacketWithRouting(Context context, JSONObject jsonObject, int cmd, long serial,
                                                        RequestConfig requestConfig) throws JSONException {
        // config starts as the caller's object, so later writes such as target change that object.
        // A new default is built only when the caller passed null.
        RequestConfig config = requestConfig;
        CommandRequest commandRequest = new CommandRequest();
        if (serial == noSerial) {
            serial = AppTool.getSerial();
        }
        commandRequest.setSerial(serial);
        commandRequest.setJsonObject(jsonObject);
        commandRequest.setCmd(cmd);
        // A null body returns a request that has a serial and cmd but no message.
        if (jsonObject == null) {
            MyLogger.commLog().e("jsonObject is empty.");
            return commandRequest;
        }
        String dynamicKey = null;
        String uid;
        // The routing target is whatever the body's "uid" holds. Builders that leave out uid, or
        // leave it empty, take the server path below.
        if (jsonObject.has("uid")) {
            uid = jsonObject.getString("uid");
        } else {
            uid = null;
        }
        boolean isDefaultConfig;
        int requestState;
        // For a default config, CmdTool.getRequestState decides the state from the cmd and body.
        // isDefaultConfig lets the cached socket state decide later.
        if (requestConfig == null) {
            requestState = CmdTool.getRequestState(cmd, jsonObject);
            config = new RequestConfig();
            config.state = requestState;
            config.type = 0;
            isDefaultConfig = true;
        } else {
            requestState = requestConfig.state;
            isDefaultConfig = false;
        }
        boolean pkByCmd = AppTool.isPkByCmd(cmd);
        boolean isLocal;
        int socketMode;
        String sessionId;
        // pk commands and cmd 0 skip routing. They get a null session id and are encrypted in pk
        // mode without a session key.
        if (!pkByCmd && cmd != 0) {
            if (!StringUtil.isEmpty(uid)) {
                // requestState 1 forces the local hub session and 2 forces the server. Any other
                // state is resolved below.
                if (requestState == 1) {
                    isLocal = true;
                    socketMode = 0;
                } else if (requestState != 2) {
                    if (isDefaultConfig) {
                        socketMode = SocketModeCache.getSocketMode(context, uid);
                        // When judgeNetConnect returns 2, local mode is not tried. A cached socket
                        // mode of 0 is switched to 1, and the server is used.
                        if (NetUtil.judgeNetConnect(context) != 2) {
                            // A cached socket mode of 0 goes local only if the hub's local login
                            // succeeded and its gateway socket is connected. A hub that is logged
                            // in but disconnected falls back to the server.
                            if (socketMode == 0) {
                                if (UserManager.isHubLocalLoginSuccess(context, uid)
                                        && MinaSocket.getInstance().isGatewayConnected(uid)) {
                                    MyLogger.kLog().i("Hub" + uid + " is logined at local mode.");
                                    isLocal = true;
                                } else {
                                    MyLogger.kLog().d("Hub" + uid
                                            + " is not logined or socket is disconned,try server first.");
                                    isLocal = false;
                                }
                            } else {
                                MyLogger.kLog().d("Try server first.");
                                isLocal = false;
                            }
                        } else {
                            if (socketMode == 0) {
                                SocketModeCache.setSocketMode(context, uid, 1);
                            }
                            isLocal = false;
                            socketMode = 1;
                        }
                    } else {
                        // A caller-supplied config with any other state follows its own target: 0
                        // means local, anything else means the server.
                        isLocal = config.target == 0;
                        socketMode = 1;
                    }
                } else {
                    isLocal = false;
                    socketMode = 1;
                }
            } else {
                isLocal = false;
                socketMode = 1;
            }
            // The session id chosen here decides both the id written into the head and the key
            // used for encryption below.
            if (isLocal) {
                sessionId = SessionIdCache.getGatewaySessionId(context, uid);
            } else {
                sessionId = SessionIdCache.getServerSessionId(context);
            }
        } else {
            sessionId = null;
            isLocal = false;
            socketMode = 1;
        }
        commandRequest.setUid(uid);
        commandRequest.setSerial(serial);
        // These puts overwrite any value a builder already set under the same keys, such as the
        // serial field of the reply methods.
        jsonObject.put("cmd", cmd);
        jsonObject.put("serial", serial);
        jsonObject.put("clientType", 1);
        String appVersionName;
        // The app's version name is used only for the HomeMate source outside the SDK build. It
        // falls back to VER_CURRENT when empty.
        if (AppTool.isHomeMateBySource() && !Conf.ZENLAVEX_SDK) {
            appVersionName = AppTool.getAppVersionName(context);
            if (TextUtils.isEmpty(appVersionName)) {
                appVersionName = Conf.ProductVersion.VER_CURRENT;
            }
        } else {
            appVersionName = Conf.ProductVersion.VER_CURRENT;
        }
        jsonObject.put("ver", appVersionName);
        jsonObject.put("debugInfo", PhoneUtil.getPhoneDebugMsg(context));
        // When CmdTool.canLoadCmd accepts the cmd, the cached server update time replaces any
        // lastUpdateTime the builder set.
        if (CmdTool.canLoadCmd(cmd)) {
            jsonObject.put("lastUpdateTime",
                    UpdateTimeCache.getUpdateTime(context,
                            LoadTarget.getServerUpdateTimeKey(FamilyManager.getCurrentFamilyId())));
        }
        // The target records the decision, 0 for local and 1 for server, on the config object now
        // attached to the request.
        config.target = isLocal ? 0 : 1;
        commandRequest.setRequestConfig(config);
        String jsonString = jsonObject.toString();
        // If UTF-8 encoding fails, the body stays an empty array and is still passed on to be
        // encrypted.
        byte[] jsonBytes = new byte[0];
        try {
            jsonBytes = jsonString.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            MyLogger.commLog().e(e);
        }
        byte[] encryptedBytes;
        try {
            if (!pkByCmd) {
                // The key is looked up by session id, so a missing or stale session id gives no
                // key.
                dynamicKey = ServerKeyCache.getSessionKey(context, sessionId);
            }
            commandRequest.setCmd(cmd);
            // Without a key the request is returned with no message set. Callers get a non-null
            // object either way.
            if (!pkByCmd && StringUtil.isEmpty(dynamicKey)) {
                MyLogger.commLog().e("Can't obtain dk.uid:" + uid + ",socketMode:" + socketMode + ",cmd:" + cmd
                        + ",isLocal:" + isLocal + ",context:" + context + ",command:" + commandRequest);
                return commandRequest;
            }
            encryptedBytes = PacketEncryptor.encrypt(jsonBytes, dynamicKey, pkByCmd);
            if (encryptedBytes == null) {
                MyLogger.commLog().e("JsonBytes is empty after encrypt.");
                return commandRequest;
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
            return commandRequest;
        }
        // The crc covers the encrypted bytes, not the plain JSON.
        String crc = AppTool.getCrc32(encryptedBytes);
        int length = encryptedBytes.length + headLength;
        // The key type in bytes 4 and 5 tells which mode was used on the body: pk or dk.
        byte[] head = buildHead(length, pkByCmd ? "pk" : "dk", crc, sessionId);
        byte[] packet = new byte[length];
        System.arraycopy(head, 0, packet, 0, headLength);
        System.arraycopy(encryptedBytes, 0, packet, headLength, encryptedBytes.length);
        commandRequest.setMessage(packet);
        commandRequest.setCmd(cmd);
        commandRequest.setCrc(crc);
        return commandRequest;
    }

    /**
     * Answers a join request by familyJoinId with the caller's type.
     */
    public static CommandRequest handleFamilyJoin(String familyJoinId, int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("familyJoinId", familyJoinId);
            jsonObject.put("type", type);
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_RESPONSE_JOIN_FAMILY, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * The text is nested as voice.text next to familyId, userId and token.
     */
    public static CommandRequest sendVoiceText(String familyId, String userId, String token, String text) {
        try {
            JSONObject voiceJson = new JSONObject();
            voiceJson.put("text", text);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("familyId", familyId);
            jsonObject.put("userId", userId);
            jsonObject.put("token", token);
            jsonObject.put("voice", voiceJson);
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_VOICE_CONTROL, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Ends a voice session by token for the family.
     */
    public static CommandRequest endVoiceControl(String familyId, String token) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("familyId", familyId);
            jsonObject.put("token", token);
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_END_VOICE_CONTROL, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Removes both delFlag and updateTimeSec, whereas deleteDoorUserBind removes only delFlag.
     * userUpdateTime is added only when positive.
     */
    public static CommandRequest addDoorUserBind(Context context, DoorUserBind doorUserBind, long userUpdateTime) {
        try {
            String jsonString = Json.get().toJson(doorUserBind);
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonObject.remove("delFlag");
            jsonObject.remove("updateTimeSec");
            if (userUpdateTime > 0L) {
                jsonObject.put("userUpdateTime", userUpdateTime);
            }
            jsonObject.put("familyId", FamilyManager.getCurrentFamilyId());
            // A uid that ProductManager does not see as a hub gets the remote-only config. A hub
            // uid passes null, so CmdTool decides.
            RequestConfig requestConfig = !ProductManager.getInstance().isHubByUid(doorUserBind.getUid())
                    ? RequestConfig.getOnlyRemoteConfig() : null;
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_ZENLAVEX_LOCK_ADD_USER, noSerial, requestConfig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The bind supplies extAddr, authorizedId and uid when it is non-null, and each map entry then
     * becomes a field.
     */
    public static CommandRequest updateDoorUserBindFields(Context context, DoorUserBind doorUserBind,
                                                          Map<String, Object> fields, long userUpdateTime) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (doorUserBind != null) {
                jsonObject.put("extAddr", doorUserBind.getExtAddr());
                jsonObject.put("authorizedId", doorUserBind.getAuthorizedId());
                jsonObject.put("uid", doorUserBind.getUid());
            }
            if (!CollectionUtils.isEmpty(fields)) {
                for (Map.Entry<String, Object> entry : fields.entrySet()) {
                    // A null value is sent as "" so the key survives; org.json would drop a null.
                    // Entries can overwrite extAddr, authorizedId or uid, but not familyId, which
                    // is put afterwards.
                    jsonObject.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            if (userUpdateTime > 0L) {
                jsonObject.put("userUpdateTime", userUpdateTime);
            }
            jsonObject.put("familyId", FamilyManager.getCurrentFamilyId());
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_ZENLAVEX_LOCK_EDIT_USER, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null device throws NullPointerException out of the method. userId is sent as an int.
     */
    public static CommandRequest cancelBleLockAuthUnlock(Context context, Device device, int userId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", device.getUid());
            jsonObject.put("deviceId", device.getDeviceId());
            jsonObject.put("userId", userId);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_CANCEL_AUTHORITY_UNLOCK, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * accounts is sent as given under accountArr.
     */
    public static CommandRequest queryAccountRegisterType(Context context, JSONArray accounts) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("accountArr", accounts);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_QUERY_ACCOUNT_REGISTER_TYPE, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Queries binding state for the lock hub named by uid.
     */
    public static CommandRequest queryBleLockBinding(Context context, String uid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_ZENLAVEX_LOCK_QUERY_BINDING, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * data is sent unchanged under the sequence-synchronization command.
     */
    public static CommandRequest uploadTableData(Context context, String userName, String tableName, JSONArray data) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("tableName", tableName);
            jsonObject.put("data", data);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_SEQUENCE_SYNCHRONIZATION, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * versionID is added only when positive, and hostUid only when non-empty.
     */
    public static CommandRequest reportFirmwareVersions(Context context, String uid, int versionId, String hostUid,
                                                        List<FirmwareVersionInfo> versionInfos) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            if (versionId > 0) {
                jsonObject.put("versionID", versionId);
            }
            if (!StringUtil.isEmpty(hostUid)) {
                jsonObject.put("hostUid", hostUid);
            }
            if (!CollectionUtils.isEmpty(versionInfos)) {
                for (FirmwareVersionInfo info : versionInfos) {
                    // Each info's type becomes its own key. If two infos share a type, the later
                    // version overwrites the earlier one.
                    jsonObject.put(info.getType(), info.getVersion());
                }
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_FIRMWARE_VERSION_UPLOAD, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * uid and deviceId are optional, but types must be non-null because the loop iterates it
     * directly.
     */
    public static CommandRequest queryFirmwareInfo(Context context, String uid, String deviceId, String language,
                                                   List<String> types) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(uid)) {
                jsonObject.put("uid", uid);
            }
            if (!TextUtils.isEmpty(deviceId)) {
                jsonObject.put("deviceId", deviceId);
            }
            JSONArray array = new JSONArray();
            for (String type : types) {
                array.put(type);
            }
            jsonObject.put("typeArr", array);
            jsonObject.put("language", language);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_QUERY_FIRMWARE_VERSION, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Generic form of uploadBleLockRecords. Here allList is left out for an empty list rather than
     * sent as [].
     */
    public static <T> CommandRequest uploadRecords(Context context, String deviceId, int deviceType, int tPage,
                                                   int pageIndex, int count, List<T> records) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("deviceType", deviceType);
            jsonObject.put("tPage", tPage);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("count", count);
            if (!CollectionUtils.isEmpty(records)) {
                JSONArray array = new JSONArray();
                for (T record : records) {
                    // Each record is serialized with Json.get() and parsed back, so its field
                    // names follow that serializer.
                    array.put(new JSONObject(Json.get().toJson(record)));
                }
                jsonObject.put("allList", array);
            }
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_UPLOAD_DEVICE_STATUS_RECORD, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The caller's RequestConfig controls routing, so a null config lets CmdTool decide.
     */
    public static CommandRequest resetDevice(Context context, String uid, String deviceId,
                                                 RequestConfig requestConfig) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("deviceId", deviceId);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_DEVICE_RESET, noSerial, requestConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * versionId and resetType are always sent, even when 0.
     */
    public static CommandRequest resetHost(Context context, String uid, int versionId, int resetType,
                                              RequestConfig requestConfig) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("versionId", versionId);
            jsonObject.put("resetType", resetType);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_RESET_HOST, noSerial, requestConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return null;
    }

    /**
     * Reports a key press on a remote, with keyNo and keyAction. A JSONException is only printed.
     */
    public static CommandRequest triggerRemoteKey(Context context, String uid, String deviceId, int keyNo,
                                                  int keyAction, RequestConfig requestConfig) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("keyNo", keyNo);
            jsonObject.put("keyAction", keyAction);
            return buildPacketWithRouting(context, jsonObject, Cmd.VIHOME_CMD_KEYS_REPORT, noSerial, requestConfig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * rooms is always present and is [] when the list is null or empty. Each room sends only its
     * name and type.
     */
    public static CommandRequest addRooms(String userName, String floorId, List<Room> rooms) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("floorId", floorId);
            JSONArray array = new JSONArray();
            if (!CollectionUtils.isEmpty(rooms)) {
                for (Room room : rooms) {
                    JSONObject roomJson = new JSONObject();
                    roomJson.put("roomName", room.getRoomName());
                    roomJson.put("roomType", room.getRoomType());
                    array.put(roomJson);
                }
            }
            jsonObject.put("rooms", array);
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_ADD_ROOMS, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * themeParameter is nested as an object. A null one drops out.
     */
    public static CommandRequest setThemeParameter(String userName, String uid, JSONObject themeParameter) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("uid", uid);
            jsonObject.put("themeParameter", themeParameter);
            return buildPacketWithRouting(appContext, jsonObject, Cmd.VIHOME_CMD_THEME_SETTING, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Generic entry for a body that is already filled. Exceptions other than JSONException
     * propagate to the caller.
     */
    public static CommandRequest buildWithAppContext(int cmd, JSONObject jsonObject) {
        try {
            return buildPacketWithRouting(appContext, jsonObject, cmd, noSerial, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
