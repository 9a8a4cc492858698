/*
 * Models spaces as Area records read from JSON, with Building, Unit, Floor and House subclasses
 * that add no fields and differ only in the level number getType reports, from 1 for Area up to 5
 * for House. Through IFilterEntity each space exposes its id, parent id, name, project id as root
 * id, and that level, so all five kinds can be handled as one filter entity type.
 */
package cn.aldevia.ipc.player.second.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class E3Space {
    /**
     * Every subclass extends Area, so an instanceof Area test matches all five kinds; test the
     * subclasses first to tell them apart.
     */
    public static class Area implements IFilterEntity{
        /**
         * remark : 备注
         * floor_id : 楼层id
         * building_id : 建筑楼id
         * index : 排序
         * type : 区域类型
         * property : 拓展属性
         * project_id : 项目id
         * location_address : 空间地址
         * menu_id : 户型id
         * name : 空间名称
         * coordinate : 空间坐标
         * id : 区域id
         * parent_id : 父节点id
         * area_id : 区域id
         * unit_id : 单元id
         */

        public String remark;
        @SerializedName("floor_id")
        public String floorId;
        @SerializedName("building_id")
        public String buildingId;
        public int index;
        public int type;
        public Map<String, Object> property;
        /**
         * address has no annotation, while location comes from location_address; they are separate
         * fields.
         */
        public String address;
        @SerializedName("project_id")
        public String projectId;
        @SerializedName("location_address")
        public String location;
        @SerializedName("menu_id")
        public String menuId;
        public String name;
        @SerializedName("area_id")
        public String areaId;
        @SerializedName("unit_id")
        public String unitId;
        public List<String> coordinate;
        @SerializedName("device_ids")
        public List<String> deviceIds;
        public String id;
        @SerializedName("parent_id")
        public String parentId;

        /**
         * The only constructor sets the project, id and name. The level ids, parent id and lists
         * stay null, and index and type stay 0.
         */
        public Area(String projectId, String id, String name) {
            this.projectId = projectId;
            this.id = id;
            this.name = name;
        }

        /**
         * Sets the public type field, which getType below does not read; getType reports the
         * class's fixed level whatever this field holds.
         */
        public void setType(int type) {
            this.type = type;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getBuildingId() {
            return buildingId;
        }

        public void setBuildingId(String buildingId) {
            this.buildingId = buildingId;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getFloorId() {
            return floorId;
        }

        public void setFloorId(String floorId) {
            this.floorId = floorId;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getParentId() {
            return parentId;
        }

        @Override
        public String getName() {
            return name;
        }

        /**
         * The root id is the project id, so every space of one project shares the same root.
         */
        @Override
        public String getRootId() {
            return projectId;
        }

        @Override
        public int getType() {
            return 1;
        }
    }

    /**
     * Reports level 2; all fields and accessors come from Area.
     */
    public static class Building extends Area{

        public Building(String projectId, String id, String name) {
            super(projectId, id, name);
        }

        @Override
        public int getType() {
            return 2;
        }
    }
    public static class Unit extends Area{

        public Unit(String projectId, String id, String name) {
            super(projectId, id, name);
        }

        @Override
        public int getType() {
            return 3;
        }
    }

    public static class Floor extends Area{

        public Floor(String projectId, String id, String name) {
            super(projectId, id, name);
        }

        @Override
        public int getType() {
            return 4;
        }
    }

    /**
     * House is level 5, the last of the fixed level numbers.
     */
    public static class House extends Area{

        public House(String projectId, String id, String name) {
            super(projectId, id, name);
        }

        @Override
        public int getType() {
            return 5;
        }
    }

}
