/*
 * Null-tolerant emptiness checks, array printing and a deep list copy. Every isEmpty overload
 * treats null as empty, and each isNotEmpty is its negation, so null is never reported as not
 * empty.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Collection工具类
 */
public class CollectionUtils {

    /**
     * 数组转字符串
     *
     * @param logIds
     * @return
     */
    public static String arrayToString(String[] logIds) {
        // Null or empty arrays print as "[]". Elements are joined with ", ", and null elements
        // print as "null". Example: {"a", "b"} gives "[a, b]".
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        if (logIds != null && logIds.length > 0) {
            boolean isFirst = true;
            for (String logId : logIds) {
                if (!isFirst) {
                    sb.append(", ");
                }
                sb.append(logId);
                isFirst = false;
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public static <T> List<T> clone(List<T> oldList) {
        // Null or empty input gets a fresh empty list, not the argument itself.
        if (isEmpty(oldList)) {
            return new ArrayList<>(1);
        }
        // Deep copy by Java serialization, so the list and every element must be Serializable.
        // Otherwise writeObject throws NotSerializableException, an IOException, which is logged
        // and turned into an empty list.
        try {
            //保存
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bout);
            out.writeObject(oldList);
            //读取
            ByteArrayInputStream bin = new ByteArrayInputStream(bout.toByteArray());
            ObjectInputStream in = new ObjectInputStream(bin);
            //返回保存的list
            return (List<T>) in.readObject();
        } catch (IOException e) {
            MyLogger.hlog().e(e);
        } catch (ClassNotFoundException e) {
            MyLogger.hlog().e(e);
        }
        return new ArrayList<>();
    }

    public static boolean isEmpty(CharSequence s) {
        return isNull(s) || s.length() == 0;
    }

    public static boolean isNotEmpty(Object[] objects) {
        return !isEmpty(objects);
    }

    public static boolean isEmpty(Object[] objects) {
        return isNull(objects) || objects.length == 0;

    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return isNull(collection) || collection.isEmpty();

    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return isNull(map) || map.isEmpty();
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

}
