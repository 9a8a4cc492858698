/*
 * Gson-mapped shapes for paged queries: a generic paged reply, a filterable request, and request
 * and reply holders for looking up spaces by level.
 */
package cn.aldevia.ipc.player.second.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class E3Query {
    /**
     * In the paged reply, total_page and total_count come from their annotated keys and list from
     * its field name. T must come from the deserializing type, because erasure leaves no element
     * type at runtime.
     */
    public static class Response<T> {
        /**
         * total_page : 页面总数
         * total_count : 记录总数
         * list : 当前页的记录集合
         */
        @SerializedName("total_page")
        public int totalPage;
        @SerializedName("total_count")
        public int totalCount;
        public List<T> list;
    }

    public static class Request {
        /**
         * 空间对象指定需要返回的字段，可选
         */
        public List<String> filter;

        public Map<String, PageParam.Where> query;
        /**
         * 查询条数，可选默认查询全部，在使用offset前需要设置limit
         *
         * 偏移量，可选默认无偏移量，需搭配limit使用
         */
        public int offset;
        /**
         * offset and limit are ints, so when unset they hold 0 rather than being absent; whether
         * that 0 reaches the server depends on how the request is serialized.
         */
        public int limit;
        /**
         * 排序，可选
         * key:对应数据中的键
         * value:排序方式: ASC\DESC
         */
        public Map<String, RestfulEnum.SortType> order;

    }

    public static class E3SpaceRequest {

        public String projectId;
        public String areaId;
        public String unitId;
        public String floorId;
        public String buildingId;
        public int currentType;
        public int limit;
        public int offset;

        /**
         * Only currentType is set here; the ids stay null, and limit and offset stay 0 until
         * assigned.
         */
        public E3SpaceRequest(int currentType) {
            this.currentType = currentType;
        }
    }

    public static class E3SpaceFilterEntityResponse{
        public int currentLevel;
        public List<FilterEntity> entities;
        public int firstIndex;
        public int totalCount;

        /**
         * firstIndex and totalCount are left at 0 by this constructor; the same holds for
         * E3SpaceResponse.
         */
        public E3SpaceFilterEntityResponse(int currentLevel, List<FilterEntity> entities) {
            this.currentLevel = currentLevel;
            this.entities = entities;
        }
    }

    public static class E3SpaceResponse{
        public int currentLevel;
        public List<E3Space.Area> entities;
        public int firstIndex;
        public int totalCount;

        public E3SpaceResponse(int currentLevel, List<E3Space.Area> entities) {
            this.currentLevel = currentLevel;
            this.entities = entities;
        }
    }


}
