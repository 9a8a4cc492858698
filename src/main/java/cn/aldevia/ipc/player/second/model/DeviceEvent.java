/*
 * Plain data holder for one device alarm record read from JSON, with a private field, a getter and
 * a setter for each value. Fields with @SerializedName take the given JSON key; the rest take the
 * key that the JSON library's naming policy derives from the field name, so many fields and
 * accessors stay in snake_case. No member checks, converts or links values: times stay as text,
 * and absent numbers or booleans stay 0 or false.
 */
package cn.aldevia.ipc.player.second.model;

import com.google.gson.annotations.SerializedName;

/**
 * equals and hashCode are not overridden, so two records with identical fields are still distinct
 * objects in sets and maps.
 */
public class DeviceEvent {
    /**
     * Unannotated, so it maps from the key named after the field. It is separate from eventId
     * below, which comes from event_id, and nothing here relates the two.
     */
    private String id;
    /**
     * The annotation binds eventId to the key event_id; renaming the field keeps that key, but
     * changing the annotation value changes it.
     */
    @SerializedName("event_id")
    private String eventId;
    //供应商ID
    private String supplier;
    /**
     * No annotation, so the snake_case field name is itself the key; renaming this field changes
     * the key it is read from.
     */
    private String event_code;
    /**
     * The annotation still applies to eventName even though a comment sits between them; the same
     * holds for eventTypeName below.
     */
    @SerializedName("event_name")
    //告警名称
    private String eventName;
    //告警类型
    @SerializedName("event_type_id")
    private String eventTypeId;
    @SerializedName("event_type_name")
    //告警类型名称
    private String eventTypeName;
    //告警类型分类ID
    private String event_type_classification_id;
    //告警类型分类名称
    private String event_type_classification_name;
    //告警等级
    private String event_level;
    //设备名称
    private String device_name;
    //设备位置
    private String device_location;
    //安装位置
    private String space_location;
    //更加详细安装地址
    private String device_location_detail;
    /**
     * Primitive int: an absent event_state key leaves 0, which cannot be told apart from an
     * explicit 0.
     */
    @SerializedName("event_state")
    private int eventState;
    // 描述
    private String event_desc;
    // 设备id
    private long device_id;
    // 设备状态
    private String camera_state;
    // 设备mac
    private String device_mac;
    //  时间
    private String time;
    // 告警时间?
    private String event_time;
    // 发布来源
    private int publish_source;
    // 处理时间
    private String handled_time;
    // 告警等级ID
    private String event_level_id;
    // 预警发生时候图片url
    @SerializedName("pic_url")
    private String picUrl;
    // 预警发生时候视频url
    private String video_url;
    //是否存在图片和视频,可以和picUrl、video_url做为二次判断
    private boolean exist_pic;
    /**
     * Like exist_pic, a primitive boolean that is false both when the key is absent and when it is
     * sent as false.
     */
    private boolean exist_video;
    // 优先级
    private int priority;
    // 通知人名字
    private String notifier_name;
    // 处理人ID
    private String handler_id;
    // 处理人名字
    private String handler_name;
    // 处理描述
    private String handler_desc;
    // 空间ID
    private String space_id;
    // 产品ID
    private String product_id;
    // 标签
    private String tag_id;
    /**
     * Paired with tag_id above but set on its own; nothing keeps the id and the name consistent.
     */
    private String tag_name;
    // 空间区域
    private String space_group_names;
    //项目名称
    private String project_name;
    /**
     * Like the other time fields here, kept as the raw string from the payload with no format
     * parsed or checked, so comparing two values compares text.
     */
    private String push_time;
    // 播放开始时间
    private String playback_start_time;
    // 播放结束时间
    private String playback_end_time;
    // 异常内容
    private String exception_content;
    // 聚类告警id
    private String extend_face_id;
    // 人脸信息
    private String person_info;
    // 原始告警的ID
    private String origin_event_id;
    /**
     * Read and written verbatim as a string under its own snake_case name.
     */
    private String biz_organizations_area_id_level1;
    /**
     * Held as one String rather than a list, and distinct from the project_id key below; this
     * class does no splitting.
     */
    private String project_ids;
    /**
     * Primitive boolean, so an absent key reads as false; its getter follows the bean "is" prefix,
     * isOrder.
     */
    private boolean order;

