/*
 * Builds comma-separated values for SQL IN clauses. Strings are quoted and escaped, integers are
 * left bare, and null or empty input gives "".
 */
package com.zenlavex.homemate.util;

import java.util.Arrays;
import java.util.List;

/**
 * 拼装sql的in条件
 */
public class SqlUtils {

    /**
     * 字符串列表转为in条件，如["a","b"]得到"'a','b'"（单引号会转义）
     */
    public static String getInSQL(List<String> values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (String value : values) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                // A null element becomes '' and each single quote is doubled, so a'b is written as
                // 'a''b'.
                sb.append('\'').append(value == null ? "" : value.replace("'", "''")).append('\'');
            }
        }
        return sb.toString();
    }

    public static String getInSQL(String... values) {
        // A null varargs array returns "" here, because Arrays.asList on null would throw.
        return values == null ? "" : getInSQL(Arrays.asList(values));
    }

    /**
     * 整数转为in条件，如(6, 7)得到"6,7"
     */
    public static String getInSQLByIntArray(int... values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (int value : values) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(value);
            }
        }
        return sb.toString();
    }
}
