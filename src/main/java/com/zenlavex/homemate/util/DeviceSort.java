/*
 * Orders device and device-group lists for display by sorting devices into per-type buckets and
 * joining the buckets in a fixed order. Some callers ask for a blank Device after each non-empty
 * bucket, which acts as a divider. The main sortDevices overload separates devices that have no
 * room and are not of a classified kind, then re-sorts them through itself with classification
 * turned off; it can also move several alert-style types out of the result into a list of groups
 * supplied by the caller. sortHomeDevices and sortDeviceGroups use each item's sequence value:
 * when every sequence is 0 they fall back to creation-time and type ordering, otherwise the
 * zero-sequence items go first. The class keeps no state and each method builds new lists, except
 * sortSceneKeyScene, which rewrites the list it is given.
 */
package com.zenlavex.homemate.util;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.group.DeviceGroup;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 设备排序类
 */
public class DeviceSort {

    /**
     * Appends a bucket to the result and, when devider is set, a blank Device as its divider; an
     * empty bucket adds neither devices nor a divider, so types absent from the input leave no
     * trace in the output.
     */
    private static void addDevices(List<Device> deviceList, List<Device> devices, boolean devider) {
        if (!devices.isEmpty()) {
            deviceList.addAll(devices);
            if (devider) {
                deviceList.add(new Device());
            }
        }
    }

    /**
     * 按设备类型排序，每类设备后加入分隔符（空设备），已分组的设备放入allGroupedDevices
     */
    public static List<Device> sortControlDevices(List<Device> devices, List<List<Device>> allGroupedDevices) {
        // Uses the same bucketing as the five-argument sortDevices, with a divider after every
        // non-empty bucket; when allGroupedDevices is non-null it is cleared and receives the
        // grouped types instead of the result.
        return sortDevices(devices, allGroupedDevices, true, false, false);
    }

    /**
     * 对设备组进行排序。序号为0的设备组按创建时间排序。序号不为0的按序号从小到大排序
     */
    public static List<DeviceGroup> sortDeviceGroups(List<DeviceGroup> allDeviceGroups) {
        // An empty input is returned as the same instance rather than as a new list; otherwise the
        // input list itself is never reordered, only the new lists built below.
        if (CollectionUtils.isEmpty(allDeviceGroups)) {
            return allDeviceGroups;
        }
        // A group with sequence 0 counts as unsequenced; any other value, negative included,
        // counts as sequenced.
        List<DeviceGroup> sequenceEmptyDeviceGroups = new ArrayList<DeviceGroup>();
        List<DeviceGroup> sequenceNotEmptyDeviceGroups = new ArrayList<DeviceGroup>();
        for (DeviceGroup deviceGroup : allDeviceGroups) {
            if (deviceGroup.getSequence() == 0) {
                sequenceEmptyDeviceGroups.add(deviceGroup);
            } else {
                sequenceNotEmptyDeviceGroups.add(deviceGroup);
            }
        }
        List<DeviceGroup> resultDeviceGroups = new ArrayList<DeviceGroup>();
        // Example: sequences 0 and 0 with group types 4 and 2 return only the type 4 group, while
        // sequences 0 and 5 return both groups, the sequence 0 group first.
        if (CollectionUtils.isEmpty(sequenceNotEmptyDeviceGroups)) {
            // 序号都为0时只保留类型为4的设备组
            List<DeviceGroup> sequenceNot0DeviceGroups = new ArrayList<DeviceGroup>();
            // Every group is unsequenced here, so the groups are ordered by GroupCreateTimeSort
            // and then filtered; a group of any type other than 4 is dropped from the result.
            Collections.sort(sequenceEmptyDeviceGroups, new GroupCreateTimeSort());
            for (DeviceGroup deviceGroup : sequenceEmptyDeviceGroups) {
                if (deviceGroup.getGroupType() == 4) {
                    sequenceNot0DeviceGroups.add(deviceGroup);
                }
            }
            resultDeviceGroups.addAll(sequenceNot0DeviceGroups);
        } else {
            // Once any group has a sequence, groups of every type are kept: unsequenced ones in
            // GroupCreateTimeSort order ahead of sequenced ones in GroupSequenceSort order.
            Collections.sort(sequenceEmptyDeviceGroups, new GroupCreateTimeSort());
            Collections.sort(sequenceNotEmptyDeviceGroups, new GroupSequenceSort());
            resultDeviceGroups.addAll(sequenceEmptyDeviceGroups);
            resultDeviceGroups.addAll(sequenceNotEmptyDeviceGroups);
        }
        return resultDeviceGroups;
    }

    /**
     * 对设备列表的内部排序
     * 先按model排，再按创建时间排
     *
     * @param devices
     */
    private static void sortDeviceList(List<Device> devices) {
        // Sorts in place. Collections.sort is stable, so the second pass sets the final order:
        // creation time is the main key, and the model order from the first pass only breaks ties
        // between equal times. Example: (B,1),(A,2),(A,1) as (model,time) ends as
        // (A,1),(B,1),(A,2).
        if (CollectionUtils.isNotEmpty(devices)) {
            //先按model排
            Collections.sort(devices, new Comparator<Device>() {
                @Override
                public int compare(Device device1, Device device2) {
                    // Every model must be non-null, because compareTo is called on it directly.
                    return device1.getModel().compareTo(device2.getModel());
                }
            });
            //再按创建时间排
            Collections.sort(devices, new Comparator<Device>() {
                @Override
                public int compare(Device device1, Device device2) {
                    // Only the sign of the difference decides the result, so any gap in creation
                    // time maps to -1, 0 or 1 instead of being cast to an int.
                    float difference = device1.getCreateTime() - device2.getCreateTime();
                    return difference > 0 ? 1
                            : difference < 0 ? -1 : 0;
                }
            });
        }
    }

    /**
     * 按设备类型对设备进行排序
     */
    public static List<Device> sortDevices(List<Device> devices) {
        // Plain bucketed order: no group extraction, no dividers, and each type 30 device kept in
        // its own section.
        return sortDevices(devices, null, false, false, false);
    }