    /**
     * corp_id and project_id are plain strings with no link to project_ids or project_name above.
     */
    private String corp_id;
    private String project_id;

    /**
     * Audit values are stored as the strings received, with no parsing of the dates.
     */
    private String create_date;
    private String create_man;
    private String update_date;
    private String update_man;
    /**
     * Primitive boolean, so isDeleted returns false when the payload had no deleted key.
     */
    private boolean deleted;


    /**
     * Getters return the stored value as is; a String getter returns null when its key was absent.
     */
    public String getEventId() {
        return eventId;
    }

    /**
     * Setters store the argument with no null or format check, and every setter below does the
     * same.
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getEvent_code() {
        return event_code;
    }

    public void setEvent_code(String event_code) {
        this.event_code = event_code;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventTypeId() {
        return eventTypeId;
    }

    public void setEventTypeId(String eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public String getEventTypeName() {
        return eventTypeName;
    }

    public void setEventTypeName(String eventTypeName) {
        this.eventTypeName = eventTypeName;
    }

    public String getEvent_type_classification_id() {
        return event_type_classification_id;
    }

    public void setEvent_type_classification_id(String event_type_classification_id) {
        this.event_type_classification_id = event_type_classification_id;
    }

    public String getEvent_type_classification_name() {
        return event_type_classification_name;
    }

    public void setEvent_type_classification_name(String event_type_classification_name) {
        this.event_type_classification_name = event_type_classification_name;
    }

    public String getEvent_level() {
        return event_level;
    }

    public void setEvent_level(String event_level) {
        this.event_level = event_level;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_location() {
        return device_location;
    }

    public void setDevice_location(String device_location) {
        this.device_location = device_location;
    }

    public String getSpace_location() {
        return space_location;
    }

    public void setSpace_location(String space_location) {
        this.space_location = space_location;
    }

    public String getDevice_location_detail() {
        return device_location_detail;
    }

    public void setDevice_location_detail(String device_location_detail) {
        this.device_location_detail = device_location_detail;
    }

    /**
     * Returns 0 when event_state was missing from the payload.
     */
    public int getEventState() {
        return eventState;
    }

    public void setEventState(int eventState) {
        this.eventState = eventState;
    }

    public String getEvent_desc() {
        return event_desc;
    }

    public void setEvent_desc(String event_desc) {
        this.event_desc = event_desc;
    }

    /**
     * Returns 0 if device_id was absent; being long, it can hold ids beyond int range.
     */
    public long getDevice_id() {
        return device_id;
    }

    public void setDevice_id(long device_id) {
        this.device_id = device_id;
    }

    public String getCamera_state() {
        return camera_state;
    }

    public void setCamera_state(String camera_state) {
        this.camera_state = camera_state;
    }

    public String getDevice_mac() {
        return device_mac;
    }

