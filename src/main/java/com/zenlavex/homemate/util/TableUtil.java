/*
 * Reorders table names so that those listed in TableName.SORT_TABLES come first, in that list's
 * order, followed by the rest in input order. Duplicate names collapse to one entry, and null
 * input gives an empty list.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.data.TableName;

import java.util.ArrayList;
import java.util.List;

/**
 * 表名工具
 */
public class TableUtil {

    /**
     * 按TableName.SORT_TABLES的优先顺序排列表名，不在其中的表按原顺序排在后面
     */
    public static List<String> sortTables(List<String> tableNames) {
        List<String> sortTableNames = new ArrayList<>();
        if (tableNames == null) {
            return sortTableNames;
        }
        for (String tableName : TableName.SORT_TABLES) {
            if (tableNames.contains(tableName) && !sortTableNames.contains(tableName)) {
                sortTableNames.add(tableName);
            }
        }
        for (String tableName : tableNames) {
            if (!sortTableNames.contains(tableName)) {
                sortTableNames.add(tableName);
            }
        }
        return sortTableNames;
    }
}
