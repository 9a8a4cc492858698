/*
 * Data holder for one home-screen widget entry, which may point at a device (deviceId, deviceType)
 * or at a scene (sceneNo), and also records its source table and row, display position, icon
 * resource id, status and room.
 */
package com.zenlavex.homemate.bo;

/**
 * 桌面小部件项，对应设备或场景
 */
public class WidgetItem extends BaseBo {
    private static final long serialVersionUID = 1347181923882079720L;
    /**
     * 小部件ID
     */
    private String widgetId;
    /**
     * 场景编号
     */
    private String sceneNo;
    /**
     * 小部件名称
     */
    private String widgetName;
    /**
     * 来源表名
     */
    private String tableName;
    /**
     * 来源表中的ID
     */
    private int tableId;
    /**
     * 设备的唯一标识
     */
    private String deviceId;
    /**
     * 类型
     */
    private String typle;
    /**
     * 设备类型
     */
    private int deviceType;
    /**
     * 显示位置
     */
    private String index;
    /**
     * 图标资源ID
     */
    private int srcId;
    /**
     * 状态
     */
    private String status;
    /**
     * 房间ID
     */
    private String roomId;

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }

    /**
     * tableName and tableId together name the row this widget was built from; the id is an int
     * while most other ids here are strings.
     */
    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Accessor pair for the field named typle, a free-form string kept apart from the int
     * deviceType.
     */
    public String getTyple() {
        return typle;
    }

    public void setTyple(String typle) {
        this.typle = typle;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The display position is stored as a string; compared as text, "10" sorts before "9", so
     * convert it before ordering.
     */
    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * Icon resource id as an int; it stays 0 until set.
     */
    public int getSrcId() {
        return srcId;
    }

    public void setSrcId(int srcId) {
        this.srcId = srcId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
