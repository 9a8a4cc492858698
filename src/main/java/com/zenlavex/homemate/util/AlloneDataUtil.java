/*
 * Splits remote-control keys into fixed main-page keys and leftover extra keys for a device
 * category. getKeys maps a category code to the fids that belong on the main page, appending the
 * shared numberKeys list for TV, set-top box, TV box, speaker box and projector, and returns an
 * empty list for any other code. The two getAlloneData overloads walk a key set, put keys whose
 * fid is in that list into a map keyed by fid and the rest into an ordered list, and store both on
 * an AlloneData. getLoadIrData turns a window of fids into a comma-separated string.
 */
package com.zenlavex.homemate.util;

import com.seldeno.app.data.IrData;
import com.zenlavex.homemate.bo.KKDevice;
import com.zenlavex.homemate.bo.KKIr;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.AlloneData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AlloneDataUtil {

    public static <T> T[] concat(T[] first, T[] second) {
        // Example: [1, 2] and [3] give [1, 2, 3]; the result keeps the first array's runtime type.
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static AlloneData getAlloneData(IrData irData, int category) {
        AlloneData alloneData = new AlloneData();
        List<IrData.IrKey> irKeys = new ArrayList<>();
        HashMap<Integer, IrData.IrKey> keyHashMap = new HashMap<>();
        List<Integer> keyList = getKeys(category);
        boolean hasAddNumber = false;
        boolean isAddIrKey = false;
        // A later key with the same fid overwrites the earlier one in keyHashMap, while duplicate
        // fids among the extra keys are all kept.
        for (IrData.IrKey irKey : irData.keys) {
            int fid = irKey.fid;
            // The hasNumber flag is set by any key whose fid is in numberKeys, whether or not this
            // category's main-page list includes number keys.
            if (!hasAddNumber && Arrays.asList(numberKeys).contains(fid)) {
                hasAddNumber = true;
                alloneData.setHasNumber(true);
            } //如果红外学习中包含了数字键，特殊处理
            isAddIrKey = true;
            if (keyList.contains(fid)) {
                keyHashMap.put(fid, irKey);
                isAddIrKey = false;
            }
            if (isAddIrKey) {
                irKeys.add(irKey);
            }
        }

        if (irKeys.size() > 0) {
            // light: move the head keys to the front
            if (category == 119) {
                List<IrData.IrKey> irKeysTo = new ArrayList<>();
                Iterator<IrData.IrKey> iterator = irKeys.iterator();
                while (iterator.hasNext()) {
                    IrData.IrKey irKey = iterator.next();
                    if (Arrays.asList(lightHeadKeys).contains(irKey.fid)) {
                        MyLogger.hlog().v("add fid to head:" + irKey.fid);
                        irKeysTo.add(irKey);
                        iterator.remove();
                    }
                }
                if (!CollectionUtils.isEmpty(irKeysTo)) {
                    irKeys.addAll(0, irKeysTo);
                }
            }
            // setIrKeys is skipped when no extra keys were found.
            alloneData.setIrKeys(irKeys);
        }

        alloneData.setKeyHashMap(keyHashMap);
        return alloneData;
    }

    public static AlloneData getAlloneData(KKDevice kkDevice, int category) {
        AlloneData alloneData = new AlloneData();
        List<KKIr> irKeys = new ArrayList<>();
        HashMap<Integer, KKIr> keyHashMap = new HashMap<>();
        List<Integer> keyList = getKeys(category);
        boolean isAddIrKey = false;
        // Here hasNumber is set to true for every device, unlike the IrData overload, which sets
        // it only when a number key is present.
        alloneData.setHasNumber(true);
        // A null key list yields an empty map and no extra keys rather than an exception.
        if (kkDevice.getKkIrList() != null) {
            for (KKIr irKey : kkDevice.getKkIrList()) {
                isAddIrKey = true;
                int fid = irKey.getFid();
                if (keyList.contains(fid)) {
                    keyHashMap.put(fid, irKey);
                    isAddIrKey = false;
                }
                if (isAddIrKey) {
                    irKeys.add(irKey);
                }
            }
        }

        if (irKeys.size() > 0) {
            alloneData.setIrLearnKeys(irKeys);
        }

        alloneData.setKeyLearnHashMap(keyHashMap);
        return alloneData;
    }

    private static List<Integer> getKeys(int category) {
        // Arrays.asList gives a fixed-size list; the callers here only read it through contains.
        List<Integer> keyList = new ArrayList<>();
        switch (category) {
            case 6: // TV
                keyList = Arrays.asList(concat(tvKeys, numberKeys));
                break;
            case 32: // set-top box
                keyList = Arrays.asList(concat(stbKeys, numberKeys));
                break;
            case 58: // fan
                keyList = Arrays.asList(fanKeys);
                break;
            case 59: // TV box
                keyList = Arrays.asList(concat(tvBoxKeys, numberKeys));
                break;
            case 119: // light
                keyList = Arrays.asList(lightKeys);
                break;
            case 7: // speaker box
                keyList = Arrays.asList(concat(speakerBoxKeys, numberKeys));
                break;
            case 60: // projector
                keyList = Arrays.asList(concat(projectorKeys, numberKeys));
                break;
        }
        return keyList;
    }

    private static Integer[] tvKeys = {1, 111, 45, 116, 136, 50, 51, 106, 42, 46, 47, 48, 49, 43, 44};

    private static Integer[] stbKeys = {1, -100, 42, 45, 2267, 116, 106, 50, 51, 46, 47, 48, 49, 43, 44, 10195};

    private static Integer[] fanKeys = {1, 9367, 9362, 9372};

    private static Integer[] tvBoxKeys = {1, -100, 45, 116, 136, 50, 51, 42, 46, 47, 48, 49};

    private static Integer[] projectorKeys = {1, 45, 116, 50, 51, 2807, 2812, 42, 46, 47, 48, 49};

    private static Integer[] speakerBoxKeys = {1, 45, 106, 161, 146, 166, 141, 151, 201, 206, 50, 51, 42, 46, 47, 48, 49};

    private static Integer[] lightKeys = {1, 5907, 5912, 379, 288, 1980, 1981, 2202, 2207, 2207, 1128, 297, 318};

    private static Integer[] lightHeadKeys = {1128, 477, 297};//光头键

    /**
     * 数字键盘fid
     */
    private static Integer[] numberKeys = {56, 61, 66, 71, 76, 81, 86, 91, 96, 101, 10195};

    public static String getLoadIrData(List<Integer> keyList, int one, int count) {
        StringBuffer sb = new StringBuffer();
        if (keyList != null && keyList.size() > 0) {
            // Reads up to one fids starting at index count and stops early at the list end.
            // Example: list [5, 6, 7, 8, 9] with one=4 and count=3 gives "8,9".
            for (int i = count; i < count + one && i < keyList.size(); i++) {
                sb.append(keyList.get(i));
                sb.append(",");
            }
            // Trims the trailing comma; when count is past the end nothing was appended and the
            // result is an empty string.
            int endIndex = sb.lastIndexOf(",");
            return endIndex < 0 ? "" : sb.substring(0, endIndex);
        } else {
            return "";
        }
    }


    public static String getLoadIrData(List<Integer> keyList, int count) {
        // Default window of four fids per call.
        int one = 4;
        return getLoadIrData(keyList, one, count);
    }

    /**
     * 获取电源fid
     *
     * @param irData
     * @param fid
     * @return
     */
    public static IrData.IrKey getTvPower(IrData irData, int fid) {
        IrData.IrKey irKey = null;
        // Returns the first key with the given fid, or null if none matches.
        for (IrData.IrKey key : irData.keys) {
            if (key.fid == fid) {
                irKey = key;
                break;
            }
        }
        return irKey;
    }

    /**
     * 是否为主界面按钮
     *
     * @param fid
     * @return
     */
    public static boolean isInMainPage(int fid, int category) {
        // Number keys are excluded even when the category's list contains them; for example fid 56
        // with category 6 returns false.
        return !isInNumber(fid) && getKeys(category).contains(fid);
    }

    /**
     * 是否在数字键盘中
     *
     * @param fid
     * @return
     */
    public static boolean isInNumber(int fid) {
        return Arrays.asList(numberKeys).contains(fid);
    }


}
