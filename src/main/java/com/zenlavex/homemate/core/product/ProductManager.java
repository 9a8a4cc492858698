/*
 * Answers which product family a device, gateway uid or model string belongs to. It compares
 * device type codes, sub-device types, model strings and description flags read through
 * DeviceDescDao. Many checks are static predicates. The instance methods reached through
 * getInstance add lookups through the camera, device, status, gateway and user-bind DAOs. Three
 * static ConcurrentHashMaps memoise lookups for every caller: sModelMap maps a gateway uid to its
 * model, sDeviceTypeMap maps device ids, uids and models to a resolved type code, and sWifiFlags
 * maps uids to a wifi flag. sDeviceDescDao is assigned only when the singleton is built, so static
 * checks that read it expect getInstance to have run first.
 */
package com.zenlavex.homemate.core.product;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.CameraInfo;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceDesc;
import com.zenlavex.homemate.bo.DeviceQueryUnbind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.CameraInfoDao;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceDescDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.GatewayModelCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.DistributionBoxUtil;
import com.zenlavex.homemate.util.LibIntelligentSceneTool;
import com.zenlavex.homemate.util.SceneLinkageOperateTool;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton reached through getInstance and built lazily by the holder class at the end. The two
 * instance fields hold DAOs used by the camera and background-music checks, while every memo table
 * is static and shared across threads.
 */
public class ProductManager {

    private static final String LOCK = "ProductManageLock";

    /**
     * Shared description DAO, assigned by the private constructor. Until getInstance has run it is
     * null, which is why isWifiCurtain and getWifiFlagByModel test it before use, while isK1 and
     * the other static readers depend on the singleton already existing.
     */
    private static DeviceDescDao sDeviceDescDao;
    /**
     * Memory tier of getModel, keyed by gateway uid. It is filled only through saveModel, which
     * also writes the preference cache, so the two tiers stay in step for any uid saved through
     * this class.
     */
    private static ConcurrentHashMap<String, String> sModelMap = new ConcurrentHashMap<>();
    /**
     * Used only by isCamera530 to read the camera record whose type separates that camera from
     * other type 14 devices.
     */
    private CameraInfoDao mCameraInfoDao = new CameraInfoDao();
    /**
     * Read by isBackMusic(String), which fetches DeviceDao again if this field is ever null.
     */
    private DeviceDao mDeviceDao = DeviceDao.getInstance();
    /**
     * One map serves several key kinds: device ids (30001 or 67001 mark allone or rf hub
     * sub-devices), uids (30 or 67 mark the host behind that uid), and uid or model strings
     * resolved from endpoint sets by isAlarmHost and isMixpadByModel. Keys from different methods
     * share this namespace, so a string cached by one check is read as-is by the others.
     */
    private static ConcurrentHashMap<String, Integer> sDeviceTypeMap = new ConcurrentHashMap<>();
    /**
     * Only flags other than -1 are stored here, so a uid whose model was unknown at first is
     * looked up again on the next call instead of staying at -1.
     */
    private static ConcurrentHashMap<String, Integer> sWifiFlags = new ConcurrentHashMap<>();

    /**
     * True for the cradle family (SC20PT, SC30PT, SC31PT, SC32PT) and for SC11 and SC12. Every
     * check used here returns false for a null model, so null gives false.
     */
    public static boolean cannotSetSoundDetectionCamera(String model) {
        return isCradleCamera(model) || isSC11Camera(model)
                || isSC12Camera(model) || isSC32PTCamera(model);
    }

    /**
     * The holder idiom defers construction to the first call, and JVM class initialisation creates
     * exactly one instance. That first call also sets sDeviceDescDao as a side effect of the
     * constructor.
     */
    public static final ProductManager getInstance() {
        return ProductManageHolder.INSTANCE;
    }

    /**
     * equals is called on the literal, so a null device model simply yields false. The same model
     * string is one of the six accepted by isBLLock, so every device passing this check also
     * passes isBLLock.
     */
    public static boolean is9113Lock(Device device) {
        boolean result = false;
        if (device != null) {
            String deviceModel = device.getModel();
            String model = "444d25f1e5824f0e949339e2bb8b9da0";
            result = model.equals(deviceModel);

        }
        return result;
    }

    /**
     * Exact, case-sensitive match. Null and empty input return false before comparing.
     */
    public static boolean isAirMasterMax(String model) {
        if (model == null || StringUtil.isEmpty(model)) {
            return false;
        }
        return model.equals("deccb369dee84984a3753cfe60fbdb01");
    }

    public static boolean isAirMasterPro(String model) {
        if (model == null || StringUtil.isEmpty(model)) {
            return false;
        }
        return model.equals("b74dc613d57047ddad609b7b3d36e01c");
    }

    /**
     * A type 30 host or any allone sub-device counts. On success the uid is cached as 30, so
     * another sub-device sharing that uid is resolved by isAlloneSunDevice through its uid branch
     * without a database query.
     */
    public static boolean isAllonDevice(Device device) {
        boolean allon = device != null && (device.getDeviceType() == 30 || ProductManager.isAlloneSunDevice(device));
        if (allon && !TextUtils.isEmpty(device.getUid())) {
            sDeviceTypeMap.put(device.getUid(), 30);
        }
        return allon;
    }

    /**
     * Both checks can write to sDeviceTypeMap. Because of short-circuiting, the rf check and its
     * caching run only when the allone check is false.
     */
    public static boolean isAllonOrRfHubDevice(Device device) {
        return isAllonDevice(device) || ProductManager.isRFDevice(device);
    }

    /**
     * Needs an allone sub-device whose company is the string -1, compared ignoring case.
     */
    public static boolean isAlloneLearnDevice(Device device) {
        if (device == null) {
            return false;
        }
        return isAlloneSunDevice(device) && "-1".equalsIgnoreCase(device.getCompany());
    }

    /**
     * Type 5 with company exactly -1 (TextUtils.equals tolerates null) under either an allone or
     * an rf hub host. isMixPadUnSupportShowAlloneOrRfDevice relies on this for devices that are
     * not type 146.
     */
    public static boolean isAlloneOrRfAcCustomControl(Device device) {
        if (device == null) {
            return false;
        }
        return 5 == device.getDeviceType() && TextUtils.equals("-1", device.getCompany())
                && (isAlloneSunDevice(device) || isRFSonDevice(device));
    }

    /**
     * allone或者rf hub子设备，不包括超级钥匙
     */
    public static boolean isAlloneOrRfHubInfraredSunDevice(Device device) {
        // An rf sub-device qualifies only when isRFSonExcludeRemote is false for it, meaning its
        // type is one listed there (for example 5 or 32). Any allone sub-device qualifies whatever
        // its type. A null device fails the first clause, and isAlloneSunDevice(null) also returns
        // false.
        return (device != null && isRFSonDevice(device) && !isRFSonExcludeRemote(device)) || isAlloneSunDevice(device);
    }

    /**
     * Unlike the infrared variant above, every rf hub sub-device counts here, whatever its type.
     */
    public static boolean isAlloneOrRfHubSunDevice(Device device) {
        return device != null && (isRFSonDevice(device) || ProductManager.isAlloneSunDevice(device));
    }

    /**
     * Types 30, 44 and 45 are never sub-devices here. Otherwise it resolves in order: device id
     * key, then uid key, then a database lookup of the main device. For example, device id d1
     * under uid u1 with an empty cache finds a type 30 main device and stores d1 as 30001 and u1
     * as 30. A later sub-device d2 under u1 then returns true from the uid branch.
     */
    public static boolean isAlloneSunDevice(Device device) {
        boolean isAlloneSunDevice = false;
        if (device != null && device.getDeviceType() != 30 &&
                device.getDeviceType() != 44 &&
                device.getDeviceType() != 45) {
            String deviceId = device.getDeviceId();
            // 缓存中30001表示allone子设备，30表示allone主机
            if (!TextUtils.isEmpty(deviceId) && sDeviceTypeMap.containsKey(deviceId)) {
                isAlloneSunDevice = sDeviceTypeMap.get(deviceId) == 30001;
            } else if (!TextUtils.isEmpty(device.getUid()) && sDeviceTypeMap.containsKey(device.getUid())) {
                isAlloneSunDevice = sDeviceTypeMap.get(device.getUid()) == 30;
            } else if (!TextUtils.isEmpty(deviceId)) {
                // Only a positive result is cached. A device whose main device is missing or of
                // another type queries the database again on every call.
                Device mainDevice = DeviceDao.getInstance().getMainDeviceBySubDeviceId(device.getDeviceId());
                isAlloneSunDevice = mainDevice != null && mainDevice.getDeviceType() == 30;
                if (isAlloneSunDevice) {
                    sDeviceTypeMap.put(deviceId, 30001);
                    if (!TextUtils.isEmpty(device.getUid())) {
                        sDeviceTypeMap.put(device.getUid(), 30);
                    }
                }
            }
        }
        return isAlloneSunDevice;
    }

    /**
     * Type 145 only; isBathHeater tests the same type.
     */
    public static boolean isAupuBathHeater(Device device) {
        if (device == null) {
            return false;
        }
        return device.getDeviceType() == 145;
    }

    /**
     * Single model, matched case-sensitively; isT1C accepts the same model string.
     */
    public static boolean isBLEC1Lock(Device device) {
        boolean result = false;
        if (device != null) {
            String deviceModel = device.getModel();
            String model = "77d7db0814894e96b14062f71c508c3a";
            result = model.equals(deviceModel);

        }
        return result;
    }

    /**
     * Any type 107 device counts, regardless of model.
     */
    public static boolean isBLELockOrWiFiC1Lock(Device device) {
        return device != null && (device.getDeviceType() == 107);
    }

    /**
     * Six exact model strings. The same six appear in shouldShowBatteryLevel, and the last one is
     * the only model accepted by is9113Lock.
     */
    public static boolean isBLLock(Device device) {
        boolean result = false;
        if (device != null) {
            String deviceModel = device.getModel();
            String model1_9 = "9f1b8a92e78d49b4ab8742a30b04e2c3";
            String model1_10 = "87f2c4c4623149b6a96cdbed54445596";
            String model1_11 = "447f09f2bcf04b5d8d5696c56ae5dc95";
            String model1_12 = "cf31218e11c547179c9c9ade6a492799";
            String model8_1 = "6e2f218bd0684a75886b2f9b543186b0";
            String model9_1 = "444d25f1e5824f0e949339e2bb8b9da0";
            result = (model1_9.equals(deviceModel)
                    || model1_10.equals(deviceModel)
                    || model1_11.equals(deviceModel)
                    || model1_12.equals(deviceModel)
                    || model8_1.equals(deviceModel)
                    || model9_1.equals(deviceModel));

        }
        return result;
    }

    public static boolean isBathHeater(Device device) {
        if (device == null) {
            return false;
        }
        return device.getDeviceType() == 145;
    }

    /**
     * Union of the four pan-tilt camera checks. A null model returns false before any of them
     * runs.
     */
    public static boolean isCradleCamera(String model) {
        if (model == null) {
            return false;
        }
        return isSC20PTCamera(model) || isSC30PTCamera(model) || isSC31PTCamera(model) || isSC32PTCamera(model);
    }