    /**
     * 首页设备列表排序。
     * 序号都为0时按创建时间排序后按设备类型分组，再按固定的类型顺序合并；
     * 否则序号为0的设备按创建时间排在前面，序号不为0的按序号排在后面
     */
    public static List<Device> sortHomeDevices(List<Device> devices) {
        // An empty input is returned as the same instance.
        if (CollectionUtils.isEmpty(devices)) {
            return devices;
        }
        // A device with sequence 0 is unsequenced; any other value, negative included, marks it as
        // sequenced.
        List<Device> sequenceEmptyDevices = new ArrayList<Device>();
        List<Device> sequenceNotEmptyDevices = new ArrayList<Device>();
        for (Device device : devices) {
            if (device.getSequence() == 0) {
                sequenceEmptyDevices.add(device);
            } else {
                sequenceNotEmptyDevices.add(device);
            }
        }
        List<Device> resultDevices = new ArrayList<Device>();
        // Type bucketing is used only when no device is sequenced; a single sequenced device
        // switches the whole list to the two-part order in the else branch.
        if (CollectionUtils.isEmpty(sequenceNotEmptyDevices)) {
            // Each bucket holds one type or a set of types and is named after the first type it
            // holds; the notes above some buckets list all of their types. The order in which
            // buckets are created has no effect, because the addAll calls further down set the
            // output order.
            List<Device> deviceList22 = new ArrayList<>();
            List<Device> deviceList23 = new ArrayList<>();
            List<Device> deviceList129 = new ArrayList<>();
            List<Device> deviceList65 = new ArrayList<>();
            List<Device> deviceList66 = new ArrayList<>();
            List<Device> deviceList18 = new ArrayList<>();
            List<Device> deviceList14 = new ArrayList<>();
            List<Device> deviceList1 = new ArrayList<>();
            List<Device> deviceList102 = new ArrayList<>();
            List<Device> deviceList0 = new ArrayList<>();
            List<Device> deviceList38 = new ArrayList<>();
            List<Device> colorTemperatureGroups = new ArrayList<>();
            List<Device> deviceList19 = new ArrayList<>();
            List<Device> deviceList116 = new ArrayList<>();
            List<Device> deviceList43 = new ArrayList<>();
            //29, 2
            List<Device> deviceList29 = new ArrayList<>();
            //77, 78
            List<Device> deviceList77 = new ArrayList<>();
            List<Device> deviceList119 = new ArrayList<>();
            //5, 36, 19999002, 142
            List<Device> deviceList5 = new ArrayList<>();
            List<Device> deviceList7 = new ArrayList<>();
            //58, 19999001
            List<Device> deviceList58 = new ArrayList<>();
            List<Device> deviceList32 = new ArrayList<>();
            List<Device> deviceList6 = new ArrayList<>();
            List<Device> deviceList59 = new ArrayList<>();
            List<Device> deviceList60 = new ArrayList<>();
            List<Device> deviceList146 = new ArrayList<>();
            List<Device> deviceList33 = new ArrayList<>();
            //30, 11, 67
            List<Device> deviceList30 = new ArrayList<>();
            //8, 34
            List<Device> deviceList8 = new ArrayList<>();
            //42, 35
            List<Device> deviceList42 = new ArrayList<>();
            List<Device> deviceList127 = new ArrayList<>();
            //4, 75, 105
            List<Device> deviceList4 = new ArrayList<>();
            //37, 110, 76
            List<Device> deviceList37 = new ArrayList<>();
            //3, 109, 73
            List<Device> deviceList3 = new ArrayList<>();
            //39, 111, 74
            List<Device> deviceList39 = new ArrayList<>();
            List<Device> deviceList133 = new ArrayList<>();
            List<Device> deviceList134 = new ArrayList<>();
            List<Device> deviceList70 = new ArrayList<>();
            List<Device> deviceList126 = new ArrayList<>();
            List<Device> deviceList101 = new ArrayList<>();
            List<Device> deviceList128 = new ArrayList<>();
            List<Device> deviceList57 = new ArrayList<>();
            List<Device> deviceList120 = new ArrayList<>();
            List<Device> deviceList52 = new ArrayList<>();
            List<Device> deviceList106 = new ArrayList<>();
            List<Device> distributionBoxDevices = new ArrayList<>();
            //9, 10
            List<Device> deviceList9 = new ArrayList<>();
            //108, 141
            List<Device> deviceList108 = new ArrayList<>();
            List<Device> deviceList144 = new ArrayList<>();
            List<Device> deviceList112 = new ArrayList<>();
            // All three lock buckets take type 107 and are split by the product checks below.
            List<Device> lockDevices = new ArrayList<>(1);
            List<Device> wifiC1LockDevices = new ArrayList<>(1);
            List<Device> s2LockDevices = new ArrayList<>(1);
            //132, 62, 15, 63, 50, 51, 135, 136, 137, 143
            List<Device> deviceList132 = new ArrayList<>();
            List<Device> deviceList19999012 = new ArrayList<>();
            List<Device> otherDevices = new ArrayList<>();
            List<Device> deviceList19999013 = new ArrayList<>();
            List<Device> deviceList145 = new ArrayList<>();
            List<Device> deviceList19999014 = new ArrayList<>();
            List<Device> deviceList19999015 = new ArrayList<>();
            new ArrayList<>();
            List<Device> deviceList139 = new ArrayList<>();
            // Sorting before bucketing keeps each bucket in creation-time order, since devices are
            // appended in list order.
            Collections.sort(sequenceEmptyDevices, new DeviceCreateTimeSort());
            for (Device device : sequenceEmptyDevices) {
                int deviceType = device.getDeviceType();
                // The first matching test wins, so a type that appears in two tests only reaches
                // the earlier one.
                if (deviceType == 22) {
                    deviceList22.add(device);
                } else if (deviceType == 23) {
                    deviceList23.add(device);
                } else if (deviceType == 129) {
                    deviceList129.add(device);
                } else if (deviceType == 65) {
                    deviceList65.add(device);
                } else if (deviceType == 66) {
                    deviceList66.add(device);
                } else if (deviceType == 18) {
                    deviceList18.add(device);
                } else if (deviceType == 14) {
                    deviceList14.add(device);
                } else if (deviceType == 1) {
                    deviceList1.add(device);
                } else if (deviceType == 102) {
                    deviceList102.add(device);
                } else if (deviceType == 0) {
                    deviceList0.add(device);
                } else if (deviceType == -2) {
                    // A type -2 device is kept only when ProductManager reports a colour
                    // temperature group; any other type -2 device is left out of the result.
                    if (ProductManager.getInstance().isColorTemperatureGroup(device)) {
                        colorTemperatureGroups.add(device);
                    }
                } else if (deviceType == 38) {
                    deviceList38.add(device);
                } else if (deviceType == 19) {
                    deviceList19.add(device);
                } else if (deviceType == 116) {
                    deviceList116.add(device);
                } else if (deviceType == 43) {
                    deviceList43.add(device);
                } else if (deviceType == 29 || deviceType == 2) {
                    deviceList29.add(device);
                } else if (deviceType == 30 || deviceType == 11 || deviceType == 67) {
                    deviceList30.add(device);
                } else if (deviceType == 77 || deviceType == 78) {
                    deviceList77.add(device);
                } else if (deviceType == 5 || deviceType == 36 || deviceType == 19999002 || deviceType == 142) {
                    deviceList5.add(device);
                } else if (deviceType == 58 || deviceType == 19999001) {
                    deviceList58.add(device);
                } else if (deviceType == 7) {
                    deviceList7.add(device);
                } else if (deviceType == 32) {
                    deviceList32.add(device);
                } else if (deviceType == 6) {
                    deviceList6.add(device);
                } else if (deviceType == 59) {
                    deviceList59.add(device);
                } else if (deviceType == 60) {
                    deviceList60.add(device);
                } else if (deviceType == 119) {
                    deviceList119.add(device);
                } else if (deviceType == 146) {
                    deviceList146.add(device);
                } else if (deviceType == 33) {
                    deviceList33.add(device);
                } else if (deviceType == 8 || deviceType == 34) {
                    deviceList8.add(device);
                } else if (deviceType == 42 || deviceType == 35) {
                    deviceList42.add(device);
                } else if (deviceType == 127) {
                    deviceList127.add(device);
                } else if (deviceType == 4 || deviceType == 75 || deviceType == 105) {
                    deviceList4.add(device);
                } else if (deviceType == 37 || deviceType == 110 || deviceType == 76) {
                    deviceList37.add(device);
                } else if (deviceType == 3 || deviceType == 109 || deviceType == 73) {
                    deviceList3.add(device);
                } else if (deviceType == 39 || deviceType == 111 || deviceType == 74) {
                    deviceList39.add(device);
                } else if (deviceType == 133) {
                    deviceList133.add(device);
                } else if (deviceType == 134) {
                    deviceList134.add(device);
                } else if (deviceType == 70) {
                    deviceList70.add(device);
                } else if (deviceType == 126) {
                    deviceList126.add(device);
                } else if (deviceType == 101) {
                    deviceList101.add(device);
                } else if (deviceType == 128) {
                    deviceList128.add(device);
                } else if (deviceType == 57) {
                    deviceList57.add(device);
                } else if (deviceType == 120) {
                    deviceList120.add(device);
                } else if (deviceType == 52) {
                    deviceList52.add(device);
                } else if (deviceType == 106) {
                    deviceList106.add(device);
                } else if (DeviceUtil.isDistributionBox(device)) {
                    distributionBoxDevices.add(device);
                } else if (deviceType == 9 || deviceType == 10) {
                    deviceList9.add(device);
                } else if (deviceType == 108 || deviceType == 141) {
                    deviceList108.add(device);
                } else if (deviceType == 144) {
                    deviceList144.add(device);
                } else if (deviceType == 132 || deviceType == 62
                        || deviceType == 15 || deviceType == 63
                        || deviceType == 50 || deviceType == 51
                        || deviceType == 135
                        || deviceType == 136
                        || deviceType == 137
                        || deviceType == 143) {
                    // Ten types share this bucket, which is output after the distribution boxes
                    // and just before otherDevices.
                    deviceList132.add(device);
                } else if (deviceType == 112) {
                    deviceList112.add(device);
                } else if (deviceType == 107) {
                    // isWiFiC1OrC1ProLockByDevice is checked before isS2Lock, so a device that
                    // matches both goes to wifiC1LockDevices; a device that matches neither goes
                    // to lockDevices.
                    if (ProductManager.getInstance().isWiFiC1OrC1ProLockByDevice(device)) {
                        wifiC1LockDevices.add(device);
                    } else if (ProductManager.getInstance().isS2Lock(device)) {
                        s2LockDevices.add(device);
                    } else {
                        lockDevices.add(device);
                    }
                } else if (deviceType == 19999012) {
                    // Types 19999012 to 19999015 each have their own bucket; 19999012 is output
                    // early, right after type 129, while 19999013, 19999014 and 19999015 come near
                    // the end.
                    deviceList19999012.add(device);
                } else if (deviceType == 19999013) {
                    deviceList19999013.add(device);
                } else if (deviceType == 145) {
                    deviceList145.add(device);
                } else if (deviceType == 19999014) {
                    deviceList19999014.add(device);
                } else if (deviceType == 19999015) {
                    deviceList19999015.add(device);
                } else if (deviceType == 139) {
                    deviceList139.add(device);
                } else {
                    // A type not named above goes here, which places it at the very end of the
                    // list.
                    otherDevices.add(device);
                }
            }
            // The output order here differs from the test order above and alone decides placement:
            // for example, type 129 comes after 65 and 66, and the S2, WiFi C1 and other lock
            // buckets come out in that order right after type 14.
            resultDevices.addAll(deviceList22);
            resultDevices.addAll(deviceList23);
            resultDevices.addAll(deviceList65);
            resultDevices.addAll(deviceList66);
            resultDevices.addAll(deviceList129);
            resultDevices.addAll(deviceList19999012);
            resultDevices.addAll(deviceList18);
            resultDevices.addAll(deviceList14);
            resultDevices.addAll(s2LockDevices);
            resultDevices.addAll(wifiC1LockDevices);
            resultDevices.addAll(lockDevices);
            resultDevices.addAll(deviceList1);
            resultDevices.addAll(deviceList102);
            resultDevices.addAll(deviceList9);
            resultDevices.addAll(deviceList77);
            resultDevices.addAll(deviceList0);
            resultDevices.addAll(deviceList38);
            resultDevices.addAll(colorTemperatureGroups);
            resultDevices.addAll(deviceList19);
            resultDevices.addAll(deviceList116);
            resultDevices.addAll(deviceList43);
            resultDevices.addAll(deviceList29);
            resultDevices.addAll(deviceList5);
            resultDevices.addAll(deviceList58);
            resultDevices.addAll(deviceList108);
            resultDevices.addAll(deviceList144);
            resultDevices.addAll(deviceList112);
            resultDevices.addAll(deviceList128);
            resultDevices.addAll(deviceList57);
            resultDevices.addAll(deviceList120);
            resultDevices.addAll(deviceList6);
            resultDevices.addAll(deviceList59);
            resultDevices.addAll(deviceList32);
            resultDevices.addAll(deviceList7);
            resultDevices.addAll(deviceList119);
            resultDevices.addAll(deviceList60);
            resultDevices.addAll(deviceList146);
            resultDevices.addAll(deviceList33);
            resultDevices.addAll(deviceList30);
            resultDevices.addAll(deviceList8);
            resultDevices.addAll(deviceList42);
            resultDevices.addAll(deviceList4);
            resultDevices.addAll(deviceList127);
            resultDevices.addAll(deviceList37);
            resultDevices.addAll(deviceList3);
            resultDevices.addAll(deviceList39);
            resultDevices.addAll(deviceList133);
            resultDevices.addAll(deviceList134);
            resultDevices.addAll(deviceList70);
            resultDevices.addAll(deviceList126);
            resultDevices.addAll(deviceList52);
            resultDevices.addAll(deviceList106);
            resultDevices.addAll(deviceList139);
            resultDevices.addAll(deviceList19999013);
            resultDevices.addAll(deviceList145);
            resultDevices.addAll(deviceList19999014);
            resultDevices.addAll(deviceList101);
            resultDevices.addAll(deviceList19999015);
            resultDevices.addAll(distributionBoxDevices);
            // The type 132 family and otherDevices close the list.
            resultDevices.addAll(deviceList132);
            resultDevices.addAll(otherDevices);
        } else {
            // With any sequenced device, no type grouping applies and every input device is kept:
            // unsequenced devices in DeviceCreateTimeSort order first, then sequenced devices in
            // DeviceSequenceSort order.
            Collections.sort(sequenceEmptyDevices, new DeviceCreateTimeSort());
            Collections.sort(sequenceNotEmptyDevices, new DeviceSequenceSort());
            resultDevices.addAll(sequenceEmptyDevices);
            resultDevices.addAll(sequenceNotEmptyDevices);
        }
        return resultDevices;
    }

