/*
 * Static helpers that read floors, rooms and devices through the FloorDao, RoomDao and DeviceDao
 * singletons to answer display questions for a family. They report which room or floor is the
 * default, how many devices a room holds, what label a room gets and in what order devices are
 * listed. Every id that FloorAndRoomTool treats as a default room is resolved to the family's one
 * default room record. getFloorNameAndRoomName builds labels and getFloorNameAndRoomNames caches
 * them per room id. Device lists either come fresh from the DAO through filterNoShowDevice and
 * DeviceSort, or, in sortAllRoomDevices, are regrouped by FloorSequenceSort and RoomSequenceSort
 * order. Both filter methods remove entries from the list they are given instead of building a new
 * one.
 */
package com.jalnedex.smart.common.model.device;

import android.content.Context;
import android.database.DatabaseUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.FloorDao;
import com.zenlavex.homemate.dao.RoomDao;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DeviceSort;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.FloorAndRoomTool;
import com.zenlavex.homemate.util.PhoneUtil;
import com.zenlavex.homemate.util.StringUtil;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.helper.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于楼层和房间操控的工具类
 */
public class FloorAndRoomUtil {
    /**
     * Sentinel room id for the placeholder entry used to add a room rather than a stored room;
     * isAddRoom compares ids against it.
     */
    public static final String ADD_ROOM_ID = "is_add_room";

    /**
     * True only when the stored floor count for the family is above one; a family with no floors
     * or one floor gives false.
     */
    public static boolean isMultiFloors(String familyId) {
        return FloorDao.getInstance().selFamilyFloorCount(familyId) > 1;
    }

    /**
     * 添加房间
     *
     * @param roomId
     * @return true 为加号集合
     */
    public static boolean isAddRoom(String roomId) {
        return !StringUtil.isEmpty(roomId) && ADD_ROOM_ID.equals(roomId);
    }

    /**
     * 查询所有楼层中的默认房间
     */
    public static Room getDefaultRoomInfo(String familyId) {
        // Returns whatever the DAO gives, so null when no default room is found; getDefaultRoomId
        // and getFloorNameAndRoomName both check for that null.
        return RoomDao.getInstance().selFamilyDefaultRoom(familyId);
    }

    /**
     * 获取默认楼层
     */
    public static Floor getDefaultFloorInfo(String familyId) {
        return FloorDao.getInstance().getDefaultFloor(familyId);
    }

    /**
     * 获取默认房间的ID
     *
     * @return String
     */
    public static String getDefaultRoomId(String familyId) {
        // Returns null when the family has no default room, so callers must handle a null id.
        Room defaultRoom = getDefaultRoomInfo(familyId);
        if (defaultRoom != null) {
            return defaultRoom.getRoomId();
        }
        return null;
    }