    /**
     * 判断当前Hub是否是混合面板主机
     */
    public static boolean isCurrentMixPad(String uid) {
        // An empty uid returns false before the preference cache is read. Otherwise the uid must
        // equal the value stored under KEY_MIXPAD_HUB_UID in BaseCache.
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        return StringUtil.isEqual(uid, BaseCache.getString("KEY_MIXPAD_HUB_UID"));
    }

    /**
     * Union of isXiaoOuCamera, the cradle family, SC12 and SC32PT. isDriftCamera applies it to a
     * device's model.
     */
    public static boolean isDanaleCamera(String model) {
        if (model == null) {
            return false;
        }
        return isXiaoOuCamera(model) || isCradleCamera(model) || isSC12Camera(model) || isSC32PTCamera(model);
    }

    /**
     * The description is read before the type is checked, so a lookup happens even for devices of
     * other types. The device counts only for type 0 or 38 with description flag 1.
     */
    public static boolean isDimmerModule(Device device) {
        if (device == null) {
            return false;
        }
        DeviceDesc deviceDesc = new DeviceDescDao().selDeviceDesc(device.getModel());
        return (device.getDeviceType() == 0 || device.getDeviceType() == 38) &&
                deviceDesc != null
                && deviceDesc.getDeviceFlag() == 1;
    }

    /**
     * A null device gives false. Otherwise the answer depends only on the model string.
     */
    public static boolean isDriftCamera(Device device) {
        if (device != null) {
            return isDanaleCamera(device.getModel());
        }
        return false;
    }

    /**
     * One exact model; no type check.
     */
    public static boolean isEFUDLock(Device device) {
        boolean result = false;
        if (device != null) {
            String deviceModel = device.getModel();
            String model1_22 = "2d560e57434b4e1390b705f72a239b55";
            result = (model1_22.equals(deviceModel));

        }
        return result;
    }

    /**
     * The context is ignored and the uid is passed on.
     */
    public static boolean isEmberHub(Context context, String uid) {
        return isEmberHub(uid);
    }

    /**
     * Groups use device type -2; isColorTemperatureGroup narrows them by sub type.
     */
    public static boolean isGroup(Device device) {
        return device != null && device.getDeviceType() == -2;
    }

    /**
     * Type 130 only.
     */
    public static boolean isH1Lock(Device device) {
        return device != null && device.getDeviceType() == 130;
    }

    /**
     * Four exact model strings. It is one of the six checks that isSmartLock combines.
     */
    public static boolean isHTLLock(Device device) {
        boolean result = false;
        if (device != null) {
            String deviceModel = device.getModel();
            String model1_6 = "9fbf0f1fc370403aae30886c2fcc6cf1";
            String model1_7 = "569a0cf195154c4f8282ef931265d33c";
            String model1_8 = "120cbaca18a54675ab501a696d469805";
            String model2_1 = "5834462077cb41fdbea80c8b071e1e24";
            result = (model1_6.equals(deviceModel) || model1_7.equals(deviceModel)
                    || model1_8.equals(deviceModel) || model2_1.equals(deviceModel));
        }
        return result;
    }

    public static boolean isHubSupprotT1(String uid) {
        // The hub version comes from LibIntelligentSceneTool and SceneLinkageOperateTool decides
        // whether it supports T1.
        return SceneLinkageOperateTool.isSupportT1(LibIntelligentSceneTool.getHubVersion(uid));
    }

    /**
     * Uses the static DAO, so getInstance must have run first. The flag is looked up with an empty
     * first argument, and only flag 4 counts.
     */
    public static boolean isK1(String model) {
        if (model == null) {
            return false;
        }
        int flag = sDeviceDescDao.selDeviceFlag("", model);
        return flag == 4;
    }

    /**
     * Type 19999012 with sub type 3. isMideaSweeperDevice and isThirdPlatformDevice test the same
     * type without the sub type.
     */
    public static boolean isLedongSweeper(Device device) {
        if (device == null) {
            return false;
        }
        return device.getDeviceType() == 19999012
                && device.getSubDeviceType() == 3;
    }

    /**
     * Type 19999002 only; the private isWifiDevice also treats this type as wifi.
     */
    public static boolean isMideaAc(Device device) {
        if (device == null) {
            return false;
        }
        return device.getDeviceType() == 19999002;
    }

    /**
     * Two type codes, 19999001 or 10001001.
     */
    public static boolean isMideaFan(Device device) {
        return device != null && (device.getDeviceType() == 19999001
                || device.getDeviceType() == 10001001);
    }

    public static boolean isMixPadHub(Context context, String uid) {
        // The model is resolved through getModel, which caches it in memory and preferences. The
        // context is unused.
        return isMixPadHub(getInstance().getModel(uid));
    }

    public static boolean isMixPadHub(String model) {
        // Case-insensitive prefix test. For example, MixpadHostC101 lowercases to text starting
        // with mixpad, giving index 0 and true, while HubMixpad gives index 3 and false.
        return !TextUtils.isEmpty(model) && model.toLowerCase().indexOf("Mixpad".toLowerCase()) == 0;
    }

    public static boolean isMixPadLinuxC(Device device) {
        if (device != null && device.getDeviceType() == 114) {
            // Builds its own DeviceDescDao, so it works before the singleton exists. It applies
            // the same rule as the instance method isMixPadCLinux: type 114 with flag 8.
            return new DeviceDescDao().selDeviceFlag(device.getModel()) == 8;
        }
        return false;
    }

    public static boolean isMixPadUnSupportShowAlloneOrRfDevice(Device device) {
        if (device == null) {
            return false;
        }
        // Type 146 counts outright. Any other type must be a type 5 custom control under an allone
        // or rf hub host.
        if (device.getDeviceType() == 146) {
            return true;
        }
        return isAlloneOrRfAcCustomControl(device);
    }

    public static boolean isModBusAcIndoor(Device device) {
        // Type 153 with sub type 0x8e, which is 142.
        return device != null && device.getDeviceType() == 153
                && device.getSubDeviceType() == 0x8e;
    }

    public static boolean isModBusAcOutdoor(Device device) {
        // Type 153 with sub type 0x8c, which is 140.
        return device != null && device.getDeviceType() == 153
                && device.getSubDeviceType() == 0x8c;
    }

    public static boolean isModBusGreeAc(Device device) {
        if (device == null) {
            return false;
        }
        String model = device.getModel();
        if (TextUtils.isEmpty(model)) {
            return false;
        }
        // Exact, case-sensitive model text.
        return model.equals("GREE.TempCtrl.CAN-BMS");
    }

    public static boolean isModBusHitachiAc(Device device) {
        if (device == null) {
            return false;
        }
        String model = device.getModel();
        if (TextUtils.isEmpty(model)) {
            return false;
        }
        // Exact, case-sensitive model text.
        return model.equals("HITACHI.TempCtrl.CPC-H2M3C");
    }

    /**
     * The default answer is true. Only two cases narrow it: a sky RGBW device whose type is not
     * 19, and a distribution box when isChecked is false.
     */
    public static boolean isMultipleMainDevice(Device device, boolean isChecked) {
        if (device == null) {
            return false;
        }
        // A sky RGBW device counts only as type 19. Any other type of that model returns false.
        if (isSkyRGBW(device) && device.getDeviceType() != 19) {
            return false;
        }
        // When isChecked is true this branch is skipped, and every distribution box falls through
        // to true.
        if (DeviceUtil.isDistributionBox(device) && !isChecked) {
            return DistributionBoxUtil.isMainDistributionBox(device);
        }
        return true;
    }