    /**
     * 其他分组设备排序，可在每组设备后加入分隔符（空设备）
     * @param devices
     * @return
     */
    public static List<Device> sortOtherDevices(List<Device> devices, boolean devider) {

        // Output has up to four sections, each followed by a blank Device when devider is set:
        // type 114, the switch types, type 16 and stickers; then type 81; then type 93; then
        // everything else. An empty section adds neither devices nor a divider. devices must be
        // non-null, since it is iterated directly.
        List<Device> device114 = new ArrayList<>();
        List<Device> deviceSwitch62 = new ArrayList<>();

        List<Device> device16 = new ArrayList<>();
        List<Device> stickerDevices = new ArrayList<>();//贴片
        List<Device> device81 = new ArrayList<>();
        List<Device> device93 = new ArrayList<>();
        List<Device> device93sub96 = new ArrayList<>();
        List<Device> device93subF1 = new ArrayList<>();
        List<Device> device93subF2 = new ArrayList<>();

        List<Device> deviceOtherList = new ArrayList<>();

        // 按此顺序排列的设备类型
        final List<Integer> switchDevices = new ArrayList<>();
        // This list serves both as the membership test below and as the order sortSceneKeyScene
        // writes the types in, so adding a type here also places it.
        switchDevices.add(62);
        switchDevices.add(15);
        switchDevices.add(63);
        switchDevices.add(50);
        switchDevices.add(132);
        switchDevices.add(51);

        for (Device device : devices) {
            int deviceType = device.getDeviceType();
            if (deviceType == 114) {
                device114.add(device);
            } else if (switchDevices.contains(deviceType)) {
                deviceSwitch62.add(device);
            } else if (deviceType == 16) {
                // A type 16 device with a non-empty model that ProductManager.isStickers accepts
                // is kept apart, so the stickers come after the other type 16 devices.
                if (!StringUtil.isEmpty(device.getModel()) && ProductManager.isStickers(device.getModel())) {//贴片
                    stickerDevices.add(device);
                } else {
                    device16.add(device);
                }
            } else if (deviceType == 81) {
                device81.add(device);
            } else if (deviceType == 93) {
                // Sub type 96 is kept for every type 93 device, but sub types -1 and -2 only for
                // models where isMixPadSensorByModel is false; any other type 93 device, such as a
                // MixPad one with sub type -1, is dropped.
                int subType = device.getSubDeviceType();
                boolean isMixPad = ProductManager.getInstance().isMixPadSensorByModel(device.getModel());
                if (subType == 96){
                    device93sub96.add(device);
                }else if(!isMixPad && subType == -1){
                    device93subF1.add(device);
                }else if(!isMixPad && subType == -2){
                    device93subF2.add(device);
                }

            } else {
                deviceOtherList.add(device);
            }
        }

        // Only the switch types are re-sorted; every other section keeps the input order of its
        // devices.
        List<Device> resultDevices = new ArrayList<Device>();

        // Reorders deviceSwitch62 in place by the order of switchDevices, then by creation time
        // within each type.
        sortSceneKeyScene(deviceSwitch62,switchDevices);

        List<Device> scenesDeviceList = new ArrayList<>();

        scenesDeviceList.addAll(device114);
        if(CollectionUtils.isNotEmpty(deviceSwitch62)){
            scenesDeviceList.addAll(deviceSwitch62);
        }
        scenesDeviceList.addAll(device16);

        scenesDeviceList.addAll(stickerDevices);

        // The scenes section is 114, then the switch types, then plain type 16, then stickers,
        // with a single divider after all of them.
        if(scenesDeviceList.size() > 0){
            resultDevices.addAll(scenesDeviceList);
            if (devider) {
                resultDevices.add(new Device());
            }
        }
        if (device81.size() > 0) {
            resultDevices.addAll(device81);
            if (devider) {
                resultDevices.add(new Device());
            }
        }
        // The three type 93 sub-buckets are joined in this fixed order to form one section.
        device93.addAll(device93sub96);
        device93.addAll(device93subF1);
        device93.addAll(device93subF2);
        if (device93.size() > 0) {
            resultDevices.addAll(device93);
            if (devider) {
                resultDevices.add(new Device());
            }
        }

        if(deviceOtherList.size() > 0){
            resultDevices.addAll(deviceOtherList);
            if (devider) {
                resultDevices.add(new Device());
            }
        }

        return resultDevices;
    }