    /**
     * Reports whether defaultFloorId appears among the given floors, skipping null floors and
     * floors with empty ids; a null or empty list, or a null defaultFloorId, gives false because
     * equals never matches null.
     */
    public static boolean checkBuildDefaultFloor(List<Floor> floors, String defaultFloorId) {
        if (floors!=null && !floors.isEmpty()) {
            for (Floor floor : floors) {
                if (floor != null) {
                    String floorId = floor.getFloorId();
                    if (!StringUtil.isEmpty(floorId) && floorId.equals(defaultFloorId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Fills the floor_floor_name_pattern resource with the spelled-out number from chineseNum,
     * e.g. index 3 puts the resource text for three into the pattern's placeholder.
     */
    public static String getFloorName(int index) {
        String num = chineseNum(index);
        String floorPattern = MyApplication.getInstance()
                .getString(R.string.floor_floor_name_pattern);
        return String.format(floorPattern, num);
    }

    /**
     * 阿拉伯数字转换为中文
     */
    public static String chineseNum(int num) {
        Context context = MyApplication.getInstance();
        // Digit words for 0 to 9 come from string resources, indexed by the decimal digit value.
        String[] arrnum = new String[]{
                context.getResources().getString(R.string.zero),
                context.getResources().getString(R.string.one),
                context.getResources().getString(R.string.two),
                context.getResources().getString(R.string.three),
                context.getResources().getString(R.string.four),
                context.getResources().getString(R.string.five),
                context.getResources().getString(R.string.six),
                context.getResources().getString(R.string.seven),
                context.getResources().getString(R.string.eight),
                context.getResources().getString(R.string.nine)};
        // For German the digits 1 to 9 get a trailing period while zero stays bare, so the later
        // equality test against the zero resource still recognises zero slots.
        if (PhoneUtil.isGerman()) {
            arrnum = new String[]{
                    context.getResources().getString(R.string.zero),
                    context.getResources().getString(R.string.one) + ".",
                    context.getResources().getString(R.string.two) + ".",
                    context.getResources().getString(R.string.three) + ".",
                    context.getResources().getString(R.string.four) + ".",
                    context.getResources().getString(R.string.five) + ".",
                    context.getResources().getString(R.string.six) + ".",
                    context.getResources().getString(R.string.seven) + ".",
                    context.getResources().getString(R.string.eight) + ".",
                    context.getResources().getString(R.string.nine) + "."};
        }
        // Place units from tens up to hundred-thousands; arrunit[i - 1] is the unit for the digit
        // at power 10^i.
        String[] arrunit = new String[]{"十", "百", "千", "万", "十万"};
        // One slot per decimal digit, filled from the lowest digit upwards, so arr[0] holds the
        // ones digit.
        int length = String.valueOf(num).length();

        String[] arr = new String[length];
        for (int i = 0; i < arr.length; i++) {
            int tempunit = num % 10;
            num = num / 10;
            arr[i] = "";
            arr[i] += arrnum[tempunit];
            // Only nonzero digits above the ones place get a unit; zeros stay bare so the joining
            // pass below can collapse them.
            if (tempunit != 0 && i > 0) {
                // A leading 1 in the tens or hundred-thousands place is written as the unit alone:
                // for 12, slot 1 becomes 十 rather than one plus 十, giving 十 then the word for two.
                // For 105 the leading 1 sits at i == 2, so it keeps its digit and becomes one plus
                // 百.
                if (tempunit == 1 && i == arr.length - 1 && (i == 1 || i == 5)) {
                    arr[i] = "";
                    arr[i] += arrunit[i - 1];
                } else {
                    arr[i] += arrunit[i - 1];
                }
            }

        }

        StringBuilder builder = new StringBuilder();

        // 连续的零只输出一个
        boolean flag = false;
        // Walking from the highest slot down, a zero is written only when a nonzero slot follows
        // it: 105 gives one百, zero, five, while the trailing zero of 20 is dropped, giving two十.
        for (int i = arr.length - 1; i >= 0; i--) {
            if (arr[i].equals(context.getResources().getString(R.string.zero))) {
                flag = true;
            } else {
                if (flag) {
                    builder.append(context.getResources().getString(R.string.zero));
                    flag = false;
                }
                builder.append(arr[i]);
            }
        }

        return builder.toString();
    }

    /**
     * 统计房间下的设备数量
     *
     * @param roomId
     * @return
     */
    public static int getDeviceCountByRoomId(String familyId, String roomId) {
        String condSQL;
        // Default rooms are counted through an SQL condition from FloorAndRoomTool covering the
        // default room ids; any other id becomes a single-quoted SQL literal via sqlEscapeString,
        // which doubles embedded quotes.
        if (FloorAndRoomTool.isDefaultRoom(roomId, familyId)) {
            condSQL = FloorAndRoomTool.getDefaultRoomIdsSql(familyId);
        } else {
            condSQL = DatabaseUtils.sqlEscapeString(String.valueOf(roomId));
        }
        return DeviceDao.getInstance().getCurrentFamilyRoomsDevice(familyId, condSQL);
    }

    /**
     * 获取房间名称，默认房间取默认房间信息中的名称，非默认房间取传入的名称
     *
     * @param roomid
     * @param homeName
     * @return
     */
    public static String defaultRoomNameCheck(String familyId, String roomid, String homeName) {
        // Only an id equal to the family's default room id takes the stored default room name;
        // null, empty or other ids return homeName unchanged, even when homeName is null.
        String roomName = homeName;
        // 获取默认房间信息
        Room defaultRoom = RoomDao.getInstance().selFamilyDefaultRoom(familyId);
        // 如果是默认房间则本地存储房间名称为主
        if (!StringUtil.isEmpty(roomid) && (defaultRoom != null && roomid.equals(defaultRoom.getRoomId()))) {
            roomName = defaultRoom.getRoomName();
        } else {
            // 非默认房间
            roomName = homeName;
        }
        return roomName;
    }

    /**
     * 获得楼层和房间的名字组合
     *
     * @param roomId
     * @return
     */
    public static String getFloorNameAndRoomName(String roomId, String familyId) {
        // Fallback label from the floor_default_room resource, kept when a room name is empty or
        // no floor and room row is found.
        String floorAndRoomName = ViHomeApplication.getAppContext()
                .getResources().getString(R.string.floor_default_room);

        // A default room takes its name from the default room record and is prefixed with the
        // default floor name only when the family lists more than one floor.
        if (FloorAndRoomTool.isDefaultRoom(roomId, familyId)) {
            Room defaultRoom = getDefaultRoomInfo(familyId);
            Floor defaultFloor = getDefaultFloorInfo(familyId);
            if (defaultRoom != null) {
                floorAndRoomName = defaultRoom.getRoomName();
            } else {
                MyLogger.llog().e("getFloorNameAndRoomName() defaultRoom is null ~");
            }
            if (defaultFloor == null) {
                MyLogger.llog().e("getFloorNameAndRoomName()  defaultFloor is null ~");
            }
            // The else branch also logs when the family simply has one floor; the label is then
            // the room name, or the fallback, with no floor prefix.
            List<Floor> floors = FloorDao.getInstance().selAllFloorsAndDefault(familyId);
            if (floors != null && floors.size() > 1 && defaultFloor != null) {
                floorAndRoomName = defaultFloor.getFloorName() + " " + floorAndRoomName;
            } else {
                MyLogger.llog().e("getFloorNameAndRoomName()  room init is error ~");
            }
            return floorAndRoomName;
        }

        // The DAO returns the floor name and then the room name; a null result or any other length
        // leaves the fallback label.
        String[] result = RoomDao.getInstance().selFloorNameAndRoomName(roomId, familyId);
        if (result != null && result.length == 2) {
            String floorName = result[0];
            String homeName = result[1];
            // Swaps in the stored default room name when roomId matches the default room.
            String roomName = defaultRoomNameCheck(familyId, roomId, homeName);
            MyLogger.llog().d("getFloorNameAndRoomName()->floorName:" + floorName + ",roomName:" + roomName);
            List<Floor> floors = FloorDao.getInstance().selAllFloorsAndDefault(familyId);
            // With at most one floor the floor name is never shown: the label is the room name, or
            // the fallback when that name is empty.
            if (floors == null || floors.size() <= 1) {
                if (StringUtil.isEmpty(roomName)) {
                    roomName = floorAndRoomName;
                }
                floorAndRoomName = roomName;
            } else {
                // With several floors the label is the floor name, a space and the room name, e.g.
                // F2 and Study give "F2 Study"; an empty floor name drops the prefix, and an empty
                // room name is replaced by the fallback.
                if (StringUtil.isEmpty(floorName)) {
                    if (StringUtil.isEmpty(roomName)) {
                        roomName = floorAndRoomName;
                    }
                    floorAndRoomName = roomName;
                } else {
                    if (!StringUtil.isEmpty(roomName)) {
                        floorAndRoomName = floorName + " " + roomName;
                    } else {
                        floorAndRoomName = floorName + " " + floorAndRoomName;
                    }
                }
            }
        }
        return floorAndRoomName;
    }

    /**
     * 判断缓存的房间信息与数据库查询房间是否一致
     *
     * @param room
     * @return false：一致，没有改动
     */
    public static boolean isRoomChanged(Room room) {
        if (room == null) {
            return false;
        }
        // A null room, or an id with no stored row, counts as unchanged; otherwise name, floor id
        // and room type are compared, but not the image url.
        Room oldRoom = RoomDao.getInstance().selRoomById(room.getRoomId());
        return oldRoom != null && (!oldRoom.getRoomName().equals(room.getRoomName())
                || !oldRoom.getFloorId().equals(room.getFloorId())
                || oldRoom.getRoomType() != room.getRoomType());
    }

    /**
     * 判断缓存的房间信息与数据库查询房间是否一致 包括房间图片地址
     *
     * @param room
     * @return false：一致，没有改动
     */
    public static boolean isRoomUrlChanged(Room room) {
        if (room == null) {
            return false;
        }
        // Unlike isRoomChanged, only name and image url are compared; floor and room type are
        // ignored.
        Room oldRoom = RoomDao.getInstance().selRoomById(room.getRoomId());
        if (oldRoom == null) return false;
        // A stored url that differs from the new one, including a new null, counts as a change,
        // and so does a stored null against a new non-null url; both null is no change.
        return (!oldRoom.getRoomName().equals(room.getRoomName())
                || oldRoom.getImgUrl() != null && !oldRoom.getImgUrl().equals(room.getImgUrl())
                || oldRoom.getImgUrl() == null && room.getImgUrl() != null);
    }


    /**
     * 默认房间和自定一房间排序,便于显示.
     * 无房间的设备排在最前面
     *
     * @param deviceList device list info
     * @param ext        未使用
     * @return new device list
     */
    public static List<Device> sortAllRoomDevices(List<Device> deviceList, boolean... ext) {
        // A null or empty list is returned as is; otherwise a new list is built and the input is
        // only read. Order: devices whose room id has no stored room first, then devices grouped
        // by floor and by room within floor.
        List<Device> result = deviceList;
        if (CollectionUtils.isNotEmpty(deviceList)) {
            Device device;
            result = new ArrayList<>();
            RoomDao roomDao = RoomDao.getInstance();
            FloorDao floorDao = FloorDao.getInstance();
            Room room = null;
            Floor floor = null;
            List<Room> roomList = new ArrayList();
            // roomIdList and floorIdList record what was already added, so each floor enters
            // floorList once and each room enters its floor's list once even when many devices
            // share it.
            List<String> roomIdList = new ArrayList<>();
            List<Floor> floorList = new ArrayList<>();
            List<String> floorIdList = new ArrayList<>();
            List<Device> noRoomList = new ArrayList<>();
            String roomId;
            String floorId;
            // 根据roomId , key为roomId,value为device
            Map<String, List<Device>> roomMap = new HashMap<>();
            // 根据楼层f找出所有的房间 ，key 为fllorId,value 为roomList
            Map<String, List<Room>> floorMap = new HashMap<>();
            for (int i = 0, j = deviceList.size(); i < j; i++) {
                device = deviceList.get(i);
                //如果设备=null的时候
                if (device == null) {
                    continue;
                }
                // 房间数目组
                roomId = device.getRoomId();
                String familyId = FamilyManager.getCurrentFamilyId();
                // Every id FloorAndRoomTool treats as the current family's default room maps to
                // the one default room id, so those devices share a single bucket in roomMap.
                if (FloorAndRoomTool.isDefaultRoom(roomId, familyId)) {
                    roomId = getDefaultRoomId(familyId);
                }

                // A device counts as roomless when no room row is found for its possibly remapped
                // id, and is then put in noRoomList.
                room = roomDao.selRoomById(roomId);
                if (room != null) {
                    List<Device> rooms = roomMap.get(roomId);
                    if (rooms == null) {
                        rooms = new ArrayList<>();
                        roomMap.put(roomId, rooms);
                    }
                    rooms.add(device);

                    // 房间没有对应楼层时不参与楼层排序
                    floor = floorDao.selFloor(room.getFloorId());
                    if (floor != null) {
                        floorId = floor.getFloorId();

                        if (!floorIdList.contains(floorId)) {
                            floorIdList.add(floorId);
                            floorList.add(floor);
                        }
                        if (!roomIdList.contains(roomId)) {
                            roomIdList.add(roomId);
                            List<Room> rList = floorMap.get(floorId);
                            if (rList == null) {
                                rList = new ArrayList<>();
                                floorMap.put(floorId, rList);
                            }
                            rList.add(room);
                        }
                    }
                } else {
                    // 无房间号的device
                    noRoomList.add(device);
                }
            }
            //无房间号的device
            if (!noRoomList.isEmpty()) {
                result.addAll(DeviceSort.sortHomeDevices(noRoomList));
            }
            // 第一步先 对floor按顺序处理
            Collections.sort(floorList, new FloorSequenceSort());
            List<Room> floorRooms;
            // floorList was sorted just above; rooms are now sorted inside each floor and appended
            // floor by floor, so roomList holds rooms in display order.
            for (Floor f : floorList) {
                floorRooms = floorMap.get(f.getFloorId());
                if (!CollectionUtils.isEmpty(floorRooms)) {
                    Collections.sort(floorRooms, new RoomSequenceSort());
                    roomList.addAll(floorRooms);
                }
            }
            // 第二步在floor中按room添加
            List<Device> roomDevices;
            // Devices are appended room by room in roomList order, and each room's devices are
            // sorted on their own by DeviceSort.
            for (Room r : roomList) {
                roomDevices = roomMap.get(r.getRoomId());
                if (!CollectionUtils.isEmpty(roomDevices)) {
                    result.addAll(DeviceSort.sortHomeDevices(roomDevices));
                }
            }
        }
        return result;
    }

    /**
     * 根据设备list 中的设备查询所有的楼层与房间名称
     *
     * @param deviceList device list info
     * @return key 为 roomId，value 为楼层与房间名称
     */
    public static Map<String, String> getFloorNameAndRoomNames(List<Device> deviceList) {
        // Labels are computed once per distinct room id, always for the current family, so devices
        // in the same room reuse the stored label; a null or empty list gives an empty map.
        Map<String, String> roomFloor = new HashMap<>();
        if (deviceList != null && !deviceList.isEmpty()) {
            for (Device device : deviceList) {
                if (!roomFloor.containsKey(device.getRoomId())) {
                    String floorRoom = FloorAndRoomUtil.getFloorNameAndRoomName(device.getRoomId(), FamilyManager.getCurrentFamilyId());
                    roomFloor.put(device.getRoomId(), floorRoom);
                }
            }
        }
        return roomFloor;
    }

    /**
     * @param roomFloorP roomFloor info
     * @param roomId     room id info
     * @param roomFloors room floor info
     * @return room floor name if exist info
     */
    public static String getRoom(String roomFloorP, String roomId, Map<String, String> roomFloors) {
        // Returns the stored label when roomFloors has the key, otherwise roomFloorP; a key mapped
        // to null returns null, and roomFloors itself must not be null.
        String roomFloor = roomFloorP;
        if (roomFloors.containsKey(roomId)) {
            roomFloor = roomFloors.get(roomId);
        }
        return roomFloor;
    }

    /**
     * 获取当前家庭下的授权房间的所有设备列表
     *
     * @param familyId       family id info
     * @param currentRoomIds list to search info.
     * @param userName       user name info
     * @return device list info
     */
    public static List<Device> getAllDeviceListFilterSort(String familyId, List<String> currentRoomIds, String userName,
                                                          ArrayList<String> mNoAuthroityRoomIds,
                                                          List<Integer> noShowDevice, boolean searchMainDevice, boolean searchScens) {
        // Returns null, not an empty list, when currentRoomIds is null or empty; otherwise a list
        // that may be empty.
        List<Device> deviceList = null;
        // The filter below removes the unauthorised ids from the caller's own currentRoomIds list,
        // so the caller sees the shortened list afterwards.
        if (currentRoomIds != null && currentRoomIds.size() > 0) {
            // 过滤掉当前无权限授权的房间
            currentRoomIds = filterNoAuthroityRoomList(currentRoomIds, mNoAuthroityRoomIds);

            deviceList = new ArrayList<>();
            String roomId;

            // 获取当前房间下的所有设备
            List<Device> roomDevicesList;
            // Devices are concatenated in room id order, each room sorted separately, so there is
            // no sorting across rooms.
            for (int i = 0, j = currentRoomIds.size(); i < j; i++) {
                // 设备房间号不能为空
                roomId = currentRoomIds.get(i);
                if (StringUtil.isEmpty(roomId)) {
                    continue;
                }

                roomDevicesList = getDeviceListByRoomIdFilterSort(familyId, roomId, userName, noShowDevice, searchMainDevice, searchScens);
                if (roomDevicesList != null && roomDevicesList.size() > 0) {
                    deviceList.addAll(roomDevicesList);
                }
            }
        }
        return deviceList;
    }

    /**
     * 过滤掉当前账号下无权行房间号
     *
     * @param currentRoomIds        家庭下的所有房间号
     * @param mNoAuthroityRoomIds   无权限的房间号
     * @return 过滤后的房间号
     */
    public static List<String> filterNoAuthroityRoomList(List<String> currentRoomIds, ArrayList<String> mNoAuthroityRoomIds) {
        if (currentRoomIds != null && currentRoomIds.size() > 0) {
            String mRoomId;
            // Matching ids are removed in place and j is stepped back so the element shifted into
            // slot j is checked too: for [a, b, c] with b denied, b is removed at j = 1, c moves
            // to slot 1 and is examined next. A null denial list leaves every id, and empty ids
            // are always kept.
            for (int j = 0; j < currentRoomIds.size(); j++) {
                mRoomId = currentRoomIds.get(j);
                if (mNoAuthroityRoomIds != null) {
                    if (!StringUtil.isEmpty(mRoomId)) {
                        if (mNoAuthroityRoomIds.contains(mRoomId)) {
                            currentRoomIds.remove(mRoomId);
                            j--;
                        }
                    }
                }
            }
        }
        return currentRoomIds;
    }

    /**
     * 获取房间下的设备列表
     *
     * @param familyId  family id info.
     * @param roomId    room id info.
     * @param userName  userName info.
     * @return device list.
     */
    public static List<Device> getDeviceListByRoomIdFilterSort(String familyId, String roomId, String userName, List<Integer> noShowDevices, boolean searchMainDevice, boolean searchScens) {
        // Devices come from the DAO in the order given by DeviceUtil.getOrderBySQL, then
        // filterNoShowDevice removes hidden ones from that same list before DeviceSort reorders
        // it.
        List<Device> allDeviceList = DeviceDao.getInstance().getDevicesByRoom(familyId, roomId, userName, DeviceUtil.getOrderBySQL(), true);
        allDeviceList = filterNoShowDevice(allDeviceList, noShowDevices, searchMainDevice, searchScens);
        allDeviceList = DeviceSort.sortHomeDevices(allDeviceList);
        return allDeviceList;
    }

    /**
     * Removes in place any device whose type is in mNoShowDevices, any device for which
     * ProductManager.isMultipleMainDevice returns false given searchMainDevice, and, when
     * searchScens is set, any device ProductManager reports as a sensor module other subtype.
     */
    public static List<Device> filterNoShowDevice(List<Device> devices, List<Integer> mNoShowDevices, boolean searchMainDevice, boolean searchScens) {
        if (devices != null && devices.size() > 0) {
            Device device;
            for (int j = 0; j < devices.size(); j++) {
                device = devices.get(j);
                // 如果设备不可显示则过滤
                if ((device != null && mNoShowDevices != null && mNoShowDevices.contains(device.getDeviceType())) ||
                        !ProductManager.isMultipleMainDevice(device, searchMainDevice) ||
                        (searchScens && ProductManager.getInstance().isSensorModuleOtherSubType(device))) {
                    devices.remove(device);
                    // Stepping j back after a removal keeps the loop from skipping the element
                    // that slides into the freed slot.
                    j--;
                }
            }
        }
        return devices;
    }
}
