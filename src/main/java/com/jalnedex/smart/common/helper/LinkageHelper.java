/*
 * Holds the editing state of one linkage in a shared singleton: trigger conditions, limit
 * conditions and outputs, each in an insertion-ordered map keyed by string, and builds the beans
 * and display texts that screens show for them. A session starts with clear(). Then
 * initLinkageConditionList and initLinkageOutputBean load the stored rows through the DAOs and
 * wrap them as beans marked edit. The select* and add* methods then merge the user's choices,
 * marking new beans add and flagging dropped stored beans delete. The list getters hand back only
 * the beans not marked delete. Factory methods build default LinkageCondition and LinkageOutput
 * records for each kind of trigger and action.
 */
package com.jalnedex.smart.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.api.LocalDataApi;
import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.NotificationAuth;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.FamilyUsersDao;
import com.zenlavex.homemate.dao.FloorDao;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.dao.LinkageDao;
import com.zenlavex.homemate.dao.RoomDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.model.bind.scene.SceneLinkageTool;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.LibSceneTool;
import com.symevel.business.constants.EnumConstants;
import com.symevel.business.utils.GsonUtils;
import com.symevel.business.utils.JsonUtils;
import com.symevel.business.utils.TimerUtils;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.common.model.device.BindTool;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.scene.model.ActionTool;
import com.jalnedex.smart.modules.scene.model.ConditionTypeBean;
import com.jalnedex.smart.modules.scene.model.LinkageConditionBean;
import com.jalnedex.smart.modules.scene.model.LinkageOutputBean;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;
import com.jalnedex.smart.modules.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 联动工具类
 */
public class LinkageHelper {
    /**
     * Condition type settings keyed by condition type id, filled once from condition_config.json
     * by getConditionTypeBeanMap; clear() leaves this cache untouched.
     */
    private Map<Integer, ConditionTypeBean> conditionTypeBeanMap = new HashMap<>();
    /**
     * Trigger conditions (priority level 0) keyed by bean keyId: the device id for device
     * conditions, a ConditionKeyId name for timer, effective time and similar, or the target value
     * string for member selections. Insertion order sets display order.
     */
    private Map<String, LinkageConditionBean> conditionBeanMap = new LinkedHashMap<>();
    /**
     * Outputs keyed by the output's deviceId, which holds a device id, a scene number or a target
     * linkage id depending on type, or by action name when deviceId is empty, as for
     * notifications.
     */
    private Map<String, LinkageOutputBean> outputBeanMap = new LinkedHashMap<>();
    /**
     * Limit conditions (priority level 1), keyed by bean keyId like the trigger map.
     */
    private Map<String, LinkageConditionBean> limitConditionBeanMap = new LinkedHashMap<>();

    /**
     * Holder-idiom singleton: the instance is created when SingletonHolder is first loaded, and
     * every caller shares the same maps, so one session's state stays visible until clear() is
     * called.
     */
    public static LinkageHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private LinkageHelper() {

    }

    /**
     * Must run before loading another linkage, because the init methods only add to the maps and
     * never empty them. It also clears SelectDataHelper, which initLinkageOutputBean fills with
     * the targets of stored outputs.
     */
    public void clear() {
        conditionBeanMap.clear();
        outputBeanMap.clear();
        limitConditionBeanMap.clear();
        SelectDataHelper.getInstance().clear();
    }

    private static class SingletonHolder {
        private static final LinkageHelper INSTANCE = new LinkageHelper();
    }

    /**
     * Returns the live field, so changes made by the caller change the helper's state directly.
     */
    public Map<String, LinkageOutputBean> getOutputBeanMap() {
        return outputBeanMap;
    }

    /**
     * Returns the live limit map; callers that edit it change what getLinkageConditionBeanList(1)
     * returns.
     */
    public Map<String, LinkageConditionBean> getLimitConditionBeanMap() {
        return limitConditionBeanMap;
    }

    /**
     * Lazily parses the bundled config on first use and caches it. If the parse yields no entries,
     * the map stays empty and the file is read again on the next call.
     */
    public Map<Integer, ConditionTypeBean> getConditionTypeBeanMap() {
        if (conditionTypeBeanMap.size() == 0) {
            String json = JsonUtils.getJson("condition_config.json", MyApplication.getInstance());
            List<ConditionTypeBean> templateBeans = GsonUtils.parseJson(json, new TypeToken<List<ConditionTypeBean>>() {
            }.getType());
            // When two entries share a condition type, the later one replaces the earlier in the
            // map.
            for (ConditionTypeBean bean : templateBeans) {
                conditionTypeBeanMap.put(bean.getConditionType(), bean);
            }
        }
        return conditionTypeBeanMap;
    }

    /**
     * Returns the live trigger map, not a copy.
     */
    public Map<String, LinkageConditionBean> getConditionBeanMap() {
        return conditionBeanMap;
    }

