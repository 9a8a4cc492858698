package cn.aldevia.ipc.player.second.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PageParam {
    /**
     * Marker type for the values held in Query.where.
     */
    public interface Where {
    }

    /** and or 二选一 */
    public Query query;
    /** 排序
     * key:字段名 value:排序
     * */
    public Map<String, RestfulEnum.SortType> sort;

    /**
     * With the defaults, a query returns the first page of 10 items.
     */
    public int offset = 0;
    public int limit = 10;

    // { "$eq": 1 }
    public static class Equal<T> implements Where {
        /**
         * The field name becomes the JSON key, as Gson serializes fields by their names.
         */
        public T $eq;

        public Equal(T data) {
            this.$eq = data;
        }
    }

    // { "$in": ["1", "2"] }
    public static class In implements Where {
        public ArrayList $in;

        /**
         * Copies the list as given, without the per-element conversion done by the varargs
         * constructor.
         */
        public In(List data) {
            $in = new ArrayList(data);
        }

        public In(Object... data) {
            $in = new ArrayList();
            Gson gson = new Gson();
            for(int i = 0,l = data.length;i<l;++i){
                // Booleans and strings are kept as they are. Every other value is replaced by its
                // Gson JSON text, so In(1, true) gives ["1", true].
                if (data[i] instanceof Boolean || data[i] instanceof String) {
                    $in.add(data[i]);
                }else {
                    $in.add(gson.toJson(data[i]));
                }
            }
        }
    }

    // { "$like": "%测试%" }
    public static class Like<T> implements Where {
        public T $like;

        public Like(T data) {
            $like = data;
        }
    }

    // { logic: "and", where: { Where<T>[] } } or { logic: "or", where: { Where<T>[] } }
    public static class Query {
        public RestfulEnum.Logic logic;
        public Map<String, Where> where;
    }
}
