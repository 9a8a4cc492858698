package com.zenlavex.homemate.util;

import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * sql拼接工具类
 */
public class ConcatUtil {

    public static final String PLACE_HOLDER = "%s=?";
    public static final String AND = " and ";
    public static final String OR = " or ";
    public static final String GREATER = " > ";
    public static final String LESS_THAN = " < ";
    public static final String IS_NOT_NULL = " is not null ";
    public static final String GREATER_AND_EQUAL = " >= ";
    public static final String LESS_THAN_AND_EQUAL = " <= ";
    public static final String ASC = " asc ";
    public static final String DESC = " desc ";
    public static final String ORDER_BY = " order by ";
    public static final String BETWEEN = " between ";

    /**
     * eg:getBetweenSql("time",10,100)
     * return time between 10 and 100
     *
     * @param paramName
     * @param start
     * @param end
     * @return the between SelectSql
     */
    public static String getBetweenSql(String paramName, Object start, Object end) {
        StringBuilder sql = new StringBuilder();

        try {
            sql.append(paramName);
            sql.append(BETWEEN);
            sql.append(start);
            sql.append(AND);
            sql.append(end);
        } catch (Exception e) {
            MyLogger.hlog().e(e);
        }

        MyLogger.hlog().d("the between SelectSql is:" + sql);
        return sql.toString();
    }

    /**
     * eg:getGreaterSql("time",10)
     * return time > 10
     *
     * @param paramName
     * @param start
     * @return the greater SelectSql
     */
    public static String getGreaterSql(String paramName, long start) {
        StringBuilder sql = new StringBuilder();

        try {
            sql.append(paramName);
            sql.append(GREATER);
            sql.append(start);
        } catch (Exception e) {
            MyLogger.hlog().e(e);
        }

        MyLogger.hlog().d("the greater SelectSql is:" + sql);
        return sql.toString();
    }

    /**
     * eg:getLessThanAndEqualSql("time",10)
     * return time <= 10
     *
     * @param paramName
     * @param start
     * @return the less than and equal SelectSql
     */
    public static String getLessThanAndEqualSql(String paramName, long start) {
        StringBuilder sql = new StringBuilder();

        try {
            sql.append(paramName);
            sql.append(LESS_THAN_AND_EQUAL);
            sql.append(start);
        } catch (Exception e) {
            MyLogger.hlog().e(e);
        }

        MyLogger.hlog().d("the greater SelectSql is:" + sql);
        return sql.toString();
    }

    /**
     * eg:getLessThanSql("time",10)
     * return time < 10
     *
     * @param paramName
     * @param start
     * @return the less than SelectSql
     */
    public static String getLessThanSql(String paramName, long start) {
        StringBuilder sql = new StringBuilder();

        try {
            sql.append(paramName);
            sql.append(LESS_THAN);
            sql.append(start);
        } catch (Exception e) {
            MyLogger.hlog().e(e);
        }

        MyLogger.hlog().d("the greater SelectSql is:" + sql);
        return sql.toString();
    }

    /**
     * eg:getDescOrderBySql("time")
     * order by time desc
     *
     * @param paramName
     * @return the desc order by SelectSql
     */
    public static String getDescOrderBySql(String paramName) {
        StringBuilder sql = new StringBuilder();
        sql.append(ORDER_BY);
        sql.append(paramName);
        sql.append(DESC);
        return sql.toString();
    }

    /**
     * eg:getAscOrderBySql("time")
     * order by time asc
     *
     * @param paramName
     * @return the asc order by SelectSql
     */
    public static String getAscOrderBySql(String paramName) {
        StringBuilder sql = new StringBuilder();
        sql.append(ORDER_BY);
        sql.append(paramName);
        sql.append(ASC);
        return sql.toString();
    }

    public static String notNull(String fieldName) {
        String s = fieldName + IS_NOT_NULL;
        StringBuilder sql = new StringBuilder();
        sql.append(s);

        return sql.toString();
    }

    /**
     * 返回  (name is not null  or password is not null )
     *
     * @param fieldNames
     * @return
     */
    public static String notNull(String... fieldNames) {
        StringBuilder sql = new StringBuilder();
        sql.append(" (");
        if (!CollectionUtils.isEmpty(fieldNames)) {
            int size = fieldNames.length;
            for (int i = 0; i < size; i++) {
                sql.append(fieldNames[i]);
                sql.append(IS_NOT_NULL);

                if (i != size - 1) {
                    sql.append(OR);
                }
            }

        }
        sql.append(")");
        return sql.toString();
    }

    /**
     * %s=? and %s=? and %s=?
     *
     * @return
     */
    private static String formatPrefix(int size) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            builder.append(PLACE_HOLDER);
            builder.append(AND);
        }
        int len = builder.length();
        return builder.substring(0, len - 5);
    }

    /**
     * return a=? and b=? and c=?
     *
     * @param params
     * @return sql
     */
    public static String getSelectSql(Object... params) {
        if (CollectionUtils.isEmpty(params)) {
            return "";
        }

        String result = "";
        try {
            String formatPrefix = formatPrefix(params.length);
            result = String.format(formatPrefix, params);
        } catch (Exception e) {
            MyLogger.hlog().e(e);

        }

        return result;
    }
}