    public static boolean isNeedFaqSensor(Device device) {
        boolean result = false;
        if (device != null) {
            String model = device.getModel();
            // Eleven exact, case-sensitive model matches. The model is compared directly, with no
            // description lookup.
            if (model.equals("34e25a8282064fc1939e5b777d5a805d") ||
                    model.equals("c3442b4ac59b4ba1a83119d938f283ab") ||
                    model.equals("b7e305eb329f497384e966fe3fb0ac69") ||
                    model.equals("898ca74409a740b28d5841661e72268d") ||
                    model.equals("5efef8f5c636421fa723642ff62a1175") ||
                    model.equals("1ccaa94c49a84abaa9e38687913947ba") ||
                    model.equals("d0e857bfd54f4a12816295db3945a421") ||
                    model.equals("987b1869e4944218aa0034750d4ac585") ||
                    model.equals("b467083cfc864f5e826459e5d8ea6079") ||
                    model.equals("b5db59bfd81e4f1f95dc57fdbba17931") ||
                    model.equals("2f077707a13f4120846e0775df7e2efe")
                    ) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isZenlavexCoSensor(Device device) {
        if (device != null) {
            // A single model matched exactly; isCo accepts the same model ignoring case, along
            // with SC10W.
            return (device.getModel().equals("33abb25852a6470d81143696b4ed9294"));
        }
        return false;
    }

    public static boolean isZenlavexFormalinSensor(Device device) {
        if (device != null) {
            // A single model matched exactly; isMethanal accepts the same model ignoring case,
            // along with SH10W.
            return (device.getModel().equals("740ea51b9b014df68850f61843f8818b"));
        }
        return false;
    }

    /**
     * A type 67 host or any rf hub sub-device counts. On success the uid is cached as 67 for later
     * isRFSonDevice calls on siblings.
     */
    public static boolean isRFDevice(Device device) {
        boolean rfDevice = device != null && (device.getDeviceType() == 67 ||
                isRFSonDevice(device));
        if (rfDevice && !TextUtils.isEmpty(device.getUid())) {
            sDeviceTypeMap.put(device.getUid(), 67);
        }
        return rfDevice;
    }

    /**
     * rf帘子
     */
    public static boolean isRFSonCurtain(Device device) {
        // This false value is reached only when the device is null, because the non-null path
        // returns directly.
        boolean rfSonCurtain = false;
        if (device != null) {
            int deviceType = device.getDeviceType();
            // Needs an rf sub-device whose type is outside the list in isRFSonExcludeRemote, and
            // one of these nine curtain types. isRFSonCurtainOpposite narrows this to 70 and 73.
            return isRFSonExcludeRemote(device) && (deviceType == 34
                    || deviceType == 42
                    || deviceType == 70
                    || deviceType == 73
                    || deviceType == 74
                    || deviceType == 75
                    || deviceType == 76
                    || deviceType == 126
                    || deviceType == 127);
        }
        return rfSonCurtain;
    }

    /**
     * 对开
     */
    public static boolean isRFSonCurtainOpposite(Device device) {
        boolean rfSonCurtainOpposite = false;
        if (device != null) {
            int deviceType = device.getDeviceType();
            // Subset of isRFSonCurtain: only types 70 and 73 pass.
            return isRFSonExcludeRemote(device) && (deviceType == 70
                    || deviceType == 73);
        }
        return rfSonCurtainOpposite;
    }

    /**
     * Same resolution order as isAlloneSunDevice, but with codes 67 and 67001, and types 67, 44
     * and 45 excluded. For example, a device id already cached as 30001 by the allone check
     * returns false here without touching the database. Only positive database results are cached.
     */
    public static boolean isRFSonDevice(Device device) {
        boolean isRFSonDevice = false;
        if (device != null && device.getDeviceType() != 67 &&
                device.getDeviceType() != 44
                && device.getDeviceType() != 45) {
            String deviceId = device.getDeviceId();
            // 缓存中67001表示rf hub子设备，67表示rf hub主机
            if (!TextUtils.isEmpty(deviceId) && sDeviceTypeMap.containsKey(deviceId)) {
                // A device id key decides on its own. Only 67001 means an rf hub sub-device.
                isRFSonDevice = sDeviceTypeMap.get(deviceId) == 67001;
            } else if (!TextUtils.isEmpty(device.getUid()) && sDeviceTypeMap.containsKey(device.getUid())) {
                isRFSonDevice = sDeviceTypeMap.get(device.getUid()) == 67;
            } else if (!TextUtils.isEmpty(deviceId)) {
                // The database is queried only when neither key is cached, and a failed lookup is
                // not remembered.
                Device mainDevice = DeviceDao.getInstance().getMainDeviceBySubDeviceId(device.getDeviceId());
                isRFSonDevice = mainDevice != null && mainDevice.getDeviceType() == 67;
                if (isRFSonDevice) {
                    sDeviceTypeMap.put(deviceId, 67001);
                    if (!TextUtils.isEmpty(device.getUid())) {
                        sDeviceTypeMap.put(device.getUid(), 67);
                    }
                }
            }
        }
        return isRFSonDevice;
    }

    /**
     * Equivalent to isRFSonExcludeRemote minus type 52. Type 67 is absent from this list because
     * isRFSonDevice already rules the host out.
     */
    public static boolean isRFSonExcludeDeviceType(Device device) {
        if (device != null) {
            int deviceType = device.getDeviceType();
            return isRFSonDevice(device)
                    && deviceType != 52
                    && deviceType != 58
                    && deviceType != 7
                    && deviceType != 5
                    && deviceType != 6
                    && deviceType != 59
                    && deviceType != 32
                    && deviceType != 60
                    && deviceType != 119
                    && deviceType != 146;
        }
        return false;
    }

    /**
     * The device is logged before the check. Because host type 67 is on the list, only rf
     * sub-devices can return true, and a null device fails isRFDevice first. isRFDevice also
     * caches the uid as 67 on success.
     */
    public static boolean isRFSonExcludeRemote(Device device) {
        MyLogger.kLog().d(device);
        boolean isRFSonExcludeRemote = false;
        boolean rfDevice = ProductManager.isRFDevice(device);
        if (rfDevice) {
            int deviceType = device.getDeviceType();
            // Types that make this method return false: the host itself and the codes also treated
            // as remote-like by isRFSonExcludeDeviceType.
            boolean result = deviceType == 67
                    || deviceType == 32
                    || deviceType == 5
                    || deviceType == 6
                    || deviceType == 58
                    || deviceType == 59
                    || deviceType == 7
                    || deviceType == 60
                    || deviceType == 119
                    || deviceType == 146;
            isRFSonExcludeRemote = !result;
        }
        return isRFSonExcludeRemote;
    }

    /**
     * Case-insensitive match of one model. Null gives false.
     */
    public static boolean isSC11Camera(String model) {
        if (model != null) {
            return model.equalsIgnoreCase("bd8e0c174f614d15bcfa73535d3cd41a");
        } else {
            return false;
        }
    }

    /**
     * Accepts SC12 or SC12_test in any letter case.
     */
    public static boolean isSC12Camera(String model) {
        if (model != null) {
            return model.equalsIgnoreCase("SC12") || model.equalsIgnoreCase("SC12_test");
        } else {
            return false;
        }
    }

    /**
     * Accepts SC20-PT or SC20Test in any letter case.
     */
    public static boolean isSC20PTCamera(String model) {
        if (model != null) {
            return model.equalsIgnoreCase("SC20-PT") || model.equalsIgnoreCase("SC20Test");
        } else {
            return false;
        }
    }

    /**
     * Accepts SC30PT or SC-308BA in any letter case.
     */
    public static boolean isSC30PTCamera(String model) {
        if (model != null) {
            return model.equalsIgnoreCase("SC30PT") || model.equalsIgnoreCase("SC-308BA");
        } else {
            return false;
        }
    }

    /**
     * Case-insensitive match of one model. Null gives false.
     */
    public static boolean isSC31PTCamera(String model) {
        if (model != null) {
            return model.equalsIgnoreCase("62886a601bbd4dc6a613d1e2eef0f044");
        } else {
            return false;
        }
    }

    /**
     * Accepts SC32PT or SC32PT_test in any letter case. It is part of both the cradle and drift
     * camera checks.
     */
    public static boolean isSC32PTCamera(String model) {
        if (model != null) {
            return model.equalsIgnoreCase("SC32PT") || model.equalsIgnoreCase("SC32PT_test");
        } else {
            return false;
        }
    }

    /**
     * Two database lookups resolve each action's sub-device to its main device. The answer is true
     * when both resolve and their device ids are equal. The main device type is not checked, so
     * any shared main device counts. Null actions or empty device ids return false before
     * querying.
     */
    public static boolean isSameAlloneOrAlloneProSunDevice(Action preAction, Action nextAction) {
        if (preAction == null || nextAction == null) {
            return false;
        }
        String preActionDeviceId = preAction.getDeviceId();
        String nextActionDeviceId = nextAction.getDeviceId();
        if (TextUtils.isEmpty(preActionDeviceId) || TextUtils.isEmpty(nextActionDeviceId)) {
            return false;
        }
        Device preMainDevice = DeviceDao.getInstance().getMainDeviceBySubDeviceId(preActionDeviceId);
        Device nextMainDevice = DeviceDao.getInstance().getMainDeviceBySubDeviceId(nextActionDeviceId);
        return (preMainDevice != null && nextMainDevice != null && StringUtil.isEqual(preMainDevice.getDeviceId(), nextMainDevice.getDeviceId()));
    }

    public static boolean isServerAuthorizedUnlock(Device device) {
        // Every non-null device counts except one model, which is also one of the six isBLLock
        // models.
        return device != null && !"87f2c4c4623149b6a96cdbed54445596".equals(device.getModel());
    }

    public static boolean isSkyRGBW(Device device) {
        if (device == null) {
            return false;
        }
        // The model is compared ignoring case. A null model gives false.
        return device.getModel() != null && device.getModel().equalsIgnoreCase("e1b7b3a1a82b4beda41481a3943d941d");
    }

    public static boolean isSkyRGBW(String deviceId) {
        // Loads the device by id first, so an unknown id gives a null device and false.
        return isSkyRGBW(DeviceDao.getInstance().getDevice(deviceId));
    }

    /**
     * 单灯
     */
    public static boolean isSkyRGBWByModelId(String modelId) {
        // Same model as isSkyRGBW but without loading a device.
        return "e1b7b3a1a82b4beda41481a3943d941d".equalsIgnoreCase(modelId);
    }

    /**
     * 单灯白光
     */
    public static boolean isSkyRGBW_WDevice(String modelId, int deviceType) {
        // The W variant is this model with any type other than 19; type 19 is the one
        // isMultipleMainDevice still accepts.
        return isSkyRGBWByModelId(modelId) && deviceType != 19;
    }

    public static boolean isSkyRGBW_WDevice(Device device) {
        // A null device stops at isSkyRGBW, so getDeviceType is not reached.
        return isSkyRGBW(device) && device.getDeviceType() != 19;
    }

    public static boolean isSkySingleLight(Device device) {
        if (device == null) {
            return false;
        }
        // Four models compared ignoring case. A null model gives false.
        return device.getModel() != null && (device.getModel().equalsIgnoreCase("cdf36cb86b964b47855f0c188d79dbdf")
                || device.getModel().equalsIgnoreCase("1f7c51362dee4578bca9bd53d64a06fd")
                || device.getModel().equalsIgnoreCase("a9259fc37aad447ea6633a23f07bec7b")
                || device.getModel().equalsIgnoreCase("68c8441256624539bb71c10e0b8a0402"));
    }

    public static boolean isSmartColorTemperatureLight(Device device) {
        // Same conditions as isSmartDevice: type 38 with description flag 2.
        return device.getDeviceType() == 38
                && new DeviceDescDao().selDeviceFlag(device.getModel()) == 2;
    }

    public static boolean isSmartLock(Device device) {
        // Union of six lock checks. The type 107 check admits any model of that type, while the
        // others match by model or by type 130.
        return isHTLLock(device) || isBLLock(device) || isEFUDLock(device) || isBLELockOrWiFiC1Lock(device) || isT1C(device) || isH1Lock(device);
    }

    public static boolean isStickers(String model) {
        if (model == null) {
            return false;
        }
        // Three models compared ignoring case.
        return (model.equalsIgnoreCase("3c4e4fc81ed442efaf69353effcdfc5f")
                || model.equalsIgnoreCase("51725b7bcba945c8a595b325127461e9")
                || model.equalsIgnoreCase("ff79f9de706240269103bb6314eb2e7e"));
    }

    /**
     * 支持zigbee升级的主机
     */
    public static boolean isSuportZigbeeUpdateHub(String uid) {
        // An empty uid or unresolved model gives false. Otherwise the uppercased model must start
        // with HUB1 or VIH1, or be a mixpad model. For example, hub1-a becomes HUB1-A and passes,
        // while MINIHUB1 has HUB1 at index 4 and fails. Unlike isEmberHub, alarm host models are
        // not accepted.
        if (!TextUtils.isEmpty(uid)) {
            String model = getInstance().getModel(uid);

            if (!TextUtils.isEmpty(model)) {
                String modelUpperCace = model.toUpperCase();
                if (modelUpperCace.indexOf("HUB1".toUpperCase()) == 0 || modelUpperCace.indexOf("VIH1".toUpperCase()) == 0) {
                    return true;
                } else if (getInstance().isMixpadByModel(model)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isSupportNewKeyBind(Context context, String uid) {
        // getModel runs here and again inside isEmberHub, but after the first call the model comes
        // from sModelMap.
        String model = getInstance().getModel(uid);
        return isEmberHub(context, uid) || isMixPadHub(model);
    }

    public static boolean isT1C(Device device) {
        // Two exact models; the second one is also the isBLEC1Lock model.
        return device != null && ("c5a37087a84c4110a998bff61a4a3527".equals(device.getModel()) || "77d7db0814894e96b14062f71c508c3a".equals(device.getModel()));
    }

    public static boolean isVrv(String model) {
        if (model == null || StringUtil.isEmpty(model)) {
            return false;
        }
        // Exact, case-sensitive match. It is one of the three models accepted by isVrvAcByModel.
        return model.equals("bf571aa9578d4e2d8519096ecd24085e");
    }

    public static boolean isVrvAc(Device device) {
        if (device == null) {
            return false;
        }
        String deviceModel = device.getModel();
        // A missing description leaves the flag at 0, so only the model test can succeed. The
        // panel path needs type 36 with flag 4.
        DeviceDesc deviceDesc = new DeviceDescDao().selDeviceDesc(deviceModel);
        int flag = 0;
        if (deviceDesc != null) {
            flag = deviceDesc.getDeviceFlag();
        }
        return isVrvAcByModel(deviceModel) || isAirMasterAcPanel(device.getDeviceType(), flag);
    }

    public static boolean isVrvAcByModel(String deviceModel) {
        if (deviceModel == null || StringUtil.isEmpty(deviceModel)) {
            return false;
        }
        // Accepts any of the three exact models checked by isVrv, isAirMasterPro and
        // isAirMasterMax.
        return (isVrv(deviceModel) || isAirMasterPro(deviceModel) || isAirMasterMax(deviceModel));
    }

    public static boolean isWaterP3(Device device) {
        // One model compared ignoring case.
        return device != null && "847d7a23c3234e978e57e446d7bf917d".equalsIgnoreCase(device.getModel());
    }

    public static boolean isWaterQ7(Device device) {
        // One model compared ignoring case.
        return device != null && "fd3da8115bc3465aa6282e1f3f220b1c".equalsIgnoreCase(device.getModel());
    }

    public static boolean isWifiCurtain(String model) {
        if (StringUtil.isEmpty(model)) {
            return false;
        }
        // Seven hard-coded models are checked first, with a case-sensitive equals.
        boolean isWifiCurtain = (
                model.equals("cbf2ad4b5fd24f568ecabec7f07b0531")
                        || model.equals("41654594ee0a44838e94c1818d3f564b")
                        || model.equals("5ada958e51094db480eb2fa52964cdd0")
                        || model.equals("7bf71c67d8494a78977d659043284a52")
                        || model.equals("079d0aef983d4ee796769c8ed663a651")
                        || model.equals("47f265ad94444080b63d6f13c17db1c3")
                        || model.equals("5f92953cb8414fc59de51d269443d0a9")
        );
        if (!isWifiCurtain) {
            // A model outside the list counts only when its description wifi flag is 1. Before the
            // singleton exists the DAO is null, so only the list applies.
            isWifiCurtain = sDeviceDescDao != null && sDeviceDescDao.selWifiFlag(model) == 1;
        }
        return isWifiCurtain;
    }

    public static boolean isWifiRemoteControlCircle(Device device) {
        if (device == null) {
            return false;
        }
        String deviceModel = device.getModel();
        // The description is looked up without checking the device type. A missing description
        // leaves the flag at 0, which gives false.
        DeviceDesc deviceDesc = new DeviceDescDao().selDeviceDesc(deviceModel);
        int flag = 0;
        if (deviceDesc != null) {
            flag = deviceDesc.getDeviceFlag();
        }
        return isWifiRemoteControlCircle(flag);
    }

    /**
     * Flag 1 is the only accepted value.
     */
    private static boolean isWifiRemoteControlCircle(int deviceFlag) {
        return deviceFlag == 1;
    }

    public static boolean isXiaoOuCamera(String model) {
        if (model != null) {
            // The prefix tests are case-sensitive, while the equality tests ignore case. For
            // example, SC10W passes by prefix, sc10 passes by equality, and sc10w fails both.
            return model.startsWith("SC10")
                    || model.equalsIgnoreCase("SC10")
                    || model.startsWith("SN10")
                    || model.equalsIgnoreCase("SN10");
        } else {
            return false;
        }
    }

    /**
     * 新风
     */
    public static boolean isXinFengAc(Device device) {
        // Type 108 only. The isXinFeng checks below split this type by description flag.
        return device != null && device.getDeviceType() == 108;
    }

    public static boolean isYilinFloorHeat(Device device) {
        // Type 112 only.
        return device != null && device.getDeviceType() == 112;
    }

    public static boolean isZhiXinLock(Device device) {
        // One of the six isBLLock models, matched exactly.
        return device != null && "447f09f2bcf04b5d8d5696c56ae5dc95".equals(device.getModel());
    }

    public static boolean isZigbeeAirmonitor(Device device) {
        // Type 129 devices with description flag 2 count. isWifiDevice(Device) treats every other
        // type 129 device as wifi.
        if (device == null || 129 != device.getDeviceType())
            return false;
        DeviceDesc deviceDesc = new DeviceDescDao().selDeviceDesc(device.getModel());
        return deviceDesc != null && deviceDesc.getDeviceFlag() == 2;
    }

    /**
     * Looks in three tiers: the memory map, the GatewayModelCache preferences, then the gateway
     * table. An empty uid returns null without any lookup. A model found in a lower tier is
     * written back to both caches, so the next call is served from memory.
     */
    public String getModel(String uid) {
        String model = null;
        if (!TextUtils.isEmpty(uid)) {
            model = sModelMap.get(uid);
            if (TextUtils.isEmpty(model)) {
                model = GatewayModelCache.getGatewayModel(uid);
                if (TextUtils.isEmpty(model)) {
                    // The database is consulted only when neither cache holds a non-empty model.
                    model = GatewayDao.getInstance().selModel(uid);
                }
                if (!TextUtils.isEmpty(model)) {
                    // saveModel writes both caches, even when the value was just read from the
                    // preference cache.
                    saveModel(uid, model);
                } else {
                    // A miss is not cached, so each later call repeats all three lookups. The
                    // return value is whatever the last tier gave, which may be null or empty.
                    MyLogger.kLog().w("Could not found model by " + uid);
                }
            }
        }

        return model;
    }

    public String getSoftWareVersion(String uid) {
        String softWareVersion = null;
        if (!TextUtils.isEmpty(uid)) {
            // No caching; each call reads the gateway table. An empty uid returns null.
            softWareVersion = GatewayDao.getInstance().selSoftwareVersion(uid);
        }
        return softWareVersion;
    }

    /**
     * An empty uid gives -1. Otherwise the cache is used or the flag is derived from the uid's
     * model. For example, a gateway whose model is VIH300 gets flag 2 and is cached. A gateway
     * with no known model gets -1, which is not stored and is recomputed next time.
     */
    public int getWifiFlag(String uid) {
        int wifiFlag = -1;
        if (!TextUtils.isEmpty(uid)) {
            if (sWifiFlags.containsKey(uid)) {
                wifiFlag = sWifiFlags.get(uid);
            } else {
                wifiFlag = getWifiFlagByModel(getModel(uid));
                if (wifiFlag != -1) {
                    sWifiFlags.put(uid, wifiFlag);
                }
            }
        }
        return wifiFlag;
    }

    public int getWifiFlag(String uid, String model) {
        // The uid path wins whenever it gives a flag other than -1.
        int wifiFlag = getWifiFlag(uid);
        if (wifiFlag == -1) {
            // Fallback for gateways whose model cannot be resolved from the uid yet. This result
            // is not cached.
            wifiFlag = getWifiFlagByModel(model);
        }
        return wifiFlag;
    }

    /**
     * The order of tests decides overlaps. HUB gives 3, then VIH gives 2, then an alarm-host model
     * gives 257, then a mixpad model gives 4, then E10, SOC or CLH gives 1, and otherwise the
     * description wifi flag is used. For example, HUB1X gives 3 and SOC002 gives 1. MixpadHostC101
     * matches no prefix, so it goes through the alarm-host lookup before reaching 4.
     */
    public int getWifiFlagByModel(String model) {
        int wifiFlag = -1;
        if (!TextUtils.isEmpty(model)) {
            String modelUpperCace = model.toUpperCase();

            if (modelUpperCace.indexOf("Hub".toUpperCase()) == 0)
                wifiFlag = 3;
            else if (modelUpperCace.indexOf("VIH".toUpperCase()) == 0) {
                wifiFlag = 2;
            } else if (isAlarmHost(model)) {
                wifiFlag = 257;
            } else if (isMixpadByModel(model)) {
                wifiFlag = 4;
            } else if (modelUpperCace.indexOf("E10".toUpperCase()) == 0 || modelUpperCace.indexOf("SOC".toUpperCase()) == 0
                    || modelUpperCace.indexOf("CLH".toUpperCase()) == 0) {
                wifiFlag = 1;
            } else {
                if (sDeviceDescDao != null) {
                    // Models matching none of the fixed prefixes take whatever flag the
                    // description table holds, which may itself be -1.
                    wifiFlag = sDeviceDescDao.selWifiFlag(model);
                }
            }
        } else {
            // Null or empty models are logged and give -1.
            MyLogger.commLog().w("Could not get wifiFlag by " + model);
        }
        return wifiFlag;
    }

    public boolean isAirmasterMaxPanelFilterCO2(Device device) {
        // Applies only to the type 108 flag 4 device. It reads the latest status action, and a
        // negative value4 counts. Having no status gives false.
        if (getInstance().isXinFengAirmasterMax(device)) {
            Action action = DeviceStatusDao.getInstance().selDeviceStatus(device);
            if (action != null) {
                return action.getValue4() < 0;
            }
        }
        return false;
    }

    public boolean isAirmasterMaxPanelFilterPM(Device device) {
        // Same device test as the CO2 variant, but it reads value3 instead of value4.
        if (getInstance().isXinFengAirmasterMax(device)) {
            Action action = DeviceStatusDao.getInstance().selDeviceStatus(device);
            if (action != null) {
                return action.getValue3() < 0;
            }
        }
        return false;
    }

    public boolean isAlarmDevice(Device device) {
        if (device == null)
            return false;
        // Type 115 only.
        return 115 == device.getDeviceType();
    }

    public boolean isAlarmHost(Device device) {
        if (device == null)
            return false;
        // Type 113 only. The String overload reaches the same code through endpoint sets.
        return 113 == device.getDeviceType();
    }

    /**
     * Called with both uids and models. A string starting with AlarmHost counts at once. Otherwise
     * the type comes from the shared cache or from the endpoint set stored for that string, and
     * only type 113 counts.
     */
    public boolean isAlarmHost(String uid) {
        boolean result = false;
        if (!TextUtils.isEmpty(uid)) {
            if (uid.startsWith("AlarmHost")) {
                result = true;
            } else {
                int deviceType;
                if (sDeviceTypeMap.containsKey(uid)) {
                    deviceType = sDeviceTypeMap.get(uid);
                } else {
                    String endpointSet = sDeviceDescDao.getEndpointSet(uid);
                    deviceType = DeviceUtil.getDeviceTypeByEndpointSet(endpointSet);
                    // Negative results from endpoint parsing are not cached, so unresolved strings
                    // are parsed again on the next call.
                    if (deviceType >= 0) {
                        sDeviceTypeMap.put(uid, deviceType);
                    }
                }
                result = (deviceType == 113);
            }
        }
        return result;
    }

    public boolean isAllone2(String model) {
        if (model == null) {
            return false;
        }
        // Three names compared ignoring case, one of them CT10.
        return (model.equalsIgnoreCase("ffd65d82eae248a8a8bc08a2cb688a2b") || model.equalsIgnoreCase("CT10") || model.equalsIgnoreCase("6aed061587f04620a17e057eeeb3c695"));
    }

    public boolean isAoKe(String model) {
        if (model != null) {
            // One model compared ignoring case.
            return model.equalsIgnoreCase("68bb3f1a74284e2189227bc0259d3363");
        } else {
            return false;
        }
    }

    public boolean isBackMusic(Device device) {
        if (device == null) {
            return false;
        }
        // Type 57 only.
        return device.getDeviceType() == 57;
    }

    public boolean isBackMusic(String irId) {
        if (mDeviceDao == null) {
            mDeviceDao = DeviceDao.getInstance();
        }
        // True when the device table holds a type 57 device with this ir id.
        return mDeviceDao.getDeviceByTypeAndIr(57, irId) != null;
    }

    public boolean isBanghe(String model) {
        if (model != null) {
            // One model compared ignoring case.
            return model.equalsIgnoreCase("de55d589998440e98e86088b10a7f282");
        } else {
            return false;
        }
    }

    public boolean isCLH(Device device) {
        // Type 52; isClotheshorse and isCLH(int) test the same code.
        return device.getDeviceType() == 52;
    }

    public boolean isCOCO(Device device) {
        if (device != null) {
            // Delegates to the type code; isCOCO(int) accepts only 43.
            return isCOCO(device.getDeviceType());
        } else {
            return false;
        }
    }

    public boolean isCamera530(Device device) {
        if (device != null) {
            // The device's uid is passed as the camera lookup key.
            return isCamera530(device.getUid(), device.getDeviceType());
        }
        return false;
    }

    public boolean isCamera530(String uid, int deviceType) {
        // Only type 14 reaches the camera table. The camera record must exist and have type 0, so
        // other types return false without a query.
        if (deviceType == 14) {
            CameraInfo cameraInfo = mCameraInfoDao.selCameraInfoByDeviceId(uid);
            if (cameraInfo != null && cameraInfo.getType() == 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isClotheshorse(Device device) {
        // Type 52, with a null guard.
        return device != null && device.getDeviceType() == 52;
    }

    public boolean isCo(String model) {
        if (model != null) {
            // Two names compared ignoring case. The first also matches the single model of the CO
            // sensor check above.
            return model.equalsIgnoreCase("33abb25852a6470d81143696b4ed9294") || model.equalsIgnoreCase("SC10W");
        } else {
            return false;
        }
    }

    public boolean isColorTemperatureGroup(Device device) {
        // A group (type -2) whose sub type is 4.
        return isGroup(device) && device.getSubDeviceType() == 4;
    }

    public boolean isColorfulLight(Device device) {
        // Type 116; isLight and isWifiOnOffDevice(int) also include this type.
        return device != null && device.getDeviceType() == 116;
    }

    public boolean isCustomControlBox(Device device) {
        // Type 118 only.
        return device != null && 118 == device.getDeviceType();
    }

    /**
     * The model must start with HUB1 or VIH1 (ignoring case), or be a mixpad model, or be an
     * alarm-host model. For example, VIH1-A passes by prefix, while a model whose endpoint set
     * gives type 113 passes through the alarm-host lookup.
     */
    public static boolean isEmberHub(String uid) {

        boolean result = false;
        if (!TextUtils.isEmpty(uid)) {
            String model = getInstance().getModel(uid);

            if (!TextUtils.isEmpty(model)) {
                String modelUpperCace = model.toUpperCase();
                if (modelUpperCace.indexOf("HUB1".toUpperCase()) == 0 || modelUpperCace.indexOf("VIH1".toUpperCase()) == 0) {
                    result = true;
                } else if (getInstance().isMixpadByModel(model)) {
                    result = true;
                } else if (getInstance().isAlarmHost(model)) {
                    result = true;
                }
            }
        }

        return result;
    }

    public boolean isEmberMiniHub(Device device) {
        if (device == null) return false;
        // The uid-based flag is preferred, and the device model is used only if that is -1.
        int wifiFlag = getWifiFlag(device.getUid(), device.getModel());
        MyLogger.commLog().d("uid:" + device.getUid() + ",model:" + device.getModel() + ",wifiFlag" + WifiFlag.getWifiFlagName(wifiFlag));
        // Needs wifi flag 3 (a model starting with HUB), device type 45, and a uid that passes
        // isEmberHub.
        return wifiFlag == 3 && device.getDeviceType() == 45
                && ProductManager.isEmberHub(device.getUid());
    }

    /**
     * Any of the listed curtain types, or an Zenlavex venetian blind (type 4 with the model shortcut
     * or description flag 1).
     */
    public boolean isFakeAnimCurtain(Device device) {
        if (device == null)
            return false;
        int deviceType = device.getDeviceType();
        // Decided by the raw type alone for the listed codes. The description is consulted only
        // for types outside the list.
        switch (deviceType) {
            case 3:
            case 8:
            case 34:
            case 35:
            case 39:
            case 42:
            case 70:
            case 73:
            case 74:
            case 75:
            case 109:
            case 111:
            case 126:
            case 127:
                return true;
            default:
                if (getInstance().isZenlavexVenetianBlind(device)) {
                    return true;
                }
                return false;
        }
    }

    /**
     * 必须是支持wifi的网关，才有可能是hub、vicenter300、minihub或者混合面板主机
     */
    public boolean isHubByModel(String uid, String model) {
        // Flags 2, 3, 257 and 4 are hub-like. For example, a uid with no stored model but a VIH300
        // model argument gets flag 2 and counts, while SOC002 gets flag 1 and does not.
        int wifiFlag = getWifiFlag(uid, model);

        return wifiFlag == 2 || wifiFlag == 3
                || wifiFlag == 257 || wifiFlag == 4;
    }

    public boolean isHubByModelExceptMixPad(String uid, String model) {
        // Same as isHubByModel but without flag 4, so mixpad models are rejected.
        int wifiFlag = getWifiFlag(uid, model);
        return wifiFlag == 2 || wifiFlag == 3
                || wifiFlag == 257;
    }

    public boolean isHubByUid(String uid) {
        if (TextUtils.isEmpty(uid))
            return false;

        // getWifiFlag(uid) already resolves this model, so passing it again serves as the fallback
        // when the uid path gives -1.
        String model = getModel(uid);
        return isHubByModel(uid, model);
    }

    public boolean isHubByUidExceptMixPad(String uid) {
        if (TextUtils.isEmpty(uid))
            return false;

        // Empty uids are rejected before any model lookup.
        String model = getModel(uid);
        return isHubByModelExceptMixPad(uid, model);
    }

    /**
     * True only for type 5 devices whose app device id is not 65533.
     */
    public boolean isInfraredRepeaterAc(Device device) {
        if (device == null)
            return false;
        return device.getDeviceType() == 5
                && device.getAppDeviceId() != 65533;
    }

    /**
     * Two names compared ignoring case, one of them SW50.
     */
    public boolean isLiangBa(String model) {
        if (model != null) {
            return model.equalsIgnoreCase("d4c7d528472e46edb694289300fa6fbb") || model.equalsIgnoreCase("SW50");
        } else {
            return false;
        }
    }

    /**
     * Two names compared ignoring case, one of them MR150.
     */
    public boolean isMaiRun(String model) {
        if (model != null) {
            return model.equalsIgnoreCase("6c1f4ae70bfa495c902204ab7b6dab0d") || model.equalsIgnoreCase("MR150");
        } else {
            return false;
        }
    }

    /**
     * Two names compared ignoring case, one of them SH10W; the first also matches the single model
     * of the formalin sensor check.
     */
    public boolean isMethanal(String model) {
        if (model != null) {
            return model.equalsIgnoreCase("740ea51b9b014df68850f61843f8818b") || model.equalsIgnoreCase("SH10W");
        } else {
            return false;
        }
    }

    /**
     * Type 19999012 with any sub type.
     */
    public boolean isMideaSweeperDevice(Device device) {
        return device != null && device.getDeviceType() == 19999012;
    }

    public boolean isMiniHub(String uid, String model) {
        // Flag 3 only, which getWifiFlagByModel gives to models starting with HUB. The flag is
        // logged by name.
        int wifiFlag = getWifiFlag(uid, model);
        MyLogger.commLog().d("uid:" + uid + ",model:" + model + ",wifiFlag" + WifiFlag.getWifiFlagName(wifiFlag));
        return wifiFlag == 3;
    }

    public boolean isMixPad(String uid) {
        if (StringUtil.isEmpty(uid)) {
            return false;
        }
        // Only mixpads of the current family are scanned. A uid belonging to another family, or no
        // family data at all, gives false even if such a hub exists.
        List<Device> devices = DeviceDao.getInstance().getMixpads(FamilyManager.getCurrentFamilyId());
        if (!CollectionUtils.isEmpty(devices)) {
            for (Device d : devices) {
                if (uid.equals(d.getUid())) {
                    // The first device with a matching uid decides. A device returned by
                    // getMixpads still has to be type 114.
                    return isMixPad(d);
                }
            }
        }
        return false;
    }

    public boolean isMixPad(Device device) {
        // Type 114 is the mixpad host type; isHubByDeviceType and isMixpadByModel use the same
        // code.
        return device != null && device.getDeviceType() == 114;
    }

    public boolean isMixPadC(Device device) {
        // Needs type 114 as well as a matching C model.
        return device != null && device.getDeviceType() == 114 && isMixPadC(device.getModel());
    }

    public boolean isMixPadC(String model) {
        if (TextUtils.isEmpty(model)) {
            return false;
        } else if (model.toLowerCase().equals("MixpadHostC101".toLowerCase())) {
            return true;
        } else if (model.toLowerCase().equals("MixpadHostC102".toLowerCase())) {
            return true;
        } else {
            int flag = new DeviceDescDao().selDeviceFlag(model);
            return flag == 7 || flag == 8;
        }
    }

    public boolean isMixPadCLinux(Device device) {
        if (device != null && device.getDeviceType() == 114) {
            // Flag 8 only. Because isMixPadC also accepts flag 8, every device passing here with a
            // non-empty model also passes isMixPadC.
            return new DeviceDescDao().selDeviceFlag(device.getModel()) == 8;
        }
        return false;
    }

    /**
     * An empty model skips the name comparison and uses description flag 6 instead. A non-empty
     * model that is neither name falls back to description flag 6.
     */
    public boolean isMixPadE(Device device) {
        if (device != null && device.getDeviceType() == 114) {
            String model = device.getModel();
            if (!TextUtils.isEmpty(model)) {
                return model.toLowerCase().equals("MixpadHostE".toLowerCase()) || model.toLowerCase().equals("MixpadHostE2".toLowerCase())
                        || new DeviceDescDao().selDeviceFlag(model) == 6;
            } else {
                return new DeviceDescDao().selDeviceFlag(device.getModel()) == 6;
            }
        }
        return false;

    }

    /**
     * The S2 name is compared ignoring case. Any other type 114 device, even one with an empty
     * model, is checked for description flag 2.
     */
    public boolean isMixPadFlagShip(Device device) {
        if (device != null && device.getDeviceType() == 114) {
            String model = device.getModel();
            if (!TextUtils.isEmpty(model) && model.toLowerCase().equals("MixpadHostS2".toLowerCase())) {
                return true;
            } else {
                return new DeviceDescDao().selDeviceFlag(device.getModel()) == 2;
            }
        }
        return false;
    }

    /**
     * 支持晾衣架的混合面板C
     */
    public boolean isMixPadLinuxCSupportClotheHanger(Device device) {
        // Type 52 with one of three exact models.
        return device != null && device.getDeviceType() == 52 &&
                (StringUtil.isEqual(device.getModel(), "8eb0af1a277d4134a465662984fd35f6")
                        || StringUtil.isEqual(device.getModel(), "82bde3e16563441ab0f9bbc7d2eb4a71")
                        || StringUtil.isEqual(device.getModel(), "cdb52cc05d764c2fbc23cbb48af51e53"));
    }

    public boolean isMixPadMini(Device device) {
        // Needs type 114 and a Mini model.
        return device != null && device.getDeviceType() == 114 && isMixPadMini(device.getModel());
    }

    public boolean isMixPadMini(String model) {
        if (TextUtils.isEmpty(model)) {
            // The Mini name ignores case. Otherwise description flag 3 decides.
            return false;
        } else if (model.toLowerCase().equals("MixpadHostMini".toLowerCase())) {
            return true;
        } else {
            return new DeviceDescDao().selDeviceFlag(model) == 3;
        }
    }

    public boolean isMixPadOneGeneration(Device device) {
        // An empty model is rejected before the flag lookup, and flag 0 is required.
        return device != null && device.getDeviceType() == 114 && !TextUtils.isEmpty(device.getModel())
                && new DeviceDescDao().selDeviceFlag(device.getModel()) == 0;
    }

    /**
     * 不是Mini、SE、C、E、旗舰版面板的混合面板，就是面板Only
     */
    public boolean isMixPadOnly(Device device) {
        // Only type 114 devices that are none of Mini, SE, C, E or flagship count. Each variant
        // check runs its own description lookup before the final type test.
        return !isMixPadMini(device) && !isMixPadSe(device)
                && !isMixPadC(device) && !isMixPadE(device) && !isMixPadFlagShip(device)
                && isMixPad(device);

    }

    public boolean isMixPadSRelay(Device device) {
        if (device != null && device.getDeviceType() == 1) {
            // Type 1 with description flag 3 or 4.
            int flag = new DeviceDescDao().selDeviceFlag(device.getModel());
            return flag == 3 || flag == 4;
        }
        return false;
    }

    public boolean isMixPadSe(Device device) {
        if (device != null && device.getDeviceType() == 114) {
            String model = device.getModel();
            // The SE name alone decides, ignoring case; no description flag is consulted.
            if (!TextUtils.isEmpty(model) && model.toLowerCase().equals("MixpadHostSE".toLowerCase())) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Reads both the flag and the endpoint set for the model. The endpoint set is split on @, and
     * its first entry is split on commas. It must have exactly three fields, and the third is the
     * device type. For example, x,y,93@... with flag 1 gives true. A non-numeric third field makes
     * Integer.valueOf throw NumberFormatException.
     */
    public boolean isMixPadSensorByModel(String model) {
        if (model != null) {
            int flag = sDeviceDescDao.selDeviceFlag(model);
            String endpointSet = sDeviceDescDao.getEndpointSet(model);
            if (!StringUtil.isEmpty(endpointSet)) {
                String[] endpoints = endpointSet.split("@");
                if (endpoints != null && endpoints.length > 0) {
                    String[] product = endpoints[0].split(",");
                    if (product != null && product.length == 3) {
                        int deviceType = Integer.valueOf(product[2]);
                        if (deviceType == 93
                                && flag == 1) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean isMixPadX(Device device) {
        // Needs type 114 and an X model.
        return device != null && device.getDeviceType() == 114 && isMixPadX(device.getModel());
    }

    public boolean isMixPadX(String model) {
        if (TextUtils.isEmpty(model)) {
            // The GXL name ignores case. Otherwise description flag 11 decides.
            return false;
        } else if (model.toLowerCase().equals("MixPadGXL".toLowerCase())) {
            return true;
        } else {
            return new DeviceDescDao().selDeviceFlag(model) == 11;
        }
    }

    public boolean isMixSwitchLight(Device device) {
        if (device == null) {
            return false;
        }
        // Type 1 with description flag 5. Flag 7 on the same type is the six-key variant below.
        return (device.getDeviceType() == 1
                && new DeviceDescDao().selDeviceFlag(device.getModel()) == 5);
    }

    public boolean isMixSwitchOneKeyPanel(Device device) {
        if (device == null) {
            return false;
        }
        DeviceDesc deviceDesc = new DeviceDescDao().selDeviceDesc(device.getModel());
        // Type 135 with flag 5. The two- and three-key variants use types 136 and 137, and the
        // elves panels use flag 6 on the same types.
        return (device.getDeviceType() == 135
                && deviceDesc != null && deviceDesc.getDeviceFlag() == 5);
    }

    public boolean isMixSwitchSixKeyLight(Device device) {
        if (device == null) {
            return false;
        }
        // Type 1 with description flag 7.
        return (device.getDeviceType() == 1
                && new DeviceDescDao().selDeviceFlag(device.getModel()) == 7);
    }

    public boolean isMixSwitchThreeKeyPanel(Device device) {
        if (device == null) {
            return false;
        }
        DeviceDesc deviceDesc = new DeviceDescDao().selDeviceDesc(device.getModel());
        // Type 137 with description flag 5.
        return (device.getDeviceType() == 137
                && deviceDesc != null && deviceDesc.getDeviceFlag() == 5);
    }

    public boolean isMixSwitchTwoKeyPanel(Device device) {
        if (device == null) {
            return false;
        }
        DeviceDesc deviceDesc = new DeviceDescDao().selDeviceDesc(device.getModel());
        // Type 136 with description flag 5.
        return (device.getDeviceType() == 136
                && deviceDesc != null && deviceDesc.getDeviceFlag() == 5);
    }

    /**
     * The mixpad prefix test wins first. Otherwise the model's type comes from the shared cache or
     * from its endpoint set, and type 114 counts. Because the cache is shared with isAlarmHost, a
     * model cached here as 113 later satisfies isAlarmHost without parsing.
     */
    public boolean isMixpadByModel(String model) {
        boolean result = false;
        if (!TextUtils.isEmpty(model)) {

            if (isMixPadHub(model)) {
                return true;
            }

            int deviceType;
            if (sDeviceTypeMap.containsKey(model)) {
                deviceType = sDeviceTypeMap.get(model);
            } else {
                String endpointSet = sDeviceDescDao.getEndpointSet(model);
                deviceType = DeviceUtil.getDeviceTypeByEndpointSet(endpointSet);
                // Negative types from unparsable endpoint sets are not cached, so they are retried
                // on each call.
                if (deviceType >= 0) {
                    sDeviceTypeMap.put(model, deviceType);
                }
            }

            result = (deviceType == 114);

        }

        return result;
    }

    public boolean isNorthAmericaSingleFireSwitch(Device device) {
        if (device == null) {
            return false;
        }
        if (!StringUtil.isEmpty(device.getModel())) {
            // This one model counts regardless of type or flag.
            if (device.getModel().equals("741866638e0740cd8d4b786aa6eb76c9")) {
                return true;
            }
        }
        // Otherwise it needs type 102 with flag 4. Among type 102 flags, 0 is the old single
        // switch, 1 or 3 the single switch, and 2 the zero switch.
        return (device.getDeviceType() == 102
                && sDeviceDescDao.selDeviceFlag(device.getModel()) == 4);
    }

    /**
     * Flag 0 or -1 on a type 4 device counts as the old blind. Flag 1 is the Zenlavex venetian blind
     * instead.
     */
    public boolean isOldVenetianBlind(Device device) {
        if (device == null) {
            return false;
        }
        boolean result = false;
        if (device.getDeviceType() == 4) {
            int flag = sDeviceDescDao.selDeviceFlag(device.getModel());
            result = flag == 0 || flag == -1;
        }
        return result;
    }

    public boolean isZenlavexC1Lock(String model) {
        // Flag 3 alone decides, with no type or endpoint check. isWiFiC1OrC1ProLockByModel also
        // requires type 107 from the endpoint set.
        return model != null && sDeviceDescDao.selDeviceFlag(model) == 3;
    }

    public boolean isZenlavexC1ProLockByDevice(Device device) {
        // Type 107 with description flag 5.
        return device != null && device.getDeviceType() == 107 && isWiFiC1ProLockByModel(device.getModel());
    }

    public boolean isZenlavexCOCO(Device device) {
        if (device != null) {
            return isZenlavexCOCO(device.getModel());
        }
        return false;
    }

    public boolean isZenlavexCOCO(String model) {
        // One exact model or a case-sensitive E10 prefix. getWifiFlagByModel matches E10 ignoring
        // case and gives it flag 1.
        return model != null && !StringUtil.isEmpty(model)
                && ("2a9131f335684966a86c54ca784520d7".equals(model) || model.startsWith("E10"));
    }

    public boolean isZenlavexChotheShorse(Device device) {
        if (device == null) {
            return false;
        }
        // Type 52 with flag 8, 5 or 9, which is the union of the youth (8), luxury (5) and honour
        // (9) checks.
        if (device.getDeviceType() == 52) {
            DeviceDesc deviceDesc = new DeviceDescDao().selDeviceDesc(device.getModel());
            if (deviceDesc != null && (deviceDesc.getDeviceFlag() == 8
                    || deviceDesc.getDeviceFlag() == 5
                    || deviceDesc.getDeviceFlag() == 9)) {
                return true;
            }
        }
        return false;
    }

    public boolean isZenlavexHonourChotheShorse(Device device) {
        if (device == null) {
            return false;
        }
        if (device.getDeviceType() == 52) {
            DeviceDesc deviceDesc = new DeviceDescDao().selDeviceDesc(device.getModel());
            // Type 52 with description flag 9.
            if (deviceDesc != null && deviceDesc.getDeviceFlag() == 9) {
                return true;
            }
        }
        return false;
    }

    public boolean isZenlavexLuxuryChotheShorse(Device device) {
        if (device == null) {
            return false;
        }
        if (device.getDeviceType() == 52) {
            DeviceDesc deviceDesc = new DeviceDescDao().selDeviceDesc(device.getModel());
            // Type 52 with description flag 5.
            if (deviceDesc != null && deviceDesc.getDeviceFlag() == 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * A type 35 device with this model counts without a flag lookup. Any other type 35 needs
     * description flag 1. isZenlavexVenetianBlind uses the same model with type 4.
     */
    public boolean isZenlavexRollerShutters(Device device) {
        if (device == null) {
            return false;
        }
        if (device.getDeviceType() == 35
                && "bc15591758484093866b3d86b6958533".equals(device.getModel())) {
            return true;
        }
        if (device.getDeviceType() == 35) {
            int deviceFlag = sDeviceDescDao.selDeviceFlag(device.getModel());
            MyLogger.sLog().d("deviceFlag:" + deviceFlag);
            return deviceFlag == 1;
        }
        return false;
    }

    /**
     * Mirrors the roller shutter check for type 4: the shared model counts at once, and any other
     * type 4 device needs flag 1. isFakeAnimCurtain also accepts every device passing here.
     */
    public boolean isZenlavexVenetianBlind(Device device) {
        if (device == null) {
            return false;
        }
        if (device.getDeviceType() == 4
                && "bc15591758484093866b3d86b6958533".equals(device.getModel())) {
            return true;
        }
        if (device.getDeviceType() == 4) {
            int deviceFlag = sDeviceDescDao.selDeviceFlag(device.getModel());
            MyLogger.sLog().d("deviceFlag:" + deviceFlag);
            return deviceFlag == 1;
        }
        return false;
    }

    public boolean isZenlavexYouthChotheShorse(Device device) {
        if (device == null) {
            return false;
        }
        if (device.getDeviceType() == 52) {
            DeviceDesc deviceDesc = new DeviceDescDao().selDeviceDesc(device.getModel());
            // Type 52 with description flag 8.
            if (deviceDesc != null && deviceDesc.getDeviceFlag() == 8) {
                return true;
            }
        }
        return false;
    }

    public boolean isOuJia(String model) {
        if (model != null) {
            // One model compared ignoring case.
            return model.equalsIgnoreCase("5e9ccae98b1b47f6935072d8c6e36be3");
        } else {
            return false;
        }
    }

    public boolean isP2pCamear(String uid) {
        // Case-sensitive VIEW prefix on the uid.
        return !TextUtils.isEmpty(uid) && uid.startsWith("VIEW");
    }

    public boolean isS20(Device device) {
        if (device != null) {
            // Type 29; isWifiOnOffDevice(int) and the private isWifiDevice also accept this type.
            return isS20(device.getDeviceType());
        } else {
            return false;
        }
    }

    public boolean isS20orS25(Device device) {
        if (device != null) {
            // Decided by model alone, not by type 29 as isS20 is.
            return isS20orS25(device.getModel());
        } else {
            return false;
        }
    }

    public boolean isS20orS25(String model) {
        // Two exact, case-sensitive models.
        return model != null && !StringUtil.isEmpty(model)
                && (model.equals("56d124ba95474fc98aafdb830e933789") || model.equals("f8b11bed724647e98bd07a66dca6d5b6"));
    }

    public boolean isS2Lock(Device device) {
        if (device != null) {
            return isS2LockByModel(device.getModel());
        }
        return false;
    }

    /**
     * Same endpoint-set parsing as isMixPadSensorByModel. It requires type 107 from the first
     * entry's third field and flag 6. isWiFiSeriesLockByModel accepts flag 6 as well.
     */
    public boolean isS2LockByModel(String deviceModel) {
        if (deviceModel != null) {
            int flag = sDeviceDescDao.selDeviceFlag(deviceModel);
            String endpointSet = sDeviceDescDao.getEndpointSet(deviceModel);
            if (!StringUtil.isEmpty(endpointSet)) {
                String[] endpoints = endpointSet.split("@");
                if (endpoints != null && endpoints.length > 0) {
                    String[] product = endpoints[0].split(",");
                    if (product != null && product.length == 3) {
                        int deviceType = Integer.valueOf(product[2]);
                        if (deviceType == 107
                                && flag == 6) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean isS30(Device device) {
        if (device != null) {
            return isS30(device.getModel());
        } else {
            return false;
        }
    }

    /**
     * One model compared ignoring case. Empty input gives false.
     */
    public boolean isS30(String model) {
        return !TextUtils.isEmpty(model) && model.equalsIgnoreCase("62f1da0474434509923b2dc947a0f14c");
    }

    public boolean isS30C(String model) {
        if (!TextUtils.isEmpty(model)) {
            // Three models compared ignoring case.
            return model.equalsIgnoreCase("04aa419575be4714a853a82be3f22035")
                    || model.equalsIgnoreCase("98431e8c9e834776b414a40b2d8ddefb")
                    || model.equalsIgnoreCase("6e269db61b8345069a5dc8783c3b7093");
        }
        return false;
    }

    public boolean isS31(Device device) {
        if (device != null) {
            return isS31(device.getModel());
        } else {
            return false;
        }
    }

    public boolean isS31(String model) {
        if (model == null || StringUtil.isEmpty(model)) {
            return false;
        }
        // Exact match only. isS31SmartSocket also accepts S31 and ignores case.
        return model.equals("e08553a4ac694effbee945307655d9dc");
    }

    public boolean isS31SmartSocket(String model) {
        if (model != null) {
            // Two names compared ignoring case.
            return model.equalsIgnoreCase("S31") || model.equalsIgnoreCase("e08553a4ac694effbee945307655d9dc");
        } else {
            return false;
        }
    }

    public boolean isSceneKeypad(Device device) {
        if (device == null) {
            return false;
        } else {
            // Type 51 only.
            return device.getDeviceType() == 51;
        }

    }

    public boolean isSensorModuleOtherSubType(Device device) {
        if (device == null) {
            return false;
        }
        if (device.getDeviceType() != 93) {
            return false;
        }
        // Only type 93 devices are considered, and sub types -2, -1, 0 and 96 count.
        int subType = device.getSubDeviceType();
        return subType == -2 || subType == -1 || subType == 0
                || subType == 96;
    }

    public boolean isSingleSwitch(Device device) {
        if (device == null) {
            return false;
        }
        // Type 102 with flag 1 or 3.
        if (device.getDeviceType() == 102) {
            int flag = new DeviceDescDao().selDeviceFlag(device.getModel());
            return flag == 1
                    || flag == 3;
        }
        return false;
    }

    public boolean isSingleSwitchOld(Device device) {
        if (device == null) {
            return false;
        }
        // Type 102 with flag 0.
        return (device.getDeviceType() == 102
                && new DeviceDescDao().selDeviceFlag(device.getModel()) == 0);
    }

    public boolean isSmartDevice(Device device) {
        // Type 38 with description flag 2, the same rule as isSmartColorTemperatureLight.
        return device.getDeviceType() == 38
                && new DeviceDescDao().selDeviceFlag(device.getModel()) == 2;
    }

    public boolean isSmartDownlight(Device device) {
        if (device != null) {
            // Same rule as isSmartDevice, but through the full description, so a missing
            // description gives false.
            DeviceDesc deviceDesc = new DeviceDescDao().selDeviceDesc(device.getModel());
            return device.getDeviceType() == 38
                    && deviceDesc != null && deviceDesc.getDeviceFlag() == 2;
        }
        return false;
    }

    public boolean isSockeUsMeasure(Device device) {
        if (device != null && device.getModel() != null) {
            // One model compared ignoring case. A null model gives false.
            return (device.getModel().equalsIgnoreCase("b0032863607d4dac80809d39ce36261e"));
        } else {
            return false;
        }
    }

    /**
     * For types 1 and 102 the non-lamp sub types are 10, 24, 26 and 11. Type 10 adds -2 to that
     * list. Any other type gives false.
     */
    public boolean isSubDeviceTypeNotLampDevice(Device device) {

        if (device.getDeviceType() == 1
                || device.getDeviceType() == 102) {
            return device.getSubDeviceType() == 10
                    || device.getSubDeviceType() == 24
                    || device.getSubDeviceType() == 26
                    || device.getSubDeviceType() == 11;
        } else if (device.getDeviceType() == 10) {
            return device.getSubDeviceType() == 10
                    || device.getSubDeviceType() == -2
                    || device.getSubDeviceType() == 24
                    || device.getSubDeviceType() == 26
                    || device.getSubDeviceType() == 11;
        }
        return false;
    }

    public boolean isSupportReverseOutSide(Device device) {
        // Type 34 with description flag 1.
        return device != null && device.getDeviceType() == 34
                && new DeviceDescDao().selDeviceFlag(device.getModel()) == 1;
    }

    public boolean isSwitchElvesLight(Device device) {
        if (device == null) {
            return false;
        }
        DeviceDesc deviceDesc = new DeviceDescDao().selDeviceDesc(device.getModel());
        // Type 1 with description flag 6. Flag 5 on the same type is isMixSwitchLight.
        return (device.getDeviceType() == 1
                && deviceDesc != null && deviceDesc.getDeviceFlag() == 6);
    }

    public boolean isSwitchElvesOneKeyPanel(Device device) {
        if (device == null) {
            return false;
        }
        DeviceDesc deviceDesc = new DeviceDescDao().selDeviceDesc(device.getModel());
        // Type 135 with description flag 6.
        return (device.getDeviceType() == 135 && deviceDesc != null
                && deviceDesc.getDeviceFlag() == 6);
    }

    public boolean isSwitchElvesThreeKeyPanel(Device device) {
        if (device == null) {
            return false;
        }
        DeviceDesc deviceDesc = new DeviceDescDao().selDeviceDesc(device.getModel());
        // Type 137 with description flag 6.
        return (device.getDeviceType() == 137
                && deviceDesc != null && deviceDesc.getDeviceFlag() == 6);
    }

    public boolean isSwitchElvesTwoKeyPanel(Device device) {
        if (device == null) {
            return false;
        }
        DeviceDesc deviceDesc = new DeviceDescDao().selDeviceDesc(device.getModel());
        // Type 136 with description flag 6.
        return (device.getDeviceType() == 136
                && deviceDesc != null && deviceDesc.getDeviceFlag() == 6);
    }

    public boolean isSwitchRelayLamp(Device device) {
        if (device == null) {
            return false;
        }
        // A type 10 relay counts as a lamp unless its sub type is on the non-lamp list. For
        // example, sub type 0 gives true and sub type -2 gives false.
        return device.getDeviceType() == 10 && !isSubDeviceTypeNotLampDevice(device);
    }

    public boolean isThirdPlatformDevice(Device device) {
        if (device == null) {
            return false;
        }

        // Type 19999012, the same code isMideaSweeperDevice tests.
        return 19999012 == device.getDeviceType();
    }

    /**
     * Needs a type 107 device with a non-empty Bluetooth address. A user-gateway bind must also
     * exist for the current family under that address.
     */
    public boolean isValidBleLock(Device device) {
        if (!isBLELockOrWiFiC1Lock(device)) {
            return false;
        }
        if (StringUtil.isEmpty(device.getBlueExtAddr())) {
            return false;
        }
        String familyId = FamilyManager.getCurrentFamilyId();
        return UserGatewayBindDao.getInstance().selUserGatewayBind(familyId, device.getBlueExtAddr()) != null;
    }

    public boolean isVicenter300Hub(String uid, String model) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        // Flag 2 only, which getWifiFlagByModel gives to models starting with VIH.
        int wifiFlag = getWifiFlag(uid, model);

        return wifiFlag == 2;
    }

    private boolean isWifiDevice(String uid, int deviceType) {
        boolean isWifiDevice = false;

        // These types count as wifi without any flag lookup.
        if (deviceType == 43
                || deviceType == 52
                || deviceType == 29
                || deviceType == 31
                || deviceType == 30
                || deviceType == 67) {
            isWifiDevice = true;
        } else if (deviceType == 14) {
            // 类型14不按wifi设备处理
        } else if (deviceType == 57
                || deviceType == 120
                || deviceType == 66
                || deviceType == 65
                || deviceType == 19999002) {
            isWifiDevice = true;
        } else {
            // All other types depend on the uid's wifi flag being exactly 1.
            int wifiFlag = getWifiFlag(uid);
            if (wifiFlag == 1) {
                isWifiDevice = true;
            }
        }

        return isWifiDevice;
    }

    /**
     * Checked in order: a null uid gives false, then allone or rf hub devices give true (caching
     * their uids), then wifi curtains. Type 129 counts unless it is the zigbee air monitor, and
     * the type list with the uid flag rule decides the rest.
     */
    public boolean isWifiDevice(Device device) {
        if (device == null || device.getUid() == null) return false;
        if (isAllonOrRfHubDevice(device)) return true;
        if (isWifiCurtain(device)) return true;
        if (129 == device.getDeviceType()) return !isZigbeeAirmonitor(device);
        return isWifiDevice(device.getUid(), device.getDeviceType());
    }

    public boolean isWifiDevice(DeviceQueryUnbind bind) {
        if (bind != null) {
            String model = bind.getModel();
            // Anything that is not a hub counts. For example, an unbound entry whose uid and model
            // both give flag -1 is treated as a wifi device.
            return !isHubByModel(bind.getUid(), model);
        }
        return false;
    }

    public boolean isWifiDeviceByModel(String model) {
        // Flag 1 only, which the fixed prefixes E10, SOC and CLH give, or the description table.
        int wifiFlag = getWifiFlagByModel(model);
        return wifiFlag == 1;
    }

    public boolean isWifiDeviceByUid(String uid) {
        if (StringUtil.isEmpty(uid))
            return false;
        // Flag 1 only, resolved through the uid's cached or looked-up model.
        int wifiFlag = getWifiFlag(uid);
        return wifiFlag == 1;
    }

    public boolean isWifiCurtain(Device device) {
        if (device != null) {
            // Delegates to the model list and description flag check.
            return isWifiCurtain(device.getModel());
        }
        return false;
    }

    public boolean isWifiOnOffDevice(Device device) {
        if (device == null) return false;
        // Types 43, 29 or 116 count, or the single-fire switch rule.
        return isWifiOnOffDevice(device.getDeviceType()) || getInstance().isNorthAmericaSingleFireSwitch(device);
    }


    public boolean isWiFiC1OrC1ProLockByDevice(Device device) {
        // Needs type 107 on the device and a C1 or C1Pro model.
        return device != null && device.getDeviceType() == 107 && isWiFiC1OrC1ProLockByModel(device.getModel());
    }

    public boolean isWiFiC1OrC1ProLockByExtAddr(String type, String bleExtAddr) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(bleExtAddr))
            return false;

        // Only the first device found for this type and address decides.
        List<Device> devices = DeviceDao.getInstance().getDevicesByExtAddr(type, bleExtAddr);
        if (CollectionUtils.isNotEmpty(devices))
            return isWiFiC1OrC1ProLockByDevice(devices.get(0));
        return false;
    }

    /**
     * Same endpoint-set parsing as isS2LockByModel. It needs endpoint type 107 with flag 3 or 5.
     */
    public boolean isWiFiC1OrC1ProLockByModel(String deviceModel) {
        if (deviceModel != null) {
            int flag = sDeviceDescDao.selDeviceFlag(deviceModel);
            String endpointSet = sDeviceDescDao.getEndpointSet(deviceModel);
            if (!StringUtil.isEmpty(endpointSet)) {
                String[] endpoints = endpointSet.split("@");
                if (endpoints != null && endpoints.length > 0) {
                    String[] product = endpoints[0].split(",");
                    if (product != null && product.length == 3) {
                        int deviceType = Integer.valueOf(product[2]);
                        if (deviceType == 107
                                && (flag == 3
                                || flag == 5)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean isWiFiC1ProLockByModel(String model) {
        // Flag 5 alone decides, with no type or endpoint check.
        return model != null && sDeviceDescDao.selDeviceFlag(model) == 5;
    }

    /**
     * Union of the C1, C1Pro and S2 lock flags (3, 5 and 6) on endpoint type 107.
     */
    public boolean isWiFiSeriesLockByModel(String deviceModel) {
        if (deviceModel != null) {
            int flag = sDeviceDescDao.selDeviceFlag(deviceModel);
            String endpointSet = sDeviceDescDao.getEndpointSet(deviceModel);
            if (!StringUtil.isEmpty(endpointSet)) {
                String[] endpoints = endpointSet.split("@");
                if (endpoints != null && endpoints.length > 0) {
                    String[] product = endpoints[0].split(",");
                    if (product != null && product.length == 3) {
                        int deviceType = Integer.valueOf(product[2]);
                        if (deviceType == 107
                                && (flag == 3
                                || flag == 5
                                || flag == 6)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean isXiaoESmartSocket(String model) {
        if (model != null) {
            // Two names compared ignoring case.
            return model.equalsIgnoreCase("FD-12GKW") || model.equalsIgnoreCase("8ba8a22d4abd48c69fb4266ae1dcf146");
        } else {
            return false;
        }
    }

    public boolean isXinFengAides(Device device) {
        // Type 108 with description flag 3.
        return device != null && device.getDeviceType() == 108
                && new DeviceDescDao().selDeviceFlag(device.getModel()) == 3;
    }

    /**
     * 空气魔方
     */
    public boolean isXinFengAirmasterMax(Device device) {
        // Type 108 with flag 4. The flag is logged before it is compared.
        if (device != null && device.getDeviceType() == 108) {
            int flag = new DeviceDescDao().selDeviceFlag(device.getModel());
            MyLogger.sLog().d("deviceFlag:" + flag);
            return flag == 4;
        }
        return false;
    }

    public boolean isXinFengEairpo(Device device) {
        // Type 108 with description flag 0.
        return device != null && device.getDeviceType() == 108
                && new DeviceDescDao().selDeviceFlag(device.getModel()) == 0;
    }

    public boolean isXinFengJiNuo(Device device) {
        // Type 108 with description flag 5.
        return device != null && device.getDeviceType() == 108
                && new DeviceDescDao().selDeviceFlag(device.getModel()) == 5;
    }

    public boolean isXinFengLanShe(Device device) {
        // Type 108 with description flag 2.
        return device != null && device.getDeviceType() == 108
                && new DeviceDescDao().selDeviceFlag(device.getModel()) == 2;
    }

    public boolean isYDSmartSocket(String model) {
        if (model != null) {
            // SOC002 is compared case-sensitively, while the other three names ignore case.
            return model.equalsIgnoreCase("WFG-1") || model.equalsIgnoreCase("9cddfe4851ee47348e6e2df06fb9e945")
                    || model.equals("SOC002") || model.equalsIgnoreCase("c33a2a0f781d4822ac1ccd7e7ca12ae7");
        } else {
            return false;
        }
    }

    public boolean isYDSmartSocket_S31(String model) {
        if (model != null) {
            // Two names compared ignoring case.
            return model.equalsIgnoreCase("WFU-3") || model.equalsIgnoreCase("46e8c4e5595546268d2d7fed853bf085");
        } else {
            return false;
        }
    }

    public boolean isZeroeSwitch(Device device) {
        if (device == null) {
            return false;
        }
        // Type 102 with description flag 2.
        return (device.getDeviceType() == 102
                && new DeviceDescDao().selDeviceFlag(device.getModel()) == 2);
    }

    /**
     * Empty uids or models are ignored. The pair is written to memory and to GatewayModelCache,
     * but sWifiFlags is not touched, so a flag already cached for that uid stays as it was.
     */
    public void saveModel(String uid, String model) {
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(model)) {
            sModelMap.put(uid, model);
            GatewayModelCache.saveGatewayModel(uid, model);
        }
    }

    /**
     * Thirteen type codes or eleven exact models. The first six models are the isBLLock set.
     */
    public boolean shouldShowBatteryLevel(int deviceType, String deviceModel) {
        return deviceType == 26
                || deviceType == 46
                || deviceType == 47
                || deviceType == 48
                || deviceType == 49
                || deviceType == 22
                || deviceType == 23
                || deviceType == 55
                || deviceType == 54
                || deviceType == 27
                || deviceType == 56
                || deviceType == 18
                || deviceType == 132
                || "9f1b8a92e78d49b4ab8742a30b04e2c3".equals(deviceModel)
                || "87f2c4c4623149b6a96cdbed54445596".equals(deviceModel)
                || "447f09f2bcf04b5d8d5696c56ae5dc95".equals(deviceModel)
                || "cf31218e11c547179c9c9ade6a492799".equals(deviceModel)
                || "6e2f218bd0684a75886b2f9b543186b0".equals(deviceModel)
                || "444d25f1e5824f0e949339e2bb8b9da0".equals(deviceModel)
                || "c8daea86aa9c415aa524365775b1218c".equals(deviceModel)
                || "6d9f186f274f4c6194c1d9a325c8b1e4".equals(deviceModel)
                || "2a103244da0b406fa51410c692f79ead".equals(deviceModel)
                || "e168652579dd4a5786dad1ce3928ccdf".equals(deviceModel)
                || "a9241f3104c1422b82c7ad2cbd5d6fe0".equals(deviceModel);
    }

    /**
     * Type 36 with flag 4. isVrvAc passes the description flag it looked up.
     */
    public static boolean isAirMasterAcPanel(int deviceType, int deviceFlag) {
        return (deviceType == 36 && deviceFlag == 4);
    }

    public boolean isCLH(int deviceType) {
        // Type 52 only.
        return deviceType == 52;
    }

    public boolean isCOCO(int deviceType) {
        // Type 43 only.
        return deviceType == 43;
    }

    public boolean isDimerRgbColorWifiLight(int deviceType) {
        // Types 0, 19, 38 and 116. isLight adds 1 and 102 to this set.
        return (deviceType == 0
                || deviceType == 19
                || deviceType == 38
                || deviceType == 116);
    }

    public static boolean isGoSensorStatusRecord(int deviceType) {
        // Eleven codes. It includes the four isMagnetic types, several shouldShowBatteryLevel
        // types, 25 and the sensor module type 93.
        return (deviceType == 26
                || deviceType == 46
                || deviceType == 47
                || deviceType == 48
                || deviceType == 49
                || deviceType == 27
                || deviceType == 25
                || deviceType == 55
                || deviceType == 54
                || deviceType == 56
                || deviceType == 93);
    }

    public boolean isHubByDeviceType(int deviceType) {
        // The two types 44 and 45 plus 113 and 114. isAlloneSunDevice and isRFSonDevice also
        // exclude 44 and 45.
        return (deviceType == 44
                || deviceType == 45
                || deviceType == 113
                || deviceType == 114);
    }

    public boolean isLampSingleSwitch(int deviceType) {
        // Types 1 and 102.
        return (deviceType == 1
                || deviceType == 102);
    }

    public boolean isLight(int deviceType) {
        // Six light types: the four dimmer or colour types plus 1 and 102.
        return (deviceType == 0
                || deviceType == 1
                || deviceType == 19
                || deviceType == 38
                || deviceType == 102
                || deviceType == 116);
    }

    public static boolean isMagnetic(int deviceType) {
        // Types 46 to 49, all of which also appear in the battery and status-record lists.
        return (deviceType == 46
                || deviceType == 48
                || deviceType == 47
                || deviceType == 49);
    }

    public boolean isS20(int deviceType) {
        return (deviceType == 29);
    }

    public boolean isVicenter300OrMiniHubByDeviceType(int deviceType) {
        // Only 44 and 45, which are the first two of isHubByDeviceType's four codes.
        return (deviceType == 44
                || deviceType == 45);
    }

    public boolean isWifiOnOffDevice(int deviceType) {
        // Types 43, 29 and 116; any other code gives false.
        if (deviceType == 43
                || deviceType == 29
                || deviceType == 116) {
            return true;
        } else {
            return false;
        }
    }

    public boolean canWarning(int deviceType, int subDeviceType) {
        // These five types can warn directly. A type 93 sensor module instead needs one of its own
        // sub types: 25, 27, 54, 56 or 95. Sub type 55 is not accepted even though type 55 is.
        if (deviceType == 25
                || deviceType == 27
                || deviceType == 54
                || deviceType == 55
                || deviceType == 56) {
            return true;
        } else if (deviceType == 93) {
            if (subDeviceType == 25
                    || subDeviceType == 27
                    || subDeviceType == 54
                    || subDeviceType == 56
                    || subDeviceType == 95) {
                return true;
            }
        }
        return false;
    }

    /**
     * The JVM initialises this class on the first getInstance call, which builds the only
     * instance.
     */
    private static class ProductManageHolder {
        private static final ProductManager INSTANCE = new ProductManager();
    }


    /**
     * Assigns the static description DAO. Until this has run, static checks that read it, such as
     * isK1, cannot be used.
     */
    private ProductManager() {
        sDeviceDescDao = new DeviceDescDao();
    }

}