    /**
     * Values are treated as seconds since midnight, and only hour and minute are compared, so
     * seconds are ignored. Example: start 79200 (22:00) and end 21600 (06:00) give endHour 6 < 22,
     * so the result is true. Equal times, or an end later in the day, give false.
     */
    public boolean isNextDay(LinkageCondition startConditionBean, LinkageCondition endConditionBean) {
        int left = startConditionBean.getValue();
        int right = endConditionBean.getValue();
        int startHour = left / 3600;
        int endHour = right / 3600;
        if (endHour < startHour) {
            return true;
        } else if (endHour == startHour) {
            // Minutes are compared only when the hours match, e.g. 08:45 to 08:10 gives 10 < 45,
            // so the result is true.
            int startMin = left % (3600) / 60;
            int endMin = right % (3600) / 60;
            if (endMin < startMin) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the text for the effective-time window from the grouped effective-time conditions.
     * Any list not of exactly three entries returns the every-day text.
     */
    public String getEffectiveTimeName(Context context, List<LinkageCondition> effectiveTimeList) {
        // The expected three entries are one week-repeat condition (linkageType 2) plus start
        // (type 1, condition 3) and end (type 1, condition 4). This is the shape that
        // initConditionBeanMap produces by merging types 1 and 2 into one bean.
        if (effectiveTimeList.size() == 3) {

            LinkageCondition weekRepeatBean = null;
            LinkageCondition startConditionBean = null;
            LinkageCondition endConditionBean = null;
            for (LinkageCondition conditionBean : effectiveTimeList) {
                if (conditionBean.getLinkageType() == 2) {
                    weekRepeatBean = conditionBean;
                } else if (conditionBean.getLinkageType() == 1) {
                    if (conditionBean.getCondition() == 3) {
                        startConditionBean = conditionBean;
                    } else if (conditionBean.getCondition() == 4) {
                        endConditionBean = conditionBean;
                    }
                }
            }
            // A full week value of 255 with both times at 0 is shown as every day, without any
            // time range.
            if (weekRepeatBean.getValue() == 255 && startConditionBean.getValue() == 0 && endConditionBean.getValue() == 0) {
                return "每天";
            }
            // The week value has 128 subtracted before it is passed to getWeekText, so the stored
            // value is expected to carry that bit on top of the day bits.
            String weekRepeat = TimerUtils.getWeekText(context, weekRepeatBean.getValue() - 128);
            StringBuilder effectiveTime = new StringBuilder();
            effectiveTime.append(weekRepeat);
            effectiveTime.append("  ");
            effectiveTime.append(TimerUtils.getEffectiveTimeByValue(startConditionBean.getValue()));
            effectiveTime.append("-");
            String endTimeEffective = TimerUtils.getEffectiveTimeByValue(endConditionBean.getValue());
            // An end of midnight is shown as 24:00 so the range reads as ending at the close of
            // the day.
            if ("00:00".equals(endTimeEffective)) {
                endTimeEffective = "24:00";
            }
            // 次日 goes between the dash and the end time, e.g. start 79200 and end 21600 produce
            // week text, two spaces, the start text, a dash, 次日 and then the end text.
            if (isNextDay(startConditionBean, endConditionBean)) {
                effectiveTime.append("次日");
            }
            effectiveTime.append(endTimeEffective);
            return effectiveTime.toString();
        }
        return "每天";
    }

    /**
     * Level 0 returns trigger beans, skipping the effective-time bean, which is shown apart. Level
     * 1 returns limit beans. Beans marked delete are left out of both, and any other level gives
     * an empty list. Order follows map insertion.
     */
    public List<LinkageConditionBean> getLinkageConditionBeanList(int priorityLevel) {
        List<LinkageConditionBean> conditionBeanList = new ArrayList<>();
        if (priorityLevel == 0) {
            for (Map.Entry<String, LinkageConditionBean> entry : conditionBeanMap.entrySet()) {
                LinkageConditionBean linkageConditionBean = entry.getValue();
                if (linkageConditionBean.getTypeName() == LinkageConditionBean.LinkageTypeName.EffectiveTime) {
                    continue;
                }
                if (linkageConditionBean.getEditType() == LinkageConditionBean.EditType.delete) {
                    continue;
                }
                conditionBeanList.add(linkageConditionBean);
            }
        } else if (priorityLevel == 1) {
            for (Map.Entry<String, LinkageConditionBean> entry : limitConditionBeanMap.entrySet()) {
                LinkageConditionBean linkageConditionBean = entry.getValue();
                if (linkageConditionBean.getEditType() == LinkageConditionBean.EditType.delete) {
                    continue;
                }
                conditionBeanList.add(linkageConditionBean);
            }
        }

        return conditionBeanList;
    }

    /**
     * Turns a group of raw conditions into one display bean. Only the first element decides type,
     * icon, text and keyId, so the list must not be empty. Types 3, 5, 6 and 8 set no keyId.
     * Callers that store by keyId then use a null key, and a LinkedHashMap keeps one entry per
     * null key, so a later such bean replaces an earlier one.
     */
    public LinkageConditionBean getLinkageConditionBean(LinkageConditionBean.EditType editType, List<LinkageCondition> conditionList) {
        LinkageConditionBean linkageConditionBean = new LinkageConditionBean();
        linkageConditionBean.setConditionList(conditionList);
        linkageConditionBean.setEditType(editType);
        LinkageCondition linkageCondition = conditionList.get(0);
        // The relation only matters for member conditions below, where "and" selects the Limit
        // variant of the key.
        boolean isAnd = "and".equals(linkageCondition.getConditionRelation());
        int linkageType = linkageCondition.getLinkageType();
        int condition = linkageCondition.getCondition();
        switch (linkageType) {
            case 0:
                // Device condition: the device is read from the local DAO. The location is the
                // floor name followed by the room name when a floor name exists, otherwise just
                // the room name.
                String deviceId = linkageCondition.getDeviceId();
                Device device = DeviceDao.getInstance().getDevice(deviceId);
                linkageConditionBean.setTypeName(LinkageConditionBean.LinkageTypeName.Device);
                int deviceIcon = DeviceTool.getDeviceIcon(device);
                linkageConditionBean.setIconId(deviceIcon);
                String floorName = FloorDao.getInstance().selFloorNameBy(device.getFloorId());
                String roomName = RoomDao.getInstance().selRoomNameByRoomId(device.getRoomId());
                if (!TextUtils.isEmpty(floorName)) {
                    roomName = floorName + roomName;
                }
                linkageConditionBean.setLocation(roomName);
                linkageConditionBean.setDeviceName(device.getDeviceName());
                // The content is built from the single condition present when the bean is created.
                // Conditions merged into the bean later by the init methods do not recompute this
                // text.
                String name = getConditionName(conditionList);
                linkageConditionBean.setConditionContent(name);
                // Keying by device id lets initConditionBeanMap and initLimitConditionBeanMap find
                // this bean and append further conditions for the same device.
                linkageConditionBean.setKeyId(device.getDeviceId());
                break;
            case 1:
            // Types 1 and 2 share one bean under the EffectiveTime key; no content is set here,
            // and the text comes from getEffectiveTimeName.
            case 2://生效时间
                linkageConditionBean.setTypeName(LinkageConditionBean.LinkageTypeName.EffectiveTime);
                linkageConditionBean.setKeyId(LinkageConditionBean.ConditionKeyId.EffectiveTime.toString());
                break;
            case 3:
                linkageConditionBean.setTypeName(LinkageConditionBean.LinkageTypeName.Key);
                break;
            case 4:
                // The timer's stored value is turned into repeat text by TimerUtils, and every
                // timer bean shares the Timer key, so a new timer replaces the old one in a map.
                int time = linkageCondition.getValue();
                String repeatTime = TimerUtils.getRepeatTimeByValue(MyApplication.getInstance(), time);
                linkageConditionBean.setConditionContent(repeatTime);
                linkageConditionBean.setIconId(R.drawable.icon_scene_timer);
                linkageConditionBean.setTypeName(LinkageConditionBean.LinkageTypeName.Timer);
                linkageConditionBean.setKeyId(LinkageConditionBean.ConditionKeyId.Timer.toString());
                break;
            case 5:
                linkageConditionBean.setTypeName(LinkageConditionBean.LinkageTypeName.Ep);
                break;
            case 6:
                //位置联动
                if (condition == 7) {
                    //进入范围
                    linkageConditionBean.setConditionContent("进入家庭范围");
                } else if (condition == 8) {
                    //离开范围
                    linkageConditionBean.setConditionContent("离开家庭范围");
                }
                linkageConditionBean.setTypeName(LinkageConditionBean.LinkageTypeName.Location);
                break;
            case 7:
                //成员
                linkageCondition.setTag("");
                if (condition == 9) {
                    //回家
                    linkageConditionBean.setKeyId(isAnd ? LinkageConditionBean.ConditionKeyId.LimitGoHome.toString() : LinkageConditionBean.ConditionKeyId.GoHome.toString());
                    linkageConditionBean.setConditionContent("回家");
                } else if (condition == 10) {
                    //离家
                    linkageConditionBean.setConditionContent("离家");
                    linkageConditionBean.setKeyId(isAnd ? LinkageConditionBean.ConditionKeyId.LimitLeaveHome.toString() : LinkageConditionBean.ConditionKeyId.LeaveHome.toString());
                }
                // For member beans, selectMemberConditionBeanList later replaces the content with
                // the members' names.
                linkageConditionBean.setConditionName("成员动作");
                linkageConditionBean.setIconId(R.drawable.ic_tab_personal_selected);
                break;
            case 8:
                // 个性化
                linkageConditionBean.setIconId(com.symevel.business.R.drawable.icon_device_voice_panel);
                linkageConditionBean.setTypeName(LinkageConditionBean.LinkageTypeName.Voice);
                break;
            case 9:
                // The value is in tenths of a second, e.g. 300 becomes 30 and the text reads 30秒内.
                // Integer division drops any remainder.
                int value = linkageCondition.getValue();
                int delay = value / 10;
                String conditionContent = delay + "秒内";
                linkageConditionBean.setIconId(R.drawable.icon_scene_timer);
                linkageConditionBean.setTypeName(LinkageConditionBean.LinkageTypeName.LimitTime);
                linkageConditionBean.setKeyId(LinkageConditionBean.ConditionKeyId.LimitTime.toString());
                linkageConditionBean.setConditionContent(conditionContent);
                break;
            case 10:
                linkageConditionBean.setIconId(R.drawable.icon_weather_sun);
                linkageConditionBean.setTypeName(LinkageConditionBean.LinkageTypeName.SunRise);
                // Conditions other than 11 and 12 keep the sunrise type and icon but get no
                // content and no keyId.
                if (linkageCondition.getCondition() == 11) {
                    linkageConditionBean.setConditionContent("日出");
                    linkageConditionBean.setKeyId(LinkageConditionBean.ConditionKeyId.SunRise.toString());
                } else if (linkageCondition.getCondition() == 12) {
                    linkageConditionBean.setConditionContent("日落");
                    linkageConditionBean.setKeyId(LinkageConditionBean.ConditionKeyId.SunSet.toString());
                }
                break;
            default:
                break;

        }
        return linkageConditionBean;
    }

    /**
     * Reads every condition of the linkage from the DAO and keeps those of one priority level, in
     * DAO order. It returns an empty list when none match.
     */
    private List<LinkageCondition> getLinkageConditionList(String linkageId, int priorityLevel) {
        List<LinkageCondition> conditionList = new ArrayList<>();
        List<LinkageCondition> linkageConditionList = LinkageConditionDao.getInstance().selLinkageConditionsByLinkageId(linkageId);
        for (LinkageCondition linkageCondition : linkageConditionList) {
            if (linkageCondition.getPriorityLevel() == priorityLevel) {
                conditionList.add(linkageCondition);
            }
        }
        return conditionList;
    }

    /**
     * Groups trigger conditions into beans marked edit. The first condition of a device or of the
     * effective-time window creates the bean, and later ones are appended to its list. Example:
     * rows of type 2, 1 and 1 become one bean with three conditions. Every other type gets a fresh
     * bean per row, and a later row with the same keyId replaces the earlier one.
     */
    private void initConditionBeanMap(List<LinkageCondition> conditionList) {
        for (LinkageCondition linkageCondition : conditionList) {
            int linkageType = linkageCondition.getLinkageType();
            if (linkageType == 0) {
                LinkageConditionBean linkageConditionBean = conditionBeanMap.get(linkageCondition.getDeviceId());
                if (linkageConditionBean != null) {
                    linkageConditionBean.getConditionList().add(linkageCondition);
                    continue;
                }
            } else if (linkageType == 1 || linkageType == 2) {
                LinkageConditionBean linkageConditionBean = conditionBeanMap.get(LinkageConditionBean.ConditionKeyId.EffectiveTime.toString());
                if (linkageConditionBean != null) {
                    linkageConditionBean.getConditionList().add(linkageCondition);
                    continue;
                }
            }
            // Reached both for non-grouped types and for the first row of a group, whose new bean
            // then becomes the merge target.
            List<LinkageCondition> linkageConditionList = new ArrayList<>();
            linkageConditionList.add(linkageCondition);
            LinkageConditionBean linkageConditionBean = getLinkageConditionBean(LinkageConditionBean.EditType.edit, linkageConditionList);
            conditionBeanMap.put(linkageConditionBean.getKeyId(), linkageConditionBean);

        }
    }

    /**
     * Fills the limit map in the same way as initConditionBeanMap, but merges by device id only;
     * there is no effective-time grouping here.
     */
    private void initLimitConditionBeanMap(List<LinkageCondition> conditionList) {
        for (LinkageCondition linkageCondition : conditionList) {
            int condition = linkageCondition.getCondition();
            // Entries whose condition is 0, and all device entries (linkage type 0), are merged
            // into an existing bean under their device id; every other entry gets its own bean.
            if (condition == 0 || linkageCondition.getLinkageType() == 0) {
                LinkageConditionBean linkageConditionBean = limitConditionBeanMap.get(linkageCondition.getDeviceId());
                if (linkageConditionBean != null) {
                    linkageConditionBean.getConditionList().add(linkageCondition);
                    continue;
                }
            }
            // The new bean is stored under its keyId. That key matches the device id only for
            // device conditions, so later merges find device beans by that key.
            List<LinkageCondition> linkageConditionList = new ArrayList<>();
            linkageConditionList.add(linkageCondition);
            LinkageConditionBean linkageConditionBean = getLinkageConditionBean(LinkageConditionBean.EditType.edit, linkageConditionList);
            limitConditionBeanMap.put(linkageConditionBean.getKeyId(), linkageConditionBean);
        }
    }

    /**
     * Fills the trigger map before the limit map. Neither map is reset, so clear() must come first
     * when switching linkages.
     */
    public void initLinkageConditionList(String linkageId) {
        List<LinkageCondition> conditionList = getLinkageConditionList(linkageId, 0);//生效条件
        List<LinkageCondition> limitConditionList = getLinkageConditionList(linkageId, 1);//限制条件
        initConditionBeanMap(conditionList);
        initLimitConditionBeanMap(limitConditionList);
    }

    /**
     * Builds one new (add) member bean holding a condition per selected member, all with the same
     * target value. An empty member list makes getLinkageConditionBean fail on get(0).
     */
    public LinkageConditionBean selectMemberConditionBeanList(List<FamilyMember> memberList, String linkageId, int targetValue) {
        List<LinkageCondition> conditionList = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        for (FamilyMember familyMember : memberList) {
            LinkageCondition linkageCondition = getDefaultMemberLinkageCondition(familyMember, linkageId, targetValue);
            conditionList.add(linkageCondition);
            // The phone number is used when the user name is empty. Names are joined with no
            // separator, e.g. two members give one run-together string.
            if (TextUtils.isEmpty(familyMember.getUserName())) {
                stringBuilder.append(familyMember.getPhone());
            } else {
                stringBuilder.append(familyMember.getUserName());
            }
        }
        LinkageConditionBean linkageConditionBean = getLinkageConditionBean(LinkageConditionBean.EditType.add, conditionList);
        linkageConditionBean.setConditionContent(stringBuilder.toString());
        // Stored under the target value as a string, e.g. "9", not under the bean's keyId. A later
        // selection with the same target replaces this one.
        conditionBeanMap.put(String.valueOf(targetValue), linkageConditionBean);
        return linkageConditionBean;
    }

    /**
     * Wraps new trigger conditions as an add bean; an existing bean with the same keyId, such as
     * an earlier timer, is replaced.
     */
    public LinkageConditionBean addConditionBean(List<LinkageCondition> conditionList) {
        LinkageConditionBean linkageConditionBean = getLinkageConditionBean(LinkageConditionBean.EditType.add, conditionList);
        conditionBeanMap.put(linkageConditionBean.getKeyId(), linkageConditionBean);
        return linkageConditionBean;
    }

    /**
     * Same as addConditionBean but for the limit map.
     */
    public LinkageConditionBean addLimitConditionBean(List<LinkageCondition> conditionList) {
        LinkageConditionBean linkageConditionBean = getLinkageConditionBean(LinkageConditionBean.EditType.add, conditionList);
        limitConditionBeanMap.put(linkageConditionBean.getKeyId(), linkageConditionBean);
        return linkageConditionBean;
    }

    /**
     * Builds the default device condition for the given device. The linkageId argument is compared
     * with the relation strings "and"/"or" and is passed on unchanged to LocalDataApi.
     */
    public LinkageCondition getDefaultDeviceLinkageCondition(Device device, int localCondition, String linkageId) {
        boolean isAnd = "and".equals(linkageId);
        int priorityLevel;
        // Only "or" gives priority 0; "and", null and any other string give 1.
        if (!isAnd && "or".equals(linkageId)) {
            priorityLevel = 0;
        } else {
            priorityLevel = 1;
        }
        // A localCondition of -1 means the first condition type the device supports. When the
        // device supports none, -1 is passed on unchanged.
        if (localCondition == -1) {
            List<Integer> conditionList = SceneLinkageTool.getSupportConditionTypesByDevice(device);
            if (conditionList != null && conditionList.size() > 0) {
                localCondition = SceneLinkageTool.getSupportConditionTypesByDevice(device).get(0);
            }
        }
        // Returns the first generated condition with linkageType 0 (device), or null when none is
        // generated.
        List<LinkageCondition> linkageConditionList = LocalDataApi.getDefaultLinkageConditions(device, localCondition, priorityLevel, linkageId);
        for (LinkageCondition condition : linkageConditionList) {
            if (condition.getLinkageType() == 0) {
                return condition;
            }
        }
        return null;

    }

    /**
     * Member condition: the member's phone is stored as both deviceId and uid, and the user id as
     * the authorized id.
     */
    private LinkageCondition getDefaultMemberLinkageCondition(FamilyMember familyMember, String linkageId, int targetValue) {
        LinkageCondition linkageCondition = new LinkageCondition();
        linkageCondition.setAuthorizedId(familyMember.getUserId());
        linkageCondition.setLinkageType(LinkageConditionBean.LinkageType.FamilyMember.getValue());
        linkageCondition.setConditionRelation(linkageId);
        linkageCondition.setDeviceId(familyMember.getPhone());
        linkageCondition.setUid(familyMember.getPhone());
        // A relation other than "or" or "and" leaves the priority level at the object's default.
        if ("or".equals(linkageId)) {
            linkageCondition.setPriorityLevel(0);
        } else if ("and".equals(linkageId)) {
            linkageCondition.setPriorityLevel(1);
        }
        linkageCondition.setCondition(targetValue);
        return linkageCondition;


    }

    /**
     * The targetValue is the condition code; getLinkageConditionBean reads 11 as sunrise and 12 as
     * sunset. Priority follows the same "or"/"and" rule as the member factory.
     */
    public LinkageCondition getDefaultSunRiseLinkageCondition(String lindageId, int targetValue) {
        LinkageCondition linkageCondition = new LinkageCondition();
        linkageCondition.setLinkageType(LinkageConditionBean.LinkageType.SunRise.getValue());
        linkageCondition.setConditionRelation(lindageId);
        linkageCondition.setCondition(targetValue);
        if ("or".equals(lindageId)) {
            linkageCondition.setPriorityLevel(0);
        } else if ("and".equals(lindageId)) {
            linkageCondition.setPriorityLevel(1);
        }
        linkageCondition.setUid("");
        linkageCondition.setAuthorizedId("");
        return linkageCondition;

    }

    /**
     * The voice condition is always a trigger (priority 0), with an empty relation and a fresh
     * item id as its key number.
     */
    public LinkageCondition getDefaultIndividuationLinkageCondition(Device device) {
        LinkageCondition condition = new LinkageCondition();
        condition.setLinkageType(LinkageConditionBean.LinkageType.Voice.getValue());
        condition.setCondition(0);
        condition.setPriorityLevel(0);
        condition.setUid("");
        condition.setDeviceId(device.getDeviceId());
        condition.setKeyNo(LibSceneTool.getItemId());
        condition.setConditionRelation("");
        return condition;
    }


    /**
     * Timer condition set to the current local time, with the same "or"/"and" priority rule as the
     * other factories.
     */
    public LinkageCondition getDefaultTimeLinkageCondition(String linkageId) {
        LinkageCondition linkageCondition = new LinkageCondition();
        linkageCondition.setLinkageType(LinkageConditionBean.LinkageType.Timer.getValue());
        linkageCondition.setConditionRelation(linkageId);
        if ("or".equals(linkageId)) {
            linkageCondition.setPriorityLevel(0);
        } else if ("and".equals(linkageId)) {
            linkageCondition.setPriorityLevel(1);
        }
        linkageCondition.setUid("");
        linkageCondition.setAuthorizedId("");
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Seconds since midnight, shifted left 8 bits, so the low byte is zero. Example: 08:30:15
        // gives 30615, stored as 30615 << 8 = 7837440.
        int value = hour * 3600 + minute * 60 + second;
        linkageCondition.setValue(value << 8);
        return linkageCondition;

    }

    /**
     * Text for a device condition. The condition type comes from the first element only; BOOLEAN
     * types use the configured name, INTEGER types use range text, and a type missing from the
     * config or of another kind gives "".
     */
    public String getConditionName(List<LinkageCondition> linkageConditionList) {
        int conditionType = SceneLinkageTool.getConditionType(linkageConditionList.get(0));
        ConditionTypeBean conditionTypeBean = getConditionTypeBeanMap().get(conditionType);
        if (conditionTypeBean != null) {
            if (EnumConstants.DataValueType.BOOLEAN.getValue().equals(conditionTypeBean.getType())) {
                return conditionTypeBean.getConditionName();
            } else if (EnumConstants.DataValueType.INTEGER.getValue().equals(conditionTypeBean.getType())) {
                return getRangeConditionName(linkageConditionList, conditionTypeBean);
            }
        }
        return "";
    }

    /**
     * Range text for an INTEGER condition type. It returns "" for a null or empty list and when no
     * setting entry matches.
     */
    public String getRangeConditionName(List<LinkageCondition> linkageConditionList, ConditionTypeBean conditionTypeBean) {
        StringBuilder conditionName = new StringBuilder();
        if (linkageConditionList == null || linkageConditionList.size() == 0) {
            return conditionName.toString();
        }
        List<ConditionTypeBean.SettingData> settingDataList = conditionTypeBean.getSettingDataList();
        if (linkageConditionList.size() == 1) {
            LinkageCondition linkageCondition = linkageConditionList.get(0);
            int conditionId = linkageCondition.getCondition();
            int value = linkageCondition.getValue();
            // A keyNo of 0 means a plain threshold. Example: type 8, condition 1, value 26 gives
            // 温度, then 高于, then 26, then the configured symbol. Types not listed in the switch get
            // no label, and conditions other than 1–4 get no comparison word.
            if (linkageCondition.getKeyNo() == 0) {
                int conditionType = conditionTypeBean.getConditionType();
                switch (conditionType) {
                    case 7:
                        conditionName.append("湿度");
                        break;
                    case 8:
                        conditionName.append("温度");
                        break;
                    case 33:
                        conditionName.append("PM2.5");
                        break;
                    case 34:
                        conditionName.append("CO2");
                        break;
                }
                if (conditionId == 1 || conditionId == 3) {
                    conditionName.append("高于");
                } else if (conditionId == 2 || conditionId == 4) {
                    conditionName.append("低于");
                }
                conditionName.append(value);
                conditionName.append(conditionTypeBean.getSymbol());
            } else {
                // Otherwise the value names a preset: the first setting entry whose max or min
                // equals the value supplies the name.
                for (ConditionTypeBean.SettingData settingData : settingDataList) {
                    if (value == settingData.getMax() || value == settingData.getMin()) {
                        conditionName.append(settingData.getName());
                        break;
                    }
                }
            }
        } else {
            // Several conditions form a bounded range, shown by the first setting entry with
            // neither bound at -1.
            for (ConditionTypeBean.SettingData settingData : settingDataList) {
                if (settingData.getMax() != -1 && settingData.getMin() != -1) {
                    conditionName.append(settingData.getName());
                    break;
                }
            }
        }
        return conditionName.toString();

    }

    /**
     * Chooses the setting entry with the same rules as getRangeConditionName, but returns the
     * entry itself, or null for an empty input or no match.
     */
    public ConditionTypeBean.SettingData getConditionSettingData(List<LinkageCondition> linkageConditionList, ConditionTypeBean conditionTypeBean) {
        if (linkageConditionList == null || linkageConditionList.size() == 0) {
            return null;
        }

        List<ConditionTypeBean.SettingData> settingDataList = conditionTypeBean.getSettingDataList();
        if (linkageConditionList.size() == 1) {
            LinkageCondition linkageCondition = linkageConditionList.get(0);
            int value = linkageCondition.getValue();
            // A threshold (keyNo 0) maps to the last setting entry, so the setting list must not
            // be empty here.
            if (linkageCondition.getKeyNo() == 0) {
                return settingDataList.get(settingDataList.size() - 1);
            }
            for (ConditionTypeBean.SettingData settingData : settingDataList) {
                if (value == settingData.getMax() || value == settingData.getMin()) {
                    return settingData;
                }
            }

        } else {
            for (ConditionTypeBean.SettingData settingData : settingDataList) {
                if (settingData.getMax() != -1 && settingData.getMin() != -1) {
                    return settingData;
                }
            }
        }
        return null;
    }


    /**
     * Loads the stored outputs of a linkage as edit beans into the output map, and records each
     * target in SelectDataHelper. Outputs sharing a key overwrite earlier ones, and exceptions
     * from LocalDataApi are passed to the caller.
     */
    public void initLinkageOutputBean(String linkageId) throws Exception {
        List<LinkageOutput> linkageOutputList = LocalDataApi.getLinkageOutputsByLinkageId(linkageId);
        LogUtils.e(LinkageHelper.class.getSimpleName(), "initLinkageOutputBean:" + GsonUtils.toJsonString(linkageOutputList));
        for (LinkageOutput linkageOutput : linkageOutputList) {
            LinkageOutputBean linkageOutputBean = getLinkageOutputBean(linkageOutput);
            linkageOutputBean.setEditType(LinkageOutputBean.EditType.edit);
            // Notification outputs have no device id, so they are keyed by action name, the same
            // key addNotificationOutputBean uses.
            if (!TextUtils.isEmpty(linkageOutput.getDeviceId())) {
                outputBeanMap.put(linkageOutput.getDeviceId(), linkageOutputBean);
            } else {
                outputBeanMap.put(linkageOutput.getActionName(), linkageOutputBean);
            }
            // Only device, voice, scene and linkage outputs register a target. For scene and
            // linkage outputs, the scene number or linkage id is read from deviceId.
            switch (linkageOutputBean.getType()) {
                case device:
                case voice:
                    String deviceId = linkageOutput.getDeviceId();
                    Device device = DeviceDao.getInstance().getDevice(deviceId);
                    SelectDataHelper.getInstance().addActionDevice(device);
                    break;
                case scene:
                    SceneDao sceneDao = new SceneDao();
                    Scene scene = sceneDao.selScene(linkageOutput.getDeviceId());
                    SelectDataHelper.getInstance().addScene(scene);
                    break;
                case linkage:
                    LinkageDao linkageDao = new LinkageDao();
                    Linkage selectLinkage = linkageDao.selLinkageByLinkageId(linkageOutput.getDeviceId());
                    SelectDataHelper.getInstance().addLinkage(selectLinkage);
                    break;
            }
        }
    }

    /**
     * All outputs not marked delete, in insertion order, so it includes both stored (edit) and new
     * (add) beans.
     */
    public List<LinkageOutputBean> getLinkageOutputBeanList() {
        List<LinkageOutputBean> linkageOutputBeanList = new ArrayList<>();
        for (Map.Entry<String, LinkageOutputBean> entry : outputBeanMap.entrySet()) {
            LinkageOutputBean linkageOutputBean = entry.getValue();
            if (linkageOutputBean.getEditType() != LinkageOutputBean.EditType.delete) {
                linkageOutputBeanList.add(linkageOutputBean);
            }
        }
        return linkageOutputBeanList;
    }


    /**
     * Keyed by action name, so a notification with the same name replaces the earlier one.
     */
    public void addNotificationOutputBean(LinkageOutputBean linkageOutputBean) {
        outputBeanMap.put(linkageOutputBean.getLinkageOutput().getActionName(), linkageOutputBean);
    }

    /**
     * Keyed by device id, so a second security output with the same id replaces the first.
     */
    public void addSecurityOutputBean(LinkageOutputBean linkageOutputBean) {
        LogUtils.e(LinkageHelper.class.getSimpleName(), "addSecurityOutputBean:" + GsonUtils.toJsonString(linkageOutputBean));
        outputBeanMap.put(linkageOutputBean.getLinkageOutput().getDeviceId(), linkageOutputBean);
    }

    /**
     * Builds a display bean for an output. ActionTool decides the task type, and the type then
     * decides which DAO supplies the name, location and icon. The property list is built last from
     * the finished bean.
     */
    public LinkageOutputBean getLinkageOutputBean(LinkageOutput linkageOutput) {
        LinkageOutputBean linkageOutputBean = new LinkageOutputBean();
        EnumConstants.ActionTaskType taskType = ActionTool.getActionTaskType(linkageOutput);
        linkageOutputBean.setType(taskType);
        linkageOutputBean.setLinkageOutput(linkageOutput);
        switch (linkageOutputBean.getType()) {
            case device:
                Device device = DeviceDao.getInstance().getDevice(linkageOutput.getDeviceId());
                int deviceIcon = DeviceTool.getDeviceIcon(device);
                linkageOutputBean.setName(device.getDeviceName());
                linkageOutputBean.setLocation(DeviceTool.getDeviceRoomName(device));
                linkageOutputBean.setIconId(deviceIcon);
                break;
            case voice:
                Device voiceDevice = DeviceDao.getInstance().getDevice(linkageOutput.getDeviceId());
                linkageOutputBean.setName(voiceDevice.getDeviceName());
                linkageOutputBean.setLocation(RoomDao.getInstance().selRoomNameByRoomId(voiceDevice.getRoomId()));
                linkageOutputBean.setIconId(com.symevel.business.R.drawable.icon_device_voice_panel);
                break;
            case scene:
                // For scene and linkage outputs, deviceId holds the scene number or the target
                // linkage id.
                SceneDao sceneDao = new SceneDao();
                Scene scene = sceneDao.selScene(linkageOutput.getDeviceId());
                linkageOutputBean.setIconId(R.drawable.icon_scene_task);
                linkageOutputBean.setName(scene.getSceneName());
                break;
            case linkage:
                LinkageDao linkageDao = new LinkageDao();
                Linkage linkage = linkageDao.selLinkageByLinkageId(linkageOutput.getDeviceId());
                linkageOutputBean.setName(linkage.getLinkageName());
                linkageOutputBean.setIconId(R.drawable.icon_scene_task);
                break;
            case notification:
                // Any exception while building member names is caught and printed, leaving the
                // name unset while the icon is still set below.
                try {
                    List<NotificationAuth> authList = linkageOutput.getAuthList();
                    LogUtils.e(LinkageHelper.class.getSimpleName(), GsonUtils.toJsonString(authList));
                    StringBuilder stringBuilder = new StringBuilder();
                    // Each authorised member adds a space followed by the name, so the text starts
                    // with a space; unknown users add an empty name.
                    for (NotificationAuth auth : authList) {
                        String userId = auth.getUserId();
                        stringBuilder.append(" ");
                        stringBuilder.append(getMemberName(userId));
                    }
                    linkageOutputBean.setName(stringBuilder.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                linkageOutputBean.setIconId(R.drawable.icon_message_notification_tip);
                break;
            case security:
            default:
                linkageOutputBean.setIconId(R.drawable.icon_scene_task);
                break;
        }
        linkageOutputBean.setPropertyList(getDefaultLinkOutputProperty(MyApplication.getInstance(), linkageOutputBean));
        return linkageOutputBean;
    }

    /**
     * Finds the member with this user id in the current family and returns the family nickname, or
     * the phone when the nickname is empty. It returns "" when no member matches.
     */
    private String getMemberName(String userId) {
        Family currentFamily = HomeMateManager.getInstance().getCurrentFamily();
        FamilyUsersDao familyUsersDao = FamilyUsersDao.getInstance();
        List<FamilyMember> memberList = familyUsersDao.getFamiliyMembers(currentFamily.getFamilyId());
        String MemberName = "";
        for (FamilyMember member : memberList) {
            if (member.getUserId().equals(userId)) {
                if (TextUtils.isEmpty(member.getNicknameInFamily())) {
                    MemberName = member.getPhone();
                } else {
                    MemberName = member.getNicknameInFamily();
                }
                break;
            }
        }
        return MemberName;
    }


    /**
     * Syncs linkage outputs with the chosen linkages in two passes. First, each chosen linkage
     * that is absent, or present but marked delete, gets a new add bean, which replaces the
     * deleted one. Second, linkage beans no longer chosen are flagged delete if stored (edit) or
     * dropped if never saved (add).
     */
    public List<LinkageOutputBean> selectLinkageOutputList(Context context, Linkage linkage, List<Linkage> linkageList) {
        for (Linkage selectLinkage : linkageList) {
            if (outputBeanMap.get(selectLinkage.getLinkageId()) == null || outputBeanMap.get(selectLinkage.getLinkageId()).getEditType() == LinkageOutputBean.EditType.delete) {
                LinkageOutput linkageOutput = getDefaultLinkageOutput(context, linkage, selectLinkage);
                LinkageOutputBean linkageOutputBean = getLinkageOutputBean(linkageOutput);
                linkageOutputBean.setEditType(LinkageOutputBean.EditType.add);
                outputBeanMap.put(linkageOutput.getDeviceId(), linkageOutputBean);
            }
        }
        // Removal goes through the iterator so entries can be dropped while walking the map
        // without a ConcurrentModificationException.
        Iterator<Map.Entry<String, LinkageOutputBean>> iterator = outputBeanMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, LinkageOutputBean> entry = iterator.next();
            LinkageOutputBean linkageOutputBean = entry.getValue();
            if (linkageOutputBean.getType() == EnumConstants.ActionTaskType.linkage) {
                boolean isRemoved = true;
                for (Linkage selectLinkage : linkageList) {
                    if (linkageOutputBean.getLinkageOutput().getDeviceId().equals(selectLinkage.getLinkageId())) {
                        isRemoved = false;
                        break;
                    }
                }
                if (isRemoved) {
                    // Stored beans stay in the map as delete, so the deletion can still be acted
                    // on, while getLinkageOutputBeanList hides them.
                    if (linkageOutputBean.getEditType() == LinkageOutputBean.EditType.edit) {
                        linkageOutputBean.setEditType(LinkageOutputBean.EditType.delete);
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
        return getLinkageOutputBeanList();
    }

    /**
     * Same two-pass sync as selectLinkageOutputList, for device outputs keyed by device id; new
     * beans get the device's default action.
     */
    public List<LinkageOutputBean> selectDeviceLinkageOutputList(Linkage linkage, List<Device> deviceList) {
        for (Device device : deviceList) {
            if (outputBeanMap.get(device.getDeviceId()) == null || outputBeanMap.get(device.getDeviceId()).getEditType() == LinkageOutputBean.EditType.delete) {
                LinkageOutput linkageOutput = getDefaultDeviceOutput(linkage, device);
                LinkageOutputBean linkageOutputBean = getLinkageOutputBean(linkageOutput);
                linkageOutputBean.setEditType(LinkageOutputBean.EditType.add);
                outputBeanMap.put(linkageOutput.getDeviceId(), linkageOutputBean);
            }
        }
        Iterator<Map.Entry<String, LinkageOutputBean>> iterator = outputBeanMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, LinkageOutputBean> entry = iterator.next();
            LinkageOutputBean linkageOutputBean = entry.getValue();
            // Only device-type beans are checked, so voice, scene and other outputs stay untouched
            // here.
            if (linkageOutputBean.getType() == EnumConstants.ActionTaskType.device) {
                boolean isRemoved = true;
                for (Device device : deviceList) {
                    if (linkageOutputBean.getLinkageOutput().getDeviceId().equals(device.getDeviceId())) {
                        isRemoved = false;
                        break;
                    }
                }
                if (isRemoved) {
                    if (linkageOutputBean.getEditType() == LinkageOutputBean.EditType.edit) {
                        linkageOutputBean.setEditType(LinkageOutputBean.EditType.delete);
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
        return getLinkageOutputBeanList();
    }

    /**
     * Same two-pass sync for scene outputs, matched on scene number, which is stored in the
     * output's deviceId.
     */
    public List<LinkageOutputBean> selectSceneLinkageOutputList(Context context, Linkage linkage, List<Scene> sceneList) {
        for (Scene selectScene : sceneList) {
            if (outputBeanMap.get(selectScene.getSceneNo()) == null || outputBeanMap.get(selectScene.getSceneNo()).getEditType() == LinkageOutputBean.EditType.delete) {
                LinkageOutput linkageOutput = getDefaultSceneOutput(context, linkage, selectScene);
                LinkageOutputBean linkageOutputBean = getLinkageOutputBean(linkageOutput);
                linkageOutputBean.setEditType(LinkageOutputBean.EditType.add);
                outputBeanMap.put(linkageOutput.getDeviceId(), linkageOutputBean);
            }
        }
        Iterator<Map.Entry<String, LinkageOutputBean>> iterator = outputBeanMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, LinkageOutputBean> entry = iterator.next();
            LinkageOutputBean linkageOutputBean = entry.getValue();
            if (linkageOutputBean.getType() == EnumConstants.ActionTaskType.scene) {
                boolean isRemoved = true;
                for (Scene selectScene : sceneList) {
                    if (linkageOutputBean.getLinkageOutput().getDeviceId().equals(selectScene.getSceneNo())) {
                        isRemoved = false;
                        break;
                    }
                }
                if (isRemoved) {
                    if (linkageOutputBean.getEditType() == LinkageOutputBean.EditType.edit) {
                        linkageOutputBean.setEditType(LinkageOutputBean.EditType.delete);
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
        return getLinkageOutputBeanList();
    }

    /**
     * Same two-pass sync for voice outputs, whose new beans are default text-to-speech actions for
     * each chosen device.
     */
    public List<LinkageOutputBean> selectMixPadLinkageOutputList(Linkage linkage, List<Device> deviceList) {
        for (Device device : deviceList) {
            if (outputBeanMap.get(device.getDeviceId()) == null || outputBeanMap.get(device.getDeviceId()).getEditType() == LinkageOutputBean.EditType.delete) {
                LinkageOutput linkageOutput = getDefaultTTSLinkageOutput(linkage, device);
                LinkageOutputBean linkageOutputBean = getLinkageOutputBean(linkageOutput);
                linkageOutputBean.setEditType(LinkageOutputBean.EditType.add);
                outputBeanMap.put(linkageOutput.getDeviceId(), linkageOutputBean);
            }
        }
        Iterator<Map.Entry<String, LinkageOutputBean>> iterator = outputBeanMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, LinkageOutputBean> entry = iterator.next();
            LinkageOutputBean linkageOutputBean = entry.getValue();
            // Only voice-type beans are checked against the chosen devices.
            if (linkageOutputBean.getType() == EnumConstants.ActionTaskType.voice) {
                boolean isRemoved = true;
                for (Device device : deviceList) {
                    if (linkageOutputBean.getLinkageOutput().getDeviceId().equals(device.getDeviceId())) {
                        isRemoved = false;
                        break;
                    }
                }
                if (isRemoved) {
                    if (linkageOutputBean.getEditType() == LinkageOutputBean.EditType.edit) {
                        linkageOutputBean.setEditType(LinkageOutputBean.EditType.delete);
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
        return getLinkageOutputBeanList();
    }

    /**
     * Returns two properties: the action, with its command as the order and value1–value4 moved
     * into value–value3, then a delay property. The delay is stored in tenths of a second and
     * shown in seconds, e.g. delayTime 50 is passed to getDelayTime as 5.
     */
    public List<SceneTaskProperty> getDefaultLinkOutputProperty(Context context, LinkageOutputBean linkageOutputBean) {
        List<SceneTaskProperty> propertyList = new ArrayList<>();
        LinkageOutput linkageOutput = linkageOutputBean.getLinkageOutput();
        String actionName = DeviceTool.getActionName(context, linkageOutput);
        SceneTaskProperty sceneTaskProperty = new SceneTaskProperty();
        sceneTaskProperty.setTaskType(linkageOutputBean.getType());
        sceneTaskProperty.setData(linkageOutput);
        sceneTaskProperty.setDisplayName(actionName);
        sceneTaskProperty.setOrder(linkageOutput.getCommand());
        sceneTaskProperty.setValue(linkageOutput.getValue1());
        sceneTaskProperty.setValue1(linkageOutput.getValue2());
        sceneTaskProperty.setValue2(linkageOutput.getValue3());
        sceneTaskProperty.setValue3(linkageOutput.getValue4());
        propertyList.add(sceneTaskProperty);
        SceneTaskProperty delayProperty = new SceneTaskProperty();
        delayProperty.setTaskType(EnumConstants.ActionTaskType.delay);
        delayProperty.setValue(linkageOutput.getDelayTime());
        String delayTime = TimerUtils.getDelayTime(linkageOutput.getDelayTime() / 10);
        delayProperty.setDisplayName(delayTime);
        propertyList.add(delayProperty);
        return propertyList;

    }

    /**
     * Default scene output with no delay and value1 0. The scene number goes in deviceId, and the
     * owning linkage id is set only when a linkage is given.
     */
    public LinkageOutput getDefaultSceneOutput(Context context, Linkage linkage, Scene scene) {
        LinkageOutput linkageOutput = new LinkageOutput();
        linkageOutput.setUid("");
        linkageOutput.setUserName(UserCache.getCurrentUserName(context));
        linkageOutput.setLinkageOutputId("");
        linkageOutput.setItemId(LibSceneTool.getItemId());
        linkageOutput.setDeviceId(scene.getSceneNo());
        linkageOutput.setDelayTime(0);
        linkageOutput.setDelFlag(0);
        linkageOutput.setOutputType(0);
        linkageOutput.setValue1(0);
        if (linkage != null) {
            linkageOutput.setLinkageId(linkage.getLinkageId());
        }
        linkageOutput.setCommand("scene control");
        return linkageOutput;
    }

    /**
     * Notification output built from a chosen property. The property's data must be an Action, or
     * the cast throws, and its display name is used as both action name and name.
     */
    public LinkageOutput getNotificationLinkageOutput(Linkage linkage, SceneTaskProperty sceneTaskProperty) {
        LinkageOutput linkageOutput = new LinkageOutput();
        linkageOutput.setUid("");
        linkageOutput.setDelayTime(0);
        linkageOutput.setDelFlag(0);
        linkageOutput.setOutputType(0);
        linkageOutput.setCommand(sceneTaskProperty.getOrder());
        linkageOutput.setActionName(sceneTaskProperty.getDisplayName());
        linkageOutput.setName(sceneTaskProperty.getDisplayName());
        linkageOutput.setAuthList(((Action) sceneTaskProperty.getData()).getAuthList());
        if (linkage != null) {
            linkageOutput.setLinkageId(linkage.getLinkageId());
        }
        return linkageOutput;
    }

    /**
     * Default output that runs another linkage: the target linkage id goes in deviceId, and the
     * owning linkage id goes in linkageId.
     */
    public LinkageOutput getDefaultLinkageOutput(Context context, Linkage linkage, Linkage selectLinkage) {
        LinkageOutput linkageOutput = new LinkageOutput();
        linkageOutput.setUid("");
        linkageOutput.setUserName(UserCache.getCurrentUserName(context));
        linkageOutput.setLinkageOutputId("");
        linkageOutput.setItemId(LibSceneTool.getItemId());
        linkageOutput.setDeviceId(selectLinkage.getLinkageId());
        linkageOutput.setDelayTime(0);
        linkageOutput.setDelFlag(0);
        linkageOutput.setOutputType(0);
        linkageOutput.setValue1(0);
        if (linkage != null) {
            linkageOutput.setLinkageId(linkage.getLinkageId());
        }
        linkageOutput.setCommand("automation control");
        return linkageOutput;
    }

    /**
     * Default device output whose command and values come from the device's default action, copied
     * in by Action.setData.
     */
    public LinkageOutput getDefaultDeviceOutput(Linkage linkage, Device device) {
        LinkageOutput linkageOutput = new LinkageOutput();
        linkageOutput.setUid(device.getUid());
        linkageOutput.setItemId(LibSceneTool.getItemId());
        linkageOutput.setDeviceId(device.getDeviceId());
        linkageOutput.setDelayTime(0);
        linkageOutput.setDelFlag(0);
        linkageOutput.setOutputType(0);
        Action action = BindTool.getDefaultAction(device);
        if (linkage != null) {
            linkageOutput.setLinkageId(linkage.getLinkageId());
        }
        Action.setData(linkageOutput, action);
        return linkageOutput;
    }

    /**
     * Default text-to-speech output carrying a placeholder action name that asks the user to set
     * the text; unlike the other factories it sets no uid or delete flag.
     */
    public LinkageOutput getDefaultTTSLinkageOutput(Linkage linkage, Device device) {
        LinkageOutput linkageOutput = new LinkageOutput();
        linkageOutput.setItemId(LibSceneTool.getItemId());
        linkageOutput.setCommand("tts play");
        linkageOutput.setOutputType(0);
        linkageOutput.setDeviceId(device.getDeviceId());
        linkageOutput.setActionName("请设置播报内容");
        linkageOutput.setDelayTime(0);
        if (linkage != null) {
            linkageOutput.setLinkageId(linkage.getLinkageId());
        }
        return linkageOutput;
    }

}