    /**
     * Rewrites deviceList in place, grouped by the order of switchDevices, with each group sorted
     * by sortDeviceList. Example: types [51, 62, 15] with the order 62, 15, 63, 50, 132, 51 become
     * [62, 15, 51]. Nothing happens if either list is empty.
     */
    private static void sortSceneKeyScene(List<Device> deviceList, List<Integer> switchDevices) {
        if(CollectionUtils.isNotEmpty(deviceList) && CollectionUtils.isNotEmpty(switchDevices)){
            //type和device的对应关系。
            LinkedHashMap<Integer, List<Device>> deviceMap = new LinkedHashMap<Integer,List<Device>>();
            //将switchDevices里面的设备顺序以key的形式放到deviceMap里边
            for(Integer type: switchDevices){
                // Keys are inserted in switchDevices order with empty lists, and LinkedHashMap
                // keeps that insertion order, so a type with no devices simply yields an empty
                // group.
                deviceMap.put(type,new ArrayList<Device>());
            }
            //将deviceList里面的设备按照设备类型存到对应的key里面
            for (Device device : deviceList) {
                // deviceList may hold only types listed in switchDevices; any other type gets null
                // here and the add throws.
                List<Device> devices = deviceMap.get(device.getDeviceType());
                devices.add(device);
            }
            //对设备里面的数据进行排序处理
            Collection<List<Device>> deviceCollection = deviceMap.values();
            for(List<Device> deviceItem:deviceCollection){
                // Each type group is sorted on its own by creation time, with ties broken by
                // model.
                sortDeviceList(deviceItem);
            }
            //将deviceList内容清空
            deviceList.clear();
            //将排序好的设备按照switchDevices的顺序加到deviceList里面
            for(List<Device> deviceItem:deviceCollection){
                // Refilling the cleared list keeps the caller's list object, so the caller sees
                // the new order without a return value.
                deviceList.addAll(deviceItem);
            }
        }
    }

