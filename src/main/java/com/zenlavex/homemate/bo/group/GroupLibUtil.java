/*
 * Static helpers that bridge device groups and the device list. They load group status from
 * DeviceStatusDao, test membership through GroupMemberDao, and convert a DeviceGroup into a Device
 * with group data packed into device fields. Status maps passed in are changed in place and
 * returned. Their group entries are keyed by groupId, which toDevice also uses as the deviceId, so
 * a group's status sits beside real device statuses.
 */
package com.zenlavex.homemate.bo.group;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceGroupDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.dao.GroupMemberDao;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 群组工具类
 */
public class GroupLibUtil {

    /**
     * 添加设备组的状态
     *
     * @return
     */
    public static Map<String, DeviceStatus> addGroupStatus(Map<String, DeviceStatus> deviceStatusMap, List<Device> deviceList) {

        // Only devices that ProductManager.isGroup accepts get a status; entries for other devices
        // are left as they are.
        for (Device device : deviceList) {
            if (ProductManager.isGroup(device)) {
                // With a null map nothing is stored and null is returned, though the loop over
                // deviceList still runs.
                if (deviceStatusMap != null) {
                    deviceStatusMap.put(device.getDeviceId(), getGroupStatus(device.getDeviceId()));
                }
            }
        }
        return deviceStatusMap;
    }


    /**
     * 从 device group 得到 device
     *
     * @return
     */
    public static Device coverToDimmerDevice(DeviceGroup deviceGroup) {
        return toDevice(deviceGroup);
    }


    /**
     * 从 device group s 得到 deviceList
     *
     * @param deviceGroups
     * @return
     */
    public static List<Device> coverToDimmerDevices(List<DeviceGroup> deviceGroups) {
        List<Device> deviceList = new ArrayList<>();
        Device device;
        // Null or empty input gives an empty list. A null group inside the list adds a null entry,
        // since toDevice returns null for it.
        if (CollectionUtils.isNotEmpty(deviceGroups)) {
            for (DeviceGroup door : deviceGroups) {
                device = coverToDimmerDevice(door);
                deviceList.add(device);
            }
        }
        return deviceList;
    }


    /**
     * 得到设备组的状态
     *
     * @param groupId
     */
    public static DeviceStatus getGroupStatus(String groupId) {
        return DeviceStatusDao.getInstance().getGroupStatus(groupId);
    }

    /**
     * 群组中是否包含某个设备
     *
     * @param deviceId 设备id
     * @return true表示包含，false表示不包含
     */
    public static boolean isDeviceGroupContainDevice(String groupId, String deviceId) {
        boolean isDeviceInGroup = false;
        // An empty or null id returns false without querying the DAO.
        if (!StringUtil.isEmpty(deviceId) && !StringUtil.isEmpty(groupId)) {
            boolean isDeviceInRefreshGroup = GroupMemberDao.getInstance().isGroupMember(groupId, deviceId);
            if (isDeviceInRefreshGroup) {
                isDeviceInGroup = true;
            }
        }
        return isDeviceInGroup;
    }


    /**
     * 群组中是否包含相同的设备成员
     *
     * @param leftGroupId  组id
     * @param rightGroupId 组id
     * @return true表示包含，false表示不包含
     */
    public static boolean isDeviceGroupContainSameMember(String leftGroupId, String rightGroupId) {
        boolean isSame = false;
        if (!StringUtil.isEmpty(leftGroupId) && !StringUtil.isEmpty(rightGroupId)) {
            // Both lists are loaded fresh, and retainAll trims the left one in place. This relies
            // on GroupMember.equals comparing deviceId only, so members of different groups match
            // when they point at the same device. For example, left {A,B} and right {B,C} leaves
            // {B} and returns true; any single shared device is enough.
            List<GroupMember> leftMembers = GroupMemberDao.getInstance().getGroupMembers(leftGroupId);
            List<GroupMember> rightMembers = GroupMemberDao.getInstance().getGroupMembers(rightGroupId);
            if (CollectionUtils.isNotEmpty(leftMembers) && CollectionUtils.isNotEmpty(rightMembers)) {
                leftMembers.retainAll(rightMembers);
                if (CollectionUtils.isNotEmpty(leftMembers)) {
                    isSame = true;
                }
            }
        }
        return isSame;
    }