    public void setDevice_mac(String device_mac) {
        this.device_mac = device_mac;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEvent_time() {
        return event_time;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }

    /**
     * publish_source is an int, so a missing key reads as 0.
     */
    public int getPublish_source() {
        return publish_source;
    }

    public void setPublish_source(int publish_source) {
        this.publish_source = publish_source;
    }

    public String getHandled_time() {
        return handled_time;
    }

    public void setHandled_time(String handled_time) {
        this.handled_time = handled_time;
    }

    public String getEvent_level_id() {
        return event_level_id;
    }

    public void setEvent_level_id(String event_level_id) {
        this.event_level_id = event_level_id;
    }

    /**
     * Filled from the pic_url key through the annotation. It may be null even when isExist_pic is
     * true, since nothing here ties the two together.
     */
    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * Boolean getters use the "is" prefix, so this pairs with setExist_pic; it reports the stored
     * flag without looking at picUrl.
     */
    public boolean isExist_pic() {
        return exist_pic;
    }

    public void setExist_pic(boolean exist_pic) {
        this.exist_pic = exist_pic;
    }

    /**
     * Reports the stored flag only; video_url is not consulted.
     */
    public boolean isExist_video() {
        return exist_video;
    }

    public void setExist_video(boolean exist_video) {
        this.exist_video = exist_video;
    }

    /**
     * Returns 0 when priority is absent; no range is enforced.
     */
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getNotifier_name() {
        return notifier_name;
    }

    public void setNotifier_name(String notifier_name) {
        this.notifier_name = notifier_name;
    }

    public String getHandler_id() {
        return handler_id;
    }

    public void setHandler_id(String handler_id) {
        this.handler_id = handler_id;
    }

    public String getHandler_name() {
        return handler_name;
    }

    public void setHandler_name(String handler_name) {
        this.handler_name = handler_name;
    }

    public String getHandler_desc() {
        return handler_desc;
    }

    public void setHandler_desc(String handler_desc) {
        this.handler_desc = handler_desc;
    }

    public String getSpace_id() {
        return space_id;
    }

    public void setSpace_id(String space_id) {
        this.space_id = space_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getSpace_group_names() {
        return space_group_names;
    }

    public void setSpace_group_names(String space_group_names) {
        this.space_group_names = space_group_names;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getPush_time() {
        return push_time;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    /**
     * Start and end are separate strings; nothing checks that the start comes before the end.
     */
    public String getPlayback_start_time() {
        return playback_start_time;
    }

    public void setPlayback_start_time(String playback_start_time) {
        this.playback_start_time = playback_start_time;
    }

    public String getPlayback_end_time() {
        return playback_end_time;
    }

    public void setPlayback_end_time(String playback_end_time) {
        this.playback_end_time = playback_end_time;
    }

    public String getException_content() {
        return exception_content;
    }

    public void setException_content(String exception_content) {
        this.exception_content = exception_content;
    }

    /**
     * Returned as the raw string; no lookup or format check is done here.
     */
    public String getExtend_face_id() {
        return extend_face_id;
    }

    public void setExtend_face_id(String extend_face_id) {
        this.extend_face_id = extend_face_id;
    }

    /**
     * person_info is a single String; any structure inside it is not parsed here.
     */
    public String getPerson_info() {
        return person_info;
    }

    public void setPerson_info(String person_info) {
        this.person_info = person_info;
    }

    /**
     * Another id string alongside id and eventId; all three are stored independently.
     */
    public String getOrigin_event_id() {
        return origin_event_id;
    }

    public void setOrigin_event_id(String origin_event_id) {
        this.origin_event_id = origin_event_id;
    }

    /**
     * Returns the unannotated id, not eventId; the event_id value comes only from getEventId.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBiz_organizations_area_id_level1() {
        return biz_organizations_area_id_level1;
    }

    public void setBiz_organizations_area_id_level1(String biz_organizations_area_id_level1) {
        this.biz_organizations_area_id_level1 = biz_organizations_area_id_level1;
    }

    public String getProject_ids() {
        return project_ids;
    }

    public void setProject_ids(String project_ids) {
        this.project_ids = project_ids;
    }

    /**
     * Reads the order flag, which is false by default.
     */
    public boolean isOrder() {
        return order;
    }

    public void setOrder(boolean order) {
        this.order = order;
    }

    public String getCorp_id() {
        return corp_id;
    }

    public void setCorp_id(String corp_id) {
        this.corp_id = corp_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getCreate_man() {
        return create_man;
    }

    public void setCreate_man(String create_man) {
        this.create_man = create_man;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getUpdate_man() {
        return update_man;
    }

    public void setUpdate_man(String update_man) {
        this.update_man = update_man;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