    /**
     * 安防设备按设备类型排序，未列出的类型不返回
     */
    public static List<Device> sortSecurityDevices(List<Device> devices) {
        // Keeps only thirteen listed types and drops every other type; within each type, input
        // order is kept.
        List<Device> deviceAlarm21 = new ArrayList<>();
        List<Device> deviceUrgentAlert130 = new ArrayList<>();
        List<Device> deviceDoor107 = new ArrayList<>();
        List<Device> deviceGas26 = new ArrayList<>();
        List<Device> deviceSmoke46 = new ArrayList<>();
        List<Device> deviceCO47 = new ArrayList<>();
        List<Device> deviceHeat48 = new ArrayList<>();
        List<Device> deviceSoilMoisture49 = new ArrayList<>();
        List<Device> deviceSw27 = new ArrayList<>();
        List<Device> deviceSw25 = new ArrayList<>();

        List<Device> deviceIR55 = new ArrayList<>();
        List<Device> deviceRF54 = new ArrayList<>();
        List<Device> device56 = new ArrayList<>();
        // devices must be non-null, since it is iterated directly.
        for (Device device : devices) {
            int deviceType = device.getDeviceType();
            if (deviceType == 21) {
                deviceAlarm21.add(device);
            } else if (deviceType == 130) {
                deviceUrgentAlert130.add(device);
            } else if (deviceType == 107) {
                deviceDoor107.add(device);
            } else if (deviceType == 26) {
                deviceGas26.add(device);
            } else if (deviceType == 46) {
                deviceSmoke46.add(device);
            } else if (deviceType == 47) {
                deviceCO47.add(device);
            } else if (deviceType == 48) {
                deviceHeat48.add(device);
            } else if (deviceType == 49) {
                deviceSoilMoisture49.add(device);
            } else if (deviceType == 27) {
                deviceSw27.add(device);
            } else if (deviceType == 25) {
                deviceSw25.add(device);
            } else if (deviceType == 55) {
                deviceIR55.add(device);
            } else if (deviceType == 54) {
                deviceRF54.add(device);
            } else if (deviceType == 56) {
                device56.add(device);
            }
        }

        List<Device> resultDevices = new ArrayList<>();

        // Output order is 107, 130, 21, 26, 46, 47, 48, 49, 27, 25, 55, 54, 56, which differs from
        // the order of the tests above.
        resultDevices.addAll(deviceDoor107);
        resultDevices.addAll(deviceUrgentAlert130);

        resultDevices.addAll(deviceAlarm21);
        resultDevices.addAll(deviceGas26);
        resultDevices.addAll(deviceSmoke46);
        resultDevices.addAll(deviceCO47);
        resultDevices.addAll(deviceHeat48);
        resultDevices.addAll(deviceSoilMoisture49);
        resultDevices.addAll(deviceSw27);
        resultDevices.addAll(deviceSw25);

        resultDevices.addAll(deviceIR55);
        resultDevices.addAll(deviceRF54);
        resultDevices.addAll(device56);

        return resultDevices;
    }