    /**
     * 刷新组状态
     */
    public static List<DeviceGroup> refreshGroupStatus(Map<String, DeviceStatus> deviceStatusMap, Device device) {

        List<DeviceGroup> deviceGroupList = new ArrayList<>();

        // Groups are looked up for smart downlights, or for device type 38 when the current family
        // is not an admin family. Any other device returns an empty list and leaves the map alone.
        if (ProductManager.getInstance().isSmartDownlight(device) || (!FamilyManager.isAdminFamilyByCurrentFamily() && device.getDeviceType() == 38)) {
            //得到 groups
            deviceGroupList = DeviceGroupDao.getInstance().selGroupsByDevice(device);
            //更新组的 status
            for (DeviceGroup deviceGroup : deviceGroupList) {
                if (deviceStatusMap != null) {
                    // Each group's status is reread from the DAO and stored under its groupId,
                    // replacing any older entry.
                    deviceStatusMap.put(deviceGroup.getGroupId(), getGroupStatus(deviceGroup.getGroupId()));
                }
            }
        }


        return deviceGroupList;
    }

    /**
     * 设备 onoffStatus
     * value1  为1 表示 组下 全关
     *
     * @param familyId
     * @param deviceStatus
     */
    public static void setDeviceOnoffStatus(String familyId, DeviceStatus deviceStatus) {

        boolean state = DeviceStatusDao.getInstance().isDeviceGroupOn(familyId);

        // value1 is inverted: 0 when isDeviceGroupOn reports true, 1 when it reports false, which
        // the comment above reads as all off.
        deviceStatus.setValue1(state ? 0 : 1);

    }

    public List<Device> getDeviceAndDeviceGroupList(String familyId, int roomNo) {
        List<Device> deviceList = new ArrayList<>(1);
        String.format("select * from device,deviceGroup where ");
        return deviceList;
    }

    /**
     * 数据转换
     *
     * @param deviceGroup
     * @return
     */
    public static Device toDevice(DeviceGroup deviceGroup) {
        // A null group gives null, so callers that add the result to a list can end up with null
        // entries.
        if (deviceGroup != null) {
            Device device = new Device();
            /*
             * 设置设备类型
             */
            device.setDeviceType(-2);
            device.setDeviceId(deviceGroup.getGroupId());
            // uid is filled with familyId, the same value stored in extAddr below.
            device.setUid(deviceGroup.getFamilyId());
            device.setDeviceName(deviceGroup.getGroupName());
            device.setRoomId(deviceGroup.getRoomId());
            //irDeviceId 用来存放 userId
            device.setIrDeviceId(deviceGroup.getUserId());
            //extAddr 用来存放 familyId
            device.setExtAddr(deviceGroup.getFamilyId());
            //endpoint 用来存放 groupNo
            device.setEndpoint(deviceGroup.getGroupNo());
            // pic goes into company and groupType into subDeviceType; readers must know these
            // Device fields hold group data when the object came from toDevice.
            device.setSubDeviceType(deviceGroup.getGroupType());
            device.setCompany(deviceGroup.getPic());
            device.setCreateTime(deviceGroup.getCreateTime());
            device.setUpdateTime(deviceGroup.getUpdateTime());
            device.setGroupId(deviceGroup.getGroupId());
            device.setSequence(deviceGroup.getSequence());
            return device;
        } else {
            return null;
        }
    }

    /**
     * Only group type 4 has a mapping, to device type 38; any other value returns -1.
     */
    public static int getDeviceTypeByDeviceGroupType(int deviceGroupType) {
        int deviceType = -1;
        switch (deviceGroupType) {
            case 4:
                deviceType = 38;
                break;
        }
        return deviceType;

    }
}