    public static List<Device> sortDevices(List<Device> devices, boolean excludeSelf) {
        // Plain bucketed order like sortDevices(devices), except that excludeSelf leaves each type
        // 30 device out of its own section and keeps only the devices DeviceDao returns for it.
        return sortDevices(devices, null, false, false, excludeSelf);
    }

    /**
     * 按设备类型对设备进行排序
     *
     * @param allDevices        待排序的设备列表
     * @param allGroupedDevices 已分组的设备列表(为null时表示不需要获取各分组设备列表)
     * @param addDivider        是否在每个不同类型的设备后面加入分隔符(即空设备)
     * @param excludeClassification 是否不将未分配房间的设备单独处理
     * @param excludeSelf       不包含自身设备
     * @return
     */
    public static List<Device> sortDevices(List<Device> allDevices, List<List<Device>> allGroupedDevices, boolean addDivider, boolean excludeClassification, boolean excludeSelf) {
        // The result is always a new list. With null or empty input, the caller's grouped list is
        // still cleared, so it keeps no groups from an earlier call.
        List<Device> resultDevices = new ArrayList<Device>();
        if (allDevices == null || allDevices.isEmpty()) {
            if (allGroupedDevices != null) {
                allGroupedDevices.clear();
            }
            return resultDevices;
        }

        //deviceType 20 或 appDeviceId 13
        List<Device> deviceList20 = new ArrayList<Device>();
        List<Device> deviceList57 = new ArrayList<Device>();
        List<Device> deviceList120 = new ArrayList<Device>();
        //1, 102
        List<Device> deviceList1 = new ArrayList<Device>();
        List<Device> deviceList0 = new ArrayList<Device>();
        List<Device> deviceList38 = new ArrayList<Device>();
        List<Device> deviceList19 = new ArrayList<Device>();
        List<Device> deviceList116 = new ArrayList<Device>();
        List<Device> deviceList2 = new ArrayList<Device>();
        List<Device> combinedDevices = new ArrayList<Device>();
        //deviceType 11 或 appDeviceId 10
        List<Device> deviceList11 = new ArrayList<Device>();
        List<Device> deviceList5 = new ArrayList<Device>();
        List<Device> deviceList6 = new ArrayList<Device>();
        List<Device> deviceList32 = new ArrayList<Device>();
        List<Device> deviceList33 = new ArrayList<Device>();
        List<Device> deviceList107 = new ArrayList<Device>();
        List<Device> deviceList21 = new ArrayList<Device>();
        List<Device> curtainDevices = new ArrayList<Device>();
        //9, 10, 17
        List<Device> deviceList9 = new ArrayList<Device>();
        List<Device> deviceList66 = new ArrayList<Device>();
        List<Device> deviceList65 = new ArrayList<Device>();
        List<Device> deviceList26 = new ArrayList<Device>();
        //46, 47, 48, 49
        List<Device> deviceList46 = new ArrayList<Device>();
        List<Device> deviceList22 = new ArrayList<Device>();
        List<Device> deviceList23 = new ArrayList<Device>();
        List<Device> deviceList27 = new ArrayList<Device>();
        List<Device> deviceList55 = new ArrayList<Device>();
        List<Device> deviceList25 = new ArrayList<Device>();
        List<Device> deviceList54 = new ArrayList<Device>();
        List<Device> deviceList56 = new ArrayList<Device>();
        List<Device> deviceList14 = new ArrayList<Device>();
        //deviceType 16 或 appDeviceId 6
        List<Device> deviceList16 = new ArrayList<Device>();
        //deviceType 62/132/15 或 appDeviceId 4
        List<Device> deviceList62 = new ArrayList<Device>();
        List<Device> pTypeDeviceList = new ArrayList<Device>();
        List<Device> deviceList43 = new ArrayList<Device>();
        List<Device> s20Devices = new ArrayList<Device>();
        List<Device> ydSocketDevices = new ArrayList<Device>();
        List<Device> clhDevices = new ArrayList<Device>();
        List<Device> deviceList30 = new ArrayList<Device>();
        //非分类设备
        List<Device> unclassifiedDevices = new ArrayList<Device>();
        List<Device> deviceList36 = new ArrayList<Device>();
        List<Device> deviceList108 = new ArrayList<Device>();
        List<Device> deviceList112 = new ArrayList<Device>();
        ProductManager productManager = ProductManager.getInstance();
        // dao is used only for the type 30 sections at the end.
        DeviceDao dao = DeviceDao.getInstance();

        for (Device device : allDevices) {
            int deviceType = device.getDeviceType();
            int appDeviceId = device.getAppDeviceId();
            String model = device.getModel();

            // A device is bucketed by type when it is a WiFi device, has one of the classification
            // types or a non-empty room id, or when excludeClassification is set; otherwise it is
            // collected as unclassified and later re-sorted as one block near the front.
            if (ProductManager.getInstance().isWifiDevice(device) || isClassificationDeviceType(deviceType) || !TextUtils.isEmpty(device.getRoomId()) || excludeClassification) {
                // RF child devices are dropped on this path only. An unclassified RF child waits
                // for the recursive call, where excludeClassification sends it here and drops it
                // as well.
                if (ProductManager.isRFSonDevice(device)) {
                    continue;
                }
                // The first matching branch wins. Any appDeviceId test overrides the later
                // deviceType tests, and the type 5 branch takes every type 5 device except
                // appDeviceId 65533 before any later test on type 5. Reordering these branches
                // moves devices between buckets.
                if (deviceType == 20 || appDeviceId == 13) {
                    deviceList20.add(device);
                } else if (deviceType == 11 || appDeviceId == 10) {
                    deviceList11.add(device);
                } else if (deviceType == 5 && appDeviceId != 65533) {
                    deviceList5.add(device);
                } else if (DeviceUtil.isCurtain(deviceType)) {
                    curtainDevices.add(device);
                } else if (deviceType == 16 || appDeviceId == 6) {
                    deviceList16.add(device);
                } else if (deviceType == 62 || deviceType == 132 || deviceType == 15 || appDeviceId == 4) {
                    deviceList62.add(device);
                } else if (productManager.isS20(deviceType)) {
                    if (!productManager.isYDSmartSocket(model) && !productManager.isYDSmartSocket_S31(model)) {
                        s20Devices.add(device);
                    } else {
                        ydSocketDevices.add(device);
                    }
                } else if (productManager.isCLH(deviceType)) {
                    clhDevices.add(device);
                } else if (deviceType == 36 || (deviceType == 5 && device.getAppDeviceId() == 65533)) {
                    deviceList36.add(device);
                } else if (deviceType == 0) {
                    deviceList0.add(device);
                } else if (deviceType == 1 || deviceType == 102) {
                    deviceList1.add(device);
                } else if (deviceType == 2) {
                    deviceList2.add(device);
                } else if (deviceType == 9 || deviceType == 10 || deviceType == 17) {
                    deviceList9.add(device);
                } else if (deviceType == 32) {
                    deviceList32.add(device);
                } else if (deviceType == 33) {
                    deviceList33.add(device);
                } else if (deviceType == 65) {
                    deviceList65.add(device);
                } else if (deviceType == 66) {
                    deviceList66.add(device);
                } else if (deviceType == 107) {
                    deviceList107.add(device);
                } else if (deviceType == 108) {
                    deviceList108.add(device);
                } else {
                    // This switch covers the types with no appDeviceId rule; unmatched types fall
                    // to pTypeDeviceList, which is output last.
                    switch (deviceType) {
                        case 6:
                            deviceList6.add(device);
                            break;
                        case 14:
                            deviceList14.add(device);
                            break;
                        case 19:
                            deviceList19.add(device);
                            break;
                        case 30:
                            deviceList30.add(device);
                            break;
                        case 38:
                            deviceList38.add(device);
                            break;
                        case 43:
                            deviceList43.add(device);
                            break;
                        case 112:
                            deviceList112.add(device);
                            break;
                        case 116:
                            deviceList116.add(device);
                            break;
                        case 120:
                            deviceList120.add(device);
                            break;
                        case 21:
                            deviceList21.add(device);
                            break;
                        case 22:
                            deviceList22.add(device);
                            break;
                        case 23:
                            deviceList23.add(device);
                            break;
                        case 25:
                            deviceList25.add(device);
                            break;
                        case 26:
                            deviceList26.add(device);
                            break;
                        case 27:
                            deviceList27.add(device);
                            break;
                        // Types 46 to 49 share one bucket, and so they form one section and one
                        // group entry.
                        case 46:
                        case 47:
                        case 48:
                        case 49:
                            deviceList46.add(device);
                            break;
                        case 54:
                            deviceList54.add(device);
                            break;
                        case 55:
                            deviceList55.add(device);
                            break;
                        case 56:
                            deviceList56.add(device);
                            break;
                        case 57:
                            deviceList57.add(device);
                            break;
                        default:
                            pTypeDeviceList.add(device);
                            break;
                    }
                }

            } else {//非分类设备
                unclassifiedDevices.add(device);
            }
        }

        // deviceCount starts from the full input size, so dropped RF children and unclassified
        // devices still count; only the devices moved into allGroupedDevices are subtracted.
        int deviceCount = allDevices.size();
        if (allGroupedDevices != null) {
            allGroupedDevices.clear();
            // Each non-empty grouped bucket is handed to the caller as its list object, in this
            // order, and later left out of the result. Example: 5 input devices, 3 of them type
            // 65, leave deviceCount at 2.
            if (!deviceList65.isEmpty()) {
                allGroupedDevices.add(deviceList65);
                deviceCount -= deviceList65.size();
            }
            if (!deviceList66.isEmpty()) {
                allGroupedDevices.add(deviceList66);
                deviceCount -= deviceList66.size();
            }
            if (!deviceList22.isEmpty()) {
                allGroupedDevices.add(deviceList22);
                deviceCount -= deviceList22.size();
            }
            if (!deviceList23.isEmpty()) {
                allGroupedDevices.add(deviceList23);
                deviceCount -= deviceList23.size();
            }
            if (!deviceList107.isEmpty()) {
                allGroupedDevices.add(deviceList107);
                deviceCount -= deviceList107.size();
            }
            if (!deviceList21.isEmpty()) {
                allGroupedDevices.add(deviceList21);
                deviceCount -= deviceList21.size();
            }
            if (!deviceList46.isEmpty()) {
                allGroupedDevices.add(deviceList46);
                deviceCount -= deviceList46.size();
            }
            if (!deviceList26.isEmpty()) {
                allGroupedDevices.add(deviceList26);
                deviceCount -= deviceList26.size();
            }
            if (!deviceList27.isEmpty()) {
                allGroupedDevices.add(deviceList27);
                deviceCount -= deviceList27.size();
            }
            if (!deviceList55.isEmpty()) {
                allGroupedDevices.add(deviceList55);
                deviceCount -= deviceList55.size();
            }
            if (!deviceList25.isEmpty()) {
                allGroupedDevices.add(deviceList25);
                deviceCount -= deviceList25.size();
            }
            if (!deviceList54.isEmpty()) {
                allGroupedDevices.add(deviceList54);
                deviceCount -= deviceList54.size();
            }
            if (!deviceList56.isEmpty()) {
                allGroupedDevices.add(deviceList56);
                deviceCount -= deviceList56.size();
            }
        }

        // deviceList2s joins type 2 with deviceList43 unless the front placement below applies.
        // deviceList43 first gains s20Devices and ydSocketDevices, so those follow type 43
        // wherever it lands.
        List<Device> deviceList2s = new ArrayList<>();
        deviceList2s.addAll(deviceList2);
        deviceList43.addAll(s20Devices);
        deviceList43.addAll(ydSocketDevices);
        // 未分组的设备少于3个时，这些设备放在最前面
        if (allGroupedDevices != null && deviceCount < 3) {
            // The blank Device goes first only when no group was extracted, whatever addDivider
            // is; without groups, deviceCount equals the input size, so this means fewer than 3
            // input devices. Continuing the example, deviceCount 2 puts deviceList43 at the very
            // start with no blank.
            if (allGroupedDevices.isEmpty()) {
                resultDevices.add(new Device());
            }
            // deviceList43 here already includes the s20Devices and ydSocketDevices buckets, with
            // no divider after them.
            resultDevices.addAll(deviceList43);
        } else {
            deviceList2s.addAll(deviceList43);
        }
        // combinedDevices merges type 5 (except appDeviceId 65533), 6, 32, 33 and the type
        // 11/appDeviceId 10 bucket into one section, in that order.
        combinedDevices.addAll(deviceList5);
        combinedDevices.addAll(deviceList6);
        combinedDevices.addAll(deviceList32);
        combinedDevices.addAll(deviceList33);
        combinedDevices.addAll(deviceList11);
        // The recursive call passes excludeClassification true, so every device in it is bucketed
        // by type, grouped types stay in its result, and no dividers are added inside; the nested
        // call does not recurse again. When excludeClassification was already set,
        // unclassifiedDevices stays empty.
        if (!unclassifiedDevices.isEmpty() && !excludeClassification) {
            unclassifiedDevices = sortDevices(unclassifiedDevices, null, false, true, excludeSelf);
        }
        // The unclassified block comes first, after any front type 43 section, and gets a single
        // divider after the block as a whole.
        addDevices(resultDevices, unclassifiedDevices, addDivider);
        addDevices(resultDevices, deviceList20, addDivider);
        addDevices(resultDevices, deviceList57, addDivider);
        addDevices(resultDevices, deviceList120, addDivider);
        addDevices(resultDevices, deviceList1, addDivider);
        addDevices(resultDevices, deviceList0, addDivider);
        addDevices(resultDevices, deviceList38, addDivider);
        addDevices(resultDevices, deviceList19, addDivider);
        addDevices(resultDevices, deviceList116, addDivider);
        addDevices(resultDevices, deviceList2s, addDivider);
        addDevices(resultDevices, clhDevices, addDivider);
        addDevices(resultDevices, combinedDevices, addDivider);
        addDevices(resultDevices, deviceList36, addDivider);
        addDevices(resultDevices, deviceList108, addDivider);
        addDevices(resultDevices, deviceList112, addDivider);
        // Types 107 and 21, and the other grouped types below, appear in the result only when no
        // grouped list was requested; otherwise they are found only in allGroupedDevices.
        if (allGroupedDevices == null) {
            addDevices(resultDevices, deviceList107, addDivider);
            addDevices(resultDevices, deviceList21, addDivider);
        }
        addDevices(resultDevices, curtainDevices, addDivider);
        addDevices(resultDevices, deviceList9, addDivider);
        if (allGroupedDevices == null) {
            addDevices(resultDevices, deviceList65, addDivider);
            addDevices(resultDevices, deviceList66, addDivider);
            addDevices(resultDevices, deviceList46, addDivider);
            addDevices(resultDevices, deviceList26, addDivider);
            addDevices(resultDevices, deviceList22, addDivider);
            addDevices(resultDevices, deviceList23, addDivider);
            addDevices(resultDevices, deviceList27, addDivider);
            addDevices(resultDevices, deviceList55, addDivider);
            addDevices(resultDevices, deviceList25, addDivider);
            addDevices(resultDevices, deviceList54, addDivider);
            addDevices(resultDevices, deviceList56, addDivider);
        }
        // Type 14 follows the grouped types, and the type 30 sections follow type 14.
        addDevices(resultDevices, deviceList14, addDivider);
        // Each type 30 device forms its own section: the devices DeviceDao.getAlloneSunDevice
        // returns for it, then the device itself unless excludeSelf is set, then a divider; a
        // section is skipped entirely when both parts are empty.
        for (Device device : deviceList30) {
            List<Device> mList = new ArrayList<>();
            mList.addAll(dao.getAlloneSunDevice(device));
            if (!excludeSelf) {
                mList.add(device);
            }
            addDevices(resultDevices, mList, addDivider);
        }
        addDevices(resultDevices, deviceList16, addDivider);
        addDevices(resultDevices, deviceList62, addDivider);
        addDevices(resultDevices, pTypeDeviceList, addDivider);
        // With allGroupedDevices given, the result holds the classified buckets and the
        // unclassified block but none of the grouped types.
        return resultDevices;
    }

    /**
     * 是否是分类设备类型
     *
     * @param deviceType
     * @return
     */
    private static boolean isClassificationDeviceType(int deviceType) {
        // These thirteen types are bucketed even without a room id or WiFi. All of them are among
        // the types that allGroupedDevices can take, which also include 65, 66 and 107.
        switch (deviceType) {
            case 21:
            case 22:
            case 23:
            case 25:
            case 26:
            case 27:
            case 46:
            case 47:
            case 48:
            case 49:
            case 54:
            case 55:
            case 56:
                return true;
            default:
                return false;
        }
    }
}
